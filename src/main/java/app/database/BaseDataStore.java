/*
 * Gives each subclass one DbTable, bound to the shared DatabaseManager helper and named by the
 * constructor's table name.
 */
package app.database;

/**
 * Wrapper for (single) table class
 */
public abstract class BaseDataStore {
    public final DbTable table;
    public BaseDataStore(String tableName){
        // Calling getInstance here builds the manager on first use, and that also opens the
        // database file.
        table = new DbTable(DatabaseManager.getInstance().getDatabaseHelper());
        table.setTableName(tableName);
    }

    public DbTable getTable() {
        return table;
    }
}
