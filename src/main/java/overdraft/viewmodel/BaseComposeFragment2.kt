package overdraft.viewmodel

/**
 * The cache date ids of the last statement page: the oldest (minCacheDateId) and the current one
 * (cacheDateId). Enrichment clears cards older than the first and stamps new ones with the second.
 */
data class BaseComposeFragment2(
    val minCacheDateId: Int,
    val cacheDateId: Int,
)
