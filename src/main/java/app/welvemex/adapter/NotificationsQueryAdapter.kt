/*
 * Handles the top-level result of the unread-notifications query, a single optional object. That
 * object goes to NotificationCountAdapter, wrapped by obj() for the object boundaries. It is also
 * wrapped by nullable(), so a JSON null gives a null field without ever reaching the count's
 * required check.
 */
package app.welvemex.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("UNCHECKED_CAST")
object  NotificationsQueryAdapter: Adapter<app.di.GetUnreadNotificationsQuery.GetUnreadNotificationsData> {

  val RESPONSE_NAMES: kotlin.collections.List<kotlin.String> = listOf(
    "retrieveUnreadNotifications",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.di.GetUnreadNotificationsQuery.GetUnreadNotificationsData {
    // Stays null if the key is absent as well as when its value is null; only a present object
    // reaches NotificationCountAdapter.
    var retrieveUnreadNotifications : app.di.GetUnreadNotificationsQuery.RetrieveUnreadNotifications? = null
    
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 ->
          retrieveUnreadNotifications =
          NotificationCountAdapter.obj().nullable().fromJson(reader, customScalarAdapters)

        else -> break
      }
    }

    return app.di.GetUnreadNotificationsQuery.GetUnreadNotificationsData(
      retrieveUnreadNotifications = retrieveUnreadNotifications
    )
  }

  /**
   * Wrapped the same way as in fromJson, so a null field is written as JSON null.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.di.GetUnreadNotificationsQuery.GetUnreadNotificationsData) {
    writer.name("retrieveUnreadNotifications")
    NotificationCountAdapter.obj().nullable()
      .toJson(writer, customScalarAdapters, value.retrieveUnreadNotifications)
  }
}
