/*
 * Binds an error panel rooted at a LinearLayoutCompat, with a title, a description, an icon, and a
 * positive and a negative button whose ids share the auth_uplift_error prefix. bind fetches the
 * five children in order and builds the binding only when all are present. Otherwise it throws
 * with the resource name of the first id not found.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.TertiaryButton;

public final class SyneTraErrorBinding3 implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TertiaryButton negativeButton;

  @NonNull
  public final PrimaryButton positiveButton;

  @NonNull
  public final TextView title;

  public SyneTraErrorBinding3(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView description, @NonNull AppCompatImageView icon,
      @NonNull TertiaryButton negativeButton, @NonNull PrimaryButton positiveButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SyneTraErrorBinding3 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // For example, if the title is the only absent view, the four earlier lookups succeed and the
    // message names auth_uplift_error_title.
    missingId: {
      id = R.id.auth_uplift_error_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.auth_uplift_error_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.auth_uplift_error_negative;
      // The generic lookup casts to TertiaryButton on assignment, so a view with this id but a
      // different type throws ClassCastException instead of taking the break.
      TertiaryButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.auth_uplift_error_positive;
      // The positive action uses a different button class from the negative one, so the layout
      // must use PrimaryButton under this id for the assignment to succeed.
      PrimaryButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.auth_uplift_error_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SyneTraErrorBinding3((LinearLayoutCompat) rootView, description, icon,
          negativeButton, positiveButton, title);
    }
    // id here always holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
