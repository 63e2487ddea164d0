/*
 * Binds a screen with a CoordinatorLayout root, an app bar, an information text and a toolbar.
 * bind looks up the three children by id in order and throws naming the first one that is missing.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class MoreInfoBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    /** App bar with collapsing toolbar. */
    @NonNull
    public final AppBarLayout appBar;

    /** Text for more info. */
    @NonNull
    public final TextView moreInfoText;

    /** Header to navigate back and display the title. */
    @NonNull
    public final Toolbar toolbar;

    public MoreInfoBinding(@NonNull CoordinatorLayout root,
                           @NonNull AppBarLayout appBar,
                           @NonNull TextView moreInfoText,
                           @NonNull Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.moreInfoText = moreInfoText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static MoreInfoBinding bind(@NonNull View rootView) {
        // Keeps the id of the latest lookup so the throw can name it after a break.
        int id;
        missingId: {
            // Unlike the other app-bar bindings here, this one looks for
            // R.id.more_info_model_appbar rather than R.id.app_bar_layout, so a layout that uses
            // only the shared id fails this first check.
            id = R.id.more_info_model_appbar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.more_info_text;
            TextView moreInfoText = ViewBindings.findChildViewById(rootView, id);
            if (moreInfoText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new MoreInfoBinding((CoordinatorLayout) rootView, appBar, moreInfoText,
                    toolbar);
        }
        // Reached only through a break. For example, if the app bar is found but the text is
        // missing, id is R.id.more_info_text and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
