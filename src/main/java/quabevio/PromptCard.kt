/*
 * Renders a dismissible prompt as a Material 3 card with an optional title, description, up to two
 * buttons and footer text, in one of two looks, ghost or hero, chosen from the prompt type.
 * PromptCard builds the card shell and decides whether the whole card takes taps.
 * promptCardContent stacks the sections and skips blank ones, and promptButtons lays out the
 * buttons. Every tap ends in one of the two callbacks with the prompt's id. The close icon calls
 * the close callback. Card taps and the primary button pass true as the second argument, and the
 * secondary button passes false.
 */
package quabevio

import accountsummary.model.PromptType
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.uk.Nationwide.Mobile.R
import app.accounts.overview.PromptModel
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose2.asPromptHtml
import app.util2.containsLink

@Composable
fun PromptCard(
    promptType: PromptType,
    promptModel: PromptModel,
    onPromptAction: (promptId: String, isClickable: Boolean) -> Unit,
    onPromptCloseAction: (promptId: String) -> Unit
) {
    // Ghost is the only type that gets the neutral look; every other PromptType falls into the
    // hero branch, here and in each colour choice below.
    val isGhostPrompt = promptType == PromptType.GHOST

    // The card accepts taps only when isClickable holds, so a card with buttons or linked text
    // never fires onPromptClick and taps reach those children instead. The lambda is remembered
    // with the model and the callback as keys, so a new model yields a new lambda with its current
    // promptId rather than a stale one.
    Card(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable(
                    enabled = promptModel.isClickable(),
                    onClick = remember(promptModel, onPromptAction) { { onPromptClick(onPromptAction, promptModel) } }
                ),
        shape = RoundedCornerShape(16.dp),
        colors =
            CardDefaults.cardColors(
                containerColor =
                    if (isGhostPrompt) {
                        // Ghost cards sit on the neutral background with a 1dp weak border to set
                        // them apart from the screen, while hero cards use the brand fill and no
                        // border.
                        ColorTokens.neutralBackground
                    } else {
                        ColorTokens.brandPromptHero
                    }
            ),
        border = if (isGhostPrompt) BorderStroke(1.dp, ColorTokens.neutralBorderWeak) else null
    ) {
        // This can run inside the Card's content because promptCardContent is declared as a
        // ColumnScope extension.
        promptCardContent(promptModel, promptType, isGhostPrompt, onPromptCloseAction, onPromptAction)
    }
}

/**
 * A card tap always reports true as the second argument, the same value the primary button sends.
 */
