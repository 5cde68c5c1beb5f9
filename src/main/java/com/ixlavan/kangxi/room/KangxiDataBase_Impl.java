/*
 * The concrete KangxiDataBase. It builds the SQLite open helper, the invalidation tracker and the
 * DAO instances. The open-helper callback creates both tables and the room_master_table for a new
 * file. It drops them on a destructive migration, and on every open it stores the database and
 * starts invalidation tracking. Before the database is used, onValidateSchema compares each live
 * table with the expected layout and reports a mismatch as an invalid result. The DAOs are created
 * lazily, once each, under this object's lock.
 */
package com.ixlavan.kangxi.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KangxiDataBase_Impl extends KangxiDataBase {
  // volatile lets the unlocked first check in favoriteDao see an instance published by another
  // thread.
  private volatile FavoriteDao _favoriteDao;

  private volatile SearchHistoryDao _searchHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 matches the version in @Database on KangxiDataBase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `kx_favorite` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wordId` INTEGER NOT NULL, `zi` TEXT, `pinyin` TEXT, `zongbihua` INTEGER NOT NULL, `createTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `kx_search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `search_key` TEXT, `createTime` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table keeps an identity hash in the row with id 42. On open, Room compares
        // that hash with the one passed to RoomOpenHelper below, so the two strings must stay
        // equal.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b7bb1f1947512a32b0a1b72a9faa1843')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room rebuilds the schema destructively. Both tables are dropped first, and
        // only then are registered callbacks told of it.
        _db.execSQL("DROP TABLE IF EXISTS `kx_favorite`");
        _db.execSQL("DROP TABLE IF EXISTS `kx_search_history`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored before invalidation tracking starts, because the tracker's
        // setup works on the database it is given.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsKxFavorite = new HashMap<String, TableInfo.Column>(6);
        // Column arguments are name, type, notNull, primary-key position and default value. id is
        // NOT NULL at key position 1; position 0 marks a non-key column.
        _columnsKxFavorite.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKxFavorite.put("wordId", new TableInfo.Column("wordId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // zi and pinyin are nullable because their fields are Strings, while the int and long
        // fields map to NOT NULL INTEGER.
        _columnsKxFavorite.put("zi", new TableInfo.Column("zi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKxFavorite.put("pinyin", new TableInfo.Column("pinyin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKxFavorite.put("zongbihua", new TableInfo.Column("zongbihua", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKxFavorite.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKxFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKxFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKxFavorite = new TableInfo("kx_favorite", _columnsKxFavorite, _foreignKeysKxFavorite, _indicesKxFavorite);
        final TableInfo _existingKxFavorite = TableInfo.read(_db, "kx_favorite");
        // The comparison covers columns, foreign keys and indices. A missing createTime column,
        // for example, gives an invalid result whose message holds both the expected and the found
        // layout.
        if (! _infoKxFavorite.equals(_existingKxFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "kx_favorite(com.ixlavan.kangxi.room.KangxiFavorite).\n"
                  + " Expected:\n" + _infoKxFavorite + "\n"
                  + " Found:\n" + _existingKxFavorite);
        }
        final HashMap<String, TableInfo.Column> _columnsKxSearchHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsKxSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKxSearchHistory.put("search_key", new TableInfo.Column("search_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKxSearchHistory.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKxSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKxSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKxSearchHistory = new TableInfo("kx_search_history", _columnsKxSearchHistory, _foreignKeysKxSearchHistory, _indicesKxSearchHistory);
        final TableInfo _existingKxSearchHistory = TableInfo.read(_db, "kx_search_history");
        if (! _infoKxSearchHistory.equals(_existingKxSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "kx_search_history(com.ixlavan.kangxi.room.KangxiSearchHistory).\n"
                  + " Expected:\n" + _infoKxSearchHistory + "\n"
                  + " Found:\n" + _existingKxSearchHistory);
        }
        // The search-history table is checked only after the favorite table passes, so a message
        // names at most one table.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b7bb1f1947512a32b0a1b72a9faa1843", "9d36239770ed672674d9ef154136dc7a");
    // The database file name comes from the builder's configuration, and the callback above is
    // attached to every helper the factory creates.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so the tracker watches only the two named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "kx_favorite","kx_search_history");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      _db.execSQL("DELETE FROM `kx_favorite`");
      _db.execSQL("DELETE FROM `kx_search_history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint folds pending changes into the main file. VACUUM runs only outside any
      // transaction, because SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters its implementation reports needing.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FavoriteDao.class, FavoriteDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs and no auto-migrations are declared.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public FavoriteDao favoriteDao() {
    // The fast path returns without locking. Inside the lock the null check is repeated, so two
    // threads that both saw null still build only one FavoriteDaoImpl.
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDaoImpl(this);
        }
        return _favoriteDao;
      }
    }
  }

  @Override
  public SearchHistoryDao searchHistoryDao() {
    // Uses the same double-checked pattern and the same lock (this) as favoriteDao.
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDaoImpl(this);
        }
        return _searchHistoryDao;
      }
    }
  }
}
