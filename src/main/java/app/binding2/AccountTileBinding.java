/*
 * Wraps a single AccountTile that is both the layout's root and its only bound view, made either
 * by inflating the account list item layout or by binding an existing view.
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

public final class AccountTileBinding implements ViewBinding {
  @NonNull
  public final AccountTile rootView;

  @NonNull
  public final AccountTile tile;

  public AccountTileBinding(@NonNull AccountTile rootView, @NonNull AccountTile tile) {
    this.rootView = rootView;
    this.tile = tile;
  }

  @Override
  @NonNull
  public AccountTile getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the inflater the parent's layout parameters
    // without adding the view; the addView below attaches it only on request, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.account_list_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTileBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the tile
    AccountTile tile = (AccountTile) rootView;

    // Both fields receive the same instance, so rootView and tile always refer to one view.
    return new AccountTileBinding(tile, tile);
  }
}
