package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

/**
 * Binding whose root LinearLayout is also exposed as the field layoutSave.
 */
public final class SuccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PrimaryButton doneButton;

  @NonNull
  public final LinearLayout layoutSave;

  @NonNull
  public final TextView successDescription;

  @NonNull
  public final AppCompatImageView successImage;

  @NonNull
  public final TextView successMessage;

  @NonNull
  public final Toolbar toolbar;

  public SuccessBinding(@NonNull LinearLayout rootView, @NonNull PrimaryButton doneButton,
      @NonNull LinearLayout layoutSave, @NonNull TextView successDescription,
      @NonNull AppCompatImageView successImage, @NonNull TextView successMessage,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.layoutSave = layoutSave;
    this.successDescription = successDescription;
    this.successImage = successImage;
    this.successMessage = successMessage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.done_button;
      PrimaryButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // layoutSave is rootView itself, not a looked-up child. findChildViewById never matches
      // rootView, so the root is taken by casting. This cast runs before the later lookups, so a
      // root of another type throws ClassCastException even if other views are also missing.
      LinearLayout layoutSave = (LinearLayout) rootView;

      id = R.id.success_description;
      TextView successDescription = ViewBindings.findChildViewById(rootView, id);
      if (successDescription == null) {
        break missingId;
      }

      id = R.id.success_image;
      AppCompatImageView successImage = ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      id = R.id.success_message;
      TextView successMessage = ViewBindings.findChildViewById(rootView, id);
      if (successMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and layoutSave refer to the same LinearLayout instance.
      return new SuccessBinding((LinearLayout) rootView, doneButton, layoutSave, successDescription,
          successImage, successMessage, toolbar);
    }
    // Reports only the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
