/*
 * Builds the income and household part of a form as Compose UI. The screen takes an
 * IncomeDetailsValues snapshot plus ErrorPromptValues and lays out, in order: an annual income
 * field, a yes/no income-reduction question, a reduced-income field that appears only after "Yes",
 * employment, marital and residential dropdowns, and an optional dependants dropdown. Each child
 * reports a change through a callback. The screen then sends a copy of the snapshot, with only
 * that field replaced, to onIncomeDetailsChanged, so the caller owns the form state. Only the two
 * income text fields keep their own remembered text; every other control shows whatever the caller
 * passes back.
 */
package accounts2

import android.text.TextUtils

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import app.formvalues.ErrorPromptValues
import app.formvalues.IncomeDetailsValues

import app.theme.AppTypography
import app.theme.ColorTokens

import app.ui.compose.ComposeDropdown
import app.ui.compose.RadioButtonListItem
import app.ui.compose.sectionHeaderText

import design.textfield.NbsTextField
import design.textfield.TextFieldValidationError

import uk.co.zaldarix.mobile.bag.accounts.enums.EmploymentStatus
import uk.co.zaldarix.mobile.bag.accounts.enums.MaritalStatus
import uk.co.zaldarix.mobile.bag.accounts.enums.ResidentialStatus

/**
 * Text field for a whole-pound amount, showing a pound prefix, with a digit keyboard and a
 * configurable IME action.
 */
@Composable
private fun IncomeField(
    title: String,
    description: String,
    initialQuestionText: String?,
    onValueChange: (fieldData: String) -> Unit,
    modifier: Modifier = Modifier,
    errorMessage: String? = null,
    imeAction: ImeAction = ImeAction.Next
) {
    // remember has no key, so initialQuestionText is read only when the field first enters
    // composition; later changes to that parameter do not change the displayed text.
    val textFieldData = remember { mutableStateOf(initialQuestionText) }

    NbsTextField(
        modifier = modifier.padding(horizontal = 16.dp),
        labelText = title,
        text = textFieldData.value ?: "",
        onValueChange = { value ->
            // Only digits are accepted, and unchanged input is not reported again
            if (TextUtils.isDigitsOnly(value) && value != textFieldData.value) {
                // The local state is updated before reporting, because the field displays this
                // state rather than re-reading initialQuestionText. TextUtils.isDigitsOnly returns
                // true for an empty string, so clearing the field reports "".
                textFieldData.value = value
                onValueChange(value)
            }
        },
        maxLength = 14,
        singleLine = true,
        prefix = { Text(text = "£") },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.NumberPassword,
            imeAction = imeAction
        ),
        supportingText = description,
        errorMessage = errorMessage
    )
}

/**
 * Yes/No radio list whose selection is whichever label equals incomeDropIn2Years exactly, case
 * included; a null value leaves both rows unselected.
 */
@Composable
private fun IncomeReductionSection(
    incomeDropIn2Years: String?,
    onOptionSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
    errorMessage: String? = null,
    years: Int
) {
    val answers = listOf(
        "Yes",
        "No"
    )

    Column(modifier = modifier) {
        sectionHeaderText(
            text = "Do you expect your annual income to reduce in the next $years years?",
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        Spacer(Modifier.height(8.dp))
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = "This could be if you're due to retire, your work contract is coming to an end or you plan to reduce your hours.",
            style = AppTypography.labelLarge,
            color = ColorTokens.instance.textWeak
        )
        Spacer(Modifier.height(8.dp))

        HorizontalDivider()
        answers.forEachIndexed { index, answer ->
            val sameAnswerSelected =
                answer == incomeDropIn2Years

            // Both the row's selectable modifier and the item's own onClick report the same answer
            // label, so either tap path ends in onOptionSelected.
            RadioButtonListItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(
                        selected = sameAnswerSelected,
                        onClick = {
                            onOptionSelected(answer)
                        }
                    ),
                selectedColor = ColorTokens.instance.feedbackFeedback,
                textColor = ColorTokens.instance.textText,
                textStyle = AppTypography.bodyLarge,
                hideDivider = index == 0,
                rowText = answer,
                onClick = { onOptionSelected(answer) },
                selected = sameAnswerSelected,
                unselectedColor = if (errorMessage == null) {
                    MaterialTheme.colorScheme.onSurfaceVariant
                } else {
                    ColorTokens.instance.negativeNegative
                }
            )
        }
        HorizontalDivider()
        // A non-null errorMessage both turns the unselected radio colour negative and adds the
        // error text under the closing divider.
        if (errorMessage != null) {
            Spacer(Modifier.height(8.dp))
            TextFieldValidationError(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                errorMessage = errorMessage
            )
        }
    }
}

/**
 * Dropdown mapping display labels to ResidentialStatus; each label serves as both option text and
 * content description.
 */
