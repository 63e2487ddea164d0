/*
 * Shows a screen for entering a new numeric passnumber, drawn as a row of fixed-width boxes, with
 * a show/hide toggle and a primary button below. NewPassnumberScreen owns only the show/hide flag
 * and passes it, with the caller's passnumber, to PassnumberInputView. Each edit goes out through
 * onValueChange, and the caller must feed the new string back in, because the screen keeps no copy
 * of the text. PassnumberInputView puts a BasicTextField behind a decorationBox that draws one box
 * per digit, masking digits unless the flag is set and highlighting the box for the next digit,
 * while the field's own semantics speak for all the boxes.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.editableText
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.primaryButton
import app.util2.AccessibilityUtils
import app.util2.spaceOutChars
import app.util3.TextFormatter

/**
 * The caller owns the passnumber text and decides when the button is enabled, since neither is
 * checked here; content, when given, is drawn above the input.
 */
@Composable
internal fun NewPassnumberScreen(
    content: @Composable (() -> Unit)? = null,
    passnumber: String,
    isPrimaryButtonEnabled: Boolean,
    passnumberLength: Int,
    onValueChange: (String) -> Unit,
    onButtonClick: () -> Unit,
    primaryButtonText: String,
) {
    val focusManager = LocalFocusManager.current
    val screenWidthDp = LocalConfiguration.current.screenWidthDp

    // rememberSaveable keeps the show/hide choice across configuration changes such as rotation;
    // it starts false, so digits are masked at first.
    var isEyeClicked: Boolean by rememberSaveable { mutableStateOf( false) }

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(start = 16.dp, end = 16.dp)
                .verticalScroll(rememberScrollState())
                .pointerInput(Unit) {
                    // A tap that reaches the column clears focus, which sets isInputFocused false
                    // in the input view and so removes the highlighted box border.
                    detectTapGestures(
                        onTap = {
                            focusManager.clearFocus()
                        },
                    )
                },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content?.invoke()
        Spacer(modifier = Modifier.height(32.dp))

        PassnumberInputView(
            passnumber = passnumber,
            passnumberLength = passnumberLength,
            onValueChange = onValueChange,
            screenWidthDp = screenWidthDp,
            isEyeClicked = isEyeClicked,
        )
        Spacer(modifier = Modifier.height(32.dp))

        // The whole row toggles the flag as one button; the icon has a null contentDescription, so
        // the Text beside it is the only label.
        Row(
            modifier =
            Modifier
                .align(Alignment.CenterHorizontally)
                .clickable(
                    role = Role.Button,
                    onClick = {
                        isEyeClicked = !isEyeClicked
                    },
                ).testTag(tag = "show and hide passnumber tag"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both icon and label name the action a tap will take: while digits are shown they
            // offer hiding, and while masked they offer showing.
            val icon = if (isEyeClicked) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility
            val text = if (isEyeClicked) "Hide passnumber" else "Show passnumber"
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = ColorTokens.getTextInteraction(),
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = text,
                color = ColorTokens.getTextInteraction(),
                style = AppTypography.bodySmall,
            )
        }

        Spacer(modifier = Modifier.height(40.dp))
        Spacer(modifier = Modifier.weight(1f))

        primaryButton(
            text = primaryButtonText,
            onClick = onButtonClick,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            enabled = isPrimaryButtonEnabled,
        )
    }
}

/**
 * Renders the boxes and hosts the real text field; passnumberLength must be above zero, because it
 * is used as a divisor when sizing boxes.
 */
