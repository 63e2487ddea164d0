/*
 * Decides whether the device looks rooted by running four checks and reporting true if any of them
 * flags. The checks use native results from NativeBridge, entries from StringTable, and file
 * existence. The constructor turns debug mode off, which sets the Logger level and the native
 * debug flag. The seed is static, so every instance shares it.
 */
package com.lanlazo.renbedex.controller.iad.checker;

import proto.Logger;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.stream.Collectors;

public class RootChecker {
    public final Context context;
    public boolean debugMode = false;

    // XOR keys
    public static int[] keys = {
            0x0, 0x0, 0x0, 0x0,
            0x0, 0x0, 0x0, 0x0,
            0x0, 0x0
    };

    public RootChecker(Context context) {
        this.context = context;
        setDebugMode(false);
    }

    // XOR + mix key calculation
    public static int mixKey(int seed, int key) {
        // The index is seed & 0x5, so only entries 0, 1, 4 and 5 of keys are ever read.
        return ~(key + seed) ^ keys[seed & 0x5];
    }

    // Get string from the decoded string table
    public final String lookupString(int index) {
        return StringTable.get(index);
    }

    public static int seed = 0;

    public static int nextSeed() {
        // The first call seeds from the negated clock, masked so the value is non-negative. Each
        // call then adds 11 and keeps the sign bit clear.
        if (seed == 0) seed = (int) (-System.currentTimeMillis() & 0x7FF0FFFFL);
        seed = (seed + 0x0B) & 0x7FFFFFFF;
        return seed;
    }

    public static String toFlag(Boolean value) {
        return value ? "1" : "0";
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        Logger.level = debugMode ? 5 : 0;
        NativeBridge.setNativeDebug(debugMode);
    }

    // file existence check
    public boolean hasMarkerFile() {

        String marker = lookupString(1);
        File f = new File(marker);
        return f.exists();

    }

    // main entry
    public boolean runChecks() {
        ArrayList<Boolean> results = new ArrayList<>();

        results.add(hasSuspiciousPath());
        results.add(hasNativeFlag());
        // Negated so that a failed verification counts as a flag.
        results.add(!verifyNative());
        results.add(hasMarkerFile());

        String combinedResult = results.stream().map(RootChecker::toFlag)
                .collect(Collectors.joining());
        Logger.log("SB res: " + combinedResult);
        // For example, results true, false, false, false join to "1000", which contains "1", so
        // this returns true.
        return combinedResult.contains("1");
    }

    // path check
    public boolean hasSuspiciousPath() {
        String testPath = context.getFilesDir().getAbsolutePath();
        int filesCode = NativeBridge.checkPath(testPath);
        int superCode = NativeBridge.checkPath(lookupString(0));
        // Flags only when the second path code is 0, the files directory exists, and the files
        // code is 2 or 13.
        return superCode == 0
                && new File(testPath).exists()
                && (filesCode == 2 || filesCode == 0xD);
    }

    // native flag check
    public boolean hasNativeFlag() {
        return NativeBridge.nativeFlag();
    }

    // native verification
    public boolean verifyNative() {
        Object[] data = new Object[1];
        int seed = nextSeed();
        data[0] = seed;

        int result = NativeBridge.computeValue(data);
        boolean success = (result & 0x40000000) != 0;
        int expected = mixKey(seed, result);

        // Passes only when data[0] equals mixKey(seed, result) and bit 30 is set. Without the
        // library, computeValue returns 1, bit 30 is clear, and this returns false.
        return ((Integer) data[0]) != expected ? false : success;
    }
}
