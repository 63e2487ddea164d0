/*
 * Declares one callback, onComplete, taking nothing and returning nothing.
 */
package overdraft.viewmodel

interface Callback2 {
    fun onComplete()
}
