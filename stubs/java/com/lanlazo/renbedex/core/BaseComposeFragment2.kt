// Stand-in for an EXIF helper of the capture SDK under the obfuscated name the SDK's files import
// (the SDK is not served by the registry): offsetTimeKey gives the EXIF OffsetTimeOriginal tag
// (0x9011, text of 7 characters such as "+00:00"), which commons-imaging has no constant for.
package com.lanlazo.renbedex.core

import org.apache.commons.imaging.formats.tiff.constants.TiffDirectoryType
import org.apache.commons.imaging.formats.tiff.taginfos.TagInfo
import org.apache.commons.imaging.formats.tiff.taginfos.TagInfoAscii

object BaseComposeFragment2 {
    private val OFFSET_TIME_ORIGINAL: TagInfo =
        TagInfoAscii("OffsetTimeOriginal", 0x9011, 7, TiffDirectoryType.EXIF_DIRECTORY_EXIF_IFD)

    @JvmStatic
    fun offsetTimeKey(): TagInfo = OFFSET_TIME_ORIGINAL
}
