/*
 * Holds the views of a loading overlay rooted in a RelativeLayout: a circular progress indicator,
 * an inner RelativeLayout and a text view. bind finds the three children by ID and throws
 * NullPointerException naming the first one missing.
 */
package app.binding2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ProgressOverlayBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    /**
     * A separate RelativeLayout from rootLayout: findChildViewById searches the root's descendants
     * for the loading ID and does not match the root view itself.
     */
    @NonNull
    public final RelativeLayout loadingLayout;

    @NonNull
    public final TextView loadingText;

    public ProgressOverlayBinding(@NonNull RelativeLayout rootLayout,
            @NonNull CircularProgressIndicator progressIndicator,
            @NonNull RelativeLayout loadingLayout, @NonNull TextView loadingText) {
        this.rootLayout = rootLayout;
        this.progressIndicator = progressIndicator;
        this.loadingLayout = loadingLayout;
        this.loadingText = loadingText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * The lookups run as api_progress_bar, then loading, then loading_text. A missing progress bar
     * is reported even if the others are missing too. The root is cast to RelativeLayout only
     * after all three are found.
     */
    @NonNull
    public static ProgressOverlayBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.api_progress_bar;
            CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, id);
            if (progressIndicator == null) {
                break missingId;
            }

            id = R.id.loading;
            RelativeLayout loadingLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (loadingLayout == null) {
                break missingId;
            }

            id = R.id.loading_text;
            TextView loadingText = (TextView) ViewBindings.findChildViewById(view, id);
            if (loadingText == null) {
                break missingId;
            }

            return new ProgressOverlayBinding((RelativeLayout) view, progressIndicator,
                    loadingLayout, loadingText);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
