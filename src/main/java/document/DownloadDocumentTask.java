/*
 * Writes a downloaded document's bytes into the app's private files directory and returns the
 * file's absolute path. The constructor fixes the target folder from the builder's file name. For
 * each result, s saves the bytes under the documents folder, in a file named from
 * MetadataService.a() with an extension chosen by documentType. Failures are logged and produce a
 * null path.
 */
package document;

import androidx.annotation.Nullable;

import app.concurrency.MetadataService;
import app.core.AppContextHolder;
import app.logging2.EvdeDexLog;

import com.evdedex.messaging.background.a_2;

import errors.ErrorCode;

import upload.ContextUploadBuilder;
import upload.DocumentType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownloadDocumentTask extends a_2 {

    public DocumentType documentType;
    /**
     * This field is static and public, so changing it moves the folder for every instance.
     */
    public static String documentsFolder = "documents/";
    public String folderName;
    public File filesDir;
    public DownloadDocumentTask(ContextUploadBuilder contextUploadBuilder, DocumentType documentType) {
        super(contextUploadBuilder);
        this.documentType = documentType;
        // Read once at construction, so the app context must already be available when a task is
        // created.
        filesDir = AppContextHolder.instance.getContext().getFilesDir();
        folderName = contextUploadBuilder.getFileName();
    }

    // Stores the downloaded bytes and returns the saved file's path.
    @Override
    public String s(byte[] resultBody) {
        return saveByteArrayToDisk(resultBody);
    }

    public final String getFileName(DocumentType documentType) {
        // Only DOCX, XLSX and PPTX get their own extension; every other type is saved as ".pdf",
        // and a null documentType throws NullPointerException.
        switch (documentType) {
            case DOCX:
                return MetadataService.a() + ".docx";
            case XLSX:
                return MetadataService.a() + ".xlsx";
            case PPTX:
                return MetadataService.a() + ".pptx";
            default:
                return MetadataService.a() + ".pdf";
        }
    }

    @Nullable
    public final String getDocumentsFolder() {
        File dir = new File(filesDir + "/" + documentsFolder + "/" + folderName);
        // mkdirs also creates missing parent folders; if it fails, the failure is logged and the
        // method returns null.
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                EvdeDexLog.instance.error("DownloadDocumentTask",ErrorCode.ERR_000000B5,"getDocumentsFolder: /documents folder could not be created");
                return null;
            }
        }
        return dir.getPath();
    }

    public final String saveByteArrayToDisk(byte[] bytesFile) {
        File filePath = new File(getDocumentsFolder(), getFileName(documentType));

        EvdeDexLog.instance.debug("DownloadDocumentTask", "saveByteArrayToDisk: filePath: " + filePath.getAbsolutePath());

        // try-with-resources closes the stream on every path, including the error returns below.
        try (FileOutputStream fileOuputStream = new FileOutputStream(filePath)) {
            fileOuputStream.write(bytesFile);
        } catch (FileNotFoundException e) {
            EvdeDexLog.instance.exception("DownloadDocumentTask",ErrorCode.ERR_000000B3,"saveByteArrayToDisk: File not found", e);
            return null;
        } catch (IOException e) {
            // Other I/O errors also return null, like FileNotFoundException.
            EvdeDexLog.instance.exception("DownloadDocumentTask",ErrorCode.ERR_000000B4,"saveByteArrayToDisk: IOException", e);
            return null;
        }
        EvdeDexLog.instance.debug("DownloadDocumentTask", "saveByteArrayToDisk: file absolute path: " + filePath.getAbsolutePath());

        // Reached only after the write completed without an exception.
        return filePath.getAbsolutePath();
    }
}
