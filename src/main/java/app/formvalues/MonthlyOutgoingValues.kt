/*
 * Holds each monthly outgoing amount next to its own optional error message; every field defaults
 * to null, so a fresh instance carries no amounts and no errors.
 */
package app.formvalues

data class MonthlyOutgoingValues(
    val mortgageOrRent: Double? = null,
    val mortgageErrorMessage: String? = null,
    val serviceCharges: Double? = null,
    val serviceChargesErrorMessage: String? = null,
    val childcareCost: Double? = null,
    val childcareCostErrorMessage: String? = null,
    val maintenanceCost: Double? = null,
    val maintenanceCostErrorMessage: String? = null,
    val studentLoan: Double? = null,
    val studentLoanErrorMessage: String? = null,
)
