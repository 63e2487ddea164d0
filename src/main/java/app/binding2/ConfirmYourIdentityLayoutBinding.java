/*
 * Wraps an inflated screen so callers reach its eight required child views through typed final
 * fields instead of repeated ID lookups. The static bind method is the entry point. It searches
 * the root's descendants for each ID in a fixed order. It then either passes all the views to the
 * constructor or throws, naming the first ID it could not find. An instance holds nothing beyond
 * those references, and getRoot hands back the same root that bind received.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.TertiaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class ConfirmYourIdentityLayoutBinding implements ViewBinding {
  /**
   * The root view passed to bind, cast to CoordinatorLayout; getRoot returns this exact object.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final PrimaryButton authenticationInfoContinueButton;

  @NonNull
  public final TertiaryButton confirmItAnotherWayButton;

  @NonNull
  public final TextView confirmYouHeading;

  @NonNull
  public final TextView confirmYouSubHeading;

  @NonNull
  public final TableRow rowTakePhotoOfFace;

  @NonNull
  public final TableRow rowUsePassNumber;

  @NonNull
  public final Toolbar toolbar;

  public ConfirmYourIdentityLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull PrimaryButton authenticationInfoContinueButton,
      @NonNull TertiaryButton confirmItAnotherWayButton, @NonNull TextView confirmYouHeading,
      @NonNull TextView confirmYouSubHeading, @NonNull TableRow rowTakePhotoOfFace,
      @NonNull TableRow rowUsePassNumber, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.authenticationInfoContinueButton = authenticationInfoContinueButton;
    this.confirmItAnotherWayButton = confirmItAnotherWayButton;
    this.confirmYouHeading = confirmYouHeading;
    this.confirmYouSubHeading = confirmYouSubHeading;
    this.rowTakePhotoOfFace = rowTakePhotoOfFace;
    this.rowUsePassNumber = rowUsePassNumber;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmYourIdentityLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Labelled block: a failed lookup breaks out while id still holds the ID that failed, and
    // success returns from inside, so the throw after the block is reached only on failure.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when none carries the ID.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.authentication_info_continue_button;
      PrimaryButton authenticationInfoContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (authenticationInfoContinueButton == null) {
        break missingId;
      }

      id = R.id.confirm_it_another_way_button;
      TertiaryButton confirmItAnotherWayButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmItAnotherWayButton == null) {
        break missingId;
      }

      id = R.id.confirm_you_heading;
      TextView confirmYouHeading = ViewBindings.findChildViewById(rootView, id);
      if (confirmYouHeading == null) {
        break missingId;
      }

      id = R.id.confirm_you_sub_heading;
      TextView confirmYouSubHeading = ViewBindings.findChildViewById(rootView, id);
      if (confirmYouSubHeading == null) {
        break missingId;
      }

      id = R.id.row_take_photo_of_face;
      TableRow rowTakePhotoOfFace = ViewBindings.findChildViewById(rootView, id);
      if (rowTakePhotoOfFace == null) {
        break missingId;
      }

      id = R.id.row_use_pass_number;
      TableRow rowUsePassNumber = ViewBindings.findChildViewById(rootView, id);
      if (rowUsePassNumber == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout, even after all
      // eight children were found.
      return new ConfirmYourIdentityLayoutBinding((CoordinatorLayout) rootView, appBarLayout,
          authenticationInfoContinueButton, confirmItAnotherWayButton, confirmYouHeading,
          confirmYouSubHeading, rowTakePhotoOfFace, rowUsePassNumber, toolbar);
    }
    // Turns the numeric ID into its package-qualified resource name, so a failed toolbar lookup
    // yields a message ending in a name of the form package:id/toolbar rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
