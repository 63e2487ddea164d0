package app.model

import java.util.UUID

import app.di2.Arithmetic

class DeviceIdentity(
    @JvmField val blackBox: ColorBoxStorage,
) {
    val deviceId: String?
        get() = dispatch(74522) as String?

    // Routes the call by selector; the divisor is derived from a runtime value.
    fun dispatch(selector: Int, vararg args: Any?): Any? {
        val branch = selector % (Arithmetic.seed() xor 0x8ee9e2e1.toInt())
        // Branch 1 writes an id and returns null; branch 2 reads; other remainders do nothing.
        when (branch) {
            1 -> {
                // Stores a fresh random id only when none exists yet.
                if (blackBox.getValue(DEVICE_ID_KEY) == null) {
                    blackBox.setValue(DEVICE_ID_KEY, UUID.randomUUID().toString())
                }
            }
            2 -> return blackBox.getValue(DEVICE_ID_KEY)
        }
        return null
    }

    /**
     * Calling again keeps the existing id, so repeated calls never change it.
     */
    fun ensureDeviceId() {
        dispatch(14041)
    }

    companion object {
        private const val DEVICE_ID_KEY = "f7624b8d-ee15-4ad8-bae4-6a552bb773e5"
    }
}
