/*
 * Declares storage operations for events keyed by brand id and event id, and for dialogs keyed by
 * dialog id. They cover id lookups, read marking, existence checks, deletion and a full clear.
 * Every method is @WorkerThread, so callers must invoke them off the main thread.
 */
package app.messaging4

import androidx.annotation.WorkerThread
import app.ams.ChatItem

interface EventStore {

    @WorkerThread
    fun getEventIds(brandId:String): Set<String>

    @WorkerThread
    fun getEventsByIds(brandId:String, eventIds:Set<String>) : List<ChatItem>

    @WorkerThread
    fun deleteEvent(eventId: String)

    @WorkerThread
    fun clearAll()

    @WorkerThread
    fun markEventRead(brandId: String,eventId:String)

    @WorkerThread
    fun markDialogRead(dialogId: String)

    @WorkerThread
    fun hasPendingEvents(brandId:String): Boolean

    @WorkerThread
    fun isDialogStored(dialogId: String) : Boolean

    @WorkerThread
    fun removeDialog(actualDialogId:String)

    @WorkerThread
    fun deleteBrand(brandId:String)

    @WorkerThread
    fun markEventsRead(brandId: String,eventIds: Set<String>)

    @WorkerThread
    fun hasEvent(brandId: String, eventId: String): Boolean

}
