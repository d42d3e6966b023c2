/*
 * Holds the Service and serves it as both Service and Context. provideDisposables and
 * provideSchedulerProvider build a new object on every call, so nothing is shared between requests
 * made through them.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.CompositeDisposable;

import android.app.Service;
import android.content.Context;

public final class ServiceModule {
  private final Service service;

  public ServiceModule(Service service) {
    Intrinsics.checkParameterIsNotNull(service, "service");
    this.service = service;
  }

  public final Context getContext() {
    return this.service;
  }

  public final Service getService() {
    return this.service;
  }

  public final CompositeDisposable provideDisposables() {
    return new CompositeDisposable();
  }

  public final SchedulerProvider provideSchedulerProvider() {
    return new AppSchedulerProvider();
  }

}
