/*
 * Binds a dialog layout rooted in a CoordinatorLayout that holds a subtitle, a description and a
 * toolbar. inflate creates the view tree without attaching it, optionally adds it to the parent,
 * and passes it to bind. bind looks up the three children by id and either returns the binding or
 * throws, naming the first id it could not find. contentLayout is not looked up; it is the root
 * itself.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class SyneTraInternetBankDialogBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView internetBankDescription;

  @NonNull
  public final TextView internetBankSubtitle;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final Toolbar toolbar;

  public SyneTraInternetBankDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView internetBankDescription, @NonNull TextView internetBankSubtitle,
      @NonNull CoordinatorLayout contentLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.internetBankDescription = internetBankDescription;
    this.internetBankSubtitle = internetBankSubtitle;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyneTraInternetBankDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root rather than parent, which is what
    // bind needs; if attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_auth_uplift_what_is_internet_bank_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyneTraInternetBankDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.auth_uplift_what_is_internet_bank_description;
      TextView internetBankDescription = ViewBindings.findChildViewById(rootView, id);
      if (internetBankDescription == null) {
        break missingId;
      }

      id = R.id.auth_uplift_what_is_internet_bank_subtitle;
      TextView internetBankSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (internetBankSubtitle == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a CoordinatorLayout passes the two
      // text lookups, then fails here with ClassCastException before the toolbar is checked.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and contentLayout refer to the same CoordinatorLayout object.
      return new SyneTraInternetBankDialogBinding((CoordinatorLayout) rootView,
          internetBankDescription, internetBankSubtitle, contentLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
