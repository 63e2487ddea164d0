/*
 * Binds a layout whose root is a MaterialCardView holding an image and a text, finding the two
 * children by ID and reusing the root as the card.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import co.uk.Nationwide.Mobile.R;

public final class CardImageBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView cardImage;

  @NonNull
  public final TextView cardText;

  /**
   * Same object as rootView, so the card getter below returns the root.
   */
  @NonNull
  public final MaterialCardView card;

  public CardImageBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatImageView cardImage,
      @NonNull TextView cardText, @NonNull MaterialCardView card) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.cardText = cardText;
    this.card = card;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  // The names AccountTile reads these views by.
  @NonNull public MaterialCardView getMaterialCardHyperlink() { return card; }
  @NonNull public TextView getHyperlinkInfo() { return cardText; }
  @NonNull public AppCompatImageView getHyperlinkCloseIcon() { return cardImage; }

  @NonNull
  public static CardImageBinding bind(@NonNull final View rootView) {
    int id = R.id.cardImage;
    final AppCompatImageView cardImage = ViewBindings.findChildViewById(rootView, id);
    if (cardImage != null) {
      id = R.id.cardText;
      final TextView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText != null) {
        // The root is cast only after both children are found. A missing child is therefore
        // reported by ID first, and a root of any other type fails afterwards with
        // ClassCastException.
        final MaterialCardView card = (MaterialCardView) rootView;
        return new CardImageBinding((MaterialCardView) rootView, cardImage, cardText, card);
      }
    }
    // id holds whichever lookup failed: cardImage if the image is missing, otherwise cardText.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

}
