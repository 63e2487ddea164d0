/*
 * Extends StatementModel with the terms and repayment figures of a personal loan.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

/**
 * Gson reads ppiPremium and apr from the JSON keys PPIPremium and APR; accountBalance,
 * availableBalance, transactions and ppiPremium may be null.
 */
data class PersonalLoanModel(
    override val accountBalance: Double?,
    override val accountIndex: Int,
    override val availableBalance: Double?,
    override val transactions: List<TransactionModel>?,
    override val currentDate: LocalDateTime,
    val remainingTerm: Int,
    val monthlyRepaymentAmount: Double,
    @SerializedName("PPIPremium")
    val ppiPremium: Double?,
    val originalLoanAmount: Double,
    val originalTerm: Int,
    @SerializedName("APR")
    val apr: Double,
    val nextRepaymentDueDate: LocalDateTime
) : StatementModel()
