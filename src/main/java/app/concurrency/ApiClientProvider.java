/*
 * Lazily builds one shared Picasso instance from the application context and returns that same
 * instance on every later call.
 */
package app.concurrency;

import android.content.Context;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;

public class ApiClientProvider {
    public static Picasso client;

    public static Picasso getClient(@NonNull Context context) {
        if (client == null) {
             client = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return client;
    }

}