@Composable
internal fun PassnumberInputView(
    passnumber: String,
    passnumberLength: Int,
    onValueChange: (String) -> Unit,
    screenWidthDp: Int,
    isEyeClicked: Boolean,
) {
    // Mirrors the field's focus so the next-digit box is highlighted only while the field is
    // focused.
    val isInputFocused = remember { mutableStateOf(false) }
    val context = LocalContext.current

    val focusRequester = remember { FocusRequester() }

    // Runs once on first composition; the field takes focus automatically only when no screen
    // reader is on, and the flag is set at once so the highlight appears before onFocusChanged
    // reports.
    LaunchedEffect(Unit) {
        if (!AccessibilityUtils.isScreenReaderEnabled(context)) {
            isInputFocused.value = true
            focusRequester.requestFocus()
        }
    }

    // The value is rebuilt on every composition with the selection at the end, so the cursor
    // cannot stay mid-text; only the new text is passed on, and no length limit or digit filter is
    // applied here.
    BasicTextField(
        value = TextFieldValue(passnumber, TextRange(passnumber.length)),
        onValueChange = {
            onValueChange(
                it.text,
            )
        },
        modifier =
            Modifier
                .focusRequester(focusRequester)
                .testTag("passnumber input view tag")
                .onFocusChanged { focusState ->
                    isInputFocused.value = focusState.hasFocus
                }.semantics {
                    // The description depends on progress: with length 6 and "12" typed it asks
                    // for the ordinal of 3; once full it reads the spaced-out digits when shown,
                    // or only the count when masked.
                    contentDescription =
                        if (passnumber.length == passnumberLength) {
                            if (isEyeClicked) {
                                "Edit box contains ${passnumber.spaceOutChars()}"
                            } else {
                                "Edit box contains $passnumberLength characters"
                            }
                        } else {
                            "Enter the ${TextFormatter.ordinal(
                                text = passnumber.length + 1,
                            )} digit for your new pass number"
                        }
                    // Polite makes screen readers announce each change of the description after
                    // current speech, so the next-digit prompt is heard after every keystroke.
                    liveRegion = LiveRegionMode.Polite
                    // An empty editable text keeps the raw field value from being read, leaving
                    // the content description as the only spoken content.
                    editableText = buildAnnotatedString { append("") }
                },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        decorationBox = {
            // Box width from the screen width less the horizontal padding, capped at 50dp
            val boxWidth =
                remember {
                    // Integer division splits the screen width less 32dp between the boxes: at
                    // 360dp wide and 6 digits, 328/6 = 54, which is not above 58, so each box is
                    // 46dp; at 400dp, 368/6 = 61 gives 50dp. Since remember has no keys, the width
                    // is computed once and does not follow later width or length changes.
                    val tempWidth =
                        (screenWidthDp - 32) / passnumberLength
                    mutableStateOf(
                        if (tempWidth > 58) 50.dp else (tempWidth - 8).dp,
                    )
                }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                // Draws exactly passnumberLength boxes whatever the text length, and boxes past
                // the typed digits stay empty.
                repeat(passnumberLength) { index ->
                    val char = when {
                        // This check must come first, so that the index never reads past the end
                        // of passnumber.
                        index >= passnumber.length -> ""
                        isEyeClicked -> passnumber[index].toString()
                        else -> "\u25CF"
                    }
                    // The highlighted box is the one at index equal to the current length, the
                    // next empty slot: with 2 digits typed, box index 2 is highlighted, and once
                    // the field is full no index matches, so no box is highlighted.
                    val isFocused = isInputFocused.value && passnumber.length == index
                    val borderColor = if (isFocused) {
                        ColorTokens.getFeedbackFeedback()
                    } else {
                        ColorTokens.getNeutralBorder()
                    }
                    Text(
                        text = char,
                        modifier =
                            Modifier
                                .height(62.dp)
                                .width(boxWidth.value)
                                .border(
                                    width = if (isFocused) 2.dp else 1.dp,
                                    color = borderColor,
                                    shape = RoundedCornerShape(8.dp),
                                )
                                .wrapContentHeight(Alignment.CenterVertically)
                                .testTag("passnumber value index $index")
                                .clearAndSetSemantics { text = buildAnnotatedString { append(char) }
                                    // Each box's semantics are replaced and hidden, so a screen
                                    // reader reads the field's description rather than separate
                                    // boxes.
                                    hideFromAccessibility()},
                        color = ColorTokens.getFeedbackFeedback(),
                        fontSize = 24.sp,
                        textAlign = TextAlign.Center,
                    )
                    // Every box, the last included, is followed by 8dp, so each slot takes box
                    // width plus 8dp; with the 46dp example that is 6 × 54 = 324dp, within the
                    // 328dp budget.
                    Spacer(modifier = Modifier.width(8.dp))
                }
            }
        },
    )
}
