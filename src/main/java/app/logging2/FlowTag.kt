/*
 * Names a flow; its apiName is appended to log tags after "::".
 */
package app.logging2

enum class FlowTag(val apiName: String) {
    DIALOGS("MULTI_DIALOG_FLOW"),
    LOGIN("LOGIN_FLOW"),
    DECRYPTION("DECRYPTION"),
    QUICK_REPLIES("QuickReplies")
}
