// Stand-in for the device-risk SDK's dispatch key (core.DispatchKey): the protected SDK build
// supplies a runtime value that MMEWrapper's key-gated dispatch divides by. That value is not part
// of this stand-in, so value() gives 0 and no gated branch is selected.
package core

object DispatchKey {
    @JvmStatic
    fun value(): Int = 0
}
