/*
 * Base activity that lazily builds one dependency-injection component per activity instance and
 * releases view bindings when the activity is destroyed. Subclasses call setUnbinder after binding
 * views so that onDestroy can unbind them.
 */
package unnamed;

import android.support.v7.app.AppCompatActivity;

import butterknife.Unbinder;

import com.norvirix.faster.AndroidApplication;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set through setUnbinder. It stays null if a subclass never binds, and then onDestroy skips
     * unbinding.
     */
    private Unbinder unbinder;
    private InjectorComponent component;

    @Override
    protected void onDestroy() {
        Unbinder unbinder = this.unbinder;
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDestroy();
    }

    /**
     * Built on the first call from an ActivityModule for this activity plus the application-wide
     * component, then reused. The method is synchronized so that concurrent first calls build only
     * one component.
     */
    public final synchronized InjectorComponent getComponent() {
        if (this.component == null) {
            this.component = DaggerFeedComponent.builder()
                    .setActivityModule(new ActivityModule(this))
                    .setAppComponent(AndroidApplication.Companion.getInstance(this).getComponent())
                    .build();
        }

        InjectorComponent component = this.component;
        if (component == null) {
            Intrinsics.throwNpe();
        }
        return component;
    }

    public final void setUnbinder(Unbinder unbinder) {
        Intrinsics.checkParameterIsNotNull(unbinder, "unbinder");
        this.unbinder = unbinder;
    }
}
