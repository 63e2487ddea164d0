/*
 * A plain insert of its values; after the row is written, notifyRowInserted passes the new row id
 * to the listener if one was set.
 */
package db.operation;

import android.content.ContentValues;

public class InsertOperation extends WriteOperation {

	public InsertOperation(ContentValues values) {
		super(values);
	}

	@Override
	public int getType() {
		return WriteOperation.TYPE_INSERT;
	}

	@Override
	public void notifyRowInserted(long newRowID) {
		if (null != listener) {
			listener.onRowInserted(newRowID);
		}
	}

}
