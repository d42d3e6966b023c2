package unnamed

import android.content.Context

/**
 * The pro flag, kept in the app's preferences file. A purchase sets it as `purchased`; the screens
 * read it as `isPro`.
 */
class PrefsManager(context: Context) {

    private val preferences = context.getSharedPreferences("repost.pref", Context.MODE_PRIVATE)

    var purchased: Boolean
        get() = preferences.getBoolean(PURCHASED, false)
        set(value) = preferences.edit().putBoolean(PURCHASED, value).apply()

    val isPro: Boolean
        get() = purchased

    companion object {
        private const val PURCHASED = "PURCHASED"
    }
}
