package accountsummary.model

/** A savings goal's progress for an account: the same class as [SavingsProgressDomainModel]. */
typealias SavingsProgress = SavingsProgressDomainModel
