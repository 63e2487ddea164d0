package app.security.hybrid

/**
 * How a passnumber login can go on, as PassnumberLoginResolver reads it from the login data: with
 * the passnumber, or (the passnumber being blocked) with the card reader, with or without the
 * card-locked message.
 */
enum class PassnumberLoginOutcome {
    Passnumber,
    PassnumberLocked,
    PassnumberLockedRcaEnabled,
}
