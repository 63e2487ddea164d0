/*
 * Binds a row with a title, an icon, a subtitle and a PrimaryButton action. The root is a
 * ConstraintLayout that serves as both rootLayout and container. There is only bind, no inflate,
 * so the row is bound from a view that already exists. Children are looked up in order, and the
 * first one missing ends binding with a NullPointerException naming its ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;

public final class PrimaryButtonBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Same object as rootLayout, because bind passes the root for both.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout container;

    @androidx.annotation.NonNull
    public final TextView title;

    @androidx.annotation.NonNull
    public final ImageView icon;

    /**
     * A custom view type. The view with ID primaryActionButton must be this class, or the typed
     * lookup throws ClassCastException.
     */
    @androidx.annotation.NonNull
    public final PrimaryButton actionButton;

    @androidx.annotation.NonNull
    public final TextView subtitle;

    public PrimaryButtonBinding(
            @androidx.annotation.NonNull ConstraintLayout rootView,
            @androidx.annotation.NonNull ConstraintLayout container,
            @androidx.annotation.NonNull TextView viewPrimaryTitle,
            @androidx.annotation.NonNull ImageView viewPrimaryIcon,
            @androidx.annotation.NonNull PrimaryButton actionButton,
            @androidx.annotation.NonNull TextView viewBySubtitle) {
        this.rootLayout = rootView;
        this.container = container;
        this.title = viewPrimaryTitle;
        this.icon = viewPrimaryIcon;
        this.actionButton = actionButton;
        this.subtitle = viewBySubtitle;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @androidx.annotation.NonNull
    public static PrimaryButtonBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // The cast runs before the lookups, so a root that is not a ConstraintLayout fails at once
        // with ClassCastException.
        ConstraintLayout currentRoot = (ConstraintLayout) rootView;
        id = R.id.primaryTitle;
        TextView viewPrimaryTitle = ViewBindings.findChildViewById(rootView, id);
        if (viewPrimaryTitle != null) {
            id = R.id.primaryIcon;
            ImageView viewPrimaryIcon = ViewBindings.findChildViewById(rootView, id);
            if (viewPrimaryIcon != null) {
                id = R.id.primaryActionButton;
                // The result is assigned to PrimaryButton, so a plain Button with this ID would
                // not be accepted.
                PrimaryButton actionButton = ViewBindings.findChildViewById(rootView, id);
                if (actionButton != null) {
                    id = R.id.primarySubtitle;
                    TextView viewBySubtitle = ViewBindings.findChildViewById(rootView, id);
                    if (viewBySubtitle != null) {
                        return new PrimaryButtonBinding(
                                currentRoot,
                                currentRoot,
                                viewPrimaryTitle,
                                viewPrimaryIcon,
                                actionButton,
                                viewBySubtitle);
                    }
                }
            }
        }
        // id holds whichever of title, icon, action button or subtitle was looked up last and came
        // back null.
        String missingId =
                rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
