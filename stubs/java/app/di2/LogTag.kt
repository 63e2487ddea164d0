// Stand-in for the device-risk SDK (InMobile/MME): the tags of its log lines.
package app.di2

enum class LogTag(val tag: String) {
    DEFAULT("InMobile"),
}
