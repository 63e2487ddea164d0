// Stand-in for an obfuscated type of Firebase Analytics' measurement library (not served by the
// registry): the other handler type that app/measurement2/MeasurementBridge passes on.
package com.google.android.gms.measurement.internal;

public interface zzgz {
}
