package com.lanlazo.renbedex.core

import kotlinx.serialization.Serializable

/**
 * Machine Readable Zone, also known as Machine Readable Text or MRT
 */
@Serializable
sealed class Mrz
