/*
 * Binds the change-account-name screen: a CoordinatorLayout holding an app bar, a toolbar, a text
 * label, a text field and two buttons. There is no inflate here, so callers pass an already built
 * view tree to bind. bind looks up all six children in a fixed order and wraps them with the root.
 * If any lookup fails, bind throws rather than return a partly filled binding, so every field of a
 * returned binding is non-null.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.appbar.AppBarLayout;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;
import uk.co.zaldarix.mobile.core.design.TertiaryButton;
import uk.co.zaldarix.mobile.core.design.TextField;
import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class ChangeAccountNameBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final PrimaryButton changeNameButton;

  @NonNull
  public final TextView changeNameText;

  @NonNull
  public final TextField nameField;

  @NonNull
  public final TertiaryButton resetNameButton;

  @NonNull
  public final Toolbar toolbar;

  public ChangeAccountNameBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull PrimaryButton changeNameButton,
      @NonNull TextView changeNameText, @NonNull TextField nameField,
      @NonNull TertiaryButton resetNameButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.changeNameButton = changeNameButton;
    this.changeNameText = changeNameText;
    this.nameField = nameField;
    this.resetNameButton = resetNameButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeAccountNameBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break out to the shared error path below. At that
    // point id holds the last ID tried, so the error names the first missing view in lookup order.
    missingId: {
      id = R.id.change_acc_name_appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.change_account_name_button;
      PrimaryButton changeNameButton = ViewBindings.findChildViewById(rootView, id);
      if (changeNameButton == null) {
        break missingId;
      }

      id = R.id.change_account_name_text;
      TextView changeNameText = ViewBindings.findChildViewById(rootView, id);
      if (changeNameText == null) {
        break missingId;
      }

      id = R.id.rename_account_txt_field;
      TextField nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.reset_account_name_button;
      TertiaryButton resetNameButton = ViewBindings.findChildViewById(rootView, id);
      if (resetNameButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast assumes the layout's top element is a CoordinatorLayout. Any other type throws
      // ClassCastException here, even after all six children were found.
      return new ChangeAccountNameBinding((CoordinatorLayout) rootView, appBar, changeNameButton,
          changeNameText, nameField, resetNameButton, toolbar);
    }
    // getResourceName gives the full package:type/entry form. A missing name field therefore
    // yields a message ending in id/rename_account_txt_field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
