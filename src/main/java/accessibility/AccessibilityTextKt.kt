/*
 * Builds spoken accessibility text from a JSON element tree. collectDescriptions walks an element
 * and its nested "elements" depth first, and describeElement turns each one into a phrase based on
 * its "type". The Context helpers build those phrases from string resources. hasLink and
 * findLinkElement look at the "click" → "actions" array to decide whether a link label or link
 * name is added. joinTitles and describeCarousel give the final comma-joined string.
 */
package accessibility

import android.content.Context
import androidx.annotation.VisibleForTesting
import org.json.JSONArray
import org.json.JSONObject
import co.uk.Nationwide.Mobile.R

/**
 * Only these types get a description when the element has no tooltip, title or text.
 */
val accessibleTypes = listOf("map", "image")

/**
 * Blank phrases are dropped before joining with ", ", so elements of unknown types, which give "",
 * add nothing.
 */
@VisibleForTesting
fun JSONObject.joinTitles(context: Context): String = collectDescriptions(context).filter { !it.isBlank() }.joinToString()

/**
 * Yields each slot lazily through opt, so it can give nulls or non-object values; callers filter
 * with filterIsInstance.
 */
@VisibleForTesting
fun JSONArray.actionSequence(): Sequence<Any?> =
    sequence {
        (0 until this@actionSequence.length()).forEach { index ->
            yield(this@actionSequence.opt(index))
        }
    }

/**
 * Any type not listed gives "", which is the same as having no description.
 */
@VisibleForTesting
fun JSONObject.describeElement(context: Context, accessibilityTitle: String): String {
    return when (optString("type")) {
        "map" -> context.describeMap(R.string.mapLabel, accessibilityTitle, hasLink())
        "image" -> context.describeImage(
            when {
                hasLink() -> R.string.linkLabel
                else -> R.string.imageLabel
            },
            accessibilityTitle,
            findLinkElement(),
        )
        "text" -> context.getString(R.string.textLabel) + ", " + accessibilityTitle
        "button" -> context.describeButton(accessibilityTitle, hasLink())
        "navigate", "link" -> {
            accessibilityTitle + ", " + context.getString(R.string.linkLabel)
        }
        else -> ""
    }
}

@VisibleForTesting
fun Context.describeButton(title: String, hasLink: Boolean): String {
    return buildString {
        append(title)
        append(", ")
        if (hasLink) {
            append(getString(R.string.linkLabel))
        } else {
            append(getString(R.string.buttonLabel))
        }
    }
}

@VisibleForTesting
fun Context.describeMap(resId: Int, title: String, hasLink: Boolean): String {
    return buildString {
        append(getString(resId))
        if (title.isNotBlank()) {
            append(", ")
            append(title)
        }
        if (hasLink) {
            append(", ")
            append(getString(R.string.linkLabel))
        }
    }
}

/**
 * The tooltip is skipped when it equals the link's name, so the name is not spoken twice. For
 * example, tooltip "Logo" and a link action {type:"link", name:"Home"} give "Logo, Home, "
 * followed by the resId label.
 */
@VisibleForTesting
fun Context.describeImage(
    resId: Int,
    tooltip: String,
    link: JSONObject?,
): String {
    return buildString {
        if (tooltip.isNotBlank() && tooltip != link?.optString("name")) {
            append(tooltip)
        }
        if (link != null) {
            val linkName = when (link.optString("type")) {
                "navigate" -> link.optNonBlank("name")
                "link" -> link.optNonBlank("name")
                else -> null
            }
            if (linkName != null) {
                append(", ")
                append(linkName)
            }
        }
        append(", ")
        append(getString(resId))
    }
}

fun JSONObject.elementsCount(): Int = this.optJSONArray("elements")?.length() ?: 0

/**
 * True only if some action object has type "link" or "navigate"; a missing "click" or "actions"
 * gives false.
 */
fun JSONObject.hasLink(): Boolean {
    return optJSONObject("click")?.optJSONArray("actions")?.actionSequence()
        ?.filterIsInstance<JSONObject>()
        ?.map { it.optString("type") }
        ?.any { it == "link" || it == "navigate" }
        ?: false
}

/**
 * Returns the first action object whatever its type; describeImage then uses its name only for
 * "link" or "navigate".
 */
fun JSONObject.findLinkElement(): JSONObject? {
    return optJSONObject("click")?.optJSONArray("actions")?.actionSequence()
        ?.filterIsInstance<JSONObject>()
        ?.firstOrNull()
}

/**
 * Uses the joined child titles unless this is a carousel with at least one element; in that case
 * it speaks the element count instead.
 */
fun JSONObject.describeCarousel(context: Context): String {
    val elementsCount = elementsCount()
    return when {
        !isCarousel() || elementsCount < 1 -> context.getString(
                R.string.carouselLabel,
                joinTitles(context),
            )
        else -> context.getString(R.string.elementsCountLabel, elementsCount)
    }
}

fun JSONObject.isCarousel() = optString("type") == "carousel"

/**
 * The phrase for this element comes first, then its children's phrases in order. Only the first
 * non-blank of tooltip, title and text is used.
 */
@VisibleForTesting
fun JSONObject.collectDescriptions(context: Context): List<String> {
    val accessibilityTitle =
        listOf(
            optString("tooltip"),
            optString("title"),
            optString("text"),
        )
            .filter { it.isNotBlank() }.take(1).map { describeElement(context, it) }
            .toMutableList()

    if (accessibilityTitle.isEmpty() && accessibleTypes.contains(optString("type"))) {
        accessibilityTitle.add(describeElement(context, ""))
    }

    val childrenDescription = optJSONArray("elements")?.actionSequence()
        ?.filterIsInstance<JSONObject>()
        ?.map { item -> item.collectDescriptions(context) }
        ?.flatten()
        ?.toList() ?: emptyList()
    return accessibilityTitle + childrenDescription
}

/**
 * Turns a blank or missing value into null, so callers can skip it with a null check.
 */
fun JSONObject.optNonBlank(key: String) = optString(key).takeIf { it.isNotBlank() }
