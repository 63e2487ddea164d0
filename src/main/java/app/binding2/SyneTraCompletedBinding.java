/*
 * Binds a screen made of a greeting, a description, a hero image and a done button inside a
 * NestedScrollView root. bind looks each view up by id, and the first one not found ends the
 * lookups and is named in a NullPointerException. The root is cast and the binding built only when
 * all four exist.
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

public final class SyneTraCompletedBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView greeting;

  @NonNull
  public final PrimaryButton doneButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView heroImage;

  public SyneTraCompletedBinding(@NonNull NestedScrollView rootView, @NonNull TextView greeting,
      @NonNull PrimaryButton doneButton, @NonNull TextView description,
      @NonNull AppCompatImageView heroImage) {
    this.rootView = rootView;
    this.greeting = greeting;
    this.doneButton = doneButton;
    this.description = description;
    this.heroImage = heroImage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SyneTraCompletedBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break, it names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.auth_uplift_completed_greeting;
      TextView greeting = ViewBindings.findChildViewById(rootView, id);
      if (greeting == null) {
        break missingId;
      }

      id = R.id.auth_uplift_cta_done;
      PrimaryButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.auth_uplift_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.auth_uplift_hero_image;
      // Typed as AppCompatImageView, so the view under this id must be that class or a subclass
      // for the assignment to succeed.
      AppCompatImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a missing view is reported before a wrong
      // root type would be.
      return new SyneTraCompletedBinding((NestedScrollView) rootView, greeting, doneButton,
          description, heroImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