@Composable
private fun ResidentialStatusDropdown(
    residentialStatus: Pair<String, ResidentialStatus>?,
    onStatusSelected: (Pair<String, ResidentialStatus>) -> Unit,
    modifier: Modifier = Modifier,
    errorMessage: String? = null
) {
    val statuses = listOf(
        "Owner occupier" to ResidentialStatus.OwnerOccupier,
        "Council tenant" to ResidentialStatus.CouncilTenant,
        "Renting" to ResidentialStatus.Renting,
        "Living with parents" to ResidentialStatus.WithParents,
        "Living with friends or relatives" to ResidentialStatus.LivingWithFriendsRelations,
        "Other" to ResidentialStatus.Other
    )
    // The current selection is shown by its label alone. The picked label is turned back into its
    // pair with first, which throws NoSuchElementException if the dropdown returns a label that is
    // not in statuses.
    ComposeDropdown(
        modifier = modifier
            .padding(horizontal = 16.dp),
        title = "Residential status",
        optionsWithContentDescription = statuses.map { it.first to it.first },
        selected = residentialStatus?.let { it.first to it.first },
        onItemSelected = {
            val newValue = statuses.first { (item, _) ->
                item == it.first
            }
            onStatusSelected(newValue)
        },
        error = errorMessage
    )
}

/**
 * Same label-to-pair lookup as the residential dropdown, over EmploymentStatus values.
 */
@Composable
private fun EmploymentStatusDropdown(
    employmentStatus: Pair<String, EmploymentStatus>?,
    onStatusSelected: (Pair<String, EmploymentStatus>) -> Unit,
    modifier: Modifier = Modifier,
    errorMessage: String? = null
) {
    val statuses = listOf(
        "Full time" to EmploymentStatus.FullTime,
        "Part time" to EmploymentStatus.PartTime,
        "Self employed" to EmploymentStatus.SelfEmployed,
        "Unemployed" to EmploymentStatus.NotEmployed,
        "Homemaker" to EmploymentStatus.Homemaker,
        "Retired" to EmploymentStatus.Retired,
        "Student" to EmploymentStatus.Student
    )

    ComposeDropdown(
        modifier = modifier
            .padding(horizontal = 16.dp),
        title = "Employment status",
        optionsWithContentDescription = statuses.map { it.first to it.first },
        selected = employmentStatus?.let { it.first to it.first },
        onItemSelected = {
            val newValue = statuses.first { (item, _) ->
                item == it.first
            }
            onStatusSelected(newValue)
        },
        error = errorMessage
    )
}

/**
 * Same label-to-pair lookup as the residential dropdown, over MaritalStatus values.
 */
@Composable
private fun MaritalStatusDropdown(
    maritalStatus: Pair<String, MaritalStatus>?,
    onStatusSelected: (Pair<String, MaritalStatus>) -> Unit,
    modifier: Modifier = Modifier,
    errorMessage: String? = null
) {
    val statuses = listOf(
        "Single" to MaritalStatus.Single,
        "Married or civil partnership" to MaritalStatus.MarriedPartnership,
        "Engaged" to MaritalStatus.Engaged,
        "Cohabiting" to MaritalStatus.Cohabiting,
        "Divorced or dissolved civil partnership" to MaritalStatus.DivorcedCivilPartnership,
        "Widowed" to MaritalStatus.Widowed
    )

    ComposeDropdown(
        modifier = modifier
            .padding(horizontal = 16.dp),
        title = "Marital status",
        optionsWithContentDescription = statuses.map { it.first to it.first },
        selected = maritalStatus?.let { it.first to it.first },
        onItemSelected = {
            val newValue = statuses.first { (item, _) ->
                item == it.first
            }
            onStatusSelected(newValue)
        },
        error = errorMessage
    )
}

/**
 * Dependants are stored as their display label, such as "3 or more", not as a number. The title
 * names partnerName when it is non-null.
 */
@Composable
private fun NoOfDependantsDropdown(
    noOfDependants: String?,
    onStatusSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
    errorMessage: String? = null,
    partnerName: String?
) {
    val dependants = listOf(
        "0",
        "1",
        "2",
        "3 or more"
    )
    ComposeDropdown(
        modifier = modifier
            .padding(horizontal = 16.dp),
        title = if (partnerName != null) {
            "How many people depend on you and $partnerName financially?"
        } else {
            "How many people depend on you financially?"
        },
        subtitle = "For example, a partner or child who relies on you for financial support.",
        optionsWithContentDescription = dependants.map { it to it },
        selected = noOfDependants?.let { it to it },
        onItemSelected = {
            onStatusSelected(it.first)
        },
        error = errorMessage
    )
}

@Composable
private fun List<String>.toBulletPointString() = firstOrNull()?.let {
    it + if (size > 1) {
        " \n \u2022   " + drop(1).joinToString("\n \u2022   ")
    } else {
        ""
    }
} ?: ""

/**
 * Stateless screen for the section. years only changes the wording of the reduction question; the
 * answer is still stored in incomeDropIn2Years.
 */
