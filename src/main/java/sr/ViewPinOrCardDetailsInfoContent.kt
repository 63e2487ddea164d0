/*
 * Fills a parent column with an information screen. A scrolling area holds a cropped full-width
 * illustration, a title marked as a heading and one warning-icon item per string. Below it, a
 * primary button with a show icon calls onPrimaryAction.
 */
package sr

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.primaryButton
import app.ui.compose2.TextListItem
import co.uk.Nationwide.Mobile.R

@Composable
fun ColumnScope.ViewPinOrCardDetailsInfoContent(
    @DrawableRes imageRes: Int,
    title: String,
    listItems: List<String>,
    primaryButtonText: String,
    onPrimaryAction: () -> Unit,
) {
    // weight(1f), available through the ColumnScope receiver, gives this column the height the
    // button leaves, so only the content scrolls and the button stays in view.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .verticalScroll(rememberScrollState()),
    ) {
        // A null contentDescription keeps the illustration out of accessibility services; the test
        // tag lets UI tests find it.
        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .testTag("illustration_img_test_tag"),
            contentScale = ContentScale.Crop,
        )

        Text(
            text = title,
            modifier = Modifier
                .padding(16.dp)
                .semantics { heading() },
            color = ColorTokens.getTextText(),
            style = AppTypography.getHeadlineMediumEmphasized(),
        )

        // An empty list draws no items; each item has no bottom padding, so the Spacer below
        // supplies the gap after the last one.
        listItems.forEach {
            TextListItem(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                    ),
                icon = R.drawable.ic_information_warning,
                itemTitle = it,
            )
        }
        Spacer(Modifier.height(16.dp))
    }

    // Sits below the weighted column, outside its scroll.
    primaryButton(
        text = primaryButtonText,
        onClick = { onPrimaryAction() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
            ),
        leadingIcon = R.drawable.ic_show,
    )
}
