/*
 * Builds the navigation action from the device list to a selected device's details screen,
 * carrying the chosen device's position as its only argument. The index lives in an argument map.
 * getArguments writes it into a Bundle as an int under "deviceIndex", and the getter, equals,
 * hashCode and toString read it back from the same map.
 */
package uk.co.zaldarix.mobile.ui.settings.managedevice;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class SettingsManageDeviceListFragmentDirections {

    @NonNull
    public static ActionToSelectedDeviceDetails toSelectedDeviceDetails(int deviceIndex) {
        return new ActionToSelectedDeviceDetails(deviceIndex);
    }

    public static class ActionToSelectedDeviceDetails implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ActionToSelectedDeviceDetails(int deviceIndex) {
            // Stored boxed at construction, so getArguments finds the key and writes it.
            this.arguments.put("deviceIndex", Integer.valueOf(deviceIndex));
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("deviceIndex")) {
                __outBundle.putInt("deviceIndex", ((Integer) this.arguments.get("deviceIndex")).intValue());
            }
            return __outBundle;
        }

        public int getDeviceIndex() {
            // Unboxes the Integer placed in the map by the constructor.
            return ((Integer) this.arguments.get("deviceIndex")).intValue();
        }

        @Override
        public int getActionId() {
            return R.id.action_settingsManageDeviceListFragment_to_settingsManageSelectedDeviceDetailsFragment;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToSelectedDeviceDetails that = (ActionToSelectedDeviceDetails) object;
            // Equal only when both actions hold the key alike and share the same index and action
            // id.
            if (this.arguments.containsKey("deviceIndex") != that.arguments.containsKey("deviceIndex") || getDeviceIndex() != that.getDeviceIndex() || getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: deviceIndex 0 gives (0 + 31) * 31 + actionId = 961 + actionId; index 1
            // gives 992 + actionId.
            return ((getDeviceIndex() + 31) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionSettingsManageDeviceListFragmentToSettingsManageSelectedDeviceDetailsFragment(actionId=" + getActionId() + "){deviceIndex=" + getDeviceIndex() + "}";
        }
    }
}
