/*
 * Owns the single SQLiteOpenHelper for "lp_infra_tables.db" and the list of table schemas it
 * creates and upgrades. getInstance builds the manager lazily. The constructor registers six
 * TableSchema objects and only then opens a writable database, which makes the helper run onCreate
 * or onUpgrade over that list. removeDatabase closes and deletes the file and clears the
 * singleton. deleteAllData empties the tables but keeps the file. closeDatabase stops the database
 * executor before closing the helper.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import app.core.AppContextHolder;
import app.core.Callback2;
import app.logging2.EvdeDexLog;

import tables.BlobTable;
import tables.BooleanTable;
import tables.IntegerTable;
import tables.LongTable;
import tables.RealTable;
import tables.TableSchema;
import tables.TextTable;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {
    /**
     * volatile so that a thread passing the unlocked check sees a fully built manager.
     */
    public static volatile DatabaseManager instance;
    public DatabaseHelper helper;
    /**
     * Filled by addTable; onCreate, onUpgrade and deleteAllData all iterate it.
     */
    public List<TableSchema> tables = new ArrayList<>();

    /**
     * Singleton access
     */
    public static DatabaseManager getInstance() {
        // The outer check skips the lock once an instance exists; the inner one, under the lock,
        // stops two threads from both constructing a manager.
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }


    public DatabaseManager() {
        helper = new DatabaseHelper();

        /* add tables below */
        LongTable longTable = new LongTable();
        RealTable realTable = new RealTable();
        TextTable textTable = new TextTable();
        IntegerTable integerTable = new IntegerTable();
        BooleanTable booleanTable = new BooleanTable();
        BlobTable blobTable = new BlobTable();

        addTable(longTable);
        addTable(realTable);
        addTable(textTable);
        addTable(integerTable);
        addTable(booleanTable);
        addTable(blobTable);
        // Opening here runs onCreate for a new file or onUpgrade when the stored version is below
        // 7, and both iterate tables, so this must follow the addTable calls.
        helper.getWritableDatabase();
    }

    public void removeDatabase() {
        EvdeDexLog.instance.debug("DatabaseManager", "removing db");

        helper.close();
        AppContextHolder.instance.getAppContext().deleteDatabase("lp_infra_tables.db");
        // Cleared so that the next getInstance builds a new manager and helper, which recreates
        // the file.
        instance = null;
    }

    public void deleteAllData() {
        EvdeDexLog.instance.debug("DatabaseManager", "deleting db");

        for (TableSchema table : tables) {
            // A null where clause deletes every row of the table.
            helper.getWritableDatabase().delete(table.getTableName(), null, new String[]{});
        }
        // sqlite_sequence holds the AUTOINCREMENT counters, so clearing it makes new ids start
        // again from the beginning.
        helper.getWritableDatabase().delete("sqlite_sequence", null, new String[]{});
        helper.getWritableDatabase().delete("android_metadata", null, new String[]{});
    }

    public DatabaseHelper getDatabaseHelper() {
        return helper;
    }

    public final void addTable(@NonNull TableSchema tab){
        tables.add(tab);
    }


    /**
     * Closes db. Calling this method is not mandatory, it should be used when for any reason the app wants to close the db
     */
    public void closeDatabase() {
        // Both outcomes close the helper, so the database is closed even when stopping the
        // executor throws.
        DataBaseExecutor.shutdown(new Callback2<Void, Exception>() {
            @Override
            public void onError(Exception value) {
                helper.close();
                EvdeDexLog.instance.info("DatabaseManager", "closed db.");

            }

            @Override
            public void onSuccess(Void value) {
                helper.close();
                EvdeDexLog.instance.info("DatabaseManager", "closed db.");

            }
        });
    }

    /**
     * DB Helper
     * <p>
     * Create, upgrade, etc the DB </p>
     */

    public class DatabaseHelper extends SQLiteOpenHelper {
        public final String TAG = "DatabaseHelper";

        @VisibleForTesting
        public DatabaseHelper() {
            // The version 7 is compared with the version stored in the file to choose between
            // onCreate and onUpgrade.
            super(AppContextHolder.instance.getAppContext(), "lp_infra_tables.db", null, 7);
            EvdeDexLog.instance.info(TAG, "initializing db...");
        }


        @Override
        public void onCreate(SQLiteDatabase db) {
            // tables belongs to the enclosing manager, so it has to be filled before the database
            // is first opened.
            for (TableSchema t : tables) {
                EvdeDexLog.instance.debug(TAG, "Creating table " + t.getName());
                db.execSQL(t.getCreateSql());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
            EvdeDexLog.instance.debug(TAG, "Upgrading DB oldVersion = " + oldVersion + " newVersion = " + newVersion);
            for (TableSchema t : tables) {
                EvdeDexLog.instance.debug(TAG, "Upgrading table " + t.getName());
                // Each schema receives both version numbers and decides its own migration steps.
                t.upgrade(sQLiteDatabase, oldVersion, newVersion);
            }
        }
    }

}
