package app.concurrency;

import android.content.Context;

import androidx.annotation.NonNull;

import zf.u;

public class ApiClientProvider {
    public static u client;

    /**
     * Built once and cached. The application context is used, so the caller's context is not
     * retained.
     */
    public static u getClient(@NonNull Context context) {
        if (client == null) {
             client = new u.b_2(context.getApplicationContext()).a();
        }
        return client;
    }

}
