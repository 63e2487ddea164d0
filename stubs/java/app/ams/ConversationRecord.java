// Stand-in for the chat SDK's conversation row (the SDK class is not in the project; the SDK is not
// served by any registry), written from app.ams.MessageStore's calls: whether the
// post-conversation flow already ran for a row of the "conversations" table (its "processed"
// column; a table without it has processed none).
package app.ams;

import android.database.Cursor;

public class ConversationRecord {
    private final boolean processed;

    public ConversationRecord(Cursor cursor) {
        int index = cursor.getColumnIndex("processed");
        processed = index >= 0 && cursor.getInt(index) != 0;
    }

    public boolean isProcessed() {
        return processed;
    }
}
