// Stand-in for the chat SDK's "conversations" table (the SDK class is not in the project; the SDK
// is not served by any registry), with the columns that app.ams.Conversation reads and
// app.messages2.OfflineConversationRepository writes.
package tables;

public class RealTable extends TableSchema {
    public RealTable() {
        super("conversations", "conversation_id TEXT, brand_id TEXT, target_id TEXT, state INTEGER, ttr_type INTEGER, "
                + "unread_msg_count INTEGER, start_timestamp INTEGER, end_timestamp INTEGER, request_id INTEGER");
    }
}
