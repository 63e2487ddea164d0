/*
 * Holds one preview lambda that renders PaperlessTermsContent with a fixed HTML terms string and
 * an empty confirm handler, so the preview shows the terms layout and pressing confirm does
 * nothing.
 */
package uk.co.zaldarix.mobile.ui.customer.paperlesssettings

import androidx.compose.runtime.Composable

object ComposableSingletonsPaperlessTermsScreenKt {
    /** Preview of the paperless terms content. */
    @JvmField
    internal val termsPreviewLambda: @Composable () -> Unit =
        @Composable {
            // The sample markup covers a list nested in another list, line breaks inside items and
            // a bold span; the style attribute's quotes are written as backslash-escaped quotes
            // inside the Kotlin string, so the text holds a backslash before each quote mark.
            PaperlessTermsContent(
                cmsContent =
                    "<p>By going paperless, you agree to the following:</p><ul>" +
                        "<li>If you have requested paperless statements, we will send you digital versions (in a text or PDF format) of your statements.<br></li>" +
                        "<li>If you have requested paperless documents, we will send you digital versions (in a text or PDF format) of your documents, " +
                        "for example: letters, notices, and other communications.<br></li><li>We will send these using the following methods:<br></li>" +
                        "<ul style=\\\"list-style-type: disc;\\\"><li>Uploading them to <b>My documents</b> in the banking app and internet bank.<br></li>" +
                        "<li>Emailing them to the email address you have given us, or any updated email address you give us.<br></li>" +
                        "<li>Via the banking app or internet bank.</li></ul>" +
                        "<li>We will stop sending you paper copies of the statements and documents where possible, but sometimes we will still need to send certain documents in the post. " +
                        "Please note some accounts are not eligible to go paperless.<br></li>" +
                        "<li>If you have chosen to receive communications in Braille, audio or large print, you will still receive statements and documents by post.</li></ul>",
                onConfirm = {},
            )
        }
}
