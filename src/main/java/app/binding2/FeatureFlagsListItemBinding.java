/*
 * Binds one feature-flag list row: a ConstraintLayout holding a description, a key, a key label
 * and a switch. inflate builds the row from the feature_flags_list_item layout and passes it to
 * bind. bind checks the four child ids in order and either returns the binding or throws an
 * exception naming the first id it could not find. The root is exposed twice, as rootView and as
 * splitContainer.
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

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FeatureFlagsListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView featureFlagDescription;

  @NonNull
  public final TextView featureFlagKey;

  @NonNull
  public final TextView featureFlagKeyLabel;

  @NonNull
  public final SwitchMaterial featureFlagSwitch;

  /**
   * This is not looked up by id. bind fills it with the root itself, so splitContainer and
   * rootView are always the same object.
   */
  @NonNull
  public final ConstraintLayout splitContainer;

  public FeatureFlagsListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView featureFlagDescription, @NonNull TextView featureFlagKey,
      @NonNull TextView featureFlagKeyLabel, @NonNull SwitchMaterial featureFlagSwitch,
      @NonNull ConstraintLayout splitContainer) {
    this.rootView = rootView;
    this.featureFlagDescription = featureFlagDescription;
    this.featureFlagKey = featureFlagKey;
    this.featureFlagKeyLabel = featureFlagKeyLabel;
    this.featureFlagSwitch = featureFlagSwitch;
    this.splitContainer = splitContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureFlagsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params that suit the
    // parent's type. The view is then added by hand only when the caller asks for it.
    View root = inflater.inflate(R.layout.feature_flags_list_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true the caller must supply a non-null parent. Otherwise this call
      // throws NullPointerException after inflation has finished.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureFlagsListItemBinding bind(@NonNull View rootView) {
    // Tracks the id currently being checked so that a failed lookup can be named after the
    // labelled block.
    int id;
    missingId: {
      id = R.id.feature_flag_description;
      TextView featureFlagDescription = ViewBindings.findChildViewById(rootView, id);
      if (featureFlagDescription == null) {
        break missingId;
      }

      id = R.id.feature_flag_key;
      TextView featureFlagKey = ViewBindings.findChildViewById(rootView, id);
      if (featureFlagKey == null) {
        break missingId;
      }

      id = R.id.feature_flag_key_label;
      TextView featureFlagKeyLabel = ViewBindings.findChildViewById(rootView, id);
      if (featureFlagKeyLabel == null) {
        break missingId;
      }

      id = R.id.feature_flag_switch;
      SwitchMaterial featureFlagSwitch = ViewBindings.findChildViewById(rootView, id);
      if (featureFlagSwitch == null) {
        break missingId;
      }

      // The root cast doubles as the splitContainer value. A root that is not a ConstraintLayout
      // throws ClassCastException here, after all four child lookups have passed.
      ConstraintLayout splitContainer = (ConstraintLayout) rootView;

      return new FeatureFlagsListItemBinding((ConstraintLayout) rootView, featureFlagDescription,
          featureFlagKey, featureFlagKeyLabel, featureFlagSwitch, splitContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built from the full resource name of the first missing id, for example
    // "<package>:id/feature_flag_switch" when only the switch is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
