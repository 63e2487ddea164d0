/*
 * Reads the phone number of each active subscription as a single id source. The source is paired
 * with a resolver built from the phone-state and phone-number permissions and the phone-state
 * disclosure. fetchValue chooses the platform API by SDK level and returns an empty list whenever
 * the service or the subscription list is null.
 */
package app.model

import android.Manifest.permission.READ_PHONE_NUMBERS
import android.Manifest.permission.READ_PHONE_STATE
import android.content.Context
import android.os.Build
import android.telephony.SubscriptionManager
import androidx.core.content.ContextCompat
import app.di2.DisclosureResolver
import app.di2.SignalSchema
import com.belnevio.MMEConstants

class PhoneNumberSource(private val appContext: Context, disclosureService: DisclosureState) : AbstractSoleIdSource<List<String>>(
    soleId = SignalSchema.instance.telephoneNumbers,
    resolver = DisclosureResolver(
        appContext,
        disclosureService,
        packageNames = setOf(READ_PHONE_STATE, READ_PHONE_NUMBERS),
        disclosures = setOf(MMEConstants.DISCLOSURES.PHONE_STATE)
    )
) {
    @Suppress("DEPRECATION")
    override suspend fun fetchValue(): List<String> {
        // Android 13 and later read numbers through SubscriptionManager.getPhoneNumber; older
        // releases use the deprecated SubscriptionInfo.number, which the suppression covers.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.getSystemService(appContext, SubscriptionManager::class.java)
                ?.let { subscriptionManager ->
                    subscriptionManager.activeSubscriptionInfoList
                        ?.map { subscriptionInfo ->
                            subscriptionManager.getPhoneNumber(subscriptionInfo.subscriptionId)
                        }
                }
        } else {
            ContextCompat.getSystemService(appContext, SubscriptionManager::class.java)
                ?.activeSubscriptionInfoList
                ?.map { it.number }
        } ?: emptyList()
    }
}
