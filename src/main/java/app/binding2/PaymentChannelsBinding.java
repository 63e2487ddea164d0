/*
 * Binds a CoordinatorLayout-rooted screen to twenty-three child views: a toolbar and app bar, a
 * title, eight TableRow rows, nine MaterialDivider views, a LinearLayout, a scroll view and a
 * bottom Space. bind searches for each by resource id in a fixed order and builds the binding only
 * once all are found, casting the root last; a missing view ends the search with a
 * NullPointerException that names its id. The fields are final, so after construction the binding
 * never changes which views it points to.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.divider.MaterialDivider;

import uk.co.zaldarix.mobile.core.design.TableRow;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class PaymentChannelsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final TableRow alreadyHadThemRow;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Space bottomSpace;

  /**
   * The only divider bound by an "above" id; the other eight use "below" ids, one for each of the
   * eight rows.
   */
  @NonNull
  public final MaterialDivider dividerAboveEmailRow;

  @NonNull
  public final MaterialDivider dividerBelowAlreadyHadThemRow;

  @NonNull
  public final MaterialDivider dividerBelowEmailRow;

  @NonNull
  public final MaterialDivider dividerBelowInPersonRow;

  @NonNull
  public final MaterialDivider dividerBelowPhoneCallRow;

  @NonNull
  public final MaterialDivider dividerBelowPostRow;

  @NonNull
  public final MaterialDivider dividerBelowSocialMediaRow;

  @NonNull
  public final MaterialDivider dividerBelowTextOrWhatsappRow;

  @NonNull
  public final MaterialDivider dividerBelowWebsiteRow;

  @NonNull
  public final TableRow emailRow;

  @NonNull
  public final TableRow inPersonRow;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView paymentChannelTitle;

  @NonNull
  public final TableRow phoneCallRow;

  @NonNull
  public final TableRow postRow;

  @NonNull
  public final TableRow socialMediaRow;

  @NonNull
  public final TableRow textOrWhatsappRow;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TableRow websiteRow;

  /**
   * Twenty-four parameters in a fixed positional order; many neighbours share a type (nine
   * MaterialDivider, eight TableRow), so swapping two arguments still compiles and binds the wrong
   * view. bind passes them in the same order as the fields are declared.
   */
  public PaymentChannelsBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull TableRow alreadyHadThemRow, @NonNull AppBarLayout appBarLayout,
      @NonNull Space bottomSpace, @NonNull MaterialDivider dividerAboveEmailRow,
      @NonNull MaterialDivider dividerBelowAlreadyHadThemRow,
      @NonNull MaterialDivider dividerBelowEmailRow,
      @NonNull MaterialDivider dividerBelowInPersonRow,
      @NonNull MaterialDivider dividerBelowPhoneCallRow,
      @NonNull MaterialDivider dividerBelowPostRow,
      @NonNull MaterialDivider dividerBelowSocialMediaRow,
      @NonNull MaterialDivider dividerBelowTextOrWhatsappRow,
      @NonNull MaterialDivider dividerBelowWebsiteRow, @NonNull TableRow emailRow,
      @NonNull TableRow inPersonRow, @NonNull LinearLayout linearLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView paymentChannelTitle,
      @NonNull TableRow phoneCallRow, @NonNull TableRow postRow,
      @NonNull TableRow socialMediaRow, @NonNull TableRow textOrWhatsappRow,
      @NonNull Toolbar toolbar, @NonNull TableRow websiteRow) {
    this.rootLayout = rootLayout;
    this.alreadyHadThemRow = alreadyHadThemRow;
    this.appBarLayout = appBarLayout;
    this.bottomSpace = bottomSpace;
    this.dividerAboveEmailRow = dividerAboveEmailRow;
    this.dividerBelowAlreadyHadThemRow = dividerBelowAlreadyHadThemRow;
    this.dividerBelowEmailRow = dividerBelowEmailRow;
    this.dividerBelowInPersonRow = dividerBelowInPersonRow;
    this.dividerBelowPhoneCallRow = dividerBelowPhoneCallRow;
    this.dividerBelowPostRow = dividerBelowPostRow;
    this.dividerBelowSocialMediaRow = dividerBelowSocialMediaRow;
    this.dividerBelowTextOrWhatsappRow = dividerBelowTextOrWhatsappRow;
    this.dividerBelowWebsiteRow = dividerBelowWebsiteRow;
    this.emailRow = emailRow;
    this.inPersonRow = inPersonRow;
    this.linearLayout = linearLayout;
    this.nestedScrollView = nestedScrollView;
    this.paymentChannelTitle = paymentChannelTitle;
    this.phoneCallRow = phoneCallRow;
    this.postRow = postRow;
    this.socialMediaRow = socialMediaRow;
    this.textOrWhatsappRow = textOrWhatsappRow;
    this.toolbar = toolbar;
    this.websiteRow = websiteRow;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  /**
   * Searches in alphabetical order of id name, and that order alone decides which id is reported
   * when several views are missing.
   */
  @NonNull
  public static PaymentChannelsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Setting id before the search is what lets the break report this view's name.
      id = R.id.already_had_them_row;
      TableRow alreadyHadThemRow = ViewBindings.findChildViewById(rootView, id);
      if (alreadyHadThemRow == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.divider_above_email_row;
      MaterialDivider dividerAboveEmailRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerAboveEmailRow == null) {
        break missingId;
      }

      // The nine divider lookups run back to back; a layout that drops any one divider makes the
      // whole bind fail, so the dividers are as required as the rows.
      id = R.id.divider_below_already_had_them_row;
      MaterialDivider dividerBelowAlreadyHadThemRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowAlreadyHadThemRow == null) {
        break missingId;
      }

      id = R.id.divider_below_email_row;
      MaterialDivider dividerBelowEmailRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowEmailRow == null) {
        break missingId;
      }

      id = R.id.divider_below_in_person_row;
      MaterialDivider dividerBelowInPersonRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowInPersonRow == null) {
        break missingId;
      }

      id = R.id.divider_below_phone_call_row;
      MaterialDivider dividerBelowPhoneCallRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowPhoneCallRow == null) {
        break missingId;
      }

      // Example: with divider_below_post_row and toolbar both absent, this lookup breaks first, so
      // the message names divider_below_post_row and toolbar is never searched.
      id = R.id.divider_below_post_row;
      MaterialDivider dividerBelowPostRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowPostRow == null) {
        break missingId;
      }

      id = R.id.divider_below_social_media_row;
      MaterialDivider dividerBelowSocialMediaRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowSocialMediaRow == null) {
        break missingId;
      }

      id = R.id.divider_below_text_or_whatsapp_row;
      MaterialDivider dividerBelowTextOrWhatsappRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowTextOrWhatsappRow == null) {
        break missingId;
      }

      id = R.id.divider_below_website_row;
      MaterialDivider dividerBelowWebsiteRow = ViewBindings.findChildViewById(rootView, id);
      if (dividerBelowWebsiteRow == null) {
        break missingId;
      }

      id = R.id.email_row;
      TableRow emailRow = ViewBindings.findChildViewById(rootView, id);
      if (emailRow == null) {
        break missingId;
      }

      id = R.id.in_person_row;
      TableRow inPersonRow = ViewBindings.findChildViewById(rootView, id);
      if (inPersonRow == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // R.id.nested_scroll_view is the same constant other bindings use; the lookup only searches
      // the tree passed in, so sharing the id across layouts does not mix them up.
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.payment_channel_title;
      TextView paymentChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentChannelTitle == null) {
        break missingId;
      }

      id = R.id.phone_call_row;
      TableRow phoneCallRow = ViewBindings.findChildViewById(rootView, id);
      if (phoneCallRow == null) {
        break missingId;
      }

      id = R.id.post_row;
      TableRow postRow = ViewBindings.findChildViewById(rootView, id);
      if (postRow == null) {
        break missingId;
      }

      id = R.id.social_media_row;
      TableRow socialMediaRow = ViewBindings.findChildViewById(rootView, id);
      if (socialMediaRow == null) {
        break missingId;
      }

      id = R.id.text_or_whatsapp_row;
      TableRow textOrWhatsappRow = ViewBindings.findChildViewById(rootView, id);
      if (textOrWhatsappRow == null) {
        break missingId;
      }

      // Toolbar here is the design-library type imported above; a view with this id of another
      // class throws ClassCastException at this assignment.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Last of the twenty-three lookups; getting past it means every field can be filled.
      id = R.id.website_row;
      TableRow websiteRow = ViewBindings.findChildViewById(rootView, id);
      if (websiteRow == null) {
        break missingId;
      }

      // Only here is the root cast, so a root that is not a CoordinatorLayout throws
      // ClassCastException after all searches succeed, not the NullPointerException below.
      return new PaymentChannelsBinding((CoordinatorLayout) rootView, alreadyHadThemRow,
          appBarLayout, bottomSpace, dividerAboveEmailRow, dividerBelowAlreadyHadThemRow,
          dividerBelowEmailRow, dividerBelowInPersonRow, dividerBelowPhoneCallRow,
          dividerBelowPostRow, dividerBelowSocialMediaRow, dividerBelowTextOrWhatsappRow,
          dividerBelowWebsiteRow, emailRow, inPersonRow, linearLayout, nestedScrollView,
          paymentChannelTitle, phoneCallRow, postRow, socialMediaRow, textOrWhatsappRow, toolbar,
          websiteRow);
    }
    // getResourceName yields the full name, for example package:id/website_row, of the one id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers get either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
