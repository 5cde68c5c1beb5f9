/*
 * Implements FavoriteDao on the kx_favorite table through Room's low-level statement API. Writes
 * run inside a database transaction: the insert goes through an insertion adapter, and each delete
 * through a shared statement that is acquired, bound and released on every call. The reads map
 * each row field by field into a Favorite, turn SQL NULL into null for the two text columns, and
 * close the cursor and release the query in finally. Each method first asserts that it is not
 * inside a suspending transaction, so callers must use blocking calls.
 */
package com.ixlavan.kangxi.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Written by hand in the form Room 2.6.1 generates for FavoriteDao (its annotation processor does
 * not run here). Each method runs the SQL of its annotation in FavoriteDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteDaoImpl implements FavoriteDao {
  // The adapter and both shared statements are bound to this database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Favorite> __insertionAdapterOfFavorite;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Each shared statement holds one compiled delete; acquire hands it out and release returns it
  // for the next call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByZi;

  public FavoriteDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavorite = new EntityInsertionAdapter<Favorite>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0): an id of 0 lets SQLite assign the next id.
        return "INSERT OR REPLACE INTO `kx_favorite` (`id`,`wordId`,`zi`,`pinyin`,`zongbihua`,`createTime`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      // Bind positions follow the column list in createQuery: 1 id, 2 wordId, 3 zi, 4 pinyin, 5
      // zongbihua, 6 createTime.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Favorite entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getWordId());
        // A null text value is bound as SQL NULL instead of being passed to bindString.
        if (entity.getZi() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getZi());
        }
        if (entity.getPinyin() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPinyin());
        }
        // getStrokeCount is stored in the column named zongbihua.
        statement.bindLong(5, entity.getStrokeCount());
        statement.bindLong(6, entity.getCreateTime());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from kx_favorite where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByZi = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from kx_favorite where zi=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Favorite favorite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because of INSERT OR REPLACE, a Favorite whose id already exists replaces that row; the
      // returned value is the row id that was written.
      final long _result = __insertionAdapterOfFavorite.insertAndReturnId(favorite);
      // endTransaction rolls back unless this ran, so an exception from the insert undoes the
      // write.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction and released in the outer finally, so it goes
    // back even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteByZi(final String zi) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByZi.acquire();
    int _argIndex = 1;
    // zi=NULL is never true in SQL, so deleteByZi(null) removes nothing.
    if (zi == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, zi);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByZi.release(_stmt);
    }
  }

  @Override
  public List<Favorite> getAllFavorites() {
    // Newest first by createTime; an empty table gives an empty list, never null.
    final String _sql = "select * from kx_favorite order by createTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name; a missing column throws rather than reading
      // the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWordId = CursorUtil.getColumnIndexOrThrow(_cursor, "wordId");
      final int _cursorIndexOfZi = CursorUtil.getColumnIndexOrThrow(_cursor, "zi");
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
      final int _cursorIndexOfStrokeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "zongbihua");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final List<Favorite> _result = new ArrayList<Favorite>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Favorite _item;
        _item = new Favorite();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpWordId;
        _tmpWordId = _cursor.getInt(_cursorIndexOfWordId);
        _item.setWordId(_tmpWordId);
        final String _tmpZi;
        if (_cursor.isNull(_cursorIndexOfZi)) {
          _tmpZi = null;
        } else {
          _tmpZi = _cursor.getString(_cursorIndexOfZi);
        }
        _item.setZi(_tmpZi);
        final String _tmpPinyin;
        if (_cursor.isNull(_cursorIndexOfPinyin)) {
          _tmpPinyin = null;
        } else {
          _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
        }
        _item.setPinyin(_tmpPinyin);
        final int _tmpStrokeCount;
        // The zongbihua column goes back into strokeCount, matching the insert binding.
        _tmpStrokeCount = _cursor.getInt(_cursorIndexOfStrokeCount);
        _item.setStrokeCount(_tmpStrokeCount);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Favorite findByZi(final String zi) {
    final String _sql = "select * from kx_favorite where zi=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in deleteByZi, a null zi matches no row, so the result is then null.
    if (zi == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zi);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWordId = CursorUtil.getColumnIndexOrThrow(_cursor, "wordId");
      final int _cursorIndexOfZi = CursorUtil.getColumnIndexOrThrow(_cursor, "zi");
      final int _cursorIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(_cursor, "pinyin");
      final int _cursorIndexOfStrokeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "zongbihua");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final Favorite _result;
      // Only the first matching row is read; the query sets no order, so when several rows share a
      // zi, which one is returned is not defined.
      if (_cursor.moveToFirst()) {
        _result = new Favorite();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpWordId;
        _tmpWordId = _cursor.getInt(_cursorIndexOfWordId);
        _result.setWordId(_tmpWordId);
        final String _tmpZi;
        if (_cursor.isNull(_cursorIndexOfZi)) {
          _tmpZi = null;
        } else {
          _tmpZi = _cursor.getString(_cursorIndexOfZi);
        }
        _result.setZi(_tmpZi);
        final String _tmpPinyin;
        if (_cursor.isNull(_cursorIndexOfPinyin)) {
          _tmpPinyin = null;
        } else {
          _tmpPinyin = _cursor.getString(_cursorIndexOfPinyin);
        }
        _result.setPinyin(_tmpPinyin);
        final int _tmpStrokeCount;
        _tmpStrokeCount = _cursor.getInt(_cursorIndexOfStrokeCount);
        _result.setStrokeCount(_tmpStrokeCount);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Needs no type converters, because the table only uses int, long and String values.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
