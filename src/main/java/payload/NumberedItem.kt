/*
 * Declares an Item implementation that carries a single integer number.
 */
package payload

internal class NumberedItem(val number: Int) : Item
