/*
 * Supplies a fixed preferences file name and exposes a GuideStateStore as GuideStore by returning
 * it unchanged.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PreferencesModule {


  public final String getPreferenceFileName() {
    return "repost.pref";
  }

  public final GuideStore asAppPreferences(GuideStateStore appPreferencesHelper){
    Intrinsics.checkParameterIsNotNull(appPreferencesHelper, "appPreferencesHelper");
    return appPreferencesHelper;
  }

}
