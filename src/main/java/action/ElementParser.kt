/*
 * Turns a JSON object into a rich-content element by reading its "type" string and picking one
 * constructor per known type. It also checks separately whether an object is an empty horizontal
 * or vertical layout. Both entry points catch JSONException, log it, and answer null or false
 * instead of throwing.
 */
package action

import model.Element
import app.richcontent.ImageBlock
import app.richcontent.LocationBlock
import app.richcontent.RichCard
import app.richcontent.TextBlock
import layout.BorderedLayout
import layout.PaddedContainer
import layout.RepliesGrid
import logging.Logger
import org.json.JSONException
import org.json.JSONObject

class ElementParser {
    companion object {
        /**
         * Returns null for a null object, an unknown type, or a read failure. "horizontal" and
         * "vertical" share one layout class. A JSONException raised while building an element is
         * caught here too, because the constructors run inside the try.
         */
        fun parse(jsonObject: JSONObject?): Element? {
            try {
                // getString throws JSONException when "type" is absent, so a missing type ends in
                // the catch, not the null check.
                val string = jsonObject?.getString("type")
                if (string != null) {
                    when (string) {
                        "button" -> return RichCard(jsonObject)
                        "carousel" -> return PaddedContainer(jsonObject)
                        "horizontal", "vertical" -> return BorderedLayout(jsonObject)
                        "image" -> return ImageBlock(jsonObject)
                        "map" -> return LocationBlock(jsonObject)
                        "quickReplies" -> return RepliesGrid(jsonObject)
                        "text" -> return TextBlock(jsonObject)
                    }
                }
            } catch (e: JSONException) {
                Logger.e(
                    "ElementParser",
                    "parse: Error parsing json. Either missing mandatory element or incorrect json. jsonObject: $e"
                )
                return null
            }
            return null
        }

        /**
         * True only for type "vertical" or "horizontal" with an existing, empty "elements" array.
         * For example, {"type":"vertical","elements":[]} gives true, and one element gives false.
         * A missing array throws and gives false.
         */
        fun validate(jsonObject: JSONObject?): Boolean {
            if (jsonObject == null) {
                return false
            } else {
                try {
                    val string = jsonObject.getString("type")
                    if ("vertical" == string || "horizontal" == string) {
                        return jsonObject.getJSONArray("elements").length() == 0
                    } else {
                        return false
                    }
                } catch (e: JSONException) {
                    Logger.e(
                        "ElementParser",
                        "parse: Error parsing json. Either missing mandatory element or incorrect json. jsonObject: $e"
                    )
                    return false
                }

            }
        }
    }
}
