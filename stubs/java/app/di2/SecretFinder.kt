// Stand-in for the device-risk SDK's runtime seed (app.di2.SecretFinder) that ConfigStore's
// key-gated dispatch divides by. The value is not part of this stand-in, so it gives 0 and no gated
// branch is selected.
package app.di2

object SecretFinder {
    @JvmStatic
    fun dispatchSeed(): Int = 0
}
