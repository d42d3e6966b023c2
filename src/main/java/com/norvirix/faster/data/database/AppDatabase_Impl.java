/*
 * Supplies the Room implementation of AppDatabase for a single post table at schema version 1.
 * createOpenHelper wraps a delegate in RoomOpenHelper. The delegate creates or drops the table and
 * records the identity hash in room_master_table. After a migration it checks that the post
 * table's columns match the expected list, and it forwards create and open events to registered
 * callbacks. onOpen also stores the opened database and starts the invalidation tracker for the
 * post table. getPostDao lazily creates one PostDaoImpl that all callers share.
 */
package com.norvirix.faster.data.database;

import java.util.HashMap;
import java.util.HashSet;

import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.DatabaseConfiguration;
import unnamed.PostDao;
import unnamed.PostDaoImpl;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.util.TableInfo;

public class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that the unlocked first read in getPostDao sees a DAO fully constructed by
     * another thread.
     */
    private volatile PostDao _postDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 is the schema version; the same identity hash is passed at the end and written
        // into room_master_table, and RoomOpenHelper uses it to detect a changed schema.
        RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Every column is NOT NULL and id autoincrements; this statement must stay in step
                // with the column map in validateMigration, or validation after a migration
                // throws.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `post` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `caption` TEXT NOT NULL, `hashTags` TEXT NOT NULL, `link` TEXT NOT NULL, `postId` TEXT NOT NULL, `read` INTEGER NOT NULL, `position_posted` INTEGER NOT NULL, `reposted` INTEGER NOT NULL, `owner_id` TEXT NOT NULL, `profilePicUrl` TEXT NOT NULL, `username` TEXT NOT NULL, `fullname` TEXT NOT NULL, `path` TEXT NOT NULL, `mediaUrl` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `postType` INTEGER NOT NULL, `state` INTEGER NOT NULL, `sidecar_id` TEXT NOT NULL, `edges` TEXT NOT NULL, `count` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE overwrites the row with that id, so recreating the tables
                // still leaves exactly one stored hash.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c11545c04c72d642da35a465e86176f1\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only post is dropped; room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `post`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null when no callback was registered; otherwise each callback
                // receives the create event in list order.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback)AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored first, so that the invalidation tracker and the callbacks
                // below run with it already set.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback)AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }

            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Holds the 21 expected columns, each not-null; the last Column argument is the
                // primary-key position, 1 for id and 0 for every other column.
                HashMap<String, TableInfo.Column> _columnsPost = new HashMap(21);
                _columnsPost.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsPost.put("caption", new TableInfo.Column("caption", "TEXT", true, 0));
                _columnsPost.put("hashTags", new TableInfo.Column("hashTags", "TEXT", true, 0));
                _columnsPost.put("link", new TableInfo.Column("link", "TEXT", true, 0));
                _columnsPost.put("postId", new TableInfo.Column("postId", "TEXT", true, 0));
                _columnsPost.put("read", new TableInfo.Column("read", "INTEGER", true, 0));
                _columnsPost.put("position_posted", new TableInfo.Column("position_posted", "INTEGER", true, 0));
                _columnsPost.put("reposted", new TableInfo.Column("reposted", "INTEGER", true, 0));
                _columnsPost.put("owner_id", new TableInfo.Column("owner_id", "TEXT", true, 0));
                _columnsPost.put("profilePicUrl", new TableInfo.Column("profilePicUrl", "TEXT", true, 0));
                _columnsPost.put("username", new TableInfo.Column("username", "TEXT", true, 0));
                _columnsPost.put("fullname", new TableInfo.Column("fullname", "TEXT", true, 0));
                _columnsPost.put("path", new TableInfo.Column("path", "TEXT", true, 0));
                _columnsPost.put("mediaUrl", new TableInfo.Column("mediaUrl", "TEXT", true, 0));
                _columnsPost.put("width", new TableInfo.Column("width", "INTEGER", true, 0));
                _columnsPost.put("height", new TableInfo.Column("height", "INTEGER", true, 0));
                _columnsPost.put("postType", new TableInfo.Column("postType", "INTEGER", true, 0));
                _columnsPost.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
                _columnsPost.put("sidecar_id", new TableInfo.Column("sidecar_id", "TEXT", true, 0));
                _columnsPost.put("edges", new TableInfo.Column("edges", "TEXT", true, 0));
                _columnsPost.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
                // No foreign keys or indices are expected, so an index added by a migration would
                // make the comparison below fail.
                HashSet<TableInfo.ForeignKey> _foreignKeysPost = new HashSet(0);
                HashSet<TableInfo.Index> _indicesPost = new HashSet(0);
                TableInfo _infoPost = new TableInfo("post", _columnsPost, _foreignKeysPost, _indicesPost);
                TableInfo _existingPost = TableInfo.read(_db, "post");
                // Any difference in column name, type, nullness, key position, foreign keys or
                // indices throws, and the message carries both the expected and the found schema.
                if (!_infoPost.equals(_existingPost)) {
                    throw new IllegalStateException("Migration didn't properly handle post(com.norvirix.faster.data.database.model.Post).\n Expected:\n" + _infoPost + "\n" + " Found:\n" + _existingPost);
                }
            }
        }, "c11545c04c72d642da35a465e86176f1");
        // The configuration's factory receives the database name and the RoomOpenHelper as its
        // callback; that callback is what routes create, open and migration events to the delegate
        // above.
        SupportSQLiteOpenHelper.Configuration _sqliteBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
        return config.sqliteOpenHelperFactory.create(_sqliteBuilder);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only the post table is tracked, so observers are notified only about writes to post.
        return new InvalidationTracker(this, new String[]{"post"});
    }

    @Override
    public PostDao getPostDao() {
        PostDao postDao;
        // Double-checked locking: once the DAO exists the lock is skipped, and the second check
        // inside the lock stops two threads from each creating a DAO.
        if (this._postDao != null) {
            postDao = this._postDao;
        } else {
            synchronized (this) {
                if (this._postDao == null) {
                    this._postDao = new PostDaoImpl(this);
                }
                postDao = this._postDao;
            }
        }
        return postDao;
    }
}
