package com.belnevio

import app.di2.DeviceTokenService
import app.di2.MobileEngine
import app.model.FileUploader
import app.model.JsonSerializer2

/**
 * The device-risk SDK's authentication controller (a Koin singleton, built by
 * app.di2.ControllerFactory): the engine's uploader and payload API, and the device-token service
 * and serializer of its API repository, which its pending-message and customer-response calls use.
 */
class MMEController internal constructor(
    internal val network: FileUploader,
    internal val inAuthenticate: DeviceTokenService,
    internal val payloads: MobileEngine.PayloadApi,
    internal val serializer: JsonSerializer2,
)
