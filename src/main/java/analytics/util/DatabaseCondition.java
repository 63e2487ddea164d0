/*
 * Single-method predicate over a possibly null SQLiteDatabase, implementable as a lambda.
 */
package analytics.util;

import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

@FunctionalInterface
public interface DatabaseCondition {
    boolean matches(@Nullable SQLiteDatabase sQLiteDatabase);
}
