/*
 * Binds the report-a-lost-or-stolen-card screen: a ConstraintLayout root with a toolbar, a
 * stateful frame, a message view, a joint-account note, a card tile, a divider, a content column
 * and three choice rows. bind is the only factory. It checks the ten child ids in a fixed order
 * and either returns an instance with every reference set or throws an exception naming the first
 * id it could not find. Each field is final and assigned once, in the constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class LostOrStolenCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from id divider_damaged_card, whose word order differs from the field name, so
   * searching the layout by field name will not find it.
   */
  @NonNull
  public final MaterialDivider damagedCardDivider;

  @NonNull
  public final TextView jointAccountDescription;

  /**
   * Filled from id lost_or_stolen_bank_card_tile, which contains a word the field name leaves out.
   */
  @NonNull
  public final TableRow lostOrStolenCardTile;

  @NonNull
  public final MessageView lostOrStolenMessageView;

  @NonNull
  public final LinearLayout reportLostOrStolenContent;

  @NonNull
  public final StatefulFrameLayout statefulLayout;

  /**
   * The damaged, lost and stolen rows are three distinct views, each with its own id, even though
   * they share the TableRow type.
   */
  @NonNull
  public final TableRow tableRowDamaged;

  @NonNull
  public final TableRow tableRowLost;

  @NonNull
  public final TableRow tableRowStolen;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Assigns the arguments without checks. bind is the path that guarantees each one is non-null,
   * and direct callers must keep that rule themselves.
   */
  public LostOrStolenCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialDivider damagedCardDivider,
      @NonNull TextView jointAccountDescription, @NonNull TableRow lostOrStolenCardTile,
      @NonNull MessageView lostOrStolenMessageView,
      @NonNull LinearLayout reportLostOrStolenContent,
      @NonNull StatefulFrameLayout statefulLayout, @NonNull TableRow tableRowDamaged,
      @NonNull TableRow tableRowLost, @NonNull TableRow tableRowStolen, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.damagedCardDivider = damagedCardDivider;
    this.jointAccountDescription = jointAccountDescription;
    this.lostOrStolenCardTile = lostOrStolenCardTile;
    this.lostOrStolenMessageView = lostOrStolenMessageView;
    this.reportLostOrStolenContent = reportLostOrStolenContent;
    this.statefulLayout = statefulLayout;
    this.tableRowDamaged = tableRowDamaged;
    this.tableRowLost = tableRowLost;
    this.tableRowStolen = tableRowStolen;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LostOrStolenCardBinding bind(@NonNull View rootView) {
    // The id being tried is kept outside the block so that the failure path after it can turn it
    // into a resource name.
    int id;
    missingId: {
      // The lookups run alphabetically by id, so divider_damaged_card comes first. If it and
      // table_row_lost were both missing, only the divider would be reported.
      id = R.id.divider_damaged_card;
      MaterialDivider damagedCardDivider = ViewBindings.findChildViewById(rootView, id);
      if (damagedCardDivider == null) {
        break missingId;
      }

      id = R.id.joint_account_description;
      TextView jointAccountDescription = ViewBindings.findChildViewById(rootView, id);
      if (jointAccountDescription == null) {
        break missingId;
      }

      id = R.id.lost_or_stolen_bank_card_tile;
      TableRow lostOrStolenCardTile = ViewBindings.findChildViewById(rootView, id);
      if (lostOrStolenCardTile == null) {
        break missingId;
      }

      id = R.id.lost_or_stolen_message_view;
      MessageView lostOrStolenMessageView = ViewBindings.findChildViewById(rootView, id);
      if (lostOrStolenMessageView == null) {
        break missingId;
      }

      id = R.id.report_lost_or_stolen_content;
      LinearLayout reportLostOrStolenContent = ViewBindings.findChildViewById(rootView, id);
      if (reportLostOrStolenContent == null) {
        break missingId;
      }

      id = R.id.stateful_layout;
      StatefulFrameLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayout == null) {
        break missingId;
      }

      id = R.id.table_row_damaged;
      TableRow tableRowDamaged = ViewBindings.findChildViewById(rootView, id);
      if (tableRowDamaged == null) {
        break missingId;
      }

      id = R.id.table_row_lost;
      TableRow tableRowLost = ViewBindings.findChildViewById(rootView, id);
      if (tableRowLost == null) {
        break missingId;
      }

      id = R.id.table_row_stolen;
      TableRow tableRowStolen = ViewBindings.findChildViewById(rootView, id);
      if (tableRowStolen == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point. A root of another class fails
      // here after every child was found.
      return new LostOrStolenCardBinding((ConstraintLayout) rootView, damagedCardDivider,
          jointAccountDescription, lostOrStolenCardTile, lostOrStolenMessageView,
          reportLostOrStolenContent, statefulLayout, tableRowDamaged, tableRowLost, tableRowStolen,
          toolbar);
    }
    // getResourceName yields "package:id/name", so a missing stolen row would appear as
    // "<package>:id/table_row_stolen" in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
