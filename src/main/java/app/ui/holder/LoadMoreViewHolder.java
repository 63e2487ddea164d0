/*
 * Row holder for a loading indicator in the message list. It swaps in an app-supplied progress
 * drawable when that resource resolves, and labels itself for accessibility with its body text.
 */
package app.ui.holder;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import app.logging2.EvdeDexLog;
import app.messages.SecondaryTimestampViewHolder;
import co.uk.Nationwide.Mobile.R;

public class LoadMoreViewHolder extends SecondaryTimestampViewHolder {
    public static final String TAG = "e";

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        ProgressBar loadingIndicator = itemView.findViewById(R.id.f1);
        // If the drawable resource is not found, the NotFoundException is swallowed and the
        // ProgressBar keeps its default drawable.
        try {
            Drawable loadingDrawable = ContextCompat.getDrawable(
                    itemView.getContext(),
                    R.drawable.q
            );
            EvdeDexLog.instance.debug(TAG, "AmsLoadMoreViewHolder: lp_progress_bar_image provided by host app. Replacing...");
            loadingIndicator.setIndeterminateDrawable(loadingDrawable);
        } catch (Resources.NotFoundException nfe) {
            //Use default progress bar image
        }
        // setupViews is called from the constructor, so an override runs before any subclass field
        // initializers.
        setupViews();
    }

    public void setupViews() {
    }

    @Override
    public void updateContentDescription() {
        setAccessibilityLabel(bodyText.getText().toString());
    }
}
