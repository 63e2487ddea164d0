/*
 * Base for queued database writes: each subclass reports one of the three TYPE constants so a
 * consumer can choose how to apply its values, and an optional RowIdListener receives the new row
 * id for writes that can insert.
 */
package db.operation;

import android.content.ContentValues;

public abstract class WriteOperation {

	public static final int TYPE_INSERT = 0;
	public static final int TYPE_FILTERED_UPDATE = 1;
	public static final int TYPE_UPSERT = 2;

	public ContentValues values;
	public RowIdListener listener;

	public WriteOperation(ContentValues values) {
		this.values = values;
	}

	public ContentValues getValues() {
		return values;
	}

	/**
	 * Does nothing by default; InsertOperation and UpsertOperation override it to call the
	 * listener after a null check, since the listener may never be set.
	 */
	public void notifyRowInserted(long newRowID) {
		return;
	}
	
	public void setListener(RowIdListener listener) {
		this.listener = listener;
	}

	public abstract int getType();

	public interface RowIdListener {
		public void onRowInserted(long newRowID);
	}
}
