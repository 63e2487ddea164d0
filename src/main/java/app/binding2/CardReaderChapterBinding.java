/*
 * Binds a chapter screen rooted in a CoordinatorLayout: title, description, image, two buttons, a
 * nested scroll view, a toolbar and a loading overlay. bind resolves each child by id in a fixed
 * order and stops at the first absent one, throwing with its resource name. The overlay is not
 * kept as a view; the view found under loading_view is passed to ProgressOverlayBinding.bind and
 * that nested binding is stored, so callers reach the overlay's contents through loadingView.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.TertiaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class CardReaderChapterBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView cardReaderChapterDescription;

  @NonNull
  public final AppCompatImageView cardReaderChapterImage;

  @NonNull
  public final TextView cardReaderChapterTitle;

  /**
   * The negative and positive actions use different button types, so swapping them in the layout
   * means changing both the field types and the casts in bind.
   */
  @NonNull
  public final TertiaryButton cardReaderNegativeCta;

  @NonNull
  public final PrimaryButton cardReaderPositiveCta;

  /**
   * A nested binding rather than a view; its root view is whatever loading_view resolved to.
   */
  @NonNull
  public final ProgressOverlayBinding loadingView;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final Toolbar toolbar;

  public CardReaderChapterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView cardReaderChapterDescription,
      @NonNull AppCompatImageView cardReaderChapterImage,
      @NonNull TextView cardReaderChapterTitle, @NonNull TertiaryButton cardReaderNegativeCta,
      @NonNull PrimaryButton cardReaderPositiveCta, @NonNull ProgressOverlayBinding loadingView,
      @NonNull NestedScrollView nestedScroll, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cardReaderChapterDescription = cardReaderChapterDescription;
    this.cardReaderChapterImage = cardReaderChapterImage;
    this.cardReaderChapterTitle = cardReaderChapterTitle;
    this.cardReaderNegativeCta = cardReaderNegativeCta;
    this.cardReaderPositiveCta = cardReaderPositiveCta;
    this.loadingView = loadingView;
    this.nestedScroll = nestedScroll;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardReaderChapterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Breaking out of this block skips the return and lands on the error path with id still set to
    // the failed lookup.
    missingId: {
      id = R.id.card_reader_chapter_description;
      TextView cardReaderChapterDescription =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardReaderChapterDescription == null) {
        break missingId;
      }

      id = R.id.card_reader_chapter_image;
      AppCompatImageView cardReaderChapterImage =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardReaderChapterImage == null) {
        break missingId;
      }

      id = R.id.card_reader_chapter_title;
      TextView cardReaderChapterTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardReaderChapterTitle == null) {
        break missingId;
      }

      id = R.id.card_reader_negative_cta;
      TertiaryButton cardReaderNegativeCta =
          (TertiaryButton) ViewBindings.findChildViewById(rootView, id);
      if (cardReaderNegativeCta == null) {
        break missingId;
      }

      id = R.id.card_reader_positive_cta;
      PrimaryButton cardReaderPositiveCta =
          (PrimaryButton) ViewBindings.findChildViewById(rootView, id);
      if (cardReaderPositiveCta == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // Kept as a plain View with no cast, since it is only handed on to be wrapped.
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // Called only after the null check, so an absent overlay is reported under loading_view;
      // anything ProgressOverlayBinding.bind checks inside the overlay is handled by that method.
      ProgressOverlayBinding loadingViewBinding = ProgressOverlayBinding.bind(loadingView);

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a CoordinatorLayout throws
      // ClassCastException here.
      return new CardReaderChapterBinding((CoordinatorLayout) rootView,
          cardReaderChapterDescription, cardReaderChapterImage, cardReaderChapterTitle,
          cardReaderNegativeCta, cardReaderPositiveCta, loadingViewBinding, nestedScroll, toolbar);
    }
    // Example: if nested_scroll is absent, the overlay has already been wrapped, that wrapper is
    // dropped, and the message ends in id/nested_scroll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
