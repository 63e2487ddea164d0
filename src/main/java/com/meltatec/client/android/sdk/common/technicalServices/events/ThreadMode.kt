/*
 * Chooses where a handler runs: the caller's thread, the main looper, or the background executor.
 */
package com.meltatec.client.android.sdk.common.technicalServices.events

enum class ThreadMode {
    POSTING,
    MAIN,
    ASYNC
}
