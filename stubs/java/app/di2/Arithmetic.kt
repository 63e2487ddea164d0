// Stand-in for the device-risk SDK's runtime keys (app.di2.Arithmetic): the protected SDK build
// supplies the values that the key-gated dispatch of app/model and app/di2 divides by. Those values
// are not part of this stand-in, so each gives 0 and no gated branch is selected.
package app.di2

object Arithmetic {
    @JvmStatic
    fun key(): Int = 0

    @JvmStatic
    fun seed(): Int = 0

    @JvmStatic
    fun keySeed(): Int = 0
}
