/*
 * Concrete Room database behind AppDatabase. It supplies PdfDatabaseCallback as the open delegate,
 * registers the PdfHistoryListItem and PdfBookmarkItem tables for change tracking, and declares no
 * auto-migrations or type converters. Each DAO is created lazily on first request and cached in a
 * volatile field. The field is checked once outside and again inside a lock on this, so concurrent
 * callers share one instance.
 */
package com.ralsatec.pdfreader.database;

import app.history.BookmarkDao;
import app.history.HistoryDao;
import app.history.ItemInsertAdapter;
import app.history.ItemUpdateDeleteAdapter;
import app.history.PdfDatabaseCallback;

import androidx.room.RoomOpenDelegate;
import androidx.room.InvalidationTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile HistoryDao _historyDao;

  public volatile BookmarkDao _bookmarkDao;

  @Override
  public final RoomOpenDelegate createOpenDelegate() {
    return new PdfDatabaseCallback(this);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker reports changes only for the tables named here; there are no shadow tables or
    // views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PdfHistoryListItem", "PdfBookmarkItem");
  }

  @Override
  public final List createAutoMigrations(final LinkedHashMap autoMigrationSpecsMap) {
    return new ArrayList<>();
  }

  @Override
  public final Set getRequiredAutoMigrationSpecClasses() {
    return new HashSet<>();
  }

  @Override
  public final Map getRequiredTypeConverterClasses() {
    // Each DAO is listed with an empty list, meaning neither needs a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HistoryDao.class, Collections.emptyList());
    _typeConvertersMap.put(BookmarkDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final HistoryDao historyDao() {
    // The unlocked read returns the cached DAO cheaply; the second check inside the lock keeps two
    // threads from both creating one.
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao(this);
        }
        return _historyDao;
      }
    }
  }

  @Override
  public final BookmarkDao bookmarkDao() {
    if (_bookmarkDao != null) {
      return _bookmarkDao;
    } else {
      synchronized(this) {
        if(_bookmarkDao == null) {
          // The bookmark DAO is built empty and then wired by hand with the database, an insert
          // adapter, a delete adapter made with 0 and an update adapter of the same class made
          // with 1. It is published to the volatile field only after all of these are set.
          final BookmarkDao _dao = new BookmarkDao(0);
          _dao.database = this;
          _dao.insertAdapter = new ItemInsertAdapter(0);
          _dao.deleteAdapter = new ItemUpdateDeleteAdapter(0);
          _dao.updateAdapter = new ItemUpdateDeleteAdapter(1);
          _bookmarkDao = _dao;
        }
        return _bookmarkDao;
      }
    }
  }
}
