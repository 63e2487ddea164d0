// Stand-in for the SDK's log level mapper (the SDK is not served by the registry): the app's
// LogLevel and the internal ELogLevel name the same levels.
package com.meltatec.client.android.sdk.techicalServices.mappers

import com.meltatec.client.android.sdk.common.logging.ELogLevel
import com.meltatec.client.android.sdk.contract.LogLevel

internal object LogLevelMapper {
    fun map(level: LogLevel): ELogLevel = ELogLevel.valueOf(level.name)

    fun revert(level: ELogLevel): LogLevel = LogLevel.valueOf(level.name)
}
