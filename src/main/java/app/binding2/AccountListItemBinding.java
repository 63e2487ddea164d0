/*
 * Holds typed references to the account list item layout, whose root is itself an AccountTile, so
 * that one view is exposed as both rootView and tile. inflate builds the view tree and hands it to
 * bind. bind only checks and casts the root and looks up no children.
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

public final class AccountListItemBinding implements ViewBinding {
  @NonNull
  public final AccountTile rootView;

  @NonNull
  public final AccountTile tile;

  public AccountListItemBinding(@NonNull AccountTile rootView, @NonNull AccountTile tile) {
    this.rootView = rootView;
    this.tile = tile;
  }

  @Override
  @NonNull
  public AccountTile getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false means bind always receives the layout root. The root is
    // then added to parent by hand only when that was requested.
    View root = inflater.inflate(R.layout.payment_destination_account_list_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountListItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and tile end up as the same object, and a root that is not an AccountTile makes
    // this cast throw ClassCastException.
    AccountTile accountTile = (AccountTile) rootView;

    return new AccountListItemBinding((AccountTile) rootView, accountTile);
  }
}
