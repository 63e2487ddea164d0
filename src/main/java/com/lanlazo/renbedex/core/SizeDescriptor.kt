package com.lanlazo.renbedex.core

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

/**
 * Adds the required integer "width" and "height" elements to a class descriptor.
 */
object SizeDescriptor : (ClassSerialDescriptorBuilder) -> Unit {
  override fun invoke(builder: ClassSerialDescriptorBuilder) {
    val serializer = Int.serializer()
    // Order fixes element indices, width 0 and height 1; false marks both required.
    builder.element("width", serializer.descriptor, emptyList(), false)
    builder.element("height", serializer.descriptor, emptyList(), false)
  }
}
