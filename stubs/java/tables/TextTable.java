// Stand-in for the chat SDK's "dialogs" table (the SDK class is not in the project; the SDK is not
// served by any registry), with the columns that app.ams.Dialog2 reads and
// app.messages2.OfflineDialogRepository writes.
package tables;

public class TextTable extends TableSchema {
    public TextTable() {
        super("dialogs", "dialog_id TEXT, conversation_id TEXT, brand_id TEXT, target_id TEXT, state INTEGER, "
                + "ttr_type INTEGER, dialog_type TEXT, channel_type TEXT, unread_msg_count INTEGER, "
                + "start_timestamp INTEGER, end_timestamp INTEGER, request_id INTEGER, last_server_sequence INTEGER, assigned_agent_id TEXT");
    }
}
