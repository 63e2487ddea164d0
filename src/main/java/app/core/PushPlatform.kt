/*
 * Lists two push platforms, each carrying a platform name string; getAll returns both in
 * declaration order.
 */
package app.core

enum class PushPlatform(val platformName: String) {
    FCM("gcm"),
    HUAWEI("huawei");

    companion object {
        @JvmStatic
        fun getAll(): Array<PushPlatform> {
            return arrayOf(FCM, HUAWEI)
        }
    }
}
