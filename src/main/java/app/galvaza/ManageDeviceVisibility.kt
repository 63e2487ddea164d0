package app.galvaza

import android.content.Context
import app.payment.readFile

class ManageDeviceVisibility(private val context: Context) {
    /**
     * Any value other than exactly "true" keeps the entry hidden.
     */
    fun isManageDeviceShown() = context.readFile("SHOW MANAGE DEVICE") == "true"
}
