@file:JvmName("SdkInjectorKt")

package com.meltatec.client.android.sdk.di

import androidx.annotation.VisibleForTesting

@VisibleForTesting
internal var sdkInjectorInstance: SdkInjector? = null

/**
 * Function that returns the Injector instance. It creates it if it doesn't exist.
 */
internal fun getSdkInjector(): SdkInjector {

 return sdkInjectorInstance ?: run {
  sdkInjectorInstance = SdkInjector()
  // A mutable top-level var is not smart-cast after assignment, hence the !!.
  sdkInjectorInstance!!
 }
}
