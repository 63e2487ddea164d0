/*
 * Renders a column of buttons, one per ZenteViaModel, or a fixed message when the list is empty.
 * Each button reports its list position to launchScreenAction, so the caller maps that index back
 * to its own list.
 */
package zentevia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.theme.ColorTokens
import app.ui.compose.primaryButton

@Composable
fun ZenteViaContent(screenList: List<ZenteViaModel>, launchScreenAction: (Int) -> Unit) {
    // An empty list takes the message branch, so ZenteViaList is never built with zero items.
    if (screenList.isNotEmpty()) {
        ZenteViaList(screenList, launchScreenAction)
    } else {
        EmptyListMessage()
    }
}

@Composable
fun EmptyListMessage() {
    Box(
        modifier = Modifier
            .padding(16.dp)
            .testTag("screen_launcher_empty_list_message_test_tag"),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "You currently do not have any screens added to the launcher",
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Composable
fun ZenteViaList(screenList: List<ZenteViaModel>, launchScreenAction: (Int) -> Unit) {
    LazyColumn(
        modifier = Modifier.background(ColorTokens.getNeutralBackground()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Items are addressed by position: for three screens, indices 0 to 2 are created and each
        // is passed on unchanged.
        items(screenList.size) { index -> ZenteViaItem(screenList, launchScreenAction, index) }
    }
}

@Composable
fun LazyItemScope.ZenteViaItem(
    screenList: List<ZenteViaModel>,
    launchScreenAction: (Int) -> Unit,
    index: Int,
) {
    val screen = screenList[index]
    primaryButton(
        text = screen.buttonText,
        onClick = { launchScreenAction(index) },
        modifier = Modifier.padding(16.dp),
    )
}
