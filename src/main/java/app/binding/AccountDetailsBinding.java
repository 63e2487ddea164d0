/*
 * Holds typed references to the views of the account details layout, so callers reach them without
 * repeated lookups. inflate adds the layout's views straight into the given parent and then binds
 * that parent, so the binding's root is the caller's own container and not a new view. bind looks
 * up eight child views by resource id and fails with the id of the first one it cannot find. The
 * constructor only stores what bind found, and a second set of accessors hands out some of those
 * views under other names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

/** ViewBinding for {@code R.layout.account_view_details}. */
public final class AccountDetailsBinding implements ViewBinding {
  /**
   * Whatever view bind was given; after inflate this is the parent passed in, not a view created
   * from the layout.
   */
  @NonNull public final View rootView;

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final ImageView imageView;

  @NonNull public final ConstraintLayout headerLayout;

  @NonNull public final ConstraintLayout footerLayout;

  @NonNull public final ConstraintLayout actionLayout;

  @NonNull public final TextView titleText;

  @NonNull public final TextView subtitleText;

  @NonNull public final TextView captionText;

  public AccountDetailsBinding(
      @NonNull View rootView,
      @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView imageView,
      @NonNull ConstraintLayout headerLayout,
      @NonNull ConstraintLayout footerLayout,
      @NonNull ConstraintLayout actionLayout,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull TextView captionText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.actionLayout = actionLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The names TableRow reads the row's views by.
  @NonNull public ImageView getIconStart() { return imageView; }
  @NonNull public TextView getTvTitle() { return titleText; }
  @NonNull public TextView getTvSubtitle() { return subtitleText; }
  @NonNull public TextView getTvLabel() { return captionText; }
  /**
   * Field names do not follow the resource ids: headerLayout holds the view with id
   * account_view_details_holder and footerLayout the one with id account_view_details_header, so
   * these two containers return those views.
   */
  @NonNull public ConstraintLayout getLeftContainer() { return headerLayout; }
  @NonNull public ConstraintLayout getRightContainer() { return footerLayout; }

  @NonNull
  public static AccountDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent the two-argument inflate attaches the layout's views to it, which is
    // why bind searches parent itself instead of the inflater's return value.
    inflater.inflate(R.layout.account_view_details, parent);
    return bind(parent);
  }

  @NonNull
  public static AccountDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so when a lookup returns null and breaks out of
    // the block, id still names that view for the exception below. Views are checked in this
    // order, so only the first missing one is reported.
    missingId: {
      id = R.id.pencil_view_container_container;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.pencil_view_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.account_view_details_holder;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.account_view_details_header;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.account_view_details_summary;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.pencil_item_subtitle_in_sec_header;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.pencil_item_subtitle_in_card_gap_header;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.pencil_item_subtitle_in_small_cell_header;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      return new AccountDetailsBinding(
          rootView,
          contentLayout,
          imageView,
          headerLayout,
          footerLayout,
          actionLayout,
          titleText,
          subtitleText,
          captionText);
    }
    // Reached only through a break; getResourceName turns the int id into a readable
    // package:type/entry name for the message.
    throw new NullPointerException(
        "Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
