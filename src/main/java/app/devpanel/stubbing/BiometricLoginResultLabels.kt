/*
 * Gives fixed English labels for each biometric login result the stubbing panel can simulate.
 * Unlike the resource-backed label classes, it needs no Context and is called by method name
 * rather than invoked as a function.
 */
package app.devpanel.stubbing

import javax.inject.Inject

class BiometricLoginResultLabels @Inject constructor() {

    fun biometricLoginResultLabel(biometricLoginResult: BiometricLoginResult): String =
        when (biometricLoginResult) {
            BiometricLoginResult.Success -> "Biometric Login Success"

            BiometricLoginResult.M001 -> "M001 Error"

            BiometricLoginResult.M011 -> "M011 Error"

            BiometricLoginResult.M014 -> "M014 Error"

            BiometricLoginResult.M017 -> "M017 Error"

            BiometricLoginResult.M021 -> "M021 Error"

            BiometricLoginResult.M022 -> "M022 Error"

            BiometricLoginResult.M033 -> "M033 Error"

            BiometricLoginResult.M511 -> "M511 Error"
        }
}
