/*
 * Binds a selfie error screen: bind finds the button, icon, message and title beneath the given
 * root in that order, throws a NullPointerException naming the first missing id, and otherwise
 * casts the root to NestedScrollView and stores all five references.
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

import uk.co.zaldarix.mobile.core.design.PrimaryButton;

public final class SelfieErrorBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootScrollView;

  @NonNull
  public final PrimaryButton button;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Stores the references as given, without lookups or checks of its own.
   */
  public SelfieErrorBinding(@NonNull final NestedScrollView rootScrollView,
      @NonNull final PrimaryButton button, @NonNull final AppCompatImageView icon,
      @NonNull final TextView message, @NonNull final TextView title) {
    this.rootScrollView = rootScrollView;
    this.button = button;
    this.icon = icon;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static SelfieErrorBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A null lookup breaks out with id naming that view; if both icon and title were missing, the
    // error would name selfie_error_icon, because it is checked first.
    missingId: {
      id = R.id.selfie_error_button;
      final PrimaryButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.selfie_error_icon;
      final AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.selfie_error_message;
      final TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.selfie_error_title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs after the four lookups, so a root that is not a NestedScrollView fails here
      // with a ClassCastException only once every child has been found.
      return new SelfieErrorBinding((NestedScrollView) rootView, button, icon, message, title);
    }
    // id is the failing lookup's id, turned into a resource name for the exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
