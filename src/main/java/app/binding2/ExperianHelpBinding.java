/*
 * Binds the views of a help screen whose root is a CoordinatorLayout: a primary button, four text
 * views, a message view and a toolbar. bind searches for the seven children in order and builds
 * the binding only when every search succeeds. Otherwise it throws with the resource name of the
 * first child not found. Callers then use the public final fields directly.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class ExperianHelpBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final PrimaryButton goToExperianButton;

  @NonNull
  public final TextView howWeCanHelpDesc;

  @NonNull
  public final TextView howWeCanHelpHeading;

  @NonNull
  public final TextView howToSetupHeading;

  @NonNull
  public final MessageView supportNeedsMessage;

  @NonNull
  public final TextView supportNeedsSetupDesc;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Assigns fields in parameter order; the constructor itself does no lookup or null check, so a
   * direct caller must supply every view.
   */
  public ExperianHelpBinding(@NonNull CoordinatorLayout root,
      @NonNull PrimaryButton goToExperianButton, @NonNull TextView howWeCanHelpDesc,
      @NonNull TextView howWeCanHelpHeading, @NonNull TextView howToSetupHeading,
      @NonNull MessageView supportNeedsMessage, @NonNull TextView supportNeedsSetupDesc,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.goToExperianButton = goToExperianButton;
    this.howWeCanHelpDesc = howWeCanHelpDesc;
    this.howWeCanHelpHeading = howWeCanHelpHeading;
    this.howToSetupHeading = howToSetupHeading;
    this.supportNeedsMessage = supportNeedsMessage;
    this.supportNeedsSetupDesc = supportNeedsSetupDesc;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * The order of lookups decides which id is reported when several views are missing: if both the
   * button and the toolbar are absent, only the button's id appears in the message.
   */
  @NonNull
  public static ExperianHelpBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.go_to_experian_button;
      PrimaryButton goToExperianButton = ViewBindings.findChildViewById(rootView, id);
      if (goToExperianButton == null) {
        break missingId;
      }

      // These two fields are named differently from the resource ids they are found by, so
      // searching the layout for the field name will not find the matching ids.
      id = R.id.how_nationwide_can_help_desc;
      TextView howWeCanHelpDesc = ViewBindings.findChildViewById(rootView, id);
      if (howWeCanHelpDesc == null) {
        break missingId;
      }

      id = R.id.how_nationwide_can_help_heading;
      TextView howWeCanHelpHeading = ViewBindings.findChildViewById(rootView, id);
      if (howWeCanHelpHeading == null) {
        break missingId;
      }

      id = R.id.how_to_setup_heading;
      TextView howToSetupHeading = ViewBindings.findChildViewById(rootView, id);
      if (howToSetupHeading == null) {
        break missingId;
      }

      id = R.id.support_needs_message;
      MessageView supportNeedsMessage = ViewBindings.findChildViewById(rootView, id);
      if (supportNeedsMessage == null) {
        break missingId;
      }

      id = R.id.support_needs_setup_desc;
      TextView supportNeedsSetupDesc = ViewBindings.findChildViewById(rootView, id);
      if (supportNeedsSetupDesc == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; another root type fails at this cast with a
      // ClassCastException.
      return new ExperianHelpBinding((CoordinatorLayout) rootView, goToExperianButton,
          howWeCanHelpDesc, howWeCanHelpHeading, howToSetupHeading,
          supportNeedsMessage, supportNeedsSetupDesc, toolbar);
    }
    // Runs only after a break, with id still holding the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
