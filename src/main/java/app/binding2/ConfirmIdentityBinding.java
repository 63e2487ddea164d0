/*
 * Binds a CoordinatorLayout-rooted view tree to nine named child views held in final fields. bind
 * looks each child up by resource id in a fixed order, and only after all are found casts the root
 * and constructs the binding; the first lookup that fails stops the rest and throws a
 * NullPointerException naming that id. getRoot hands back the root typed as CoordinatorLayout.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class ConfirmIdentityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Filled from the view with id auth_uplift_cta_positive; the field name and the id differ, so
   * searching the layout for the field name will not find this view.
   */
  @NonNull
  public final PrimaryButton syneTraCtaPositive;

  @NonNull
  public final TableRow confirmItsYouRow;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TableRow takePhotoRow;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView whatHappenNextHeading;

  @NonNull
  public final MessageView whatHappenNextInfo;

  @NonNull
  public final TextView whatHappenNextSubDesc;

  /**
   * Assigns the references without checking them; bind is the path that makes sure each one is
   * non-null.
   */
  public ConfirmIdentityBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull AppBarLayout appBarLayout, @NonNull PrimaryButton syneTraCtaPositive,
      @NonNull TableRow confirmItsYouRow, @NonNull NestedScrollView nestedScrollView,
      @NonNull TableRow takePhotoRow, @NonNull Toolbar toolbar,
      @NonNull TextView whatHappenNextHeading, @NonNull MessageView whatHappenNextInfo,
      @NonNull TextView whatHappenNextSubDesc) {
    this.rootLayout = rootLayout;
    this.appBarLayout = appBarLayout;
    this.syneTraCtaPositive = syneTraCtaPositive;
    this.confirmItsYouRow = confirmItsYouRow;
    this.nestedScrollView = nestedScrollView;
    this.takePhotoRow = takePhotoRow;
    this.toolbar = toolbar;
    this.whatHappenNextHeading = whatHappenNextHeading;
    this.whatHappenNextInfo = whatHappenNextInfo;
    this.whatHappenNextSubDesc = whatHappenNextSubDesc;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  /**
   * The root is not cast until the return, so a root of the wrong type is reported only after all
   * nine children have been found.
   */
  @NonNull
  public static ConfirmIdentityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Each step writes its id into id before searching, which lets the shared exit below name
      // the view that failed.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // This lookup uses auth_uplift_cta_positive; if the layout renames that id, bind fails here
      // with that name in the message.
      id = R.id.auth_uplift_cta_positive;
      PrimaryButton syneTraCtaPositive = ViewBindings.findChildViewById(rootView, id);
      if (syneTraCtaPositive == null) {
        break missingId;
      }

      id = R.id.confirm_its_you_row;
      TableRow confirmItsYouRow = ViewBindings.findChildViewById(rootView, id);
      if (confirmItsYouRow == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.take_photo_row;
      TableRow takePhotoRow = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoRow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.what_happen_next_heading;
      TextView whatHappenNextHeading = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenNextHeading == null) {
        break missingId;
      }

      id = R.id.what_happen_next_info;
      MessageView whatHappenNextInfo = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenNextInfo == null) {
        break missingId;
      }

      id = R.id.what_happen_next_sub_desc;
      TextView whatHappenNextSubDesc = ViewBindings.findChildViewById(rootView, id);
      if (whatHappenNextSubDesc == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout throws ClassCastException if the layout root is any other
      // type, even though every child was found.
      return new ConfirmIdentityBinding((CoordinatorLayout) rootView, appBarLayout,
          syneTraCtaPositive, confirmItsYouRow, nestedScrollView, takePhotoRow, toolbar,
          whatHappenNextHeading, whatHappenNextInfo, whatHappenNextSubDesc);
    }
    // Example: if take_photo_row is absent, the first four lookups succeed, the fifth breaks, and
    // the message names take_photo_row; the later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
