/*
 * Binds a scrollable page with a title, a description and a hero image under a NestedScrollView
 * root. bind finds the three children by ID in order and then reuses the root as scrollView. So
 * rootView and scrollView are the same object, and the root's class is checked only by the cast,
 * never by an ID lookup.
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

public final class SyneTraBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView heroImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final NestedScrollView scrollView;

  public SyneTraBinding(@NonNull NestedScrollView rootView, @NonNull TextView description,
      @NonNull AppCompatImageView heroImage, @NonNull TextView title,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.description = description;
    this.heroImage = heroImage;
    this.title = title;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SyneTraBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.auth_uplift_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.auth_uplift_hero_image;
      AppCompatImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = R.id.auth_uplift_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Because the root itself is taken here, a missing scroll view cannot be reported by name. A
      // root of another class fails here with ClassCastException instead of taking the
      // NullPointerException path below.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      return new SyneTraBinding((NestedScrollView) rootView, description, heroImage, title,
          scrollView);
    }
    // Only the three child lookups above can reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
