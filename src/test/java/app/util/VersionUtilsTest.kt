package app.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class VersionUtilsTest {

    @Test
    fun aShorterVersion_isNotNewerThanALongerOneWithTheSamePrefix() {
        assertFalse("1.2".isNewerThan("1.2.1"))
        assertTrue("1.2.1".isNewerThan("1.2"))
        assertFalse("1.2".isNewerThan("1.2.0"))
        assertTrue("1.3".isNewerThan("1.2.5"))
    }
}
