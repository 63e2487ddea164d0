/*
 * Pairs an account's index with a Float savings progress value.
 */
package accountsummary.model

data class SavingsProgressDomainModel(
    val accountIndex: Int,
    val progress: Float
)
