/*
 * Holds typed references to a toolbar, an image, a title, a description and a continue button
 * found under one CoordinatorLayout root. bind looks up the five views by id and leaves a labelled
 * block on the first null, then throws with that id's resource name. Otherwise it builds the
 * holder, whose getRoot returns the cast root.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class SyneTraBinding4 implements ViewBinding {

    @NonNull
    public final CoordinatorLayout root;

    /**
     * The field names differ from the ids bind uses: this field is filled from
     * R.id.auth_uplift_continue_cta, and the title, description and image fields likewise come
     * from auth_uplift ids.
     */
    @NonNull
    public final PrimaryButton syneTraContinueCta;

    @NonNull
    public final TextView syneTraWhatsChangedDescription;

    @NonNull
    public final AppCompatImageView syneTraWhatsChangedImage;

    @NonNull
    public final TextView syneTraWhatsChangedTitle;

    @NonNull
    public final Toolbar toolbar;

    public SyneTraBinding4(
            @NonNull CoordinatorLayout root,
            @NonNull PrimaryButton syneTraContinueCta,
            @NonNull TextView syneTraWhatsChangedDescription,
            @NonNull AppCompatImageView syneTraWhatsChangedImage,
            @NonNull TextView syneTraWhatsChangedTitle,
            @NonNull Toolbar toolbar) {
        this.root = root;
        this.syneTraContinueCta = syneTraContinueCta;
        this.syneTraWhatsChangedDescription = syneTraWhatsChangedDescription;
        this.syneTraWhatsChangedImage = syneTraWhatsChangedImage;
        this.syneTraWhatsChangedTitle = syneTraWhatsChangedTitle;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static SyneTraBinding4 bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so the throw after the block names the view that was
        // absent.
        int id;
        missingId: {
            // Lookup order decides which id is reported when several views are absent: the
            // continue button is checked first and the toolbar last.
            id = R.id.auth_uplift_continue_cta;
            PrimaryButton syneTraContinueCta = ViewBindings.findChildViewById(rootView, id);
            if (syneTraContinueCta == null) {
                break missingId;
            }

            id = R.id.auth_uplift_whats_changed_description;
            TextView syneTraWhatsChangedDescription = ViewBindings.findChildViewById(rootView, id);
            if (syneTraWhatsChangedDescription == null) {
                break missingId;
            }

            id = R.id.auth_uplift_whats_changed_image;
            AppCompatImageView syneTraWhatsChangedImage = ViewBindings.findChildViewById(rootView, id);
            if (syneTraWhatsChangedImage == null) {
                break missingId;
            }

            id = R.id.auth_uplift_whats_changed_title;
            TextView syneTraWhatsChangedTitle = ViewBindings.findChildViewById(rootView, id);
            if (syneTraWhatsChangedTitle == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root cast is reached only after all five lookups have succeeded, and it requires
            // the root to be a CoordinatorLayout.
            return new SyneTraBinding4((CoordinatorLayout) rootView, syneTraContinueCta,
                    syneTraWhatsChangedDescription, syneTraWhatsChangedImage,
                    syneTraWhatsChangedTitle, toolbar);
        }
        // The message ends with the resource name, for example id/toolbar when only the toolbar is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
