/*
 * Wraps a string as a ValueHolder whose equality, hash code and text form all come from that
 * string alone, so two instances with equal strings are interchangeable.
 */
package app.di.qualifier

class StringValue(override val value: String) : ValueHolder {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringValue) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }
}
