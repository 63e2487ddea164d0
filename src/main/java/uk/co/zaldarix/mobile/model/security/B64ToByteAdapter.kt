/*
 * Lets Gson turn a base 64 JSON string into a byte array and back for fields annotated with it.
 * read decodes through CryptoUtils and write encodes through it.
 */
package uk.co.zaldarix.mobile.model.security

import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import app.util3.CryptoUtils
import java.io.IOException
import java.text.ParseException

/**
 * Adapter used with GSON to convert a base 64 encoded string to a byte array
 */
internal class B64ToByteAdapter : TypeAdapter<ByteArray?>() {

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: ByteArray?) {
        val s = if (value == null) null else CryptoUtils.instance.encodeBase64String(value)
        // A null array is written as an empty string, not as JSON null.
        writer.value(s ?: "")
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): ByteArray {
        return if (reader.peek() == JsonToken.NULL) {
            // The null token must be consumed so that the reader moves past it; an empty array is
            // returned in its place.
            reader.nextNull()
            ByteArray(0)
        } else try {
            CryptoUtils.instance.decodeBase64Bytes(reader.nextString())
        } catch (e: ParseException) {
            // Decoding errors surface as JsonSyntaxException, the type Gson uses for malformed
            // input.
            throw JsonSyntaxException(e)
        }
    }
}
