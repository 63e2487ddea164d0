/*
 * Shows a modal dialog that lists the phone numbers of one ContactNumberItem and reports which
 * number the user picks. The dialog closes only through code: tapping a number entry or the cancel
 * text calls setShowDialog(false), because outside taps and the back button are turned off. A
 * number tap also sends the chosen contact to onClick as a ContactNationwideActionData tagged
 * ON_PHONE_NO_CLICKED. A cancel tap only hides the dialog and sends nothing. The title, list and
 * cancel text are placed by the constraint set returned from dialogConstraints(), matched through
 * their layoutId strings.
 */
package app.ui.constraints

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout

import co.uk.Nationwide.Mobile.R

import app.theme.AppTypography
import app.theme.ColorTokens

import uk.co.zaldarix.mobile.model.contactnationwide.ContactNationwideActionData
import uk.co.zaldarix.mobile.model.contactnationwide.ContactNumberItem

/**
 * The caller owns the visibility flag and must stop composing this dialog when
 * setShowDialog(false) is called. A null item still shows the dialog, with no title and no
 * numbers, so only the cancel text appears.
 */
@Composable
fun ContactNumberDialog(
    item: ContactNumberItem?,
    setShowDialog: Function1<Boolean, Unit>,
    onClick: Function1<ContactNationwideActionData, Unit>,
) =
    Dialog(
        onDismissRequest = { setShowDialog(false) },
        properties = DialogProperties(
            dismissOnClickOutside = false,
            dismissOnBackPress = false,
        )
    ) {
        // A 28dp corner radius on the dialog surface, which fills the width the Dialog window
        // allows.
        val surfaceShape = RoundedCornerShape(28.dp)
        Surface(
            shape = surfaceShape,
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Centres the ConstraintLayout inside the surface.
            Box(contentAlignment = Alignment.Center) {
                // Each layoutId used below, such as "cnw_dialog_title", "cnw_dialog_number_list"
                // and "cnw_dialog_cancel_button", must match an id in the dialogConstraints() set.
                // If an id does not match, that child is not constrained the way the set intends.
                ConstraintLayout(
                    constraintSet = dialogConstraints(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .layoutId("cnw_root_constraint")
                ) {
                    // When item or its type is null, no title Text is composed, so the
                    // "cnw_dialog_title" id has no child to place.
                    val title = item?.type
                    val numberList = item?.contactList

                    // Title
                    title?.let {
                        Text(
                            text = title,
                            style = AppTypography.headlineSmall.copy(
                                fontWeight = FontWeight.Normal
                            ),
                            color = ColorTokens.instance.textText,
                            modifier = Modifier
                                .wrapContentSize()
                                .layoutId("cnw_dialog_title") // text
                        )
                    }

                    // Number Items
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .layoutId("cnw_dialog_number_list"),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A null contactList leaves this Column empty, but it still keeps its
                        // layoutId slot in the constraints.
                        numberList?.let {
                            // Padding is applied before clickable, so the touch target is inset by
                            // 24dp on each side and 16dp on top. Inside the click handler the
                            // dialog is hidden first, then onClick receives the same contact
                            // object that this entry renders.
                            numberList.forEachIndexed { _, contact ->
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .wrapContentHeight()
                                        .padding(
                                            start = spacingDoubleLarge,
                                            top = spacingLarge,
                                            end = spacingDoubleLarge
                                        )
                                        .clickable(
                                            role = Role.Button,
                                            onClick = {
                                                setShowDialog(false)
                                                onClick(
                                                    ContactNationwideActionData(
                                                        ClickType.ON_PHONE_NO_CLICKED,
                                                        contactNumberItem = contact
                                                    )
                                                )
                                            }),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // Each contact may itself be null, and both region and number
                                    // are optional. An entry with neither shows only its divider,
                                    // but it stays clickable.
                                    val region = contact?.region
                                    region?.let {
                                        Text(
                                            text = region,
                                            style = TextStyle(
                                                fontFamily = FontFamily(Font(R.font.founders_medium)),
                                                fontWeight = FontWeight.Medium,
                                                fontSize = 12.sp,
                                                letterSpacing = letterSpacing,
                                                lineHeight = 16.sp,
                                            ),
                                            color = ColorTokens.instance.textWeak,
                                            modifier = Modifier
                                                .padding(top = spacingSmall)
                                                .wrapContentSize()
                                        )
                                    }
                                    // The raw number is passed as a format argument to the
                                    // call-number string resource, so the visible text depends on
                                    // that resource's wording. The onClick payload still carries
                                    // the unformatted contact.
                                    val number = contact?.number
                                    number?.let {
                                        Text(
                                            text = stringResource(R.string.generic_contact_nationwide_call_number_text, number),
                                            style = AppTypography.bodyMediumEmphasized.copy(
                                                fontWeight = FontWeight.Normal,
                                                letterSpacing = letterSpacing,
                                            ),
                                            color = ColorTokens.instance.brandBackgroundMid,
                                            modifier = Modifier
                                                .wrapContentSize()
                                        )
                                    }
                                    // A divider is drawn under every entry, including the last
                                    // one. It is inset 2dp on each side within the entry's already
                                    // padded width, and it sits 16dp below the number.
                                    HorizontalDivider(modifier = Modifier.padding(
                                        start = spacingDoubleSmall,
                                        top = spacingLarge,
                                        end = spacingDoubleSmall
                                    ))
                                }
                            }
                        }
                    }

                    // Cancel Button
                    val btnLabel = stringResource(R.string.generic_contact_nationwide_dialog_cancel_btn_label)
                    // Here clickable comes after wrapContentSize, so only the text's own bounds
                    // respond to taps. Cancel calls setShowDialog(false) and nothing else.
                    Text(
                        text = btnLabel,
                        style = AppTypography.labelLarge.copy(
                            fontWeight = FontWeight.Normal,
                        ),
                        color = ColorTokens.instance.brandBackgroundMid,
                        modifier = Modifier
                            .wrapContentSize()
                            .layoutId("cnw_dialog_cancel_button") // text
                            .clickable(
                                role = Role.Button,
                                onClick = {
                                    setShowDialog(false)
                                }),
                    )
                }
            }
        }
    }

/**
 * Horizontal inset for each number entry on both sides: 24dp.
 */
private val spacingDoubleLarge = 24.dp
/**
 * Vertical gap of 16dp, used above each entry and above each divider.
 */
private val spacingLarge = 16.dp
/**
 * Gap of 8dp above the region label.
 */
private val spacingSmall = 8.dp
/**
 * Side inset of 2dp for each divider, relative to the entry's padded edges.
 */
private val spacingDoubleSmall = 2.dp

/**
 * Shared tracking for the region and number text: 0.5sp.
 */
private val letterSpacing = 0.5.sp
