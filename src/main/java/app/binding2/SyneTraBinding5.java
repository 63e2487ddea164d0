package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class SyneTraBinding5 implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final PrimaryButton continueButton;

  @NonNull
  public final TextView whatsChangedDescription;

  @NonNull
  public final AppCompatImageView whatsChangedImage;

  @NonNull
  public final TextView whatsChangedTitle;

  @NonNull
  public final Toolbar toolbar;

  public SyneTraBinding5(@NonNull CoordinatorLayout rootView,
      @NonNull PrimaryButton continueButton, @NonNull TextView whatsChangedDescription,
      @NonNull AppCompatImageView whatsChangedImage, @NonNull TextView whatsChangedTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.whatsChangedDescription = whatsChangedDescription;
    this.whatsChangedImage = whatsChangedImage;
    this.whatsChangedTitle = whatsChangedTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyneTraBinding5 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.auth_uplift_continue_cta;

      // The button is the first lookup, so a layout missing it reports auth_uplift_continue_cta no
      // matter what else is absent.
      PrimaryButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.auth_uplift_whats_changed_two_description;

      TextView whatsChangedDescription = ViewBindings.findChildViewById(rootView, id);
      if (whatsChangedDescription == null) {
        break missingId;
      }

      id = R.id.auth_uplift_whats_changed_two_image;

      // findChildViewById is generic and its result is cast to the variable's type. A view of
      // another type at this id would therefore fail with ClassCastException rather than with the
      // missing-view error.
      AppCompatImageView whatsChangedImage = ViewBindings.findChildViewById(rootView, id);
      if (whatsChangedImage == null) {
        break missingId;
      }

      id = R.id.auth_uplift_whats_changed_two_title;

      TextView whatsChangedTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatsChangedTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;

      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, so every field of the binding is
      // set; the root cast is the last step.
      return new SyneTraBinding5((CoordinatorLayout) rootView, continueButton,
          whatsChangedDescription, whatsChangedImage, whatsChangedTitle, toolbar);
    }
    // getResourceName turns the failing id back into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
