/*
 * Binds a header item layout holding a single required TextView under a ConstraintLayout root.
 * inflate creates the view from segment_control_header_item and passes it to bind, which looks up
 * the text view by id, throws NullPointerException naming the id if it is absent, and otherwise
 * wraps both views.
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

public final class SegmentControlHeaderItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSegmentHeader;

  public SegmentControlHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvSegmentHeader) {
    this.rootView = rootView;
    this.tvSegmentHeader = tvSegmentHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentControlHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent only supplies layout parameters; the view is added to parent below only
    // on request, and parent must then be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.segment_control_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentControlHeaderItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_segment_header;
      TextView tvSegmentHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSegmentHeader == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after the lookup, so a wrong root type surfaces as
      // ClassCastException only when the header text view is present.
      return new SegmentControlHeaderItemBinding((ConstraintLayout) rootView, tvSegmentHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
