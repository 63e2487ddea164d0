/*
 * Turns a numeric biometric error code into a constant-style name. describeError passes the code
 * to dispatch, which gives a name only when its selector check passes and gives null otherwise.
 */
package app.model

import app.di2.Arithmetic

object BiometricErrors {

    fun describeError(code: Int): String? {
        return dispatch(7561, code) as String?
    }

    // Routes the call by selector; the divisor is derived from a runtime value.
    fun dispatch(selector: Int, vararg args: Any?): Any? {
        // Any remainder other than one returns null at once, so describeError then gives null for
        // every code.
        if (selector % (Arithmetic.seed() xor 0x8ee9e2e1.toInt()) != 1) {
            return null
        }
        // args[0] must be present and be an Int. Code 6, zero, negative codes and codes above 15
        // all map to the unknown name.
        return when (args[0] as Int) {
            1 -> "BIOMETRIC_ERROR_HW_UNAVAILABLE"
            2 -> "BIOMETRIC_ERROR_UNABLE_TO_PROCESS"
            3 -> "BIOMETRIC_ERROR_TIMEOUT"
            4 -> "BIOMETRIC_ERROR_NO_SPACE"
            5 -> "BIOMETRIC_ERROR_CANCELED"
            7 -> "BIOMETRIC_ERROR_LOCKOUT"
            8 -> "BIOMETRIC_ERROR_VENDOR"
            9 -> "BIOMETRIC_ERROR_LOCKOUT_PERMANENT"
            10 -> "BIOMETRIC_ERROR_USER_CANCELED"
            11 -> "BIOMETRIC_ERROR_NO_BIOMETRICS"
            12 -> "BIOMETRIC_ERROR_HW_NOT_PRESENT"
            13 -> "BIOMETRIC_ERROR_NEGATIVE_BUTTON"
            14 -> "BIOMETRIC_ERROR_NO_DEVICE_CREDENTIAL"
            15 -> "BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED"
            else -> "BIOMETRIC_ERROR_UNKNOWN"
        }
    }
}
