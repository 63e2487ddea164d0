/*
 * Guesses a semantic category for a TextView from lowercase text clues about it, voting with a
 * keyword-to-category table from configuration. findMatchingView gathers clues such as the hint,
 * tag, class and resource names, input type and the text of a nearby sibling. getCategory then
 * splits the clues into words and counts how many words map to each category. The keyword table
 * loads on first use and stays cached until refreshSemanticKeywords. App string resources are read
 * once by reflection, so a hint can be turned back into its resource name.
 */
package com.meltatec.client.android.sdk.collection.collectors.elements

import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.children

import com.meltatec.client.android.sdk.common.configuration.ConfigurationRepository
import com.meltatec.client.android.sdk.common.logging.Log
import com.meltatec.client.android.sdk.core.ApplicationCache

import java.util.Locale

import kotlin.math.abs

import org.json.JSONObject

internal class ElementCategoriesService(
    val app: ApplicationCache,
    val configurationRepository: ConfigurationRepository,
    private val viewService: ViewService
) {
    /**
     * Cache behind semanticKeywords: null means not loaded yet. An empty map from a missing or
     * unparsable setting also stays cached until a refresh.
     */
    private var _semanticKeywords: Map<String, String>? = null

    /**
     * Built on the first findMatchingView call and never rebuilt, so the reflective scan of string
     * resources runs at most once per instance.
     */
    private val stringsMap: Map<String, String> by lazy { loadStringNames() }

    /**
     * Collects the metadata of a TextView and returns its most frequent matching category,
     * or an empty string for views that are not TextViews.
     */
    fun findMatchingView(view: View): String {
        return if (view !is TextView) { ""
        } else {
            val map = stringsMap
            // Reverse lookup: if the hint text equals a string resource's value, the clue is that
            // resource's field name. If no resource matches, the clue is null and setOfNotNull
            // drops it.
            val textName = view.hint?.toString()?.let { hint -> map.entries.firstOrNull { it.value == hint }?.key }?.lowercase(Locale.ROOT)
            getCategory(
                setOfNotNull(
                    textName,
                    getContentDescription(view),
                    getTitleFromParent(view),
                    getTransitionName(view),
                    getKeyboardType(view),
                    getResource(view),
                    getClass(view),
                    getHint(view),
                    getTag(view)
                )
            )
        }
    }

    /**
     * Lookups are case-sensitive, and matching relies on clues being lowercase like the keys. Only
     * a strictly higher count replaces the leader, and the map keeps insertion order, so a tie
     * goes to the category counted first. Example: clues {"email", "your email"} with
     * email→contact give contact=2, so the result is "contact". With no keyword hits the result is
     * "0".
     */
    fun getCategory(metadataList: Set<String>): String {
        // map of categories and their frequencies
        val categoryFrequencies = mutableMapOf<String, Int>()
        val words = mutableListOf<String>()

        // Split each metadata entry into individual words
        for (metadata in metadataList) {
            val split = metadata.split("\\s+".toRegex())
            words.addAll(split)
        }

        for (word in words) {
            val category = semanticKeywords[word]
            if (category != null) {
                categoryFrequencies[category] = (categoryFrequencies[category] ?: 0) + 1
            }
        }

        var maxFrequency: Map.Entry<String, Int>? = null
        for (entry in categoryFrequencies) {
            if (maxFrequency == null || entry.value > maxFrequency.value) {
                maxFrequency = entry
            }
        }

        //return the max or 0 if null
        return maxFrequency?.key ?: "0"
    }

    private val semanticKeywords: Map<String, String>
        get() {
            return _semanticKeywords ?: loadSemanticKeywords().also { _semanticKeywords = it }
        }

    private fun loadSemanticKeywords(): Map<String, String> {
        return try {
            val jsonString = configurationRepository.getString("elementCategories")
            if (jsonString.isEmpty()) return emptyMap()

            val jsonObject = JSONObject(jsonString)
            val map = mutableMapOf<String, String>()
            val keys = jsonObject.keys()

            while (keys.hasNext()) {
                val key = keys.next()
                val value = jsonObject[key]
                // Keys are lowercased to match the lowercase clues. Any JSON value, nested or not,
                // becomes the category as its toString text.
                map[key.lowercase(Locale.ROOT)] = value.toString()
            }

            map
        } catch (e: Exception) {
            Log.logger.warning("Failed to parse semantic keywords JSON: ${e.message}")
            emptyMap()
        }
    }

    private fun loadStringNames(): Map<String, String> {
        val textNames = mutableMapOf<String, String>()
        try {
            // Loads the generated R$string class of the app's own package. If it can't be loaded,
            // the warning below is logged and the map stays empty.
            val rClass = app.get().classLoader.loadClass("${app.get().packageName}.R\$string")
            // Get all fields from the string class
            rClass.fields.forEach { field ->
                try {
                    (field.get(null) as? Int)?.let { resourceId ->
                        val string = app.get().resources.getString(resourceId)
                        // Each static Int field is a string resource ID. Blank texts are skipped
                        // so they never match a hint, and a field that throws is logged and
                        // skipped without stopping the scan.
                        if (string.isNotBlank()) {
                            // Use the key name (e.g., "hint_name_text") as the map key
                            textNames[field.name] = string
                        }
                    }
                } catch (e: Exception) {
                    Log.logger.warning("Error processing field ${field.name}: ${e.message}")
                }
            }
        } catch (e: Exception) {
            Log.logger.warning("Failed to load string names: ${e.message}")
        }
        Log.logger.info("String names loaded: $textNames")
        return textNames
    }

    private fun getTag(view: TextView) = view.tag?.toString()?.lowercase(Locale.ROOT)

    private fun getHint(view: TextView) = (view.hint?.toString() ?: view.text?.toString())?.lowercase(Locale.ROOT)

    private fun getClass(view: TextView): String = view.javaClass.simpleName.lowercase(Locale.ROOT)

    private fun getResource(view: TextView): String = viewService.getResourceName(view).lowercase(Locale.ROOT)

    private fun getContentDescription(view: TextView) = view.contentDescription?.toString()?.lowercase(Locale.ROOT)

    private fun getTransitionName(view: TextView) = ViewCompat.getTransitionName(view)?.lowercase(Locale.ROOT)

    // Get the text of the sibling TextView whose bottom is vertically closest to this view's top
    private fun getTitleFromParent(view: View): String? {
        // Get the parent view
        val parent = view.parent as? ViewGroup ?: return null

        // A sibling qualifies only if its bottom lies under 100 pixels from this view's top,
        // because it must beat the starting distance of 100.
        var closestTextView: String? = null
        // Initialize an arbitrary to 100 just to find a minimum
        var closestDistance = 100

        // Loop through children of the parent view
        for (child in parent.children) {
            if (child is TextView) {

                val nameFromText = child.text?.toString()?.trim()?.lowercase(Locale.ROOT) ?: ""

                // Continue if the name derived from the text is empty
                if (nameFromText.isEmpty()) continue

                // The gap is absolute, so a label ending 20 pixels above or 20 below scores 20
                // either way. The comparison is strict, so the earlier child wins a tie.
                val distance = abs(view.top - child.bottom)

                if (distance < closestDistance) {
                    closestDistance = distance
                    closestTextView = nameFromText
                }
            }
        }

        return closestTextView
    }

    /**
     * The mask keeps only class and variation bits, so flags such as multi-line are ignored. A
     * number class matches only with no variation set, and text with an unlisted variation gives
     * null.
     */
    private fun getKeyboardType(view: TextView) =
        when (view.inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)) {
            InputType.TYPE_CLASS_NUMBER -> "number"
            InputType.TYPE_CLASS_PHONE -> "phonenumber"
            InputType.TYPE_CLASS_DATETIME -> "dob"
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS -> "email"
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS -> "address"
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME -> "username"
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD -> "password"
            else -> null
        }

    /**
     * Replaces the cache at once, even when the reload gives an empty map.
     */
    fun refreshSemanticKeywords() {
        _semanticKeywords = loadSemanticKeywords()
    }
}
