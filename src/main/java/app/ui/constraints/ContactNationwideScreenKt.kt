/*
 * Renders a contact screen with a title above a list of contact template items, arranged by a
 * ConstraintLayout using the constraint set from contactListConstraints. ScreenContent builds that
 * layout and hosts TemplateContent, whose children are matched to the set by their layoutId
 * strings. Every item reports clicks through the single onClick callback passed down.
 */
package app.ui.constraints

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.theme.AppTypography
import app.theme.ColorTokens
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.model.contactnationwide.ContactNationwideActionData
import uk.co.zaldarix.mobile.model.contactnationwide.ContactNationwideData

@Composable
fun ScreenContent(
    modifier: Modifier = Modifier,
    data: ContactNationwideData?,
    onClick: (ContactNationwideActionData) -> Unit
) {
    val constraintSet = contactListConstraints()
    // The caller's modifier comes first, so its settings apply before the full-size fill and the
    // root layout id.
    val newModifier = modifier
        .fillMaxSize()
        .layoutId("cnw_root_constraint")
    ConstraintLayout(
        constraintSet,
        modifier = newModifier,
    ) {
        TemplateContent(data, onClick)
    }
}


@Composable
fun TemplateContent(
        data: ContactNationwideData?,
        onClick: (ContactNationwideActionData) -> Unit
) {
    // The constraint set places the title and the list by their layout ids, so renaming either id
    // breaks its match with the set.
    Text(
            text = stringResource(id = R.string.generic_contact_nationwide_title),
            modifier =
                Modifier.wrapContentSize().layoutId("cnw_screen_title_id"),
            color = ColorTokens.instance.textText(),
            style = AppTypography.headlineMediumEmphasized.copy(fontWeight = FontWeight.Medium))
    Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .layoutId("cnw_contact_template_list"),
            verticalArrangement = Arrangement.spacedBy(space = 32.dp),
            horizontalAlignment = Alignment.Start) {
        // When data or its item list is null, the column stays empty while the title still shows.
        data?.contactTemplateItems?.forEach { item ->
            ContactTemplateItem(modifier = Modifier.fillMaxWidth(), data = item, onClick = onClick)
        }
    }
}
