package unnamed;

import android.app.Service;
import android.content.Context;

public final class ServiceModule {
  private final Service service;

  public ServiceModule(Service service) {
    bwi.b(service, "service");
    this.service = service;
  }

  /**
   * The Service itself serves as the Context.
   */
  public final Context getContext() {
    return (Context)(this.service);
  }

  public final Service getService() {
    return this.service;
  }

  /**
   * A new instance on every call; nothing is shared between callers.
   */
  public final bst provideDisposables() {
    return new bst();
  }

  public final SchedulerProvider provideSchedulerProvider() {
    return (SchedulerProvider)(new AppSchedulerProvider());
  }

}
