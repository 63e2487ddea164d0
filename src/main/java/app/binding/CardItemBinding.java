/*
 * Holds typed references to the views of the card item layout, whose top-level view is a
 * ConstraintLayout. inflate creates the layout detached, optionally adds it to the parent, and
 * passes the new root to bind. bind looks up five children by id, reuses the root itself as the
 * container, and throws naming the first id it cannot find. Four accessors expose the image and
 * the three text views under a second set of names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import co.uk.Nationwide.Mobile.R;

/** ViewBinding for {@code R.layout.card_item}. */
public final class CardItemBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final LinearLayout linearLayout;

  @NonNull public final ShapeableImageView shapeImage;

  /**
   * Not a separate child: bind fills it with the root view, so it is the same object as rootView.
   */
  @NonNull public final ConstraintLayout containerLayout;

  @NonNull public final TextView titleText;

  @NonNull public final TextView subtitleText;

  @NonNull public final TextView detailText;

  public CardItemBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout,
      @NonNull ShapeableImageView shapeImage,
      @NonNull ConstraintLayout containerLayout,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull TextView detailText) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.shapeImage = shapeImage;
    this.containerLayout = containerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  // The names TransactionTableRow reads the row's views by.
  @NonNull public ShapeableImageView getImageStart() { return shapeImage; }
  @NonNull public TextView getTvTitle() { return titleText; }
  @NonNull public TextView getTvSubtitle() { return subtitleText; }
  @NonNull public TextView getTvLabel() { return detailText; }

  @NonNull
  public static CardItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent, when given, only supplies layout params; attaching is
    // done below by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Same id name as the content container in the account details layout, but here the view is
      // typed as a LinearLayout.
      id = R.id.pencil_view_container_container;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ShapeableImageView shapeImage = ViewBindings.findChildViewById(rootView, id);
      if (shapeImage == null) {
        break missingId;
      }

      // Casting the root means bind only works on a ConstraintLayout or a subclass; anything else
      // throws ClassCastException here, not the missing-id NullPointerException.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.pencil_item_subtitle_in_sec_header;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.pencil_item_subtitle_in_card_gap_header;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.pencil_item_subtitle_in_small_cell_header;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      return new CardItemBinding(
          (ConstraintLayout) rootView,
          linearLayout,
          shapeImage,
          containerLayout,
          titleText,
          subtitleText,
          detailText);
    }
    throw new NullPointerException(
        "Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
