/*
 * Binds a screen rooted in a CoordinatorLayout that shows a divider, a RecyclerView of details and
 * a toolbar. bind finds these three children by id in the order divider, rv_details, toolbar. It
 * throws at the first one that is absent; otherwise it builds the binding around the cast root.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class DetailsListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final RecyclerView rvDetails;

  @NonNull
  public final Toolbar toolbar;

  public DetailsListBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialDivider divider,
      @NonNull RecyclerView rvDetails, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.rvDetails = rvDetails;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rv_details;
      RecyclerView rvDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvDetails == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view. The cast requires the view passed in to
      // be a CoordinatorLayout.
      return new DetailsListBinding((CoordinatorLayout) rootView, divider, rvDetails, toolbar);
    }
    // id still holds the failed lookup. For example, if the divider was found but the list was
    // not, it holds R.id.rv_details and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
