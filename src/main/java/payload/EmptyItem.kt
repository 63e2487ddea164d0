/*
 * Declares an Item implementation that carries no data at all.
 */
package payload

internal class EmptyItem : Item
