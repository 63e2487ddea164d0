/*
 * Renders a developer screen with two buttons, each of which asks the view model to broadcast a
 * simulated push notification: one agent-style and one IVR-style. PushScreen gets the view model
 * and passes its methods to the stateless PushContent as plain callbacks, so PushContent can be
 * previewed or tested with any lambdas.
 */
package uk.co.zaldarix.mobile.ui.devpanel.pushScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun PushScreen() {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
    // recompositions reuse one model instead of creating a new one each time.
    val model = viewModel<PushScreenViewModel>()
    PushContent(
        onTriggerAgentNotificationClick = {
            model.onTriggerAgentNotificationClick()
        },
        onTriggerIvrNotificationClick =
            {
                model.onTriggerIvrNotificationClick()
            }
    )
}

@Composable
fun PushContent(
    onTriggerAgentNotificationClick: () -> Unit,
    onTriggerIvrNotificationClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Button(
            onClick = {
                onTriggerAgentNotificationClick()
            }
        ) {
            Text("Trigger EvdeDex Agent Notification")
        }
        // The Column arrangement adds no spacing, so this spacer alone puts the fixed 16dp gap
        // between the two buttons.
        Spacer(modifier = Modifier.height(16.dp))
        Button(
            onClick = {
                onTriggerIvrNotificationClick()
            }
        ) {
            Text("Trigger EvdeDex IVR Notification")
        }
    }
}
