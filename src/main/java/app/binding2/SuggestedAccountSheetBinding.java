/*
 * Binds a CoordinatorLayout sheet with a drag handle, a NestedScrollView, three buttons, a
 * LinearLayout, three dividers, title, message and icon views, and two rows that each get their
 * own PayeeNameRowBinding. bind walks the IDs in a fixed order and checks plain views for null.
 * Each row view is first found and then handed to PayeeNameRowBinding.bind, whose result replaces
 * the raw view. Every lookup must succeed before the constructor stores the views, and the root
 * doubles as container.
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
import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.SecondaryButton;
import uk.co.zaldarix.mobile.core.design.TertiaryButton;

public final class SuggestedAccountSheetBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  /**
   * Same object as root, cast from rootView.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final TertiaryButton cancelButton;

  @NonNull
  public final PrimaryButton changeDetailsButton;

  @NonNull
  public final SecondaryButton continueButton;

  @NonNull
  public final LinearLayout ctaButtonsLayout;

  @NonNull
  public final MaterialDivider dividerAbovePayeeName;

  @NonNull
  public final MaterialDivider dividerBelowPayeeName;

  @NonNull
  public final MaterialDivider dividerBelowSuggestedAccountType;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * A nested binding rather than a view. Its root field holds the row view found under
   * payee_name_row, and its label, title and subtitle belong to that row only.
   */
  @NonNull
  public final PayeeNameRowBinding payeeNameRow;

  @NonNull
  public final TextView suggestedAccountTypeDetailsTitle;

  @NonNull
  public final ImageView suggestedAccountTypeIcon;

  @NonNull
  public final TextView suggestedAccountTypeMessage;

  /**
   * Also a PayeeNameRowBinding, so this row must carry the same three text IDs and a
   * ConstraintLayout root as the payee name row.
   */
  @NonNull
  public final PayeeNameRowBinding suggestedAccountTypeRow;

  @NonNull
  public final TextView suggestedAccountTypeTitle;

  public SuggestedAccountSheetBinding(@NonNull CoordinatorLayout root,
      @NonNull CoordinatorLayout container, @NonNull TertiaryButton cancelButton,
      @NonNull PrimaryButton changeDetailsButton, @NonNull SecondaryButton continueButton,
      @NonNull LinearLayout ctaButtonsLayout, @NonNull MaterialDivider dividerAbovePayeeName,
      @NonNull MaterialDivider dividerBelowPayeeName,
      @NonNull MaterialDivider dividerBelowSuggestedAccountType,
      @NonNull BottomSheetDragHandleView dragHandle, @NonNull NestedScrollView nestedScrollView,
      @NonNull PayeeNameRowBinding payeeNameRow,
      @NonNull TextView suggestedAccountTypeDetailsTitle,
      @NonNull ImageView suggestedAccountTypeIcon, @NonNull TextView suggestedAccountTypeMessage,
      @NonNull PayeeNameRowBinding suggestedAccountTypeRow,
      @NonNull TextView suggestedAccountTypeTitle) {
    this.root = root;
    this.container = container;
    this.cancelButton = cancelButton;
    this.changeDetailsButton = changeDetailsButton;
    this.continueButton = continueButton;
    this.ctaButtonsLayout = ctaButtonsLayout;
    this.dividerAbovePayeeName = dividerAbovePayeeName;
    this.dividerBelowPayeeName = dividerBelowPayeeName;
    this.dividerBelowSuggestedAccountType = dividerBelowSuggestedAccountType;
    this.dragHandle = dragHandle;
    this.nestedScrollView = nestedScrollView;
    this.payeeNameRow = payeeNameRow;
    this.suggestedAccountTypeDetailsTitle = suggestedAccountTypeDetailsTitle;
    this.suggestedAccountTypeIcon = suggestedAccountTypeIcon;
    this.suggestedAccountTypeMessage = suggestedAccountTypeMessage;
    this.suggestedAccountTypeRow = suggestedAccountTypeRow;
    this.suggestedAccountTypeTitle = suggestedAccountTypeTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Lookup order decides which problem surfaces first. The buttons, layout, dividers, handle and
   * scroll view come first, then the payee row and its children, then the remaining texts, the
   * icon, the second row and the title.
   */
  @NonNull
  public static SuggestedAccountSheetBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Taken by cast before any lookup, so a rootView that is not a CoordinatorLayout throws
      // ClassCastException before any ID is checked.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.cancel_button;
      TertiaryButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.change_details_button;
      PrimaryButton changeDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (changeDetailsButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      SecondaryButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.cta_buttons_layout;
      LinearLayout ctaButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ctaButtonsLayout == null) {
        break missingId;
      }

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

      id = R.id.divider_below_suggested_account_type_row;
      MaterialDivider dividerBelowSuggestedAccountType = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowSuggestedAccountType == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.payee_name_row;
      // Found as a plain View, since its type is checked only when PayeeNameRowBinding.bind casts
      // it to ConstraintLayout.
      View payeeNameRow = ViewBindings.findChildViewById(rootView, id);
      if (payeeNameRow == null) {
        break missingId;
      }
      // If tv_label, tv_subtitle or tv_title is absent inside this row, the nested bind throws its
      // own NullPointerException naming that ID, and the outer missingId path never runs.
      // Searching only within the row keeps these texts from being confused with the same IDs in
      // the other row.
      PayeeNameRowBinding binding_payeeNameRow = PayeeNameRowBinding.bind(payeeNameRow);

      id = R.id.suggested_account_type_details_title;
      TextView suggestedAccountTypeDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (suggestedAccountTypeDetailsTitle == null) {
        break missingId;
      }

      id = R.id.suggested_account_type_icon;
      ImageView suggestedAccountTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (suggestedAccountTypeIcon == null) {
        break missingId;
      }

      id = R.id.suggested_account_type_message;
      TextView suggestedAccountTypeMessage = ViewBindings.findChildViewById(rootView, id);
      if (suggestedAccountTypeMessage == null) {
        break missingId;
      }

      id = R.id.suggested_account_type_row;
      // Checked for null here like the first row. A missing row reports
      // suggested_account_type_row, whereas a row that is present but lacks tv_title reports
      // tv_title.
      View suggestedAccountTypeRow = ViewBindings.findChildViewById(rootView, id);
      if (suggestedAccountTypeRow == null) {
        break missingId;
      }
      // Bound only after the three texts above it were found, so a sheet missing
      // suggested_account_type_message fails on that ID before this row's children are examined.
      PayeeNameRowBinding binding_suggestedAccountTypeRow = PayeeNameRowBinding.bind(suggestedAccountTypeRow);

      id = R.id.suggested_account_type_title;
      TextView suggestedAccountTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (suggestedAccountTypeTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor order exactly. The two row arguments are the nested
      // bindings, not the raw row views, matching the PayeeNameRowBinding parameter types.
      return new SuggestedAccountSheetBinding((CoordinatorLayout) rootView, container, cancelButton,
          changeDetailsButton, continueButton, ctaButtonsLayout, dividerAbovePayeeName,
          dividerBelowPayeeName, dividerBelowSuggestedAccountType, dragHandle, nestedScrollView,
          binding_payeeNameRow, suggestedAccountTypeDetailsTitle, suggestedAccountTypeIcon,
          suggestedAccountTypeMessage, binding_suggestedAccountTypeRow, suggestedAccountTypeTitle);
    }
    // id holds the last ID assigned before the break, for example suggested_account_type_title if
    // only that text was missing, and is turned into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
