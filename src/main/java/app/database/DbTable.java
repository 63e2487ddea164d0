package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.logging2.EvdeDexLog;

import db.operation.FilteredWriteOperation;
import db.operation.UpsertOperation;
import db.operation.WriteOperation;

import java.util.List;

/**
 * Wrapper of android DB access functions for a single table.
 */
public class DbTable implements Cloneable {

    public final DatabaseManager.DatabaseHelper dbHelper;
    public String tableName;

    /**
     * The table name is not set here; setTableName must run before any query or write, as every
     * method passes tableName straight to SQLite.
     */
    public DbTable(DatabaseManager.DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }


    /**
     * Perform SQL insert query
     *
     * @param contentValues - content values of row inserted
     */
    public long insert(ContentValues contentValues) {
        // Returns the new row id, or -1 when SQLite reports an error.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.insert(tableName, null, contentValues);
    }

    /**
     * Inserts a new row to the table, or updates the row if where conditions met
     *
     * @param insertContentValues values inserted when no row matches
     * @param updateContentValues values updated when a row matches
     * @param whereClause         where condition
     * @param selectionArgs       where condition args
     */
    public long insertOrUpdate(ContentValues insertContentValues, ContentValues updateContentValues, String whereClause, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId;
        // If the inner call throws, setTransactionSuccessful is skipped, so endTransaction rolls
        // the write back and the exception still reaches the caller.
        try {
            db.beginTransaction();
            EvdeDexLog.instance.debug("DBUtilities", "insertOrUpdate started");
            rowId = insertOrUpdateInTransaction(db, insertContentValues, updateContentValues, whereClause, selectionArgs);
            db.setTransactionSuccessful();

        } finally {
            // A failure while ending the transaction is logged and passed on to the caller.
            try {
                db.endTransaction();
            } catch (Exception e) {
                EvdeDexLog.instance.warning("DBUtilities", "Error while ending transaction: ", e);
                throw e;
            }
        }
        return rowId;
    }

    /**
     * Begins no transaction of its own; both callers in this class wrap it in one so the lookup
     * and the write see the same rows. Returns -1 after an update, and also when the insert is
     * dropped by a conflict, so -1 alone does not say which path ran.
     */
    public final long insertOrUpdateInTransaction(SQLiteDatabase db, ContentValues insertContentValues, ContentValues updateContentValues, String whereClause, String[] selectionArgs) {
        long rowId;
        Cursor c = db.query(tableName, null, whereClause, selectionArgs, null, null, null);
        try {
        if (c.moveToFirst() && c.getCount() > 0) {
            EvdeDexLog.instance.debug("DBUtilities", "insertOrUpdate: update");
            //item exist
            db.update(tableName, updateContentValues, whereClause, selectionArgs);
            rowId = -1;

        } else {
            EvdeDexLog.instance.debug("DBUtilities", "insertOrUpdate: insert");
            //item doesn't exist
            rowId = db.insertWithOnConflict(tableName, null, insertContentValues, SQLiteDatabase.CONFLICT_IGNORE);

        }
        } finally {
            c.close();
        }
        return rowId;
    }

    /**
     * Returns -1 instead of throwing when a constraint conflict drops the row.
     */
    public long insertIgnore(ContentValues contentValues) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.insertWithOnConflict(tableName, null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * @param alias   table alias name, appended to the table name in the query
     * @param columns - The columns to return. null returns all columns
     * @param where   - The SQL WHERE clause (excluding the WHERE itself). Passing null will return all rows for the given table.
     * @param args    - You may include ?s in the where clause, which will be replaced by the values from selectionArgs.
     *                The values will be bound as Strings.
     * @param groupBy - A filter declaring how to group rows, formatted as an SQL GROUP BY clause (excluding the GROUP BY itself).
     *                Passing null will cause the rows to not be grouped.
     * @param having  - A filter declare which row groups to include in the cursor, if row grouping is being used,
     *                formatted as an SQL HAVING clause (excluding the HAVING itself). Passing null will cause all row groups to be included,
     *                and is required when row grouping is not being used.
     * @param orderBy - How to order the rows, formatted as an SQL ORDER BY clause (excluding the ORDER BY itself).
     *                Passing null will use the default sort order, which may be unordered.
     * @param limit   - Limits the number of rows returned by the query, formatted as LIMIT clause.
     * @return A Cursor object, which is moved to the first entry. Note that Cursors are not synchronized,
     * see the documentation for more details.
     */
    public Cursor queryWithJoin(String alias, String[] columns, String where, String[] args, String groupBy, String having, String orderBy, String limit) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The alias follows the table name after a space, so for table "items" and alias "i" the
        // query reads FROM items i and the where clause can use i.column.
        Cursor c = db.query(tableName + " " + alias, columns, where, args, groupBy, having, orderBy, limit);
        if (c != null) {
            // Positions the cursor on the first row so callers can read it at once; on an empty
            // result this returns false and there is no row to read.
            c.moveToFirst();
        }
        return c;
    }

