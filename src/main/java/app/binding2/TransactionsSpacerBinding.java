/*
 * Wraps a spacer layout that has no child views to find. inflate builds it from its layout
 * resource, and bind only checks the root for null and casts it to FrameLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.uk.Nationwide.Mobile.R;

public final class TransactionsSpacerBinding implements ViewBinding {
  /**
   * The view root.
   */
  @NonNull
  public final FrameLayout root;

  public TransactionsSpacerBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static TransactionsSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transactions_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionsSpacerBinding bind(@NonNull View rootView) {
    // This is the only check; a root that is not null but of another type passes it and fails at
    // the FrameLayout cast below with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TransactionsSpacerBinding((FrameLayout) rootView);
  }
}
