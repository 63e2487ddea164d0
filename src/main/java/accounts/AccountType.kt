package accounts

/**
 * The account kinds that the account list groups by and that enrolment's account look-up offers.
 * label is the text of the look-up's radio row; NO_ACCOUNT_SELECTED marks no choice (and a group
 * type that is none of the others).
 */
enum class AccountType(val label: String) {
    CURRENT_ACCOUNT("Current account"),
    SAVING_ACCOUNT("Savings account"),
    MORTGAGE_ACCOUNT("Mortgage"),
    PERSONAL_LOAN("Personal loan"),
    CREDIT_CARD("Credit card"),
    NO_ACCOUNT_SELECTED("");

    companion object {
        /** Maps an account's accountGroupType as the API names it ("CurrentAccount", "CardSavings" ...). */
        fun fromGroupType(accountGroupType: String?): AccountType = when (accountGroupType) {
            "CurrentAccount" -> CURRENT_ACCOUNT
            "CardSavings", "NonCardSavings", "TaxFreeSavings" -> SAVING_ACCOUNT
            "Mortgage" -> MORTGAGE_ACCOUNT
            "PersonalLoan" -> PERSONAL_LOAN
            "CreditCard" -> CREDIT_CARD
            else -> NO_ACCOUNT_SELECTED
        }
    }
}
