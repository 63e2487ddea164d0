/*
 * Maps the current screen orientation and the display breakpoint resource to enums, falling back
 * to Undefined when nothing matches.
 */
package app.device2

import android.content.Context
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.bag.campaigns.enums.DeviceOrientation
import uk.co.zaldarix.mobile.bag.campaigns.enums.ViewPort
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class DeviceInfo @Inject constructor(@ApplicationContext private val context: Context) {

    fun currentOrientation(): DeviceOrientation {
        val orientation = context.resources.configuration.orientation
        // Matches on ordinal, so constant order must follow the configuration's orientation
        // integers: value 1 selects the second declared constant.
        return DeviceOrientation.values().find { it.ordinal == orientation }
            ?: DeviceOrientation.Undefined
    }

    fun currentViewPort(): ViewPort {
        val breakPointString = context.resources.getString(R.string.display_breakpoint)
        // The name match ignores case, so a lowercase resource value still finds its constant.
        return ViewPort.values().find { it.name.equals(breakPointString, ignoreCase = true) }
            ?: ViewPort.Undefined
    }
}
