/*
 * Holds the Application and hands it out as both Application and Context; toRepository returns the
 * given PostRepository unchanged, typed as RepostRepository.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.content.Context;

public final class AppModule {
  private final Application application;

  /**
   * A null application is rejected here, so both getters return a non-null value.
   */
  public AppModule(Application application) {
    Intrinsics.checkParameterIsNotNull(application, "application");
    this.application = application;
  }

  public final Context getContext() {
    return this.application;
  }

  public final Application getApplication() {
    return this.application;
  }

  public final RepostRepository toRepository(PostRepository repositoryImpl){
    Intrinsics.checkParameterIsNotNull(repositoryImpl, "repositoryImpl");
    return repositoryImpl;
  }
}
