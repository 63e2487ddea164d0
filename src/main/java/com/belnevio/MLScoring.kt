/*
 * Groups scoring results in a mutable list that holders may extend.
 */
package com.belnevio

data class MLScoring(val results: MutableList<MLScoringResults>)
