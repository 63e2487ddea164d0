/*
 * Keeps a JSONObject as an action in json; its display name and string form are empty, and
 * visiting does nothing.
 */
package app.action

import rendering.LayoutVisitor
import org.json.JSONException
import org.json.JSONObject

class JsonWrapper @Throws(JSONException::class) constructor(jsonObject: JSONObject) : BaseAction(jsonObject) {
  val json: JSONObject = jsonObject

  override fun getDisplayName(): String = ""
  override fun toString(): String = ""
  override fun accept(visitor: LayoutVisitor) {}
}
