/*
 * Pairs two string lists, inputs and outputs, used by MLModel's io.
 */
package com.belnevio.sse.models

data class Io(val inputs: List<String>, val outputs: List<String>)
