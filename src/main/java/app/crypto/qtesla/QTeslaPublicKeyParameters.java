/*
 * Holds qTESLA public key bytes for one security category. The constructor rejects any length
 * other than QTeslaSecurityCategories.getPublicKeySize for that category and stores a clone, which
 * getKeyBytes clones again on the way out.
 */
package app.crypto.qtesla;

import org.bouncycastle.util.Arrays;

public final class QTeslaPublicKeyParameters
    extends org.bouncycastle.crypto.params.AsymmetricKeyParameter
{
    public int securityCategory;
    public byte[] keyBytes;

    public QTeslaPublicKeyParameters(
        int securityCategory,
        byte[] keyBytes)
    {
        // Passing false marks this as public key material in AsymmetricKeyParameter.
        super(false);

        if (keyBytes.length != QTeslaSecurityCategories
            .getPublicKeySize(securityCategory))
        {
            throw new IllegalArgumentException("invalid key size for security category");
        }

        this.securityCategory = securityCategory;
        this.keyBytes = Arrays.clone(keyBytes);
    }

    public byte[] getKeyBytes()
    {
        return Arrays.clone(this.keyBytes);
    }

    public int getSecurityCategory()
    {
        return this.securityCategory;
    }
}
