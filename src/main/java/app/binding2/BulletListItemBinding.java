/*
 * Wraps the bullet list item layout. inflate builds the view tree and passes it to bind, which
 * looks up both required children by id. bind then either returns a binding holding them or throws
 * with the name of the first id not found. The root must be a LinearLayoutCompat, because bind
 * casts it without a check.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.ui.widget.roundedbg.RoundedBgTextView;

public final class BulletListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final RoundedBgTextView bulletContent;

  @NonNull
  public final TextView bulletText;

  public BulletListItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RoundedBgTextView bulletContent, @NonNull TextView bulletText) {
    this.rootView = rootView;
    this.bulletContent = bulletContent;
    this.bulletText = bulletText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BulletListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulletListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent, and
    // attaching is done by hand below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.text_bullet_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulletListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // If bullet_content is found but bullet_text is not, id already holds bullet_text when the
    // break fires, so the exception names that view.
    missingId: {
      id = R.id.bullet_content;
      RoundedBgTextView bulletContent = ViewBindings.findChildViewById(rootView, id);
      if (bulletContent == null) {
        break missingId;
      }

      id = R.id.bullet_text;
      TextView bulletText = ViewBindings.findChildViewById(rootView, id);
      if (bulletText == null) {
        break missingId;
      }

      return new BulletListItemBinding((LinearLayoutCompat) rootView, bulletContent, bulletText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
