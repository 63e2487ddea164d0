/*
 * Wraps a single required LocalDateTime so it can travel as one value.
 */
package uk.co.zaldarix.mobile.bag.accounts.models

import java.time.LocalDateTime

data class StatementDateModel(
    val date: LocalDateTime
)
