/*
 * Holds typed references to the views of one CoordinatorLayout tree. bind searches the tree for
 * each required child by resource ID and stops at the first one it cannot find; otherwise it
 * passes every view to the constructor, which only stores them. The root view fills both root and
 * container, and getRoot returns it.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.design.AccountToolbar;
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;

public final class AccountDetailsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final StatefulFrameLayout accountDetailsStateLayout;

  /**
   * Same object as root. bind takes it by casting rootView instead of searching, since the child
   * lookup only looks below rootView.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final RecyclerView rvTransactions;

  @NonNull
  public final AccountToolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  public AccountDetailsBinding(@NonNull CoordinatorLayout root,
      @NonNull StatefulFrameLayout accountDetailsStateLayout,
      @NonNull CoordinatorLayout container, @NonNull MaterialDivider divider,
      @NonNull RecyclerView rvTransactions, @NonNull AccountToolbar toolbar,
      @NonNull AppBarLayout toolbarLayout) {
    this.root = root;
    this.accountDetailsStateLayout = accountDetailsStateLayout;
    this.container = container;
    this.divider = divider;
    this.rvTransactions = rvTransactions;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * rootView must be a CoordinatorLayout, or the casts throw ClassCastException. Lookups run in
   * the order shown, so if both divider and toolbar are absent, only divider is reported.
   */
  @NonNull
  public static AccountDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.accountDetailsStateLayout;
      StatefulFrameLayout accountDetailsStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsStateLayout == null) {
        break missingId;
      }

      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rv_transactions;
      RecyclerView rvTransactions = ViewBindings.findChildViewById(rootView, id);
      if (rvTransactions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AccountToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views, so every field set by the
      // constructor holds a view.
      return new AccountDetailsBinding((CoordinatorLayout) rootView, accountDetailsStateLayout,
          container, divider, rvTransactions, toolbar, toolbarLayout);
    }
    // id still holds the last ID tried, and getResourceName turns it into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
