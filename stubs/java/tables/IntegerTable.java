// Stand-in for the chat SDK's "messages" table (the SDK class is not in the project; the SDK is not
// served by any registry), with the columns that app.ams.MessageStore reads and writes.
package tables;

public class IntegerTable extends TableSchema {
    public IntegerTable() {
        super("messages", "eventId TEXT UNIQUE, originatorId TEXT, encryptVer INTEGER, serverSequence INTEGER, "
                + "dialogId TEXT, text TEXT, contentType TEXT, type INTEGER, status INTEGER, timeStamp INTEGER, "
                + "metadata TEXT");
    }
}