private fun onPromptClick(
    onPromptAction: (promptId: String, isClickable: Boolean) -> Unit,
    promptModel: PromptModel
) = onPromptAction(promptModel.promptId, true)

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ColumnScope.promptCardContent(
    promptModel: PromptModel,
    promptType: PromptType,
    isGhostPrompt: Boolean,
    onCloseAction: (promptId: String) -> Unit,
    onPromptAction: (promptId: String, isClickable: Boolean) -> Unit
) {
    // Each optional section below adds its own 8dp spacer before it only when the section is
    // shown, so missing sections leave no stacked gaps. The final spacer always adds 16dp at the
    // bottom.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weights 0.87 and 0.13 split the row between the title and the close button; on a
            // 320dp-wide row the title gets about 278.4dp and the button about 41.6dp. With no
            // title, the Spacer takes the same 0.87 share, so the close button stays at the right
            // edge.
            if (!promptModel.title.isNullOrBlank()) {
                Text(
                    text = promptModel.title.asPromptHtml(promptType),
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp)
                        .weight(0.87f),
                    color = if (isGhostPrompt) {
                        ColorTokens.textStrong
                    } else {
                        ColorTokens.textReverse
                    },
                    style = AppTypography.titleMedium
                )
            } else {
                Spacer(modifier = Modifier.weight(0.87f))
            }
            // The test tag depends on the prompt type so tests can find the close button of a
            // ghost card and of a hero card separately.
            IconButton(
                onClick = remember(onCloseAction, promptModel) { { onCloseClick(onCloseAction, promptModel) } },
                modifier =
                    Modifier
                        .weight(0.13f)
                        .testTag(
                            if (promptType == PromptType.GHOST) {
                                "ghost_prompt_close_button_tag"
                            } else {
                                "hero_prompt_close_button_tag"
                            }
                        )
            ) {
                closeIcon(isGhostPrompt)
            }
        }
        // Description and footer use the weak text colour on ghost cards and the reverse colour on
        // hero cards, while the title uses the strong colour on ghost cards.
        if (!promptModel.description.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = promptModel.description.asPromptHtml(promptType),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = if (isGhostPrompt) {
                    ColorTokens.textWeak
                } else {
                    ColorTokens.textReverse
                },
                style = AppTypography.bodyMedium
            )
        }
        // The FlowRow is added when at least one label is non-blank, and promptButtons then checks
        // each label again, so a blank one is left out. Buttons that do not fit on one line wrap,
        // with 8dp between them across and down.
        if (!promptModel.primaryButtonText.isNullOrBlank() || !promptModel.secondaryButtonText.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(8.dp))
            FlowRow(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                promptButtons(promptModel, isGhostPrompt, onPromptAction)
            }
        }
        if (!promptModel.repExampleText.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = promptModel.repExampleText.asPromptHtml(promptType),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = if (isGhostPrompt) {
                    ColorTokens.textWeak
                } else {
                    ColorTokens.textReverse
                },
                style = AppTypography.labelLarge
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * The close callback receives only the promptId and fires whether or not the card itself is
 * clickable.
 */
private fun onCloseClick(
    onCloseAction: (promptId: String) -> Unit,
    promptModel: PromptModel
) = onCloseAction(promptModel.promptId)

/**
 * Ghost cards tint the cross with the interaction colour, and hero cards use the reverse colour to
 * match their text.
 */
@Composable
private fun closeIcon(isGhostPrompt: Boolean) = Icon(
    painter = painterResource(R.drawable.ic_cross),
    contentDescription = stringResource(R.string.nav_icon_close_description),
    tint =
        if (isGhostPrompt) {
            ColorTokens.textInteraction
        } else {
            ColorTokens.textReverse
        }
)

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FlowRowScope.promptButtons(
    promptModel: PromptModel,
    isGhostPrompt: Boolean,
    onPromptAction: (promptId: String, isClickable: Boolean) -> Unit
) {
    // In the ghost look the primary button is filled with the brand colour and reverse text. In
    // the hero look it flips to a neutral fill with strong text so it stands out on the brand
    // card.
    if (!promptModel.primaryButtonText.isNullOrBlank()) {
        Button(
            onClick = remember(onPromptAction, promptModel) { { onPrimaryButtonClick(onPromptAction, promptModel) } },
            modifier = Modifier.testTag("prompt_primary_button_tag"),
            colors =
                ButtonDefaults.buttonColors(
                    containerColor =
                        if (isGhostPrompt) {
                            ColorTokens.brandBackground
                        } else {
                            ColorTokens.neutralBackground
                        },
                    contentColor =
                        if (isGhostPrompt) {
                            ColorTokens.textReverse
                        } else {
                            ColorTokens.textStrong
                        }
                ),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp)
        ) {
            primaryButtonLabel(promptModel)
        }
    }
    // The secondary button mirrors the primary one. On ghost cards it is neutral with a 2dp brand
    // border, and on hero cards it takes the card's own hero colour with a 2dp neutral border, so
    // it reads as an outline on either background.
    if (!promptModel.secondaryButtonText.isNullOrBlank()) {
        Button(
            onClick = remember(onPromptAction, promptModel) { { onSecondaryButtonClick(onPromptAction, promptModel) } },
            modifier = Modifier.testTag("prompt_secondary_button_tag"),
            colors =
                ButtonDefaults.buttonColors(
                    containerColor =
                        if (isGhostPrompt) {
                            ColorTokens.neutralBackground
                        } else {
                            ColorTokens.brandPromptHero
                        },
                    contentColor =
                        if (isGhostPrompt) {
                            ColorTokens.textStrong
                        } else {
                            ColorTokens.textReverse
                        }
                ),
            border =
                BorderStroke(
                    2.dp,
                    if (isGhostPrompt) {
                        ColorTokens.brandBackground
                    } else {
                        ColorTokens.neutralBackground
                    }
                ),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp)
        ) {
            secondaryButtonLabel(promptModel)
        }
    }
}

/**
 * Reports true, the same as a card tap.
 */
private fun onPrimaryButtonClick(
    onPromptAction: (promptId: String, isClickable: Boolean) -> Unit,
    promptModel: PromptModel
) = onPromptAction(promptModel.promptId, true)

/**
 * orEmpty only satisfies the nullable type, since this label is composed only after the text was
 * found non-blank. The RowScope receiver comes from the Button's content slot.
 */
@Composable
private fun RowScope.primaryButtonLabel(promptModel: PromptModel) = Text(
    text = promptModel.primaryButtonText.orEmpty(),
    textAlign = TextAlign.Center,
    lineHeight = 20.sp,
    style = AppTypography.bodySmall
)

/**
 * Reports false, the only path on which onPromptAction receives false.
 */
private fun onSecondaryButtonClick(
    onPromptAction: (promptId: String, isClickable: Boolean) -> Unit,
    promptModel: PromptModel
) = onPromptAction(promptModel.promptId, false)

/**
 * Same layout as the primary label, but reads the secondary text.
 */
@Composable
private fun RowScope.secondaryButtonLabel(promptModel: PromptModel) = Text(
    text = promptModel.secondaryButtonText.orEmpty(),
    textAlign = TextAlign.Center,
    lineHeight = 20.sp,
    style = AppTypography.bodySmall
)

// The whole card is tappable only when it has no buttons and no links in its texts.
private fun PromptModel.isClickable() =
    primaryButtonText.isNullOrBlank() &&
        secondaryButtonText.isNullOrBlank() &&
        !containsLink(description.orEmpty()) &&
        !containsLink(repExampleText.orEmpty())