@Composable
internal fun EmploymentIncomeSectionScreenContent(
    modifier: Modifier = Modifier,
    onIncomeDetailsChanged: (IncomeDetailsValues) -> Unit = {},
    incomeDetailsValues: IncomeDetailsValues,
    errorPrompts: ErrorPromptValues,
    showDependants: Boolean,
    partnerName: String?,
    years: Int = 2
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // Padding on an empty Spacer gives it 32dp of height, which separates the questions; the
        // same pattern repeats below.
        Spacer(Modifier.padding(bottom = 32.dp))
        IncomeField(
            title = "What is your annual income (before tax)?",
            description = listOf(
                "You'll need to include any income from:",
                "Your salary before tax and National Insurance have been taken off",
                "Private, government and disability pensions",
                "Lodgers (if run as a self-employed business)",
                "Court-ordered child maintenance"
            ).toBulletPointString(),
            initialQuestionText = incomeDetailsValues.annualIncome?.toInt()?.toString(),
            onValueChange = {
                onIncomeDetailsChanged(
                    incomeDetailsValues.copy(
                        annualIncome = it.toDoubleOrNull()
                    )
                )
            },
            errorMessage = errorPrompts.annualIncomeError
        )
        Spacer(Modifier.padding(bottom = 32.dp))
        // Changing the answer clears newIncomeAfterDrop, so switching from Yes to No and back starts the
        // reduced-income field empty. That field leaves composition when hidden, so its remembered
        // text is rebuilt from null.
        IncomeReductionSection(
            incomeDropIn2Years = incomeDetailsValues.incomeDropIn2Years,
            onOptionSelected = {
                onIncomeDetailsChanged(
                    incomeDetailsValues.copy(
                        incomeDropIn2Years = it,
                        newIncomeAfterDrop = if (it.equals(incomeDetailsValues.incomeDropIn2Years, ignoreCase = true)) {
                            // Picking the answer that is already selected (compared ignoring case)
                            // keeps the stored reduced income. For example, Yes then Yes keeps
                            // 18000.0, while Yes then No sends null.
                            incomeDetailsValues.newIncomeAfterDrop
                        } else {
                            null
                        }
                    )
                )
            },
            errorMessage = errorPrompts.incomeReductionError,
            years = years
        )
        // Kotlin's nullable String.equals returns false for a null receiver, so the field stays
        // hidden until an answer exists. This field uses ImeAction.Done where the annual income
        // field uses Next.
        if (incomeDetailsValues.incomeDropIn2Years.equals("Yes", ignoreCase = true)) {
            Spacer(Modifier.padding(bottom = 32.dp))
            IncomeField(
                title = "What will your reduced annual income be (before tax)?",
                description = "We want to make sure any current or future arranged overdraft remains affordable.",
                initialQuestionText = incomeDetailsValues.newIncomeAfterDrop?.toInt()?.toString(),
                onValueChange = {
                    onIncomeDetailsChanged(
                        incomeDetailsValues.copy(
                            newIncomeAfterDrop = it.toDoubleOrNull()
                        )
                    )
                },
                errorMessage = errorPrompts.reducedIncomeError,
                imeAction = ImeAction.Done
            )
        }
        Spacer(Modifier.padding(bottom = 32.dp))
        // Each dropdown callback copies the incomeDetailsValues of the current composition with
        // one field changed. The dropdown shows the new choice only after the caller passes the
        // updated snapshot back in.
        EmploymentStatusDropdown(
            employmentStatus = incomeDetailsValues.employmentStatus,
            onStatusSelected = {
                onIncomeDetailsChanged(
                    incomeDetailsValues.copy(
                        employmentStatus = it
                    )
                )
            },
            errorMessage = errorPrompts.employmentStatusError
        )
        Spacer(Modifier.padding(bottom = 32.dp))
        MaritalStatusDropdown(
            maritalStatus = incomeDetailsValues.maritalStatus,
            onStatusSelected = {
                onIncomeDetailsChanged(
                    incomeDetailsValues.copy(
                        maritalStatus = it
                    )
                )
            },
            errorMessage = errorPrompts.maritalStatusError
        )
        Spacer(Modifier.padding(bottom = 32.dp))
        ResidentialStatusDropdown(
            residentialStatus = incomeDetailsValues.residentialStatus,
            onStatusSelected = {
                onIncomeDetailsChanged(
                    incomeDetailsValues.copy(
                        residentialStatus = it
                    )
                )
            },
            errorMessage = errorPrompts.residentialStatusError
        )
        // Hiding the dependants dropdown leaves any stored noOfDependants unchanged; only its
        // display depends on showDependants.
        if (showDependants) {
            Spacer(Modifier.padding(bottom = 32.dp))
            NoOfDependantsDropdown(
                noOfDependants = incomeDetailsValues.noOfDependants,
                onStatusSelected = {
                    onIncomeDetailsChanged(
                        incomeDetailsValues.copy(
                            noOfDependants = it
                        )
                    )
                },
                errorMessage = errorPrompts.dependantsError,
                partnerName = partnerName
            )
        }
        // Closing 16dp gap after the last control, whichever one that is.
        Spacer(Modifier.padding(bottom = 16.dp))
    }
}
