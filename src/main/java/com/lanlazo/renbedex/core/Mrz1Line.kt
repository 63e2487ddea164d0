/*
 * Wraps one raw string as a serializable variant of the sealed Mrz type.
 */
package com.lanlazo.renbedex.core

import kotlinx.serialization.Serializable

@Serializable
data class Mrz1Line (val mrzString: String) :
  Mrz()
