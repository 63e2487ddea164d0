// Stand-in for the SDK's injector accessor (the SDK is not served by the registry): the shared
// injector, made on first use, under the name the SDK's files read it by.
package com.meltatec.client.android.sdk.di

internal val sdkInjector: SdkInjector
    get() = getSdkInjector()
