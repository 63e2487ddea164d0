/*
 * Carries the refresh lambda, and toString shows the lambda's runtime class name.
 */
package pullrefresh

internal class PullRefreshInfo (
    val onRefresh : () -> Unit
){
    override fun toString(): String {
        return "PullRefreshInfo{" +
                ", function=" + onRefresh.javaClass.name +
                "}"
    }
}
