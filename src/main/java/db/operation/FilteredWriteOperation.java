/*
 * Carries the values for an update limited by a where clause with positional arguments, reported
 * as TYPE_FILTERED_UPDATE. It keeps the inherited no-op notifyRowInserted, so an instance of this
 * exact class ignores any listener set on it.
 */
package db.operation;

import android.content.ContentValues;

public class FilteredWriteOperation extends WriteOperation {

	public String whereClause;
	public String[] whereArgs;

	public FilteredWriteOperation(ContentValues values, String whereClause, String[] whereArgs) {
		super(values);
		this.whereClause = whereClause;
		this.whereArgs = whereArgs;
	}

	@Override
	public int getType() {
		return WriteOperation.TYPE_FILTERED_UPDATE;
	}

	public String[] getWhereArgs() {
		return whereArgs;
	}

	public String getWhereClause() {
		return whereClause;
	}
}
