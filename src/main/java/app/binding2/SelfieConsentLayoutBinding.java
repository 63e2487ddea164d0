/*
 * Binds the root CoordinatorLayout of a scrolling screen and exposes its eleven required children
 * as typed final fields: header and body TextViews, a MessageView, a SecondaryButton and a
 * PrimaryButton, a NestedScrollView and a toolbar. Callers obtain it through bind, which checks
 * each child in a fixed order and builds the binding only when all are found. A missing child ends
 * the call with a NullPointerException naming its ID. getRoot returns the root that bind received,
 * and the object keeps no other state.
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

import uk.co.zaldarix.mobile.core.design.MessageView;
import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.SecondaryButton;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class SelfieConsentLayoutBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView selfieConsentAbout;

  @NonNull
  public final TextView selfieConsentAboutMitek;

  @NonNull
  public final TextView selfieConsentAboutBank;

  /**
   * The two calls to action have different types, so a layout whose element under either ID is of
   * another type fails with ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final SecondaryButton selfieConsentCtaNegative;

  @NonNull
  public final PrimaryButton selfieConsentCtaPositive;

  @NonNull
  public final TextView selfieConsentHeader;

  @NonNull
  public final MessageView selfieConsentInformation;

  @NonNull
  public final TextView selfieConsentListNumeric;

  @NonNull
  public final TextView selfieContentTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores each reference without checks; bind is the path that proves every view exists before
   * calling this.
   */
  public SelfieConsentLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView selfieConsentAbout,
      @NonNull TextView selfieConsentAboutMitek, @NonNull TextView selfieConsentAboutBank,
      @NonNull SecondaryButton selfieConsentCtaNegative,
      @NonNull PrimaryButton selfieConsentCtaPositive, @NonNull TextView selfieConsentHeader,
      @NonNull MessageView selfieConsentInformation, @NonNull TextView selfieConsentListNumeric,
      @NonNull TextView selfieContentTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.nestedScrollView = nestedScrollView;
    this.selfieConsentAbout = selfieConsentAbout;
    this.selfieConsentAboutMitek = selfieConsentAboutMitek;
    this.selfieConsentAboutBank = selfieConsentAboutBank;
    this.selfieConsentCtaNegative = selfieConsentCtaNegative;
    this.selfieConsentCtaPositive = selfieConsentCtaPositive;
    this.selfieConsentHeader = selfieConsentHeader;
    this.selfieConsentInformation = selfieConsentInformation;
    this.selfieConsentListNumeric = selfieConsentListNumeric;
    this.selfieContentTitle = selfieContentTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelfieConsentLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each failed check breaks here with id holding the missing ID, and only a full pass reaches
    // the return inside the block.
    missingId: {
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.selfie_consent_about;
      TextView selfieConsentAbout = ViewBindings.findChildViewById(rootView, id);
      if (selfieConsentAbout == null) {
        break missingId;
      }

      id = R.id.selfie_consent_about_mitek;
      TextView selfieConsentAboutMitek = ViewBindings.findChildViewById(rootView, id);
      if (selfieConsentAboutMitek == null) {
        break missingId;
      }

      // The last word of this ID differs from the field's, and the view found here is stored in
      // selfieConsentAboutBank; the pairing exists only in this lookup.
      id = R.id.selfie_consent_about_nationwide;
      TextView selfieConsentAboutBank = ViewBindings.findChildViewById(rootView, id);
      if (selfieConsentAboutBank == null) {
        break missingId;
      }

      id = R.id.selfie_consent_cta_negative;
      SecondaryButton selfieConsentCtaNegative = ViewBindings.findChildViewById(rootView, id);
      if (selfieConsentCtaNegative == null) {
        break missingId;
      }

      id = R.id.selfie_consent_cta_positive;
      PrimaryButton selfieConsentCtaPositive = ViewBindings.findChildViewById(rootView, id);
      if (selfieConsentCtaPositive == null) {
        break missingId;
      }

      id = R.id.selfie_consent_header;
      TextView selfieConsentHeader = ViewBindings.findChildViewById(rootView, id);
      if (selfieConsentHeader == null) {
        break missingId;
      }

      id = R.id.selfie_consent_information;
      MessageView selfieConsentInformation = ViewBindings.findChildViewById(rootView, id);
      if (selfieConsentInformation == null) {
        break missingId;
      }

      id = R.id.selfie_consent_list_numeric;
      TextView selfieConsentListNumeric = ViewBindings.findChildViewById(rootView, id);
      if (selfieConsentListNumeric == null) {
        break missingId;
      }

      id = R.id.selfie_content_title;
      TextView selfieContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (selfieContentTitle == null) {
        break missingId;
      }

      // The toolbar ID also appears in the other bindings, but each bind searches only its own
      // root's descendants.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting to CoordinatorLayout throws ClassCastException if the root is another layout type,
      // even when all eleven children were found.
      return new SelfieConsentLayoutBinding((CoordinatorLayout) rootView, nestedScrollView,
          selfieConsentAbout, selfieConsentAboutMitek, selfieConsentAboutBank,
          selfieConsentCtaNegative, selfieConsentCtaPositive, selfieConsentHeader,
          selfieConsentInformation, selfieConsentListNumeric, selfieContentTitle, toolbar);
    }
    // If selfie_consent_information is missing, the message ends with a name of the form
    // package:id/selfie_consent_information, and the later IDs, such as the toolbar, are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
