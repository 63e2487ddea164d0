/*
 * Binds the views of a feature-flag layout to typed final fields under a ConstraintLayout root: a
 * list with loading and error views, a search bar with its container, and three buttons. bind
 * looks up nine children in a fixed order and constructs the binding only when all are present.
 * The first ID it cannot find is named in a thrown NullPointerException.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

public final class FeatureFlagsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The three Button fields share one type, as do the two LinearLayout containers, so their
   * constructor arguments could be swapped without a compile error; bind passes them in
   * declaration order.
   */
  @NonNull
  public final Button copyStateButton;

  @NonNull
  public final ImageView featureFlagsError;

  @NonNull
  public final RecyclerView featureFlagsList;

  @NonNull
  public final ProgressBar featureFlagsLoading;

  @NonNull
  public final Button resetAllButton;

  @NonNull
  public final Button restartAppButton;

  @NonNull
  public final EditText searchBar;

  @NonNull
  public final LinearLayout searchBarContainer;

  @NonNull
  public final LinearLayout toolsContainer;

  /**
   * Assigns each argument unchanged; no view is created or inspected here.
   */
  public FeatureFlagsBinding(@NonNull ConstraintLayout rootView, @NonNull Button copyStateButton,
      @NonNull ImageView featureFlagsError, @NonNull RecyclerView featureFlagsList,
      @NonNull ProgressBar featureFlagsLoading, @NonNull Button resetAllButton,
      @NonNull Button restartAppButton, @NonNull EditText searchBar,
      @NonNull LinearLayout searchBarContainer, @NonNull LinearLayout toolsContainer) {
    this.rootView = rootView;
    this.copyStateButton = copyStateButton;
    this.featureFlagsError = featureFlagsError;
    this.featureFlagsList = featureFlagsList;
    this.featureFlagsLoading = featureFlagsLoading;
    this.resetAllButton = resetAllButton;
    this.restartAppButton = restartAppButton;
    this.searchBar = searchBar;
    this.searchBarContainer = searchBarContainer;
    this.toolsContainer = toolsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * id is assigned before each lookup, so a null result breaks out of the labelled block with id
   * naming the absent view. The return at the end of the block means the throw below runs only on
   * that path.
   */
  @NonNull
  public static FeatureFlagsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.copy_state_button;
      Button copyStateButton = ViewBindings.findChildViewById(rootView, id);
      if (copyStateButton == null) {
        break missingId;
      }

      id = R.id.feature_flags_error;
      ImageView featureFlagsError = ViewBindings.findChildViewById(rootView, id);
      if (featureFlagsError == null) {
        break missingId;
      }

      id = R.id.feature_flags_list;
      RecyclerView featureFlagsList = ViewBindings.findChildViewById(rootView, id);
      if (featureFlagsList == null) {
        break missingId;
      }

      id = R.id.feature_flags_loading;
      ProgressBar featureFlagsLoading = ViewBindings.findChildViewById(rootView, id);
      if (featureFlagsLoading == null) {
        break missingId;
      }

      id = R.id.reset_all_button;
      Button resetAllButton = ViewBindings.findChildViewById(rootView, id);
      if (resetAllButton == null) {
        break missingId;
      }

      id = R.id.restart_app_button;
      Button restartAppButton = ViewBindings.findChildViewById(rootView, id);
      if (restartAppButton == null) {
        break missingId;
      }

      // The layout's search bar has to carry this ID.
      id = R.id.search_bar;
      // If a view with this ID exists but is not an EditText, the implicit cast of the generic
      // result throws ClassCastException instead of breaking out.
      EditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_bar_container;
      LinearLayout searchBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchBarContainer == null) {
        break missingId;
      }

      id = R.id.tools_container;
      LinearLayout toolsContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolsContainer == null) {
        break missingId;
      }

      return new FeatureFlagsBinding((ConstraintLayout) rootView, copyStateButton, featureFlagsError,
          featureFlagsList, featureFlagsLoading, resetAllButton, restartAppButton, searchBar,
          searchBarContainer, toolsContainer);
    }
    // For example, a layout lacking the tools container produces a message ending in
    // id/tools_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
