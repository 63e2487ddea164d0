/*
 * Wraps an inflated view tree whose root is a CoordinatorLayout and exposes that root plus nine
 * child views as final fields. The static bind method casts the root, looks up each child by
 * resource id in a fixed order, and on success passes them all to the constructor; getRoot then
 * returns the root. The first child that is not found stops the lookups and becomes a
 * NullPointerException naming that id, so a caller gets either a fully populated binding or none.
 * Instances hold only view references and keep no other state.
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

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.SecondaryButton;
import uk.co.zaldarix.mobile.core.design.TertiaryButton;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; every field is
 * assigned once in the constructor and never changes.
 */
public final class CheckPayeeDetailsBinding implements ViewBinding {
  /**
   * The view passed to bind and returned by getRoot; in a bound instance it is the same object as
   * coordinatorLayout, since both come from the single rootView.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  /**
   * Taken from the root itself rather than from a child lookup, so no id check guards it and a
   * wrong root type fails with ClassCastException instead.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView checkPayeeDetailsIcon;

  @NonNull
  public final TextView checkPayeeDetailsMessage;

  @NonNull
  public final TextView checkPayeeDetailsTitle;

  @NonNull
  public final PrimaryButton checkPayeeResultPrimaryButton;

  @NonNull
  public final SecondaryButton checkPayeeResultSecondaryButton;

  @NonNull
  public final TertiaryButton checkPayeeResultTertiaryButton;

  @NonNull
  public final LinearLayout ctaButtonsLayout;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  public CheckPayeeDetailsBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView checkPayeeDetailsIcon,
      @NonNull TextView checkPayeeDetailsMessage, @NonNull TextView checkPayeeDetailsTitle,
      @NonNull PrimaryButton checkPayeeResultPrimaryButton,
      @NonNull SecondaryButton checkPayeeResultSecondaryButton,
      @NonNull TertiaryButton checkPayeeResultTertiaryButton,
      @NonNull LinearLayout ctaButtonsLayout, @NonNull BottomSheetDragHandleView dragHandle,
      @NonNull NestedScrollView nestedScrollView) {
    this.rootLayout = rootLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.checkPayeeDetailsIcon = checkPayeeDetailsIcon;
    this.checkPayeeDetailsMessage = checkPayeeDetailsMessage;
    this.checkPayeeDetailsTitle = checkPayeeDetailsTitle;
    this.checkPayeeResultPrimaryButton = checkPayeeResultPrimaryButton;
    this.checkPayeeResultSecondaryButton = checkPayeeResultSecondaryButton;
    this.checkPayeeResultTertiaryButton = checkPayeeResultTertiaryButton;
    this.ctaButtonsLayout = ctaButtonsLayout;
    this.dragHandle = dragHandle;
    this.nestedScrollView = nestedScrollView;
  }

  /**
   * Narrows the interface's return type to CoordinatorLayout so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  /**
   * Expects the root of the matching inflated layout; on any other tree it ends in the exception
   * below at the first id the tree lacks.
   */
  @NonNull
  public static CheckPayeeDetailsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CoordinatorLayout throws
      // ClassCastException before any child is searched.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // id is set before each lookup so that, at a break, it still holds the id that failed.
      id = R.id.check_payee_details_icon;
      // findChildViewById returns null when no matching view is found; because its result is
      // generic, a view with this id but an unrelated type throws ClassCastException at this
      // assignment rather than breaking out.
      ImageView checkPayeeDetailsIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkPayeeDetailsIcon == null) {
        break missingId;
      }

      id = R.id.check_payee_details_message;
      TextView checkPayeeDetailsMessage = ViewBindings.findChildViewById(rootView, id);
      if (checkPayeeDetailsMessage == null) {
        break missingId;
      }

      id = R.id.check_payee_details_title;
      TextView checkPayeeDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkPayeeDetailsTitle == null) {
        break missingId;
      }

      id = R.id.check_payee_result_primary_button;
      // Lookup order decides which id is reported: if both the primary and tertiary buttons are
      // missing, the message names only the primary one, because the checks stop at the first
      // failure.
      PrimaryButton checkPayeeResultPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (checkPayeeResultPrimaryButton == null) {
        break missingId;
      }

      id = R.id.check_payee_result_secondary_button;
      SecondaryButton checkPayeeResultSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (checkPayeeResultSecondaryButton == null) {
        break missingId;
      }

      id = R.id.check_payee_result_tertiary_button;
      TertiaryButton checkPayeeResultTertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (checkPayeeResultTertiaryButton == null) {
        break missingId;
      }

      id = R.id.cta_buttons_layout;
      LinearLayout ctaButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaButtonsLayout == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      // Last lookup; only when it too succeeds does control reach the return below.
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The root is cast again and passed as rootLayout, while coordinatorLayout comes from the
      // earlier cast, so the two fields refer to one view.
      return new CheckPayeeDetailsBinding((CoordinatorLayout) rootView, coordinatorLayout,
          checkPayeeDetailsIcon, checkPayeeDetailsMessage, checkPayeeDetailsTitle,
          checkPayeeResultPrimaryButton, checkPayeeResultSecondaryButton,
          checkPayeeResultTertiaryButton, ctaButtonsLayout, dragHandle, nestedScrollView);
    }
    // Reached only by a break; getResourceName turns the stored numeric id into its full name of
    // the form package:id/entry, so a missing drag handle yields a name ending in id/drag_handle.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported by throwing, not by returning null, so callers of bind never see a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
