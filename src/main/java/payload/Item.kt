package payload

/**
 * A list level opened by the HTML list-tag handling: an EmptyItem for an unordered list, a
 * NumberedItem (with the next number) for an ordered one.
 */
internal interface Item
