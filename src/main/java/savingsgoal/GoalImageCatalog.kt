/*
 * Holds the fixed list of savings goal pictures and turns an image reference into a position in
 * that list, the kind of value GoalDetailsView takes as imageIndex. Each entry pairs a drawable
 * with a numeric id and, for some, a set of senchaIndex values; indexOfImage matches a reference
 * against either. GoalImageCatalog forwards to the same list and lookup.
 */
package savingsgoal

import co.uk.Nationwide.Mobile.R

/**
 * Positions into this list are what indexOfImage returns, so reordering or inserting entries
 * changes the result for existing references. In the shown data the ids (100–115) and all
 * senchaIndex values (0–20) are distinct, so any reference matches at most one entry.
 */
val images = listOf(
    SavingsGoalImagesStore(R.drawable.savings_goal_bg_01,100, "Three pound coins"),
    SavingsGoalImagesStore(R.drawable.savings_goal_bg_02,101, "A piggy bank with coins", setOf(0, 2, 10, 14, 15, 16, 17, 18)),
    SavingsGoalImagesStore(R.drawable.savings_goal_bg_03,102, "A pair of flip-flops"),
    SavingsGoalImagesStore(R.drawable.savings_goal_bg_04,103, "A mug and a plant in a pot", setOf(9)),
    SavingsGoalImagesStore(R.drawable.savings_goal_bg_05,104, "An ice cream"),
    SavingsGoalImagesStore(R.drawable.savings_goal_bg_06,105, "A trowel placing a plant in the ground", setOf(1)),
    SavingsGoalImagesStore(R.drawable.savings_goal_bg_07,106, "An umbrella in the rain", setOf(11)),
    SavingsGoalImagesStore(R.drawable.savings_goal_bg_08,107, "A cupcake with a lit candle"),
    SavingsGoalImagesStore(R.drawable.savings_goal_bg_09,108, "Three stacked gift boxes", setOf(13)),
    SavingsGoalImagesStore(R.drawable.savings_goal_bg_10,109, "A suitcase and a beachball", setOf(12)),
    SavingsGoalImagesStore(R.drawable.savings_goal_bg_11,110, "A red flower in a pot", setOf(8)),
    SavingsGoalImagesStore(R.drawable.savings_goal_bg_12,111, "A key on a keyring", setOf(20)),
    SavingsGoalImagesStore(R.drawable.savings_goal_bg_13,112, "Cupcakes on a cake stand"),
    SavingsGoalImagesStore(R.drawable.savings_goal_bg_14,113, "A handshake", setOf(19)),
    SavingsGoalImagesStore(R.drawable.savings_goal_bg_15,114, "Confetti being fired"),
    SavingsGoalImagesStore(R.drawable.savings_goal_bg_16,115, "A plant growing in a pot", setOf(3, 4, 5, 6, 7)),
)

fun indexOfImage(imageReferenceId: Int): Int? {
    // The scan runs in list order and takes the first entry whose id equals the reference or whose
    // senchaIndex contains it; a null senchaIndex counts as no match. For example, 100 gives 0, 9
    // gives 3 (the mug entry), and 99 gives -1, which takeIf turns into null.
    return images.indexOfFirst { it.id == imageReferenceId || ((it.senchaIndex?.contains(imageReferenceId) ?: false)) }.takeIf { it > -1 }
}

/**
 * The same catalogue as the screens outside this package read it.
 */
object GoalImageCatalog {
    /**
     * The getter forwards each read to the top-level list.
     */
    val images: List<SavingsGoalImagesStore>
        get() = savingsgoal.images

    fun indexOfImage(imageReferenceId: Int): Int? = savingsgoal.indexOfImage(imageReferenceId)
}
