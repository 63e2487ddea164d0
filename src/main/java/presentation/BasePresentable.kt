/*
 * Common base giving each descriptor an optional listener of its own type and a fresh random UUID
 * id.
 */
package presentation

import java.util.UUID

sealed class BasePresentable<T: BasePresentable<T>> protected constructor(
    val listener: PresentableListener<T>?
) {
    val id: String = UUID.randomUUID().toString()
}
