/*
 * Maps the two supported security category numbers, 5 and 6, to an algorithm name and to public
 * and private key lengths in bytes. Every lookup throws IllegalArgumentException for any other
 * number, so the key parameter classes also reject unknown categories before they check lengths.
 */
package app.crypto.qtesla;

public class QTeslaSecurityCategories
{
    public static String getAlgorithmName(int securityCategory)
    {
        switch (securityCategory)
        {
        case 5:
            return "qTESLA-p-I";
        case 6:
            return "qTESLA-p-III";
        default:
            throw new IllegalArgumentException("unknown security category: " + securityCategory);
        }
    }

    public static int getPublicKeySize(int securityCategory)
    {
        switch (securityCategory)
        {
        case 5:
            // For example, a category 5 public key must be exactly 14880 bytes long.
            return 14880;
        case 6:
            return 38432;
        default:
            throw new IllegalArgumentException("unknown security category: " + securityCategory);
        }
    }

    public static int getPrivateKeySize(int securityCategory)
    {
        switch (securityCategory)
        {
        case 5:
            return 5224;
        case 6:
            return 12392;
        default:
            throw new IllegalArgumentException("unknown security category: " + securityCategory);
        }
    }
}
