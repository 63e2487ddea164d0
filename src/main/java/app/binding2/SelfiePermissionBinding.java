/*
 * Exposes typed references for a CoordinatorLayout screen with two ConstraintLayout sections of
 * titles and body text, plus images, numbered TextViews, a primary and two tertiary buttons, a
 * Flow helper, spacing views and a MaterialToolbar. Callers pass an existing root to bind, which
 * resolves eighteen children by ID in a fixed sequence. Only if every one is found does it pass
 * them to the constructor, together with the root cast to CoordinatorLayout. There is no inflate
 * method here, so the layout must already be built before binding. Fields are final and set once,
 * so a binding reflects the views present at bind time.
 */
package app.binding2;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.MaterialToolbar;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.TertiaryButton;

public final class SelfiePermissionBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * This field is typed only as View, so callers get no widget-specific methods from it. bind
   * requires the view to exist but places no class requirement on it.
   */
  @NonNull
  public final View blankView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final AppCompatImageView infoImage;

  @NonNull
  public final AppCompatImageView infoInstructionImage;

  @NonNull
  public final TextView numericOne;

  @NonNull
  public final TextView numericTwo;

  @NonNull
  public final TertiaryButton cancelButton;

  @NonNull
  public final TertiaryButton confirmAnother;

  @NonNull
  public final PrimaryButton confirmButton;

  @NonNull
  public final TextView declinedBody;

  @NonNull
  public final ConstraintLayout declinedLayout;

  @NonNull
  public final TextView declinedTitle;

  @NonNull
  public final TextView instructionsBody;

  @NonNull
  public final ConstraintLayout instructionsLayout;

  @NonNull
  public final TextView instructionsSubTitle;

  @NonNull
  public final TextView instructionsTitle;

  /**
   * This is a ConstraintLayout helper rather than a drawn widget, but bind still treats its
   * absence as fatal like any other child.
   */
  @NonNull
  public final Flow tertiaryButtonsFlow;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Each argument is stored as given, without null checks, so any caller other than bind must
   * itself supply all nineteen views.
   */
  public SelfiePermissionBinding(@NonNull CoordinatorLayout rootView, @NonNull View blankView,
      @NonNull Space bottomSpace, @NonNull AppCompatImageView infoImage,
      @NonNull AppCompatImageView infoInstructionImage, @NonNull TextView numericOne,
      @NonNull TextView numericTwo, @NonNull TertiaryButton cancelButton,
      @NonNull TertiaryButton confirmAnother, @NonNull PrimaryButton confirmButton,
      @NonNull TextView declinedBody, @NonNull ConstraintLayout declinedLayout,
      @NonNull TextView declinedTitle, @NonNull TextView instructionsBody,
      @NonNull ConstraintLayout instructionsLayout, @NonNull TextView instructionsSubTitle,
      @NonNull TextView instructionsTitle, @NonNull Flow tertiaryButtonsFlow,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.blankView = blankView;
    this.bottomSpace = bottomSpace;
    this.infoImage = infoImage;
    this.infoInstructionImage = infoInstructionImage;
    this.numericOne = numericOne;
    this.numericTwo = numericTwo;
    this.cancelButton = cancelButton;
    this.confirmAnother = confirmAnother;
    this.confirmButton = confirmButton;
    this.declinedBody = declinedBody;
    this.declinedLayout = declinedLayout;
    this.declinedTitle = declinedTitle;
    this.instructionsBody = instructionsBody;
    this.instructionsLayout = instructionsLayout;
    this.instructionsSubTitle = instructionsSubTitle;
    this.instructionsTitle = instructionsTitle;
    this.tertiaryButtonsFlow = tertiaryButtonsFlow;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfiePermissionBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // With eighteen sequential lookups, id always holds the last one tried. For example, if the
    // images were present but both numbered TextViews were missing, id would hold numeric_one_tv's
    // ID when the break fires, and numeric_two_tv would never be looked up.
    missingId: {
      id = R.id.blank_view;
      // findChildViewById is generic. For the other variables, a view of the wrong class found
      // under an expected ID fails with ClassCastException at assignment rather than taking the
      // missing-ID path. Here the declared type is View, so any class passes.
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

      id = R.id.info_instruction_view_img;
      AppCompatImageView infoInstructionImage = ViewBindings.findChildViewById(rootView, id);
      if (infoInstructionImage == null) {
        break missingId;
      }

      id = R.id.numeric_one_tv;
      TextView numericOne = ViewBindings.findChildViewById(rootView, id);
      if (numericOne == null) {
        break missingId;
      }

      id = R.id.numeric_two_tv;
      TextView numericTwo = ViewBindings.findChildViewById(rootView, id);
      if (numericTwo == null) {
        break missingId;
      }

      id = R.id.selfie_permission_cancel_btn;
      TertiaryButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.selfie_permission_confirm_another_way_btn;
      TertiaryButton confirmAnother = ViewBindings.findChildViewById(rootView, id);
      if (confirmAnother == null) {
        break missingId;
      }

      id = R.id.selfie_permission_cta_positive;
      PrimaryButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.selfie_permission_declined_body;
      TextView declinedBody = ViewBindings.findChildViewById(rootView, id);
      if (declinedBody == null) {
        break missingId;
      }

      id = R.id.selfie_permission_declined_layout;
      ConstraintLayout declinedLayout = ViewBindings.findChildViewById(rootView, id);
      if (declinedLayout == null) {
        break missingId;
      }

      id = R.id.selfie_permission_declined_title;
      TextView declinedTitle = ViewBindings.findChildViewById(rootView, id);
      if (declinedTitle == null) {
        break missingId;
      }

      id = R.id.selfie_permission_instructions_body;
      TextView instructionsBody = ViewBindings.findChildViewById(rootView, id);
      if (instructionsBody == null) {
        break missingId;
      }

      id = R.id.selfie_permission_instructions_layout;
      ConstraintLayout instructionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructionsLayout == null) {
        break missingId;
      }

      id = R.id.selfie_permission_instructions_sub_title;
      TextView instructionsSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructionsSubTitle == null) {
        break missingId;
      }

      id = R.id.selfie_permission_instructions_title;
      TextView instructionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (instructionsTitle == null) {
        break missingId;
      }

      id = R.id.tertiary_buttons_flow;
      Flow tertiaryButtonsFlow = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButtonsFlow == null) {
        break missingId;
      }

      // The shared toolbar ID is resolved as a MaterialToolbar here, while other bindings in this
      // package read the same ID as a different class. The view under that ID in this layout must
      // therefore be a MaterialToolbar.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is reached only after every lookup succeeded. The argument order must match the
      // constructor's parameter order: several neighbours share a type, such as the TextViews, and
      // a swap would compile but wire the wrong views to fields.
      return new SelfiePermissionBinding((CoordinatorLayout) rootView, blankView, bottomSpace,
          infoImage, infoInstructionImage, numericOne, numericTwo, cancelButton, confirmAnother,
          confirmButton, declinedBody, declinedLayout, declinedTitle, instructionsBody,
          instructionsLayout, instructionsSubTitle, instructionsTitle, tertiaryButtonsFlow,
          toolbar);
    }
    // This is entered only through a break. getResourceName resolves the failing ID against the
    // root's resources, and the NullPointerException carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
