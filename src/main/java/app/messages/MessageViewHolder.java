/*
 * Holds one chat message row in a RecyclerView: it finds the body and time text views, keeps the
 * message's timestamp and sending status, and leaves drawing them to subclasses through bindData.
 * The holder is also the Runnable for a self-repeating refresh of relative times: refresh cancels
 * any pending run and, for a recent message, schedules one at once through the Listener; run then
 * reports the adapter position and schedules itself again every 15 seconds while needsRefresh
 * holds. Scheduling works only while a Listener is set, and release cancels the pending run and
 * drops it. Further helpers set linked text, click handling, text selection and accessibility
 * focus.
 */
package app.messages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.concurrent.TimeUnit;

import app.ams.ChatMessage;
import app.concurrency.DateUtils2;
import app.config2.RuntimeConfig;
import app.linkify.TextLinksKt;
import app.logging2.EvdeDexLog;
import app.message.Message2;
import co.uk.Nationwide.Mobile.R;
import app.util4.LongUtilsKt;

public abstract class MessageViewHolder extends RecyclerView.ViewHolder implements Runnable {
    /**
     * 15 seconds is 15,000 ms; getDelay returns it as the gap between refresh runs.
     */
    public static final long refreshDelayMs = TimeUnit.SECONDS.toMillis(15);//15秒一刷
    /**
     * 21 minutes is 1,260,000 ms, one minute longer than the 1,200,000 ms limit in formatTime for
     * "minutes ago" labels. With 15 s runs, at least one refresh lands after the label has
     * switched to absolute time at 20 minutes.
     */
    public static final long recentWindowMs = TimeUnit.MINUTES.toMillis(21);

    /**
     * Of the two views, only timeText is checked for null before use, so a layout may leave out
     * messageTimestamp.
     */
    public TextView bodyText;//消息文字
    public TextView timeText;

    public Listener listener;
    /**
     * Epoch milliseconds set by bindTimestamp; needsRefresh, formatTime callers and
     * getTimestampInt read it.
     */
    public long timestampMs;
    /** The delivery state of the message that the row shows. */
    public ChatMessage.Origin sendingStatus;

    //MessageViewHolder保存好了数据，委托其子类自行进行展示——即bindData抽象

    public String getText() {
        return bodyText.getText().toString();
    }

    public MessageViewHolder(View itemView) {
        super(itemView);

        bodyText = itemView.findViewById(R.id.messageText);
        timeText = itemView.findViewById(R.id.messageTimestamp);

        // This runs inside the superclass constructor, so a subclass override of configureTimeText
        // runs before the subclass's own fields are set.
        configureTimeText();//时间戳UI显示
    }

    public boolean isTimestampEnabled() {
        // Read from RuntimeConfig on every call, not cached, so a config change shows on the next
        // bind or refresh.
        return RuntimeConfig.getBoolean(R.bool.showTimestamp);
    }

    public void onAttach() {}

    public abstract void updateContentDescription();

    /**
     * Final so the order stays fixed: the timestamp is stored before bindData runs, and
     * subclasses' bindData always sees the new value.
     */
    public final void bindTimestamp(long timestamp) {
        timestampMs = timestamp;//保存时间
        bindData();
    }

    public void restoreState(Bundle savedState, Message2 message) {
        String restoredMessage = savedState.getString("EXTRA_MESSAGE_TEXT", null);
        // A missing or empty saved text leaves the current body text and description as they are.
        if (!TextUtils.isEmpty(restoredMessage)) {
            setMessageText(restoredMessage);
            updateContentDescription();
        }
    }

    public void setMessageSendingStatus(ChatMessage.Origin status) {
        sendingStatus = status;
    }

    //由bindTimestamp调用，子类负责展示
    public abstract void bindData();

    public void refresh() {
        // Cancelling first keeps repeated refresh calls from stacking several pending runs of this
        // holder.
        cancelCallback(this);
        if (needsRefresh()) {
            scheduleDelayed(0L, this);
        }
    }

    //时间戳开启、未强制完整时间且消息在21分钟内时才自动刷新
    public boolean needsRefresh() {
        boolean absoluteTimestamps = RuntimeConfig.getBoolean(R.bool.absoluteTimestamps);
        // Example: a message 10 minutes old gives 600,000 < 1,260,000, so it refreshes. Math.abs
        // lets a timestamp up to 21 minutes in the future qualify as well.
        return isTimestampEnabled() &&
                !absoluteTimestamps &&
                (Math.abs(System.currentTimeMillis() - timestampMs) < recentWindowMs);
    }

    /**
     * run when refresh call
     */
    @Override
    public void run() {
        // Once release has cleared the listener, run does nothing, which ends the repeating chain.
        if (listener != null) {
            listener.onPositionChanged(getAdapterPosition());
            if (needsRefresh()) {
                // Uses getDelay rather than the constant, so a subclass can change the refresh
                // gap.
                scheduleDelayed(getDelay(), this);
            }
        }
    }

    public void release() {
        cancelCallback(this);
        listener = null;
    }

    /**
     * schedule a delayed call
     *
     * @param delayMs delay time in ms
     * @param runnable to run
     */
    public final void scheduleDelayed(long delayMs, Runnable runnable) {
        // With no listener the request is dropped silently, so nothing is queued before
        // setListener is called.
        if (listener != null) {
            listener.schedule(delayMs, runnable);
        }
    }

