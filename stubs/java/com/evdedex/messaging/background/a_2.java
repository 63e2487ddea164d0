// Stand-in for the chat SDK's background download task, under the obfuscated name that the app
// extends it by (the SDK is not served by any registry), written from document.DownloadDocumentTask:
// a task made for a file's upload parameters (its name, folder and storage target) that hands the
// body it downloaded to s(), which keeps it and gives the path it was kept under.
package com.evdedex.messaging.background;

import upload.ContextUploadBuilder;

public abstract class a_2 {
    protected final ContextUploadBuilder params;

    protected a_2(ContextUploadBuilder params) {
        this.params = params;
    }

    public abstract String s(byte[] body);
}
