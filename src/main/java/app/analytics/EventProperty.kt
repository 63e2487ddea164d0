/*
 * Holds one named event property with a nullable value, compared by name and value.
 */
package app.analytics

class EventProperty(@JvmField val propertyName: String, @JvmField val propertyValue: Any?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventProperty) return false
        if (propertyName != other.propertyName) return false
        return if (propertyValue != other.propertyValue) false else true
    }

    override fun hashCode(): Int {
        var result = propertyName.hashCode()
        // A null value adds 0, so properties with equal names and both null values hash alike.
        result = 31 * result + (propertyValue?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EventProperty(propertyName=$propertyName, propertyValue=$propertyValue)"
    }
}
