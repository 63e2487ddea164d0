package app.proto

import android.graphics.Rect
import android.graphics.YuvImage
import androidx.annotation.IntRange
import com.google.protobuf.kotlin.toByteString
import java.io.ByteArrayOutputStream

object CropRegions {

    /**
     * Creates a cropping rectangle to the desired [cropSize] centered around [center].
     *
     * @param center the center of the cropped region.
     * @param cropSize the number of pixels in a side of the square.
     *
     * @return the cropping rectangle.
     */
    fun centerToRect(
        center: Point,
        cropSize: Int
    ): Rect {

        // Integer division makes an odd cropSize give a rect one pixel smaller, e.g. 101 gives a
        // half of 50 and a side of 100.
        val borderSize: Int = cropSize / 2
        // The rect is not clamped, so a center closer than half a crop to an edge yields a rect
        // outside the image.
        return Rect(
            /*left = */  center.x - borderSize,
            /*top = */   center.y - borderSize,
            /*right = */ center.x + borderSize,
            /*bottom = */center.y + borderSize
        )
    }

    /**
     * Creates a cropping rectangle to the desired [cropSize] centered around [center].
     *
     * @param center builder of the center of the cropped region.
     * @param cropSize the number of pixels in a side of the square.
     *
     * @return the cropping rectangle.
     */
    fun centerToRect(
        center: Point.Builder,
        cropSize: Int
    ): Rect = centerToRect(center.build(), cropSize)

    /**
     * Crops the [image] for each [CropRegion] as JPEG files with the given [jpegQuality].
     *
     * @param image the source image.
     * @param cropSize the width and height of the desired crop. This function can only crop square regions.
     * @param jpegQuality the JPEG quality of the output, between 0 and 100.
     *
     * @return a list of [CroppedImage] that describes the resulting JPEGs.
     */
    fun encodeRegions(
        image: YuvImage,
        cropSize: Int,
        @IntRange(from = 0, to = 100) jpegQuality: Int = 100
    ): List<CroppedImage> {
        val width = image.width
        val height = image.height

        // Edge centers sit half a crop from the borders, so edge crops touch the borders. For
        // example, 640x480 with cropSize 200 gives x in {100, 320, 540} and y in {100, 240, 380}.
        val halfSize = cropSize / 2
        val halfWidth = width / 2
        val right = width - halfSize
        val halfHeight = height / 2
        val bottom = height - halfSize

        // mapOf keeps insertion order, so the output order is fixed: center column, then left,
        // then right, each top to bottom.
        return mapOf(
                CropRegion.CENTER_TOP to Point.newBuilder().setX(halfWidth).setY(halfSize),
                CropRegion.CENTER_CENTER to Point.newBuilder().setX(halfWidth).setY(halfHeight),
                CropRegion.CENTER_BOTTOM to Point.newBuilder().setX(halfWidth).setY(bottom),
                CropRegion.LEFT_TOP to Point.newBuilder().setX(halfSize).setY(halfSize),
                CropRegion.LEFT_CENTER to Point.newBuilder().setX(halfSize).setY(halfHeight),
                CropRegion.LEFT_BOTTOM to Point.newBuilder().setX(halfSize).setY(bottom),
                CropRegion.RIGHT_TOP to Point.newBuilder().setX(right).setY(halfSize),
                CropRegion.RIGHT_CENTER to Point.newBuilder().setX(right).setY(halfHeight),
                CropRegion.RIGHT_BOTTOM to Point.newBuilder().setX(right).setY(bottom)
        )
                .mapValues { (_: CropRegion, centerBuilder: Point.Builder) ->
                    centerToRect(centerBuilder, cropSize)
                }
                .map { (region: CropRegion, cropRegion: Rect) ->
                    ByteArrayOutputStream().let { output: ByteArrayOutputStream ->
                        image.compressToJpeg(cropRegion, jpegQuality, output)

                        // The reported size is always cropSize, even when an odd cropSize made the
                        // rect one pixel smaller. The origin is the rect's top-left corner.
                        CroppedImage.newBuilder()
                                .setContent(output.toByteArray().toByteString())
                                .setSize(
                                        ImageSize.newBuilder()
                                                .setWidth(cropSize)
                                                .setHeight(cropSize)
                                )
                                .setOrigin(
                                        Point.newBuilder()
                                                .setX(cropRegion.left)
                                                .setY(cropRegion.top)
                                )
                                .setRegion(region)
                                .build()
                    }
                }
    }
}
