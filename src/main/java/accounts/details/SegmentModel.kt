/*
 * Groups a title with the list of segment labels shown under it.
 */
package accounts.details

data class SegmentModel(
    val title: String,
    val segmentsItem: List<String>
)
