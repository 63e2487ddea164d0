package zf;

import com.squareup.picasso.Callback;

/**
 * Picasso's load callback under its short name: a receives the failure that Picasso reports
 * through onError.
 */
public interface e extends Callback {
    void a(Exception e);

    @Override
    default void onError(Exception e) {
        a(e);
    }
}
