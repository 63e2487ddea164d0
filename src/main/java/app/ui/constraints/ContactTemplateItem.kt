/*
 * Renders one contact card from nullable template data: an optional title and subtitle, a block of
 * phone rows, and a footer that may be wholly or partly styled as links. Every tap goes to the
 * caller through the single onClick callback, as an action tagged with a ClickType and built by
 * one of the private click helpers. Two remembered states link the composable and
 * onMultiPhoneNumberClicked: the helper stores the tapped item and raises the popup flag, and the
 * next recomposition shows ContactNumberDialog for that item. createAnnotatedFooterText styles
 * footer phrases by their first occurrence, and onFooterClicked hit-tests taps the same way, so
 * the two must change together.
 */
package app.ui.constraints

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import co.uk.Nationwide.Mobile.R
import app.theme.AppTypography
import app.theme.ColorTokens

import uk.co.zaldarix.mobile.model.contactnationwide.ContactNationwideActionData
import uk.co.zaldarix.mobile.model.contactnationwide.ContactNumberItem
import uk.co.zaldarix.mobile.model.contactnationwide.ContactTemplateData
import uk.co.zaldarix.mobile.model.contactnationwide.FooterNote

/**
 * Every section checks for null itself, so a null data still gives the dividers, the minimum
 * height and an empty footer.
 */
