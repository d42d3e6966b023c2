/*
 * Declares the Room database that exposes the post DAO, plus a companion factory that builds it.
 * create opens a database file named post.db for the given application and allows queries on the
 * main thread, so DAO calls do not have to move off the UI thread.
 */
package com.norvirix.faster.data.database;

import android.app.Application;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.PostDao;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.Room;

public abstract class AppDatabase extends RoomDatabase {
    public static final Companion companion = new Companion(null);

    public abstract PostDao getPostDao();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final AppDatabase create(Application app) {
            Intrinsics.checkParameterIsNotNull(app, "app");
            RoomDatabase database = Room.databaseBuilder((Context)app, AppDatabase.class, "post.db").allowMainThreadQueries().build();
            Intrinsics.checkExpressionValueIsNotNull(database, "Room.databaseBuilder(app…                 .build()");
            // The builder's result is held as RoomDatabase, so it is cast back to AppDatabase
            // before returning.
            return (AppDatabase)database;
        }
    }
}
