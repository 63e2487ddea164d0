/*
 * Binds the two child views of a cookie preference item, a table row and a switch, under a
 * ConstraintLayout root. inflate creates that layout and feeds its root to bind. bind looks up
 * both children by id and either builds the binding or throws naming the first id it could not
 * find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.uk.Nationwide.Mobile.R;

import com.google.android.material.materialswitch.MaterialSwitch;

import uk.co.zaldarix.mobile.core.design.TableRow;

public final class CookiePreferenceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TableRow cookiePrefRow;

  @NonNull
  public final MaterialSwitch cookiePrefSwitch;

  public CookiePreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TableRow cookiePrefRow, @NonNull MaterialSwitch cookiePrefSwitch) {
    this.rootView = rootView;
    this.cookiePrefRow = cookiePrefRow;
    this.cookiePrefSwitch = cookiePrefSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CookiePreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the item's own root rather than
    // parent, while parent still supplies layout params. The root is then added by hand only when
    // asked, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.cookie_preferences_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CookiePreferenceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cookie_pref_row;
      TableRow cookiePrefRow = ViewBindings.findChildViewById(rootView, id);
      if (cookiePrefRow == null) {
        break missingId;
      }

      id = R.id.cookie_pref_switch;
      MaterialSwitch cookiePrefSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cookiePrefSwitch == null) {
        break missingId;
      }

      return new CookiePreferenceBinding((ConstraintLayout) rootView, cookiePrefRow,
          cookiePrefSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
