/*
 * Binds the sanctions screen under a CoordinatorLayout root: a collapsing app bar with an included
 * header, a toolbar with its title, and a RecyclerView of accounts. inflate builds the layout, and
 * bind resolves the children in order. bind hands the included header to HomeHeaderBinding.bind,
 * so the collapsibleLayout field is a nested binding rather than a view. The one-argument inflate
 * stands for no parent and no attachment.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.CollapsingToolbarLayoutNoTitle;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class UnSanctionsFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final HomeHeaderBinding collapsibleLayout;

  @NonNull
  public final CollapsingToolbarLayoutNoTitle collapsingToolbar;

  @NonNull
  public final RecyclerView rvAccounts;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  public UnSanctionsFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull HomeHeaderBinding collapsibleLayout,
      @NonNull CollapsingToolbarLayoutNoTitle collapsingToolbar,
      @NonNull RecyclerView rvAccounts, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsibleLayout = collapsibleLayout;
    this.collapsingToolbar = collapsingToolbar;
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
  public static UnSanctionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnSanctionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.un_sanctions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnSanctionsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsible_layout;
      // The include is found as a plain View first and only its presence is checked here.
      // HomeHeaderBinding.bind then resolves the header's own children.
      View collapsibleLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsibleLayout == null) {
        break missingId;
      }
      HomeHeaderBinding binding_collapsibleLayout = HomeHeaderBinding.bind(collapsibleLayout);

      // id is reset here, so a failure from this point on names this or a later ID, not
      // collapsible_layout.
      id = R.id.collapsible_toolbar_layout;
      CollapsingToolbarLayoutNoTitle collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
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

      // The header binding, not the raw included view, is stored, so callers reach the header's
      // children through collapsibleLayout.
      return new UnSanctionsFragmentBinding((CoordinatorLayout) rootView, appBar,
          binding_collapsibleLayout, collapsingToolbar, rvAccounts, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
