/*
 * Holds qTESLA private key bytes for one security category. The constructor rejects any length
 * other than QTeslaSecurityCategories.getPrivateKeySize for that category and stores a clone,
 * which getKeyBytes clones again on the way out.
 */
package app.crypto.qtesla;

import org.bouncycastle.util.Arrays;

public final class QTeslaPrivateKeyParameters
    extends org.bouncycastle.crypto.params.AsymmetricKeyParameter
{
    public int securityCategory;
    public byte[] keyBytes;

    public QTeslaPrivateKeyParameters(
        int securityCategory,
        byte[] keyBytes)
    {
        // Passing true marks this as private key material in AsymmetricKeyParameter.
        super(true);

        if (keyBytes.length != QTeslaSecurityCategories
            .getPrivateKeySize(securityCategory))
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
