package com.lanlazo.renbedex.controller.iad.checker;

import app.proto.XorDecoder;

/**
 * Decodes a fixed byte array into lines on the first get and caches them. Later calls only index
 * the cache, and an index outside the table throws.
 */
public class StringTable {
    public static String[] cache;

    public static String get(int i) {
        if (cache == null) cache = new XorDecoder(586819323).decodeLines(new byte[]{
                -44, -8, 45, 107, -15, -93, 56, 53, -94, -21, 114, 49, -90, -81, 33, 110, -27, -20,
                112, 32, -78, -16, 107, 100, -20, -81, 39, 115, -19, -71
        });
        return cache[i];
    }
}
