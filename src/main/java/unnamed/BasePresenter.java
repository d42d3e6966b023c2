/*
 * Base presenter that holds a repository, a scheduler provider and a shared CompositeDisposable,
 * plus the view between attachView and detachView. Subclasses add their subscriptions to the
 * composite so that detachView can dispose them all at once.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter <V extends PresenterView> {
    private final RepostRepository repository;
    private final SchedulerProvider schedulerProvider;
    private final CompositeDisposable compositeDisposable;
    private V mvpView;

    /**
     * Replaces any earlier view without disposing that view's subscriptions.
     */
    public void attachView(V mvpView) {
        Intrinsics.checkParameterIsNotNull(mvpView, "mvpView");
        this.mvpView = mvpView;
    }

    public void detachView() {
        // dispose, unlike clear, leaves the composite disposed, so RxJava disposes anything added
        // to it afterwards right away.
        this.compositeDisposable.dispose();
        this.mvpView = null;
    }

    /**
     * Throws a Kotlin NullPointerException when no view is attached, that is, before attachView or
     * after detachView.
     */
    public final V getMvpView() {
        V v = this.mvpView;
        if (v == null) {
            Intrinsics.throwNpe();
        }
        return v;
    }

    public final RepostRepository getRepository() {
        return this.repository;
    }

    public final SchedulerProvider getSchedulerProvider() {
        return this.schedulerProvider;
    }

    public final CompositeDisposable getCompositeDisposable() {
        return this.compositeDisposable;
    }

    public BasePresenter(RepostRepository repository,
                         SchedulerProvider schedulerProvider,
                         CompositeDisposable compositeDisposable) {
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        Intrinsics.checkParameterIsNotNull(schedulerProvider, "schedulerProvider");
        Intrinsics.checkParameterIsNotNull(compositeDisposable, "compositeDisposable");
        this.repository = repository;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
    }
}
