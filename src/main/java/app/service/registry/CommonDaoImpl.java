/*
 * Implements the common-table DAO on a RoomDatabase. The constructor builds three reusable
 * statement holders once. Each method binds values, runs inside a transaction or over a cursor,
 * and releases what it acquired. Each write runs in its own transaction, while reads map every
 * cursor row into a new DbCommonPO and turn SQL NULL into Java null field by field.
 */
package app.service.registry;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.welvilio.face.base.service.common.DbCommonPO;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked","deprecation"})
public final class CommonDaoImpl implements CommonDao {
  // Shared by every adapter and statement below; all transactions and queries go through it.
  public final RoomDatabase database;

  public final EntityInsertionAdapter<DbCommonPO> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<DbCommonPO> deletionAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public CommonDaoImpl(final RoomDatabase database) {
    this.database = database;
    // Binds entity fields to the four placeholders in the column order of createQuery: _id, key,
    // intValue, stringValue.
    this.insertionAdapter = new EntityInsertionAdapter<DbCommonPO>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, DbCommonPO entity) {
        // A null field binds SQL NULL instead of being passed to bindLong, where unboxing a null
        // Integer would throw a NullPointerException.
        if (entity.get_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.get_id());
        }
        if (entity.getKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getKey());
        }
        if (entity.getIntValue() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getIntValue());
        }
        if (entity.getStringValue() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getStringValue());
        }
      }

      @Override
      public String createQuery() {
        // OR REPLACE makes a row that breaks a uniqueness constraint overwrite the conflicting row
        // instead of failing.
        return "INSERT OR REPLACE INTO `common` (`_id`,`key`,`intValue`,`stringValue`) VALUES (?,?,?,?)";
      }
    };
    // Deletion matches only on _id, so an entity whose _id is null binds NULL and deletes nothing,
    // because NULL never equals any value in SQL.
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DbCommonPO>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, DbCommonPO entity) {
        if (entity.get_id() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.get_id());
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `common` WHERE `_id` = ?";
      }
    };
    // Precompiled statement reused across deleteAll calls; acquire and release hand it out and
    // return it.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM common";
        return query;
      }
    };
  }

  // No type converters are needed because every column maps directly to Integer or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void delete(final DbCommonPO bean) {
    // Throws if a suspending transaction is in progress, because this method opens a blocking
    // transaction of its own.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deletionAdapter.handle(bean);
      // Without this mark, endTransaction would roll the deletion back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<DbCommonPO> findByKey(final String key) {
    final String _sql = "SELECT * FROM common WHERE `key`=?";
    // Takes a pooled query object sized for one argument; it must be released in finally so it
    // returns to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, and `key`=NULL is never true, so the result is an empty list rather
    // than the rows whose key is null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column indexes are looked up once by name, so row reading does not depend on the column
      // order of SELECT *; a missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfIntValue = CursorUtil.getColumnIndexOrThrow(_cursor, "intValue");
      final int _cursorIndexOfStringValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stringValue");
      // Presizes the list to the row count; zero rows gives an empty list, never null.
      final List<DbCommonPO> _result = new ArrayList<DbCommonPO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbCommonPO _item;
        final Integer _tmp_id;
        // Each column is checked for NULL first because getInt and getString cannot report a
        // missing value as a Java null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp_id = null;
        } else {
          _tmp_id = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final Integer _tmpIntValue;
        if (_cursor.isNull(_cursorIndexOfIntValue)) {
          _tmpIntValue = null;
        } else {
          _tmpIntValue = _cursor.getInt(_cursorIndexOfIntValue);
        }
        final String _tmpStringValue;
        if (_cursor.isNull(_cursorIndexOfStringValue)) {
          _tmpStringValue = null;
        } else {
          _tmpStringValue = _cursor.getString(_cursorIndexOfStringValue);
        }
        // Constructor arguments must follow the order _id, key, intValue, stringValue.
        _item = new DbCommonPO(_tmp_id,_tmpKey,_tmpIntValue,_tmpStringValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so both the cursor and the pooled query are always freed.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertOrReplace(final DbCommonPO bean) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(bean);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<DbCommonPO> getAll() {
    final String _sql = "SELECT * FROM common";
    // Zero arguments, since this query has no placeholders; rows are then read exactly as in
    // findByKey.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfIntValue = CursorUtil.getColumnIndexOrThrow(_cursor, "intValue");
      final int _cursorIndexOfStringValue = CursorUtil.getColumnIndexOrThrow(_cursor, "stringValue");
      final List<DbCommonPO> _result = new ArrayList<DbCommonPO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DbCommonPO _item;
        final Integer _tmp_id;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp_id = null;
        } else {
          _tmp_id = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final Integer _tmpIntValue;
        if (_cursor.isNull(_cursorIndexOfIntValue)) {
          _tmpIntValue = null;
        } else {
          _tmpIntValue = _cursor.getInt(_cursorIndexOfIntValue);
        }
        final String _tmpStringValue;
        if (_cursor.isNull(_cursorIndexOfStringValue)) {
          _tmpStringValue = null;
        } else {
          _tmpStringValue = _cursor.getString(_cursorIndexOfStringValue);
        }
        _item = new DbCommonPO(_tmp_id,_tmpKey,_tmpIntValue,_tmpStringValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts, and the finally block hands
    // it back even if the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }
}
