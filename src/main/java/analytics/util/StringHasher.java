/*
 * Computes 32-bit FNV-1a hashes of strings, either as a signed int or reinterpreted as an unsigned
 * long, and SHA-256 digests rendered as lowercase hex. hashToLong builds on fnv1aHash, while
 * sha256Hex stands alone and logs through DeepLink when the digest cannot be created. Two public
 * char-array constants are also exposed for shared use.
 */
package analytics.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import logging.DeepLink;

/**
 * Helper for hashing strings with the Fowler/Noll/Vo-1a (FNV-1a) and SHA-256 algorithms.
 */
public final class StringHasher {

    /**
     * Generates a hash from an input string by using the Fowler/Noll/Vo-1a (FNV-1a) hash algorithm.
     *
     * @return {@code long} hashed result
     */
    public static long hashToLong(String input) {
        // The int is reinterpreted as unsigned: toHexString prints its two's-complement bits, so
        // -1 becomes "ffffffff" and parses to 4294967295, and "a" hashes to 0xe40c292c, returned
        // as 3826002220. Results range from 0 to 4294967295, and null input gives 0.
        int hashResult = fnv1aHash(input);
        String hashString = Integer.toHexString(hashResult);
        return Long.parseLong(hashString, 16);
    }

    /**
     * Generates a hash from an input string by using the Fowler/Noll/Vo-1a (FNV-1a) hash algorithm.
     *
     * @param input {@code String} to be hashed
     * @return {@code int} hashed result
     */
    public static int fnv1aHash(final String input) {
        if (input == null) {
            return 0;
        }
        // Empty or whitespace-only input starts from 0 instead of the offset basis 0x811c9dc5, so
        // an empty string hashes to 0, the same as null. Input with any non-blank character starts
        // from the basis.
        int hashedVal = (input.trim().isEmpty()) ? 0 : 0x811c9dc5;
        final int prime = 0x01000193;
        // getBytes() uses the platform default charset, so non-ASCII text can hash differently
        // where that default differs.
        byte[] bytes = input.getBytes();

        for (byte aByte : bytes) {
            // Masking with 0xFF feeds each byte in as 0..255 rather than sign-extended. XOR comes
            // before the multiply, and the multiply wraps modulo 2^32. For "a": 0x811c9dc5 ^ 0x61
            // = 0x811c9da4, and multiplying that by 0x01000193 gives 0xe40c292c.
            hashedVal ^= aByte & 0xFF;
            hashedVal *= prime;
        }

        return hashedVal;
    }