    /**
     * cancel a delayed call
     *
     * @param runnable to cancel
     */
    public final void cancelCallback(Runnable runnable) {
        if (listener != null) {
            listener.cancel(runnable);
        }
    }

    /**
     * @return delay in ms
     */
    public Long getDelay() {
        return refreshDelayMs;
    }

    /**
     * format date object to string
     * @param timestampMs in ms
     * @return string representation of date
     */
    @SuppressLint("StringFormatMatches")
    public String formatTime(long timestampMs) {
        if (!RuntimeConfig.getBoolean(R.bool.absoluteTimestamps)) {
            // A negative diff, from a timestamp in the future, is below 60,000 and shows "just
            // now".
            long diff = System.currentTimeMillis() - timestampMs;
            if (diff < 60000) {
                return itemView.getContext().getString(R.string.justNow);
            } else if (diff < 1200000) {
                // Example: diff 150,000 gives 150,000 / 60,000 = 2 by integer division, so the
                // label reads as 2 minutes; 1,200,000 is 20 minutes.
                return String.format(itemView.getContext().getString(R.string.minutesAgo), diff / 60000);
            }
        }
        // Reached when absolute timestamps are forced or the message is at least 20 minutes old.
        String timePattern = itemView.getContext().getString(R.string.timestampFormat);
        return DateUtils2.formatTime(timePattern, DateFormat.SHORT, timestampMs);
    }

    public int getTimestampInt() {
        return LongUtilsKt.longToInt(timestampMs);
    }

    public LinkType getLinkType() {
        return linkType;
    }

    public enum LinkType {
        URL, PHONE, EMAIL, NAVIGATION;
    }
    /**
     * Starts null, and no method in this class assigns it.
     */
    public LinkType linkType = null;
    public boolean isLinkifyEnabled() {
        return !RuntimeConfig.getBoolean(R.bool.disableLinks);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public void configureTimeText() {
        if (timeText != null) {
            boolean enabled = isTimestampEnabled();
            if (enabled) {
                timeText.setVisibility(View.VISIBLE);
                // TextView.setTextSize(float) reads its value as sp, which matches the unit asked
                // of RuntimeConfig.
                float dimensionPixelSize = RuntimeConfig.getDimensionInUnit(R.dimen.timestampTextSize, TypedValue.COMPLEX_UNIT_SP);
                timeText.setTextSize(dimensionPixelSize);
            } else {
                timeText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Whoever owns the holders implements this interface and does the real posting and cancelling
     * of the holder's Runnable.
     */
    public interface Listener {
        /**
         * callback method
         * @param position adapter position of the holder
         */
        void onPositionChanged(int position);
        /**
         * schedule a task
         * @param delayMs in ms
         * @param runnable to run
         */
        void schedule(long delayMs, Runnable runnable);
        void cancel(Runnable runnable);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setItemClickListener(View.OnClickListener onClickListener) {
        itemView.setClickable(true);
        itemView.setOnClickListener(onClickListener);
    }

    public void setItemLongClickListener(View.OnLongClickListener onLongClickListener) {
        itemView.setLongClickable(true);
        itemView.setOnLongClickListener(onLongClickListener);
    }

     public void setMessageText(String text2) {
        Context context = getContext();
        int linkColor = getLinkColor();
        // The text is linkified with the color from getLinkColor, which subclasses can override.
        CharSequence formatedText = TextLinksKt.linkifyMarkdown(context,text2,linkColor);
        bodyText.setText(formatedText);

        // support Accessibility TextView, click-able on URL span
        ViewCompat.enableAccessibleClickableSpanSupport(bodyText);
    }

     public void setTextClickListener(View.OnClickListener onClickListener) {
        bodyText.setOnClickListener(onClickListener);
     }

     public void setTextLongClickListener(View.OnLongClickListener onLongClickListener) {
        bodyText.setOnLongClickListener(onLongClickListener);
     }
     //仅消息内容
     public int getLinkColor(){
        return Color.BLUE;
     }
     public void setAccessibilityLabel(String description) {
        itemView.setContentDescription(description);
        // Replaces any earlier delegate. Each time node info is built, it reports the row as not
        // accessibility-focused.
        itemView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setAccessibilityFocused(false);
            }
        });
     }

     public void performClick(View.OnClickListener onClickListener){
         itemView.setClickable(true);
         // Calls the given listener directly with itemView, not the listener registered on the
         // view.
         onClickListener.onClick(itemView);
     }

     public boolean performLongClick(View.OnLongClickListener onLongClickListener) {
         itemView.setLongClickable(true);
         return onLongClickListener.onLongClick(itemView);
     }

     public void clearSelection() {
        CharSequence text = bodyText.getText();
        // Only Spannable text can carry a selection, so plain text needs no clearing.
        if (text instanceof Spannable) {
            Selection.removeSelection((Spannable) text);
        }
     }

    public void onRecycle() {
    }

    @SuppressLint("AccessibilityFocus")
    public void moveFocusLater(long delayMillis) {
        // This post goes through the view and not the Listener, so release does not cancel it.
        itemView.postDelayed(() -> moveFocusToLast(), delayMillis);
    }

    public final void moveFocusToLast() {
        itemView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        EvdeDexLog.instance.debug("BaseViewHolder", "moveFocusToLast. isFocused = " + itemView.isAccessibilityFocused());
    }
}
