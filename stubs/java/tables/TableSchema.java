// Stand-in for the chat SDK's table definition (the SDK class is not in the project; the SDK is not
// served by any registry), written from app.database.DatabaseManager's calls: each table of the
// chat database ("lp_infra_tables.db") gives its name, the SQL that creates it, and migrates itself
// between database versions. The tables' columns are the ones the project's queries name.
package tables;

import android.database.sqlite.SQLiteDatabase;

public abstract class TableSchema {

    private final String tableName;
    private final String columns;

    protected TableSchema(String tableName, String columns) {
        this.tableName = tableName;
        this.columns = columns;
    }

    public String getTableName() {
        return tableName;
    }

    public String getName() {
        return tableName;
    }

    public String getCreateSql() {
        return "CREATE TABLE IF NOT EXISTS " + tableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + columns + ")";
    }

    /** A table older than this version holds nothing worth keeping: it is made afresh. */
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
            db.execSQL(getCreateSql());
        }
    }
}
