package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

import kotlin.Pair;

public final class SharedPreferencesKt {

  /**
   * SharedPreferences helper function, used to store primitive key-value pairs.
   * <p />
   * If the value is neither of the following, a {@code IllegalStateException} will be thrown:
   * <ul>
   *  <li>String</li>
   *  <li>Int</li>
   *  <li>Boolean</li>
   *  <li>Long</li>
   *  <li>Float</li>
   * </ul>
   */
  public static final void putPair(SharedPreferences.Editor editor, Pair<String, ? extends Object> pair) {
    Intrinsics.checkParameterIsNotNull(editor, "editor");
    Intrinsics.checkParameterIsNotNull(pair, "pair");
    // Values are only staged in the editor; they persist once commit or apply is called.
    String key = pair.getFirst();
    Object value = pair.getSecond();
    // The checks run in this order. Double, Short, Byte, Character and null values fall through to
    // the exception.
    if (value instanceof String) {
      editor.putString(key, (String)value);
    } else {
      if (value instanceof Integer) {
        editor.putInt(key, ((Number)value).intValue());
      } else {
        if (value instanceof Boolean) {
          editor.putBoolean(key, ((Boolean)value).booleanValue());
        } else {
          if (value instanceof Long) {
            editor.putLong(key, ((Number)value).longValue());
          } else {
            if (value instanceof Float) {
              editor.putFloat(key, ((Number)value).floatValue());
            } else {
              throw new IllegalStateException("Only primitive types can be stored in SharedPreferences");
            }
          }
        }
      }
    }

  }
}
