/*
 * Binds the transaction search screen from an already-inflated CoordinatorLayout root. bind checks
 * twelve children in sequence: the search bar and icon, a results list, an overlay, and a set of
 * no-result texts inside a scroll view. It stops with an exception naming the first id it does not
 * find. On success, all twelve children and the root go to the constructor and are held in final
 * fields, so the binding never refreshes if the view tree later changes.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class TransactionSearchBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Bound from the id no_result, not no_result_layout; the other no-result fields match their ids.
   */
  @NonNull
  public final LinearLayout noResultLayout;

  @NonNull
  public final TextView noResultAlternativeBody;

  @NonNull
  public final TextView noResultAlternativeTitle;

  @NonNull
  public final TextView noResultBody;

  @NonNull
  public final ScrollView noResultScrollView;

  @NonNull
  public final TextView noResultTitle;

  /**
   * Typed as plain View, so any widget class carrying the overlay id is accepted without a class
   * cast failure.
   */
  @NonNull
  public final View overlay;

  /**
   * This is the framework SearchView from android.widget; a layout that uses a different
   * SearchView class under this id fails with ClassCastException in bind.
   */
  @NonNull
  public final SearchView searchBar;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout transactionConstraint;

  @NonNull
  public final RecyclerView transactions;

  /**
   * All twelve child arguments must come from under rootView. The constructor stores them
   * unchecked, so bind is the route that guarantees none is null.
   */
  public TransactionSearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout noResultLayout, @NonNull TextView noResultAlternativeBody,
      @NonNull TextView noResultAlternativeTitle, @NonNull TextView noResultBody,
      @NonNull ScrollView noResultScrollView, @NonNull TextView noResultTitle,
      @NonNull View overlay, @NonNull SearchView searchBar, @NonNull ImageView searchIcon,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout transactionConstraint,
      @NonNull RecyclerView transactions) {
    this.rootView = rootView;
    this.noResultLayout = noResultLayout;
    this.noResultAlternativeBody = noResultAlternativeBody;
    this.noResultAlternativeTitle = noResultAlternativeTitle;
    this.noResultBody = noResultBody;
    this.noResultScrollView = noResultScrollView;
    this.noResultTitle = noResultTitle;
    this.overlay = overlay;
    this.searchBar = searchBar;
    this.searchIcon = searchIcon;
    this.toolbar = toolbar;
    this.transactionConstraint = transactionConstraint;
    this.transactions = transactions;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionSearchBinding bind(@NonNull View rootView) {
    // Holds whichever id is being resolved, so the thrown message names the first missing view.
    // For example, with the no-result views present but overlay absent, the break happens at
    // overlay and the search views are never looked up.
    int id;
    missingId: {
      id = R.id.no_result;
      LinearLayout noResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }

      id = R.id.no_result_alternative_body;
      TextView noResultAlternativeBody = ViewBindings.findChildViewById(rootView, id);
      if (noResultAlternativeBody == null) {
        break missingId;
      }

      id = R.id.no_result_alternative_title;
      TextView noResultAlternativeTitle = ViewBindings.findChildViewById(rootView, id);
      if (noResultAlternativeTitle == null) {
        break missingId;
      }

      id = R.id.no_result_body;
      TextView noResultBody = ViewBindings.findChildViewById(rootView, id);
      if (noResultBody == null) {
        break missingId;
      }

      id = R.id.no_result_scroll_view;
      ScrollView noResultScrollView = ViewBindings.findChildViewById(rootView, id);
      if (noResultScrollView == null) {
        break missingId;
      }

      id = R.id.no_result_title;
      TextView noResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (noResultTitle == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The layout's search bar must carry this resource's id, or this lookup fails.
      id = R.id.search_bar;
      SearchView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transaction_constraint;
      ConstraintLayout transactionConstraint = ViewBindings.findChildViewById(rootView, id);
      if (transactionConstraint == null) {
        break missingId;
      }

      id = R.id.transactions;
      RecyclerView transactions = ViewBindings.findChildViewById(rootView, id);
      if (transactions == null) {
        break missingId;
      }

      // Casting the root requires a CoordinatorLayout and happens only once every lookup has
      // passed.
      return new TransactionSearchBinding((CoordinatorLayout) rootView, noResultLayout,
          noResultAlternativeBody, noResultAlternativeTitle, noResultBody, noResultScrollView,
          noResultTitle, overlay, searchBar, searchIcon, toolbar, transactionConstraint,
          transactions);
    }
    // Reached only by a break; the numeric id becomes a resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
