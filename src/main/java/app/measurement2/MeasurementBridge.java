/*
 * Adapts a zzee to the zzie interface by delegation: every overridden method passes its arguments
 * unchanged to one zzee method and returns that result as is. The target names do not match the
 * interface names (zzg calls zzh, zzw calls zzJ), so each pairing must be checked method by
 * method. The bridge holds no state beyond the proxy field and adds no checks, so behaviour on
 * null arguments is whatever zzee does.
 */
package app.measurement2;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzgy;
import com.google.android.gms.measurement.internal.zzgz;
import com.google.android.gms.measurement.internal.zzie;

import java.util.List;
import java.util.Map;

/**
 * Forwards calls made on {@link zzie} to the wrapped {@link zzee} instance.
 */
public final class MeasurementBridge implements zzie {

    /**
     * Set once by the constructor; every method below calls into it.
     */
    public final zzee proxy;

    public MeasurementBridge(zzee proxy) {
        this.proxy = proxy;
    }

    @Override
    public final int zza(String str) {
        return this.proxy.zza(str);
    }

    @Override
    public final long zzb() {
        return this.proxy.zzb();
    }

    @Override
    @Nullable
    public final Object zzg(int i) {
        // The names shift here: zzg forwards to zzh, and the interface's zzh below forwards to
        // zzl.
        return this.proxy.zzh(i);
    }

    @Override
    @Nullable
    public final String zzh() {
        return this.proxy.zzl();
    }

    @Override
    @Nullable
    public final String zzi() {
        return this.proxy.zzm();
    }

    @Override
    @Nullable
    public final String zzj() {
        return this.proxy.zzn();
    }

    @Override
    @Nullable
    public final String zzk() {
        return this.proxy.zzo();
    }

    @Override
    public final List zzm(@Nullable String str, @Nullable String str2) {
        return this.proxy.zzp(str, str2);
    }

    @Override
    public final Map zzo(@Nullable String str, @Nullable String str2, boolean z) {
        return this.proxy.zzq(str, str2, z);
    }

    @Override
    public final void zzp(String str) {
        this.proxy.zzu(str);
    }

    @Override
    public final void zzq(String str, @Nullable String str2, @Nullable Bundle bundle) {
        this.proxy.zzv(str, str2, bundle);
    }

    @Override
    public final void zzr(String str) {
        this.proxy.zzw(str);
    }

    @Override
    public final void zzs(String str, String str2, Bundle bundle) {
        this.proxy.zzy(str, str2, bundle);
    }

    @Override
    public final void zzt(String str, String str2, Bundle bundle, long j) {
        // Only method that also forwards a long argument, passed through to zzz.
        this.proxy.zzz(str, str2, bundle, j);
    }

    @Override
    public final void zzu(zzgz zzgz) {
        this.proxy.zzB(zzgz);
    }

    @Override
    public final void zzv(Bundle bundle) {
        this.proxy.zzD(bundle);
    }

    @Override
    public final void zzw(zzgy zzgy) {
        this.proxy.zzJ(zzgy);
    }

    @Override
    public final void zzx(zzgz zzgz) {
        this.proxy.zzO(zzgz);
    }
}
