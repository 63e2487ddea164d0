/*
 * Converts between signed byte arrays and short or int arrays holding unsigned byte values, in
 * one, two and three dimensions, and compares short arrays for equality. Widening masks with 0xFF
 * so each result lies in 0 to 255; narrowing casts keep only the low 8 bits. Each converter
 * returns a newly allocated array, and every method throws NullPointerException on null input.
 */
package app.util.arrays;

public class ArrayConverter {

    public static byte[] shortsToBytes(short[] shortArray) {
        byte[] byteArray = new byte[shortArray.length];

        for (int i = 0; i < shortArray.length; i++) {
            // Keeps the low 8 bits: 200 becomes -56 and 256 becomes 0.
            byteArray[i] = (byte) shortArray[i];
        }

        return byteArray;
    }

    public static short[] bytesToShorts(byte[] byteArray) {
        short[] shortArray = new short[byteArray.length];

        for (int i = 0; i < byteArray.length; i++) {
            // The mask undoes sign extension: byte -56 becomes 200 rather than -56.
            shortArray[i] = (short) (byteArray[i] & 0xFF);
        }

        return shortArray;
    }

    public static byte[][] shorts2DToBytes(short[][] shortArray) {
        // The outer array must be non-empty and rectangular: sizes come from row 0, and every row
        // is read up to row 0's length.
        byte[][] byteArray = new byte[shortArray.length][shortArray[0].length];

        for (int i = 0; i < shortArray.length; i++) {
            for (int j = 0; j < shortArray[0].length; j++) {
                byteArray[i][j] = (byte) shortArray[i][j];
            }
        }

        return byteArray;
    }

    public static short[][] bytes2DToShorts(byte[][] byteArray) {
        short[][] shortArray = new short[byteArray.length][byteArray[0].length];

        for (int i = 0; i < byteArray.length; i++) {
            for (int j = 0; j < byteArray[0].length; j++) {
                shortArray[i][j] = (short) (byteArray[i][j] & 0xFF);
            }
        }

        return shortArray;
    }

    /**
     * Same rule in three dimensions: every level is sized from its element 0.
     */
    public static byte[][][] shorts3DToBytes(short[][][] shortArray) {
        byte[][][] byteArray = new byte[shortArray.length][shortArray[0].length][shortArray[0][0].length];

        for (int i = 0; i < shortArray.length; i++) {
            for (int j = 0; j < shortArray[0].length; j++) {
                for (int k = 0; k < shortArray[0][0].length; k++) {
                    byteArray[i][j][k] = (byte) shortArray[i][j][k];
                }
            }
        }

        return byteArray;
    }

    public static short[][][] bytes3DToShorts(byte[][][] byteArray) {
        short[][][] shortArray = new short[byteArray.length][byteArray[0].length][byteArray[0][0].length];

        for (int i = 0; i < byteArray.length; i++) {
            for (int j = 0; j < byteArray[0].length; j++) {
                for (int k = 0; k < byteArray[0][0].length; k++) {
                    shortArray[i][j][k] = (short) (byteArray[i][j][k] & 0xFF);
                }
            }
        }

        return shortArray;
    }

    public static int[] bytesToInts(byte[] byteArray) {
        int[] intArray = new int[byteArray.length];

        for (int i = 0; i < byteArray.length; i++) {
            // Masked as in bytesToShorts, so results run from 0 to 255 and are never negative.
            intArray[i] = (int) (byteArray[i] & 0xFF);
        }

        return intArray;
    }

    public static byte[] intsToBytes(int[] intArray) {
        byte[] byteArray = new byte[intArray.length];

        for (int i = 0; i < intArray.length; i++) {
            // Values outside -128 to 255 lose their high bits; for example 300 becomes 44.
            byteArray[i] = (byte) intArray[i];
        }

        return byteArray;
    }

    public static boolean areEqual1D(short[] array1, short[] array2) {
        if (array1.length != array2.length) { return false; }

        boolean equal = true;

        // Non-short-circuit &: every index is compared even after a mismatch; {1,2,3} against
        // {1,5,3} turns false at index 1 and stays false.
        for (int i = array1.length - 1; i >= 0; i--) {
            equal = equal & array1[i] == array2[i];
        }

        return equal;
    }

    /**
     * Compares outer lengths here and row lengths in areEqual1D, so ragged arrays are compared row
     * by row.
     */
    public static boolean areEqual2D(short[][] array1, short[][] array2) {
        if (array1.length != array2.length) { return false; }

        boolean equal = true;

        for (int i = array1.length - 1; i >= 0; i--) {
            equal = equal & areEqual1D(array1[i], array2[i]);
        }

        return equal;
    }

    public static boolean areEqual3D(short[][][] array1, short[][][] array2) {
        if (array1.length != array2.length) { return false; }

        boolean equal = true;

        for (int i = array1.length - 1; i >= 0; i--) {
            equal = equal & areEqual2D(array1[i], array2[i]);
        }

        return equal;
    }

}
