// Stand-in for the sixth table that app.database.DatabaseManager registers (the SDK class is not in
// the project; the SDK is not served by any registry). No query of the project names this table:
// DatabaseManager only creates, migrates and empties it, so it holds a row id and one value.
package tables;

public class BooleanTable extends TableSchema {
    public BooleanTable() {
        super("boolean_table", "value INTEGER");
    }
}
