/*
 * Binds a transaction header item: amount, date and name TextViews plus a ShapeableImageView logo
 * inside a ConstraintLayout. inflate builds the item layout without attaching it, optionally adds
 * it to parent, and then calls bind. bind fetches the four children by ID and constructs the
 * binding. A missing child ends with a NullPointerException that names its resource ID.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class TransactionDetailsHeaderItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView date;

  @NonNull
  public final ShapeableImageView logo;

  @NonNull
  public final TextView name;

  public TransactionDetailsHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView amount, @NonNull TextView date, @NonNull ShapeableImageView logo,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.amount = amount;
    this.date = date;
    this.logo = logo;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionDetailsHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so bind receives the item root itself. With true, the
    // inflater would return parent instead, and the cast to ConstraintLayout in bind would act on
    // the wrong view.
    View root = inflater.inflate(R.layout.transaction_details_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionDetailsHeaderItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // The lookup order is amount, date, logo, name. A layout lacking both date and logo reports
    // only date, since the logo lookup is never reached.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.logo;
      ShapeableImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new TransactionDetailsHeaderItemBinding((ConstraintLayout) rootView, amount, date,
          logo, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
