package galois.field

import java.math.BigInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

/** The finite-field descriptors GF(p) and GF(2^n) that FiniteFields makes. */
class FiniteFieldsTest {

    @Test
    fun aPrimeFieldHasDegreeOne_theSmallOnesAreShared_andLessThanTwoIsRefused() {
        val gf7 = FiniteFields.createPrimeField(BigInteger.valueOf(7))

        assertEquals(BigInteger.valueOf(7), gf7.characteristic)
        assertEquals(1, gf7.degree)
        assertEquals(PrimeField(BigInteger.valueOf(7)), gf7)
        assertNotEquals(FiniteFields.GF3, gf7)
        assertSame(FiniteFields.GF2, FiniteFields.createPrimeField(BigInteger.TWO))
        assertSame(FiniteFields.GF3, FiniteFields.createPrimeField(BigInteger.valueOf(3)))
        listOf(1L, 0L, -5L).forEach { assertThrows(IllegalArgumentException::class.java) { FiniteFields.createPrimeField(BigInteger.valueOf(it)) } }
    }

    @Test
    fun anExtensionOfGf2_hasTheModulusDegree_andIsEqualOnlyForTheSameModulus() {
        val exponents = intArrayOf(0, 1, 4)
        val gf16 = FiniteFields.createExtensionField(exponents)
        exponents[2] = 9

        assertEquals(4, gf16.degree)
        assertEquals(BigInteger.TWO, gf16.characteristic)
        assertEquals(listOf(0, 1, 4), gf16.polynomial.exponents.toList())
        val same = FiniteFields.createExtensionField(intArrayOf(0, 1, 4))
        assertEquals(same, gf16)
        assertEquals(same.hashCode(), gf16.hashCode())
        assertNotEquals(FiniteFields.createExtensionField(intArrayOf(0, 3, 4)), gf16)
        assertThrows(IllegalArgumentException::class.java) { FiniteFields.createExtensionField(intArrayOf(1, 4)) }
        assertThrows(IllegalArgumentException::class.java) { FiniteFields.createExtensionField(intArrayOf(0, 4, 4)) }
    }
}
