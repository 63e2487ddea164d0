/*
 * Binds an error layout whose root is a NestedScrollView, holding an icon, a title, two message
 * texts, and a positive and a negative button. bind looks up the six children in a fixed order.
 * The first absent one ends the search with a NullPointerException that names its resource ID. The
 * root is cast to NestedScrollView only after all six are found.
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
import uk.co.zaldarix.mobile.core.design.TertiaryButton;

public final class SyneTraErrorBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView firstMessage;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TertiaryButton negativeButton;

  @NonNull
  public final PrimaryButton positiveButton;

  @NonNull
  public final TextView secondMessage;

  @NonNull
  public final TextView title;

  public SyneTraErrorBinding(@NonNull NestedScrollView rootView, @NonNull TextView firstMessage,
      @NonNull AppCompatImageView icon, @NonNull TertiaryButton negativeButton,
      @NonNull PrimaryButton positiveButton, @NonNull TextView secondMessage,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.firstMessage = firstMessage;
    this.icon = icon;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.secondMessage = secondMessage;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SyneTraErrorBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and jumps to the error path. id
    // holds whichever ID was being looked up at that moment.
    missingId: {
      id = R.id.auth_uplift_error_first_message;
      TextView firstMessage = ViewBindings.findChildViewById(rootView, id);
      if (firstMessage == null) {
        break missingId;
      }

      id = R.id.auth_uplift_error_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.auth_uplift_error_negative;
      TertiaryButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.auth_uplift_error_positive;
      PrimaryButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.auth_uplift_error_second_message;
      TextView secondMessage = ViewBindings.findChildViewById(rootView, id);
      if (secondMessage == null) {
        break missingId;
      }

      id = R.id.auth_uplift_error_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast here means a layout whose top element is some other type fails with
      // ClassCastException, even though every child was found.
      return new SyneTraErrorBinding((NestedScrollView) rootView, firstMessage, icon,
          negativeButton, positiveButton, secondMessage, title);
    }
    // If the title is missing, the other five lookups succeed first and id holds
    // R.id.auth_uplift_error_title, so the message ends in id/auth_uplift_error_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
