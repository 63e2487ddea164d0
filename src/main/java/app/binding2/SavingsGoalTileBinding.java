/*
 * Wraps a layout whose only element is a ComposeView, so the root and the savings goal view are
 * the same object. inflate builds the layout and hands its root to bind. bind does no child
 * lookups.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import co.uk.Nationwide.Mobile.R;

public final class SavingsGoalTileBinding implements ViewBinding {
  @NonNull
  public final ComposeView rootView;

  @NonNull
  public final ComposeView savingsGoalView;

  public SavingsGoalTileBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView savingsGoalView) {
    this.rootView = rootView;
    this.savingsGoalView = savingsGoalView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static SavingsGoalTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_details_savings_goal_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavingsGoalTileBinding bind(@NonNull View rootView) {
    // With no children to find, bind has only two checks: this explicit null test, and the cast
    // below. The cast throws ClassCastException if the root is not a ComposeView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ComposeView savingsGoalView = (ComposeView) rootView;

    return new SavingsGoalTileBinding((ComposeView) rootView, savingsGoalView);
  }
}
