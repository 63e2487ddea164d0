/*
 * Binds a confirmation screen with a ConstraintLayout root: a done button, an icon, two texts and
 * a LinearLayout. The bind method looks up the five children in a fixed order, stops at the first
 * absent one and throws with its resource name; otherwise it builds the object, which only stores
 * the references.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import uk.co.zaldarix.mobile.core.design.PrimaryButton;

public final class SolvaVikBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final PrimaryButton doneButton;

  @NonNull
  public final AppCompatImageView impulseIcon;

  @NonNull
  public final TextView impulseText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView youSetText;

  public SolvaVikBinding(@NonNull ConstraintLayout root, @NonNull PrimaryButton doneButton,
      @NonNull AppCompatImageView impulseIcon, @NonNull TextView impulseText,
      @NonNull LinearLayout linearLayout, @NonNull TextView youSetText) {
    this.root = root;
    this.doneButton = doneButton;
    this.impulseIcon = impulseIcon;
    this.impulseText = impulseText;
    this.linearLayout = linearLayout;
    this.youSetText = youSetText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SolvaVikBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout IDs here are camelCase and do not always match the field names, for instance
      // doneButton is filled from doneBtn.
      id = R.id.doneBtn;
      PrimaryButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.impulseIcon;
      AppCompatImageView impulseIcon = ViewBindings.findChildViewById(rootView, id);
      if (impulseIcon == null) {
        break missingId;
      }

      // impulseText takes its value from R.id.solvaVikTxt, so renaming the field has no effect on
      // the lookup; changing the layout ID requires changing this constant.
      id = R.id.solvaVikTxt;
      TextView impulseText = ViewBindings.findChildViewById(rootView, id);
      if (impulseText == null) {
        break missingId;
      }

      // The field and the ID share the name linearLayout; only the ID decides which LinearLayout
      // is bound.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.youSetTxt;
      TextView youSetText = ViewBindings.findChildViewById(rootView, id);
      if (youSetText == null) {
        break missingId;
      }

      // The cast runs after every lookup, so a root of another type fails here with
      // ClassCastException.
      return new SolvaVikBinding((ConstraintLayout) rootView, doneButton, impulseIcon,
          impulseText, linearLayout, youSetText);
    }
    // If youSetTxt is absent, the four earlier lookups have succeeded, and id still holds
    // R.id.youSetTxt, so its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
