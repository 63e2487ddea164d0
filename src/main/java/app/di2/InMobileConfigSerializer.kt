/*
 * Converts InMobileConfig to and from kotlinx.serialization formats by hand, using a fixed
 * seven-element layout. accountID and serverKeys are required, and the other five are optional and
 * nullable. The descriptor, childSerializers and both directions must keep the same element order,
 * because each field is addressed only by its index 0–6. deserialize records the indices it saw in
 * a bit mask and rejects input that lacks a required field. serialize leaves out null optionals,
 * and deserialize reads them back as null.
 */
package app.di2

import com.belnevio.InMobileConfig
import com.belnevio.InMobileServerKeys
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor

@Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
@OptIn(InternalSerializationApi::class)
object InMobileConfigSerializer : GeneratedSerializer<InMobileConfig> {
    /**
     * The serial name and element names are the keys a format such as JSON reads and writes, so
     * renaming one changes the wire format.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.belnevio.InMobileConfig") {
        element("accountID", String.serializer().descriptor)
        element("serverKeys", InMobileServerKeysSerializer.descriptor)
        element("appID", String.serializer().nullable.descriptor, isOptional = true)
        element("advertisingID", String.serializer().nullable.descriptor, isOptional = true)
        element("registerURL", String.serializer().nullable.descriptor, isOptional = true)
        element("logURL", String.serializer().nullable.descriptor, isOptional = true)
        element("sigListUpdateInterval", Int.serializer().nullable.descriptor, isOptional = true)
    }

    /**
     * The order must match the descriptor's indices: index 1 uses InMobileServerKeysSerializer and
     * index 6 uses the nullable Int.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(String.serializer(), InMobileServerKeysSerializer, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Int.serializer().nullable)
    }

    /**
     * Values are collected in local nullable holders first, and InMobileConfig is built only after
     * endStructure and the required-field check.
     */
    override fun deserialize(decoder: Decoder): InMobileConfig {
        val beginStructure = decoder.beginStructure(descriptor)
        var accountId: String? = null
        var serverKeys: InMobileServerKeys? = null
        var appId: String? = null
        var advertisingId: String? = null
        var registerUrl: String? = null
        var logUrl: String? = null
        var sigListUpdateInterval: Int? = null
        // Bit mask of the elements that were present in the input
        var seen = 0
        // Formats that decode sequentially supply every element in index order. All seven are read
        // directly, and the mask is set to 127, which has bits 0 through 6 set.
        if (beginStructure.decodeSequentially()) {
            accountId = beginStructure.decodeStringElement(descriptor, 0)
            serverKeys = beginStructure.decodeSerializableElement(descriptor, 1, InMobileServerKeysSerializer, null)
            appId = beginStructure.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
            advertisingId = beginStructure.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
            registerUrl = beginStructure.decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
            logUrl = beginStructure.decodeNullableSerializableElement(descriptor, 5, String.serializer(), null)
            sigListUpdateInterval = beginStructure.decodeNullableSerializableElement(descriptor, 6, Int.serializer(), null)
            seen = 127
        } else {
            var reading = true
            while (reading) {
                // Other formats report element indices in any order until -1 marks the end. Each
                // case stores its value and ORs in its bit, which is 1 shifted left by the index.
                when (val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)) {
                    -1 -> reading = false
                    0 -> {
                        accountId = beginStructure.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        // On a repeated key, the later occurrence overwrites the earlier one, and
                        // the earlier value is handed to the decoder as previousValue.
                        serverKeys = beginStructure.decodeSerializableElement(descriptor, 1, InMobileServerKeysSerializer, serverKeys)
                        seen = seen or 2
                    }
                    2 -> {
                        appId = beginStructure.decodeNullableSerializableElement(descriptor, 2, String.serializer(), appId)
                        seen = seen or 4
                    }
                    3 -> {
                        advertisingId = beginStructure.decodeNullableSerializableElement(descriptor, 3, String.serializer(), advertisingId)
                        seen = seen or 8
                    }
                    4 -> {
                        registerUrl = beginStructure.decodeNullableSerializableElement(descriptor, 4, String.serializer(), registerUrl)
                        seen = seen or 0x10
                    }
                    5 -> {
                        logUrl = beginStructure.decodeNullableSerializableElement(descriptor, 5, String.serializer(), logUrl)
                        seen = seen or 0x20
                    }
                    6 -> {
                        sigListUpdateInterval = beginStructure.decodeNullableSerializableElement(descriptor, 6, Int.serializer(), sigListUpdateInterval)
                        seen = seen or 0x40
                    }
                    else -> throw SerializationException("An unknown field for index $decodeElementIndex")
                }
            }
        }
        beginStructure.endStructure(descriptor)
        // accountID and serverKeys are required: without both bits (seen and 3) the input is
        // rejected. For example, input with only accountID and logURL gives seen = 1 or 0x20 = 33.
        if (seen and 3 != 3) {
            // accountID is checked first, so input with neither required field reports accountID
            // (for example seen = 0, or 4 for appID alone). A mask of seen = 1 reports serverKeys.
            val missing = if (seen and 1 == 0) "accountID" else "serverKeys"
            throw SerializationException("Field '$missing' is required for type with serial name '${descriptor.serialName}', but it was missing")
        }
        // The mask check above ensures both required values were assigned, so the !! assertions
        // hold.
        return InMobileConfig(accountId!!, serverKeys!!, appId, advertisingId, registerUrl, logUrl, sigListUpdateInterval)
    }

    override fun serialize(encoder: Encoder, value: InMobileConfig) {
        val beginStructure = encoder.beginStructure(descriptor)
        // The required fields are always written; an optional one only when it is not null.
        beginStructure.encodeStringElement(descriptor, 0, value.accountID)
        beginStructure.encodeSerializableElement(descriptor, 1, InMobileServerKeysSerializer, value.serverKeys)
        // Optional strings are written with encodeStringElement, which matches the String
        // serializer used to decode them.
        value.appID?.let { beginStructure.encodeStringElement(descriptor, 2, it) }
        value.advertisingID?.let { beginStructure.encodeStringElement(descriptor, 3, it) }
        value.registerURL?.let { beginStructure.encodeStringElement(descriptor, 4, it) }
        value.logURL?.let { beginStructure.encodeStringElement(descriptor, 5, it) }
        value.sigListUpdateInterval?.let { beginStructure.encodeIntElement(descriptor, 6, it) }
        beginStructure.endStructure(descriptor)
    }
}
