package app.phone;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import ci.g;

import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;

public class RegionLookup {

    public static ECNamedCurveParameterSpec findRegion(String regionCode) {
        g metadata = ih.b_2.d(regionCode);
        if (metadata == null) {
            try {
                // Second lookup when the first finds nothing; an IllegalArgumentException from it
                // means no region and returns null.
                metadata = ih.b_2.e(new ASN1ObjectIdentifier(regionCode));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        if (metadata == null) {
            return null;
        }
        return new ECNamedCurveParameterSpec(regionCode, metadata.d(), metadata.e(), metadata.h(), metadata.f(), metadata.i());
    }
}
