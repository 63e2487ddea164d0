/*
 * Shows the time label from formatTime in bindData and stores it in timestamp, which is empty when
 * timestamps are disabled.
 */
package app.messages;

import android.view.View;

public abstract class TimestampViewHolder extends MessageViewHolder {
    public String timestamp;                        // 时间戳文本；不允许显示时间戳时为空。
    public TimestampViewHolder(View itemView) {
        super(itemView);
    }

    public String getTimestampText() {
        // formatTime runs even when timestamps are disabled; only its result is dropped.
        String timestampText = formatTime(timestampMs);
        if(isTimestampEnabled()){
            return timestampText;
        }
        return "";
    }

    @Override
    public void bindData() {
        String formattedTime = formatTime(timestampMs);
        if(timeText != null) {
            timeText.setText(formattedTime);
        }
        timestamp = getTimestampText();
    }
}
