/*
 * Binds a transaction fund message item whose whole layout is one MessageView, which serves as
 * both root and message. inflate builds it from the layout resource and passes it to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.MessageView;

public final class TransactionFundMessageBinding implements ViewBinding {
  @NonNull
  public final MessageView rootView;

  @NonNull
  public final MessageView message;

  public TransactionFundMessageBinding(@NonNull MessageView rootView,
      @NonNull MessageView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public MessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionFundMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transaction_fund_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionFundMessageBinding bind(@NonNull View rootView) {
    // This explicit check makes a null root fail with a NullPointerException naming rootView,
    // instead of failing at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException for any root that is not a MessageView, and root and
    // message end up as one object.
    MessageView message = (MessageView) rootView;

    return new TransactionFundMessageBinding((MessageView) rootView, message);
  }
}
