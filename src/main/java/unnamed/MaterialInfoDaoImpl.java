/*
 * Reads and writes MaterialInfo rows through Room on one RoomDatabase. The constructor builds two
 * reusable statements: an insertion adapter that binds the seven entity fields to positional
 * parameters, and a shared delete statement with one parameter. The write methods (insert,
 * insertAll, deleteById) run inside a transaction that commits only if the statement finishes
 * without throwing. The read methods take a pooled RoomSQLiteQuery, bind at most one argument, and
 * turn each cursor row into a new MaterialInfo. In finally they close the cursor and release the
 * query. Each method that touches the database first asserts it is not inside a suspending
 * transaction.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talratra.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MaterialInfoDaoImpl implements MaterialInfoDao {
    /**
     * Every statement, query and transaction in this class runs against this database. The caller
     * supplies it and this class never closes it.
     */
    private final RoomDatabase database;

    /**
     * Holds one compiled insert statement that is reused across inserts. Its SQL comes from
     * createQuery and its values from bind.
     */
    private final EntityInsertionAdapter<MaterialInfo> insertionAdapter;

    /**
     * A SharedSQLiteStatement hands out the same compiled statement when it is free, so each
     * acquire must be paired with a release.
     */
    private final SharedSQLiteStatement deleteStatement;

    /**
     * No SQL runs here. Room compiles each statement the first time it is acquired, so errors in
     * the SQL text surface on first use, not at construction.
     */
    public MaterialInfoDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override 
            public String createQuery() {
                long startTime = System.currentTimeMillis();
                // The returned SQL must have exactly seven placeholders, in the order bindEntity
                // fills them: id, sessionId, sourceId, requestId, placementId, insertTime,
                // insertDayInYear.
                String strQuery = StringCipher.decode("");
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744880694121L) {
                    System.out.println(elapsed + "");
                }
                return strQuery;
            }

            // Positions are 1-based and must match createQuery. Each string field is checked
            // because bindString on the Android SQLite statement throws on null, so null fields
            // are written as SQL NULL instead.
            public void bindEntity(SupportSQLiteStatement supportSQLiteStatement, MaterialInfo materialInfo) {
                long startTime = System.currentTimeMillis();
                supportSQLiteStatement.bindLong(1, materialInfo.id);
                if (materialInfo.sessionId == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, materialInfo.sessionId);
                }
                if (materialInfo.sourceId == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, materialInfo.sourceId);
                }
                if (materialInfo.getRequestId() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, materialInfo.getRequestId());
                }
                if (materialInfo.placementId == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, materialInfo.placementId);
                }
                // Both time fields are bound as longs with no null branch. These are the same
                // values the read methods load back with getLong.
                supportSQLiteStatement.bindLong(6, materialInfo.insertTime);
                supportSQLiteStatement.bindLong(7, materialInfo.insertDayInYear);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744880694121L) {
                    System.out.println(elapsed + "");
                }
            }

            // The untyped entry point the adapter calls for each entity. A non-MaterialInfo
            // argument fails the cast with ClassCastException.
            @Override 
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
                long startTime = System.currentTimeMillis();
                bindEntity(supportSQLiteStatement, (MaterialInfo) obj);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744880694121L) {
                    System.out.println(elapsed + "");
                }
            }
        };
        // The SQL returned here must have one placeholder, which deleteById fills with the row id.
        this.deleteStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override 
            public String createQuery() {
                long startTime = System.currentTimeMillis();
                StringCipher.decode("");
                String string = StringCipher.decode("");
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744880694121L) {
                    System.out.println(elapsed + "");
                }
                return string;
            }
        };
    }

    /**
     * Returns the shared immutable empty list, so callers cannot add entries to it.
     */
    public static List<Class<?>> getEntityClasses() {
        long startTime = System.currentTimeMillis();
        List<Class<?>> listEmptyList = Collections.emptyList();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744880694122L) {
            System.out.println(elapsed + "");
        }
        return listEmptyList;
    }

    @Override
	public void insert(MaterialInfo materialInfo) {
        long startTime = System.currentTimeMillis();
        // Throws if called from within a suspending (coroutine) transaction, before any
        // transaction is opened.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter acquires its statement, calls bind, executes the insert and releases the
            // statement. If it throws, setTransactionSuccessful is skipped and endTransaction
            // rolls the insert back.
            this.insertionAdapter.insert(materialInfo);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694121L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Returns every row whose session column matches the argument, as a new list that is empty,
     * not null, when nothing matches.
     */
    @Override
	public List<MaterialInfo> findBySessionId(String str) {
        long startTime = System.currentTimeMillis();
        StringCipher.decode("");
        // Takes a query object from Room's shared pool, sized for one bound argument. It must be
        // released exactly once, which the finally block does, and must not be used afterwards.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire(StringCipher.decode(""), 1);
        // A null argument is bound as SQL NULL instead of calling bindString, which does not
        // accept null.
        if (str == null) {
            roomSQLiteQueryAcquire.bindNull(1);
        } else {
            roomSQLiteQueryAcquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        // With false, the cursor is not copied into memory first. The null cancellation signal
        // means the query cannot be cancelled.
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws IllegalArgumentException, and the finally block still closes the cursor and
            // releases the query.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, StringCipher.decode(""));
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, StringCipher.decode(""));
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, StringCipher.decode(""));
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, StringCipher.decode(""));
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, StringCipher.decode(""));
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, StringCipher.decode(""));
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, StringCipher.decode(""));
            // Sized to the row count so the list does not grow while rows are added.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                MaterialInfo materialInfo = new MaterialInfo();
                // The seven index variables map, in order, to id, sessionId, sourceId, requestId,
                // placementId, insertTime and insertDayInYear. A NULL string column becomes a null
                // field.
                materialInfo.id = cursorQuery.getInt(columnIndexOrThrow);
                if (cursorQuery.isNull(columnIndexOrThrow2)) {
                    materialInfo.sessionId = null;
                } else {
                    materialInfo.sessionId = cursorQuery.getString(columnIndexOrThrow2);
                }
                if (cursorQuery.isNull(columnIndexOrThrow3)) {
                    materialInfo.sourceId = null;
                } else {
                    materialInfo.sourceId = cursorQuery.getString(columnIndexOrThrow3);
                }
                if (cursorQuery.isNull(columnIndexOrThrow4)) {
                    materialInfo.requestId = null;
                } else {
                    materialInfo.requestId = cursorQuery.getString(columnIndexOrThrow4);
                }
                if (cursorQuery.isNull(columnIndexOrThrow5)) {
                    materialInfo.placementId = null;
                } else {
                    materialInfo.placementId = cursorQuery.getString(columnIndexOrThrow5);
                }
                materialInfo.insertTime = cursorQuery.getLong(columnIndexOrThrow6);
                materialInfo.insertDayInYear = cursorQuery.getLong(columnIndexOrThrow7);
                arrayList.add(materialInfo);
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query goes back to the pool, so no open cursor still
            // refers to a query that another caller may reuse.
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694122L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Returns how many rows the delete removed, for example 0 when no row has that id. The int id
     * is widened to long for binding.
     */
    @Override
	public int deleteById(int i) {
        long startTime = System.currentTimeMillis();
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction opens. The finally block releases it
        // even if execution throws, so the next call can reuse it.
        SupportSQLiteStatement supportSQLiteStatementAcquire = this.deleteStatement.acquire();
        supportSQLiteStatementAcquire.bindLong(1, i);
        this.database.beginTransaction();
        try {
            // If this throws, the success flag is never set and endTransaction rolls the delete
            // back.
            int iExecuteUpdateDelete = supportSQLiteStatementAcquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return iExecuteUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(supportSQLiteStatementAcquire);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694122L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Counts rows matching the source argument. A null argument is bound as SQL NULL.
     */
    @Override
	public int countBySourceId(String str) {
        long startTime = System.currentTimeMillis();
        StringCipher.decode("");
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire(StringCipher.decode(""), 1);
        if (str == null) {
            roomSQLiteQueryAcquire.bindNull(1);
        } else {
            roomSQLiteQueryAcquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            // Reads column 0 of the first row. If the query returns no row, the count is 0.
            return cursorQuery.moveToFirst() ? cursorQuery.getInt(0) : 0;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694122L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Same pooled-query, mapping and cleanup path as findBySessionId, but the day number is bound
     * as a long. A null argument is not possible here.
     */
    @Override
	public List<MaterialInfo> findByDayInYear(int i) {
        long startTime = System.currentTimeMillis();
        StringCipher.decode("");
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire(StringCipher.decode(""), 1);
        roomSQLiteQueryAcquire.bindLong(1, i);
        this.database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, StringCipher.decode(""));
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, StringCipher.decode(""));
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, StringCipher.decode(""));
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, StringCipher.decode(""));
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, StringCipher.decode(""));
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, StringCipher.decode(""));
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, StringCipher.decode(""));
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                MaterialInfo materialInfo = new MaterialInfo();
                materialInfo.id = cursorQuery.getInt(columnIndexOrThrow);
                if (cursorQuery.isNull(columnIndexOrThrow2)) {
                    materialInfo.sessionId = null;
                } else {
                    materialInfo.sessionId = cursorQuery.getString(columnIndexOrThrow2);
                }
                if (cursorQuery.isNull(columnIndexOrThrow3)) {
                    materialInfo.sourceId = null;
                } else {
                    materialInfo.sourceId = cursorQuery.getString(columnIndexOrThrow3);
                }
                if (cursorQuery.isNull(columnIndexOrThrow4)) {
                    materialInfo.requestId = null;
                } else {
                    materialInfo.requestId = cursorQuery.getString(columnIndexOrThrow4);
                }
                if (cursorQuery.isNull(columnIndexOrThrow5)) {
                    materialInfo.placementId = null;
                } else {
                    materialInfo.placementId = cursorQuery.getString(columnIndexOrThrow5);
                }
                materialInfo.insertTime = cursorQuery.getLong(columnIndexOrThrow6);
                materialInfo.insertDayInYear = cursorQuery.getLong(columnIndexOrThrow7);
                arrayList.add(materialInfo);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694122L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Writes the whole list in one transaction, so it is all or nothing. For example, if the third
     * of five entities fails, the first two are rolled back as well. An empty list inserts nothing
     * and the empty transaction commits.
     */
    @Override
	public void insertAll(List<MaterialInfo> list) {
        long startTime = System.currentTimeMillis();
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694122L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Returns every row, mapped the same way as the filtered queries.
     */
    @Override
	public List<MaterialInfo> getAll() {
        long startTime = System.currentTimeMillis();
        StringCipher.decode("");
        // The pooled query is sized for zero arguments, so nothing is bound before it runs.
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire(StringCipher.decode(""), 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, StringCipher.decode(""));
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, StringCipher.decode(""));
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, StringCipher.decode(""));
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, StringCipher.decode(""));
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, StringCipher.decode(""));
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, StringCipher.decode(""));
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, StringCipher.decode(""));
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                MaterialInfo materialInfo = new MaterialInfo();
                materialInfo.id = cursorQuery.getInt(columnIndexOrThrow);
                if (cursorQuery.isNull(columnIndexOrThrow2)) {
                    materialInfo.sessionId = null;
                } else {
                    materialInfo.sessionId = cursorQuery.getString(columnIndexOrThrow2);
                }
                if (cursorQuery.isNull(columnIndexOrThrow3)) {
                    materialInfo.sourceId = null;
                } else {
                    materialInfo.sourceId = cursorQuery.getString(columnIndexOrThrow3);
                }
                if (cursorQuery.isNull(columnIndexOrThrow4)) {
                    materialInfo.requestId = null;
                } else {
                    materialInfo.requestId = cursorQuery.getString(columnIndexOrThrow4);
                }
                if (cursorQuery.isNull(columnIndexOrThrow5)) {
                    materialInfo.placementId = null;
                } else {
                    materialInfo.placementId = cursorQuery.getString(columnIndexOrThrow5);
                }
                materialInfo.insertTime = cursorQuery.getLong(columnIndexOrThrow6);
                materialInfo.insertDayInYear = cursorQuery.getLong(columnIndexOrThrow7);
                arrayList.add(materialInfo);
            }
            return arrayList;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694122L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Counts rows matching the session argument, following the same path as countBySourceId. A
     * null argument is bound as SQL NULL.
     */
    @Override
	public int countBySessionId(String str) {
        long startTime = System.currentTimeMillis();
        StringCipher.decode("");
        RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire(StringCipher.decode(""), 1);
        if (str == null) {
            roomSQLiteQueryAcquire.bindNull(1);
        } else {
            roomSQLiteQueryAcquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursorQuery = DBUtil.query(this.database, roomSQLiteQueryAcquire, false, null);
        try {
            // No row in the result yields 0 instead of an exception.
            return cursorQuery.moveToFirst() ? cursorQuery.getInt(0) : 0;
        } finally {
            cursorQuery.close();
            roomSQLiteQueryAcquire.release();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744880694122L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
