/*
 * Encodes chat message columns before they are written to the database. The encoding version from
 * EncryptionConfig is stamped alongside the data.
 */
@file:JvmName("MessageEncryption")

package app.crypto3

import android.content.ContentValues
import db.operation.FilteredWriteOperation
import db.operation.InsertOperation
import db.operation.UpsertOperation
import db.operation.WriteOperation

/**
 * Stores the version's ordinal under "encryptVer" and re-encodes "text" and "metadata" when
 * present. Absent keys are left untouched. The same ContentValues object is changed in place and
 * returned.
 */
@JvmName("encryptValues")
fun encryptMessageValues(messageValues: ContentValues): ContentValues {
    val secureEncryptVersion = EncryptionConfig.instance.getVersion()
    messageValues.put("encryptVer", secureEncryptVersion.ordinal)

    messageValues.getAsString("text")?.let { message ->
        val updatedMessage = VersionTextCodec.encodeForVersion1(
            secureEncryptVersion,
            message
        )
        messageValues.put("text", updatedMessage)
    }
    messageValues.getAsString("metadata")?.let { metadata ->
        val encodedMetadata = VersionTextCodec.encodeForVersion1(secureEncryptVersion, metadata)
        messageValues.put("metadata", encodedMetadata)
    }
    return messageValues
}

@JvmName("encryptOperation")
fun encryptCommand(command: WriteOperation) {
    // The numeric type must match the operation class. Types 0, 1 and 2 expect insert, filtered
    // write and upsert operations; any other combination changes nothing.
    when (command.type) {
        0 -> {
            if (command is InsertOperation) {
                command.values?.run { encryptMessageValues(this) }
            }
        }

        1 -> {
            if (command is FilteredWriteOperation) {
                command.values?.run { encryptMessageValues(this) }

            }
        }

        2 -> {
            if (command is UpsertOperation) {
                // An upsert carries two value sets, and both are encoded so stored rows match
                // whichever path is taken.
                command.updateValues?.run { encryptMessageValues(this) }
                command.rowValues?.run { encryptMessageValues(this) }
            }
        }
    }
}
