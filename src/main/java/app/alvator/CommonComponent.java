/*
 * Keeps the SharedContext passed to the constructor, together with a zzsh instance made once per
 * object from zzss.zzb("common").
 */
package app.alvator;

import com.google.android.gms.internal.mlkit_common.zzsh;
import com.google.android.gms.internal.mlkit_common.zzss;

import task.support.SharedContext;

public final class CommonComponent {
    public final SharedContext component;
    public final zzsh logger = zzss.zzb("common");

    public CommonComponent(SharedContext component) {
        this.component = component;
    }


}
