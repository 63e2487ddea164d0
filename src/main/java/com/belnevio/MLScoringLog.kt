/*
 * Pairs a type label with a batch of scoring results.
 */
package com.belnevio

data class MLScoringLog(val type: String, val data: MLScoring)
