// Stand-in for the chat SDK's object-store upload (the SDK class is not in the project; the SDK is
// not served by any registry), written from upload.UploadTask's call: the file's bytes are PUT to
// <folder><object name>?temp_url_sig=..&temp_url_expires=.. (the temporary URL that the messaging
// service gave), with the storage target's token as "X-Auth-Token" when there is one, on a thread of
// its own; the callback hears the HTTP status on success, or the failure.
package storage;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.core.Callback2;
import app.upload.UploadBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SwiftUploadTask {

    private static final ExecutorService UPLOADS = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "SwiftUpload");
        thread.setDaemon(true);
        return thread;
    });

    private final String folder;
    private final String objectName;
    private final UploadBody queryParams;
    private final String token;
    private final Callback2<Object, Throwable> callback;
    private final byte[] content;
    private final int timeoutMs;

    public SwiftUploadTask(String folder, String objectName, UploadBody queryParams, String token,
                           Callback2<Object, Throwable> callback, byte[] content, int timeoutMs) {
        this.folder = folder;
        this.objectName = objectName;
        this.queryParams = queryParams;
        this.token = token;
        this.callback = callback;
        this.content = content;
        this.timeoutMs = timeoutMs;
    }

    public void execute() {
        UPLOADS.execute(() -> {
            try {
                Request.Builder request = new Request.Builder()
                        .url(folder + objectName + "?temp_url_sig=" + queryParams.url + "&temp_url_expires=" + queryParams.expireTime)
                        .put(RequestBody.create(content, MediaType.parse("application/octet-stream")));
                if (token != null) {
                    request.header("X-Auth-Token", token);
                }
                OkHttpClient client = new OkHttpClient.Builder().callTimeout(timeoutMs, TimeUnit.MILLISECONDS).build();
                try (Response response = client.newCall(request.build()).execute()) {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.code());
                    } else {
                        callback.onError(new IOException("HTTP " + response.code() + " for " + objectName));
                    }
                }
            } catch (Exception e) {
                callback.onError(e);
            }
        });
    }
}
