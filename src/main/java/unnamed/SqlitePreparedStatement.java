/*
 * A prepared SQLite statement that queues bound parameters and runs them as a batch. The
 * constructor prepares the SQL through the connection's DB and reads the column and parameter
 * counts from the handle. bindObject and bindDate fill batchParams, and executeBatch sends
 * batchCount rows and then resets the batch.
 */
package unnamed;

import java.sql.Date;
import java.sql.SQLException;
import java.util.Calendar;

import org.sqlite.core.DB;
import org.sqlite.date.FastDateFormat;

/**
 * A prepared statement.
 */
public abstract class SqlitePreparedStatement extends Statement {

    public int columnCount;
    public int parameterCount;
    public int batchCount;

    public SqlitePreparedStatement(Connection conn, String sql) throws SQLException {
        super(conn);
        this.sql = sql;

        DB db = conn.getDatabase();
        db.渆渆嚫曓嚫曓曓垜渆垜(this);
        safePtr.pointer = db.曓曓渆渆曓嚫曓(handle);

        columnCount = db.column_count(handle);
        parameterCount = db.bind_parameter_count(handle);

        batchCount = 0;

        batchParams = null;
        batchPos = 0;
    }

    @Override
    public void clearBatch() throws SQLException {
        super.clearBatch();
        batchCount = 0;
    }

    @Override
    public int[] executeBatch() throws SQLException {
        // With nothing queued it returns an empty array without calling the database. Otherwise
        // clearBatch runs in finally, so the batch resets even if execution throws.
        if (batchCount == 0) {
            return new int[0];
        }

        try {
            return conn.getDatabase().executeBatch(handle, batchCount, batchParams, conn.getAutoCommit());
        } finally {
            clearBatch();
        }
    }

    @Override
    public int getUpdateCount() throws SQLException {
        // Returns -1 when there is no handle, the statement is closed, or its pointer is no longer
        // open.
        if (handle == 0 || closed || !safePtr.isOpen()) {
            return -1;
        }

        return conn.getDatabase().changes();
    }

    public void bindDate(int pos, Long v, Calendar cal) throws SQLException {
        ColumnType type = conn.getColumnType();

        switch (type.getType()) {
            case TEXT:
                bindObject(pos, FastDateFormat.getInstance(type.getDateFormat(), cal.getTimeZone()).format(new Date(v)));
                break;
            case REAL:
                // convert to julian date
                bindObject(pos, new Double(((double) v / 8.64E07) + 2.4405875E06));
                break;
            default:
                // Integer division: v = 1500 with a multiplier of 1000 binds 1, and the remainder
                // is dropped.
                bindObject(pos, new Long(v / type.getTimeMultiplier()));
                break;
        }
    }

    public void bindObject(int pos, Object v) throws SQLException {
        checkOpen();

        if (batchParams == null) {
            batchParams = new Object[parameterCount];
        }

        // pos is 1-based, so with batchPos 0, pos 1 writes slot 0. The array is created on the
        // first bind with parameterCount slots.
        batchParams[batchPos + pos - 1] = v;
    }
}
