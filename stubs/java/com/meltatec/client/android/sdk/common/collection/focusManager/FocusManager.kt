// Stand-in for the SDK's focus manager (the SDK is not served by the registry): one process-wide
// holder of the focused element (its hash and id); nothing is focused at first.
package com.meltatec.client.android.sdk.common.collection.focusManager

data class FocusElement(val hash: Int, val id: String)

object FocusManagerImpl : IFocusManager {
    @Volatile
    private var focus = FocusElement(0, "")

    override fun getCurrentFocus(): FocusElement = focus

    override fun setCurrentFocus(focusElement: FocusElement) {
        focus = focusElement
    }
}
