/*
 * Gives out one shared Room database named "pdfreader" per process through getInstance, exposing
 * the history and bookmark DAOs whose implementations the concrete subclass supplies.
 */
package com.ralsatec.pdfreader.database;

import app.history.BookmarkDao;
import app.history.HistoryDao;

import android.content.Context;
import androidx.room.Room;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

  public static AppDatabase instance;

  public static synchronized AppDatabase getInstance(Context context) {
    if (instance == null) {
      // The database is built from the application context, so the cached instance does not hold
      // the caller's activity. Missing migrations and downgrades rebuild the schema instead of
      // failing, and queries may run on the main thread.
      RoomDatabase.Builder builder = Room.databaseBuilder(context.getApplicationContext(), com.ralsatec.pdfreader.database.AppDatabase.class, "pdfreader");
      builder.requireMigration = false;
      builder.allowDestructiveMigrationOnDowngrade = true;
      builder.allowMainThreadQueries = true;
      instance = (AppDatabase) builder.build();
    }
    return instance;
  }

  public abstract HistoryDao historyDao();
  public abstract BookmarkDao bookmarkDao();

};
