package app.di2

import com.belnevio.InMobileServerKeys
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object InMobileServerKeysSerializer : GeneratedSerializer<InMobileServerKeys> {
    /**
     * Element indices 0 to 5 are shared by the descriptor, childSerializers, the decode branches
     * and the mask bits, so reordering one means reordering all.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        serialName = "com.belnevio.InMobileServerKeys",
        generatedSerializer = this,
        elementsCount = 6
    ).apply {
        addElement("encryptionPubKey", isOptional = false)
        addElement("encryptionPubKeyType", isOptional = false)
        addElement("signature", isOptional = false)
        addElement("signatureType", isOptional = false)
        addElement("signingPubKey", isOptional = false)
        addElement("signingPubKeyType", isOptional = false)
    }

    /**
     * One String serializer per element, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer,
            StringSerializer
        )
    }

    override fun deserialize(decoder: Decoder): InMobileServerKeys {
        val desc: SerialDescriptor = descriptor
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(desc)

        var encryptionPubKey: String? = null
        var encryptionPubKeyType: String? = null
        var signature: String? = null
        var signatureType: String? = null
        var signingPubKey: String? = null
        var signingPubKeyType: String? = null
        // Bit i is set once element i has been read; 0x3F means all six were read.
        var mask = 0

        // In sequential mode every element arrives in index order, so all six are read directly
        // and every mask bit is set.
        if (compositeDecoder.decodeSequentially()) {
            encryptionPubKey = compositeDecoder.decodeStringElement(desc, 0)
            encryptionPubKeyType = compositeDecoder.decodeStringElement(desc, 1)
            signature = compositeDecoder.decodeStringElement(desc, 2)
            signatureType = compositeDecoder.decodeStringElement(desc, 3)
            signingPubKey = compositeDecoder.decodeStringElement(desc, 4)
            signingPubKeyType = compositeDecoder.decodeStringElement(desc, 5)
            mask = 0x3F
        } else {
            while (true) {
                val index = compositeDecoder.decodeElementIndex(desc)
                if (index == CompositeDecoder.DECODE_DONE) break

                // A repeated key overwrites the earlier value; its bit is already set.
                when (index) {
                    0 -> {
                        encryptionPubKey = compositeDecoder.decodeStringElement(desc, 0)
                        mask = mask or 1
                    }
                    1 -> {
                        encryptionPubKeyType = compositeDecoder.decodeStringElement(desc, 1)
                        mask = mask or 2
                    }
                    2 -> {
                        signature = compositeDecoder.decodeStringElement(desc, 2)
                        mask = mask or 4
                    }
                    3 -> {
                        signatureType = compositeDecoder.decodeStringElement(desc, 3)
                        mask = mask or 8
                    }
                    4 -> {
                        signingPubKey = compositeDecoder.decodeStringElement(desc, 4)
                        mask = mask or 16
                    }
                    5 -> {
                        signingPubKeyType = compositeDecoder.decodeStringElement(desc, 5)
                        mask = mask or 32
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // Called only after DECODE_DONE or the sequential reads, so the structure is fully
        // consumed.
        compositeDecoder.endStructure(desc)
        return InMobileServerKeys(
            mask,
            encryptionPubKey,
            encryptionPubKeyType,
            signature,
            signatureType,
            signingPubKey,
            signingPubKeyType,
            null
        )
    }

    override fun serialize(encoder: Encoder, value: InMobileServerKeys) {
        val desc: SerialDescriptor = descriptor
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(desc)
        // Field writing is delegated to the class's own write$Self, which receives this
        // descriptor.
        InMobileServerKeys.`write$Self`(value, compositeEncoder, desc)
        compositeEncoder.endStructure(desc)
    }
}
