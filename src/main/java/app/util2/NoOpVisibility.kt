/*
 * Implements Visibility with hide and show both doing nothing.
 */
package app.util2

class NoOpVisibility : Visibility {
    override fun hide() {
        // no-op
    }

    override fun show() {
        // no-op
    }
}
