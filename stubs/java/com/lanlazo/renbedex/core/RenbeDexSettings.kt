// Stand-in for the capture SDK's RenbeDexSettings (the SDK is not served by the registry): the
// settings a capture is started with: its use case (b_2; the callers also name it UseCase,
// CaptureMode, product and captureType) and licence, what the analyzers look for (d_3, also named
// analysis: a document, b face, c barcode), the camera (c, also named camera), the workflow screens'
// own settings, NFC reading and the MiBi (session data) upload timing. Both the readable names and
// the SDK's short obfuscated accessors that the app calls are given; each pair reads and writes the
// same value. The settings serialize with kotlinx.serialization, as a workflow step carries them.
package com.lanlazo.renbedex.core

import com.lanlazo.renbedex.document.DocumentAnalysisSettings
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class RenbeDexSettings(
    val useCase: b_2,
    val license: String
) {
    val d_3: Analysis = Analysis()
    val c: Camera = Camera()
    val workflow: Workflow = Workflow()
    val nfc: Nfc = Nfc()
    val mrzHolder: MrzHolder = MrzHolder()
    val mibiConfig: MibiConfig = MibiConfig()

    val analysis: Analysis
        get() = d_3

    val camera: Camera
        get() = c

    val captureMode: b_2
        get() = useCase

    val product: b_2
        get() = useCase

    fun captureType(): b_2 = useCase

    /** The document analysis settings, seen through DocumentAnalysisSettings. */
    val documentSettings: DocumentAnalysisSettings
        get() = DocumentAnalysisSettings(d_3.a)

    /** Face, cheques and barcode are not analysed for document content (NONE); others use the set mode, HIGH when unset. */
    fun analysisMode(): Analysis.b_2 = when (useCase) {
        b_2.FACE, b_2.CHECK_FRONT, b_2.CHECK_BACK, b_2.BARCODE -> Analysis.b_2.NONE
        else -> d_3.f() ?: Analysis.b_2.HIGH
    }

    /** What is captured. */
    @Serializable
    enum class b_2 : UseCase, CaptureMode {
        FACE,
        BARCODE,
        CHECK_FRONT,
        CHECK_BACK,
        ID_FRONT,
        ID_BACK,
        PASSPORT,
        GENERIC_DOCUMENT,
        NFC,
        VOICE
    }

    /** The use case under its readable name: each value is the b_2 of that name. */
    interface UseCase {
        companion object {
            @JvmField val FACE = b_2.FACE
            @JvmField val BARCODE = b_2.BARCODE
            @JvmField val CHECK_FRONT = b_2.CHECK_FRONT
            @JvmField val CHECK_BACK = b_2.CHECK_BACK
            @JvmField val ID_FRONT = b_2.ID_FRONT
            @JvmField val ID_BACK = b_2.ID_BACK
            @JvmField val PASSPORT = b_2.PASSPORT
            @JvmField val GENERIC_DOCUMENT = b_2.GENERIC_DOCUMENT
            @JvmField val NFC = b_2.NFC
            @JvmField val VOICE = b_2.VOICE
        }
    }

    /** The use case under the name the workflow screens use: each value is the b_2 of that name. */
    interface CaptureMode {
        companion object {
            @JvmField val FACE = b_2.FACE
            @JvmField val BARCODE = b_2.BARCODE
            @JvmField val CHECK_FRONT = b_2.CHECK_FRONT
            @JvmField val CHECK_BACK = b_2.CHECK_BACK
            @JvmField val ID_FRONT = b_2.ID_FRONT
            @JvmField val ID_BACK = b_2.ID_BACK
            @JvmField val PASSPORT = b_2.PASSPORT
            @JvmField val GENERIC_DOCUMENT = b_2.GENERIC_DOCUMENT
            @JvmField val NFC = b_2.NFC
            @JvmField val VOICE = b_2.VOICE
        }
    }

    /**
     * What the analyzers look for: a (document), b (face), c (barcode); c() whether face capture is
     * automatic, d() the capture limit, e() and g() the JPEG quality, f() the document analysis mode.
     */
    @Serializable
    class Analysis {
        val a: Document = Document()
        val b: Face = Face()
        val c: Barcode = Barcode()

        private var faceAutoCapture: Boolean? = null
        private var captureLimit: Int? = null
        private var quality: Int? = null
        private var mode: b_2? = null

        val document: Document
            get() = a

        val face: Face
            get() = b

        val barcode: Barcode
            get() = c

        fun c(): Boolean? = faceAutoCapture

        fun d(): Int? = captureLimit

        fun e(): Int? = quality

        fun f(): b_2? = mode

        fun g(quality: Int?) {
            this.quality = quality
        }

        /** How thoroughly a document is analysed. */
        @Serializable
        enum class b_2 {
            NONE,
            HIGH
        }

        /** The size of the AI-based RTS payload. */
        @Serializable
        enum class a_2 {
            SMALL,
            LARGE
        }

        @Serializable
        class Face {
            val a: Advanced = Advanced()

            /** When the face is captured; null until set. */
            var trigger: a_2? = null

            val advanced: Advanced
                get() = a

            fun c(): a_2? = trigger

            fun d(trigger: a_2?) {
                this.trigger = trigger
            }

            /** The face capture trigger. a_3 is the type its readable twin [Trigger] has. */
            @Serializable
            enum class a_2 {
                AUTO,
                AUTO_SMILE,
                MANUAL;

                interface a_3
            }

            /** The face capture trigger under its readable name: each value is the a_2 of that name. */
            object Trigger : a_2.a_3 {
                @JvmField val AUTO = a_2.AUTO
                @JvmField val AUTO_SMILE = a_2.AUTO_SMILE
                @JvmField val MANUAL = a_2.MANUAL
            }

            /**
             * Tuning of the face checks. Set with j (retries), k (size limit), l (size minimum),
             * m (angle tolerance), n (offset limit), o (ranked checks), read with c, d, e, f, g, h
             * in the same order, and i (the hold-still delay before capture, in ms). Unset values
             * read as null. The analyzer reads the resolved thresholds by their readable names.
             */
            @Serializable
            class Advanced {
                private var retryCount: Int? = null
                private var sizeLimit: Int? = null
                private var sizeMinimum: Int? = null
                private var angleTolerance: Int? = null
                private var offsetLimit: Int? = null
                private var requiredChecks: List<f>? = null
                private var captureDelay: Int? = null

                /** Least distance, in pixels, between the face and the frame's edges. */
                var minPaddingAmount: Int = 10

                /** Least eyes-open confidence, on a 0..1000 scale. */
                var minEyeOpenConfidence: Int = 500

                /** Least smile confidence, on a 0..1000 scale. */
                var minSmileConfidence: Int = 500

                /** Least face width as a share of the frame's width, 0..1000 (the size minimum; 500 when unset). */
                val minFillAmount: Int
                    get() = sizeMinimum?.takeIf { it in 0..1000 } ?: 500

                /** Largest head angle, in degrees (the angle tolerance; 25 when unset). */
                val maxAngle: Int
                    get() = angleTolerance?.takeIf { it in 0..90 } ?: 25

                fun c(): Int? = retryCount
                fun d(): Int? = sizeLimit
                fun e(): Int? = sizeMinimum
                fun f(): Int? = angleTolerance
                fun g(): Int? = offsetLimit
                fun h(): List<f>? = requiredChecks
                fun i(): Int? = captureDelay

                fun j(value: Int?) {
                    retryCount = value
                }

                fun k(value: Int?) {
                    sizeLimit = value
                }

                fun l(value: Int?) {
                    sizeMinimum = value
                }

                fun m(value: Int?) {
                    angleTolerance = value
                }

                fun n(value: Int?) {
                    offsetLimit = value
                }

                fun o(value: List<f>?) {
                    requiredChecks = value
                }
            }
        }

        @Serializable
        class Document {
            val a: Advanced = Advanced()

            var trigger: Trigger? = null
            var extractionRequirement: ExtractionRequirement? = null
            var barcodeExtractionRequirement: ExtractionRequirement? = null
            var prioritizeExtraction: Boolean? = null
            var enhancedManual: Boolean? = null
            var redactOptionalData: Boolean? = null
            var orientation: Int? = null

            fun g(): Trigger? = trigger

            @Serializable
            enum class Trigger {
                AUTO,
                MANUAL
            }

            @Serializable
            enum class ExtractionRequirement {
                NONE,
                OPTIONAL,
                REQUIRED
            }

            /** The document type looked for and the ranked document checks. */
            @Serializable
            class Advanced {
                var docType: DocType? = null
                var iqaChecks: List<com.lanlazo.renbedex.core.d>? = null
            }

            /** A document type; d() whether it carries an MRZ. */
            @Serializable
            enum class DocType(private val hasMrz: Boolean) {
                PASSPORT(true),
                ID_CARD(true),
                DRIVERS_LICENSE(false),
                CHECK(false),
                GENERIC(false);

                fun d(): Boolean = hasMrz
            }
        }

        @Serializable
        class Barcode {
            var trigger: Trigger? = null
            var type: Int? = null
            var orientation: Int? = null

            fun d(): Trigger? = trigger

            @Serializable
            enum class Trigger {
                AUTO,
                MANUAL
            }
        }

        companion object
    }

    /**
     * The camera: g sets the torch (b_2, also named TorchMode), f which camera, b the video
     * recording (also named videoRecord), advanced the frame injection.
     */
    @Serializable
    class Camera {
        var torchMode: b_2 = b_2.OFF
        var cameraSelection: a_2? = null
        var autoFocus: Boolean? = null
        val b: VideoRecord = VideoRecord()
        val advanced: Advanced = Advanced()

        val videoRecord: VideoRecord
            get() = b

        fun g(torchMode: b_2) {
            this.torchMode = torchMode
        }

        fun f(cameraSelection: a_2?) {
            this.cameraSelection = cameraSelection
        }

        @Serializable
        enum class b_2 {
            ON,
            OFF
        }

        /** The torch mode under its readable name: each value is the b_2 of that name. */
        object TorchMode {
            @JvmField val ON = b_2.ON
            @JvmField val OFF = b_2.OFF
        }

        @Serializable
        enum class a_2 {
            FACE_FRONT_CAMERA
        }

        /** i sets whether a video is recorded along with the capture. */
        @Serializable
        class VideoRecord {
            var recordingEnabled: Boolean = false

            fun i(enabled: Boolean) {
                recordingEnabled = enabled
            }
        }

        @Serializable
        class Advanced {
            /** Frames drawn from a raw JPEG resource in place of the camera; not serialized. */
            @Transient
            var frameInjection: FrameInjection? = null

            /**
             * d is the raw resource of the JPEG, c the camera info to report (null: made from the
             * image), e the rotation in degrees.
             */
            class FrameInjection @JvmOverloads constructor(
                private val rawResourceId: Int,
                private val cameraInfo: RenbeDexCameraInfo? = null,
                private val rotationDegrees: Int = 0
            ) {
                fun d(): Int = rawResourceId
                fun c(): RenbeDexCameraInfo? = cameraInfo
                fun e(): Int = rotationDegrees
            }
        }
    }

    /**
     * The workflow screens: per-screen settings as JSON keyed by the screen's navigation label
     * (getFragmentSettings, get, getSettings and settingsFor all read them), recording, the
     * orientation to use (d) and whether document auto capture is on (e).
     */
    @Serializable
    class Workflow {
        val fragmentSettings: MutableMap<String, String> = mutableMapOf()
        var recording: Boolean? = null
        var orientation: Int? = null
        var autoCapture: Boolean? = null
        val mibiSettings: MibiSettings = MibiSettings()

        fun getFragmentSettings(label: String): String? = fragmentSettings[label]

        fun get(label: String): String? = fragmentSettings[label]

        fun getSettings(label: String): String? = fragmentSettings[label]

        fun settingsFor(label: String): String? = fragmentSettings[label]

        fun d(): Int? = orientation

        fun e(): Boolean? = autoCapture
    }

    /** When the session data may next be uploaded; resetTimerBetweenUploads starts the wait anew. */
    @Serializable
    class MibiSettings {
        var nextUploadAtMillis: Long = 0L

        fun resetTimerBetweenUploads(intervalMillis: Long) {
            nextUploadAtMillis = System.currentTimeMillis() + intervalMillis
        }
    }

    @Serializable
    class MibiConfig {
        var timeBetweenMibi: Long = 60_000L
    }

    /** NFC reading: the MRZ keying the chip (mrz) and the document type read. */
    @Serializable
    class Nfc {
        var mrz: String? = null
        val advanced: Advanced = Advanced()

        @Serializable
        class Advanced {
            var docType: DocType? = null

            @Serializable
            enum class DocType {
                PASSPORT,
                ID,
                EU_DL
            }
        }
    }

    /** The MRZ an earlier workflow step read, handed on to an NFC step. */
    @Serializable
    class MrzHolder {
        var mrz: Mrz? = null
    }
}
