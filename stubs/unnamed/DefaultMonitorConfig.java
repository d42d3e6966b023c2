// Stand-in for the crash-reporting kit's default settings (not served here).
package unnamed;

public final class DefaultMonitorConfig {
}
