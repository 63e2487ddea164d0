// Stand-in for an obfuscated class of ML Kit's common library (not served by the registry): gives
// out the logger for a tag (zzb), one per tag.
package com.google.android.gms.internal.mlkit_common;

import java.util.HashMap;
import java.util.Map;

public final class zzss {
    private static final Map<String, zzsh> LOGGERS = new HashMap<>();

    private zzss() {
    }

    public static synchronized zzsh zzb(String tag) {
        zzsh logger = LOGGERS.get(tag);
        if (logger == null) {
            logger = new zzsh(tag);
            LOGGERS.put(tag, logger);
        }
        return logger;
    }
}
