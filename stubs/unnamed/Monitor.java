// Stand-in for the crash-reporting kit that MainActivity starts (not served here): it records nothing.
package unnamed;

import android.app.Activity;

public final class Monitor {
    private Monitor() {
    }

    public static void init(Activity activity, DefaultMonitorConfig config) {
    }
}
