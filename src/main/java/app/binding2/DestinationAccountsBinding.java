package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class DestinationAccountsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView accountsList;

  @NonNull
  public final MessageView messageView;

  @NonNull
  public final StatefulFrameLayout statefulLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout appBar;

  public DestinationAccountsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull RecyclerView accountsList,
      @NonNull MessageView messageView, @NonNull StatefulFrameLayout statefulLayout,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout appBar) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.accountsList = accountsList;
    this.messageView = messageView;
    this.statefulLayout = statefulLayout;
    this.toolbar = toolbar;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DestinationAccountsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Unlike the card binding, this cast runs before any lookup, so a root of the wrong type
      // fails with ClassCastException before any missing child can be reported.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.destination_accounts_list;

      // The lookup order decides which id the exception names: if both the list and the toolbar
      // are absent, only destination_accounts_list is reported.
      RecyclerView accountsList = ViewBindings.findChildViewById(rootView, id);
      if (accountsList == null) {
        break missingId;
      }

      id = R.id.destination_accounts_message_view;

      MessageView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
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

      id = R.id.toolbar_layout;

      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // coordinator is passed twice because the root serves both as rootView and as the
      // coordinator field.
      return new DestinationAccountsBinding(coordinator, coordinator, accountsList, messageView,
          statefulLayout, toolbar, appBar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
