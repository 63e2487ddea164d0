/*
 * Gives typed access to a landing screen rooted in a CoordinatorLayout: a hero image, title and
 * description text, a positive button, a text button and a toolbar. bind checks the six children
 * in a fixed order and returns an instance only when all are present. Otherwise it throws a
 * NullPointerException naming the first absent ID. Fields are final and set once by the
 * constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.MaterialToolbar;

public final class CreatePasscodeLandingBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final Button positiveButton;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final AppCompatImageView heroImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button textButton;

    /**
     * Looked up under the generic toolbar ID and cast to MaterialToolbar, so the view under that
     * ID in this layout must be of that class.
     */
    @NonNull
    public final MaterialToolbar toolbar;

    public CreatePasscodeLandingBinding(@NonNull CoordinatorLayout rootLayout, @NonNull Button positiveButton,
            @NonNull TextView descriptionText, @NonNull AppCompatImageView heroImage,
            @NonNull TextView titleText, @NonNull Button textButton, @NonNull MaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.positiveButton = positiveButton;
        this.descriptionText = descriptionText;
        this.heroImage = heroImage;
        this.titleText = titleText;
        this.textButton = textButton;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    /**
     * The given view must itself be the CoordinatorLayout root. Its descendants are searched, and
     * it is cast to CoordinatorLayout only after all six children are found.
     */
    @NonNull
    public static CreatePasscodeLandingBinding bind(@NonNull View view) {
        int id;
        // A break jumps past the return to the throw, with id left at the lookup that failed. If
        // both the hero image and the title are absent, only create_passcode_landing_hero_image is
        // reported, because it is checked first.
        missingId: {
            id = R.id.create_passcode_landing_cta_positive;
            Button positiveButton = (Button) ViewBindings.findChildViewById(view, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.create_passcode_landing_description;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.create_passcode_landing_hero_image;
            AppCompatImageView heroImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (heroImage == null) {
                break missingId;
            }

            id = R.id.create_passcode_landing_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.text_button;
            Button textButton = (Button) ViewBindings.findChildViewById(view, id);
            if (textButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            return new CreatePasscodeLandingBinding((CoordinatorLayout) view, positiveButton,
                    descriptionText, heroImage, titleText, textButton, toolbar);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
