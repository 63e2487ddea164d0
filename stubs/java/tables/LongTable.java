// Stand-in for the chat SDK's "users" table (the SDK class is not in the project; the SDK is not
// served by any registry): the conversation's participants, joined to messages by originatorId.
package tables;

public class LongTable extends TableSchema {
    public LongTable() {
        super("users", "originatorId TEXT UNIQUE, encryptVer INTEGER, nickname TEXT, profileImage TEXT, description TEXT, firstName TEXT, "
                + "lastName TEXT, phoneNumber TEXT, userType INTEGER, email TEXT, coverImage TEXT");
    }
}
