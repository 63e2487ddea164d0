/*
 * Gives typed access to a menu header layout whose root is a LinearLayout holding a single title
 * text. inflate creates the tree from the layout resource, attaches it if asked and delegates to
 * bind, which finds the title by ID or throws naming it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

/**
 * A view binding of the R.layout.profile_and_setting_menu_header layout file.
 */
public final class ProfileMenuHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView titleText;

    public ProfileMenuHeaderBinding(@NonNull LinearLayout root, @NonNull TextView titleText) {
        this.root = root;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProfileMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here; addView below does the attaching. That call
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.profile_and_setting_menu_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ProfileMenuHeaderBinding.bind(root);
    }

    @NonNull
    public static ProfileMenuHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.title_tv;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only when the title was found. The root must be a LinearLayout, or the cast
            // throws ClassCastException.
            return new ProfileMenuHeaderBinding((LinearLayout) rootView, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