    /**
     * Query the given table, returning a Cursor over the result set.
     *
     * @param columns  - The columns to return. null returns all columns
     * @param where    - The SQL WHERE clause (excluding the WHERE itself). Passing null will return all rows for the given table.
     * @param args     - You may include ?s in the where clause, which will be replaced by the values from selectionArgs.
     *                 The values will be bound as Strings.
     * @param groupBy  - A filter declaring how to group rows, formatted as an SQL GROUP BY clause (excluding the GROUP BY itself).
     *                 Passing null will cause the rows to not be grouped.
     * @param having   - A filter declare which row groups to include in the cursor, if row grouping is being used,
     *                 formatted as an SQL HAVING clause (excluding the HAVING itself). Passing null will cause all row groups to be included,
     *                 and is required when row grouping is not being used.
     * @param sortType - How to order the rows, formatted as an SQL ORDER BY clause (excluding the ORDER BY itself).
     *                 Passing null will use the default sort order, which may be unordered.
     * @return A Cursor object, which is moved to the first entry. Note that Cursors are not synchronized,
     * see the documentation for more details.
     */
    public Cursor query(String[] columns, String where, String[] args,
                         String groupBy, String having, String sortType) {
        // Same as queryWithLimit with no limit.
        return queryWithLimit(columns, where, args, groupBy, having, sortType, null);
    }


    /**
     * Query the given table, returning a Cursor over the result set.
     *
     * @param columns  - The columns to return. null returns all columns
     * @param where    - The SQL WHERE clause (excluding the WHERE itself). Passing null will return all rows for the given table.
     * @param args     - You may include ?s in the where clause, which will be replaced by the values from selectionArgs.
     *                 The values will be bound as Strings.
     * @param groupBy  - A filter declaring how to group rows, formatted as an SQL GROUP BY clause (excluding the GROUP BY itself).
     *                 Passing null will cause the rows to not be grouped.
     * @param having    - A filter declare which row groups to include in the cursor, if row grouping is being used,
     *                 formatted as an SQL HAVING clause (excluding the HAVING itself). Passing null will cause all row groups to be included,
     *                 and is required when row grouping is not being used.
     * @param sortType - How to order the rows, formatted as an SQL ORDER BY clause (excluding the ORDER BY itself).
     *                 Passing null will use the default sort order, which may be unordered.
     * @param limitString - Limits the number of rows returned by the query, formatted as LIMIT clause.
     * @return A Cursor object, which is moved to the first entry. Note that Cursors are not synchronized,
     * see the documentation for more details.
     */

    public Cursor queryWithLimit(String[] columns, String where, String[] args, String groupBy, String having, String sortType, String limitString) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor c = db.query(tableName, columns, where, args, groupBy, having, sortType, limitString);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    /**
     * This method is same as rawQuery but receive List<Object> instead of String[].
     * notes:
     * (1) {@link Object#toString()} is called to convert each object from the list.
     * (2)Binding ByteArrays objects in selectionArgs is not supported.
     * </br>
     * Runs the provided SQL and returns a {@link Cursor} over the result set.
     *
     * @param sql           - the SQL query. The SQL string must not be ; terminated
     * @param selectionArgs - You may include ?s in where clause in the query,
     *                      which will be replaced by the values from selectionArgs. The
     *                      values will be bound as Strings.
     * @return A {@link Cursor} object, which is positioned before the first entry. Note that
     * {@link Cursor}s are not synchronized, see the documentation for more details.
     */
    public Cursor rawQueryList(String sql, List<Object> selectionArgs) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Each argument is converted with toString, so a null element throws a
        // NullPointerException before the query runs. Unlike the query methods, the returned
        // cursor is not moved to the first row.
        String[] selectionArgsStrings = new String[selectionArgs.size()];
        for (int i = 0; i < selectionArgs.size(); i++) {
            selectionArgsStrings[i] = selectionArgs.get(i).toString();
        }

