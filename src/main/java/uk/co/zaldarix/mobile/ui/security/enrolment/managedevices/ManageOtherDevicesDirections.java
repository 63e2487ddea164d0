/*
 * Builds the navigation directions leading away from the other-devices list screen. Three
 * factories return an ActionOnlyNavDirections carrying only an action id, while the
 * selected-device-info action carries the int index of the chosen device. The index lives in a
 * map, is copied into a new Bundle by getArguments, and is read through getDeviceIndex by equals,
 * hashCode and toString.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class ManageOtherDevicesDirections {
  @NonNull
  public static NavDirections actionToEnrolmentComplete() {
    return new ActionOnlyNavDirections(R.id.action_manageOtherDevicesFragment_to_enrolmentCompleteFragment);
  }

  @NonNull
  public static ActionManageOtherDevicesToSelectedDeviceInfo actionToManageDevicesSelectedDeviceInfo(
      int deviceIndex) {
    // The index is passed through unchecked; any int, negatives included, is accepted.
    return new ActionManageOtherDevicesToSelectedDeviceInfo(deviceIndex);
  }

  @NonNull
  public static NavDirections actionToPushNotification() {
    return new ActionOnlyNavDirections(R.id.action_manageOtherDevicesFragment_to_pushNotificationFragment);
  }

  @NonNull
  public static NavDirections actionToSetupBiometric() {
    return new ActionOnlyNavDirections(R.id.action_manageOtherDevicesFragment_to_setupBiometricFragment);
  }

  public static class ActionManageOtherDevicesToSelectedDeviceInfo implements NavDirections {
    /**
     * Public and mutable; every reader assumes the deviceIndex entry put by the constructor is
     * still present.
     */
    public final HashMap arguments = new HashMap();

    public ActionManageOtherDevicesToSelectedDeviceInfo(int deviceIndex) {
      this.arguments.put("deviceIndex", deviceIndex);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Guards the copy so a map without the key yields an empty Bundle rather than a failed
      // unboxing.
      if (arguments.containsKey("deviceIndex")) {
        int deviceIndex = (int) arguments.get("deviceIndex");
        __outBundle.putInt("deviceIndex", deviceIndex);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_manageOtherDevicesFragment_to_manageDevicesSelectedDeviceInfoFragment;
    }

    @SuppressWarnings("unchecked")
    public int getDeviceIndex() {
      return (int) arguments.get("deviceIndex");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionManageOtherDevicesToSelectedDeviceInfo that = (ActionManageOtherDevicesToSelectedDeviceInfo) object;
      // Key presence is compared before values, so an action lacking the entry never equals one
      // that has it.
      if (arguments.containsKey("deviceIndex") != that.arguments.containsKey("deviceIndex")) {
        return false;
      }
      if (getDeviceIndex() != that.getDeviceIndex()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int __result = 1;
      // With index 0 and action id A this yields 31 * 31 + A = 961 + A.
      __result = 31 * __result + getDeviceIndex();
      __result = 31 * __result + getActionId();
      return __result;
    }

    @Override
    public String toString() {
      return "ActionManageOtherDevicesFragmentToManageDevicesSelectedDeviceInfoFragment(actionId=" + getActionId() + "){"
          + "deviceIndex=" + getDeviceIndex()
          + "}";
    }
  }
}
