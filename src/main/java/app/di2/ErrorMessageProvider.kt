/*
 * Lambda giving the message logged when an SDK coroutine fails unhandled.
 */
package app.di2

internal val errorMessageProvider = {
    "An InMobile coroutine suffered an unhandled exception"
}
