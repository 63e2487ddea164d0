/*
 * Loads the bundled tour config JSON and passes the "what's new" items to a callback, and
 * separately reports whether the tour was seen from a web session value. Both public methods
 * launch in the caller's scope, so cancelling that scope cancels the work. Only the asset read and
 * parse move onto the injected dispatcher. Each callback then runs back in the scope's own
 * context.
 */
package uk.co.zaldarix.mobile.domain.campaigns

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import uk.co.zaldarix.mobile.ui.tour.TourConfig
import uk.co.zaldarix.mobile.ui.tour.TourItemData
import app.webbridge.WebSessionBridge
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import app.di4.IoDispatcher

class GetTourConfigUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val senchaBridge: WebSessionBridge,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) {

    /**
     * Returns null if the asset can't be opened or read; the exception is printed, not rethrown.
     */
    private fun readAssetText(context: Context, fileName: String): String? {
        var fileContents : String? = null

        try {
            val input: InputStream = context.getAssets().open(fileName)

            fileContents = input.bufferedReader().use {
                it.readText()
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }

        return fileContents
    }

    /**
     * Gets data for the Whatsnew tour config
     */
    fun getWhatsNewTourData(scope: CoroutineScope, callback: (Array<TourItemData>) -> Unit) {
        scope.launch {
            val result = withContext(dispatcher) {
                Logger.log("TOURING - READING CONFIG.")

                val fileName = "TourConfig.json"
                val json = readAssetText(context, fileName)
                val type = object : TypeToken<TourConfig>() {}.type
                val configData: TourConfig = Gson().fromJson(json, type)

                val androidIds = configData.whatsNewSet.android

                val result = mutableListOf<TourItemData>()

                // Output follows the id order in whatsNewSet.android, not the order in data. Ids
                // with no match are dropped, and a repeated id gives its item twice: ids [b, a, z]
                // with data [a, b] give [b, a].
                androidIds.forEach { tourid ->
                    val item = configData.data.firstOrNull { datum -> datum.id == tourid }
                    if (item != null) result.add(item)
                }

                Logger.log("TOURING - CONFIG READ SUCCESSFULLY.")

                return@withContext result.toTypedArray()
            }

            // Runs after withContext returns, so the callback is back on the scope's context, not
            // the IO dispatcher.
            callback(result)
        }
    }

    fun isTourSeen(scope: CoroutineScope, callback: (Boolean)->Unit) {
        scope.launch {
            // This session read stays on the scope's dispatcher, with no switch to the IO
            // dispatcher.
            val hasSeenTour = senchaBridge.getSession("__predefined__tourVersionSeen").asBoolean

            Logger.log("TOUR VM SEEN = $hasSeenTour")

            callback.invoke(hasSeenTour)
        }
    }

}
