package app.messages;

import android.view.View;

/**
 * Adds nothing to TimestampViewHolder; subclasses still implement updateContentDescription.
 */
public abstract class PrimaryTimestampViewHolder extends TimestampViewHolder {
    public PrimaryTimestampViewHolder(View itemView) {
        super(itemView);
    }
}
