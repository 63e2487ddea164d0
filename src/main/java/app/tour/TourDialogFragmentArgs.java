/*
 * Holds the navigation arguments for the tour dialog. fromBundle reads a required tourName string
 * and a required TourItemData array, and rejects a missing key or a null value with
 * IllegalArgumentException. Both values go into the arguments map, which the getters, equals,
 * hashCode and toString then read.
 */
package app.tour;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

import uk.co.zaldarix.mobile.ui.tour.TourItemData;

public class TourDialogFragmentArgs implements NavArgs {
  @NonNull
  public final HashMap arguments = new HashMap();

  public TourDialogFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TourDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TourDialogFragmentArgs __result = new TourDialogFragmentArgs();
    bundle.setClassLoader(TourDialogFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("tourName")) {
      String tourName;
      tourName = bundle.getString("tourName");
      if (tourName == null) {
        throw new IllegalArgumentException("Argument \"tourName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("tourName", tourName);
    } else {
      throw new IllegalArgumentException("Required argument \"tourName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("items")) {
      TourItemData[] items;
      // getParcelableArray returns a Parcelable[], so the elements are copied into a new
      // TourItemData[] of the same length. System.arraycopy throws ArrayStoreException if any
      // element is not a TourItemData.
      Object[] __array = bundle.getParcelableArray("items");
      if (__array != null) {
        items = new TourItemData[__array.length];
        System.arraycopy(__array, 0, items, 0, __array.length);
      } else {
        // A null array from the bundle falls through to the null check below, which rejects it.
        items = null;
      }
      if (items == null) {
        throw new IllegalArgumentException("Argument \"items\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("items", items);
    } else {
      throw new IllegalArgumentException("Required argument \"items\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public TourItemData[] getItems() {
    return (TourItemData[]) arguments.get("items");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTourName() {
    return (String) arguments.get("tourName");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TourDialogFragmentArgs that = (TourDialogFragmentArgs) object;
    if (arguments.containsKey("tourName") != that.arguments.containsKey("tourName")) {
      return false;
    }
    if (getTourName() != null ? !getTourName().equals(that.getTourName()) : that.getTourName() != null) {
      return false;
    }
    if (arguments.containsKey("items") != that.arguments.containsKey("items")) {
      return false;
    }
    // Arrays are compared with their own equals method, which is reference identity, so two
    // instances match only when they share the same items array.
    if (getItems() != null ? !getItems().equals(that.getItems()) : that.getItems() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getTourName() != null ? getTourName().hashCode() : 0);
    // Arrays.hashCode hashes element by element and gives 0 for a null array. The result is
    // 31*(31+nameHash)+arrayHash.
    result = 31 * result + Arrays.hashCode(getItems());
    return result;
  }

  @Override
  public String toString() {
    return "TourDialogFragmentArgs{"
        + "tourName=" + getTourName()
        + ", items=" + getItems()
        + "}";
  }
}
