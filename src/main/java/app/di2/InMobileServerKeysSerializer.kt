/*
 * Serializes a record of six string fields with kotlinx.serialization, mapping each field to a
 * fixed element index from 0 to 5. serialize writes all six in index order. deserialize accepts
 * either sequential or index-driven decoding, sets one mask bit for each field it reads, and
 * rejects the input if any bit is still clear before building the object. descriptor,
 * childSerializers and both decode paths all rely on the same positions, so reordering one without
 * the others misassigns fields.
 */
package app.di2

import com.belnevio.InMobileServerKeys
import kotlinx.serialization.KSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * GeneratedSerializer is internal API, so the opt-in is required to implement it and its
 * childSerializers.
 */
@OptIn(InternalSerializationApi::class)
object InMobileServerKeysSerializer : GeneratedSerializer<InMobileServerKeys> {
    /**
     * These element names become the keys in formats such as JSON, so renaming one changes the
     * encoded form.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.belnevio.InMobileServerKeys") {
        element("encryptionPubKey", String.serializer().descriptor)
        element("encryptionPubKeyType", String.serializer().descriptor)
        element("signature", String.serializer().descriptor)
        element("signatureType", String.serializer().descriptor)
        element("signingPubKey", String.serializer().descriptor)
        element("signingPubKeyType", String.serializer().descriptor)
    }

    /**
     * There is one String serializer per element, listed in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer()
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
        var mask = 0

        // When the format decodes sequentially, elements are read by position and all six are
        // taken as present, so the mask is set straight to 0x3F.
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
                // In index-driven decoding, fields may arrive in any order. A repeated field
                // overwrites the earlier value and sets the same bit again.
                val index = compositeDecoder.decodeElementIndex(desc)
                if (index == CompositeDecoder.DECODE_DONE) break

                // Any index outside 0 to 5 is rejected with a SerializationException.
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
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }

        compositeDecoder.endStructure(desc)
        // Every element is required: a clear bit in the mask names the missing field.
        if (mask != 0x3F) {
            // Only the lowest missing index is reported. For example, mask 0x3B (binary 111011)
            // has bit 2 clear, so the error names signature.
            val missing = (0 until 6).first { mask and (1 shl it) == 0 }
            throw SerializationException("Field '${desc.getElementName(missing)}' is required for type with serial name '${desc.serialName}', but it was missing")
        }
        // At this point the mask is 0x3F, so every !! finds a value; arguments are passed
        // positionally in index order.
        return InMobileServerKeys(
            encryptionPubKey!!,
            encryptionPubKeyType!!,
            signature!!,
            signatureType!!,
            signingPubKey!!,
            signingPubKeyType!!
        )
    }

    override fun serialize(encoder: Encoder, value: InMobileServerKeys) {
        val desc: SerialDescriptor = descriptor
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(desc)
        // Fields are written in descriptor order.
        compositeEncoder.encodeStringElement(desc, 0, value.encryptionPubKey)
        compositeEncoder.encodeStringElement(desc, 1, value.encryptionPubKeyType)
        compositeEncoder.encodeStringElement(desc, 2, value.signature)
        compositeEncoder.encodeStringElement(desc, 3, value.signatureType)
        compositeEncoder.encodeStringElement(desc, 4, value.signingPubKey)
        compositeEncoder.encodeStringElement(desc, 5, value.signingPubKeyType)
        // endStructure closes the object only after all six elements have been written.
        compositeEncoder.endStructure(desc)
    }
}
