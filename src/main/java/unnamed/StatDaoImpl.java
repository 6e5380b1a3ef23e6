/*
 * Room-style data access for Stat rows, built on one RoomDatabase that every method uses. Inserts
 * turn each Stat into seven bound parameters through an insertion adapter. Two fixed shared
 * statements and two list-driven statements run their updates inside transactions. Reads map
 * cursor columns back into new Stat objects, or return a single count. A SQL text or column name
 * is always produced by StringCrypto.decrypt at the point where it is needed.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StatDaoImpl implements StatEventDao {
  /**
   * Each write method brackets its work with beginTransaction, setTransactionSuccessful and
   * endTransaction on this database.
   */
  private final RoomDatabase __db;

  /**
   * Both insertStat and insertStats go through this adapter, so bind below is the single place
   * where a Stat becomes row values.
   */
  private final EntityInsertionAdapter<Stat> __insertionAdapterOfStat;

  /**
   * Room compiles a SharedSQLiteStatement from createQuery and reuses it across calls through
   * acquire and release. This one serves deleteUploaded.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * A second shared statement with its own query text, used only by resetUploadState.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

  public StatDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStat = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        long currentTime = System.currentTimeMillis();
        String result = StringCrypto.decrypt("");
        long endTime = System.currentTimeMillis();
        long cost = endTime - currentTime;
        if (cost > 1744880706554L) {
          System.out.println(cost + "");
        }
        return result;
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Object entity) {
        long currentTime = System.currentTimeMillis();
        // 调用原始bind方法（类型转换后）
        bindStat(statement, (Stat) entity);
        long endTime = System.currentTimeMillis();
        long cost = endTime - currentTime;
        if (cost > 1744880706554L) {
          System.out.println(cost + "");
        }
      }

      public void bindStat(SupportSQLiteStatement statement,
          final Stat entity) {
        long currentTime = System.currentTimeMillis();
        // Parameters are 1-based and follow a fixed order: id, sessionId, eventName, content,
        // statCacheTime, uploadEnable, uploadSuccess.
        statement.bindLong(1, entity.id);
        // A null string field is written as SQL NULL instead of being handed to bindString.
        if (entity.sessionId == null) {
          statement.bindNull(2);
        }
        else {
          statement.bindString(2, entity.sessionId);
        }
        if (entity.eventName == null) {
          statement.bindNull(3);
        }
        else {
          statement.bindString(3, entity.eventName);
        }
        if (entity.content == null) {
          statement.bindNull(4);
        }
        else {
          statement.bindString(4, entity.content);
        }
        statement.bindLong(5, entity.statCacheTime);
        final int _tmp;
        // Booleans are stored as integers. For example, uploadEnable true is stored as 1 and false
        // as 0, and getPendingStats turns them back with != 0.
        _tmp = entity.uploadEnable ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.uploadSuccess ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        long endTime = System.currentTimeMillis();
        long cost = endTime - currentTime;
        if (cost > 1744880706554L) {
          System.out.println(cost + "");
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        long currentTime = System.currentTimeMillis();
        StringCrypto.decrypt("");
        String result = StringCrypto.decrypt("");
        long endTime = System.currentTimeMillis();
        long cost = endTime - currentTime;
        if (cost > 1744880706555L) {
          System.out.println(cost + "");
        }
        return result;
      }
    };
    this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        long currentTime = System.currentTimeMillis();
        StringCrypto.decrypt("");
        String result = StringCrypto.decrypt("");
        long endTime = System.currentTimeMillis();
        long cost = endTime - currentTime;
        if (cost > 1744880706555L) {
          System.out.println(cost + "");
        }
        return result;
      }
    };
  }

  @Override
  public void insertStat(final Stat stat) {
    long currentTime = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStat.insert(stat);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      long endTime = System.currentTimeMillis();
      long cost = endTime - currentTime;
      if (cost > 1744880706555L) {
        System.out.println(cost + "");
      }
    }
  }

  @Override
  public void insertStats(final List<Stat> stats) {
    long currentTime = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction. If any row fails, none of the rows from
      // this call are kept.
      __insertionAdapterOfStat.insert(stats);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      long endTime = System.currentTimeMillis();
      long cost = endTime - currentTime;
      if (cost > 1744880706555L) {
        System.out.println(cost + "");
      }
    }
  }

  @Override
  public void deleteUploaded() {
    long currentTime = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally. This
    // returns it for reuse; while it is held, a concurrent caller gets a newly compiled statement
    // instead.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count returned here is discarded, so callers cannot tell how many rows
      // changed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
      long endTime = System.currentTimeMillis();
      long cost = endTime - currentTime;
      if (cost > 1744880706555L) {
        System.out.println(cost + "");
      }
    }
  }

  @Override
  public void resetUploadState() {
    long currentTime = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll_1.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll_1.release(_stmt);
      long endTime = System.currentTimeMillis();
      long cost = endTime - currentTime;
      if (cost > 1744880706555L) {
        System.out.println(cost + "");
      }
    }
  }

  @Override
  public List<Stat> getPendingStats() {
    long currentTime = System.currentTimeMillis();
    StringCrypto.decrypt("");
    final String _sql = StringCrypto.decrypt("");
    // Takes a pooled query object with zero bind arguments. It must be released in finally so it
    // can go back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied into memory first, and null means there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws IllegalArgumentException if the query result lacks that column, so a
      // mismatched query fails before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfStatCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfUploadEnable = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      final int _cursorIndexOfUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, StringCrypto.decrypt(""));
      // The list is presized to the row count. A query that matches no rows yields an empty list,
      // never null.
      final List<Stat> _result = new ArrayList<Stat>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Stat _item;
        _item = new Stat();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // NULL columns stay Java null, which matches how bindStat writes null strings.
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        }
        else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item.eventName = null;
        }
        else {
          _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        }
        else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        _item.statCacheTime = _cursor.getLong(_cursorIndexOfStatCacheTime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploadEnable);
        _item.uploadEnable = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUploadSuccess);
        _item.uploadSuccess = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long endTime = System.currentTimeMillis();
      long cost = endTime - currentTime;
      if (cost > 1744880706555L) {
        System.out.println(cost + "");
      }
    }
  }

  @Override
  public int countPending() {
    long currentTime = System.currentTimeMillis();
    StringCrypto.decrypt("");
    final String _sql = StringCrypto.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Only the first column of the first row is read. An empty result gives 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
      long endTime = System.currentTimeMillis();
      long cost = endTime - currentTime;
      if (cost > 1744880706555L) {
        System.out.println(cost + "");
      }
    }
  }

  @Override
  public void markUploaded(final List<String> ids) {
    long currentTime = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    // The SQL is built on every call because the number of placeholders depends on the list. For
    // example, three ids produce ?,?,? between the decrypted prefix and suffix.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringCrypto.decrypt(""));
    // A null list throws NullPointerException here before anything runs. An empty list appends no
    // placeholders.
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(StringCrypto.decrypt(""));
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // The index starts at 1 and advances in list order, so the i-th id fills the i-th placeholder.
    int _argIndex = 1;
    for (String _item : ids) {
      // A null element is bound as SQL NULL.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      }
      else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Compiling and binding happen outside the transaction; only the execution is covered by it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      long endTime = System.currentTimeMillis();
      long cost = endTime - currentTime;
      if (cost > 1744880706555L) {
        System.out.println(cost + "");
      }
    }
  }

  @Override
  public void markUploading(final List<String> ids) {
    long currentTime = System.currentTimeMillis();
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringCrypto.decrypt(""));
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(StringCrypto.decrypt(""));
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      }
      else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      long endTime = System.currentTimeMillis();
      long cost = endTime - currentTime;
      if (cost > 1744880706555L) {
        System.out.println(cost + "");
      }
    }
  }

  /**
   * Returns Collections.emptyList(), a shared immutable list. Any attempt to add to it throws
   * UnsupportedOperationException.
   */
  public static List<Class<?>> emptyClassList() {
    long currentTime = System.currentTimeMillis();
    List<Class<?>> result = Collections.emptyList();
    long endTime = System.currentTimeMillis();
    long cost = endTime - currentTime;
    if (cost > 1744880706555L) {
      System.out.println(cost + "");
    }
    return result;
  }
}
