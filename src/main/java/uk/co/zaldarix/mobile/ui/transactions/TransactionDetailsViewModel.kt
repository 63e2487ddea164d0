/*
 * Rebuilds one transaction's details from two JSON strings stored in SavedStateHandle under
 * "basic" and "extended" and exposes them through plain getters. Both strings are parsed once in
 * init with one Gson setup, and the results are copied into private fields. If the extended string
 * is present, enrichment is switched on and the location is replaced with its address, along with
 * phone and coordinates. A missing key leaves the matching fields at their defaults, and nothing
 * changes them after construction.
 */
package uk.co.zaldarix.mobile.ui.transactions

import androidx.annotation.Keep
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.util.Date
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TransactionDetailsViewModel @Inject constructor(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * When "basic" is absent, these defaults stay: an empty heading, "?" as the initial and a zero
     * amount.
     */
    private var heading: String = ""
    private var fallbackInitial: String = "?"
    private var logoUrl: String? = null
    private var phone: String? = null
    private var website: String? = null
    private var amount: Double = 0.0
    private var date: Date? = null
    private var enrichEnabled: Boolean = false
    private var additionalData: String? = null
    private var location: String? = null
    private var latitude: Double? = null
    private var longitude: Double? = null

    init {
        val basicDetailsJSON = savedStateHandle.get<String>("basic")
        val enhancedDetailsJSON = savedStateHandle.get<String>("extended")
        // UPPER_CAMEL_CASE maps heading to the JSON key "Heading" and logoURL to "LogoURL". The
        // date pattern expects an abbreviated month, day, year and 12-hour time with an AM/PM
        // marker.
        val gson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
            .setDateFormat("MMM d, yyyy, hh:mm:ss a")
            .create()

        if (basicDetailsJSON != null) {
            val basicDetails = gson.fromJson(basicDetailsJSON, BasicDetails::class.java)
            heading = basicDetails.heading
            fallbackInitial = basicDetails.fallbackInitial
            logoUrl = basicDetails.logoURL
            website = basicDetails.website
            amount = basicDetails.amount
            date = basicDetails.date
            additionalData = basicDetails.additionalData
            location = basicDetails.location
        }

        // Enrichment is on only when the "extended" key is present.
        if (enhancedDetailsJSON != null) {
            enrichEnabled = true
            val enhancedDetails = gson.fromJson(enhancedDetailsJSON, EnhancedDetails::class.java)
            // The extended step runs after the basic one, so its address always replaces the basic
            // location, even when the address is null.
            location = enhancedDetails.address
            phone = enhancedDetails.phone
            latitude = enhancedDetails.latitude
            longitude = enhancedDetails.longitude
        }
    }

    /**
     * Each getter returns a value that was fixed when init ran.
     */
    fun getHeading(): String {
        return heading
    }

    fun getPhone(): String? {
        return phone
    }

    fun getWebsite(): String? {
        return website
    }

    fun getAmount(): Double {
        return amount
    }

    fun getDate(): Date? {
        return date
    }

    fun isEnrichEnabled(): Boolean {
        return enrichEnabled
    }

    fun getAdditionalData(): String? {
        return additionalData
    }

    fun getLocation(): String? {
        return location
    }

    fun getFallbackInitial(): String {
        return fallbackInitial
    }

    fun getLatitude(): Double? {
        return latitude
    }

    fun getLogoUrl(): String? {
        return logoUrl
    }

    fun getLongitude(): Double? {
        return longitude
    }

    @Keep
    data class BasicDetails(
        val enrichEnabled: Boolean,
        val additionalData: String?,
        val amount: Double,
        val date: Date,
        val heading: String,
        val fallbackInitial: String,
        val runningBalance: Double,
        val logoURL: String?,
        val website: String?,
        val location: String?,
        val category: String
    )

    /**
     * The coordinates are nullable, so missing ones come through as null instead of zero.
     */
    @Keep
    data class EnhancedDetails(
        val address: String?,
        val latitude: Double?,
        val longitude: Double?,
        val phone: String?
    )
}
