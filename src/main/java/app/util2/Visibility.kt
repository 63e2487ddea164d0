/*
 * Something that can be shown or hidden on request.
 */
package app.util2

interface Visibility {
    fun show()
    fun hide()
}
