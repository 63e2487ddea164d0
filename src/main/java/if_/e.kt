package if_

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Gson under its short name: k turns an object into a JSON tree, as Gson.toJsonTree does.
 */
class e {
    private val gson = Gson()

    fun k(src: Any?): Tree = Tree(gson.toJsonTree(src))

    /**
     * A JSON tree; c gives it as a JSON object, or null when it is not one (a null source, an
     * array or a plain value).
     */
    class Tree(private val element: JsonElement) {
        fun c(): JsonObject? = if (element.isJsonObject) element.asJsonObject else null
    }
}
