package app.di.definition

import kotlin.reflect.KClass

/**
 * Holder for stacking parameter values
 */
class DefinitionParameters(
    /**
     * Parameter values
     */
    val _values: List<Any?> = ArrayList()
) {
    /**
     * internal var for indexes state
     */
    @PublishedApi
    internal var currentIndex: Int? = null

    /**
     * get Value for a Type
     */
    fun <T> getValueOfType(clazz: KClass<*>): T? {
        // Without this guard, moveNext would set the index to 0 and reading index 0 of an empty
        // list would throw.
        if (_values.isEmpty()) return null
        moveNext()
        var v = _values[currentIndex!!]
        // A null or wrong-typed value steps the index back, so the next lookup retries this same
        // slot. For values ["a", 1], asking String then Int yields "a" then 1.
        if (v == null || !clazz.isInstance(v)) {
            v = null
            movePrevious()
        }
        return v as T
    }

    /**
     * index next definition parameters
     */
    @PublishedApi
    internal fun moveNext() {
        currentIndex = currentIndex?.let {
            if (it < _values.lastIndex) {
                it + 1
            } else {
                // The index stops at the last slot, so further reads see the last value again.
                _values.lastIndex
            }
        } ?: 0
    }

    /**
     * index previous definition parameters
     */
    @PublishedApi
    internal fun movePrevious() {
        currentIndex = currentIndex?.let {
            if (it == 0) {
                // Going back from 0 clears the index, so the next moveNext starts again at 0.
                null
            } else if (it > 0) {
                it - 1
            } else {
                0
            }
        }
    }

    /**
     * Output Parameters Values
     */
    override fun toString(): String {
        return "DefinitionParameters" + _values.toList()
    }
}
