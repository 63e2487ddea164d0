/*
 * Holds direct references to the views of a delete-payee error screen so callers can use them
 * without repeated lookups. bind takes the inflated root and looks up each required child by id in
 * a fixed order. Once all eight are found, it passes them to the constructor along with the root,
 * cast to CoordinatorLayout. The first id that cannot be found stops the lookups and becomes the
 * message of a NullPointerException, so a half-filled binding is never returned.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.SecondaryButton;
import uk.co.zaldarix.mobile.core.design.TertiaryButton;

public final class DeletePayeeErrorBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout ctaButtonsLayout;

  @NonNull
  public final PrimaryButton callButton;

  @NonNull
  public final TertiaryButton contactUsButton;

  @NonNull
  public final SecondaryButton doneButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Only stores each view as given, with no lookup or check, so bind is the path that makes sure
   * every view exists.
   */
  public DeletePayeeErrorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout ctaButtonsLayout, @NonNull PrimaryButton callButton,
      @NonNull TertiaryButton contactUsButton, @NonNull SecondaryButton doneButton,
      @NonNull ImageView icon, @NonNull TextView message, @NonNull TextView title,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.ctaButtonsLayout = ctaButtonsLayout;
    this.callButton = callButton;
    this.contactUsButton = contactUsButton;
    this.doneButton = doneButton;
    this.icon = icon;
    this.message = message;
    this.title = title;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeletePayeeErrorBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when a break leaves the labelled block, it still
    // names the view that was not found.
    int id;
    // Each break jumps past the return to the error path. For example, if the call button is
    // absent, id is delete_payee_error_call_button when the block exits, and the later ids are
    // never checked.
    missingId: {
      id = R.id.cta_buttons_layout;
      // findChildViewById searches the descendants of rootView, not the root itself, and returns
      // null when no descendant has the id.
      LinearLayout ctaButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaButtonsLayout == null) {
        break missingId;
      }

      id = R.id.delete_payee_error_call_button;
      PrimaryButton callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.delete_payee_error_contact_us_button;
      TertiaryButton contactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
        break missingId;
      }

      id = R.id.delete_payee_error_done_button;
      SecondaryButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.delete_payee_error_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.delete_payee_error_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.delete_payee_error_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; until here rootView is only
      // used as a plain View.
      return new DeletePayeeErrorBinding((CoordinatorLayout) rootView, ctaButtonsLayout,
          callButton, contactUsButton, doneButton, icon, message, title, scrollView);
    }
    // Turns the numeric id into its resource name, so the message names the view as the layout
    // does.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
