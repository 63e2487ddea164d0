package app.crypto;

// Maps a bit count to a length: 80 up to 1024 bits, then 96 plus 16 for each further 1024 bits.

public class SizeEstimator {
    static public int estimateLength(int bits) {
        // E.g. 2048 gives 96+16=112; 2049 gives 96+32=128; 1025 gives 112.
        if (bits <= 1024)
            return 80;
        else
            return ((bits - 1) / 1024) * 16 + 96;
    }
}
