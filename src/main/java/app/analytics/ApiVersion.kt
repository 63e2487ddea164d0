/*
 * Lists the API versions with their numbers; allVersions returns them in ascending order.
 */
package app.analytics

enum class ApiVersion(val versionNumber: Int) {
    VERSION_1(1), VERSION_2(2), VERSION_3(3), VERSION_4(4);

    companion object {
        fun allVersions(): Array<ApiVersion> {
            return arrayOf(VERSION_1, VERSION_2, VERSION_3, VERSION_4)
        }
    }
}
