package personalloan

/**
 * Domain model for personal loan details
 */
data class PersonalLoanDomainModel(
    // From AccountModel
    val accountNumber: String,
    val accountDescription: String,
    val accountType: String,
    val accountGroupType: String,

    // From PersonalLoanModel
    val accountBalance: Double,
    val remainingTerm: Int,
    val monthlyRepaymentAmount: Double,
    val originalLoanAmount: Double,
    val originalLoanTerm: Int,
    val apr: Double,
    val ppiPremium: Double
)
