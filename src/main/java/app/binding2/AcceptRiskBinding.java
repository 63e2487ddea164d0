/*
 * Holds typed references to the views of an accept-risk screen whose root is a CoordinatorLayout.
 * The static bind method looks up eight child views by resource ID beneath a given root. It stops
 * at the first view it cannot find and throws with that view's resource name; otherwise it passes
 * every view, with the cast root, to the constructor. The resulting object only stores these
 * references, and getRoot hands back the root so a caller can attach or show the bound hierarchy.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.TertiaryButton;

public final class AcceptRiskBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final NestedScrollView contentLayout;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TertiaryButton acceptPaymentButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final PrimaryButton cancelPaymentButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout ctaButtonsLayout;

  /**
   * Stores the views exactly as given and checks nothing, so the existence and type checks happen
   * only when instances are built through bind.
   */
  public AcceptRiskBinding(@NonNull CoordinatorLayout root, @NonNull NestedScrollView contentLayout,
      @NonNull ImageView errorIcon, @NonNull TextView messageText,
      @NonNull TertiaryButton acceptPaymentButton, @NonNull TextView titleText,
      @NonNull PrimaryButton cancelPaymentButton, @NonNull ConstraintLayout constraintLayout,
      @NonNull LinearLayout ctaButtonsLayout) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.errorIcon = errorIcon;
    this.messageText = messageText;
    this.acceptPaymentButton = acceptPaymentButton;
    this.titleText = titleText;
    this.cancelPaymentButton = cancelPaymentButton;
    this.constraintLayout = constraintLayout;
    this.ctaButtonsLayout = ctaButtonsLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static AcceptRiskBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it, with id
    // still holding the ID that failed; only a run where every lookup succeeds reaches the return
    // inside it.
    missingId: {
      id = R.id.accept_risk_content_layout;
      // findChildViewById returns null when nothing beneath rootView has this ID; the result type
      // is inferred from the local variable, so a view of another class with this ID fails here
      // with a ClassCastException rather than taking the null branch.
      NestedScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.accept_risk_error_icon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.accept_risk_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.accept_risk_payment_button;
      TertiaryButton acceptPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptPaymentButton == null) {
        break missingId;
      }

      id = R.id.accept_risk_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cancel_risk_payment_button;
      PrimaryButton cancelPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelPaymentButton == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.cta_buttons_layout;
      LinearLayout ctaButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaButtonsLayout == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed, so a root that is not a
      // CoordinatorLayout is reported as a ClassCastException here, not as a missing view.
      return new AcceptRiskBinding((CoordinatorLayout) rootView, contentLayout, errorIcon,
          messageText, acceptPaymentButton, titleText, cancelPaymentButton, constraintLayout,
          ctaButtonsLayout);
    }
    // Reached only through a break, so id names the first failed lookup in the order above; if
    // both the title and the cancel button are absent, accept_risk_title is reported because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
