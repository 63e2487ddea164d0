/*
 * Binds a LinearLayout root holding one ComposeView: bind finds the ComposeView by id and builds
 * the binding with the root in both root fields, or throws a NullPointerException naming the id
 * when the ComposeView is missing.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

public final class ErrorComposeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ComposeView errorComposeView;

  /**
   * The root layout again, which holds errorComposeView.
   */
  @NonNull
  public final LinearLayout parentLayout;

  public ErrorComposeBinding(@NonNull LinearLayout rootLayout,
      @NonNull ComposeView errorComposeView, @NonNull LinearLayout parentLayout) {
    this.rootLayout = rootLayout;
    this.errorComposeView = errorComposeView;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ErrorComposeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.error_compose_view;
      ComposeView errorComposeView = ViewBindings.findChildViewById(rootView, id);
      if (errorComposeView == null) {
        break missingId;
      }

      // Taken from the root itself, not from a lookup, so it needs no null check; if the root is
      // not a LinearLayout, this cast throws ClassCastException.
      LinearLayout parentLayout = (LinearLayout) rootView;

      return new ErrorComposeBinding((LinearLayout) rootView, errorComposeView, parentLayout);
    }
    // Only one lookup can break, so this exit always names error_compose_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
