// Stand-in for Compose UI 1.8's SemanticsPropertyReceiver.hideFromAccessibility(), which the
// Compose UI version in the build (1.7.5) does not have: it hands on to 1.7's invisibleToUser().
package androidx.compose.ui.semantics

import androidx.compose.ui.ExperimentalComposeUiApi

@OptIn(ExperimentalComposeUiApi::class)
fun SemanticsPropertyReceiver.hideFromAccessibility() = invisibleToUser()
