/*
 * Binds a small error-state layout, whose root is a NestedScrollView holding an icon, a title and
 * a message. bind finds the three children by ID and either constructs the binding or throws a
 * NullPointerException naming the first absent ID.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

public final class ErrorStateBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView errorIcon;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  public ErrorStateBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView errorIcon, @NonNull TextView errorMessage,
      @NonNull TextView errorTitle) {
    this.rootView = rootView;
    this.errorIcon = errorIcon;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Lookups run icon, message, title. If the icon and title are both missing, only error_icon is
   * reported, because the first null breaks out of the labelled block with id still set to it.
   */
  @NonNull
  public static ErrorStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_icon;
      AppCompatImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      // The cast to NestedScrollView fails with ClassCastException for any other root type.
      return new ErrorStateBinding((NestedScrollView) rootView, errorIcon, errorMessage,
          errorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
