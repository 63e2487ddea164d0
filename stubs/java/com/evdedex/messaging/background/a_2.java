// Stand-in for the chat SDK's background download task, under the obfuscated name that the app
// extends it by (the SDK is not served by any registry), written from document.DownloadDocumentTask:
// a task made for a file's upload parameters (its name, folder and storage target) that downloads
// the file that a temporary URL of the messaging service names (a GET of <folder><relative path>
// ?temp_url_sig=..&temp_url_expires=.., with the storage target's token as "X-Auth-Token" when there
// is one) on a thread of its own, and hands the body to s(), which keeps it and gives the path it
// was kept under; the callback hears that path, or the failure.
package com.evdedex.messaging.background;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.Callback2;
import app.remoteurl.TemporaryUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import upload.ContextUploadBuilder;

public abstract class a_2 {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final ExecutorService DOWNLOADS = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "FileDownload");
        thread.setDaemon(true);
        return thread;
    });

    protected final ContextUploadBuilder params;

    protected a_2(ContextUploadBuilder params) {
        this.params = params;
    }

    public abstract String s(byte[] body);

    public void execute(TemporaryUrl url, Callback2<String, Exception> callback) {
        DOWNLOADS.execute(() -> {
            Request.Builder request = new Request.Builder().get().url(params.getFolder() + url.relativePath
                    + "?temp_url_sig=" + url.queryParams.url + "&temp_url_expires=" + url.queryParams.expireTime);
            if (params.getDestination() != null && params.getDestination().token != null) {
                request.header("X-Auth-Token", params.getDestination().token);
            }
            try (Response response = HTTP.newCall(request.build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code() + " for " + url.relativePath);
                }
                String path = s(response.body().bytes());
                if (path == null) {
                    throw new IOException("The file of " + url.relativePath + " could not be kept");
                }
                callback.onSuccess(path);
            } catch (Exception e) {
                callback.onError(e);
            }
        });
    }
}
