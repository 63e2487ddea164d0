/*
 * Binds the root CoordinatorLayout of a scrolling screen and exposes twelve required children as
 * typed final fields. These are an image, title and description texts, a PrimaryButton, a
 * TertiaryButton, a NestedScrollView and a toolbar, plus five Space views that sit beside the
 * content. bind looks up every child in a fixed order and builds the binding only when all are
 * found; otherwise it throws a NullPointerException naming the first missing ID. Field names begin
 * with syneTra while the IDs they are read from begin with auth_uplift, so the pairing between
 * them lives only in bind.
 */
package app.binding2;

import android.view.View;
import android.widget.Space;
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

public final class SyneTraLayoutBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView syneTraCardReaderImage;

  /**
   * All five Space fields are required like the others, so a layout that drops one of these
   * spacers makes bind throw even though the spacer holds no content.
   */
  @NonNull
  public final Space syneTraCtaContinueBottomMargin;

  @NonNull
  public final PrimaryButton syneTraCtaPositive;

  @NonNull
  public final Space syneTraCtaPositiveTopMargin;

  @NonNull
  public final TextView syneTraDescription;

  @NonNull
  public final Space syneTraDescriptionTopMargin;

  @NonNull
  public final TertiaryButton syneTraInternetBankingCta;

  @NonNull
  public final Space syneTraInternetBankingCtaBottomMargin;

  @NonNull
  public final TextView syneTraTitle;

  @NonNull
  public final Space syneTraTitleTopMargin;

  /**
   * Read from nested_scroll_view, an ID shared with another binding; lookups stay within each
   * binding's own root, so the shared name only matters inside one layout.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the thirteen references as given; nothing here checks them, so the presence guarantee
   * comes from bind.
   */
  public SyneTraLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView syneTraCardReaderImage,
      @NonNull Space syneTraCtaContinueBottomMargin, @NonNull PrimaryButton syneTraCtaPositive,
      @NonNull Space syneTraCtaPositiveTopMargin, @NonNull TextView syneTraDescription,
      @NonNull Space syneTraDescriptionTopMargin,
      @NonNull TertiaryButton syneTraInternetBankingCta,
      @NonNull Space syneTraInternetBankingCtaBottomMargin, @NonNull TextView syneTraTitle,
      @NonNull Space syneTraTitleTopMargin, @NonNull NestedScrollView nestedScrollView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.syneTraCardReaderImage = syneTraCardReaderImage;
    this.syneTraCtaContinueBottomMargin = syneTraCtaContinueBottomMargin;
    this.syneTraCtaPositive = syneTraCtaPositive;
    this.syneTraCtaPositiveTopMargin = syneTraCtaPositiveTopMargin;
    this.syneTraDescription = syneTraDescription;
    this.syneTraDescriptionTopMargin = syneTraDescriptionTopMargin;
    this.syneTraInternetBankingCta = syneTraInternetBankingCta;
    this.syneTraInternetBankingCtaBottomMargin = syneTraInternetBankingCtaBottomMargin;
    this.syneTraTitle = syneTraTitle;
    this.syneTraTitleTopMargin = syneTraTitleTopMargin;
    this.nestedScrollView = nestedScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a new binding on every call; it keeps no cache, so binding the same root twice yields
   * two objects holding the same views.
   */
  @NonNull
  public static SyneTraLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A break from any check leaves id naming the view that was not found, and the code after the
    // block turns it into the exception message.
    missingId: {
      // Lookups run through the auth_uplift IDs alphabetically and end with nested_scroll_view and
      // toolbar; this order decides which ID is reported when several are missing.
      id = R.id.auth_uplift_card_reader_image;
      AppCompatImageView syneTraCardReaderImage = ViewBindings.findChildViewById(rootView, id);
      if (syneTraCardReaderImage == null) {
        break missingId;
      }

      id = R.id.auth_uplift_cta_continue_bottom_margin;
      Space syneTraCtaContinueBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (syneTraCtaContinueBottomMargin == null) {
        break missingId;
      }

      id = R.id.auth_uplift_cta_positive;
      PrimaryButton syneTraCtaPositive = ViewBindings.findChildViewById(rootView, id);
      if (syneTraCtaPositive == null) {
        break missingId;
      }

      id = R.id.auth_uplift_cta_positive_top_margin;
      Space syneTraCtaPositiveTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (syneTraCtaPositiveTopMargin == null) {
        break missingId;
      }

      id = R.id.auth_uplift_description;
      TextView syneTraDescription = ViewBindings.findChildViewById(rootView, id);
      if (syneTraDescription == null) {
        break missingId;
      }

      id = R.id.auth_uplift_description_top_margin;
      Space syneTraDescriptionTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (syneTraDescriptionTopMargin == null) {
        break missingId;
      }

      id = R.id.auth_uplift_internet_banking_cta;
      TertiaryButton syneTraInternetBankingCta = ViewBindings.findChildViewById(rootView, id);
      if (syneTraInternetBankingCta == null) {
        break missingId;
      }

      id = R.id.auth_uplift_internet_banking_cta_bottom_margin;
      Space syneTraInternetBankingCtaBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (syneTraInternetBankingCtaBottomMargin == null) {
        break missingId;
      }

      id = R.id.auth_uplift_title;
      TextView syneTraTitle = ViewBindings.findChildViewById(rootView, id);
      if (syneTraTitle == null) {
        break missingId;
      }

      id = R.id.auth_uplift_title_top_margin;
      Space syneTraTitleTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (syneTraTitleTopMargin == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout, even after all
      // twelve children were found.
      return new SyneTraLayoutBinding((CoordinatorLayout) rootView, syneTraCardReaderImage,
          syneTraCtaContinueBottomMargin, syneTraCtaPositive, syneTraCtaPositiveTopMargin,
          syneTraDescription, syneTraDescriptionTopMargin, syneTraInternetBankingCta,
          syneTraInternetBankingCtaBottomMargin, syneTraTitle, syneTraTitleTopMargin,
          nestedScrollView, toolbar);
    }
    // For a missing spacer, say auth_uplift_title_top_margin, id still holds that ID here and the
    // message ends with package:id/auth_uplift_title_top_margin; nested_scroll_view and toolbar
    // were never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
