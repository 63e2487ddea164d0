/*
 * Resolves four location identifiers into Location values for the IdSource contract. resolve first
 * asks the permission gate and returns its cached value when that value is non-null. Otherwise it
 * gets the LocationManager and, depending on the identifier, either reads the last known fix or
 * polls for a live one. Live polls use getCurrentLocation on API 30 and later and a one-listener
 * update request before that. Both polls are capped at five seconds by withTimeout, so a missing
 * fix ends in a TimeoutCancellationException instead of a hang.
 */
package app.model

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import androidx.core.content.ContextCompat
import com.belnevio.MMEConstants
import app.di2.DisclosureResolver
import app.di2.BiometricAttributeRanges as LbsSignalDESCHEMA1
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * Builds the network and GPS location signals. All of them are gated on the fine location
 * permission and the location disclosure.
 */
class LocationProvider(private val appContext: Context, disclosureService: DisclosureState) : IdSource {

    /**
     * Built from the fine location permission and the location disclosure, and consulted by
     * resolve before any LocationManager call.
     */
    private val permissionGate = DisclosureResolver(
        appContext, disclosureService,
        packageNames = listOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
        disclosures = listOf(MMEConstants.DISCLOSURES.LOCATION),
    )

    override val ids: List<DataIdentifier<Location?>> = listOf(
        LbsSignalDESCHEMA1.locationPolledNetwork,
        LbsSignalDESCHEMA1.locationLastKnownNetwork,
        LbsSignalDESCHEMA1.locationLastKnownGps,
        LbsSignalDESCHEMA1.locationPolledGps,
    )

    override suspend fun resolve(id: DataIdentifier<*>): Any? {
        // A non-null gate result is returned in place of a Location, so callers can get that value
        // instead of a location.
        permissionGate.cachedDisclosure()?.let { return it }

        // An unavailable system service throws instead of returning null.
        val locationManager = ContextCompat.getSystemService(appContext, LocationManager::class.java)
            ?: throw IllegalArgumentException("Access to ${LocationManager::class.qualifiedName} is required")

        // Any identifier outside ids resolves to null.
        return when (id) {
            // The last-known reads return whatever the provider has cached, which can be null when
            // it has no fix.
            LbsSignalDESCHEMA1.locationLastKnownGps -> locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            LbsSignalDESCHEMA1.locationLastKnownNetwork -> locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            LbsSignalDESCHEMA1.locationPolledGps -> {
                // getCurrentLocation exists only from API 30 (R); older devices fall back to
                // requestSingleUpdate.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    getCurrentLocation(locationManager, LocationManager.GPS_PROVIDER)
                } else {
                    requestSingleUpdate(locationManager, LocationManager.GPS_PROVIDER)
                }
            }
            LbsSignalDESCHEMA1.locationPolledNetwork -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    getCurrentLocation(locationManager, LocationManager.NETWORK_PROVIDER)
                } else {
                    requestSingleUpdate(locationManager, LocationManager.NETWORK_PROVIDER)
                }
            }
            else -> null
        }
    }

    /** Five-second-bounded single current-location fix on API 30+. */
    @SuppressLint("MissingPermission")
    @TargetApi(Build.VERSION_CODES.R)
    private suspend fun getCurrentLocation(locationManager: LocationManager, provider: String): Location? =
        withTimeout(5000L) {
            suspendCancellableCoroutine { continuation ->
                val cancellationSignal = CancellationSignal()
                runCatching {
                    // The consumer may receive null when no fix can be determined, and the
                    // coroutine then resumes with null.
                    locationManager.getCurrentLocation(provider, cancellationSignal, appContext.mainExecutor) { location ->
                        continuation.resume(location)
                    }
                }.onFailure { continuation.resumeWithException(it) }
                // Cancellation, including the five-second timeout, cancels the signal so the
                // pending platform request is dropped.
                continuation.invokeOnCancellation { cancellationSignal.cancel() }
            }
        }

    /** Five-second-bounded one-shot location update before API 30. */
    @SuppressLint("MissingPermission")
    private suspend fun requestSingleUpdate(locationManager: LocationManager, provider: String): Location? =
        withTimeout(5000L) {
            suspendCancellableCoroutine { continuation ->
                val listener = object : LocationListener {
                    override fun onLocationChanged(location: Location) {
                        // runCatching absorbs a second resume, because more updates can arrive
                        // before removeUpdates takes effect and resuming twice throws.
                        runCatching { continuation.resume(location) }
                        runCatching { locationManager.removeUpdates(this) }
                    }

                    override fun onProviderEnabled(provider: String) = Unit
                    override fun onProviderDisabled(provider: String) = Unit
                    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit
                }
                runCatching {
                    // A minimum time of zero and a minimum distance of zero ask for the first
                    // available update, and callbacks run on the main looper.
                    locationManager.requestLocationUpdates(provider, 0, 0f, listener, Looper.getMainLooper())
                }.onFailure { continuation.resumeWithException(it) }
                // On cancellation or timeout the listener is removed, so no updates stay
                // registered.
                continuation.invokeOnCancellation { runCatching { locationManager.removeUpdates(listener) } }
            }
        }

    companion object
}
