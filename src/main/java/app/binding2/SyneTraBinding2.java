/*
 * Binds a CoordinatorLayout screen made of a hero image, a title, a description and a close
 * button. bind finds the four children by id. It returns a binding when all of them exist, and
 * otherwise throws with the name of the first missing id.
 */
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

public final class SyneTraBinding2 implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final PrimaryButton syneTraCtaClose;

  @NonNull
  public final TextView syneTraDescription;

  @NonNull
  public final AppCompatImageView syneTraHeroImage;

  @NonNull
  public final TextView syneTraTitle;

  public SyneTraBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull PrimaryButton syneTraCtaClose, @NonNull TextView syneTraDescription,
      @NonNull AppCompatImageView syneTraHeroImage, @NonNull TextView syneTraTitle) {
    this.rootView = rootView;
    this.syneTraCtaClose = syneTraCtaClose;
    this.syneTraDescription = syneTraDescription;
    this.syneTraHeroImage = syneTraHeroImage;
    this.syneTraTitle = syneTraTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyneTraBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A miss breaks out of this block to the throw, with id left at the view that was not found.
    missingId: {
      // The fields use the SyneTra name while the layout ids use an auth_uplift prefix. Each view
      // is found only under its auth_uplift id.
      id = R.id.auth_uplift_cta_close;
      PrimaryButton syneTraCtaClose = ViewBindings.findChildViewById(rootView, id);
      if (syneTraCtaClose == null) {
        break missingId;
      }

      id = R.id.auth_uplift_description;
      TextView syneTraDescription = ViewBindings.findChildViewById(rootView, id);
      if (syneTraDescription == null) {
        break missingId;
      }

      id = R.id.auth_uplift_hero_image;
      AppCompatImageView syneTraHeroImage = ViewBindings.findChildViewById(rootView, id);
      if (syneTraHeroImage == null) {
        break missingId;
      }

      id = R.id.auth_uplift_title;
      TextView syneTraTitle = ViewBindings.findChildViewById(rootView, id);
      if (syneTraTitle == null) {
        break missingId;
      }

      // The root is cast after all four children are found, so a non-CoordinatorLayout root throws
      // ClassCastException here.
      return new SyneTraBinding2((CoordinatorLayout) rootView, syneTraCtaClose, syneTraDescription, syneTraHeroImage, syneTraTitle);
    }
    // If R.id.auth_uplift_title is the only id absent, the three earlier lookups succeed and the
    // message ends with id/auth_uplift_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
