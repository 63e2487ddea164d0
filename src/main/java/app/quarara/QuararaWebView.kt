/*
 * Drives a call page in the WebView through JavaScript built by string composition. Each
 * expression targets the first element with a given class. Reads use evaluateJavascript, whose
 * result comes back to a callback, and writes go through javascript: URLs, which return nothing.
 * So only the mic state can be read back, and clicks and opacity changes are sent without any
 * confirmation.
 */
package app.quarara

import android.webkit.ValueCallback
import android.webkit.WebView

// Reports whether the mic is on, judged by the mute button's title attribute.
internal fun WebView.observeMicStateChanges(block: (Boolean) -> Unit) {
    // The result arrives JSON-encoded, and the check is case-sensitive: any title containing
    // "muted" reports the mic as off.
    evaluateJavascript(
        classQueryExpression("quarara-mute-button").firstItem().attributeOf("title"),
        ValueCallback<String> { block(!it.contains("muted")) }
    )
}

internal fun WebView.performMuteVoiceButtonClick() {
    // Simulates a user tap on the page's own button, so the page keeps its own toggle state.
    evaluateScript(classQueryExpression("quarara-mute-button").firstItem().clickExpression())
}

internal fun WebView.performCameraFlipButtonClick() {
    evaluateScript(
        classQueryExpression("quarara-flip-camera-button").firstItem().clickExpression()
    )
}

internal fun WebView.performVideoButtonClick() {
    evaluateScript(classQueryExpression("quarara-video-button").firstItem().clickExpression())
}

/**
 * A space-separated class string matches elements that carry every listed class.
 */
internal fun WebView.changeConsumerViewsVisibility(isVisible: Boolean) {
    evaluateScript(
        expression = classQueryExpression("quarara-button-container quarara-button-container-consumer")
            .firstItem()
            .opacityExpression(isVisible)
    )
    evaluateScript(
        expression = classQueryExpression("quarara-local-video quarara-local-video-consumer")
            .firstItem()
            .opacityExpression(isVisible)
    )
}

private fun WebView.evaluateScript(expression: String) {
    // Loading a javascript: URL runs the expression in the current page without returning a value.
    loadUrl("javascript:$expression")
}

private fun String.firstItem(): String = "$this[0]"
/**
 * Class names are inserted unescaped inside double quotes, so they must not contain a double
 * quote.
 */
private fun classQueryExpression(cssClass: String): String = "document.getElementsByClassName(\"$cssClass\")"
private fun String.attributeOf(selector: String): String = "$this.getAttribute(\"$selector\")"
private fun String.clickExpression(): String = "$this.click()"
/**
 * Opacity only hides the element visually: it keeps its layout space and still receives clicks.
 */
private fun String.opacityExpression(isVisible: Boolean): String {
    val opacity = if (isVisible) "1.0" else "0.0"
    return "${this}.style.opacity=$opacity"
}
