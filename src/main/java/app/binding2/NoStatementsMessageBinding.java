/*
 * Binds the empty-statements message layout, whose LinearLayout root holds a title, body text and
 * icon. inflate builds the layout from its resource and passes the root to bind. bind collects the
 * three children in order and either returns the finished binding or throws naming the first one
 * missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

public final class NoStatementsMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView noResultBody;

  @NonNull
  public final TextView noResultTitle;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView searchIcon;

  public NoStatementsMessageBinding(@NonNull LinearLayout root, @NonNull TextView noResultBody,
      @NonNull TextView noResultTitle, @NonNull LinearLayout container,
      @NonNull ImageView searchIcon) {
    this.root = root;
    this.noResultBody = noResultBody;
    this.noResultTitle = noResultTitle;
    this.container = container;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NoStatementsMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params without adding
    // the view; addView below does the attaching only when attachToParent is true.
    View root = inflater.inflate(R.layout.account_no_statements_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoStatementsMessageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.no_result_body;
      TextView noResultBody = ViewBindings.findChildViewById(rootView, id);
      if (noResultBody == null) {
        break missingId;
      }

      id = R.id.no_result_title;
      TextView noResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (noResultTitle == null) {
        break missingId;
      }

      // The root is cast between lookups, so a missing title or body is raised first, and a root
      // that is not a LinearLayout fails here with ClassCastException before the icon is searched.
      // container and root end up as the same object.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      return new NoStatementsMessageBinding((LinearLayout) rootView, noResultBody, noResultTitle,
          container, searchIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
