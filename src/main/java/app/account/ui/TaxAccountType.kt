package app.account.ui

/**
 * The dev panel's interest tax summary stub accounts: the label mapper matches on the code, the
 * stored stub option on the name.
 */
enum class TaxAccountType(private val id: Int) {
    TaxAndFreeAccount(0),
    NoTaxableAccountSummary(1),
    NoTaxFreeAccountSummary(2),
    NoTaxAndFreeAccountSummary(3),
    PartialTaxSummary(4),
    TaxServerError(5);

    fun typeCode(): Int = id

    companion object {
        /** Every scenario, in the order the dev panel lists them. */
        fun all(): List<TaxAccountType> = values().toList()
    }
}
