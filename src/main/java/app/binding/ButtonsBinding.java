/*
 * Holds direct references to the views of a layout whose root is a ConstraintLayout containing
 * three primary buttons, a secondary button, a divider, an image, a LinearLayout and a text. The
 * static bind method looks up each child by ID under an already inflated root, in a fixed order,
 * and passes them all to the constructor. The class has no inflate method, so callers must inflate
 * the layout themselves first. The extra getters return the same objects as the public fields
 * under the names another class uses.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.SecondaryButton;

public final class ButtonsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PrimaryButton primaryButton;

  @NonNull
  public final PrimaryButton secondPrimaryButton;

  @NonNull
  public final PrimaryButton thirdPrimaryButton;

  @NonNull
  public final SecondaryButton secondaryButton;

  /**
   * Always the same object as rootView. bind casts the root to fill it rather than searching for
   * it, because the child lookup examines only descendants of the root and never the root itself.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView messageText;

  /**
   * Stores the references and checks nothing; bind is the path that ensures every argument was
   * found in the layout.
   */
  public ButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull PrimaryButton primaryButton,
      @NonNull PrimaryButton secondPrimaryButton, @NonNull PrimaryButton thirdPrimaryButton,
      @NonNull SecondaryButton secondaryButton, @NonNull ConstraintLayout containerLayout,
      @NonNull MaterialDivider divider, @NonNull AppCompatImageView iconImage,
      @NonNull LinearLayout buttonsLayout, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondPrimaryButton = secondPrimaryButton;
    this.thirdPrimaryButton = thirdPrimaryButton;
    this.secondaryButton = secondaryButton;
    this.containerLayout = containerLayout;
    this.divider = divider;
    this.iconImage = iconImage;
    this.buttonsLayout = buttonsLayout;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  // The names AccountTile reads these views by.
  @NonNull public PrimaryButton getBtnTopUp1() { return primaryButton; }
  @NonNull public PrimaryButton getBtnTopUp2() { return secondPrimaryButton; }
  @NonNull public PrimaryButton getBtnTopUp3() { return thirdPrimaryButton; }
  @NonNull public SecondaryButton getBtnTopUp4() { return secondaryButton; }
  /**
   * Returns the root layout itself, since containerLayout and rootView are one object.
   */
  @NonNull public ConstraintLayout getConstraintLayoutSolvaVik() { return containerLayout; }
  @NonNull public AppCompatImageView getSolvaVikSettings() { return iconImage; }

  @NonNull
  public static ButtonsBinding bind(@NonNull final View rootView) {
    // Each lookup writes its ID into id before searching. When a search returns null, control
    // drops to the throw below with id still naming the missing view. Lookups stop at the first
    // missing view: if only the second primary button is absent, the message names
    // secondPrimaryButton and later IDs are never checked. A found view of the wrong class fails
    // with ClassCastException instead.
    int id = R.id.primaryButton;
    final PrimaryButton primaryButton = ViewBindings.findChildViewById(rootView, id);
    if (primaryButton != null) {
      id = R.id.secondPrimaryButton;
      final PrimaryButton secondPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondPrimaryButton != null) {
        id = R.id.thirdPrimaryButton;
        final PrimaryButton thirdPrimaryButton = ViewBindings.findChildViewById(rootView, id);
        if (thirdPrimaryButton != null) {
          id = R.id.secondaryButton;
          final SecondaryButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
          if (secondaryButton != null) {
            // Reached only after the four buttons are found; a root that is not a ConstraintLayout
            // throws ClassCastException here rather than the missing-view error.
            final ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            id = R.id.divider;
            final MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
              id = R.id.iconImage;
              final AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
              if (iconImage != null) {
                id = R.id.buttonsLayout;
                final LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
                if (buttonsLayout != null) {
                  id = R.id.messageText;
                  final TextView messageText = ViewBindings.findChildViewById(rootView, id);
                  if (messageText != null) {
                    return new ButtonsBinding((ConstraintLayout) rootView, primaryButton, secondPrimaryButton, thirdPrimaryButton, secondaryButton, containerLayout, divider, iconImage, buttonsLayout, messageText);
                  }
                }
              }
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

}
