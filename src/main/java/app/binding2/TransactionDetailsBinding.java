/*
 * Binds a transaction-details screen rooted at a CoordinatorLayout. It holds an app bar with a
 * collapsing toolbar layout and toolbar; text views for title, amount, date, address, phone,
 * website and additional details with their headings; a logo image; two dividers; and a
 * FragmentContainerView under the map_holder id. bind runs seventeen required lookups in a fixed
 * order and passes them all to the constructor, or throws naming the first id it could not find.
 * The binding only stores references and sets no text or content itself.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import uk.co.zaldarix.mobile.core.design.Toolbar;

/**
 * Every field is final and non-null, including the phone and website groups of title, value and
 * divider, so a layout must still contain all these views for bind to succeed even when a section
 * is meant to be hidden.
 */
public final class TransactionDetailsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView additional;

  @NonNull
  public final MaterialTextView additionalTitle;

  @NonNull
  public final MaterialTextView address;

  @NonNull
  public final MaterialTextView amount;

  @NonNull
  public final MaterialTextView date;

  @NonNull
  public final ShapeableImageView logo;

  /**
   * FragmentContainerView is the AndroidX view for hosting a fragment; the binding keeps only the
   * container, not any fragment placed inside it.
   */
  @NonNull
  public final FragmentContainerView mapHolder;

  @NonNull
  public final MaterialTextView phone;

  @NonNull
  public final MaterialDivider phoneDivider;

  @NonNull
  public final MaterialTextView phoneTitle;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView website;

  @NonNull
  public final MaterialDivider websiteDivider;

  @NonNull
  public final MaterialTextView websiteTitle;

  /**
   * Arguments are positional and many share the MaterialTextView type, so reordering them keeps
   * compiling but silently swaps views; bind, the only caller shown, passes them in field order.
   */
  public TransactionDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull Toolbar toolbar, @NonNull MaterialTextView additional,
      @NonNull MaterialTextView additionalTitle, @NonNull MaterialTextView address,
      @NonNull MaterialTextView amount, @NonNull MaterialTextView date,
      @NonNull ShapeableImageView logo, @NonNull FragmentContainerView mapHolder,
      @NonNull MaterialTextView phone, @NonNull MaterialDivider phoneDivider,
      @NonNull MaterialTextView phoneTitle, @NonNull MaterialTextView title,
      @NonNull MaterialTextView website, @NonNull MaterialDivider websiteDivider,
      @NonNull MaterialTextView websiteTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
    this.additional = additional;
    this.additionalTitle = additionalTitle;
    this.address = address;
    this.amount = amount;
    this.date = date;
    this.logo = logo;
    this.mapHolder = mapHolder;
    this.phone = phone;
    this.phoneDivider = phoneDivider;
    this.phoneTitle = phoneTitle;
    this.title = title;
    this.website = website;
    this.websiteDivider = websiteDivider;
    this.websiteTitle = websiteTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id at the failing lookup. For example, a layout with no
    // transaction_details_phone_divider stops at the twelfth lookup after eleven successes, the
    // message names that divider, and phone_title through website_title are never checked.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The field type is the design-library Toolbar, not the platform or AppCompat one, so the
      // view under this id must be that class or the assignment throws ClassCastException.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transaction_details_additional;
      MaterialTextView additional = ViewBindings.findChildViewById(rootView, id);
      if (additional == null) {
        break missingId;
      }

      id = R.id.transaction_details_additional_title;
      MaterialTextView additionalTitle = ViewBindings.findChildViewById(rootView, id);
      if (additionalTitle == null) {
        break missingId;
      }

      id = R.id.transaction_details_address;
      MaterialTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.transaction_details_amount;
      MaterialTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.transaction_details_date;
      MaterialTextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.transaction_details_logo;
      ShapeableImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The map holder is required like the text fields, so a layout variant without it fails bind
      // even if no map is shown.
      id = R.id.transaction_details_map_holder;
      FragmentContainerView mapHolder = ViewBindings.findChildViewById(rootView, id);
      if (mapHolder == null) {
        break missingId;
      }

      id = R.id.transaction_details_phone;
      MaterialTextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.transaction_details_phone_divider;
      MaterialDivider phoneDivider = ViewBindings.findChildViewById(rootView, id);
      if (phoneDivider == null) {
        break missingId;
      }

      id = R.id.transaction_details_phone_title;
      MaterialTextView phoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

      id = R.id.transaction_details_title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.transaction_details_website;
      MaterialTextView website = ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      id = R.id.transaction_details_website_divider;
      MaterialDivider websiteDivider = ViewBindings.findChildViewById(rootView, id);
      if (websiteDivider == null) {
        break missingId;
      }

      id = R.id.transaction_details_website_title;
      MaterialTextView websiteTitle = ViewBindings.findChildViewById(rootView, id);
      if (websiteTitle == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after all seventeen lookups have passed.
      return new TransactionDetailsBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar,
          toolbar, additional, additionalTitle, address, amount, date, logo, mapHolder, phone,
          phoneDivider, phoneTitle, title, website, websiteDivider, websiteTitle);
    }
    // This line is reached only through a break, which guarantees that id names a view that was
    // looked up and returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
