/*
 * Reads and writes the unread-notifications object, whose only field is a required Int count.
 */
package app.welvemex.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("UNCHECKED_CAST")
object  NotificationCountAdapter: Adapter<app.di.GetUnreadNotificationsQuery.RetrieveUnreadNotifications> {

  val RESPONSE_NAMES: kotlin.collections.List<kotlin.String> = listOf(
    "notificationCount",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.di.GetUnreadNotificationsQuery.RetrieveUnreadNotifications {
    // Held as Int? only while parsing. If the key never appears, notificationCount!! below throws
    // a NullPointerException rather than returning a default.
    var notificationCount : kotlin.Int? = null
    
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Uses the non-null IntAdapter rather than a nullable one, so the value is read as a plain
        // integer.
        0 ->
          notificationCount =
          IntAdapter.fromJson(reader, customScalarAdapters)

        else -> break
      }
    }

    return app.di.GetUnreadNotificationsQuery.RetrieveUnreadNotifications(
      notificationCount = notificationCount!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.di.GetUnreadNotificationsQuery.RetrieveUnreadNotifications) {
    writer.name("notificationCount")
    // Writes the count as a plain number; the model field is passed straight to IntAdapter with no
    // null handling.
    IntAdapter.toJson(writer, customScalarAdapters, value.notificationCount)
  }
}
