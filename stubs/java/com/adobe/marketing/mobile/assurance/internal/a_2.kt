// Stand-in for an obfuscated class of the Adobe Assurance extension (the Adobe SDK is not served by
// the registry): the states of an Assurance session that assurance/destination/Destination maps to
// screens. a_3 is how the session connects: a_4 by PIN (b and a, the two values it is made with)
// or b_2 quick connect (a). b_2 is the session's phase: c_2 disconnected (b, whether it was closed
// on purpose; a, the error or null), a_3 authorizing (a, the way it connects) or b_3 idle.
package com.adobe.marketing.mobile.assurance.internal

class a_2 private constructor() {

    sealed class a_3 {
        class a_4(private val first: String, private val second: String) : a_3() {
            fun b(): String = first
            fun a(): String = second
        }

        class b_2(private val value: String) : a_3() {
            fun a(): String = value
        }
    }

    sealed class b_2 {
        class c_2(private val closedOnPurpose: Boolean, private val error: String?) : b_2() {
            fun b(): Boolean = closedOnPurpose
            fun a(): String? = error
        }

        class a_3(private val connection: a_2.a_3) : b_2() {
            fun a(): a_2.a_3 = connection
        }

        object b_3 : b_2()
    }
}
