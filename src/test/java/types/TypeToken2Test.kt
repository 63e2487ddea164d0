package types

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class TypeToken2Test {

    @Test
    fun anAnonymousSubclassCapturesItsTypeArgument() {
        val token = object : TypeToken2<Map<String, Int>>() {}

        assertEquals(Map::class.java, token.getRawType())
        assertEquals(token, object : TypeToken2<Map<String, Int>>() {})
        assertEquals(token.hashCode(), object : TypeToken2<Map<String, Int>>() {}.hashCode())
        assertNotEquals(token, TypeToken2.of(Map::class.java))
    }
}
