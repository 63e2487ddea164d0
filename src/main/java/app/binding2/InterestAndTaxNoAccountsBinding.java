/*
 * Wraps a layout whose root is a single TextView, and exposes that same view as both root and
 * textView.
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

public final class InterestAndTaxNoAccountsBinding implements ViewBinding {
  @NonNull
  public final TextView root;

  @NonNull
  public final TextView textView;

  public InterestAndTaxNoAccountsBinding(@NonNull TextView root, @NonNull TextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static InterestAndTaxNoAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment turned off and then adds the view by hand, so parent still supplies
    // the layout params while attachment follows the caller's flag.
    View root = inflater.inflate(R.layout.interest_and_tax_no_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterestAndTaxNoAccountsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the text view, so there is no child lookup and no missing-id error; a
    // root of any other type fails here with a ClassCastException.
    TextView textView = (TextView)rootView;

    return new InterestAndTaxNoAccountsBinding(textView, textView);
  }
}
