/*
 * Binds a screen whose ConstraintLayout root holds a StatefulFrameLayout and a toolbar. bind finds
 * both children by id, in that order, and returns a binding holding them, or throws naming the
 * first id it could not find.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class StatefulLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StatefulFrameLayout statefulLayout;

  @NonNull
  public final Toolbar toolbar;

  public StatefulLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatefulFrameLayout statefulLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.statefulLayout = statefulLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatefulLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both views are absent, the error names stateful_layout, because it is tried first and
      // the block is left at once.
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

      // The root is cast to ConstraintLayout only after both lookups succeed, so a root of another
      // type fails with ClassCastException instead of the missing-view error.
      return new StatefulLayoutBinding((ConstraintLayout) rootView, statefulLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
