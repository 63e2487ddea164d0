// Stand-in for an obfuscated class of Firebase Analytics' measurement library (not served by the
// registry): the object that app/measurement2/MeasurementBridge forwards to. With no analytics
// here, every call is ignored: queries answer 0, null or an empty list or map.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzgy;
import com.google.android.gms.measurement.internal.zzgz;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class zzee {
    public int zza(String str) {
        return 0;
    }

    public long zzb() {
        return 0L;
    }

    public Object zzh(int i) {
        return null;
    }

    public String zzl() {
        return null;
    }

    public String zzm() {
        return null;
    }

    public String zzn() {
        return null;
    }

    public String zzo() {
        return null;
    }

    public List zzp(String str, String str2) {
        return Collections.emptyList();
    }

    public Map zzq(String str, String str2, boolean z) {
        return Collections.emptyMap();
    }

    public void zzu(String str) {
    }

    public void zzv(String str, String str2, Bundle bundle) {
    }

    public void zzw(String str) {
    }

    public void zzy(String str, String str2, Bundle bundle) {
    }

    public void zzz(String str, String str2, Bundle bundle, long j) {
    }

    public void zzB(zzgz zzgz) {
    }

    public void zzD(Bundle bundle) {
    }

    public void zzJ(zzgy zzgy) {
    }

    public void zzO(zzgz zzgz) {
    }
}
