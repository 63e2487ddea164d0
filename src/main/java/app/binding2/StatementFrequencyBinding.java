/*
 * Binds a statement frequency screen rooted in a LinearLayout. It holds a toolbar, a scroll view,
 * a drop-down, a radio group and seven weekday radio buttons, a button toggle group with weekly
 * and monthly toggle buttons, a segmented control layout, a mini statement alert switch with its
 * text, a current account label and a confirm button. bind looks up all nineteen children by id in
 * alphabetical order and throws on the first one missing, reporting its resource name; otherwise
 * it casts the root and passes every view to the constructor. The binding only stores these
 * references and wires no listeners between them.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.radiobutton.MaterialRadioButton;

import uk.co.zaldarix.mobile.core.design.DropDown;
import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.ToggleButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class StatementFrequencyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PrimaryButton confirmStatement;

  @NonNull
  public final DropDown frequencyDropDown;

  @NonNull
  public final RadioGroup frequencyRadioGroup;

  @NonNull
  public final MaterialButtonToggleGroup frequencyToggleGroup;

  @NonNull
  public final MaterialSwitch miniStatementAlertSwitch;

  @NonNull
  public final TextView miniStatementAlertText;

  @NonNull
  public final ToggleButton monthlyStatementToggle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * The seven weekday buttons are separate fields ordered alphabetically rather than by weekday,
   * and bind looks them up in that same order.
   */
  @NonNull
  public final MaterialRadioButton rbFriday;

  @NonNull
  public final MaterialRadioButton rbMonday;

  @NonNull
  public final MaterialRadioButton rbSaturday;

  @NonNull
  public final MaterialRadioButton rbSunday;

  @NonNull
  public final MaterialRadioButton rbThursday;

  @NonNull
  public final MaterialRadioButton rbTuesday;

  @NonNull
  public final MaterialRadioButton rbWednesday;

  @NonNull
  public final LinearLayout segmentedControlLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCurrentAccount;

  @NonNull
  public final ToggleButton weeklyStatementToggle;

  /**
   * Takes its twenty views by position, in the same alphabetical order as the fields. Several
   * share a type: seven MaterialRadioButton, two ToggleButton, two TextView, and two LinearLayout
   * counting the root. Swapping two of the same type still compiles, so the argument order must be
   * kept in step with bind.
   */
  public StatementFrequencyBinding(@NonNull LinearLayout rootView,
      @NonNull PrimaryButton confirmStatement, @NonNull DropDown frequencyDropDown,
      @NonNull RadioGroup frequencyRadioGroup, @NonNull MaterialButtonToggleGroup frequencyToggleGroup,
      @NonNull MaterialSwitch miniStatementAlertSwitch, @NonNull TextView miniStatementAlertText,
      @NonNull ToggleButton monthlyStatementToggle, @NonNull NestedScrollView nestedScrollView,
      @NonNull MaterialRadioButton rbFriday, @NonNull MaterialRadioButton rbMonday,
      @NonNull MaterialRadioButton rbSaturday, @NonNull MaterialRadioButton rbSunday,
      @NonNull MaterialRadioButton rbThursday, @NonNull MaterialRadioButton rbTuesday,
      @NonNull MaterialRadioButton rbWednesday, @NonNull LinearLayout segmentedControlLayout,
      @NonNull Toolbar toolbar, @NonNull TextView tvCurrentAccount,
      @NonNull ToggleButton weeklyStatementToggle) {
    this.rootView = rootView;
    this.confirmStatement = confirmStatement;
    this.frequencyDropDown = frequencyDropDown;
    this.frequencyRadioGroup = frequencyRadioGroup;
    this.frequencyToggleGroup = frequencyToggleGroup;
    this.miniStatementAlertSwitch = miniStatementAlertSwitch;
    this.miniStatementAlertText = miniStatementAlertText;
    this.monthlyStatementToggle = monthlyStatementToggle;
    this.nestedScrollView = nestedScrollView;
    this.rbFriday = rbFriday;
    this.rbMonday = rbMonday;
    this.rbSaturday = rbSaturday;
    this.rbSunday = rbSunday;
    this.rbThursday = rbThursday;
    this.rbTuesday = rbTuesday;
    this.rbWednesday = rbWednesday;
    this.segmentedControlLayout = segmentedControlLayout;
    this.toolbar = toolbar;
    this.tvCurrentAccount = tvCurrentAccount;
    this.weeklyStatementToggle = weeklyStatementToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each step stores the id before its lookup, so when one fails the break leaves id pointing at
   * that view. Example: if rb_sunday and toolbar are both absent, confirm_statement through
   * rb_saturday succeed, the rb_sunday check breaks, the message names rb_sunday, and toolbar is
   * never checked.
   */
  @NonNull
  public static StatementFrequencyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirm_statement;
      // The result is typed to the receiving variable, so a view with this id but a class other
      // than PrimaryButton throws ClassCastException here rather than a missing-view error.
      PrimaryButton confirmStatement = ViewBindings.findChildViewById(rootView, id);
      if (confirmStatement == null) {
        break missingId;
      }

      id = R.id.frequency_drop_down;
      DropDown frequencyDropDown = ViewBindings.findChildViewById(rootView, id);
      if (frequencyDropDown == null) {
        break missingId;
      }

      id = R.id.frequency_radio_group;
      RadioGroup frequencyRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (frequencyRadioGroup == null) {
        break missingId;
      }

      id = R.id.frequency_toggle_group;
      MaterialButtonToggleGroup frequencyToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (frequencyToggleGroup == null) {
        break missingId;
      }

      id = R.id.mini_statement_alert_switch;
      MaterialSwitch miniStatementAlertSwitch = ViewBindings.findChildViewById(rootView, id);
      if (miniStatementAlertSwitch == null) {
        break missingId;
      }

      id = R.id.mini_statement_alert_text;
      TextView miniStatementAlertText = ViewBindings.findChildViewById(rootView, id);
      if (miniStatementAlertText == null) {
        break missingId;
      }

      id = R.id.monthly_statement_toggle;
      ToggleButton monthlyStatementToggle = ViewBindings.findChildViewById(rootView, id);
      if (monthlyStatementToggle == null) {
        break missingId;
      }

      // Uses R.id.nestedScrollView, which is spelled in camel case unlike the other ids in this
      // method, so the layout's id must carry exactly that name.
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rb_friday;
      MaterialRadioButton rbFriday = ViewBindings.findChildViewById(rootView, id);
      if (rbFriday == null) {
        break missingId;
      }

      id = R.id.rb_monday;
      MaterialRadioButton rbMonday = ViewBindings.findChildViewById(rootView, id);
      if (rbMonday == null) {
        break missingId;
      }

      id = R.id.rb_saturday;
      MaterialRadioButton rbSaturday = ViewBindings.findChildViewById(rootView, id);
      if (rbSaturday == null) {
        break missingId;
      }

      id = R.id.rb_sunday;
      MaterialRadioButton rbSunday = ViewBindings.findChildViewById(rootView, id);
      if (rbSunday == null) {
        break missingId;
      }

      id = R.id.rb_thursday;
      MaterialRadioButton rbThursday = ViewBindings.findChildViewById(rootView, id);
      if (rbThursday == null) {
        break missingId;
      }

      id = R.id.rb_tuesday;
      MaterialRadioButton rbTuesday = ViewBindings.findChildViewById(rootView, id);
      if (rbTuesday == null) {
        break missingId;
      }

      id = R.id.rb_wednesday;
      MaterialRadioButton rbWednesday = ViewBindings.findChildViewById(rootView, id);
      if (rbWednesday == null) {
        break missingId;
      }

      id = R.id.segmented_control_layout;
      LinearLayout segmentedControlLayout = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControlLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_current_account;
      TextView tvCurrentAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentAccount == null) {
        break missingId;
      }

      id = R.id.weekly_statement_toggle;
      ToggleButton weeklyStatementToggle = ViewBindings.findChildViewById(rootView, id);
      if (weeklyStatementToggle == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new StatementFrequencyBinding((LinearLayout) rootView, confirmStatement,
          frequencyDropDown, frequencyRadioGroup, frequencyToggleGroup, miniStatementAlertSwitch,
          miniStatementAlertText, monthlyStatementToggle, nestedScrollView, rbFriday, rbMonday, rbSaturday,
          rbSunday, rbThursday, rbTuesday, rbWednesday, segmentedControlLayout, toolbar,
          tvCurrentAccount, weeklyStatementToggle);
    }
    // Converts the failed id to its resource name for the message. Each call reports at most one
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
