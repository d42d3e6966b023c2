/*
 * Hands out the single Activity it was built with, as both Activity and Context. It also builds a
 * new CompositeDisposable or AppSchedulerProvider on each matching call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

public final class ActivityModule {
    private final Activity activity;

    public final Context provideContext() {
        return activity;
    }

    public final Activity provideActivity() {
        return activity;
    }

    /**
     * A fresh container on every call, so callers never share disposables through this method.
     */
    public final CompositeDisposable provideDisposables() {
        return new CompositeDisposable();
    }

    public final SchedulerProvider provideSchedulerProvider() {
        return new AppSchedulerProvider();
    }

    public ActivityModule(Activity activity) {
        super();
        this.activity = activity;
    }
}
