package zf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * Picasso under its short names: h() is the shared instance, m(url) starts a load (load(url) under
 * Picasso's name), j(resId) and loadFile(file) load a drawable or a file, b(view) and cancelTag(tag)
 * cancel pending loads, and b_2 builds an instance of its own.
 */
public final class u {

    private final Picasso picasso;

    u(Picasso picasso) {
        this.picasso = picasso;
    }

    public static u h() {
        return new u(Picasso.get());
    }

    public Request m(String url) {
        return new Request(picasso.load(url));
    }

    /** A load of a drawable resource. */
    public Request j(int resId) {
        return new Request(picasso.load(resId));
    }

    public Request loadFile(File file) {
        return new Request(picasso.load(file));
    }

    public void cancelTag(Object tag) {
        picasso.cancelTag(tag);
    }

    public void b(ImageView view) {
        picasso.cancelRequest(view);
    }

    /** Starts a load under Picasso's own name, for callers that go on with its request calls. */
    public RequestCreator load(String url) {
        return picasso.load(url);
    }

    /** A load of a local file, under Picasso's own name. */
    public RequestCreator load(File file) {
        return picasso.load(file);
    }

    /**
     * One image load: p sets the placeholder, n drops it, t transforms the image, e sets the error
     * drawable; j and k load into a view (k with a callback).
     */
    public static final class Request {
        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        public Request p(Drawable placeholder) {
            creator.placeholder(placeholder);
            return this;
        }

        public Request t(Transformation transformation) {
            creator.transform(transformation);
            return this;
        }

        /** The drawable shown when the load fails. */
        public Request e(int errorResId) {
            creator.error(errorResId);
            return this;
        }

        public Request n() {
            creator.noPlaceholder();
            return this;
        }

        public Request tag(Object tag) {
            creator.tag(tag);
            return this;
        }

        public void intoWithCallback(ImageView target, Callback callback) {
            creator.into(target, callback);
        }

        public void j(ImageView target) {
            creator.into(target);
        }

        public void k(ImageView target, Callback callback) {
            creator.into(target, callback);
        }
    }

    public static final class b_2 {
        private final Picasso.Builder builder;

        public b_2(Context context) {
            builder = new Picasso.Builder(context);
        }

        public u a() {
            return new u(builder.build());
        }
    }
}
