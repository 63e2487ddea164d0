// Stand-in for the chat SDK's quick-replies row (the SDK class is not in the project; the SDK is not
// served by any registry), written from the project's calls (app/viewbuilder/ViewBuilderVisitor):
// j shows a quick-replies element's replies from the given index on, as buttons in rows of the
// element's itemsPerRow; the buttons are enabled only on the conversation's last message, or when
// the settings keep them enabled.
package com.evdedex.lp_structured_content.ui.quickreplies;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

import app.richcontent.RichCard;
import layout.RepliesGrid;
import model.Action;

public class QuickRepliesControl extends LinearLayout {

    public QuickRepliesControl(Context context) {
        this(context, null);
    }

    public QuickRepliesControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void j(RepliesGrid element, int firstIndex, boolean isLastMessage, boolean alwaysEnabled) {
        removeAllViews();
        int perRow = Math.max(element.getItemsPerRow(), 1);
        List<Action> replies = element.getElements();
        LinearLayout row = null;
        int shown = 0;
        for (int i = firstIndex; i < replies.size(); i++) {
            if (!(replies.get(i) instanceof RichCard)) {
                continue;
            }
            if (shown % perRow == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            Button button = new Button(getContext());
            button.setText(((RichCard) replies.get(i)).getTitle());
            button.setEnabled(isLastMessage || alwaysEnabled);
            row.addView(button);
            shown++;
        }
    }
}
