/*
 * Binds a search result header whose ConstraintLayout root holds one label. inflate builds it from
 * its layout resource and hands the root to bind, which finds the label or throws naming its id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

public final class SearchResultHeaderBinding implements ViewBinding {
  /**
   * The view root.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView searchHeaderLabel;

  public SearchResultHeaderBinding(@NonNull ConstraintLayout root,
      @NonNull TextView searchHeaderLabel) {
    this.root = root;
    this.searchHeaderLabel = searchHeaderLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchResultHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; the root is added to it solely by the addView call
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.search_result_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    // With a single lookup, leaving this block always means the label was missing, so the error
    // always names search_header_label.
    missingId: {
      id = R.id.search_header_label;
      TextView searchHeaderLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchHeaderLabel == null) {
        break missingId;
      }

      return new SearchResultHeaderBinding((ConstraintLayout) rootView, searchHeaderLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
