package app.proto

import com.google.protobuf.CodedInputStream
import com.google.protobuf.WireFormat
import com.google.protobuf.kotlin.toByteString
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class CaptureBundleWireTest {

    /** Reads each top-level field of a message as field number to its raw value or bytes. */
    private fun fields(bytes: ByteArray): Map<Int, Any> {
        val input = CodedInputStream.newInstance(bytes)
        val out = linkedMapOf<Int, Any>()
        while (true) {
            val tag = input.readTag()
            if (tag == 0) return out
            out[WireFormat.getTagFieldNumber(tag)] = when (WireFormat.getTagWireType(tag)) {
                WireFormat.WIRETYPE_VARINT -> input.readInt64()
                WireFormat.WIRETYPE_LENGTH_DELIMITED -> input.readByteArray()
                else -> error("unexpected wire type in tag $tag")
            }
        }
    }

    @Test
    fun encrypt_ofNoData_givesNoBundle() {
        assertEquals(0, BundleEncryptor.encrypt(ByteArray(0), EncryptionOptions(ByteArray(0), null)).size)
    }

    @Test
    fun bundle_carriesTheImagesAndTheNestedFrame() {
        val bundle = BundleMessage.newBuilder()
            .setImageOptions(ImageOptions.newBuilder().setType(ImageFormat.JPEG).setQuality(80).build())
            .setTimestamp(1_700_000_000)
            .setFirstImage(byteArrayOf(1, 2).toByteString())
            .setSecondImage(byteArrayOf(3).toByteString())
            .setIntegrity(IntegrityCheck.newBuilder().setValid(true).build())
            .setFrame(Frame.newBuilder().setWidth(640).setHeight(480)
                .setCameras(Cameras.newBuilder().setList(listOf(ImageSize.newBuilder().setWidth(320).setHeight(240).build())).build())
                .build())
            .setAppVersion("84.2.0")
            .build()

        val top = fields(bundle.toByteArray())
        assertEquals(1_700_000_000L, top[3])
        assertArrayEquals(byteArrayOf(1, 2), top[4] as ByteArray)
        assertArrayEquals(byteArrayOf(3), top[5] as ByteArray)
        assertEquals(mapOf(1 to 1L, 2 to 80L), fields(top[2] as ByteArray))
        assertEquals("84.2.0", String(top[10] as ByteArray))

        val frame = fields(top[8] as ByteArray)
        assertEquals(640L, frame[1])
        assertEquals(480L, frame[2])
        val camera = fields(fields(frame[6] as ByteArray)[1] as ByteArray)
        assertEquals(mapOf(1 to 320L, 2 to 240L), camera)
    }
}
