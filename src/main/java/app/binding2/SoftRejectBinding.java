/*
 * Gives typed access to a rejection screen whose root is a NestedScrollView. It holds an error
 * icon, title and message text, plus a LinearLayout with accept and cancel buttons. bind looks up
 * the six children in a fixed order and either builds an instance with all of them or throws a
 * NullPointerException naming the first ID it could not find.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.SecondaryButton;

public final class SoftRejectBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootLayout;

    @NonNull
    public final LinearLayout ctaButtonsLayout;

    /**
     * Typed as the design PrimaryButton, with the cancel button as SecondaryButton. A layout using
     * other button classes under these IDs makes bind fail with ClassCastException.
     */
    @NonNull
    public final PrimaryButton acceptButton;

    @NonNull
    public final SecondaryButton cancelButton;

    @NonNull
    public final AppCompatImageView errorIcon;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView titleText;

    public SoftRejectBinding(@NonNull NestedScrollView rootLayout,
            @NonNull LinearLayout ctaButtonsLayout, @NonNull PrimaryButton acceptButton,
            @NonNull SecondaryButton cancelButton, @NonNull AppCompatImageView errorIcon,
            @NonNull TextView messageText, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.ctaButtonsLayout = ctaButtonsLayout;
        this.acceptButton = acceptButton;
        this.cancelButton = cancelButton;
        this.errorIcon = errorIcon;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootLayout;
    }

    /**
     * Pass the NestedScrollView root itself: children are searched below it, and the cast of view
     * to NestedScrollView happens only after the six lookups succeed.
     */
    @NonNull
    public static SoftRejectBinding bind(@NonNull View view) {
        int id;
        // For example, if only soft_reject_message is missing, the four earlier lookups pass, id
        // holds R.id.soft_reject_message at the break, and the thrown message names that resource.
        missingId: {
            id = R.id.cta_buttons_layout;
            LinearLayout ctaButtonsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (ctaButtonsLayout == null) {
                break missingId;
            }

            id = R.id.soft_reject_accept_button;
            PrimaryButton acceptButton = (PrimaryButton) ViewBindings.findChildViewById(view, id);
            if (acceptButton == null) {
                break missingId;
            }

            id = R.id.soft_reject_cancel_button;
            SecondaryButton cancelButton = (SecondaryButton) ViewBindings.findChildViewById(view, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.soft_reject_error_icon;
            AppCompatImageView errorIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (errorIcon == null) {
                break missingId;
            }

            id = R.id.soft_reject_message;
            TextView messageText = (TextView) ViewBindings.findChildViewById(view, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.soft_reject_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            return new SoftRejectBinding((NestedScrollView) view, ctaButtonsLayout, acceptButton,
                    cancelButton, errorIcon, messageText, titleText);
        }
        // getResourceName converts the int left in id by the failed lookup into its readable
        // resource name for the exception text.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
