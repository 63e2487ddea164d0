/*
 * Groups More Options entries under one header as a single section.
 */
package items

data class MoreOptionsItem(
    val header: String,
    val sections: List<MoreOptionsEntry>,
)