    /**
     * Hex digits
     */
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e',
            'f'
    };
    public static final char[] HEX_BYTE_TABLE = {
            '0', '0', '0', '1', '0', '2', '0', '3', '0', '4', '0', '5', '0', '6', '0', '7', '0', '8', '0', '9', '0', 'A', '0', 'B', '0', 'C', '0', 'D', '0', 'E', '0', 'F',
            '1', '0', '1', '1', '1', '2', '1', '3', '1', '4', '1', '5', '1', '6', '1', '7', '1', '8', '1', '9', '1', 'A', '1', 'B', '1', 'C', '1', 'D', '1', 'E', '1', 'F',
            '2', '0', '2', '1', '2', '2', '2', '3', '2', '4', '2', '5', '2', '6', '2', '7', '2', '8', '2', '9', '2', 'A', '2', 'B', '2', 'C', '2', 'D', '2', 'E', '2', 'F',
            '3', '0', '3', '1', '3', '2', '3', '3', '3', '4', '3', '5', '3', '6', '3', '7', '3', '8', '3', '9', '3', 'A', '3', 'B', '3', 'C', '3', 'D', '3', 'E', '3', 'F',
            '4', '0', '4', '1', '4', '2', '4', '3', '4', '4', '4', '5', '4', '6', '4', '7', '4', '8', '4', '9', '4', 'A', '4', 'B', '4', 'C', '4', 'D', '4', 'E', '4', 'F',
            '5', '0', '5', '1', '5', '2', '5', '3', '5', '4', '5', '5', '5', '6', '5', '7', '5', '8', '5', '9', '5', 'A', '5', 'B', '5', 'C', '5', 'D', '5', 'E', '5', 'F',
            '6', '0', '6', '1', '6', '2', '6', '3', '6', '4', '6', '5', '6', '6', '6', '7', '6', '8', '6', '9', '6', 'A', '6', 'B', '6', 'C', '6', 'D', '6', 'E', '6', 'F',
            '7', '0', '7', '1', '7', '2', '7', '3', '7', '4', '7', '5', '7', '6', '7', '7', '7', '8', '7', '9', '7', 'A', '7', 'B', '7', 'C', '7', 'D', '7', 'E', '7', 'F',
            '8', '0', '8', '1', '8', '2', '8', '3', '8', '4', '8', '5', '8', '6', '8', '7', '8', '8', '8', '9', '8', 'A', '8', 'B', '8', 'C', '8', 'D', '8', 'E', '8', 'F',
            '9', '0', '9', '1', '9', '2', '9', '3', '9', '4', '9', '5', '9', '6', '9', '7', '9', '8', '9', '9', '9', 'A', '9', 'B', '9', 'C', '9', 'D', '9', 'E', '9', 'F',
            'A', '0', 'A', '1', 'A', '2', 'A', '3', 'A', '4', 'A', '5', 'A', '6', 'A', '7', 'A', '8', 'A', '9', 'A', 'A', 'A', 'B', 'A', 'C', 'A', 'D', 'A', 'E', 'A', 'F',
            'B', '0', 'B', '1', 'B', '2', 'B', '3', 'B', '4', 'B', '5', 'B', '6', 'B', '7', 'B', '8', 'B', '9', 'B', 'A', 'B', 'B', 'B', 'C', 'B', 'D', 'B', 'E', 'B', 'F',
            'C', '0', 'C', '1', 'C', '2', 'C', '3', 'C', '4', 'C', '5', 'C', '6', 'C', '7', 'C', '8', 'C', '9', 'C', 'A', 'C', 'B', 'C', 'C', 'C', 'D', 'C', 'E', 'C', 'F',
            'D', '0', 'D', '1', 'D', '2', 'D', '3', 'D', '4', 'D', '5', 'D', '6', 'D', '7', 'D', '8', 'D', '9', 'D', 'A', 'D', 'B', 'D', 'C', 'D', 'D', 'D', 'E', 'D', 'F',
            'E', '0', 'E', '1', 'E', '2', 'E', '3', 'E', '4', 'E', '5', 'E', '6', 'E', '7', 'E', '8', 'E', '9', 'E', 'A', 'E', 'B', 'E', 'C', 'E', 'D', 'E', 'E', 'E', 'F',
            'F', '0', 'F', '1', 'F', '2', 'F', '3', 'F', '4', 'F', '5', 'F', '6', 'F', '7', 'F', '8', 'F', '9', 'F', 'A', 'F', 'B', 'F', 'C', 'F', 'D', 'F', 'E', 'F', 'F'
    };

    public static String sha256Hex(final String input) {
        // Null and empty input both return null rather than the digest of zero bytes.
        if (input == null || input.isEmpty()) {
            return null;
        }

        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The charset is fixed to UTF-8, unlike in fnv1aHash, so the digest does not depend on
            // the platform default.
            digest.update(input.getBytes(StandardCharsets.UTF_8));
            byte[] rawHash = digest.digest();
            StringBuilder stringBuilder = new StringBuilder();

            for (byte binaryByte : rawHash) {
                // toHexString of the masked byte gives one or two lowercase digits, and the loop
                // pads to two. So 0x0a becomes "0a", and the 32-byte digest always yields 64
                // characters.
                StringBuilder hexByteReverse = new StringBuilder(Integer.toHexString(binaryByte & 0xFF));
                while (hexByteReverse.length() < 2) {
                    hexByteReverse.insert(0, "0");
                }
                stringBuilder.append(hexByteReverse);
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            DeepLink.log("MobileCore", "StringEncoder", "Failed to create sha2 hash " + e);
        }
        return null;
    }
}
