/*
 * Works out a DocumentType for a path or URI string and tests whether a type is in the document
 * category. getFileType reads content URIs through the ContentResolver's MIME type and
 * MimeTypeMap, and reads other strings through the extension in their URL text.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import errors.ErrorCode;

import app.logging2.EvdeDexLog;

import upload.DocumentType;

import java.util.Objects;

public class FileSharingUtils {

    @NonNull
    public static DocumentType getFileType(String filePath, Context context) {
        try {
            Uri fileUri = Uri.parse(filePath);
            // A content URI's text need not end in an extension, so the type comes from the MIME
            // type the provider reports, mapped back to an extension.
            if (Objects.equals(fileUri.getScheme(), ContentResolver.SCHEME_CONTENT)) {
                String mimeType = context.getContentResolver().getType(fileUri);
                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (extension != null) {
                    return DocumentType.fromExtension(extension);
                }
                return DocumentType.UNKNOWN;
            }
            else {
                return DocumentType.fromExtension(MimeTypeMap.getFileExtensionFromUrl(fileUri.toString()));
            }
        } catch (Exception e) {
            // Any failure here, such as a parse or resolver error, is logged and reported as
            // UNKNOWN instead of being thrown to the caller.
            EvdeDexLog.instance.error("FileSharingUtils", ErrorCode.ERR_000000B8, "Failed to get file sharing type.",e);
            return DocumentType.UNKNOWN;
        }
    }

    public static boolean isDocumentType(DocumentType docType) {
        // A null type counts as not a document rather than throwing.
        return docType != null && docType.getCategory() == DocumentType.Category.DOCUMENT;
    }

}
