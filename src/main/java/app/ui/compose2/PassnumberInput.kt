/*
 * A Compose input that collects three single digits of a pass number, one per masked field, each
 * labelled with the ordinal of the position it asks for. Each keystroke goes through
 * onDigitChanged, which stores the digit and moves focus forward. Once all three fields are
 * filled, it passes them to the callback as an IntArray, hides the keyboard and increments
 * currentIndex. That counter keys a fresh digits list and an effect that empties the fields and
 * refocuses the first one. handleFocusChanged and the backspace handler keep entry in order, using
 * focusIndex, the last field accepted as focused.
 */
package app.ui.compose2

import android.view.KeyEvent
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.ColorTokens
import app.util2.AccessibilityUtils
import app.util3.TextFormatter
import kotlinx.coroutines.delay

@Composable
fun PassnumberInput(
    passnumberPositions: List<Int>,
    onPassnumberComplete: (IntArray) -> Unit,
    modifier: Modifier = Modifier,
    autoFocus: Boolean = false
) {
    // require throws IllegalArgumentException during composition, so a list of 2 or 4 positions
    // fails here rather than on a later index access.
    require(passnumberPositions.size == 3) {
        "passnumberPositions must have exactly 3 items, but got ${passnumberPositions.size}"
    }

    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Starts at -1 so the effect keyed on it does nothing at first; each completed entry
    // increments it (0, 1, 2, …).
    val currentIndex = remember { mutableIntStateOf(-1) }
    // A new empty set of digits each time a complete pass number was submitted
    val digits = remember(currentIndex.intValue) { mutableStateListOf("", "", "") }
    // remember is called inside the List lambda; this keeps a stable call order only because the
    // count is fixed at 3.
    val focusRequesters = List(3) { remember { FocusRequester() } }
    // -1 means no field has been accepted as focused yet; handleFocusChanged compares against it
    // to tell a forward move from going back.
    val focusIndex = remember { mutableIntStateOf(-1) }
    val focusManager = LocalFocusManager.current

    LaunchedEffect(autoFocus) {
        if (autoFocus) {
            val isTalkBackActive = AccessibilityUtils.isTalkBackActive(context)
            if (!isTalkBackActive) {
                // Waits 350 ms before requesting focus and showing the keyboard; the whole step is
                // skipped when AccessibilityUtils reports TalkBack as active.
                delay(350)
                focusRequesters[0].requestFocus()
                keyboardController?.show()
            }
        }
    }

    // Runs after every completed entry: the digits list is already a new one because of the
    // remember key, and here it is emptied again and focus returns to field 0.
    LaunchedEffect(currentIndex.intValue) {
        if (currentIndex.intValue != -1) {
            digits.replaceAll { "" }
            focusRequesters[0].requestFocus()
        }
    }

    DisposableEffect(Unit) {
        onDispose {
            // Focus is released from the fields when the input leaves composition (their
            // requesters are detached from them by then).
            focusManager.clearFocus()
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Builds three label-plus-field columns, with spacers only between them.
        for (i in 0 until 3) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = TextFormatter.ordinal(passnumberPositions[i]),
                    modifier = Modifier.padding(bottom = 16.dp),
                    color = ColorTokens.textText,
                    textAlign = TextAlign.Center,
                    style = AppTypography.titleMedium
                )

                OutlinedTextField(
                    value = digits[i],
                    onValueChange = { onDigitChanged(digits, i, 3, focusRequesters, onPassnumberComplete, keyboardController, currentIndex, it) },
                    modifier = Modifier
                        .width(62.dp)
                        .height(76.dp)
                        .focusRequester(focusRequesters[i])
                        .onFocusChanged { handleFocusChanged(i, digits, focusRequesters, 3, focusIndex, it) }
                        // Backspace in an empty field clears the previous digit and moves focus back to it
                        .onKeyEvent { keyEvent ->
                            if (keyEvent.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DEL &&
                                digits[i].isEmpty() &&
                                i > 0 &&
                                digits[i - 1].isNotEmpty()
                            ) {
                                // Focus moves before the clear, so handleFocusChanged for field
                                // i-1 sees focusIndex > i-1 and clears it and every later field.
                                // Example: ["4","",""] with backspace in field 1 focuses field 0
                                // and empties it.
                                focusRequesters[i - 1].requestFocus()
                                digits[i - 1] = ""
                                // Returning true consumes the key event; false lets the field
                                // handle the key normally.
                                true
                            } else {
                                false
                            }
                        }
                        .pointerInput(Unit) {
                            // Registers an empty long-press handler, so a long press on the field
                            // does nothing here.
                            detectTapGestures(onLongPress = { })
                        }
                        .semantics { setDigitDescription(digits, i, passnumberPositions, this) },
                    textStyle = TextStyle(textAlign = TextAlign.Center),
                    visualTransformation = PasswordVisualTransformation('\u25CF'),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    keyboardActions = KeyboardActions(
                        onDone = { hideKeyboardOnDone(this, keyboardController) },
                        onNext = { moveFocusOnNext(this, i, 3, digits, focusRequesters) }
                    ),
                    singleLine = true,
                    shape = RoundedCornerShape(8.dp),
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = ColorTokens.feedbackFeedback,
                        unfocusedTextColor = ColorTokens.feedbackFeedback,
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        cursorColor = Color.Transparent,
                        focusedIndicatorColor = ColorTokens.feedbackFeedback,
                        unfocusedIndicatorColor = ColorTokens.neutralBorder
                    )
                )
            }

            if (i < 2) {
                Spacer(modifier = Modifier.width(16.dp))
            }
        }
    }
}

