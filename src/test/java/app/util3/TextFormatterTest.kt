package app.util3

import org.junit.Assert.assertEquals
import org.junit.Test

class TextFormatterTest {

    @Test
    fun firstTwoWords_ofASingleWord_isThatWord() {
        assertEquals("Savings", "Savings".firstTwoWords())
        assertEquals("", "".firstTwoWords())
    }
}
