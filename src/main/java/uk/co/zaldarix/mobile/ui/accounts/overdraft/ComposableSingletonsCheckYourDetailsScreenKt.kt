/*
 * Keeps composable lambdas for the check-your-details screen in one object: a cancel button label,
 * a row that turns a label and value pair into a data field, and a lambda that draws the whole
 * screen from fixed sample input. Each lambda is built once, when the object is first used, and is
 * then shared by every caller.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import app.theme.AppTypography
import app.theme.ColorTokens
import app.ui.compose.asFunction
import co.uk.Nationwide.Mobile.R
import overdraft.viewmodel.UserInputForOverdraftRequest
import uk.co.zaldarix.mobile.bag.accounts.enums.EmploymentStatus
import uk.co.zaldarix.mobile.bag.accounts.enums.MaritalStatus
import uk.co.zaldarix.mobile.bag.accounts.enums.ResidentialStatus

object ComposableSingletonsCheckYourDetailsScreenKt {

    /**
     * The RowScope receiver is ignored. The label reads R.string.cancel and is drawn in the
     * interaction text colour with the titleSmall style. asFunction gives it the three-argument
     * function type the field declares.
     */
    val cancelButtonText: Function3<RowScope, Composer, Int, kotlin.Unit> = composableLambdaInstance(
        1802523136,
        false,
        @Composable { _: RowScope ->
            Text(
                text = stringResource(R.string.cancel),
                color = ColorTokens.getTextInteraction(),
                style = AppTypography.titleSmall
            )
        }).asFunction()

    /**
     * Maps a pair onto DataField by position, first as the label and second as the value, so
     * Pair("Marital status", "Married") shows the label Marital status with the value Married.
     */
    val detailRow: Function3<Pair<String, String>, Composer, Int, kotlin.Unit> = composableLambdaInstance(
        1899625373,
        false,
        @Composable { pair: Pair<String, String> ->
            DataField(
                label = pair.first,
                value = pair.second
            )
        }).asFunction()

    /**
     * The cast to the two-argument function type lets this be passed wherever content that takes
     * only a Composer and an Int is expected.
     */
    val detailsContent: Function2<Composer, Int, kotlin.Unit> = composableLambdaInstance(
        1788769530,
        false,
        @Composable {
            CheckYourDetailsContent()
        }) as Function2<Composer, Int, kotlin.Unit>

    @Composable
    fun CheckYourDetailsContent() {
        // This is fixed sample data. The edit links and the dependants update do nothing. Amounts
        // are plain doubles, for example mortgageOrRent 1300.0. noOfDependants is a string, "2".
        CheckYourDetailsScreenContent(
            userInput = UserInputForOverdraftRequest(
                overdraftLimit = 300.0,
                annualIncome = 20000.0,
                incomeDropIn2Years = "Yes",
                newIncomeAfterDrop = 18000.0,
                employmentStatus = Pair("Employed", EmploymentStatus.SelfEmployed),
                maritalStatus = Pair("Married", MaritalStatus.MarriedPartnership),
                residentialStatus = Pair("Homeowner", ResidentialStatus.Renting),
                noOfDependants = "2",
                mortgageOrRent = 1300.0,
                propertyServicesCharges = 1200.0,
                childCareCosts = 1100.0,
                maintenanceToPrevPartner = 1000.0,
                studentLoanRepayments = 1150.0
            ),
            headerText = "Check your details",
            dependantsFieldText = "How many people depend on you financially?",
            onCancel = { },
            onContinue = { },
            onEdit = { }
        )
    }
}
