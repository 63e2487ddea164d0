package app.phone;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;

public class NamedCurveLookup {

    public static ECNamedCurveParameterSpec findCurve(String curveName) {
        X9ECParameters parameters = CustomNamedCurves.getByName(curveName);
        if (parameters == null) {
            try {
                // Second lookup when the first finds nothing; an IllegalArgumentException from it
                // means no curve and returns null.
                parameters = CustomNamedCurves.getByOID(new ASN1ObjectIdentifier(curveName));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        if (parameters == null) {
            return null;
        }
        return new ECNamedCurveParameterSpec(curveName, parameters.getCurve(), parameters.getG(), parameters.getN(), parameters.getH(), parameters.getSeed());
    }
}
