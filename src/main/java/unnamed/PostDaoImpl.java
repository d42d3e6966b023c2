/*
 * Stores, changes and reads posts in a single SQLite table through the Room library, implementing
 * the abstract methods of PostDao against one RoomDatabase. Each Post is flattened into 21
 * columns: its own scalar fields, then the Owner, Media and Sidecar objects, each spread over its
 * own group of columns and written as all NULLs when the object is absent. Writes run inside a
 * database transaction and use either prebuilt entity adapters or reusable shared statements.
 * Reads turn cursor rows back into Post objects, either once or as RxJava Flowables that re-run
 * their query whenever the post table changes.
 */
package unnamed;

import io.reactivex.Flowable;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.norvirix.faster.data.database.model.PostState;
import com.norvirix.faster.data.database.model.PostType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every method overrides one declared in PostDao; the column order written by the binders must
 * match the order read back by the cursor loops below.
 */
public class PostDaoImpl extends PostDao {
  /**
   * The database that every adapter, shared statement and query in this class is built on; it also
   * supplies the transactions that wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole Post and overwrites any row it conflicts with; insertPost relies on it.
   */
  private final EntityInsertionAdapter insertOrReplaceAdapter;

  /**
   * Same column mapping as the replacing adapter, but a conflicting row makes the insert fail
   * instead of being overwritten.
   */
  private final EntityInsertionAdapter insertAdapter;

  /**
   * Deletes by primary key alone, so only the id of the passed Post matters.
   */
  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  /**
   * Rewrites every column of the row whose id matches the passed Post.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Turns a PostType into the integer stored in the postType column and back; the write binders
   * and all read loops share this one instance.
   */
  private final PostTypeConverter postTypeConverter = new PostTypeConverter();

  /**
   * Turns a PostState into the integer stored in the state column and back; the raw-int state
   * setters below bypass it, so callers there must pass the stored form.
   */
  private final PostStateConverter postStateConverter = new PostStateConverter();

  /**
   * Reusable statement that changes only the state column of one row.
   */
  private final SharedSQLiteStatement updateStateStatement;

  /**
   * Reusable statement that changes the state and path columns of one row together.
   */
  private final SharedSQLiteStatement updateStateAndPathStatement;

  /**
   * Reusable statement with no arguments that flips every unread row to read.
   */
  private final SharedSQLiteStatement markAllReadStatement;

