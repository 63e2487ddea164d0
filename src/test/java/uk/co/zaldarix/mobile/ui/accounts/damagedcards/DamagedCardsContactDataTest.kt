package uk.co.zaldarix.mobile.ui.accounts.damagedcards

import android.app.Application
import com.google.gson.Gson
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import uk.co.zaldarix.mobile.model.contactnationwide.ContactNationwideData

/**
 * The contact screen shown when a damaged card can't be re-ordered reads the asset that
 * DamagedCardsConfirmAddressViewModel names for the error code, as DamagedCardsContactNationwideFragment does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DamagedCardsContactDataTest {

    private fun contactData(fileName: String): ContactNationwideData {
        val json = RuntimeEnvironment.getApplication().assets.open(fileName).bufferedReader().use { it.readText() }
        return Gson().fromJson(json, ContactNationwideData::class.java)
    }

    @Test
    fun bothErrorContents_giveATitleAndAtLeastOneNumberToCall() {
        for (file in listOf("DamagedCardsContactNationwideErrorData.json", "DamagedCardsContactNationwideErrorRiskScoreData.json")) {
            val template = contactData(file).contactTemplateItems!!.single()!!
            assertTrue(file, !template.title.isNullOrBlank())
            val numbers = template.contactNumbers!!.flatMap { it!!.contactList!! }
            assertTrue(file, numbers.all { !it!!.number.isNullOrBlank() })
            assertTrue(file, numbers.isNotEmpty())
        }
    }
}
