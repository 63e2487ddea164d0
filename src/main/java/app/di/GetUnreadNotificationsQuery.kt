/*
 * Describes one GraphQL query, for the Apollo runtime, that fetches how many unread notifications
 * a customer has. The runtime writes customerNumber through GetUnreadNotificationsQueryAdapter in
 * serializeVariables and sends the text from document(). It then parses the reply with the adapter
 * from adapter() into GetUnreadNotificationsData, whose nested RetrieveUnreadNotifications carries
 * notificationCount. Equality and hashing of the query depend on customerNumber alone, so two
 * queries for the same customer compare equal.
 */
package app.di

import app.welvemex.adapter.GetUnreadNotificationsQueryAdapter
import app.welvemex.adapter.NotificationsQueryAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.obj

class GetUnreadNotificationsQuery(
    val customerNumber: String,
) : Query<GetUnreadNotificationsQuery.GetUnreadNotificationsData> {
    /**
     * Responses are read by NotificationsQueryAdapter, but variables are written by
     * GetUnreadNotificationsQueryAdapter, so a new variable and a new response field each need
     * their own adapter change.
     */
    override fun adapter(): Adapter<GetUnreadNotificationsData> = NotificationsQueryAdapter.obj()

    override fun document(): String = GET_UNREAD_NOTIFICATIONS_DOC

    override fun name(): String = "GetUnreadNotifications"
    override fun rootField() = queryRootField()

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
    ) = GetUnreadNotificationsQueryAdapter.toJson(writer, customScalarAdapters, this)

    /**
     * A fixed identifier that is returned as it stands; it is not computed from the document text,
     * so editing the document leaves it unchanged.
     */
    override fun id(): String = "04e10b3a4090be5f7ac79f3b4915bf13b5f591050fc41f6c2e42e34069146cce"

    class RetrieveUnreadNotifications(val notificationCount: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GetUnreadNotificationsQuery.RetrieveUnreadNotifications) return false
            if (notificationCount != other.notificationCount) return false
            return true
        }

        override fun hashCode() = notificationCount.hashCode()

        override fun toString() = "RetrieveUnreadNotifications(notificationCount=$notificationCount)"
    }

    /**
     * retrieveUnreadNotifications is nullable: equals treats two null results as equal, and
     * hashCode maps null to 0.
     */
    class GetUnreadNotificationsData(val retrieveUnreadNotifications: GetUnreadNotificationsQuery.RetrieveUnreadNotifications?) : Query.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GetUnreadNotificationsQuery.GetUnreadNotificationsData) return false
            if (retrieveUnreadNotifications != other.retrieveUnreadNotifications) return false
            return true
        }

        override fun hashCode() = retrieveUnreadNotifications?.hashCode() ?: 0

        override fun toString() = "Data(retrieveUnreadNotifications=$retrieveUnreadNotifications)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetUnreadNotificationsQuery) return false
        if (customerNumber != other.customerNumber) return false
        return true
    }

    override fun hashCode(): Int {
        return customerNumber.hashCode()
    }

    override fun toString(): String {
        return "GetUnreadNotificationsQuery(customerNumber=$customerNumber)"
    }

    companion object {
        /**
         * A getter, so the string is rebuilt on each access; ${'$'} puts a literal dollar sign in
         * the text, since a bare one would start a Kotlin string template. customerNumber is
         * passed inside a payload object, and only notificationCount is selected.
         */
        val GET_UNREAD_NOTIFICATIONS_DOC: String
            get() = "query GetUnreadNotifications(${'$'}customerNumber: String!) { retrieveUnreadNotifications(payload: { customerNumber: ${'$'}customerNumber } ) { notificationCount } }"
    }
}
