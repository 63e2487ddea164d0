/*
 * Prepares a document for upload entirely in the constructor. It checks the size of the bytes
 * behind the URI and reads them, copies them into a local document, loads a bundled image as the
 * thumbnail and builds one of two uploaders. isCommand picks a SendQueuedMessageCommand, which
 * also carries the remote folder and the last-modified time, or a DeviceInfo; either one then gets
 * its callbacks through bindUploaderCallbacks. The getters hand back the params and the bytes that
 * were read.
 */
package document;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import app.command.DeviceInfo;
import app.command.SendQueuedMessageCommand;
import app.concurrency.ResourcesHolder;
import app.concurrency.DocumentUtils;
import app.concurrency.SignalRecord;
import app.logging2.EvdeDexLog;

import errors.ErrorCode;

import error.ProtocolException;

import messaging.MessagingFacade;

import co.uk.Nationwide.Mobile.R;

import upload.UploadTask;
import upload.UriUploadBuilder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads a document, using a fixed icon as its thumbnail.
 */
public class UploadDocumentTask extends UploadTask {

    public DocumentParams params;
    public String thumbnail;
    public Context context;
    public String mimeType;

    /**
     * Does all work eagerly: reads the bytes, copies them to a local document, loads the thumbnail
     * and builds the uploader. Throws ProtocolException for null params, a file over 5,000,000
     * bytes or a document that can't be read.
     */
    public UploadDocumentTask(
            Context context,
            DocumentParams params,
            Integer timeoutInSec,
            boolean isCommand) throws ProtocolException {
        super(timeoutInSec);
        if (params == null)
            throw new ProtocolException("Params is null");

        this.context = context;
        this.params = params;

        //read file bytes from uri
        readFileBytes(params.getUri());

        String filePath;
        try {
            // readFileBytes has already filled content, which this copy writes out, so the two
            // steps cannot be swapped.
            filePath = DocumentUtils.saveUriToDocument(params.getUri(),this.context,params.getFileName(),content);
        } catch (Exception e) {
            EvdeDexLog.instance.exception("UploadDocumentTask",ErrorCode.ERR_000000B6,"Failed to copy file into app's local directory.",e);
            filePath = null;
        }

        // This also covers saveUriToDocument returning null; in both cases the path recorded in
        // params is used instead.
        if(filePath == null){
            filePath = params.getPath();
        }

        //load thumbnail
        loadThumbnail();

        // loadThumbnail has already set the mimeType field that both builders pass on.
        if (isCommand)
            buildAttachment(filePath);
        else
            buildMessage(filePath);
    }

    public final void buildAttachment(String filePath){
        uploader = new SendQueuedMessageCommand(
                MessagingFacade.getInstance().getManager(),
                params.getContentType(),
                params.getFileName(),
                params.getMimeType(),
                null,
                filePath,
                params.getExtension(),
                params.getSource(),
                mimeType,
                params.getRemoteFolder(),
                params.getLastModified());
        // Both builders assign the inherited uploader before binding callbacks to it.
        bindUploaderCallbacks();
    }

    public final void buildMessage(String filePath){
        uploader = new DeviceInfo(
                MessagingFacade.getInstance().getManager(),
                params.getContentType(),
                params.getFileName(),
                params.getMimeType(),
                null,
                filePath,
                params.getExtension(),
                params.getSource(),
                mimeType);
        bindUploaderCallbacks();
    }

    public final void readFileBytes(Uri uri) throws ProtocolException{
        try {
            //check file size
            int size = DocumentUtils.getFileSize(uri,this.context);
            // For example, 5,000,000 bytes passes and 5,000,001 is rejected before anything is
            // read.
            if(size > 5000000L ){
                throw new ProtocolException("Unsupported file size");
            }

            //read file content
            byte[] bytes = new byte[size];
            InputStream is;

            if (uri.getScheme() != null && uri.getScheme().equals("content")) {
                is = context.getContentResolver().openInputStream(uri);
            } else {
                File file = new File(uri.toString());
                is = new FileInputStream(file);
            }

            BufferedInputStream bufInputStream = new BufferedInputStream(is);
            try {
                int offset = 0;
                int read;
                // read may return fewer bytes than requested, so offset advances until the buffer
                // is full or read returns -1. Bytes past the reported size are never read, and an
                // early end of stream leaves the rest of the buffer zero.
                while (offset < bytes.length
                        && (read = bufInputStream.read(bytes, offset, bytes.length - offset)) != -1) {
                    offset += read;
                }
            } finally {
                // Inside finally, so the stream is closed even when a read throws.
                bufInputStream.close();
            }
            content = bytes;
        } catch (IOException e) {
            // I/O errors are logged and rethrown as ProtocolException, so the constructor fails
            // instead of going on with no content.
            EvdeDexLog.instance.exception("UploadDocumentTask",ErrorCode.ERR_000000B7,"Failed to generate document's byte array.",e);
            throw new ProtocolException("Failed to read the document");
        }
    }

    public final void loadThumbnail(){
        Bitmap bm = BitmapFactory.decodeResource(ResourcesHolder.getResources(),R.drawable.document_thumbnail);
        // The thumbnail is always the encoded bundled drawable, and the recorded MIME type is the
        // PNG one, whatever the document is.
        thumbnail = SignalRecord.encodeBitmap(bm);
        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("png");
    }

    @Override
    public int getBlockSize() {
        return params.getKind();
    }

    @Override
    public String getMimeType() {
        return thumbnail;
    }

    @Override
    public UriUploadBuilder getRequest() {
        return params;
    }

    @Override
    public byte[] getContent() {
        return content;
    }

}
