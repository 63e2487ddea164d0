/*
 * Binds a layout rooted in a ConstraintLayout with a divider, a second ConstraintLayout, an image,
 * a text and a primary button, each found by ID under an already inflated root. The root doubles
 * as containerLayout. Two getters expose the root and the button under the names another class
 * reads.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;

public final class DividerButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, set from the cast root in bind.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final MaterialDivider divider;

  /**
   * A separate ConstraintLayout found by its own ID, distinct from the root.
   */
  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final PrimaryButton actionButton;

  public DividerButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull MaterialDivider divider,
      @NonNull ConstraintLayout innerLayout, @NonNull AppCompatImageView iconImage,
      @NonNull TextView descriptionText, @NonNull PrimaryButton actionButton) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.divider = divider;
    this.innerLayout = innerLayout;
    this.iconImage = iconImage;
    this.descriptionText = descriptionText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  // The names AccountTile reads these views by.
  @NonNull public ConstraintLayout getConstraintLayoutQuickSave() { return containerLayout; }
  @NonNull public PrimaryButton getQuickSaveButton() { return actionButton; }

  @NonNull
  public static DividerButtonBinding bind(@NonNull final View rootView) {
    // Unlike in the other bind methods, this cast runs first and unconditionally. A root that is
    // not a ConstraintLayout throws ClassCastException before any child is checked, and the
    // missing-view message is never built.
    final ConstraintLayout containerLayout = (ConstraintLayout) rootView;

    // Five lookups run in the order divider, innerLayout, iconImage, descriptionText,
    // actionButton. The first null leaves its ID in id for the message below: a layout lacking
    // only actionButton reports actionButton.
    int id = R.id.divider;
    final MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
    if (divider != null) {
      id = R.id.innerLayout;
      final ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout != null) {
        id = R.id.iconImage;
        final AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
          id = R.id.descriptionText;
          final TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
          if (descriptionText != null) {
            id = R.id.actionButton;
            final PrimaryButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
              // The cast root fills both the root and the containerLayout parameters.
              return new DividerButtonBinding(containerLayout, containerLayout, divider, innerLayout, iconImage, descriptionText, actionButton);
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

}
