/*
 * Gives typed access to the views of the payee name bottom sheet layout. Only bind is provided, so
 * the caller must supply an already built view tree whose root is a CoordinatorLayout. bind casts
 * that root, then fetches seventeen descendants by id in a fixed order. It throws a
 * NullPointerException naming the first id found missing. The root fills both rootView and
 * container, and every other field is a view found below it.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.TertiaryButton;

public final class PayeeNameSheetBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Holds the same CoordinatorLayout as rootView; bind does not look up a separate view for it.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final TertiaryButton cancelButton;

  @NonNull
  public final PrimaryButton confirmButton;

  @NonNull
  public final LinearLayout ctaButtonsLayout;

  /**
   * Field names drop the "_row" suffix of their ids: divider_above_payee_name_row fills this field
   * and divider_below_payee_name_row fills the next.
   */
  @NonNull
  public final MaterialDivider dividerAbovePayeeName;

  @NonNull
  public final MaterialDivider dividerBelowPayeeName;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final ConstraintLayout enteredPayeeNameLayout;

  @NonNull
  public final RadioButton enteredPayeeNameRadioButton;

  @NonNull
  public final TableRow enteredPayeeNameTableRow;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView suggestedPayeeNameDetailsTitle;

  @NonNull
  public final ImageView suggestedPayeeNameIcon;

  @NonNull
  public final ConstraintLayout suggestedPayeeNameLayout;

  @NonNull
  public final TextView suggestedPayeeNameMessage;

  @NonNull
  public final RadioButton suggestedPayeeNameRadioButton;

  @NonNull
  public final TableRow suggestedPayeeNameTableRow;

  @NonNull
  public final TextView suggestedPayeeNameTitle;

  /**
   * Stores the given views as they are, with no checks. bind is the path that guarantees each
   * argument was found, and it passes the root twice, as rootView and container.
   */
  public PayeeNameSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull TertiaryButton cancelButton,
      @NonNull PrimaryButton confirmButton, @NonNull LinearLayout ctaButtonsLayout,
      @NonNull MaterialDivider dividerAbovePayeeName,
      @NonNull MaterialDivider dividerBelowPayeeName, @NonNull BottomSheetDragHandleView dragHandle,
      @NonNull ConstraintLayout enteredPayeeNameLayout,
      @NonNull RadioButton enteredPayeeNameRadioButton,
      @NonNull TableRow enteredPayeeNameTableRow, @NonNull NestedScrollView nestedScrollView,
      @NonNull TextView suggestedPayeeNameDetailsTitle,
      @NonNull ImageView suggestedPayeeNameIcon,
      @NonNull ConstraintLayout suggestedPayeeNameLayout,
      @NonNull TextView suggestedPayeeNameMessage,
      @NonNull RadioButton suggestedPayeeNameRadioButton,
      @NonNull TableRow suggestedPayeeNameTableRow,
      @NonNull TextView suggestedPayeeNameTitle) {
    this.rootView = rootView;
    this.container = container;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.ctaButtonsLayout = ctaButtonsLayout;
    this.dividerAbovePayeeName = dividerAbovePayeeName;
    this.dividerBelowPayeeName = dividerBelowPayeeName;
    this.dragHandle = dragHandle;
    this.enteredPayeeNameLayout = enteredPayeeNameLayout;
    this.enteredPayeeNameRadioButton = enteredPayeeNameRadioButton;
    this.enteredPayeeNameTableRow = enteredPayeeNameTableRow;
    this.nestedScrollView = nestedScrollView;
    this.suggestedPayeeNameDetailsTitle = suggestedPayeeNameDetailsTitle;
    this.suggestedPayeeNameIcon = suggestedPayeeNameIcon;
    this.suggestedPayeeNameLayout = suggestedPayeeNameLayout;
    this.suggestedPayeeNameMessage = suggestedPayeeNameMessage;
    this.suggestedPayeeNameRadioButton = suggestedPayeeNameRadioButton;
    this.suggestedPayeeNameTableRow = suggestedPayeeNameTableRow;
    this.suggestedPayeeNameTitle = suggestedPayeeNameTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayeeNameSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a CoordinatorLayout fails with
      // ClassCastException even when child views are also absent.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.cancel_button;
      // Lookups walk the descendants of rootView, not the root itself. A match of another class
      // makes the unchecked cast to TertiaryButton throw ClassCastException.
      TertiaryButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      PrimaryButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cta_buttons_layout;
      LinearLayout ctaButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaButtonsLayout == null) {
        break missingId;
      }

      // Each step overwrites id before its lookup, so when a break fires id names exactly the
      // missing view. For example, with both dividers absent the report names the divider above,
      // since it is checked first.
      id = R.id.divider_above_payee_name_row;
      MaterialDivider dividerAbovePayeeName = ViewBindings.findChildViewById(rootView, id);
      if (dividerAbovePayeeName == null) {
        break missingId;
      }

      id = R.id.divider_below_payee_name_row;
      MaterialDivider dividerBelowPayeeName = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowPayeeName == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.entered_payee_name_layout;
      ConstraintLayout enteredPayeeNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (enteredPayeeNameLayout == null) {
        break missingId;
      }

      // All six views of the entered and suggested groups are required; bind treats none of them
      // as optional, so each id must appear in the layout.
      id = R.id.entered_payee_name_radio_button;
      RadioButton enteredPayeeNameRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (enteredPayeeNameRadioButton == null) {
        break missingId;
      }

      id = R.id.entered_payee_name_table_row;
      TableRow enteredPayeeNameTableRow = ViewBindings.findChildViewById(rootView, id);
      if (enteredPayeeNameTableRow == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.suggested_payee_name_details_title;
      TextView suggestedPayeeNameDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (suggestedPayeeNameDetailsTitle == null) {
        break missingId;
      }

      id = R.id.suggested_payee_name_icon;
      ImageView suggestedPayeeNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (suggestedPayeeNameIcon == null) {
        break missingId;
      }

      id = R.id.suggested_payee_name_layout;
      ConstraintLayout suggestedPayeeNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestedPayeeNameLayout == null) {
        break missingId;
      }

      id = R.id.suggested_payee_name_message;
      TextView suggestedPayeeNameMessage = ViewBindings.findChildViewById(rootView, id);
      if (suggestedPayeeNameMessage == null) {
        break missingId;
      }

      id = R.id.suggested_payee_name_radio_button;
      RadioButton suggestedPayeeNameRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (suggestedPayeeNameRadioButton == null) {
        break missingId;
      }

      id = R.id.suggested_payee_name_table_row;
      TableRow suggestedPayeeNameTableRow = ViewBindings.findChildViewById(rootView, id);
      if (suggestedPayeeNameTableRow == null) {
        break missingId;
      }

      id = R.id.suggested_payee_name_title;
      TextView suggestedPayeeNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (suggestedPayeeNameTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type (three
      // TextViews, two RadioButtons, two TableRows, two ConstraintLayouts, two dividers), so a
      // swap among them would still compile.
      return new PayeeNameSheetBinding((CoordinatorLayout) rootView, container, cancelButton,
          confirmButton, ctaButtonsLayout, dividerAbovePayeeName, dividerBelowPayeeName, dragHandle,
          enteredPayeeNameLayout, enteredPayeeNameRadioButton, enteredPayeeNameTableRow,
          nestedScrollView, suggestedPayeeNameDetailsTitle, suggestedPayeeNameIcon,
          suggestedPayeeNameLayout, suggestedPayeeNameMessage, suggestedPayeeNameRadioButton,
          suggestedPayeeNameTableRow, suggestedPayeeNameTitle);
    }
    // The label and this local are both called missingId, but Java keeps labels and variables in
    // separate name spaces, so they do not clash. getResourceName yields the full
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