  /**
   * Builds every adapter and shared statement once against the given database, so later calls only
   * bind values and execute.
   */
  public PostDaoImpl(final RoomDatabase database) {
    this.__db = database;
    // The binder below fills 21 placeholders in the same order as the column list in its query.
    this.insertOrReplaceAdapter = new EntityInsertionAdapter<Post>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new Post whose id is still 0 is stored
        // without an explicit id value; any non-zero id is written as given, and OR REPLACE then
        // overwrites a conflicting row.
        return "INSERT OR REPLACE INTO `post`(`id`,`caption`,`hashTags`,`link`,`postId`,`read`,`position_posted`,`reposted`,`owner_id`,`profilePicUrl`,`username`,`fullname`,`path`,`mediaUrl`,`width`,`height`,`postType`,`state`,`sidecar_id`,`edges`,`count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one Post to the insert statement; placeholder numbers are 1-based and follow the
      // column list exactly, so adding a column means renumbering every later bind here and in the
      // other two binders.
      @Override
      public void bind(SupportSQLiteStatement statement, Post entity) {
        // The id is a primitive and always bound; an id of 0 is handled by nullif in the query,
        // not here.
        statement.bindLong(1, entity.getId());
        // Each nullable string takes the bindNull branch rather than passing null to bindString,
        // so an absent caption is stored as SQL NULL.
        if (entity.getCaption() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCaption());
        }
        if (entity.getHashTags() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getHashTags());
        }
        if (entity.getLink() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLink());
        }
        if (entity.getPostId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPostId());
        }
        // read, position and reposted are primitives, so these three columns are never NULL for
        // rows written here; the reposted != 0 and read = 0 filters below depend on that.
        statement.bindLong(6, entity.getRead());
        statement.bindLong(7, entity.getPositionPosted());
        statement.bindLong(8, entity.getReposted());
        // Owner is flattened into columns 9 to 12; a present Owner whose four strings are all null
        // ends up identical in storage to an absent one.
        final Owner _tmpOwner = entity.getOwner();
        if (_tmpOwner != null) {
          if (_tmpOwner.getId() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, _tmpOwner.getId());
          }
          if (_tmpOwner.getProfilePicUrl() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, _tmpOwner.getProfilePicUrl());
          }
          if (_tmpOwner.getUsername() == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmpOwner.getUsername());
          }
          if (_tmpOwner.getFullname() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmpOwner.getFullname());
          }
        } else {
          // With no Owner, all four columns are NULL, and the read side then rebuilds a null Owner
          // because it only creates one when at least one of these columns is non-null.
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
        }

        // Media is flattened into columns 13 to 18.
        final Media _tmpMedia = entity.getMedia();
        if (_tmpMedia != null) {
          if (_tmpMedia.getPath() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpMedia.getPath());
          }
          if (_tmpMedia.getMediaUrl() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmpMedia.getMediaUrl());
          }
          // Width and height are bound even when zero, so a present Media never leaves all six
          // columns NULL and always reads back as a Media object, never null.
          statement.bindLong(15, _tmpMedia.getWidth());
          statement.bindLong(16, _tmpMedia.getHeight());
          // Enum values are stored as integers produced by the converters; the read side must use
          // the matching toType and toState to get the same values back.
          statement.bindLong(17, postTypeConverter.fromType(_tmpMedia.getPostType()));
          statement.bindLong(18, postStateConverter.fromState(_tmpMedia.getState()));
        } else {
          // An absent Media writes NULL into all six of its columns, including the numeric ones
          // that are non-null whenever Media is present.
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
        }

        // Sidecar is flattened into columns 19 to 21.
        final Sidecar _tmpSidecar = entity.getSidecar();
        if (_tmpSidecar != null) {
          if (_tmpSidecar.getId() == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmpSidecar.getId());
          }
          if (_tmpSidecar.getEdges() == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _tmpSidecar.getEdges());
          }
          // count is always bound when a Sidecar is present, so a stored Sidecar is never all NULL
          // and reads back as an object.
          statement.bindLong(21, _tmpSidecar.getCount());
        } else {
          // With no Sidecar the three columns are NULL, which the readers turn back into a null
          // Sidecar.
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
        }
      }
    };
    // Strict insert: unlike the replacing adapter above, it will not overwrite an existing row.
    this.insertAdapter = new EntityInsertionAdapter<Post>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement and raise an exception instead
        // of replacing the row; the column list and nullif id rule match the replacing query.
        return "INSERT OR ABORT INTO `post`(`id`,`caption`,`hashTags`,`link`,`postId`,`read`,`position_posted`,`reposted`,`owner_id`,`profilePicUrl`,`username`,`fullname`,`path`,`mediaUrl`,`width`,`height`,`postType`,`state`,`sidecar_id`,`edges`,`count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Identical binding to the replacing adapter; any change to the column layout must be made
      // in both binders and in the update binder.
      @Override
      public void bind(SupportSQLiteStatement statement, Post entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getCaption() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCaption());
        }
        if (entity.getHashTags() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getHashTags());
        }
        if (entity.getLink() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLink());
        }
        if (entity.getPostId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPostId());
        }
        statement.bindLong(6, entity.getRead());
        statement.bindLong(7, entity.getPositionPosted());
        statement.bindLong(8, entity.getReposted());
        // Owner, Media and Sidecar are spread over the same column groups as in the replacing
        // binder: 9 to 12, 13 to 18 and 19 to 21.
        final Owner _tmpOwner = entity.getOwner();
        if (_tmpOwner != null) {
          if (_tmpOwner.getId() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, _tmpOwner.getId());
          }
          if (_tmpOwner.getProfilePicUrl() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, _tmpOwner.getProfilePicUrl());
          }
          if (_tmpOwner.getUsername() == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmpOwner.getUsername());
          }
          if (_tmpOwner.getFullname() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmpOwner.getFullname());
          }
        } else {
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
        }

        final Media _tmpMedia = entity.getMedia();
        if (_tmpMedia != null) {
          if (_tmpMedia.getPath() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpMedia.getPath());
          }
          if (_tmpMedia.getMediaUrl() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmpMedia.getMediaUrl());
          }
          statement.bindLong(15, _tmpMedia.getWidth());
          statement.bindLong(16, _tmpMedia.getHeight());
          statement.bindLong(17, postTypeConverter.fromType(_tmpMedia.getPostType()));
          statement.bindLong(18, postStateConverter.fromState(_tmpMedia.getState()));
        } else {
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
        }

        final Sidecar _tmpSidecar = entity.getSidecar();
        if (_tmpSidecar != null) {
          if (_tmpSidecar.getId() == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmpSidecar.getId());
          }
          if (_tmpSidecar.getEdges() == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _tmpSidecar.getEdges());
          }
          statement.bindLong(21, _tmpSidecar.getCount());
        } else {
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
        }
      }
    };
    // Deletion matches on the primary key only; the other fields of the passed Post are ignored.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Post>(__db) {
      @Override
      public String createQuery() {
        // A Post whose id matches no row deletes nothing and raises no error.
        return "DELETE FROM `post` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Post entity) {
        // Only the id is bound, as the single placeholder in the WHERE clause.
        statement.bindLong(1, entity.getId());
      }
    };
    // Update adapter: 21 SET placeholders followed by one WHERE placeholder, 22 in total.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Post>(__db) {
      @Override
      public String createQuery() {
        // id appears both in SET and in WHERE; both get the same value, so the key of the row
        // itself does not change.
        return "UPDATE OR ABORT `post` SET `id` = ?,`caption` = ?,`hashTags` = ?,`link` = ?,`postId` = ?,`read` = ?,`position_posted` = ?,`reposted` = ?,`owner_id` = ?,`profilePicUrl` = ?,`username` = ?,`fullname` = ?,`path` = ?,`mediaUrl` = ?,`width` = ?,`height` = ?,`postType` = ?,`state` = ?,`sidecar_id` = ?,`edges` = ?,`count` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Post entity) {
        // Placeholders 1 to 21 reuse the insert layout, so the three binders stay interchangeable
        // column for column.
        statement.bindLong(1, entity.getId());
        if (entity.getCaption() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCaption());
        }
        if (entity.getHashTags() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getHashTags());
        }
        if (entity.getLink() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLink());
        }
        if (entity.getPostId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPostId());
        }
        statement.bindLong(6, entity.getRead());
        statement.bindLong(7, entity.getPositionPosted());
        statement.bindLong(8, entity.getReposted());
        // Absent embedded objects clear their columns here, so updating a Post whose Owner is null
        // erases the stored owner data.
        final Owner _tmpOwner = entity.getOwner();
        if (_tmpOwner != null) {
          if (_tmpOwner.getId() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, _tmpOwner.getId());
          }
          if (_tmpOwner.getProfilePicUrl() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, _tmpOwner.getProfilePicUrl());
          }
          if (_tmpOwner.getUsername() == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmpOwner.getUsername());
          }
          if (_tmpOwner.getFullname() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmpOwner.getFullname());
          }
        } else {
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
        }

        final Media _tmpMedia = entity.getMedia();
        if (_tmpMedia != null) {
          if (_tmpMedia.getPath() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpMedia.getPath());
          }
          if (_tmpMedia.getMediaUrl() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmpMedia.getMediaUrl());
          }
          statement.bindLong(15, _tmpMedia.getWidth());
          statement.bindLong(16, _tmpMedia.getHeight());
          statement.bindLong(17, postTypeConverter.fromType(_tmpMedia.getPostType()));
          statement.bindLong(18, postStateConverter.fromState(_tmpMedia.getState()));
        } else {
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
        }

        final Sidecar _tmpSidecar = entity.getSidecar();
        if (_tmpSidecar != null) {
          if (_tmpSidecar.getId() == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmpSidecar.getId());
          }
          if (_tmpSidecar.getEdges() == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _tmpSidecar.getEdges());
          }
          statement.bindLong(21, _tmpSidecar.getCount());
        } else {
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
        }
        // Placeholder 22 is the WHERE id; for example a Post with id 42 rewrites only the row with
        // id 42, and if none exists the update changes zero rows.
        statement.bindLong(22, entity.getId());
      }
    };
    // Shared statement: one compiled instance is handed out by acquire and must be given back with
    // release.
    this.updateStateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is state first, then id, which is the order updateStateById binds them
        // in.
        return "UPDATE post SET state = ? WHERE id = ?";
      }
    };
    // Sets state and path in one statement so both change together.
    this.updateStateAndPathStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Three placeholders: state, path, id.
        return "UPDATE post SET state = ?, path = ? WHERE id = ?";
      }
    };
    // Needs no arguments, so acquire and execute are enough.
    this.markAllReadStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows whose read value is exactly 0 change; for stored read values 0, 1 and 2 the
        // result is 1, 1 and 2.
        return "UPDATE post SET read = 1 WHERE read = 0";
      }
    };
  }

  /**
   * Inserts or replaces one Post and returns the row id SQLite reports for the inserted row.
   */
  @Override
  public long insertPost(final Post entity) {
    // begin, mark successful, end: if the insert throws, setTransactionSuccessful is skipped and
    // endTransaction rolls the work back.
    __db.beginTransaction();
    try {
      // The returned id is the one the row actually got, which matters when the Post came in with
      // id 0 and nullif let SQLite choose it.
      final long _result = insertOrReplaceAdapter.insertAndReturnId(entity);
      // Must come after the insert and before endTransaction; without it endTransaction would
      // discard the insert.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure so the transaction is always closed.
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose id matches the Post; the number of deleted rows is not reported to the
   * caller.
   */
  @Override
  public void deletePost(final Post entity) {
    __db.beginTransaction();
    try {
      // handle binds the id and executes the DELETE statement.
      deleteAdapter.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites a stored Post and returns how many rows changed: 1 when the id exists, 0 when it does
   * not.
   */
  @Override
  public int updatePost(final Post entity) {
    __db.beginTransaction();
    try {
      int _total = 0;
      // The count from handle is added to a running total that starts at 0 and covers this single
      // entity.
      _total += updateAdapter.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Changes only the state column of the row with the given id; the other columns keep their
   * values.
   */
  @Override
  public void updateStateById(final long id, final int state) {
    // Acquired before the try, so if acquiring fails there is nothing to release; once acquired,
    // the finally block always returns it.
    final SupportSQLiteStatement _stmt = updateStateStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The state is bound as a raw int without going through postStateConverter, so it must
      // already be the stored integer form.
      _stmt.bindLong(_argIndex, state);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      // execute runs the UPDATE; an id that matches no row changes nothing and raises no error.
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends so the shared statement can be handed out again;
      // skipping this would tie up the one cached instance.
      updateStateStatement.release(_stmt);
    }
  }

  /**
   * Changes state and path of one row in a single statement inside a transaction.
   */
  @Override
  public void updateStateAndPath(final long id, final int state, final String path) {
    final SupportSQLiteStatement _stmt = updateStateAndPathStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, state);
      _argIndex = 2;
      // A null path is stored as SQL NULL; if the other Media columns are also NULL, readers will
      // then rebuild the post with a null Media.
      if (path == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, path);
      }
      _argIndex = 3;
      // id goes to the third placeholder, matching the WHERE clause.
      _stmt.bindLong(_argIndex, id);
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      updateStateAndPathStatement.release(_stmt);
    }
  }

  /**
   * Marks every unread post as read in one statement.
   */
  @Override
  public void markAllRead() {
    final SupportSQLiteStatement _stmt = markAllReadStatement.acquire();
    __db.beginTransaction();
    try {
      // One execute updates all matching rows at once; none are read into memory.
      _stmt.execute();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      markAllReadStatement.release(_stmt);
    }
  }

  /**
   * Emits the list of posts that have not been reposted, newest id first, and emits again after
   * each change to the post table.
   */
  @Override
  public Flowable<List<Post>> observeNotRepostedPosts() {
    // reposted = 0 is the exact inverse of the reposted != 0 filter in observeRepostedPosts for
    // non-NULL values, so the two streams split the stored posts between them.
    final String _sql = "SELECT * FROM post WHERE reposted = 0 ORDER BY id DESC";
    // Acquired once with zero arguments and kept for the lifetime of the Flowable, since the same
    // query is run on every emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listens to the post table; any write to it through this database makes the callable run
    // again and the new list be emitted.
    return RxRoom.createFlowable(__db, new String[]{"post"}, new Callable<List<Post>>() {
      @Override
      public List<Post> call() throws Exception {
        // A fresh cursor is opened on each emission and closed at its end; the statement itself is
        // reused.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per query; getColumnIndexOrThrow fails at
          // once if a column is absent instead of reading wrong data.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
          final int _cursorIndexOfHashTags = _cursor.getColumnIndexOrThrow("hashTags");
          final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
          final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("postId");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
          final int _cursorIndexOfPositionPosted = _cursor.getColumnIndexOrThrow("position_posted");
          final int _cursorIndexOfReposted = _cursor.getColumnIndexOrThrow("reposted");
          final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("owner_id");
          final int _cursorIndexOfProfilePicUrl = _cursor.getColumnIndexOrThrow("profilePicUrl");
          final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
          final int _cursorIndexOfFullname = _cursor.getColumnIndexOrThrow("fullname");
          final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
          final int _cursorIndexOfMediaUrl = _cursor.getColumnIndexOrThrow("mediaUrl");
          final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
          final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
          final int _cursorIndexOfPostType = _cursor.getColumnIndexOrThrow("postType");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("sidecar_id");
          final int _cursorIndexOfEdges = _cursor.getColumnIndexOrThrow("edges");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          // Sized to the row count so the list does not have to grow while rows are added.
          final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Post _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCaption;
            _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
            final String _tmpHashTags;
            _tmpHashTags = _cursor.getString(_cursorIndexOfHashTags);
            final String _tmpLink;
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
            final String _tmpPostId;
            _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
            final int _tmpRead;
            _tmpRead = _cursor.getInt(_cursorIndexOfRead);
            final long _tmpPositionPosted;
            _tmpPositionPosted = _cursor.getLong(_cursorIndexOfPositionPosted);
            final int _tmpReposted;
            _tmpReposted = _cursor.getInt(_cursorIndexOfReposted);
            final Owner _tmpOwner;
            // An Owner is built only when at least one of its four columns is non-null; a row with
            // all four NULL yields a null Owner.
            if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfProfilePicUrl) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfFullname))) {
              final String _tmpId_1;
              _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              final String _tmpProfilePicUrl;
              _tmpProfilePicUrl = _cursor.getString(_cursorIndexOfProfilePicUrl);
              final String _tmpUsername;
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
              final String _tmpFullname;
              _tmpFullname = _cursor.getString(_cursorIndexOfFullname);
              _tmpOwner = new Owner(_tmpId_1,_tmpProfilePicUrl,_tmpUsername,_tmpFullname);
            } else {
              _tmpOwner = null;
            }
            final Media _tmpMedia;
            // Media is rebuilt when any of its six columns holds a value; rows written by the
            // binders above with a Media always have width set, so they always pass this test.
            if (! (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMediaUrl) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfPostType) && _cursor.isNull(_cursorIndexOfState))) {
              final String _tmpPath;
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
              final String _tmpMediaUrl;
              _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
              final int _tmpWidth;
              _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
              final int _tmpHeight;
              _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
              final PostType _tmpPostType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfPostType);
              // The stored integers are turned back into enums with the same converters the
              // binders used.
              _tmpPostType = postTypeConverter.toType(_tmp);
              final PostState _tmpState;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfState);
              _tmpState = postStateConverter.toState(_tmp_1);
              _tmpMedia = new Media(_tmpPath,_tmpMediaUrl,_tmpWidth,_tmpHeight,_tmpPostType,_tmpState);
            } else {
              _tmpMedia = null;
            }
            final Sidecar _tmpSidecar;
            // Sidecar follows the same rule: null only when all three of its columns are NULL.
            if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfEdges) && _cursor.isNull(_cursorIndexOfCount))) {
              final String _tmpId_2;
              _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
              final String _tmpEdges;
              _tmpEdges = _cursor.getString(_cursorIndexOfEdges);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _tmpSidecar = new Sidecar(_tmpId_2,_tmpEdges,_tmpCount);
            } else {
              _tmpSidecar = null;
            }
            // Argument order must match the Post constructor: scalar fields first, then Owner,
            // Media and Sidecar.
            _item = new Post(_tmpId,_tmpCaption,_tmpHashTags,_tmpLink,_tmpPostId,_tmpRead,_tmpPositionPosted,_tmpReposted,_tmpOwner,_tmpMedia,_tmpSidecar);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a failure while building the list does not leak the cursor.
          _cursor.close();
        }
      }
      // The shared query is released only when this callable is garbage collected, because every
      // new emission still needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits reposted posts ordered by position, highest position first, and re-emits on every change
   * to the post table.
   */
  @Override
  public Flowable<List<Post>> observeRepostedPosts() {
    // position_posted DESC means a post at position 250 comes before one at 100; this ordering
    // differs from the id-based ordering of the not-reposted stream.
    final String _sql = "SELECT * FROM post WHERE reposted != 0 ORDER BY position_posted DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same re-query mechanism as observeNotRepostedPosts; only the SQL text differs.
    return RxRoom.createFlowable(__db, new String[]{"post"}, new Callable<List<Post>>() {
      @Override
      public List<Post> call() throws Exception {
        // Each run reads the whole current result again; there is no incremental diff between
        // emissions.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
          final int _cursorIndexOfHashTags = _cursor.getColumnIndexOrThrow("hashTags");
          final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
          final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("postId");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
          final int _cursorIndexOfPositionPosted = _cursor.getColumnIndexOrThrow("position_posted");
          final int _cursorIndexOfReposted = _cursor.getColumnIndexOrThrow("reposted");
          final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("owner_id");
          final int _cursorIndexOfProfilePicUrl = _cursor.getColumnIndexOrThrow("profilePicUrl");
          final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
          final int _cursorIndexOfFullname = _cursor.getColumnIndexOrThrow("fullname");
          final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
          final int _cursorIndexOfMediaUrl = _cursor.getColumnIndexOrThrow("mediaUrl");
          final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
          final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
          final int _cursorIndexOfPostType = _cursor.getColumnIndexOrThrow("postType");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("sidecar_id");
          final int _cursorIndexOfEdges = _cursor.getColumnIndexOrThrow("edges");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Post _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCaption;
            _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
            final String _tmpHashTags;
            _tmpHashTags = _cursor.getString(_cursorIndexOfHashTags);
            final String _tmpLink;
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
            final String _tmpPostId;
            _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
            final int _tmpRead;
            _tmpRead = _cursor.getInt(_cursorIndexOfRead);
            final long _tmpPositionPosted;
            _tmpPositionPosted = _cursor.getLong(_cursorIndexOfPositionPosted);
            final int _tmpReposted;
            _tmpReposted = _cursor.getInt(_cursorIndexOfReposted);
            final Owner _tmpOwner;
            // The same all-NULL rules decide whether Owner, Media and Sidecar are null here as in
            // every other read loop.
            if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfProfilePicUrl) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfFullname))) {
              final String _tmpId_1;
              _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              final String _tmpProfilePicUrl;
              _tmpProfilePicUrl = _cursor.getString(_cursorIndexOfProfilePicUrl);
              final String _tmpUsername;
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
              final String _tmpFullname;
              _tmpFullname = _cursor.getString(_cursorIndexOfFullname);
              _tmpOwner = new Owner(_tmpId_1,_tmpProfilePicUrl,_tmpUsername,_tmpFullname);
            } else {
              _tmpOwner = null;
            }
            final Media _tmpMedia;
            if (! (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMediaUrl) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfPostType) && _cursor.isNull(_cursorIndexOfState))) {
              final String _tmpPath;
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
              final String _tmpMediaUrl;
              _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
              final int _tmpWidth;
              _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
              final int _tmpHeight;
              _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
              final PostType _tmpPostType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfPostType);
              _tmpPostType = postTypeConverter.toType(_tmp);
              final PostState _tmpState;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfState);
              _tmpState = postStateConverter.toState(_tmp_1);
              _tmpMedia = new Media(_tmpPath,_tmpMediaUrl,_tmpWidth,_tmpHeight,_tmpPostType,_tmpState);
            } else {
              _tmpMedia = null;
            }
            final Sidecar _tmpSidecar;
            if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfEdges) && _cursor.isNull(_cursorIndexOfCount))) {
              final String _tmpId_2;
              _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
              final String _tmpEdges;
              _tmpEdges = _cursor.getString(_cursorIndexOfEdges);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _tmpSidecar = new Sidecar(_tmpId_2,_tmpEdges,_tmpCount);
            } else {
              _tmpSidecar = null;
            }
            _item = new Post(_tmpId,_tmpCaption,_tmpHashTags,_tmpLink,_tmpPostId,_tmpRead,_tmpPositionPosted,_tmpReposted,_tmpOwner,_tmpMedia,_tmpSidecar);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
      // Releasing here rather than after each call keeps the statement available for later
      // emissions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up a single post by its link, runs at once on the calling thread, and returns null when
   * nothing matches.
   */
  @Override
  public Post getPostByLink(final String link) {
    // LIMIT 1 with no ORDER BY: if several rows share the link, which one comes back is not fixed
    // by the query.
    final String _sql = "SELECT * FROM post WHERE link = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null link binds NULL, and link = NULL is never true in SQL, so a null argument always
    // yields null.
    if (link == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, link);
    }
    // Runs at once on the calling thread; unlike the Flowable methods, the statement is released
    // as soon as this call is done.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
      final int _cursorIndexOfHashTags = _cursor.getColumnIndexOrThrow("hashTags");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("postId");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfPositionPosted = _cursor.getColumnIndexOrThrow("position_posted");
      final int _cursorIndexOfReposted = _cursor.getColumnIndexOrThrow("reposted");
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("owner_id");
      final int _cursorIndexOfProfilePicUrl = _cursor.getColumnIndexOrThrow("profilePicUrl");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfFullname = _cursor.getColumnIndexOrThrow("fullname");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfMediaUrl = _cursor.getColumnIndexOrThrow("mediaUrl");
      final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfPostType = _cursor.getColumnIndexOrThrow("postType");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("sidecar_id");
      final int _cursorIndexOfEdges = _cursor.getColumnIndexOrThrow("edges");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      final Post _result;
      // moveToFirst is false on an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCaption;
        _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
        final String _tmpHashTags;
        _tmpHashTags = _cursor.getString(_cursorIndexOfHashTags);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        final String _tmpPostId;
        _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        final int _tmpRead;
        _tmpRead = _cursor.getInt(_cursorIndexOfRead);
        final long _tmpPositionPosted;
        _tmpPositionPosted = _cursor.getLong(_cursorIndexOfPositionPosted);
        final int _tmpReposted;
        _tmpReposted = _cursor.getInt(_cursorIndexOfReposted);
        final Owner _tmpOwner;
        if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfProfilePicUrl) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfFullname))) {
          final String _tmpId_1;
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
          final String _tmpProfilePicUrl;
          _tmpProfilePicUrl = _cursor.getString(_cursorIndexOfProfilePicUrl);
          final String _tmpUsername;
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
          final String _tmpFullname;
          _tmpFullname = _cursor.getString(_cursorIndexOfFullname);
          _tmpOwner = new Owner(_tmpId_1,_tmpProfilePicUrl,_tmpUsername,_tmpFullname);
        } else {
          _tmpOwner = null;
        }
        final Media _tmpMedia;
        if (! (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMediaUrl) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfPostType) && _cursor.isNull(_cursorIndexOfState))) {
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
          final String _tmpMediaUrl;
          _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
          final int _tmpWidth;
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          final int _tmpHeight;
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          final PostType _tmpPostType;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfPostType);
          _tmpPostType = postTypeConverter.toType(_tmp);
          final PostState _tmpState;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfState);
          _tmpState = postStateConverter.toState(_tmp_1);
          _tmpMedia = new Media(_tmpPath,_tmpMediaUrl,_tmpWidth,_tmpHeight,_tmpPostType,_tmpState);
        } else {
          _tmpMedia = null;
        }
        final Sidecar _tmpSidecar;
        if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfEdges) && _cursor.isNull(_cursorIndexOfCount))) {
          final String _tmpId_2;
          _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
          final String _tmpEdges;
          _tmpEdges = _cursor.getString(_cursorIndexOfEdges);
          final int _tmpCount;
          _tmpCount = _cursor.getInt(_cursorIndexOfCount);
          _tmpSidecar = new Sidecar(_tmpId_2,_tmpEdges,_tmpCount);
        } else {
          _tmpSidecar = null;
        }
        _result = new Post(_tmpId,_tmpCaption,_tmpHashTags,_tmpLink,_tmpPostId,_tmpRead,_tmpPositionPosted,_tmpReposted,_tmpOwner,_tmpMedia,_tmpSidecar);
      } else {
        // Null signals that no post has this link.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement returned on every path, including exceptions
      // thrown while mapping the row.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every post with the given link; an empty list rather than null when none match.
   */
  @Override
  public List<Post> getPostsByLink(final String link) {
    // No LIMIT and no ORDER BY, so the list order follows whatever order SQLite returns and should
    // not be relied on.
    final String _sql = "SELECT * FROM post WHERE link = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with getPostByLink, a null link matches no row, giving an empty list.
    if (link == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, link);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
      final int _cursorIndexOfHashTags = _cursor.getColumnIndexOrThrow("hashTags");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("postId");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfPositionPosted = _cursor.getColumnIndexOrThrow("position_posted");
      final int _cursorIndexOfReposted = _cursor.getColumnIndexOrThrow("reposted");
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("owner_id");
      final int _cursorIndexOfProfilePicUrl = _cursor.getColumnIndexOrThrow("profilePicUrl");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfFullname = _cursor.getColumnIndexOrThrow("fullname");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfMediaUrl = _cursor.getColumnIndexOrThrow("mediaUrl");
      final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfPostType = _cursor.getColumnIndexOrThrow("postType");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("sidecar_id");
      final int _cursorIndexOfEdges = _cursor.getColumnIndexOrThrow("edges");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      // Built from the cursor count; for zero matching rows the loop does not run and the empty
      // list is returned.
      final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Post _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCaption;
        _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
        final String _tmpHashTags;
        _tmpHashTags = _cursor.getString(_cursorIndexOfHashTags);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        final String _tmpPostId;
        _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        final int _tmpRead;
        _tmpRead = _cursor.getInt(_cursorIndexOfRead);
        final long _tmpPositionPosted;
        _tmpPositionPosted = _cursor.getLong(_cursorIndexOfPositionPosted);
        final int _tmpReposted;
        _tmpReposted = _cursor.getInt(_cursorIndexOfReposted);
        final Owner _tmpOwner;
        if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfProfilePicUrl) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfFullname))) {
          final String _tmpId_1;
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
          final String _tmpProfilePicUrl;
          _tmpProfilePicUrl = _cursor.getString(_cursorIndexOfProfilePicUrl);
          final String _tmpUsername;
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
          final String _tmpFullname;
          _tmpFullname = _cursor.getString(_cursorIndexOfFullname);
          _tmpOwner = new Owner(_tmpId_1,_tmpProfilePicUrl,_tmpUsername,_tmpFullname);
        } else {
          _tmpOwner = null;
        }
        final Media _tmpMedia;
        if (! (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMediaUrl) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfPostType) && _cursor.isNull(_cursorIndexOfState))) {
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
          final String _tmpMediaUrl;
          _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
          final int _tmpWidth;
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          final int _tmpHeight;
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          final PostType _tmpPostType;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfPostType);
          _tmpPostType = postTypeConverter.toType(_tmp);
          final PostState _tmpState;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfState);
          _tmpState = postStateConverter.toState(_tmp_1);
          _tmpMedia = new Media(_tmpPath,_tmpMediaUrl,_tmpWidth,_tmpHeight,_tmpPostType,_tmpState);
        } else {
          _tmpMedia = null;
        }
        final Sidecar _tmpSidecar;
        if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfEdges) && _cursor.isNull(_cursorIndexOfCount))) {
          final String _tmpId_2;
          _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
          final String _tmpEdges;
          _tmpEdges = _cursor.getString(_cursorIndexOfEdges);
          final int _tmpCount;
          _tmpCount = _cursor.getInt(_cursorIndexOfCount);
          _tmpSidecar = new Sidecar(_tmpId_2,_tmpEdges,_tmpCount);
        } else {
          _tmpSidecar = null;
        }
        _item = new Post(_tmpId,_tmpCaption,_tmpHashTags,_tmpLink,_tmpPostId,_tmpRead,_tmpPositionPosted,_tmpReposted,_tmpOwner,_tmpMedia,_tmpSidecar);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits all posts of one owner, re-emitting on changes to the post table.
   */
  @Override
  public Flowable<List<Post>> observePostsByOwner(final String userId) {
    // Not-reposted posts come first, then by id descending within each group; rows (id 5, reposted
    // 1), (id 7, reposted 0) and (id 3, reposted 0) come out as 7, 3, 5.
    final String _sql = "SELECT * FROM post WHERE owner_id = ? ORDER BY reposted ASC, id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL, and owner_id = NULL is never true, so the stream emits empty
    // lists; posts with no owner cannot be found this way.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The userId is bound once before the Flowable is made, so every re-query uses that same
    // owner.
    return RxRoom.createFlowable(__db, new String[]{"post"}, new Callable<List<Post>>() {
      @Override
      public List<Post> call() throws Exception {
        // Opened per emission and closed in the finally block below.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
          final int _cursorIndexOfHashTags = _cursor.getColumnIndexOrThrow("hashTags");
          final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
          final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("postId");
          final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
          final int _cursorIndexOfPositionPosted = _cursor.getColumnIndexOrThrow("position_posted");
          final int _cursorIndexOfReposted = _cursor.getColumnIndexOrThrow("reposted");
          final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("owner_id");
          final int _cursorIndexOfProfilePicUrl = _cursor.getColumnIndexOrThrow("profilePicUrl");
          final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
          final int _cursorIndexOfFullname = _cursor.getColumnIndexOrThrow("fullname");
          final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
          final int _cursorIndexOfMediaUrl = _cursor.getColumnIndexOrThrow("mediaUrl");
          final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
          final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
          final int _cursorIndexOfPostType = _cursor.getColumnIndexOrThrow("postType");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("sidecar_id");
          final int _cursorIndexOfEdges = _cursor.getColumnIndexOrThrow("edges");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Post _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCaption;
            _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
            final String _tmpHashTags;
            _tmpHashTags = _cursor.getString(_cursorIndexOfHashTags);
            final String _tmpLink;
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
            final String _tmpPostId;
            _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
            final int _tmpRead;
            _tmpRead = _cursor.getInt(_cursorIndexOfRead);
            final long _tmpPositionPosted;
            _tmpPositionPosted = _cursor.getLong(_cursorIndexOfPositionPosted);
            final int _tmpReposted;
            _tmpReposted = _cursor.getInt(_cursorIndexOfReposted);
            final Owner _tmpOwner;
            if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfProfilePicUrl) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfFullname))) {
              final String _tmpId_1;
              _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              final String _tmpProfilePicUrl;
              _tmpProfilePicUrl = _cursor.getString(_cursorIndexOfProfilePicUrl);
              final String _tmpUsername;
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
              final String _tmpFullname;
              _tmpFullname = _cursor.getString(_cursorIndexOfFullname);
              _tmpOwner = new Owner(_tmpId_1,_tmpProfilePicUrl,_tmpUsername,_tmpFullname);
            } else {
              _tmpOwner = null;
            }
            final Media _tmpMedia;
            if (! (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMediaUrl) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfPostType) && _cursor.isNull(_cursorIndexOfState))) {
              final String _tmpPath;
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
              final String _tmpMediaUrl;
              _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
              final int _tmpWidth;
              _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
              final int _tmpHeight;
              _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
              final PostType _tmpPostType;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfPostType);
              _tmpPostType = postTypeConverter.toType(_tmp);
              final PostState _tmpState;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfState);
              _tmpState = postStateConverter.toState(_tmp_1);
              _tmpMedia = new Media(_tmpPath,_tmpMediaUrl,_tmpWidth,_tmpHeight,_tmpPostType,_tmpState);
            } else {
              _tmpMedia = null;
            }
            final Sidecar _tmpSidecar;
            if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfEdges) && _cursor.isNull(_cursorIndexOfCount))) {
              final String _tmpId_2;
              _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
              final String _tmpEdges;
              _tmpEdges = _cursor.getString(_cursorIndexOfEdges);
              final int _tmpCount;
              _tmpCount = _cursor.getInt(_cursorIndexOfCount);
              _tmpSidecar = new Sidecar(_tmpId_2,_tmpEdges,_tmpCount);
            } else {
              _tmpSidecar = null;
            }
            _item = new Post(_tmpId,_tmpCaption,_tmpHashTags,_tmpLink,_tmpPostId,_tmpRead,_tmpPositionPosted,_tmpReposted,_tmpOwner,_tmpMedia,_tmpSidecar);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
      // Statement lifetime follows the callable, as in the other observing methods.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads all posts with read = 0, newest id first, once on the calling thread.
   */
  @Override
  public List<Post> getUnreadPosts() {
    // read = 0 is the same condition markAllRead changes, so right after markAllRead this returns
    // an empty list.
    final String _sql = "SELECT * FROM post WHERE read = 0 ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
      final int _cursorIndexOfHashTags = _cursor.getColumnIndexOrThrow("hashTags");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfPostId = _cursor.getColumnIndexOrThrow("postId");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfPositionPosted = _cursor.getColumnIndexOrThrow("position_posted");
      final int _cursorIndexOfReposted = _cursor.getColumnIndexOrThrow("reposted");
      final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("owner_id");
      final int _cursorIndexOfProfilePicUrl = _cursor.getColumnIndexOrThrow("profilePicUrl");
      final int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
      final int _cursorIndexOfFullname = _cursor.getColumnIndexOrThrow("fullname");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfMediaUrl = _cursor.getColumnIndexOrThrow("mediaUrl");
      final int _cursorIndexOfWidth = _cursor.getColumnIndexOrThrow("width");
      final int _cursorIndexOfHeight = _cursor.getColumnIndexOrThrow("height");
      final int _cursorIndexOfPostType = _cursor.getColumnIndexOrThrow("postType");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfId_2 = _cursor.getColumnIndexOrThrow("sidecar_id");
      final int _cursorIndexOfEdges = _cursor.getColumnIndexOrThrow("edges");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
      // Returns an empty list, not null, when nothing is unread.
      final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Post _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCaption;
        _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
        final String _tmpHashTags;
        _tmpHashTags = _cursor.getString(_cursorIndexOfHashTags);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        final String _tmpPostId;
        _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        final int _tmpRead;
        _tmpRead = _cursor.getInt(_cursorIndexOfRead);
        final long _tmpPositionPosted;
        _tmpPositionPosted = _cursor.getLong(_cursorIndexOfPositionPosted);
        final int _tmpReposted;
        _tmpReposted = _cursor.getInt(_cursorIndexOfReposted);
        final Owner _tmpOwner;
        if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfProfilePicUrl) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfFullname))) {
          final String _tmpId_1;
          _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
          final String _tmpProfilePicUrl;
          _tmpProfilePicUrl = _cursor.getString(_cursorIndexOfProfilePicUrl);
          final String _tmpUsername;
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
          final String _tmpFullname;
          _tmpFullname = _cursor.getString(_cursorIndexOfFullname);
          _tmpOwner = new Owner(_tmpId_1,_tmpProfilePicUrl,_tmpUsername,_tmpFullname);
        } else {
          _tmpOwner = null;
        }
        final Media _tmpMedia;
        if (! (_cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfMediaUrl) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfPostType) && _cursor.isNull(_cursorIndexOfState))) {
          final String _tmpPath;
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
          final String _tmpMediaUrl;
          _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
          final int _tmpWidth;
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          final int _tmpHeight;
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          final PostType _tmpPostType;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfPostType);
          _tmpPostType = postTypeConverter.toType(_tmp);
          final PostState _tmpState;
          final int _tmp_1;
          // The state column is decoded with the same converter used on every other read path.
          _tmp_1= _cursor.getInt(_cursorIndexOfState);
          _tmpState = postStateConverter.toState(_tmp_1);
          _tmpMedia = new Media(_tmpPath,_tmpMediaUrl,_tmpWidth,_tmpHeight,_tmpPostType,_tmpState);
        } else {
          _tmpMedia = null;
        }
        final Sidecar _tmpSidecar;
        if (! (_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfEdges) && _cursor.isNull(_cursorIndexOfCount))) {
          final String _tmpId_2;
          _tmpId_2 = _cursor.getString(_cursorIndexOfId_2);
          final String _tmpEdges;
          _tmpEdges = _cursor.getString(_cursorIndexOfEdges);
          final int _tmpCount;
          _tmpCount = _cursor.getInt(_cursorIndexOfCount);
          _tmpSidecar = new Sidecar(_tmpId_2,_tmpEdges,_tmpCount);
        } else {
          _tmpSidecar = null;
        }
        _item = new Post(_tmpId,_tmpCaption,_tmpHashTags,_tmpLink,_tmpPostId,_tmpRead,_tmpPositionPosted,_tmpReposted,_tmpOwner,_tmpMedia,_tmpSidecar);
        _result.add(_item);
      }
      // Rows are in id DESC order as given by the query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the highest position_posted among reposted posts, or 0 when there are none.
   */
  @Override
  public long getLastUpdate() {
    // Selects one column of one row: with reposted positions 100 and 250 the result is 250.
    final String _sql = "SELECT position_posted FROM post WHERE reposted != 0 ORDER BY position_posted DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      // Only one column is selected, so index 0 is that column.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // An empty result, meaning no reposted posts yet, gives 0; callers therefore cannot tell a
        // stored position of 0 from no reposted rows at all.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally so the pooled query goes back even if reading the cursor fails.
      _statement.release();
    }
  }
}
