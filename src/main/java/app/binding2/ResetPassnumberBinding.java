/*
 * Binds a CoordinatorLayout screen made of an AppBarLayout, a Toolbar, a NestedScrollView, two
 * AppCompatTextView texts and a PrimaryButton. bind looks up the six children by ID in a fixed
 * order and, when all exist, stores them through the constructor. The first missing one ends bind
 * with a NullPointerException naming its ID.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class ResetPassnumberBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final PrimaryButton reRegisterButton;

  @NonNull
  public final AppCompatTextView passnumberDescription;

  @NonNull
  public final AppCompatTextView passnumberHeader;

  @NonNull
  public final Toolbar toolbar;

  public ResetPassnumberBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBarLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull PrimaryButton reRegisterButton,
      @NonNull AppCompatTextView passnumberDescription, @NonNull AppCompatTextView passnumberHeader,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.nestedScrollView = nestedScrollView;
    this.reRegisterButton = reRegisterButton;
    this.passnumberDescription = passnumberDescription;
    this.passnumberHeader = passnumberHeader;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * rootView must be a CoordinatorLayout because of the cast in the return. Nothing here is taken
   * from the root itself, so all six views come from the lookups.
   */
  @NonNull
  public static ResetPassnumberBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.re_register_button;
      PrimaryButton reRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (reRegisterButton == null) {
        break missingId;
      }

      id = R.id.reset_passnumber_descrption;
      AppCompatTextView passnumberDescription = ViewBindings.findChildViewById(rootView, id);
      if (passnumberDescription == null) {
        break missingId;
      }

      // The header is looked up after the description, so if both are missing, only the
      // description's ID is reported.
      id = R.id.reset_passnumber_header;
      AppCompatTextView passnumberHeader = ViewBindings.findChildViewById(rootView, id);
      if (passnumberHeader == null) {
        break missingId;
      }

      // R.id.toolbar is also used by other layouts, but the search is bounded to rootView's
      // descendants, so only this tree's toolbar is found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast to CoordinatorLayout throws
      // ClassCastException for any other root type.
      return new ResetPassnumberBinding((CoordinatorLayout) rootView, appBarLayout,
          nestedScrollView, reRegisterButton, passnumberDescription, passnumberHeader, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
