/*
 * Binds the tour item layout, a ScrollView root holding a title, a caption and an image, to typed
 * fields. inflate builds the tree detached and passes it to bind. bind looks up the three children
 * in a fixed order and reports the first missing one by its resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

public final class TourItemBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView title;

  public TourItemBinding(@NonNull ScrollView rootView, @NonNull TextView caption,
      @NonNull AppCompatImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.caption = caption;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TourItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent, which bind needs. The
    // root is attached afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tour_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourItemBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so that the ID of a failed lookup survives the break and
    // reaches the error message.
    int id;
    missingId: {
      // The order is caption, then image, then title. If the caption and image exist but the title
      // does not, the message names fragment_tour_title.
      id = R.id.fragment_tour_caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.fragment_tour_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.fragment_tour_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ScrollView last, so a wrong root type only surfaces after all three
      // children have been found.
      return new TourItemBinding((ScrollView) rootView, caption, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
