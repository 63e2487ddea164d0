/*
 * Binds the views of the choose-payee layout, including the search field, the payee list and the
 * error and no-result views, to typed final fields. bind looks up fifteen children by ID under a
 * CoordinatorLayout root. It constructs the binding only when every one is present. Otherwise it
 * throws a NullPointerException naming the first ID it could not find.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.SearchField;
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class ChoosePayeeBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Bound from R.id.choose_payee_content_layout, so the field name drops the screen prefix that
   * the resource ID carries.
   */
  @NonNull
  public final NestedScrollView contentLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Bound from divider_above_pay_someone_new_row, with its partner below bound from the matching
   * "below" ID. The field names say payees row, but the IDs name the pay-someone-new row.
   */
  @NonNull
  public final MaterialDivider dividerAbovePayeesRow;

  @NonNull
  public final MaterialDivider dividerBelowPayeesRow;

  @NonNull
  public final TextView noResultBody;

  @NonNull
  public final TextView noResultTitle;

  @NonNull
  public final SearchField payeeSearchField;

  @NonNull
  public final LinearLayout payeeSearchLayout;

  /**
   * Bound from R.id.payments_pay_someone_new_row; the accessor below returns this same field.
   */
  @NonNull
  public final TableRow payingNewPayeeRow;

  @NonNull
  public final RecyclerView rvPayees;

  @NonNull
  public final ImageView searchPayeeErrorIcon;

  @NonNull
  public final PrimaryButton selectPayeeErrorCtaButton;

  @NonNull
  public final StatefulFrameLayout statefulLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Stores every argument unchecked. rootView and coordinatorLayout are separate parameters, but
   * bind supplies the same view to both, so the two fields always refer to one object when built
   * through bind.
   */
  public ChoosePayeeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView contentLayout, @NonNull ConstraintLayout constraintLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull MaterialDivider dividerAbovePayeesRow,
      @NonNull MaterialDivider dividerBelowPayeesRow, @NonNull TextView noResultBody,
      @NonNull TextView noResultTitle, @NonNull SearchField payeeSearchField,
      @NonNull LinearLayout payeeSearchLayout, @NonNull TableRow payingNewPayeeRow,
      @NonNull RecyclerView rvPayees, @NonNull ImageView searchPayeeErrorIcon,
      @NonNull PrimaryButton selectPayeeErrorCtaButton,
      @NonNull StatefulFrameLayout statefulLayout, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.constraintLayout = constraintLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.dividerAbovePayeesRow = dividerAbovePayeesRow;
    this.dividerBelowPayeesRow = dividerBelowPayeesRow;
    this.noResultBody = noResultBody;
    this.noResultTitle = noResultTitle;
    this.payeeSearchField = payeeSearchField;
    this.payeeSearchLayout = payeeSearchLayout;
    this.payingNewPayeeRow = payingNewPayeeRow;
    this.rvPayees = rvPayees;
    this.searchPayeeErrorIcon = searchPayeeErrorIcon;
    this.selectPayeeErrorCtaButton = selectPayeeErrorCtaButton;
    this.statefulLayout = statefulLayout;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  // The names PaymentSelectPayeeFragment reads these views by.
  @NonNull public TableRow getPaymentsPaySomeoneNewRow() { return payingNewPayeeRow; }

  /**
   * id is set before each lookup, so a break out of the labelled block leaves it naming the absent
   * view. The return inside the block keeps a complete set of lookups from reaching the throw.
   */
  @NonNull
  public static ChoosePayeeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.choose_payee_content_layout;
      NestedScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The root is cast here, between lookups, instead of being searched for; a lookup by ID
      // would not find it, since findChildViewById skips the root itself. If the root is not a
      // CoordinatorLayout, this ClassCastException comes before any later missing ID could be
      // reported.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.divider_above_pay_someone_new_row;
      MaterialDivider dividerAbovePayeesRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerAbovePayeesRow == null) {
        break missingId;
      }

      id = R.id.divider_below_pay_someone_new_row;
      MaterialDivider dividerBelowPayeesRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowPayeesRow == null) {
        break missingId;
      }

      id = R.id.no_result_body;
      TextView noResultBody = ViewBindings.findChildViewById(rootView, id);
      if (noResultBody == null) {
        break missingId;
      }

      id = R.id.no_result_title;
      TextView noResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (noResultTitle == null) {
        break missingId;
      }

      id = R.id.payee_search_field;
      SearchField payeeSearchField = ViewBindings.findChildViewById(rootView, id);
      if (payeeSearchField == null) {
        break missingId;
      }

      id = R.id.payee_search_layout;
      LinearLayout payeeSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (payeeSearchLayout == null) {
        break missingId;
      }

      id = R.id.payments_pay_someone_new_row;
      TableRow payingNewPayeeRow = ViewBindings.findChildViewById(rootView, id);
      if (payingNewPayeeRow == null) {
        break missingId;
      }

      id = R.id.rv_payees;
      RecyclerView rvPayees = ViewBindings.findChildViewById(rootView, id);
      if (rvPayees == null) {
        break missingId;
      }

      id = R.id.search_payee_error_icon;
      ImageView searchPayeeErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchPayeeErrorIcon == null) {
        break missingId;
      }

      id = R.id.select_payee_error_cta_button;
      PrimaryButton selectPayeeErrorCtaButton = ViewBindings.findChildViewById(rootView, id);
      if (selectPayeeErrorCtaButton == null) {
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

      // toolbarLayout uses a camelCase resource ID, unlike its neighbours, so the layout must keep
      // that exact spelling.
      id = R.id.toolbarLayout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, in which the cast root appears twice: first as
      // rootView and third as coordinatorLayout. Two TextViews and two MaterialDividers sit side
      // by side, so swapping either pair would still compile.
      return new ChoosePayeeBinding((CoordinatorLayout) rootView, contentLayout, constraintLayout,
          coordinatorLayout, dividerAbovePayeesRow, dividerBelowPayeesRow, noResultBody,
          noResultTitle, payeeSearchField, payeeSearchLayout, payingNewPayeeRow, rvPayees,
          searchPayeeErrorIcon, selectPayeeErrorCtaButton, statefulLayout, toolbar, toolbarLayout);
    }
    // Builds the message from the resource name; for example, a layout without the search field
    // yields one ending in id/payee_search_field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
