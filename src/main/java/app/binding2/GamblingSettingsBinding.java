/*
 * Wraps an already-inflated gambling settings screen in an object that holds a typed, non-null
 * reference to each of its fifteen child views plus the root ConstraintLayout. The static bind
 * method looks up every child id beneath the given root in a fixed order. It stops at the first id
 * it cannot find and throws a NullPointerException naming that id. Otherwise it casts the root and
 * passes everything to the constructor. Once built, the object only hands back those same
 * references through its fields, getRoot and a few alias getters, and keeps no other state.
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
import com.google.android.material.materialswitch.MaterialSwitch;

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.TertiaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class GamblingSettingsBinding implements ViewBinding {
  /**
   * The view that bind was given, stored after a cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView accountDescription;

  @NonNull
  public final TableRow allAccessBlockRow;

  @NonNull
  public final MaterialDivider allAccessDivider;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final MessageView coolingPeriodMessage;

  @NonNull
  public final MaterialDivider descriptionDivider;

  @NonNull
  public final TableRow helpAndSupportRow;

  @NonNull
  public final MessageView infoMessage;

  /**
   * The switch found under R.id.gambling_switch, stored as found; bind neither reads nor sets its
   * checked state.
   */
  @NonNull
  public final MaterialSwitch gamblingSwitch;

  @NonNull
  public final MaterialDivider switchDivider;

  /**
   * Bound from R.id.gambling_table_row, a separate view from the three other TableRow fields, each
   * of which comes from its own id.
   */
  @NonNull
  public final TableRow tableRow;

  @NonNull
  public final TertiaryButton turnBackOnButton;

  @NonNull
  public final MaterialDivider whatDoWeBlockDivider;

  @NonNull
  public final TableRow whatDoWeBlockRow;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores each argument unchanged and does no lookups or null checks of its own, so when it is
   * called directly instead of through bind, the NonNull annotations are the only guard.
   */
  public GamblingSettingsBinding(@NonNull final ConstraintLayout rootLayout,
      @NonNull final TextView accountDescription, @NonNull final TableRow allAccessBlockRow,
      @NonNull final MaterialDivider allAccessDivider, @NonNull final LinearLayout content,
      @NonNull final MessageView coolingPeriodMessage,
      @NonNull final MaterialDivider descriptionDivider, @NonNull final TableRow helpAndSupportRow,
      @NonNull final MessageView infoMessage, @NonNull final MaterialSwitch gamblingSwitch,
      @NonNull final MaterialDivider switchDivider, @NonNull final TableRow tableRow,
      @NonNull final TertiaryButton turnBackOnButton,
      @NonNull final MaterialDivider whatDoWeBlockDivider,
      @NonNull final TableRow whatDoWeBlockRow, @NonNull final Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.accountDescription = accountDescription;
    this.allAccessBlockRow = allAccessBlockRow;
    this.allAccessDivider = allAccessDivider;
    this.content = content;
    this.coolingPeriodMessage = coolingPeriodMessage;
    this.descriptionDivider = descriptionDivider;
    this.helpAndSupportRow = helpAndSupportRow;
    this.infoMessage = infoMessage;
    this.gamblingSwitch = gamblingSwitch;
    this.switchDivider = switchDivider;
    this.tableRow = tableRow;
    this.turnBackOnButton = turnBackOnButton;
    this.whatDoWeBlockDivider = whatDoWeBlockDivider;
    this.whatDoWeBlockRow = whatDoWeBlockRow;
    this.toolbar = toolbar;
  }

  /**
   * Returns the ConstraintLayout passed to the constructor, which is the rootView given to bind
   * when the object was built that way.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  // The names GamblingSettingsFragment reads these views by.
  @NonNull public TextView getGamblingAccountDescription() { return accountDescription; }
  /**
   * Each alias returns a field that is already stored and never repeats a lookup; because the
   * fields are final, every call gives back the same object.
   */
  @NonNull public TableRow getGamblingAllAccessBlockRow() { return allAccessBlockRow; }
  @NonNull public LinearLayout getGamblingContent() { return content; }
  @NonNull public MessageView getGamblingCoolingPeriodMessageView() { return coolingPeriodMessage; }
  @NonNull public TableRow getGamblingTableRow() { return tableRow; }
  @NonNull public TertiaryButton getGamblingTurnBackOnButton() { return turnBackOnButton; }

  /**
   * Requires rootView to hold every listed id beneath it and to be a ConstraintLayout. The ids are
   * checked one view at a time, while the root type is checked only by the cast at the end.
   */
  @NonNull
  public static GamblingSettingsBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // The labelled block replaces a chain of nested ifs: any failed lookup breaks out with id
    // still set to that lookup's id, and only a full pass reaches the return inside.
    missingId: {
      id = R.id.gambling_account_description;
      final TextView accountDescription = ViewBindings.findChildViewById(rootView, id);
      // Every lookup below repeats this shape: assign id, look the view up, and break on null, so
      // the recorded id always belongs to the lookup that failed.
      if (accountDescription == null) {
        break missingId;
      }

      id = R.id.gambling_all_access_block_row;
      final TableRow allAccessBlockRow = ViewBindings.findChildViewById(rootView, id);
      if (allAccessBlockRow == null) {
        break missingId;
      }

      id = R.id.gambling_all_access_divider;
      final MaterialDivider allAccessDivider = ViewBindings.findChildViewById(rootView, id);
      if (allAccessDivider == null) {
        break missingId;
      }

      id = R.id.gambling_content;
      final LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gambling_cooling_period_message_view;
      final MessageView coolingPeriodMessage = ViewBindings.findChildViewById(rootView, id);
      if (coolingPeriodMessage == null) {
        break missingId;
      }

      id = R.id.gambling_description_divider;
      final MaterialDivider descriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDivider == null) {
        break missingId;
      }

      id = R.id.gambling_help_and_support_row;
      final TableRow helpAndSupportRow = ViewBindings.findChildViewById(rootView, id);
      if (helpAndSupportRow == null) {
        break missingId;
      }

      id = R.id.gambling_info_message_view;
      final MessageView infoMessage = ViewBindings.findChildViewById(rootView, id);
      if (infoMessage == null) {
        break missingId;
      }

      id = R.id.gambling_switch;
      final MaterialSwitch gamblingSwitch = ViewBindings.findChildViewById(rootView, id);
      // Because the lookups run in this order, if both gambling_switch and toolbar were absent,
      // the error would name gambling_switch; the break here happens before the toolbar lookup
      // ever runs.
      if (gamblingSwitch == null) {
        break missingId;
      }

      id = R.id.gambling_switch_divider;
      final MaterialDivider switchDivider = ViewBindings.findChildViewById(rootView, id);
      if (switchDivider == null) {
        break missingId;
      }

      id = R.id.gambling_table_row;
      final TableRow tableRow = ViewBindings.findChildViewById(rootView, id);
      if (tableRow == null) {
        break missingId;
      }

      id = R.id.gambling_turn_back_on_button;
      final TertiaryButton turnBackOnButton = ViewBindings.findChildViewById(rootView, id);
      if (turnBackOnButton == null) {
        break missingId;
      }

      id = R.id.gambling_what_do_we_block_divider;
      final MaterialDivider whatDoWeBlockDivider = ViewBindings.findChildViewById(rootView, id);
      if (whatDoWeBlockDivider == null) {
        break missingId;
      }

      id = R.id.gambling_what_do_we_block_row;
      final TableRow whatDoWeBlockRow = ViewBindings.findChildViewById(rootView, id);
      if (whatDoWeBlockRow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast comes after all fifteen lookups, so a missing child is reported as a
      // NullPointerException before a root of the wrong type could fail here with a
      // ClassCastException.
      return new GamblingSettingsBinding((ConstraintLayout) rootView, accountDescription, allAccessBlockRow, allAccessDivider, content, coolingPeriodMessage, descriptionDivider, helpAndSupportRow, infoMessage, gamblingSwitch, switchDivider, tableRow, turnBackOnButton, whatDoWeBlockDivider, whatDoWeBlockRow, toolbar);
    }
    // Reached only through a break, so id holds the one lookup that returned null; getResourceName
    // turns it into a readable package:type/entry name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
