package app.bot.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.chat.message.SenderNameViewHolder;
import app.message.Message2;
import app.tint.ThemeTinter;
import co.uk.Nationwide.Mobile.R;
import links.LinkMovementHandler;
import ui.selection.SelectionHandler;

/**
 * Base row of a bot message: its text, which the user can copy, the description that accessibility
 * services read for it, and taps and long presses that go through the conversation's selection
 * handler while messages are being selected.
 */
public abstract class AutoSmileFaceStrategy extends SenderNameViewHolder {
    public final TextView messageText;
    public final TextView textView;
    @Nullable
    public SelectionHandler selectionHandler;
    @Nullable
    public LinkMovementHandler.LinkListener linkCallback;
    @Nullable
    public String avatarUrl;
    @Nullable
    public String messageId;
    @Nullable
    private String textToCopy;
    /** The row's bubble, and the footer under it that holds the time. */
    public final View contentView;
    public final View footerView;

    public AutoSmileFaceStrategy(View itemView) {
        super(itemView);
        messageText = bodyText;
        textView = bodyText;
        contentView = itemView.findViewById(R.id.messageContent);
        footerView = itemView.findViewById(R.id.messageFooter);
    }

    public boolean isContentVisible() {
        return contentView != null && contentView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void setMessageText2(String text) {
        setTextToCopy(text);
        setMessageText(text);
        updateContentDescription();
    }

    @Override
    public void setContextualActionBehavior(SelectionHandler contextualActionBehavior) {
        selectionHandler = contextualActionBehavior;
    }

    @Override
    public void updateContentDescription() {
        bindAccessibility();
    }

    /** The row's spoken description: sender, text and time. */
    public void bindAccessibility() {
        setAccessibilityText(getSenderName() + ": " + getTextToCopy() + ", " + getTimestamp());
    }

    public void setAccessibilityText(String text) {
        setAccessibilityLabel(text);
    }

    public void announce(String text) {
        itemView.announceForAccessibility(text);
    }

    public String typeDescription() {
        return getContext().getString(R.string.chat_message_type);
    }

    public String linkDescription() {
        return getContext().getString(R.string.chat_link_action);
    }

    public void setTextToCopy(@Nullable String text) {
        textToCopy = text;
    }

    public String getTextToCopy() {
        return textToCopy == null ? "" : textToCopy;
    }

    /** The nickname that the bot goes by, else the default sender name. */
    public String getSenderName() {
        String nickName = getNickNameOrEmpty();
        return nickName.isEmpty() ? getDefaultSenderName() : nickName;
    }

    public String getTimestamp() {
        return timestamp == null ? "" : timestamp;
    }

    @Nullable
    public String getMessageId() {
        return messageId;
    }

    public void setLinkedText(String text) {
        setMessageText(text);
    }

    public void setOnActionClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void setOnContentClickListener(View.OnClickListener listener) {
        messageText.setOnClickListener(listener);
    }

    /** In selection mode a tap selects or deselects the row. */
    public void handlePress() {
        if (selectionHandler != null && selectionHandler.isSelectionMode()) {
            performClick(selectionHandler.createClickListener(getAdapterPosition(), this, null));
        }
    }

    /** A long press starts selecting messages, with this row selected. */
    public boolean handleLongPress() {
        return selectionHandler != null
                && performLongClick(selectionHandler.createLongClickListener(getAdapterPosition(), this, null));
    }

    public void applyTheme() {
        ThemeTinter.applyTextColor(messageText, R.color.C0);
        ThemeTinter.applyLinkColor(messageText, R.color.B0);
    }

    public void focusAfterDelay(long millis) {
        moveFocusLater(millis);
    }

    public void bind(Bundle savedState, Message2 message) {
        restoreState(savedState, message);
    }

    /** The row is reused for another message: scheduled refreshes stop. */
    public void recycle() {
        release();
        onRecycle();
    }
}
