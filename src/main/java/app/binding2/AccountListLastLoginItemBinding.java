/*
 * Binds a layout whose only bound view is its root: one TextView serves as both the root and the
 * subtitle, so inflate builds the view and bind only casts it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.uk.Nationwide.Mobile.R;

public final class AccountListLastLoginItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView subtitle;

  public AccountListLastLoginItemBinding(@NonNull TextView rootView, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountListLastLoginItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but attachToRoot false lets the parent supply layout parameters
    // without attaching the view; it is attached once, below, and only when asked.
    View root = inflater.inflate(R.layout.account_list_last_login_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountListLastLoginItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here, so a root that is not a TextView fails at this cast with
    // ClassCastException.
    TextView subtitle = (TextView) rootView;

    return new AccountListLastLoginItemBinding(subtitle, subtitle);
  }
}
