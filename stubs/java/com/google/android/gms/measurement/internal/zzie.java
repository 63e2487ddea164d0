// Stand-in for an obfuscated interface of Firebase Analytics' measurement library (not served by
// the registry): the calls that app/measurement2/MeasurementBridge implements, with its
// signatures.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface zzie {
    int zza(String str);

    long zzb();

    Object zzg(int i);

    String zzh();

    String zzi();

    String zzj();

    String zzk();

    List zzm(String str, String str2);

    Map zzo(String str, String str2, boolean z);

    void zzp(String str);

    void zzq(String str, String str2, Bundle bundle);

    void zzr(String str);

    void zzs(String str, String str2, Bundle bundle);

    void zzt(String str, String str2, Bundle bundle, long j);

    void zzu(zzgz zzgz);

    void zzv(Bundle bundle);

    void zzw(zzgy zzgy);

    void zzx(zzgz zzgz);
}
