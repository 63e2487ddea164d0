/*
 * Binds the views of a CoordinatorLayout screen: a button, a title, a subtitle, a description,
 * four list item texts and a MaterialToolbar. bind looks up the nine children one by one and stops
 * at the first absent ID. If all are found, it passes them in a fixed order to the constructor,
 * which stores each in a final field. getRoot returns the CoordinatorLayout given as the root.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.MaterialToolbar;

public final class CreatePasscodeInfoBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  /**
   * There is one field per looked-up view. All are final and annotated non-null, so code reading
   * them after bind need not check for null.
   */
  @NonNull
  public final Button createPasscodeInfoCtaPositive;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView listItem1;

  @NonNull
  public final TextView listItem2;

  @NonNull
  public final TextView listItem3;

  @NonNull
  public final TextView listItem4;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  public CreatePasscodeInfoBinding(@NonNull CoordinatorLayout root,
      @NonNull Button createPasscodeInfoCtaPositive, @NonNull TextView descriptionText,
      @NonNull TextView listItem1, @NonNull TextView listItem2, @NonNull TextView listItem3,
      @NonNull TextView listItem4, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.createPasscodeInfoCtaPositive = createPasscodeInfoCtaPositive;
    this.descriptionText = descriptionText;
    this.listItem1 = listItem1;
    this.listItem2 = listItem2;
    this.listItem3 = listItem3;
    this.listItem4 = listItem4;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * The IDs are checked in a fixed order, from the button through the four list items to the
   * toolbar. If list item 2 and the toolbar are both absent, id still holds list item 2's ID when
   * the block is left, so only that one appears in the exception.
   */
  @NonNull
  public static CreatePasscodeInfoBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.create_passcode_info_cta_positive;
      Button createPasscodeInfoCtaPositive = ViewBindings.findChildViewById(rootView, id);
      if (createPasscodeInfoCtaPositive == null) {
        break missingId;
      }

      id = R.id.create_passcode_info_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The four list item texts sit under separate IDs, and each must be present on its own.
      id = R.id.create_passcode_info_list_item_1;
      TextView listItem1 = ViewBindings.findChildViewById(rootView, id);
      if (listItem1 == null) {
        break missingId;
      }

      id = R.id.create_passcode_info_list_item_2;
      TextView listItem2 = ViewBindings.findChildViewById(rootView, id);
      if (listItem2 == null) {
        break missingId;
      }

      id = R.id.create_passcode_info_list_item_3;
      TextView listItem3 = ViewBindings.findChildViewById(rootView, id);
      if (listItem3 == null) {
        break missingId;
      }

      id = R.id.create_passcode_info_list_item_4;
      TextView listItem4 = ViewBindings.findChildViewById(rootView, id);
      if (listItem4 == null) {
        break missingId;
      }

      id = R.id.create_passcode_info_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.create_passcode_info_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The constructor takes its arguments by position, so this order must match its parameter
      // list. Several neighbouring arguments are TextViews, and swapping two of them would still
      // compile but fill the wrong fields.
      return new CreatePasscodeInfoBinding((CoordinatorLayout) rootView,
          createPasscodeInfoCtaPositive, descriptionText, listItem1, listItem2, listItem3, listItem4,
          subtitle, title, toolbar);
    }
    // Builds the message from the full resource name of the ID held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
