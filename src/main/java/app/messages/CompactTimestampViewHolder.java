package app.messages;

import android.view.View;

/**
 * Adds nothing to TimestampViewHolder; subclasses still implement updateContentDescription.
 */
public abstract class CompactTimestampViewHolder extends TimestampViewHolder {
    public CompactTimestampViewHolder(View itemView) {
        super(itemView);
    }
}
