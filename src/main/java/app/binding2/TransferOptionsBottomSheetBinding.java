/*
 * Binds a bottom sheet layout: a CoordinatorLayout root with a LinearLayout sheet, a drag handle,
 * a Space and two TableRow options. bind finds the five children in a fixed order and returns them
 * with the root. Otherwise it throws a NullPointerException naming the first missing ID, so no
 * field of a returned binding is null.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import uk.co.zaldarix.mobile.core.design.TableRow;

public final class TransferOptionsBottomSheetBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Found by ID like any other child. The binding only holds the reference and sets no sheet
   * behavior on it.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final BottomSheetDragHandleView dragHandle;

  @NonNull
  public final Space emptySpace;

  @NonNull
  public final TableRow moveMoneyRow;

  @NonNull
  public final TableRow paySomeoneRow;

  public TransferOptionsBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull BottomSheetDragHandleView dragHandle,
      @NonNull Space emptySpace, @NonNull TableRow moveMoneyRow, @NonNull TableRow paySomeoneRow) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.dragHandle = dragHandle;
    this.emptySpace = emptySpace;
    this.moveMoneyRow = moveMoneyRow;
    this.paySomeoneRow = paySomeoneRow;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferOptionsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break from any check leaves id naming the view that was not
    // found, and the later lookups are skipped.
    missingId: {
      id = R.id.bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.empty_space;
      Space emptySpace = ViewBindings.findChildViewById(rootView, id);
      if (emptySpace == null) {
        break missingId;
      }

      id = R.id.move_money_row;
      TableRow moveMoneyRow = ViewBindings.findChildViewById(rootView, id);
      if (moveMoneyRow == null) {
        break missingId;
      }

      id = R.id.pay_someone_row;
      TableRow paySomeoneRow = ViewBindings.findChildViewById(rootView, id);
      if (paySomeoneRow == null) {
        break missingId;
      }

      return new TransferOptionsBottomSheetBinding((CoordinatorLayout) rootView, bottomSheet,
          dragHandle, emptySpace, moveMoneyRow, paySomeoneRow);
    }
    // For example, if the drag handle is absent, bottom_sheet was found first and id holds
    // R.id.drag_handle. The message then ends in id/drag_handle, and the remaining three lookups
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
