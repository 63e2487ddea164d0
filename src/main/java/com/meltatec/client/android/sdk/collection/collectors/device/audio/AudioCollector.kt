/*
 * Declares a zero start delay and a minimum collecting interval for audio collection.
 */
package com.meltatec.client.android.sdk.collection.collectors.device.audio

const val AUDIO_COLLECTOR_DELAY: Long = 0
const val MIN_AUDIO_COLLECTING_INTERVAL: Long = 10000