        return db.rawQuery(sql, selectionArgsStrings);
    }

    /**
     * Same as {@link #rawQueryList(String, List)} but receives varargs, converted with {@link String#valueOf(Object)}
     */
    public Cursor rawQueryArgs(String sql, Object... selectionArgs) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] selectionArgsStrings = new String[selectionArgs.length];
        for (int i = 0; i < selectionArgs.length; i++) {
            // String.valueOf turns a null argument into the text "null" rather than throwing, so
            // it binds as that string, not as SQL NULL.
            selectionArgsStrings[i] = String.valueOf(selectionArgs[i]);
        }

        return db.rawQuery(sql, selectionArgsStrings);
    }


    /**
     * Delete the given table given where clause and where arguments
     *
     * @param where     - The SQL WHERE clause (excluding the WHERE itself). Passing null will return all rows for the given table.
     * @param selection - You may include ?s in the where clause, which will be replaced by the values from selectionArgs.
     *                  The values will be bound as Strings.
     */
    public int delete(String where, String[] selection) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // With a null where clause every row in the table is deleted. Returns the number of rows
        // removed.
        return db.delete(tableName, where, selection);

    }

    /**
     * Insert one Table row
     * <ul>
     * <li>If row is not exist - new record added to DB</li>
     * <li>If row exists - existing row is replaced by new one</li>
     * </ul>
     *
     * @param contentValues - content of the row - one record
     */
    public long replace2(ContentValues contentValues) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns the row id, or -1 on error.
        return db.replace(tableName, null, contentValues);
    }

    /**
     * Perform list of specified write operations within a single transaction
     * <p>In case of SQLiteDatabase problem during transaction, SQLiteDatabase.endTransaction() will be called with no success</p>
     *
     * @param writeOperations list of write operations
     */
    public void executeOperations(List<WriteOperation> writeOperations) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            EvdeDexLog.instance.debug("DBUtilities", "Transaction started");

            // Any exception in this loop skips setTransactionSuccessful, so all earlier operations
            // in the batch are rolled back together and the exception propagates.
            for (WriteOperation writeOperation : writeOperations) {
                long rowId;
                int writeOperationType = writeOperation.getType();
                // Type codes: 0 insert, 1 update, 2 upsert; any other type is skipped without
                // error.
                switch (writeOperationType) {
                    case 0: // insert
                        // A conflict makes this -1, and the operation is still notified with that
                        // value.
                        rowId = db.insertWithOnConflict(tableName, null, writeOperation.getValues(), SQLiteDatabase.CONFLICT_IGNORE);
                        writeOperation.notifyRowInserted(rowId);
                        break;
                    case 1: // update
                        // An update must be a FilteredWriteOperation; any other class throws
                        // ClassCastException here and rolls back the batch.
                        FilteredWriteOperation filteredWriteOperation = (FilteredWriteOperation) writeOperation;
                        db.update(tableName, filteredWriteOperation.getValues(), filteredWriteOperation.getWhereClause(), filteredWriteOperation.getWhereArgs());
                        break;
                    case 2: // upsert
                        UpsertOperation upsertOperation = (UpsertOperation) writeOperation;
                        ContentValues updateContentValues = upsertOperation.getUpdateValues();
                        ContentValues insertValues = upsertOperation.getRowValues();
                        // Update values overwrite row values on shared keys: row {a=1, b=2} plus
                        // update {b=5} gives {a=1, b=5}.
                        insertValues.putAll(updateContentValues);

                        rowId = insertOrUpdateInTransaction(db, insertValues, updateContentValues, upsertOperation.getWhereClause(), upsertOperation.getWhereArgs());
                        if (rowId != -1) {      //only notify on insert action
                            upsertOperation.notifyRowInserted(rowId);
                        }
                        break;
                }
            }

            db.setTransactionSuccessful();
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
                EvdeDexLog.instance.warning("DBUtilities", "Error while ending transaction: ", e);
                throw e;
            }
        }

    }

    /**
     * Updates the rows matching the where clause.
     *
     * @return The number of rows affected
     */
    public int update(ContentValues row, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns the number of rows changed; zero when nothing matches.
        return db.update(tableName, row, whereClause, whereArgs);
    }

}
