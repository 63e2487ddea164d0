/*
 * Keeps two boolean flags and an InMobileConfig, stored as JSON, in a GreyStore. Every getter and
 * setter goes through dispatch with an integer key. Nothing is cached here, so each property read
 * goes back to the store.
 */
package app.di2

import app.model.GreyStore
import app.model.JsonReader2
import com.belnevio.InMobileConfig

class ConfigStore(private val greyBox: GreyStore) {

    val isInstructionSetReceived: Boolean get() = dispatch(62642) as Boolean
    fun setInstructionSetReceived(value: Boolean) { dispatch(43204, value) }

    val initParams: InMobileConfig? get() = dispatch(19441) as InMobileConfig?
    fun setInitParams(config: InMobileConfig) { dispatch(84246, config) }

    val isRegisteredState: Boolean get() = dispatch(25923) as Boolean
    fun setRegisteredState(value: Boolean) { dispatch(87485, value) }

    // The branch is picked by the key modulo a value computed at runtime.
    fun dispatch(kg: Int, vararg args: Any?): Any? {
        return when (kg % (SecretFinder.dispatchSeed() xor 0x8ee9e2e1.toInt())) {
            // A flag that was never written reads as false. The write branches take their value
            // from args[0], cast to the stored type, and return null.
            2 -> greyBox.getBoolean("b_instructionSetReceived") ?: false
            3 -> greyBox.getBoolean("b_registeredState") ?: false
            4 -> { greyBox.putBoolean("b_instructionSetReceived", args[0] as Boolean); null }
            5 -> { greyBox.putBoolean("b_registeredState", args[0] as Boolean); null }
            6 -> { JsonReader2.writeJson(greyBox, "s_initParams", args[0] as InMobileConfig, InMobileConfig.serializer()); null }
            1 -> JsonReader2.readJson(greyBox, "s_initParams", InMobileConfig.serializer())
            else -> null
        }
    }

    companion object
}
