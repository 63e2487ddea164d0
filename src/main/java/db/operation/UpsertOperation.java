/*
 * Upsert carrying two value sets: the row values, stored as the inherited values, and separate
 * update values, plus the inherited where clause and arguments. It reports TYPE_UPSERT and passes
 * an inserted row id to the listener when one is set.
 */
package db.operation;

import android.content.ContentValues;

public class UpsertOperation extends FilteredWriteOperation {

    public ContentValues updateValues;

    /**
     * Update values come first and row values second; only the row values go to the parent, so
     * they are what getValues and getRowValues return.
     */
    public UpsertOperation( ContentValues updateValues, ContentValues rowValues, String where, String[] whereArgs) {
        super(rowValues, where, whereArgs);
        this.updateValues = updateValues;
    }

    @Override
    public int getType() {
        return WriteOperation.TYPE_UPSERT;
    }

    @Override
    public void notifyRowInserted(long newRowID) {
        if (null != listener) {
            listener.onRowInserted(newRowID);
        }
    }

    public ContentValues getUpdateValues() {
        return updateValues;
    }

    public ContentValues getRowValues() {
        return getValues();
    }
}
