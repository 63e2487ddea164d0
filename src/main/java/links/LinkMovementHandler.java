package links;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import ui.selection.SelectionHandler;

/**
 * Movement method of a chat message's text: a tap on a link opens it through the listener (or the
 * link's own click when there is none); while messages are being selected, links do not open.
 */
public class LinkMovementHandler extends LinkMovementMethod {

    /** Opens a link that the user tapped in a message. */
    public interface LinkListener {
        void onLinkClicked(String url);
    }

    @Nullable
    public final SelectionHandler selectionHandler;
    @Nullable
    public final LinkListener linkListener;

    public LinkMovementHandler(@Nullable SelectionHandler selectionHandler, @Nullable LinkListener linkListener) {
        this.selectionHandler = selectionHandler;
        this.linkListener = linkListener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }
        ClickableSpan[] spans = spansAt(widget, buffer, event);
        if (spans.length == 0) {
            return super.onTouchEvent(widget, buffer, event);
        }
        if (selectionHandler != null && selectionHandler.isSelectionMode()) {
            return false;
        }
        if (linkListener != null && spans[0] instanceof URLSpan) {
            linkListener.onLinkClicked(((URLSpan) spans[0]).getURL());
        } else {
            spans[0].onClick(widget);
        }
        return true;
    }

    private static ClickableSpan[] spansAt(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return new ClickableSpan[0];
        }
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        return buffer.getSpans(offset, offset, ClickableSpan.class);
    }
}
