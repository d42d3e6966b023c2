/*
 * Builds what the database factories request: an AppDatabase for a given Application and, from a
 * given database, its PostDao via getPostDao; both methods reject null arguments.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import com.norvirix.faster.data.database.AppDatabase;

public final class DatabaseModule {
  /**
   * Delegates to AppDatabase.companion.create; the module keeps no database of its own.
   */
  public final AppDatabase provideDatabase(Application application) {
    Intrinsics.checkParameterIsNotNull(application, "application");
    return AppDatabase.companion.create(application);
  }

  public final PostDao provideDao(AppDatabase database) {
    Intrinsics.checkParameterIsNotNull(database, "database");
    return database.getPostDao();
  }

}