@Composable
internal fun ContactTemplateItem(
    modifier: Modifier,
    data: ContactTemplateData?,
    onClick: (ContactNationwideActionData) -> Unit,
) {
    // Popup visibility flag, kept across recompositions by remember. In this file only
    // onMultiPhoneNumberClicked sets it to true, and the dialog gets updateBooleanState so it can
    // write the flag.
    val popupControl = remember {
        mutableStateOf(false)
    }

    // The item the dialog shows. Closing the dialog does not clear it, so it keeps the last
    // selection until another multi-number row is tapped.
    val selectedPhoneNumber = remember {
        mutableStateOf<ContactNumberItem?>(null)
    }

    // The dialog is composed only while the flag is true. The bound function reference lets it
    // write the flag, and onClick is passed through unchanged.
    if (popupControl.value) {
        ContactNumberDialog(selectedPhoneNumber.value, popupControl::updateBooleanState, onClick)
    }

    // defaultMinSize keeps the card at least 166dp tall even when the title, subtitle and numbers
    // are all absent.
    Column(
        modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .defaultMinSize(minHeight = 166.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title and subtitle are each left out when null, but the divider after them is always
        // drawn.
        data?.title?.let { cardTitle ->
            Text(
                text = cardTitle,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(start = 16.dp),
                style = AppTypography.bodySmall.copy(fontWeight = FontWeight.Bold),
                color = ColorTokens.textText
            )
        }

        data?.subTitle?.let { cardSubTitle ->
            Text(
                text = cardSubTitle,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(
                        start = 16.dp,
                        top = 6.dp
                    ),
                style = AppTypography.labelLarge.copy(fontWeight = FontWeight.Normal),
                color = ColorTokens.textWeak
            )
        }

        HorizontalDivider(
            Modifier.padding(top = 16.dp)
        )

        // Two or more items each get a row that opens the popup. One item, or an empty list, gives
        // a single row that shows the first type and number directly. For an empty list both texts
        // are empty and a tap reports a null number.
        data?.contactNumbers?.let { contactNumberItemList ->

            if (contactNumberItemList.size > 1) {
                // Items can be null. A null item still gets a row with both icons but no type
                // text, and tapping it selects null.
                contactNumberItemList.forEachIndexed { index, number ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 16.dp,
                                top = 12.dp,
                                end = 16.dp,
                                bottom = 12.dp
                            )
                            .clickable(
                                role = Role.Button,
                            ) {
                                // Stores this item, opens the popup and reports the tap, in that
                                // order.
                                onMultiPhoneNumberClicked(
                                    selectedPhoneNumber,
                                    number,
                                    popupControl,
                                    onClick
                                )
                            },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            modifier = Modifier.wrapContentSize(),
                            painter = painterResource(id = R.drawable.ic_phone),
                            contentDescription = null,
                            tint = ColorTokens.brandBackground
                        )
                        // weight(1f, true) makes the type fill the space between the two icons,
                        // which pushes the chevron to the end. A long type is cut to one line with
                        // an ellipsis.
                        number?.type?.let { type ->
                            Text(
                                modifier = Modifier
                                    .weight(1f, true)
                                    .padding(start = 32.dp),
                                text = type,
                                style = AppTypography.bodyMedium.copy(
                                    fontWeight = FontWeight.Normal
                                ),
                                color = ColorTokens.textText,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                        Icon(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(start = 8.dp),
                            painter = painterResource(id = R.drawable.ic_chevron_right),
                            contentDescription = null,
                            tint = ColorTokens.brandBackgroundMid
                        )
                    }
                    // Dividers go only between rows. With three items they follow indices 0 and 1,
                    // not the last row, and are inset 70dp.
                    if (index < contactNumberItemList.lastIndex) {
                        HorizontalDivider(
                            Modifier.padding(start = 70.dp)
                        )
                    }
                }
            } else {
                // A tap here reports at once and does not open the popup.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            top = 12.dp,
                            end = 16.dp,
                            bottom = 12.dp
                        )
                        .clickable(
                            role = Role.Button,
                        ) {
                            onPhoneNumberClicked(onClick, contactNumberItemList)
                        },
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only the first item's type and the first entry of its contactList are shown.
                    // Any further numbers in that list are neither displayed nor reported.
                    Text(
                        modifier = Modifier.weight(1f, true),
                        text = contactNumberItemList.getOrNull(0)?.type ?: "",
                        style = AppTypography.titleSmallEmphasized,
                        color = ColorTokens.textText,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Text(
                        modifier = Modifier.padding(start = 8.dp),
                        text = contactNumberItemList.getOrNull(0)?.contactList?.getOrNull(0)?.number ?: "",
                        style = AppTypography.bodyMedium.copy(fontWeight = FontWeight.Normal),
                        color = ColorTokens.brandBackgroundMid,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }

        // Closes the numbers block and is drawn even when there are no numbers.
        HorizontalDivider()

        // ClickableText passes the character offset of the tap to onClick, and onFooterClicked
        // tests that offset against the phrase positions.
        ClickableText(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp
                )
                .wrapContentSize(),
            style = AppTypography.labelLarge.copy(fontWeight = FontWeight.Medium),
            text = createAnnotatedFooterText(data?.footNote),
            onClick = {
                onFooterClicked(onClick, data, it)
            }
        )
    }
}

/**
 * Has the (Boolean) -> Unit shape, so a bound reference to the state can be handed to the dialog
 * as its setter.
 */
private fun MutableState<Boolean>.updateBooleanState(
    boolean: Boolean
) {
    this.value = boolean
}

/**
 * Handles taps on the multi-number rows only.
 */
private fun onMultiPhoneNumberClicked(
    selectedPhoneNumber: MutableState<ContactNumberItem?>,
    selectedNumber: ContactNumberItem?,
    popupControl: MutableState<Boolean>,
    onClick: (ContactNationwideActionData) -> Unit,
) {
    // Both state writes happen in the same click handler, so the dialog reads this item when it
    // next composes.
    selectedPhoneNumber.value = selectedNumber
    popupControl.value = true
    // The action carries only the tapped item's type, not any number.
    onClick(
        ContactNationwideActionData(
            ClickType.ON_MULTI_PHONE_NO_CLICKED,
            multiPhoneNoType = selectedNumber?.type,
        )
    )
}

/**
 * Reports the first number of the first item's contact list. The number is null when the list is
 * empty or any level on the way is null.
 */
private fun onPhoneNumberClicked(
    onClick: (ContactNationwideActionData) -> Unit,
    contactNumberItemList: List<ContactNumberItem?>
) {
    onClick(
        ContactNationwideActionData(
            ClickType.ON_PHONE_NO_CLICKED,
            contactNumberItem = contactNumberItemList.getOrNull(0)?.contactList?.getOrNull(0)
        )
    )
}

/**
 * index is the character offset of the tap within the footer text.
 */
private fun onFooterClicked(
    onClick: (ContactNationwideActionData) -> Unit,
    data: ContactTemplateData?,
    index: Int
) {
    val footNote = data?.footNote
    val footerText = footNote?.footerText ?: ""
    // A whole-link footer carries the first highlight entry, or null when there are none.
    // Otherwise the action carries the tapped phrase, and taps outside any phrase are not reported.
    val clickedHighlight = if (footNote?.isLinkEntire == true) {
        footNote?.hyperlinkHighlights?.getOrNull(0)
    } else {
        // Example: footer "Call us or visit branch" with highlight "visit branch" starting at 11,
        // length 12. Taps at offsets 11 to 22 match. A tap at 5 matches nothing, reaches the elvis
        // return, and onClick is not called. When phrases overlap, the first in list order wins.
        footNote?.hyperlinkHighlights?.firstOrNull { highlight ->
            highlight != null && footerText.indexOf(highlight).let { start ->
                start >= 0 && index in start until start + highlight.length
            }
        } ?: return
    }
    // Reached for every whole-link tap, and for partial footers only when a phrase matched.
    onClick(
        ContactNationwideActionData(
            ClickType.ON_FOOTER_CLICKED,
            clickedHyperLinkHighlight = clickedHighlight,
        )
    )
}

/**
 * Styles the footer in one of three ways, chosen in the same order of checks that onFooterClicked
 * uses for isLinkEntire.
 */
@Composable
private fun createAnnotatedFooterText(
    footerNote: FooterNote?
): AnnotatedString {
    return buildAnnotatedString {
        val footerTextString = footerNote?.footerText ?: ""
        // Whole-link footers underline the entire text in the link colour and ignore the highlight
        // list.
        if (footerNote?.isLinkEntire == true) {
            withStyle(
                SpanStyle(
                    color = ColorTokens.brandBackgroundMid,
                    textDecoration = TextDecoration.Underline
                )
            ) {
                append(footerTextString)
            }
        } else if (footerNote?.hyperlinkHighlights?.size == 0) {
            // Only an empty list reaches this branch. A null list fails the size check and falls
            // to the last branch, which draws the text in the weak colour and adds no links.
            append(footerTextString)
        } else {
            // The base text is drawn in the weak colour first. addStyle then lays the link style
            // over the phrase ranges, so the link colour wins there.
            withStyle(
                SpanStyle(
                    color = ColorTokens.textWeak
                )
            ) {
                append(footerTextString)
            }

            // Underline each highlighted phrase at its first occurrence in the footer text
            footerNote?.hyperlinkHighlights?.forEach { highlight ->
                highlight?.let {
                    // indexOf finds only the first occurrence, so a phrase that appears again
                    // later stays unstyled, matching the hit test in onFooterClicked.
                    val startIndex = footerTextString.indexOf(it)
                    // The end is exclusive. "visit branch" at 11 gives the range 11 until 23.
                    val endIndex = startIndex + it.length
                    addStyle(
                        style = SpanStyle(
                            color = ColorTokens.brandBackgroundMid,
                            textDecoration = TextDecoration.Underline
                        ),
                        start = startIndex,
                        end = endIndex
                    )
                }
            }
        }
    }
}
