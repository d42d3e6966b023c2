/*
 * Supplies a CompositeDisposable for injection by delegating to ActivityModule.provideDisposables,
 * with a null check on the result; get and getDisposables return the same kind of value.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;

public final class ActivityDisposablesFactory implements Factory<CompositeDisposable> {
    private final ActivityModule module;

    @Override
    public CompositeDisposable get() {
        return getDisposables();
    }

    public ActivityDisposablesFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    public CompositeDisposable getDisposables() {
        // Each call goes back to the module, and the module builds a new CompositeDisposable every
        // time, so nothing here is shared between callers. A null from the module throws
        // NullPointerException with this message.
        return (CompositeDisposable) Preconditions.checkNotNull(this.module.provideDisposables(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CompositeDisposable> create(ActivityModule module) {
        return new ActivityDisposablesFactory(module);
    }
}
