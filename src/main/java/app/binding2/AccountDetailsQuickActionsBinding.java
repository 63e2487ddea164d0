/*
 * Wraps a layout whose root view is itself the quick-actions container, so the binding holds that
 * one view twice, as rootView and as quickActionsContainer. inflate creates the layout and passes
 * it to bind, which only checks for null and casts.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.quickactions.QuickActionsContainer;

public final class AccountDetailsQuickActionsBinding implements ViewBinding {
  @NonNull
  public final QuickActionsContainer rootView;

  @NonNull
  public final QuickActionsContainer quickActionsContainer;

  public AccountDetailsQuickActionsBinding(@NonNull QuickActionsContainer rootView,
      @NonNull QuickActionsContainer quickActionsContainer) {
    this.rootView = rootView;
    this.quickActionsContainer = quickActionsContainer;
  }

  @Override
  @NonNull
  public QuickActionsContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailsQuickActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, while parent
    // still supplies the layout params. The view is then attached by hand, so attachToParent set
    // to true needs a non-null parent.
    View root = inflater.inflate(R.layout.account_details_quick_actions_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailsQuickActionsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup here, because the root is the container. A root of any other type
    // fails with ClassCastException.
    QuickActionsContainer quickActionsContainer = (QuickActionsContainer) rootView;

    return new AccountDetailsQuickActionsBinding((QuickActionsContainer) rootView,
        quickActionsContainer);
  }
}
