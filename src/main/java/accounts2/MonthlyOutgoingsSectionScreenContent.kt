/*
 * Renders five whole-pound amount fields for monthly outgoings and reports each edit as an updated
 * MonthlyOutgoingValues copy. Stored amounts become integer strings for display. Each field keeps
 * its own remembered text and accepts digits only. On a real change it calls back with the parsed
 * amount and that field's error cleared. The caller owns the values and must pass each copy back
 * in, and only the last field shows a Done action.
 */
package accounts2

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.formvalues.MonthlyOutgoingValues
import app.theme.ColorTokens
import design.textfield.NbsTextField
import co.uk.Nationwide.Mobile.R

@Composable
fun MonthlyOutgoingsSectionScreenContent(
    modifier: Modifier = Modifier,
    monthlyOutgoingValues: MonthlyOutgoingValues,
    onValueChange: (MonthlyOutgoingValues) -> Unit = {},
) {
    // toInt truncates, so a stored 450.75 shows as "450"; a null amount stays null and the field
    // starts empty.
    val mortgage = monthlyOutgoingValues.mortgageOrRent?.toInt()?.toString()
    val serviceCharges = monthlyOutgoingValues.serviceCharges?.toInt()?.toString()
    val childcareCosts = monthlyOutgoingValues.childcareCost?.toInt()?.toString()
    val maintenance = monthlyOutgoingValues.maintenanceCost?.toInt()?.toString()
    val studentLoan = monthlyOutgoingValues.studentLoan?.toInt()?.toString()

    Column(
        modifier = modifier
            .background(ColorTokens.neutralBackground)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        MonthlyOutgoingsTextField(
            label = "Your mortgage or rent", hint = "Enter your share, or £0 if you don't pay rent or have a mortgage.",
            initialValue = mortgage,
            errorMessage = monthlyOutgoingValues.mortgageErrorMessage,
            onValueChange = { onValueChange(monthlyOutgoingValues.copy(mortgageOrRent = it.toDoubleOrNull(), mortgageErrorMessage = null)) }
        )
        // Each callback copies the values from this composition, so earlier edits survive only if
        // the caller passes every copy back.
        MonthlyOutgoingsTextField(
            label = "Property services charges or ground rents", hint = "Enter just the amount you contribute per month or put £0 if you don't pay anything.",
            initialValue = serviceCharges,
            errorMessage = monthlyOutgoingValues.serviceChargesErrorMessage,
            onValueChange = {
                onValueChange(monthlyOutgoingValues.copy(serviceCharges = it.toDoubleOrNull(), serviceChargesErrorMessage = null))
            },
        )
        MonthlyOutgoingsTextField(
            label = "Childcare costs and school fees", hint = "Enter just the amount you contribute per month or put £0 if you don't pay anything.",
            initialValue = childcareCosts,
            errorMessage = monthlyOutgoingValues.childcareCostErrorMessage,
            onValueChange = {
                onValueChange(monthlyOutgoingValues.copy(childcareCost = it.toDoubleOrNull(), childcareCostErrorMessage = null))

            }
        )
        MonthlyOutgoingsTextField(
            label = "Maintenance to support a previous partner or children", hint = "Enter just the amount you contribute per month or put £0 if you don't pay anything.",
            initialValue = maintenance,
            errorMessage = monthlyOutgoingValues.maintenanceCostErrorMessage,
            onValueChange = {
                onValueChange(monthlyOutgoingValues.copy(maintenanceCost = it.toDoubleOrNull(), maintenanceCostErrorMessage = null))
            }
        )
        MonthlyOutgoingsTextField(
            label = "Student loan repayments", hint = "Enter just the amount you contribute per month or put £0 if you don't pay anything.",
            initialValue = studentLoan,
            errorMessage = monthlyOutgoingValues.studentLoanErrorMessage,
            onValueChange = { onValueChange(monthlyOutgoingValues.copy(studentLoan = it.toDoubleOrNull(), studentLoanErrorMessage = null)) },
            imeAction = ImeAction.Done
        )
    }
}

@Composable
private fun MonthlyOutgoingsTextField(
    label: String,
    hint: String,
    initialValue: String?,
    errorMessage:String?,
    onValueChange: (String) -> Unit,
    imeAction: ImeAction = ImeAction.Next
) {

    // remember has no key, so the text is seeded once from initialValue and later changes to the
    // incoming amount do not reset it.
    val txt = remember { mutableStateOf(initialValue) }
    // NumberPassword shows a digit keypad; the digit check below still filters anything else that
    // arrives.
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.NumberPassword,
        imeAction = imeAction
    )
    // isDigitsOnly accepts the empty string, so deleting everything is allowed, while input like
    // "12.5" or "1a" is dropped and the field keeps its text; text equal to the current value is
    // ignored, so the callback fires only on a real change.
    NbsTextField(
        modifier = Modifier.padding(top = 20.dp, bottom = 10.dp),
        labelText = label,
        supportingText = hint,
        text = txt.getTextValue().orEmpty(),
        onValueChange = {
            if (TextUtils.isDigitsOnly(it))
                if (it != txt.getTextValue()) {
                    // The field shows its own remembered text, so the new digits appear whatever
                    // the caller does with them.
                    txt.setTextValue(it)
                    onValueChange(it)
                }
        },
        isError = errorMessage != null,
        trailingIcon = RoundedPoundIcon.content(),
        errorMessage = errorMessage,
        keyboardOptions =  keyboardOptions,

    )
}

/**
 * Reads and writes go through these accessors; writes happen only after the digit and change
 * checks.
 */
private fun MutableState<String?>.getTextValue(): String? {
    return this.value
}

private fun MutableState<String?>.setTextValue(value: String) {
    this.value = value
}

/**
 * The pound sign in a round badge at the end of each amount field.
 */
private object RoundedPoundIcon {
    /**
     * Returns a new composable lambda for the trailing slot; the null content description leaves
     * the icon out of accessibility announcements.
     */
    fun content(): @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_currency_pound),
            contentDescription = null,
            tint = ColorTokens.textText,
            modifier = Modifier
                .background(ColorTokens.neutralBackground, CircleShape)
                .padding(4.dp)
        )
    }
}
