/*
 * Binds the views of the card reader challenge unavailable layout. inflate builds the view tree
 * and hands its root to bind, which casts the root, looks up four required children by id and
 * stores them in final fields. The root CoordinatorLayout is held twice, as rootView and as
 * contentLayout. A missing child ends bind with a NullPointerException naming the first absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.Toolbar;

public final class CardReaderChallengeUnavailableBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final TextView bullet;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView subtitle2;

  @NonNull
  public final Toolbar toolbar;

  public CardReaderChallengeUnavailableBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentLayout, @NonNull TextView bullet,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView subtitle2,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.bullet = bullet;
    this.subtitle = subtitle;
    this.subtitle2 = subtitle2;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardReaderChallengeUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout parameters without adding the view; the add
    // happens below only when asked, and a null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_card_reader_challenge_unavailable_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardReaderChallengeUnavailableBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The root itself serves as contentLayout, and this cast runs before any lookup, so a root
      // of another type fails with ClassCastException before any missing-child check.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;
      id = R.id.card_reader_challenge_unavailable_bullet;
      TextView bullet = ViewBindings.findChildViewById(rootView, id);
      if (bullet == null) {
        break missingId;
      }

      id = R.id.card_reader_challenge_unavailable_subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.card_reader_challenge_unavailable_subtitle2;
      AppCompatTextView subtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and contentLayout are the same object, so any change made through one field is
      // seen through the other.
      return new CardReaderChallengeUnavailableBinding((CoordinatorLayout) rootView, contentLayout,
          bullet, subtitle, subtitle2, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
