package app.messages;

import android.view.View;

/**
 * Adds nothing to TimestampViewHolder; subclasses still implement updateLayout.
 */
public abstract class CompactTimestampViewHolder extends TimestampViewHolder {
    public CompactTimestampViewHolder(View itemView) {
        super(itemView);
    }
}
