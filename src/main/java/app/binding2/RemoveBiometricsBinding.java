/*
 * Collects a layout's views into one holder with final, typed fields: an app bar, a toolbar, a
 * nested scroll view, a title, three description texts and a button. bind resolves the eight child
 * views by id in declaration order and leaves a labelled block on the first absent one, then
 * throws with that view's resource name. When all are present it casts the root to
 * CoordinatorLayout and constructs the holder. getRoot exposes that root for the ViewBinding
 * contract.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class RemoveBiometricsBinding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final TextView removeBiometricsActionTitle;

    /**
     * Declared as PrimaryButton, so the view with this id must be that class, or bind fails with
     * ClassCastException at the assignment.
     */
    @NonNull
    public final PrimaryButton removeBiometricsConfirmButton;

    @NonNull
    public final TextView removeBiometricsDescriptionPoint1;

    @NonNull
    public final TextView removeBiometricsDescriptionPoint2;

    @NonNull
    public final TextView removeBiometricsDescriptionPoint3;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Assigns without checks; only bind verifies that each argument is non-null.
     */
    public RemoveBiometricsBinding(
            @NonNull CoordinatorLayout root,
            @NonNull AppBarLayout appBarLayout,
            @NonNull NestedScrollView nestedScrollView,
            @NonNull TextView removeBiometricsActionTitle,
            @NonNull PrimaryButton removeBiometricsConfirmButton,
            @NonNull TextView removeBiometricsDescriptionPoint1,
            @NonNull TextView removeBiometricsDescriptionPoint2,
            @NonNull TextView removeBiometricsDescriptionPoint3,
            @NonNull Toolbar toolbar) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.nestedScrollView = nestedScrollView;
        this.removeBiometricsActionTitle = removeBiometricsActionTitle;
        this.removeBiometricsConfirmButton = removeBiometricsConfirmButton;
        this.removeBiometricsDescriptionPoint1 = removeBiometricsDescriptionPoint1;
        this.removeBiometricsDescriptionPoint2 = removeBiometricsDescriptionPoint2;
        this.removeBiometricsDescriptionPoint3 = removeBiometricsDescriptionPoint3;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static RemoveBiometricsBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the failure path can name it.
        int id;
        // Every failed lookup breaks out here and jumps past the return to the throw. For example,
        // if point 1 is found but point 2 is missing, id holds
        // R.id.remove_biometrics_description_point2, and point 3 and the toolbar are never
        // searched.
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.nested_scroll_view;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.remove_biometrics_action_title;
            TextView removeBiometricsActionTitle = ViewBindings.findChildViewById(rootView, id);
            if (removeBiometricsActionTitle == null) {
                break missingId;
            }

            id = R.id.remove_biometrics_confirm_button;
            PrimaryButton removeBiometricsConfirmButton = ViewBindings.findChildViewById(rootView, id);
            if (removeBiometricsConfirmButton == null) {
                break missingId;
            }

            // The three description points are looked up one after another, so when several are
            // missing the lowest-numbered one is reported.
            id = R.id.remove_biometrics_description_point1;
            TextView removeBiometricsDescriptionPoint1 = ViewBindings.findChildViewById(rootView, id);
            if (removeBiometricsDescriptionPoint1 == null) {
                break missingId;
            }

            id = R.id.remove_biometrics_description_point2;
            TextView removeBiometricsDescriptionPoint2 = ViewBindings.findChildViewById(rootView, id);
            if (removeBiometricsDescriptionPoint2 == null) {
                break missingId;
            }

            id = R.id.remove_biometrics_description_point3;
            TextView removeBiometricsDescriptionPoint3 = ViewBindings.findChildViewById(rootView, id);
            if (removeBiometricsDescriptionPoint3 == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all eight lookups have succeeded. The root cast throws
            // ClassCastException if the layout's top view is not a CoordinatorLayout.
            return new RemoveBiometricsBinding((CoordinatorLayout) rootView, appBarLayout,
                    nestedScrollView, removeBiometricsActionTitle, removeBiometricsConfirmButton,
                    removeBiometricsDescriptionPoint1, removeBiometricsDescriptionPoint2,
                    removeBiometricsDescriptionPoint3, toolbar);
        }
        // Converts the failing numeric id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
