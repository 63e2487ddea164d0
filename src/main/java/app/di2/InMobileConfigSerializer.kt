package app.di2

import com.belnevio.InMobileConfig
import com.belnevio.InMobileServerKeys
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
@OptIn(InternalSerializationApi::class)
object InMobileConfigSerializer : GeneratedSerializer<InMobileConfig> {
    /**
     * Seven elements, indexed in declaration order. Each index must match the serializer at the
     * same position in childSerializers and the index used in deserialize. The flag is true for
     * optional elements.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.belnevio.InMobileConfig", this, 7).apply {
        // Only accountID and serverKeys are required. The other five elements are optional.
        addElement("accountID", false)
        addElement("serverKeys", false)
        addElement("appID", true)
        addElement("advertisingID", true)
        addElement("registerURL", true)
        addElement("logURL", true)
        addElement("sigListUpdateInterval", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(String.serializer(), InMobileServerKeysSerializer, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Int.serializer().nullable)
    }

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
        // In sequential mode every element arrives in declaration order exactly once, so all seven
        // bits are set at once: 127 = 0x7F.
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
                // A result of -1 means the structure is finished. Any index above 6 is rejected.
                when (val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)) {
                    -1 -> reading = false
                    0 -> {
                        accountId = beginStructure.decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        // The value decoded so far is passed back in, so a repeated key is decoded
                        // against the earlier result.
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
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
        }
        beginStructure.endStructure(descriptor)
        // The presence mask goes to the constructor along with the values. For example, input with
        // only accountID and logURL gives seen = 1 or 0x20 = 33.
        return InMobileConfig(seen, accountId, serverKeys, appId, advertisingId, registerUrl, logUrl, sigListUpdateInterval, null)
    }

    override fun serialize(encoder: Encoder, value: InMobileConfig) {
        val beginStructure = encoder.beginStructure(descriptor)
        // Writing the fields is delegated to write$Self, between beginStructure and endStructure.
        InMobileConfig.`write$Self`(value, beginStructure, descriptor)
        beginStructure.endStructure(descriptor)
    }
}
