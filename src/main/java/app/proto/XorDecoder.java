package app.proto;

import java.nio.charset.StandardCharsets;

public class XorDecoder {
    public final int key;

    public XorDecoder(int key) {
        this.key = key;
    }

    /**
     * XORs each byte with the previous encoded byte and the key byte at the
     * same position modulo 4, then reads the result as UTF-8.
     */
    public String decode(byte[] data) {
        byte[] result = new byte[data.length];
        int key = this.key;
        byte[] keyBytes = new byte[4];
        keyBytes[0] = (byte)(key & 0xFF);
        keyBytes[1] = (byte)((key >> 8) & 0xFF);
        keyBytes[2] = (byte)((key >> 16) & 0xFF);
        keyBytes[3] = (byte)((key >> 24) & 0xFF);

        byte prevEnc = 0;
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte)(data[i] ^ prevEnc ^ keyBytes[i & 3]);
            prevEnc = data[i];
        }

        return new String(result, StandardCharsets.UTF_8);
    }

    public String[] decodeLines(byte[] data) {
        return decode(data).split("\n");
    }
}
