/*
 * Binds a list item whose root view is itself an AccountTile, so nothing has to be looked up. bind
 * casts the root and stores it in both fields, and inflate builds the view from the
 * payment_source_account_list_account_item layout before binding it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.AccountTile;

public final class PaymentSourceAccountItemBinding implements ViewBinding {
  @NonNull
  public final AccountTile rootView;

  @NonNull
  public final AccountTile tile;

  public PaymentSourceAccountItemBinding(@NonNull AccountTile rootView,
      @NonNull AccountTile tile) {
    this.rootView = rootView;
    this.tile = tile;
  }

  @Override
  @NonNull
  public AccountTile getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentSourceAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_source_account_list_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSourceAccountItemBinding bind(@NonNull View rootView) {
    // This check gives a NullPointerException naming rootView before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and tile refer to the same object, and a root of any other type throws
    // ClassCastException here.
    AccountTile tile = (AccountTile) rootView;

    return new PaymentSourceAccountItemBinding((AccountTile) rootView, tile);
  }
}
