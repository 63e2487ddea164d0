// Stand-in for an obfuscated class of ML Kit's common library (not served by the registry): the
// tagged logger that app/alvator/CommonComponent holds. Nothing is logged through it here.
package com.google.android.gms.internal.mlkit_common;

public final class zzsh {
    private final String tag;

    zzsh(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
