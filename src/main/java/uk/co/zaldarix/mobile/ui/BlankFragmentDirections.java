/*
 * Builds the navigation action from the blank fragment to the tour dialog.
 * blankFragmentToTourDialog creates the action, and its constructor checks tourName and items and
 * stores them in a map. getArguments then copies both into a Bundle under the same keys, and
 * getActionId gives the navigator the action id to follow.
 */
package uk.co.zaldarix.mobile.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.Arrays;
import java.util.HashMap;

import uk.co.zaldarix.mobile.ui.tour.TourItemData;

public class BlankFragmentDirections {
  @NonNull
  public static ActionBlankFragmentToTourDialogFragment blankFragmentToTourDialog(
      @NonNull String tourName, @NonNull TourItemData[] items) {
    return new ActionBlankFragmentToTourDialogFragment(tourName, items);
  }

  public static class ActionBlankFragmentToTourDialogFragment implements NavDirections {
    /**
     * Raw map read by the getters, getArguments, equals and hashCode; the constructor puts both
     * keys, so each is present unless a caller edits this public map.
     */
    public final HashMap arguments = new HashMap();

    /**
     * The NonNull annotations are not enforced at run time, so each argument is checked here, and
     * a null throws IllegalArgumentException before any navigation.
     */
    @SuppressWarnings("unchecked")
    public ActionBlankFragmentToTourDialogFragment(@NonNull String tourName,
        @NonNull TourItemData[] items) {
      if (tourName == null) {
        throw new IllegalArgumentException("Argument \"tourName\" is marked as non-null but was passed a null value.");
      }
      arguments.put("tourName", tourName);
      if (items == null) {
        throw new IllegalArgumentException("Argument \"items\" is marked as non-null but was passed a null value.");
      }
      arguments.put("items", items);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // The keys written here must match the argument names the tour dialog reads.
      // putParcelableArray compiles only because TourItemData is Parcelable.
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("tourName")) {
        String tourName = (String) arguments.get("tourName");
        __outArguments.putString("tourName", tourName);
      }
      if (arguments.containsKey("items")) {
        TourItemData[] items = (TourItemData[]) arguments.get("items");
        __outArguments.putParcelableArray("items", items);
      }
      return __outArguments;
    }

    @Override
    public int getActionId() {
      return R.id.action_blankFragment_to_tourDialogFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTourName() {
      return (String) arguments.get("tourName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public TourItemData[] getItems() {
      return (TourItemData[]) arguments.get("items");
    }

    /**
     * Arrays do not override equals, so items match only when both actions hold the same array
     * instance; separate arrays with equal contents return false.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionBlankFragmentToTourDialogFragment that = (ActionBlankFragmentToTourDialogFragment) object;
      if (arguments.containsKey("tourName") != that.arguments.containsKey("tourName")) {
        return false;
      }
      if (getTourName() != null ? !getTourName().equals(that.getTourName()) : that.getTourName() != null) {
        return false;
      }
      if (arguments.containsKey("items") != that.arguments.containsKey("items")) {
        return false;
      }
      if (getItems() != null ? !getItems().equals(that.getItems()) : that.getItems() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Worked example: result starts at 1 and becomes 31 plus the tourName hash. That sum times
      // 31 plus the content hash of items comes next, then times 31 plus the action id, with int
      // overflow wrapping silently.
      result = 31 * result + (getTourName() != null ? getTourName().hashCode() : 0);
      result = 31 * result + Arrays.hashCode(getItems());
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // items prints as the array's default type-and-hash text, not as its elements.
      return "ActionBlankFragmentToTourDialogFragment(actionId=" + getActionId() + "){"
          + "tourName=" + getTourName()
          + ", items=" + getItems()
          + "}";
    }
  }
}
