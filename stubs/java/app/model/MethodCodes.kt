// Stand-in for the device-risk SDK (InMobile/MME): the names of its entry points by method code,
// as its API statistics record them.
package app.model

object MethodCodes {
    @JvmStatic
    fun getName(methodCode: Int): String = "m$methodCode"
}
