package unnamed

import android.content.Context
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.norvirix.faster.R
import java.util.concurrent.TimeUnit

/**
 * Asks for a rating once the app has been installed for [Settings.installDays] days and launched
 * [Settings.launchTimes] times. The install date, the launch count and a "do not ask again" choice
 * are kept in preferences.
 */
object RateHelper {

    class Settings(val installDays: Int, val launchTimes: Int)

    interface Callback {
        fun onAction()
    }

    private const val PREFS = "rate.pref"
    private const val INSTALL_DATE = "INSTALL_DATE"
    private const val LAUNCH_TIMES = "LAUNCH_TIMES"
    private const val OPT_OUT = "OPT_OUT"

    private var settings = Settings(7, 10)
    private var installDate = 0L
    private var launchTimes = 0
    private var optOut = false
    private var callback: Callback? = null

    fun setup(settings: Settings) {
        this.settings = settings
    }

    /**
     * Counts one launch; the first one also records the install date.
     */
    fun init(context: Context) {
        val preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        installDate = preferences.getLong(INSTALL_DATE, 0L)
        if (installDate == 0L) {
            installDate = System.currentTimeMillis()
        }
        launchTimes = preferences.getInt(LAUNCH_TIMES, 0) + 1
        optOut = preferences.getBoolean(OPT_OUT, false)
        preferences.edit().putLong(INSTALL_DATE, installDate).putInt(LAUNCH_TIMES, launchTimes).apply()
    }

    fun shouldShowRateDialog(): Boolean = !optOut && launchTimes >= settings.launchTimes &&
            System.currentTimeMillis() - installDate >= TimeUnit.DAYS.toMillis(settings.installDays.toLong())

    fun setOnActionListener(callback: Callback) {
        this.callback = callback
    }

    /**
     * Shows [view] with the question in its [textViewId] text. "Rate now" opens the store page and
     * "No, thanks" stop the questions; "Later" starts the count again. Each then calls the callback.
     */
    fun show(context: Context, view: View, textViewId: Int): AlertDialog {
        view.findViewById<TextView>(textViewId).setText(R.string.rate_dialog_text)
        val dialog = AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(R.string.rate_now) { _, _ ->
                    remember(context, true)
                    RepostUtils.openInMarket(context, context.packageName)
                }
                .setNeutralButton(R.string.rate_later) { _, _ -> remember(context, false) }
                .setNegativeButton(R.string.rate_never) { _, _ -> remember(context, true) }
                .create()
        dialog.show()
        return dialog
    }

    private fun remember(context: Context, neverAgain: Boolean) {
        val editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
        if (neverAgain) {
            optOut = true
            editor.putBoolean(OPT_OUT, true)
        } else {
            installDate = System.currentTimeMillis()
            launchTimes = 0
            editor.putLong(INSTALL_DATE, installDate).putInt(LAUNCH_TIMES, 0)
        }
        editor.apply()
        callback?.onAction()
    }
}
