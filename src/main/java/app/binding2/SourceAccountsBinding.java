/*
 * Binds a source-accounts screen made of a RecyclerView, a StatefulFrameLayout, a toolbar and its
 * app bar under a CoordinatorLayout root. bind casts the root first, then finds the four children
 * in order. It stops at the first missing one with a NullPointerException that names it. An extra
 * getter exposes the list under a second name.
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

import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class SourceAccountsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Same instance as rootView; bind passes the one cast root to both.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView sourceAccountsList;

  @NonNull
  public final StatefulFrameLayout statefulLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  public SourceAccountsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull RecyclerView sourceAccountsList,
      @NonNull StatefulFrameLayout statefulLayout, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.sourceAccountsList = sourceAccountsList;
    this.statefulLayout = statefulLayout;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  // The names PaymentSourceAccountFragment reads these views by.
  @NonNull public RecyclerView getRvSourceAccounts() { return sourceAccountsList; }

  @NonNull
  public static SourceAccountsBinding bind(@NonNull View rootView) {
    // This cast happens before any lookup, so a root of the wrong type throws ClassCastException
    // rather than the missing-view error, whatever ids are absent.
    CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

    int id;
    missingId: {
      id = R.id.rv_source_accounts;
      RecyclerView sourceAccountsList = ViewBindings.findChildViewById(rootView, id);
      if (sourceAccountsList == null) {
        break missingId;
      }

      id = R.id.stateful_layout;
      // Here the stateful layout is a child found by id, not the root itself as on the screen
      // bound above.
      StatefulFrameLayout statefulLayout = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The id is toolbarLayout in camel case, and the lookup matches that exact resource name.
      id = R.id.toolbarLayout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // coordinator fills both the root field and the coordinator field.
      return new SourceAccountsBinding(coordinator, coordinator, sourceAccountsList, statefulLayout, toolbar, toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
