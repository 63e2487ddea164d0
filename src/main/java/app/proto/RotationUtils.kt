package app.proto

object RotationUtils {
    /**
     * Computes the orientation in degrees: 180 when [isRotatedBy180], plus 90 when
     * [usePortraitOrientation].
     *
     * @return an angle with valid values: `0, 90, 180, and 270`.
     */
    fun orientationDegrees(
        isRotatedBy180: Boolean,
        usePortraitOrientation: Boolean
    ): Int =
        (if (isRotatedBy180) 180 else 0) +
            (if (usePortraitOrientation) 90 else 0)

    /**
     * The camera is treated as upside down when rotated by 180 degrees or more.
     * @param cameraDegrees
     */
    fun isUpsideDown(
        cameraDegrees: Int
    ): Boolean = cameraDegrees >= 180

    /**
     * Rotates the four corners in place by [rotationDegrees] (90, 180 or 270) within an image of
     * [width] by [height]; other values leave the corners unchanged.
     */
    fun rotateCorners(
        fourCorners: Array<IntArray>,
        rotationDegrees: Int,
        width: Int,
        height: Int
    ): Array<IntArray> {

        if (rotationDegrees == 90) {
            // Needs at least four corners, each with x at index 0 and y at index 1. Only the first
            // four are rotated. Example in 640x480: (100, 50) becomes (430, 100).
            for (i in 0..3) {
                fourCorners[i] = intArrayOf(
                    /*x = */height - fourCorners[i][1],
                    /*y = */fourCorners[i][0]
                )
            }
        } else if (rotationDegrees == 180) {
            // Mirrors through both axes, e.g. (100, 50) in 640x480 becomes (540, 430).
            for (i in 0..3) {
                fourCorners[i] = intArrayOf(
                    /*x = */width - fourCorners[i][0],
                    /*y = */height - fourCorners[i][1]
                )
            }

        } else if (rotationDegrees == 270) {
            // Example in 640x480: (100, 50) becomes (50, 540).
            for (i in 0..3) {
                fourCorners[i] = intArrayOf(
                    /*x = */fourCorners[i][1],
                    /*y = */width - fourCorners[i][0]
                )
            }
        }

        // The same array is returned, modified in place.
        return fourCorners
    }
}
