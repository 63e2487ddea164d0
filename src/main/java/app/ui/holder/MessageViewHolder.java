/*
 * Plain text message row: it tints the body text and link colours at construction and labels the
 * row for accessibility with its body text.
 */
package app.ui.holder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.message.Message2;
import app.messages.SecondaryTimestampViewHolder;
import co.uk.Nationwide.Mobile.R;
import app.tint.ThemeTinter;

public class MessageViewHolder extends SecondaryTimestampViewHolder {
    public MessageViewHolder(View itemView) {
        super(itemView);
        setupViews();
    }

    @Override
    public void updateContentDescription() {
        setAccessibilityLabel(bodyText.getText().toString());
    }

    public void setupViews() {
        ThemeTinter.applyTextColor(bodyText, R.color.C0);
        ThemeTinter.applyLinkColor(bodyText, R.color.B0);
    }

    @Override
    public void restoreState(Bundle savedState, Message2 message) {
        super.restoreState(savedState, message);
        // A missing or empty saved text leaves the text restored by the superclass in place; the
        // accessibility label is refreshed either way.
        String savedText = savedState.getString("EXTRA_MESSAGE_TEXT", null);
        if (!TextUtils.isEmpty(savedText)) {
            setMessageText(savedText);
        }
        updateContentDescription();
    }
}
