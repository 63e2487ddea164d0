/*
 * Wraps one inflated list item layout so callers get typed references to its root LinearLayout, an
 * AccountTile and a MessageView without repeated lookups. Callers either call inflate, which
 * builds the layout and then hands the root to bind, or call bind directly on a view they already
 * have. bind resolves each child by ID in turn, and the constructor only stores what bind found. A
 * missing child stops binding with an exception that names that ID.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.AccountTile;
import uk.co.zaldarix.mobile.core.design.MessageView;

public final class AccountDetailsCardDetailsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AccountTile accountTile;

  @NonNull
  public final MessageView overdraftMessage;

  public AccountDetailsCardDetailsItemBinding(@NonNull LinearLayout rootView,
      @NonNull AccountTile accountTile, @NonNull MessageView overdraftMessage) {
    this.rootView = rootView;
    this.accountTile = accountTile;
    this.overdraftMessage = overdraftMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailsCardDetailsItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent to shape layout
    // parameters while leaving attachment to the next step. If attachToParent is true, parent must
    // be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.account_details_card_details_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailsCardDetailsItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // The labeled block works as an early exit: each break skips the constructor and drops to the
    // error path with id still holding the lookup that failed.
    missingId: {
      id = R.id.current_account_tile;
      AccountTile accountTile = ViewBindings.findChildViewById(rootView, id);
      if (accountTile == null) {
        break missingId;
      }

      id = R.id.overdraft_inline_message;
      MessageView overdraftMessage = ViewBindings.findChildViewById(rootView, id);
      if (overdraftMessage == null) {
        break missingId;
      }

      return new AccountDetailsCardDetailsItemBinding((LinearLayout) rootView, accountTile,
          overdraftMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
