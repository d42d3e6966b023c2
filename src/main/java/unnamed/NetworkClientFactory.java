package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() asks the module for a new SchedulerProvider.
 */
public final class NetworkClientFactory implements Factory<SchedulerProvider> {
    private final ActivityModule module;

    @Override
    public SchedulerProvider get() {
        return getNetworkClient();
    }

    public NetworkClientFactory(ActivityModule module) {
        assert module != null;
        this.module = (ActivityModule) module;
    }

    public SchedulerProvider getNetworkClient() {
        // Throws with this message if the module returns null.
        return (SchedulerProvider) Preconditions.checkNotNull(this.module.provideNetworkClient(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SchedulerProvider> create(ActivityModule module) {
        return new  NetworkClientFactory(module);
    }
}
