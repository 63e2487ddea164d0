/*
 * Builds the navigation directions leading away from the selected device info screen. Four
 * factories return an ActionOnlyNavDirections with just an action id and an empty argument Bundle;
 * the rename-other-device action also carries an int device index. That index is held in a map,
 * copied into a fresh Bundle by getArguments, and read back through getDeviceIndex by equals,
 * hashCode and toString, so two such actions are equal only when both the index and the action id
 * match.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.managedevices;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class ManageDevicesSelectedDeviceInfoDirections {
  @NonNull
  public static NavDirections actionToEnrolmentComplete() {
    return new ActionOnlyNavDirections(R.id.action_manageDevicesSelectedDeviceInfoFragment_to_enrolmentCompleteFragment);
  }

  @NonNull
  public static NavDirections actionToManageDevicesDeregisterError() {
    return new ActionOnlyNavDirections(R.id.action_manageDevicesSelectedDeviceInfoFragment_to_manageDevicesDeregisterErrorFragment);
  }

  @NonNull
  public static ActionManageDevicesRenameOtherDevice actionToManageDevicesRenameOtherDevice(
      int deviceIndex) {
    return new ActionManageDevicesRenameOtherDevice(deviceIndex);
  }

  @NonNull
  public static NavDirections actionToPushNotification() {
    return new ActionOnlyNavDirections(R.id.action_manageDevicesSelectedDeviceInfoFragment_to_pushNotificationFragment);
  }

  @NonNull
  public static NavDirections actionToSetupBiometric() {
    return new ActionOnlyNavDirections(R.id.action_manageDevicesSelectedDeviceInfoFragment_to_setupBiometricFragment);
  }

  public static class ActionManageDevicesRenameOtherDevice implements NavDirections {
    /**
     * Untyped, public and mutable; the constructor always stores deviceIndex boxed as an Integer,
     * and reading it after removal throws NullPointerException on unboxing.
     */
    public final HashMap arguments = new HashMap();

    public ActionManageDevicesRenameOtherDevice(int deviceIndex) {
      this.arguments.put("deviceIndex", deviceIndex);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("deviceIndex")) {
        // The boxed value is unboxed and written with putInt under the same key, so the receiving
        // screen reads it as an int argument.
        int deviceIndex = (int) arguments.get("deviceIndex");
        __outBundle.putInt("deviceIndex", deviceIndex);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_manageDevicesSelectedDeviceInfoFragment_to_manageDevicesRenameOtherDeviceFragment;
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
      ActionManageDevicesRenameOtherDevice that = (ActionManageDevicesRenameOtherDevice) object;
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
      // Index then action id, each folded with multiplier 31: index 2 and action id A give 31 *
      // (31 + 2) + A = 1023 + A, with int overflow wrapping.
      __result = 31 * __result + getDeviceIndex();
      __result = 31 * __result + getActionId();
      return __result;
    }

    @Override
    public String toString() {
      return "ActionManageDevicesSelectedDeviceInfoFragmentToManageDevicesRenameOtherDeviceFragment(actionId=" + getActionId() + "){"
          + "deviceIndex=" + getDeviceIndex()
          + "}";
    }
  }
}
