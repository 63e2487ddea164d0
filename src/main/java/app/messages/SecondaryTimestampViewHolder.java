package app.messages;

import android.view.View;

/**
 * Adds nothing to TimestampViewHolder; subclasses still implement updateContentDescription.
 */
public abstract class SecondaryTimestampViewHolder extends TimestampViewHolder {
    public SecondaryTimestampViewHolder(View itemView) {
        super(itemView);
    }
}
