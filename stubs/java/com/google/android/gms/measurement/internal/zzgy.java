// Stand-in for an obfuscated type of Firebase Analytics' measurement library (not served by the
// registry): one of the two handler types that app/measurement2/MeasurementBridge passes on.
package com.google.android.gms.measurement.internal;

public interface zzgy {
}
