/*
 * Holds typed references to the views of the account list layout, built either by inflating that
 * layout or by binding an already-inflated root. The inflate overloads inflate the layout
 * detached, optionally add it to a parent, then pass the root to bind. bind looks up each required
 * child by id and throws with the first id it cannot find. Every field is final and set once in
 * the constructor, so a binding reflects the view tree as it was when bound.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.CollapsingToolbarLayoutNoTitle;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class AccountListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final HomeHeaderBinding collapsibleLayout;

  @NonNull
  public final CollapsingToolbarLayoutNoTitle collapsibleToolbarLayout;

  @NonNull
  public final NestedScrollView noAccountLayout;

  @NonNull
  public final RecyclerView rvAccounts;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only stores the views and checks nothing, so callers normally go through bind, which has
   * confirmed every argument was found.
   */
  public AccountListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull HomeHeaderBinding collapsibleLayout,
      @NonNull CollapsingToolbarLayoutNoTitle collapsibleToolbarLayout,
      @NonNull NestedScrollView noAccountLayout, @NonNull RecyclerView rvAccounts,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsibleLayout = collapsibleLayout;
    this.collapsibleToolbarLayout = collapsibleToolbarLayout;
    this.noAccountLayout = noAccountLayout;
    this.rvAccounts = rvAccounts;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false even when attaching, so the value returned is the
    // layout's own root rather than the parent. parent must be non-null whenever attachToParent is
    // true, since addView is called on it.
    View root = inflater.inflate(R.layout.account_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountListBinding bind(@NonNull View rootView) {
    // Each step writes the id it is about to look up before the lookup, so after any break this
    // holds the first missing id in lookup order. For example, if app_bar is found but
    // collapsible_layout is not, the message names collapsible_layout.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsible_layout;
      View collapsibleLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsibleLayout == null) {
        break missingId;
      }
      // The header is itself a nested binding over the found view, and that nested bind runs
      // before the remaining lookups.
      HomeHeaderBinding binding_collapsibleLayout = HomeHeaderBinding.bind(collapsibleLayout);

      id = R.id.collapsible_toolbar_layout;
      CollapsingToolbarLayoutNoTitle collapsibleToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsibleToolbarLayout == null) {
        break missingId;
      }

      id = R.id.no_account_layout;
      NestedScrollView noAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (noAccountLayout == null) {
        break missingId;
      }

      id = R.id.rv_accounts;
      RecyclerView rvAccounts = ViewBindings.findChildViewById(rootView, id);
      if (rvAccounts == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new AccountListBinding((CoordinatorLayout) rootView, appBar, binding_collapsibleLayout,
          collapsibleToolbarLayout, noAccountLayout, rvAccounts, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
