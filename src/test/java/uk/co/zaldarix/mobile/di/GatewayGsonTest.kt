package uk.co.zaldarix.mobile.di

import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

class GatewayGsonTest {

    private data class Statement(val accountId: String, val issuedOn: LocalDateTime)

    private val gson = GatewayClientModule.provideGson()

    @Test
    fun gatewayJson_hasUpperCamelNames_andUsShortMonthDates() {
        val json = gson.toJson(Statement("123", LocalDateTime.of(2024, 9, 5, 14, 30)))

        assertEquals("{\"AccountId\":\"123\",\"IssuedOn\":\"Sep-05-2024 14:30\"}", json)
        assertEquals(Statement("123", LocalDateTime.of(2024, 9, 5, 14, 30)), gson.fromJson(json, Statement::class.java))
    }

    @Test
    fun aUkSpelledMonth_isReadWithTheUkLocale() {
        val statement = gson.fromJson("{\"AccountId\":\"1\",\"IssuedOn\":\"Sept-05-2024 14:30\"}", Statement::class.java)

        assertEquals(LocalDateTime.of(2024, 9, 5, 14, 30), statement.issuedOn)
    }
}
