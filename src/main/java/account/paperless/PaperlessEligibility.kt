package account.paperless

/**
 * Whether an account may switch to paperless statements.
 */
enum class PaperlessEligibility {
    ELIGIBLE,
    INELIGIBLE,
}
