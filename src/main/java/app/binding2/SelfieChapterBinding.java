/*
 * Binds a selfie usage chapter screen: a toolbar, a header, an intro text, an image and a continue
 * button beneath a CoordinatorLayout root. bind fetches the five children in a fixed order and
 * builds the binding only when all of them are present. Otherwise it throws a NullPointerException
 * naming the first absent id.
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
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class SelfieChapterBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final PrimaryButton continueButton;

  @NonNull
  public final TextView chapterHeader;

  @NonNull
  public final AppCompatImageView chapterImage;

  @NonNull
  public final TextView chapterIntro;

  @NonNull
  public final Toolbar toolbar;

  public SelfieChapterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PrimaryButton continueButton, @NonNull TextView chapterHeader,
      @NonNull AppCompatImageView chapterImage, @NonNull TextView chapterIntro,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.chapterHeader = chapterHeader;
    this.chapterImage = chapterImage;
    this.chapterIntro = chapterIntro;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfieChapterBinding bind(@NonNull View rootView) {
    int id;
    // The block is left by break as soon as one view is absent, which skips the constructor, and
    // id then holds that view's id. For example, if the button is present but the header is
    // absent, id is selfie_usage_chapter_header and the image is never searched.
    missingId: {
      id = R.id.selfie_chapter_cta_continue;
      PrimaryButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.selfie_usage_chapter_header;
      TextView chapterHeader = ViewBindings.findChildViewById(rootView, id);
      if (chapterHeader == null) {
        break missingId;
      }

      id = R.id.selfie_usage_chapter_image;
      AppCompatImageView chapterImage = ViewBindings.findChildViewById(rootView, id);
      if (chapterImage == null) {
        break missingId;
      }

      id = R.id.selfie_usage_chapter_intro;
      TextView chapterIntro = ViewBindings.findChildViewById(rootView, id);
      if (chapterIntro == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout for this cast to succeed; the children passed after
      // it are all known to be non-null.
      return new SelfieChapterBinding((CoordinatorLayout) rootView, continueButton, chapterHeader,
          chapterImage, chapterIntro, toolbar);
    }
    // The name is resolved through the root's Resources, so the message shows the id's resource
    // name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
