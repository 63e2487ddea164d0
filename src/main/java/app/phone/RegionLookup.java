package app.phone;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;

public class RegionLookup {

    public static ECNamedCurveParameterSpec findRegion(String regionCode) {
        X9ECParameters metadata = CustomNamedCurves.getByName(regionCode);
        if (metadata == null) {
            try {
                // Second lookup when the first finds nothing; an IllegalArgumentException from it
                // means no region and returns null.
                metadata = CustomNamedCurves.getByOID(new ASN1ObjectIdentifier(regionCode));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        if (metadata == null) {
            return null;
        }
        return new ECNamedCurveParameterSpec(regionCode, metadata.getCurve(), metadata.getG(), metadata.getN(), metadata.getH(), metadata.getSeed());
    }
}
