/*
 * Binds the selfie retry screen: a CoordinatorLayout root holding a toolbar, an image, title and
 * message texts, a removal heading with three lines, three buttons, a Flow helper, a Space and a
 * plain View. bind is the only way here to build it from a view tree. It looks up all fourteen
 * children in a fixed order and wraps them with the root. A missing child stops the search at once
 * and raises a NullPointerException naming that resource ID, so every field of a returned binding
 * is non-null.
 */
package app.binding2;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.TertiaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class SelfieReattemptBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Typed as a plain View, so callers get no widget-specific methods. Any view type carrying this
   * ID satisfies the lookup.
   */
  @NonNull
  public final View blankView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final AppCompatImageView infoImage;

  @NonNull
  public final TertiaryButton cancelButton;

  @NonNull
  public final TertiaryButton confirmAnotherWayButton;

  @NonNull
  public final PrimaryButton confirmButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView removeLine1;

  @NonNull
  public final TextView removeLine2;

  @NonNull
  public final TextView removeLine3;

  @NonNull
  public final TextView removeTitle;

  @NonNull
  public final TextView title;

  /**
   * Flow is a ConstraintLayout helper: a virtual view that arranges other views it references
   * rather than drawing content of its own.
   */
  @NonNull
  public final Flow buttonsFlow;

  @NonNull
  public final Toolbar toolbar;

  public SelfieReattemptBinding(@NonNull CoordinatorLayout rootView, @NonNull View blankView,
      @NonNull Space bottomSpace, @NonNull AppCompatImageView infoImage,
      @NonNull TertiaryButton cancelButton, @NonNull TertiaryButton confirmAnotherWayButton,
      @NonNull PrimaryButton confirmButton, @NonNull TextView message, @NonNull TextView removeLine1,
      @NonNull TextView removeLine2, @NonNull TextView removeLine3, @NonNull TextView removeTitle,
      @NonNull TextView title, @NonNull Flow buttonsFlow, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.blankView = blankView;
    this.bottomSpace = bottomSpace;
    this.infoImage = infoImage;
    this.cancelButton = cancelButton;
    this.confirmAnotherWayButton = confirmAnotherWayButton;
    this.confirmButton = confirmButton;
    this.message = message;
    this.removeLine1 = removeLine1;
    this.removeLine2 = removeLine2;
    this.removeLine3 = removeLine3;
    this.removeTitle = removeTitle;
    this.title = title;
    this.buttonsFlow = buttonsFlow;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfieReattemptBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the shared error path. id is set right before
    // each lookup, so it names the first view that was not found. Lookups after it never run.
    missingId: {
      id = R.id.blank_view;
      View blankView = ViewBindings.findChildViewById(rootView, id);
      if (blankView == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.info_img;
      AppCompatImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.selfie_reattempt_cancel_btn;
      TertiaryButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.selfie_reattempt_confirm_another_way_btn;
      TertiaryButton confirmAnotherWayButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmAnotherWayButton == null) {
        break missingId;
      }

      id = R.id.selfie_reattempt_cta_confirm;
      PrimaryButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.selfie_reattempt_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.selfie_reattempt_remove_1;
      TextView removeLine1 = ViewBindings.findChildViewById(rootView, id);
      if (removeLine1 == null) {
        break missingId;
      }

      id = R.id.selfie_reattempt_remove_2;
      TextView removeLine2 = ViewBindings.findChildViewById(rootView, id);
      if (removeLine2 == null) {
        break missingId;
      }

      id = R.id.selfie_reattempt_remove_3;
      TextView removeLine3 = ViewBindings.findChildViewById(rootView, id);
      if (removeLine3 == null) {
        break missingId;
      }

      id = R.id.selfie_reattempt_remove_title;
      TextView removeTitle = ViewBindings.findChildViewById(rootView, id);
      if (removeTitle == null) {
        break missingId;
      }

      id = R.id.selfie_reattempt_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The generic lookup does an unchecked cast. A view of another type under this ID fails with
      // ClassCastException at this assignment rather than returning null.
      id = R.id.tertiary_buttons_flow;
      Flow buttonsFlow = ViewBindings.findChildViewById(rootView, id);
      if (buttonsFlow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The root cast still throws
      // ClassCastException if the layout's top element is not a CoordinatorLayout.
      return new SelfieReattemptBinding((CoordinatorLayout) rootView, blankView, bottomSpace,
          infoImage, cancelButton, confirmAnotherWayButton, confirmButton, message, removeLine1,
          removeLine2, removeLine3, removeTitle, title, buttonsFlow, toolbar);
    }
    // For example, if only the toolbar is absent, the thirteen earlier lookups succeed, id holds
    // R.id.toolbar, and the message ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
