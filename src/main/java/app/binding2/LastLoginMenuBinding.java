/*
 * Wraps a layout whose root is itself a MessageView and exposes that one view as both the root and
 * message; inflate builds the layout and hands it to bind.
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

public final class LastLoginMenuBinding implements ViewBinding {
  @NonNull
  public final MessageView rootView;

  @NonNull
  public final MessageView message;

  public LastLoginMenuBinding(@NonNull MessageView rootView, @NonNull MessageView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public MessageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LastLoginMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so a given parent only supplies layout
    // params here; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_and_setting_menu_last_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LastLoginMenuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and message are the same object, and a root of any other type fails this cast with
    // ClassCastException.
    MessageView message = (MessageView) rootView;

    return new LastLoginMenuBinding((MessageView) rootView, message);
  }
}
