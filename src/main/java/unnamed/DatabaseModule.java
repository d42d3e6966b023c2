package unnamed;

import android.app.Application;

import com.norvirix.faster.data.database.AppDatabase;

public final class DatabaseModule {
  /**
   * Delegates to AppDatabase.Companion2.getInstance; the module keeps no database of its own.
   */
  public final AppDatabase provideDatabase(Application application) {
    bwi.b(application, "application");
    return AppDatabase.Companion2.getInstance(application);
  }

  /**
   * Each call asks the given database for its DAO.
   */
  public final PostDao provideDao(AppDatabase database) {
    bwi.b(database, "database");
    return database.getPostDao();
  }

}
