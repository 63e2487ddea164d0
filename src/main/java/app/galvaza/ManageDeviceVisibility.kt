/*
 * Shows manage device only when the stored file holds exactly the text true.
 */
package app.galvaza

import android.content.Context
import app.payment.LegacyFileStorage

class ManageDeviceVisibility(private val context: Context) {
    fun isManageDeviceShown() = LegacyFileStorage.readFile(context, "SHOW MANAGE DEVICE") == "true"
}
