/*
 * Binds a ConstraintLayout row with a label, a title and a subtitle TextView. bind finds the three
 * texts by ID below the root and uses the root itself as container. Two extra getters return the
 * subtitle and the root under other names.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

public final class PayeeNameRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Same view as root, taken by casting rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public PayeeNameRowBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout container,
      @NonNull TextView label, @NonNull TextView subtitle, @NonNull TextView title) {
    this.root = root;
    this.container = container;
    this.label = label;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  // The name the payment review, submission and suggested-account screens read the subtitle by.
  @NonNull public TextView getTvSubtitle() { return subtitle; }
  /**
   * Returns root, the whole ConstraintLayout row.
   */
  @NonNull public ConstraintLayout getSummaryTableRow() { return root; }

  /**
   * Also used on rows found inside a larger layout. The lookups search only below rootView, so
   * each row binds its own tv_label, tv_subtitle and tv_title even where several rows share those
   * IDs.
   */
  @NonNull
  public static PayeeNameRowBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // The cast comes before any lookup, so a rootView of another type throws ClassCastException
      // before any missing ID can be reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PayeeNameRowBinding((ConstraintLayout) rootView, container, label, subtitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
