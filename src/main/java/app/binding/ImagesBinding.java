/*
 * Inflates a layout with two images, a caption, a body text and a ConstraintLayout into a caller's
 * container, then binds those five views by ID with the container as root. The root is typed as
 * View and never cast, so any container type works.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

public final class ImagesBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView captionText;

  /**
   * A child found by ID, not the root; the root here is the caller's container.
   */
  @NonNull
  public final ConstraintLayout imagesLayout;

  @NonNull
  public final TextView bodyText;

  public ImagesBinding(@NonNull View rootView, @NonNull ImageView leftImage,
      @NonNull ImageView rightImage, @NonNull TextView captionText,
      @NonNull ConstraintLayout imagesLayout, @NonNull TextView bodyText) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.captionText = captionText;
    this.imagesLayout = imagesLayout;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagesBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so bind(parent) finds them
    // among parent's descendants and the container becomes the binding's root. A null parent is
    // rejected just above with a NullPointerException naming parent.
    inflater.inflate(R.layout.images, parent);
    return bind(parent);
  }

  @NonNull
  public static ImagesBinding bind(@NonNull final View rootView) {
    // Lookups run left image, right image, caption, images layout, body text. The first missing
    // one stops the chain with its ID still in id: a layout lacking only bodyText is reported as
    // bodyText.
    int id = R.id.leftImage;
    final ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
    if (leftImage != null) {
      id = R.id.rightImage;
      final ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage != null) {
        id = R.id.captionText;
        final TextView captionText = ViewBindings.findChildViewById(rootView, id);
        if (captionText != null) {
          id = R.id.imagesLayout;
          final ConstraintLayout imagesLayout = ViewBindings.findChildViewById(rootView, id);
          if (imagesLayout != null) {
            id = R.id.bodyText;
            final TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText != null) {
              return new ImagesBinding(rootView, leftImage, rightImage, captionText, imagesLayout, bodyText);
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

}
