/*
 * Binds a transaction-details item layout: a ConstraintLayout root and four text views, two titles
 * with their two bodies. inflate creates the views and passes the new root to bind. Alternatively,
 * bind can wrap an existing tree directly. bind looks up the texts in a fixed order and throws,
 * naming the first missing ID, rather than return a binding with a null field.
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

public final class PendingExplanationItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutBody;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final TextView unrecognizedBody;

  @NonNull
  public final TextView unrecognizedTitle;

  public PendingExplanationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aboutBody, @NonNull TextView aboutTitle, @NonNull TextView unrecognizedBody,
      @NonNull TextView unrecognizedTitle) {
    this.rootView = rootView;
    this.aboutBody = aboutBody;
    this.aboutTitle = aboutTitle;
    this.unrecognizedBody = unrecognizedBody;
    this.unrecognizedTitle = unrecognizedTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingExplanationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's own root rather than parent, which bind
    // requires. Attachment is then done by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.transaction_details_pending_explanation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingExplanationItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.about_body;
      TextView aboutBody = ViewBindings.findChildViewById(rootView, id);
      if (aboutBody == null) {
        break missingId;
      }

      id = R.id.about_title;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.unrecognized_body;
      TextView unrecognizedBody = ViewBindings.findChildViewById(rootView, id);
      if (unrecognizedBody == null) {
        break missingId;
      }

      id = R.id.unrecognized_title;
      TextView unrecognizedTitle = ViewBindings.findChildViewById(rootView, id);
      if (unrecognizedTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded, so each local here is known to be non-null.
      return new PendingExplanationItemBinding((ConstraintLayout) rootView, aboutBody, aboutTitle,
          unrecognizedBody, unrecognizedTitle);
    }
    // For example, with about_title missing, the search stops after about_body and id is left at
    // R.id.about_title, so the message names that entry. The two unrecognized views are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
