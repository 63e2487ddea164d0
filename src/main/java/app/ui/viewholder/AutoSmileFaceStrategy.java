package app.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import app.ams.ChatMessage;
import app.message.Message2;
import app.messages.SecondaryTimestampViewHolder;
import co.uk.Nationwide.Mobile.R;
import messaging.MessagingFacade;

/**
 * Base row of a message that the consumer sent: its bubble, the caption under a shared file, and
 * the sending status that the row's spoken description ends with.
 */
public abstract class AutoSmileFaceStrategy extends SecondaryTimestampViewHolder {
    public final ChatMessage.ConsumerType messageType;
    public final TextView caption;
    public final View contentView;
    /** The bubble, under the name that a voice row describes it by. */
    public final View messageView;

    public AutoSmileFaceStrategy(View itemView, ChatMessage.ConsumerType messageType) {
        super(itemView);
        this.messageType = messageType;
        caption = itemView.findViewById(R.id.messageCaption);
        contentView = itemView.findViewById(R.id.messageContent);
        messageView = contentView;
    }

    /** The row's spoken description is made again from what it shows now. */
    public void refreshDescription() {
        updateContentDescription();
    }

    public void setAccessibilityText(String text) {
        setAccessibilityLabel(text);
    }

    /** The time that the row's description reads; "" while timestamps are off or the row is unbound. */
    public String getTimeDescription() {
        return timestamp == null ? "" : timestamp;
    }

    /** Sends the failed message of the row again; gives how many messages went back to be sent. */
    public int resend(Message2 failedMessage, ChatMessage.ConsumerType messageType) {
        return MessagingFacade.getInstance().getManager().resendMessageWithDialog(failedMessage.getEventId(),
                failedMessage.getDialogId(), -1, messageType, false);
    }

    @Override
    public void updateContentDescription() {
        setAccessibilityLabel(caption.getText() + ", " + getStatusText());
    }

    /** How far the message got (sent, read...), as the row's description reads it; "" before it is sent. */
    public String getStatusText() {
        if (sendingStatus == null) {
            return "";
        }
        return itemView.getResources().getStringArray(R.array.chat_message_status)[sendingStatus.ordinal()];
    }

    public void updateCaption(String text) {
        caption.setText(text);
    }

    /** The row is bound to no message any more: its scheduled refreshes stop. */
    public void onUnbind() {
        release();
    }

    /** Clears what the row showed, before it is bound to another message. */
    public void reset() {
        caption.setText("");
        sendingStatus = null;
    }

    /** The row's height for the message, when the row knows it before layout; 0 when it does not. */
    public int getLayoutHeight(Message2 message, ChatMessage.ConsumerType viewType) {
        return 0;
    }
}
