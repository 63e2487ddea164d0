package app.messages;

import android.view.View;

/**
 * Adds nothing to TimestampViewHolder; subclasses still implement updateLayout.
 */
public abstract class SecondaryTimestampViewHolder extends TimestampViewHolder {
    public SecondaryTimestampViewHolder(View itemView) {
        super(itemView);
    }
}
