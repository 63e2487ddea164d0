package dg;

import android.content.Context;

import dagger.hilt.android.EntryPointAccessors;

/** Hilt's EntryPointAccessors under short names: a() is fromApplication. */
public final class d {
    private d() {}

    public static <T> T a(Context context, Class<T> entryPoint) {
        return EntryPointAccessors.fromApplication(context, entryPoint);
    }
}
