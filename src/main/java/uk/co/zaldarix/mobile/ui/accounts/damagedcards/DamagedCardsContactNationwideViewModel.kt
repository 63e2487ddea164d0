/*
 * Backs the damaged-card contact screen. It reads the asset file name from saved state and parses
 * contact JSON into ContactNationwideData with Gson. It hands back navigation and external links
 * to Navigator2 and records a screen view when created.
 */
package uk.co.zaldarix.mobile.ui.accounts.damagedcards

import analytics2.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.navigation2.Navigator2
import app.util2.Analytics
import uk.co.zaldarix.mobile.model.contactnationwide.ContactNationwideData
import uk.co.zaldarix.mobile.ui.BaseViewModel

@HiltViewModel
class DamagedCardsContactNationwideViewModel
    @Inject
    constructor(
        private val navigator: Navigator2,
        private val analyticsHelper: AnalyticsTracker,
        savedStateHandle: SavedStateHandle,
    ) : BaseViewModel() {
        // Runs as the view model is constructed, so the screen view is tracked once per view model
        // instance, not on every composition.
        init {
            trackScreen()
        }

        // Stays null when the navigation arguments hold no value under this key.
        private val contactDataJson: String? = savedStateHandle["contactNationwideDataJson"]

        fun getContactDataJson(): String? = contactDataJson

        fun getDamagedCardContactUsData(jsonString: String): ContactNationwideData {
            val gson = Gson()
            // The TypeToken carries the full target type, so Gson fills the object from the JSON
            // field names.
            val listType = object : TypeToken<ContactNationwideData>() {}.type
            return gson.fromJson(jsonString, listType)
        }

        internal fun openExternalLink(externalUrl: String, clickedHyperLink: String) {
            navigator.openExternalUrl(android.net.Uri.parse(externalUrl))
        }

        internal fun navigateBack() {
            navigator.popBackStack3()
        }

        fun trackScreen() {
            Analytics.trackScreen(analyticsHelper, "accounts:card:damagedcard:contactnationwide")
        }
    }