/**
 * Any value longer than one character is ignored, so the field keeps its old value. Example:
 * typing 4 into a field holding 3 gives "34", which is dropped. A single non-digit character is
 * dropped too.
 */
private fun onDigitChanged(
    digits: MutableList<String>,
    index: Int,
    size: Int,
    focusRequesters: List<FocusRequester>,
    onPassnumberComplete: (IntArray) -> Unit,
    keyboardController: SoftwareKeyboardController?,
    currentIndex: MutableIntState,
    newValue: String
) {
    if (newValue.length <= 1) {
        when {
            newValue.isEmpty() -> digits[index] = ""
            newValue[0].isDigit() -> {
                digits[index] = newValue
                if (index < size - 1 && digits[index].isNotEmpty()) {
                    focusRequesters[index + 1].requestFocus()
                }
                // Example: with ["3","7",""], typing 5 in field 2 moves no focus (last field). The
                // callback then gets [3,7,5], the keyboard hides and currentIndex goes from -1 to
                // 0, which resets the input.
                if (digits.all { it.isNotEmpty() }) {
                    onPassnumberComplete(digits.map { it.toInt() }.toIntArray())
                    keyboardController?.hide()
                    // Incremented after the callback, so the next composition creates a new list
                    // and the reset effect runs.
                    currentIndex.intValue++
                }
            }

            else -> {}
        }
    }
}

// Digits are entered in order: focusing a field after an empty one sends focus back,
// and going back to an earlier field clears it and every field after it
private fun handleFocusChanged(
    index: Int,
    digits: MutableList<String>,
    focusRequesters: List<FocusRequester>,
    size: Int,
    focusIndex: MutableIntState,
    focusState: FocusState
) {
    // Only a focus gain on a field other than the recorded one counts. Example: with all fields
    // empty, tapping field 2 sends focus to field 1, whose own check then sends it to field 0.
    // focusIndex changes only when a field is accepted.
    if (focusState.isFocused && focusIndex.intValue != index) {
        if (index > 0 && digits[index - 1].isEmpty()) {
            focusRequesters[index - 1].requestFocus()
            digits[index] = ""
        } else if (focusIndex.intValue > index) {
            for (j in index until size) {
                if (digits[j].isNotEmpty()) digits[j] = ""
            }
            focusIndex.intValue = index
        } else {
            focusIndex.intValue = index
        }
    }
}

private fun setDigitDescription(
    digits: MutableList<String>,
    index: Int,
    passnumberPositions: List<Int>,
    semantics: SemanticsPropertyReceiver
) {
    // The description says whether a digit is present but never reads the digit itself.
    semantics.contentDescription = if (digits[index].isEmpty()) {
        "Enter the ${TextFormatter.ordinal(passnumberPositions[index])} digit of your pass number"
    } else {
        "Digit entered at position ${TextFormatter.ordinal(passnumberPositions[index])}"
    }
}

private fun hideKeyboardOnDone(
    scope: KeyboardActionScope,
    keyboardController: SoftwareKeyboardController?
) {
    keyboardController?.hide()
}

private fun moveFocusOnNext(
    scope: KeyboardActionScope,
    index: Int,
    size: Int,
    digits: MutableList<String>,
    focusRequesters: List<FocusRequester>
) {
    // Focus stays put on the last field or when the current field is still empty.
    if (index < size - 1 && digits[index].isNotEmpty()) {
        focusRequesters[index + 1].requestFocus()
    }
}
