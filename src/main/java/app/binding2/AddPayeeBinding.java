/*
 * Holds direct references to every view the add-payee layout needs, so callers reach them through
 * typed final fields instead of repeated lookups. The static bind method takes an already inflated
 * root and looks up each required child by resource ID in a fixed order. Only if all of them are
 * found does it pass them, with the root, to the constructor. The first missing ID stops the
 * lookups and becomes a NullPointerException naming that ID, so a binding never exists with a null
 * field.
 */
package app.binding2;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.radiobutton.MaterialRadioButton;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.TextField;
import uk.co.zaldarix.mobile.core.design.Toolbar;

/**
 * Implements ViewBinding so generic code can get the root of any binding through getRoot without
 * knowing the concrete layout.
 */
public final class AddPayeeBinding implements ViewBinding {
  /**
   * The root must be a CoordinatorLayout, because bind casts the passed view to that type; any
   * other root type fails with ClassCastException before the constructor runs.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextField accountNumberLayout;

  @NonNull
  public final PrimaryButton addPayeeNextButton;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextField businessNameLayout;

  /**
   * Looked up by its own ID, separately from radioGroup, so code can reach this option directly.
   */
  @NonNull
  public final MaterialRadioButton businessRadioButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final MaterialDivider dividerBelowBusinessRadioButton;

  @NonNull
  public final MaterialDivider dividerBelowPersonRadioButton;

  @NonNull
  public final MaterialDivider dividerBelowRadioGroup;

  @NonNull
  public final TextField firstNameLayout;

  @NonNull
  public final TextField lastNameLayout;

  @NonNull
  public final TextField nickNameLayout;

  @NonNull
  public final TextView payingTv;

  @NonNull
  public final MaterialRadioButton personRadioButton;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextField referenceLayout;

  @NonNull
  public final NestedScrollView scrollLayout;

  @NonNull
  public final TextField sortCodeLayout;

  @NonNull
  public final StatefulFrameLayout statefulLayout;

  @NonNull
  public final Toolbar toolbar;

  public AddPayeeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextField accountNumberLayout, @NonNull PrimaryButton addPayeeNextButton,
      @NonNull AppBarLayout appBarLayout, @NonNull TextField businessNameLayout,
      @NonNull MaterialRadioButton businessRadioButton, @NonNull ConstraintLayout constraintLayout,
      @NonNull MaterialDivider dividerBelowBusinessRadioButton,
      @NonNull MaterialDivider dividerBelowPersonRadioButton,
      @NonNull MaterialDivider dividerBelowRadioGroup, @NonNull TextField firstNameLayout,
      @NonNull TextField lastNameLayout, @NonNull TextField nickNameLayout,
      @NonNull TextView payingTv, @NonNull MaterialRadioButton personRadioButton,
      @NonNull RadioGroup radioGroup, @NonNull TextField referenceLayout,
      @NonNull NestedScrollView scrollLayout, @NonNull TextField sortCodeLayout,
      @NonNull StatefulFrameLayout statefulLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountNumberLayout = accountNumberLayout;
    this.addPayeeNextButton = addPayeeNextButton;
    this.appBarLayout = appBarLayout;
    this.businessNameLayout = businessNameLayout;
    this.businessRadioButton = businessRadioButton;
    this.constraintLayout = constraintLayout;
    this.dividerBelowBusinessRadioButton = dividerBelowBusinessRadioButton;
    this.dividerBelowPersonRadioButton = dividerBelowPersonRadioButton;
    this.dividerBelowRadioGroup = dividerBelowRadioGroup;
    this.firstNameLayout = firstNameLayout;
    this.lastNameLayout = lastNameLayout;
    this.nickNameLayout = nickNameLayout;
    this.payingTv = payingTv;
    this.personRadioButton = personRadioButton;
    this.radioGroup = radioGroup;
    this.referenceLayout = referenceLayout;
    this.scrollLayout = scrollLayout;
    this.sortCodeLayout = sortCodeLayout;
    this.statefulLayout = statefulLayout;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same root view that bind received, already typed as CoordinatorLayout, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Each step sets id before its lookup. When a lookup returns null and breaks out of the labelled
   * block, id still holds the ID that failed. The return inside the block means the code after it
   * runs only on that failure path. Lookups go in the listed order and stop at the first miss, so
   * only one missing ID is reported even if several are absent.
   */
  @NonNull
  public static AddPayeeBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any of the twenty null checks jump straight to the error code below, without
    // nested ifs or a flag.
    missingId: {
      id = R.id.account_number_layout;
      // findChildViewById searches beneath rootView, skipping rootView itself. Its generic result
      // is cast to the declared local type, so a view with this ID but of another class fails with
      // ClassCastException rather than producing null.
      TextField accountNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberLayout == null) {
        break missingId;
      }

      id = R.id.add_payee_next_button;
      PrimaryButton addPayeeNextButton = ViewBindings.findChildViewById(rootView, id);
      if (addPayeeNextButton == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.business_name_layout;
      TextField businessNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (businessNameLayout == null) {
        break missingId;
      }

      id = R.id.business_radio_button;
      MaterialRadioButton businessRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (businessRadioButton == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.divider_below_business_radio_button;
      MaterialDivider dividerBelowBusinessRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowBusinessRadioButton == null) {
        break missingId;
      }

      id = R.id.divider_below_person_radio_button;
      MaterialDivider dividerBelowPersonRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowPersonRadioButton == null) {
        break missingId;
      }

      id = R.id.divider_below_radio_group;
      MaterialDivider dividerBelowRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowRadioGroup == null) {
        break missingId;
      }

      id = R.id.first_name_layout;
      TextField firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.last_name_layout;
      TextField lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.nick_name_layout;
      TextField nickNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nickNameLayout == null) {
        break missingId;
      }

      id = R.id.paying_tv;
      TextView payingTv = ViewBindings.findChildViewById(rootView, id);
      if (payingTv == null) {
        break missingId;
      }

      id = R.id.person_radio_button;
      MaterialRadioButton personRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (personRadioButton == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.reference_layout;
      TextField referenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (referenceLayout == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.sort_code_layout;
      TextField sortCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortCodeLayout == null) {
        break missingId;
      }

      id = R.id.stateful_layout;
      StatefulFrameLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. Argument order must match the
      // constructor's parameter order. Several parameters share a type, such as the seven
      // TextField arguments, so swapping two of them would still compile.
      return new AddPayeeBinding((CoordinatorLayout) rootView, accountNumberLayout,
          addPayeeNextButton, appBarLayout, businessNameLayout, businessRadioButton,
          constraintLayout, dividerBelowBusinessRadioButton, dividerBelowPersonRadioButton,
          dividerBelowRadioGroup, firstNameLayout, lastNameLayout, nickNameLayout, payingTv,
          personRadioButton, radioGroup, referenceLayout, scrollLayout, sortCodeLayout,
          statefulLayout, toolbar);
    }
    // getResourceName turns the numeric ID into its full name. For example, a layout lacking the
    // sort code field gives a message ending in id/sort_code_layout after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
