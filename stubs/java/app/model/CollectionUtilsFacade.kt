// Stand-in for the device-risk SDK's collection helper under the facade name its code calls it by
// (CollectionUtils.containsAny(list, other)): hands on to app/model/CollectionUtils.kt.
package app.model

object CollectionUtils {
    @JvmStatic
    fun <T> containsAny(collection: Collection<T>, elements: Iterable<T>): Boolean = collection.containsAny(elements)
}
