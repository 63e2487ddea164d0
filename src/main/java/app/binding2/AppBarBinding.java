/*
 * Wraps an already inflated layout whose root is a LinearLayout, finding its button and title
 * children once so callers reach them through final fields instead of repeated id searches. bind
 * builds the instance here; it checks each required child in turn and fails with the resource name
 * of the first id it cannot find.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

public final class AppBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button appBarLeftAction;

  @NonNull
  public final TextView appBarTitle;

  public AppBarBinding(@NonNull LinearLayout rootView, @NonNull Button appBarLeftAction,
      @NonNull TextView appBarTitle) {
    this.rootView = rootView;
    this.appBarLeftAction = appBarLeftAction;
    this.appBarTitle = appBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in this order, so if both children are absent the exception names only
    // app_bar_left_action.
    missingId: {
      id = R.id.app_bar_left_action;
      Button appBarLeftAction = ViewBindings.findChildViewById(rootView, id);
      if (appBarLeftAction == null) {
        break missingId;
      }

      id = R.id.app_bar_title;
      TextView appBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (appBarTitle == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a root that is not a LinearLayout fails with
      // ClassCastException only once both children were found.
      return new AppBarBinding((LinearLayout) rootView, appBarLeftAction, appBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
