/*
 * Binds a layout made of a single TextView, which serves both as the root and as dateLabel.
 * inflate creates the view and passes it to bind, which checks for null and wraps it.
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

public final class DateLabelItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView dateLabel;

  public DateLabelItemBinding(@NonNull TextView rootView, @NonNull TextView dateLabel) {
    this.rootView = rootView;
    this.dateLabel = dateLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DateLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the view is added to it by hand after
    // inflating detached.
    View root = inflater.inflate(R.layout.date_label_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateLabelItemBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a binding with two null fields would be
    // built; this makes a null root fail at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields refer to the same object; a root that is not a TextView throws
    // ClassCastException.
    TextView dateLabel = (TextView) rootView;

    return new DateLabelItemBinding((TextView) rootView, dateLabel);
  }
}
