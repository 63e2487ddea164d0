/*
 * Helpers that name, measure and store documents picked by URI. File-scheme and scheme-less URIs
 * are read straight from the file path, while content URIs are looked up through the content
 * resolver's display-name and size columns. saveUriToDocument joins these: it builds a random UUID
 * name, adds the extension that getExtension picks, and writes the bytes under the account's
 * documents folder. Failures are logged and come back as null, or as 0 for sizes, never thrown.
 */
package app.concurrency;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import errors.ErrorCode;
import app.logging2.EvdeDexLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class DocumentUtils {

    public static final List<String> SUPPORTED_EXTENSIONS = Arrays.asList("pdf", "docx", "pptx", "xlsx");

    @Nullable
    public static String getExtension(Uri uri, Context context, String fileName) {
        // A name without a dot yields itself as the last piece. For example "notes" is treated as
        // the extension and is then resolved through the MIME type.
        String[] splitFileName = fileName.split("\\.");
        String fileNameExtension = splitFileName[splitFileName.length - 1];

        // A supported extension is returned in its original case: for "Report.PDF", "PDF" matches
        // after lowercasing, but "PDF" is what comes back.
        if (!TextUtils.isEmpty(fileNameExtension) && SUPPORTED_EXTENSIONS.contains(fileNameExtension.toLowerCase())) {
            return fileNameExtension;
        } else if (!TextUtils.isEmpty(fileNameExtension)) {
            // For any other non-empty suffix, such as "jpg" from "photo.jpg", the extension comes
            // from the resolver's MIME type for the URI, not from the name, and may be null if the
            // type is unknown.
            String mimeType = context.getContentResolver().getType(uri);
            return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        } else {
            return null;
        }
    }

    @Nullable
    public static String getFileName(@NonNull Uri uri, @NonNull Context context) {
        String result = null;
        String scheme = uri.getScheme();

        // A null scheme, for example a bare path, takes the file branch. Any exception there, such
        // as a null path, leaves result null.
        if (scheme == null || !scheme.equals("content")) {
            try {
                result = new File(uri.getPath()).getName();
            } catch (Exception e) {
                EvdeDexLog.instance.error("DocumentUtils", ErrorCode.ERR_0000001E, "Failed to retrieve file name", e);
            }
            return result;
        }

        try (Cursor cursor = context.getContentResolver().query(uri,
                null, null, null, null, null)) {

            // A cursor that is null or has no rows leaves the name null.
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                EvdeDexLog.instance.info("DocumentUtils","File Name: " + result);
            }
        } catch (Exception e) {
            EvdeDexLog.instance.error("DocumentUtils", ErrorCode.ERR_0000001D, "Failed to retrieve file name", e);
        }

        return result;
    }

    public static int getFileSize(@NonNull Uri uri, @NonNull Context context) {
        int result = 0;
        String scheme = uri.getScheme();

        // A missing file reports length 0 through File.length, so it is not an error here.
        if (scheme == null || !scheme.equals("content")) {
            try {
                File file = new File(uri.getPath());
                long fileLength = file.length();
                // The narrowing cast keeps only the low 32 bits of the long length.
                result = (int) fileLength;
                EvdeDexLog.instance.debug("DocumentUtils", "File size: " + result);
            } catch (Exception e) {
                EvdeDexLog.instance.error("DocumentUtils", ErrorCode.ERR_0000001C, "Failed to calculate file size", e);
            }
            return result;
        }

        try (Cursor cursor = context.getContentResolver().query(uri,
                null, null, null, null, null)) {

            if (cursor != null && cursor.moveToFirst()) {
                int docSize = cursor.getColumnIndex(OpenableColumns.SIZE);
                // A null size column gives 0. A value that does not parse throws into the catch,
                // and the method still returns 0.
                result = cursor.isNull(docSize) ? 0 : Integer.parseInt(cursor.getString(docSize));
            } else {
                result = 0;
            }
        } catch (Exception e) {
            EvdeDexLog.instance.error("DocumentUtils", ErrorCode.ERR_0000001B, "Failed to get document size", e);
        }

        return result;
    }

    public static String saveDocument(Context context, String filename, String accountName, byte[] bytes) {
        File filePath = GetAccountForIndex.getFile(context, "/documents/" + accountName, filename);
        // With no target file the write is skipped and the caller gets null, just as on a write
        // failure.
        if (filePath == null) return null;
        return writeToFile(bytes, filePath);
    }

    /**
     * Returns the absolute path, or null when the file cannot be opened, written or closed.
     */
    public static String writeToFile(byte[] bytes, File filePath) {

        FileOutputStream output = null;
        EvdeDexLog.instance.debug("DocumentUtils", "saveDocumentToDisk: filePath: " + filePath.getAbsolutePath());
        try {
            output = new FileOutputStream(filePath);
            output.write(bytes);
        } catch (FileNotFoundException fnfe) {
            EvdeDexLog.instance.error("DocumentUtils", ErrorCode.ERR_0000001F, "saveDocumentToDisk: File not found", fnfe);
            return null;
        } catch (IOException ioe) {
            EvdeDexLog.instance.error("DocumentUtils", ErrorCode.ERR_00000020, "saveDocumentToDisk: IOException", ioe);
            return null;
        } finally {
            // A failed close also returns null, even when the bytes were written.
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                EvdeDexLog.instance.error("DocumentUtils", ErrorCode.ERR_00000021, "saveDocumentToDisk: error closing file", e);
                return null;
            }
        }
        EvdeDexLog.instance.debug("DocumentUtils", "saveDocumentToDisk: file absolute path: " + filePath.getAbsolutePath());
        return filePath.getAbsolutePath();
    }


    public static String saveUriToDocument(Uri uri, Context context, String accountName, byte[] data) {
        String documentName = getFileName(uri, context);
        // The stored name is always a fresh UUID. The original name is used only to choose the
        // extension, so a URI with no readable name is saved without one.
        String newDocumentName = UUID.randomUUID().toString();
        String extension = documentName == null ? null : getExtension(uri, context, documentName);

        if (extension != null) {
            newDocumentName += "." + extension;
        }

        EvdeDexLog.instance.debug("DocumentUtils", "new file name: " + newDocumentName);
        return saveDocument(context, newDocumentName, accountName, data);
    }
}
