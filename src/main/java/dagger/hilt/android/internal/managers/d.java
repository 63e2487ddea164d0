package dagger.hilt.android.internal.managers;

import android.content.Context;

/**
 * BroadcastReceiverComponentManager under its short name: a() is generatedComponent, the
 * application's component found from the receiver's context.
 */
public final class d {
    private d() {}

    public static Object a(Context context) {
        return BroadcastReceiverComponentManager.generatedComponent(context);
    }
}
