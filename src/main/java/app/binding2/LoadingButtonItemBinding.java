/*
 * Binds a FrameLayout item that holds an action button and a loading spinner. inflate builds the
 * view tree from its layout resource, optionally adds it to a parent, then hands it to bind, which
 * finds both children by id or throws naming the missing one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.SecondaryButton;

public final class LoadingButtonItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    /** Action button. */
    @NonNull
    public final SecondaryButton actionButton;

    /** Loading spinner. */
    @NonNull
    public final ProgressBar spinner;

    public LoadingButtonItemBinding(@NonNull FrameLayout root, @NonNull SecondaryButton actionButton, @NonNull
            ProgressBar spinner) {
        this.root = root;
        this.actionButton = actionButton;
        this.spinner = spinner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is used directly in
     * addView.
     */
    @NonNull
    public static LoadingButtonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Inflated with attach set to false so that a non-null parent can still supply layout
        // parameters without the inflater adding the view. The view is added explicitly just below
        // instead.
        View root = inflater.inflate(R.layout.transactions_loading_button_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingButtonItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bt_action;
            SecondaryButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.sp_loading;
            ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            // The cast assumes the layout's outermost view is a FrameLayout.
            return new LoadingButtonItemBinding((FrameLayout) rootView, actionButton, spinner
            );
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
