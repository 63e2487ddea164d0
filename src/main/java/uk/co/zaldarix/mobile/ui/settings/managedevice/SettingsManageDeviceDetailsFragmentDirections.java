/*
 * Builds the navigation action from a device's details screen to the screen that edits that
 * device's info, carrying the device's position as its only argument. The action keeps the index
 * in an argument map. getArguments copies it into a Bundle as an int under "deviceIndex", and
 * equals and hashCode compare the index together with the action id.
 */
package uk.co.zaldarix.mobile.ui.settings.managedevice;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import co.uk.Nationwide.Mobile.R;

import java.util.HashMap;

public class SettingsManageDeviceDetailsFragmentDirections {

    @NonNull
    public static ActionToDeviceEditInfo toDeviceEditInfo(int deviceIndex) {
        return new ActionToDeviceEditInfo(deviceIndex);
    }

    public static class ActionToDeviceEditInfo implements NavDirections {
        public final HashMap arguments = new HashMap();

        public ActionToDeviceEditInfo(int deviceIndex) {
            // The index is boxed into the map, so the key is present from construction on and
            // getArguments always writes it.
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
            // Unboxes the Integer the constructor stored.
            return ((Integer) this.arguments.get("deviceIndex")).intValue();
        }

        @Override
        public int getActionId() {
            return R.id.action_settingsManageDeviceDetailsFragment_to_settingsManageDeviceEditInfoFragment;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionToDeviceEditInfo that = (ActionToDeviceEditInfo) object;
            // Equal only when key presence, index and action id all match.
            if (this.arguments.containsKey("deviceIndex") != that.arguments.containsKey("deviceIndex") || getDeviceIndex() != that.getDeviceIndex() || getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: deviceIndex 3 gives (3 + 31) * 31 + actionId = 1054 + actionId.
            return ((getDeviceIndex() + 31) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionSettingsManageDeviceDetailsFragmentToSettingsManageDeviceEditInfoFragment(actionId=" + getActionId() + "){deviceIndex=" + getDeviceIndex() + "}";
        }
    }
}
