/*
 * Binds a screen with a title, an image, three "do" lines and two "don't" lines each under its own
 * heading, a confirm button and a MaterialToolbar, all inside a CoordinatorLayout root. bind
 * checks the eleven children one at a time in a fixed order. It stops at the first id it cannot
 * find and throws naming it. When every lookup succeeds it casts the root and hands all twelve
 * references to the constructor. The object only holds references; it sets no text and no
 * listeners.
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

import com.google.android.material.appbar.MaterialToolbar;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;

public final class SelfiePrepareBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final PrimaryButton selfiePrepareCtaConfirm;

  @NonNull
  public final AppCompatImageView selfiePrepareTakePhoto;

  @NonNull
  public final TextView selfiePrepareTakePhotoDo1;

  @NonNull
  public final TextView selfiePrepareTakePhotoDo2;

  @NonNull
  public final TextView selfiePrepareTakePhotoDo3;

  @NonNull
  public final TextView selfiePrepareTakePhotoDoTitle;

  @NonNull
  public final TextView selfiePrepareTakePhotoDont1;

  @NonNull
  public final TextView selfiePrepareTakePhotoDont2;

  @NonNull
  public final TextView selfiePrepareTakePhotoDontTitle;

  @NonNull
  public final TextView selfiePrepareTakePhotoTitle;

  /**
   * If the view under R.id.toolbar is not a MaterialToolbar, the assignment in bind throws
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Seven parameters are TextView, so passing two of them in swapped order still compiles. The
   * arguments must follow this parameter list position by position.
   */
  public SelfiePrepareBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PrimaryButton selfiePrepareCtaConfirm,
      @NonNull AppCompatImageView selfiePrepareTakePhoto,
      @NonNull TextView selfiePrepareTakePhotoDo1, @NonNull TextView selfiePrepareTakePhotoDo2,
      @NonNull TextView selfiePrepareTakePhotoDo3, @NonNull TextView selfiePrepareTakePhotoDoTitle,
      @NonNull TextView selfiePrepareTakePhotoDont1, @NonNull TextView selfiePrepareTakePhotoDont2,
      @NonNull TextView selfiePrepareTakePhotoDontTitle,
      @NonNull TextView selfiePrepareTakePhotoTitle, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.selfiePrepareCtaConfirm = selfiePrepareCtaConfirm;
    this.selfiePrepareTakePhoto = selfiePrepareTakePhoto;
    this.selfiePrepareTakePhotoDo1 = selfiePrepareTakePhotoDo1;
    this.selfiePrepareTakePhotoDo2 = selfiePrepareTakePhotoDo2;
    this.selfiePrepareTakePhotoDo3 = selfiePrepareTakePhotoDo3;
    this.selfiePrepareTakePhotoDoTitle = selfiePrepareTakePhotoDoTitle;
    this.selfiePrepareTakePhotoDont1 = selfiePrepareTakePhotoDont1;
    this.selfiePrepareTakePhotoDont2 = selfiePrepareTakePhotoDont2;
    this.selfiePrepareTakePhotoDontTitle = selfiePrepareTakePhotoDontTitle;
    this.selfiePrepareTakePhotoTitle = selfiePrepareTakePhotoTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfiePrepareBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each miss breaks out of this block to the throw below. id keeps the value of the lookup that
    // failed.
    missingId: {
      id = R.id.selfie_prepare_cta_confirm;
      PrimaryButton selfiePrepareCtaConfirm = ViewBindings.findChildViewById(rootView, id);
      if (selfiePrepareCtaConfirm == null) {
        break missingId;
      }

      id = R.id.selfie_prepare_take_photo;
      AppCompatImageView selfiePrepareTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (selfiePrepareTakePhoto == null) {
        break missingId;
      }

      // The do and don't entries use numbered ids. Adding another entry needs a new id, field,
      // constructor parameter and lookup block, kept in matching order.
      id = R.id.selfie_prepare_take_photo_do_1;
      TextView selfiePrepareTakePhotoDo1 = ViewBindings.findChildViewById(rootView, id);
      if (selfiePrepareTakePhotoDo1 == null) {
        break missingId;
      }

      id = R.id.selfie_prepare_take_photo_do_2;
      TextView selfiePrepareTakePhotoDo2 = ViewBindings.findChildViewById(rootView, id);
      if (selfiePrepareTakePhotoDo2 == null) {
        break missingId;
      }

      id = R.id.selfie_prepare_take_photo_do_3;
      TextView selfiePrepareTakePhotoDo3 = ViewBindings.findChildViewById(rootView, id);
      if (selfiePrepareTakePhotoDo3 == null) {
        break missingId;
      }

      id = R.id.selfie_prepare_take_photo_do_title;
      TextView selfiePrepareTakePhotoDoTitle = ViewBindings.findChildViewById(rootView, id);
      if (selfiePrepareTakePhotoDoTitle == null) {
        break missingId;
      }

      id = R.id.selfie_prepare_take_photo_dont_1;
      TextView selfiePrepareTakePhotoDont1 = ViewBindings.findChildViewById(rootView, id);
      if (selfiePrepareTakePhotoDont1 == null) {
        break missingId;
      }

      id = R.id.selfie_prepare_take_photo_dont_2;
      TextView selfiePrepareTakePhotoDont2 = ViewBindings.findChildViewById(rootView, id);
      if (selfiePrepareTakePhotoDont2 == null) {
        break missingId;
      }

      id = R.id.selfie_prepare_take_photo_dont_title;
      TextView selfiePrepareTakePhotoDontTitle = ViewBindings.findChildViewById(rootView, id);
      if (selfiePrepareTakePhotoDontTitle == null) {
        break missingId;
      }

      id = R.id.selfie_prepare_take_photo_title;
      TextView selfiePrepareTakePhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (selfiePrepareTakePhotoTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after all eleven lookups succeed. A root of another type then fails
      // with ClassCastException.
      return new SelfiePrepareBinding((CoordinatorLayout) rootView, selfiePrepareCtaConfirm,
          selfiePrepareTakePhoto, selfiePrepareTakePhotoDo1, selfiePrepareTakePhotoDo2,
          selfiePrepareTakePhotoDo3, selfiePrepareTakePhotoDoTitle, selfiePrepareTakePhotoDont1,
          selfiePrepareTakePhotoDont2, selfiePrepareTakePhotoDontTitle, selfiePrepareTakePhotoTitle,
          toolbar);
    }
    // If only R.id.selfie_prepare_take_photo_dont_2 were absent, the first seven lookups would
    // pass and the message would end with id/selfie_prepare_take_photo_dont_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
