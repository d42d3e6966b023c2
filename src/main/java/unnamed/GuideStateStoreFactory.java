/*
 * Creates a GuideStateStore from an Application and a preferences file name, pulling each from its
 * provider when get is called.
 */
package unnamed;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GuideStateStoreFactory implements Factory<GuideStateStore> {
    private final Provider<Application> application;
    private final Provider<String> prefName;

    @Override
    public GuideStateStore get() {
        return newGuideStateStore();
    }

    public GuideStateStoreFactory(Provider<Application> application, Provider<String> prefName) {
        assert application != null;
        this.application = application;

        assert prefName != null;
        this.prefName = prefName;
    }

    public static Factory<GuideStateStore> create(Provider<Application> application, Provider<String> prefName) {
        return new GuideStateStoreFactory(application, prefName);
    }

    public GuideStateStore newGuideStateStore() {
        // Builds a new store on every call; DaggerAppComponent wraps this factory in DoubleCheck
        // so the app shares one store.
        return new GuideStateStore(application.get(), this.prefName.get());
    }
}
