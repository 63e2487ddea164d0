/*
 * Gives typed access to an error screen rooted in a LinearLayoutCompat: an error icon, title and
 * description text, a PrimaryButton for the positive action and a TertiaryButton for the negative
 * one. bind finds the five children by ID and returns an instance only when all are present.
 * Otherwise it throws a NullPointerException with the resource name of the first absent ID.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.TertiaryButton;

public final class SyneTraErrorBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AppCompatImageView errorIcon;

    /**
     * The negative and positive buttons use different design button classes, so swapping their IDs
     * in the layout makes bind throw ClassCastException.
     */
    @NonNull
    public final TertiaryButton negativeButton;

    @NonNull
    public final PrimaryButton positiveButton;

    public SyneTraErrorBinding2(@NonNull LinearLayoutCompat rootLayout,
            @NonNull TextView descriptionText, @NonNull TextView titleText,
            @NonNull AppCompatImageView errorIcon, @NonNull TertiaryButton negativeButton,
            @NonNull PrimaryButton positiveButton) {
        this.rootLayout = rootLayout;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
        this.errorIcon = errorIcon;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootLayout;
    }

    /**
     * The given view must be the LinearLayoutCompat root. The lookup order (description, title,
     * icon, negative, positive) decides which missing ID is reported when more than one is absent.
     */
    @NonNull
    public static SyneTraErrorBinding2 bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.auth_uplift_challenge_error_description;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.auth_uplift_challenge_error_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.auth_uplift_error_icon;
            AppCompatImageView errorIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (errorIcon == null) {
                break missingId;
            }

            id = R.id.auth_uplift_error_negative;
            TertiaryButton negativeButton = (TertiaryButton) ViewBindings.findChildViewById(view, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.auth_uplift_error_positive;
            PrimaryButton positiveButton = (PrimaryButton) ViewBindings.findChildViewById(view, id);
            if (positiveButton == null) {
                break missingId;
            }

            return new SyneTraErrorBinding2((LinearLayoutCompat) view, descriptionText,
                    titleText, errorIcon, negativeButton, positiveButton);
        }
        // Runs only after a break, with id holding the constant of the failed lookup; for example,
        // R.id.auth_uplift_error_icon when only the icon is absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
