/*
 * Counts how often each capture warning appears across recorded frames and reports the most
 * frequent ones. record adds one frame and its actions, percentage relates a count to the frame
 * total, topReasons filters and sorts the counts, and reset starts over. All four share the count
 * map and the frame total.
 */
package capture.feedback

import com.lanlazo.renbedex.core.UserAction

class ReasonTracker {
    private var reasonCounts = initialCounts()
    private var totalCount = 0

    fun percentage(reasonCount: Int): Int {
        // Integer percent, truncated: 3 of 4 frames gives 75, 1 of 3 gives 33, and no frames gives
        // 0.
        return if (totalCount == 0) {
            0
        } else {
            (reasonCount.toFloat() / totalCount.toFloat() * 100).toInt()
        }
    }

    /**
     * Only these keys are ever counted, because record ignores actions not in the map. The
     * LinkedHashMap keeps this order, which later decides ties.
     */
    fun initialCounts(): MutableMap<UserAction?, Int?> {
        val reasonCounts: MutableMap<UserAction?, Int?> = LinkedHashMap()
        reasonCounts[UserAction.Document.NOT_FOUND] = 0
        reasonCounts[UserAction.Document.STRAIGHTEN] = 0
        reasonCounts[UserAction.Document.USE_DARK_BACKGROUND] = 0
        reasonCounts[UserAction.Document.TOO_FAR] = 0
        reasonCounts[UserAction.Document.TOO_CLOSE] = 0
        reasonCounts[UserAction.Document.TOO_DARK] = 0
        reasonCounts[UserAction.Document.TOO_BRIGHT] = 0
        reasonCounts[UserAction.Document.REDUCE_GLARE] = 0
        reasonCounts[UserAction.Document.USE_PLAIN_BACKGROUND] = 0
        reasonCounts[UserAction.Document.WRONG_DOCUMENT] = 0
        reasonCounts[UserAction.Document.MRZ_NOT_FOUND] = 0
        reasonCounts[UserAction.Face.NOT_FOUND] = 0
        reasonCounts[UserAction.Face.STRAIGHTEN] = 0
        reasonCounts[UserAction.Face.MULTIPLE_FACES] = 0
        reasonCounts[UserAction.Face.TOO_FAR] = 0
        reasonCounts[UserAction.Face.TOO_CLOSE] = 0
        reasonCounts[UserAction.Face.OPEN_EYES] = 0
        reasonCounts[UserAction.Barcode.NOT_FOUND] = 0
        return reasonCounts
    }

    /**
     * Return a list of user actions that have occurred at least [minReasonPercentage]% of the time
     *
     * @param maxReasons maximum number of different reasons to return
     * @param minReasonPercentage minimum percentage of occurrences (compared to total)
     */
    fun topReasons(maxReasons: Int, minReasonPercentage: Int): List<UserAction?> {
        val finalReasons: MutableMap<UserAction?, Int?> = LinkedHashMap()

        for ((key, value) in reasonCounts) {
            // A minReasonPercentage of 0 or less keeps every key, so UserAction.NONE comes back
            // only when a positive threshold excludes all of them.
            if (percentage(value!!) >= minReasonPercentage) {
                finalReasons[key] = value
            }
        }
        // if no reason is frequent enough, return the generic action
        if (finalReasons.isEmpty()) {
            return listOf(UserAction.NONE)
        }
        // most frequent reasons first
        val sortedReasons = finalReasons.entries.sortedWith(compareByDescending { it.value })
        // keep only the actions
        val filtered: MutableList<UserAction?> = ArrayList()
        for (entry in sortedReasons) {
            filtered.add(entry.key)
        }
        if (filtered.size > maxReasons) {
            return filtered.subList(0, maxReasons)
        }
        return filtered
    }

    fun record(currentActions: List<UserAction?>) {
        // The frame total rises even when no action matches. An action listed twice in one frame
        // counts twice, so a percentage can exceed 100.
        totalCount++
        for (action in currentActions) {
            if (reasonCounts.containsKey(action)) {
                val count: Int = reasonCounts[action]!!
                reasonCounts[action] = count + 1
            }
        }
    }

    fun reset() {
        reasonCounts = initialCounts()
        totalCount = 0
    }
}
