package app.viewbuilder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.List;

import app.action.BaseAction;
import app.richcontent.TextStyle2;
import co.uk.Nationwide.Mobile.R;
import listener.QuickRepliesActionClickListener;
import listener.RenderContext;
import model.Action;
import model.ClickableElement;
import rendering.LayoutVisitor;

/**
 * What every structured-content view builder shares: the listeners it reports to, whether the
 * message is the conversation's last one and whether the settings keep its actions enabled, and
 * the running of an element's actions when it is tapped.
 */
public abstract class BaseViewBuilder implements LayoutVisitor {
    public final Context context;
    @Nullable
    public final RenderContext renderContext;
    @Nullable
    public final PagerListener messagingListener;
    @Nullable
    public final ScrollPercentListener barcodeResult;
    /** The message is the last of the conversation. */
    public final boolean isVoice;
    /** The settings keep the message's actions enabled. */
    public final boolean isScrolling;
    @Nullable
    public QuickRepliesActionClickListener quickRepliesActionClickListener;

    public BaseViewBuilder(Context context, @Nullable RenderContext renderContext,
                           @Nullable PagerListener messagingListener,
                           @Nullable ScrollPercentListener barcodeResult,
                           boolean isVoice, boolean isScrolling) {
        this.context = context;
        this.renderContext = renderContext;
        this.messagingListener = messagingListener;
        this.barcodeResult = barcodeResult;
        this.isVoice = isVoice;
        this.isScrolling = isScrolling;
    }

    public boolean isLastMessage() {
        return isVoice;
    }

    public boolean isAlwaysEnabled() {
        return isScrolling;
    }

    public void setQuickRepliesActionClickListener(QuickRepliesActionClickListener listener) {
        quickRepliesActionClickListener = listener;
    }

    /** Hands the tapped element's actions to the render context; nothing runs without one. */
    @SuppressWarnings("unchecked")
    public void performActions(@Nullable List actions, Action element) {
        if (renderContext != null && actions != null && !actions.isEmpty()) {
            renderContext.onActionsClicked((List<BaseAction>) actions, element);
        }
    }

    /** A tap on the view runs the element's actions; an element without actions is not clickable. */
    public void bindActions(ClickableElement element, View view) {
        if (element.hasActions()) {
            view.setOnClickListener(v -> performActions(element.getActions(), element));
        } else {
            view.setClickable(false);
        }
    }

    /** The style's text colour, where it sets one; a link is underlined. */
    public void applyTextStyle(TextView textView, TextStyle2 style, boolean isLinkAction) {
        if (style.getColor() != null) {
            textView.setTextColor(style.getColor());
        }
        if (isLinkAction) {
            textView.setPaintFlags(textView.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /** A greyed-out text: the style's colour is not applied. */
    public void applyDisabledStyle(TextView textView, TextStyle2 style) {
        textView.setTextColor(ContextCompat.getColor(context, R.color.disabled_border));
    }

    /** The parts that a screen reader reads for an element, those that are set, comma-separated. */
    public String buildContentDescription(View view, String title, String description, String text,
                                          String actionDescription) {
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{title, text, actionDescription, description}) {
            if (!TextUtils.isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }

    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
