/*
 * Supplies the activity's SchedulerProvider to Dagger: each get() asks ActivityModule again and
 * rejects a null result.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivitySchedulerProviderFactory implements Factory<SchedulerProvider> {
    private final ActivityModule module;

    @Override
    public SchedulerProvider get() {
        return getSchedulerProvider();
    }

    public ActivitySchedulerProviderFactory(ActivityModule module) {
        // This check runs only when JVM assertions are enabled; otherwise a null module fails at
        // the first get().
        assert module != null;
        this.module = module;
    }

    public SchedulerProvider getSchedulerProvider() {
        // Throws instead of returning null.
        return (SchedulerProvider) Preconditions.checkNotNull(this.module.provideSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SchedulerProvider> create(ActivityModule module) {
        return new ActivitySchedulerProviderFactory(module);
    }
}
