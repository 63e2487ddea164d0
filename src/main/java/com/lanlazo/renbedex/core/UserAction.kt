package com.lanlazo.renbedex.core

import kotlinx.serialization.Serializable

/**
 * Hints suggesting how the user can adjust the capture to correct a deficiency noted by a RenbeDex
 * analyzer. For example, if the subject is off-angle, the user is told to straighten it.
 */
@Serializable
sealed class UserAction {
    /**
     * Specific user actions associated with the document analyzer.
     */
    @Serializable
    sealed class Document : UserAction() {
        /**
         * Align the subject so that the normal vector is the same as the normal vector of the camera
         */
        @Serializable
        object STRAIGHTEN : Document() {
            /**
             * Putting the enclosing sealed class first keeps this text apart from Face.STRAIGHTEN,
             * which has the same simple name. Here it yields "Document.STRAIGHTEN". Without the
             * override, the object would print its full class name plus an identity hash code.
             */
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }

        /**
         * The subject is too close to the camera, which prevents the autofocus ability from correctly
         * focusing the subject
         */
        @Serializable
        object TOO_CLOSE : Document() {
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }

        /**
         * The subject is too far from the camera, which results in poor resolution
         */
        @Serializable
        object TOO_FAR : Document() {
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }

        /**
         * The environment is too dark, resulting in poor lighting
         */
        @Serializable
        object TOO_DARK : Document() {
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }

        /**
         * The environment is too bright, may be resulting in glare
         */
        @Serializable
        object TOO_BRIGHT : Document() {
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }

        /**
         * The background is not plain enough
         */
        @Serializable
        object USE_PLAIN_BACKGROUND : Document() {
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }

        /**
         * Background is light and may blend in with the edge of the subject.
         */
        @Serializable
        object USE_DARK_BACKGROUND : Document() {
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }

        /**
         * Glare was detected on the subject
         */
        @Serializable
        object REDUCE_GLARE : Document() {
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }

        /**
         * No document was found
         */
        @Serializable
        object NOT_FOUND : Document() {
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }

        /**
         * Hold still analyzer situations can occur if the user moves the camera too fast, or if image
         * blur is detected for another reason.
         */
        @Serializable
        object HOLD_STILL : Document() {
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }

        /**
         * The image analyzed is of the wrong document
         */
        @Serializable
        object WRONG_DOCUMENT : Document() {
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }

        /**
         * The MRZ was not found
         */
        @Serializable
        object MRZ_NOT_FOUND : Document() {
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }

        /**
         * The user should press the manual capture button
         */
        @Serializable
        object PRESS_MANUAL_BUTTON : Document() {
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }
    }

    /**
     * Specific user actions associated with the face analyzer
     */
    @Serializable
    sealed class Face : UserAction() {
        /**
         * Align the subject so that the normal vector is the same as the normal vector of the camera
         */
        @Serializable
        object STRAIGHTEN : Face() {
            /**
             * Yields "Face.STRAIGHTEN". Every nested object repeats this override, so a new action
             * should copy it to keep the "Group.NAME" form.
             */
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }

        /**
         * The subject is too close to the camera, which prevents the autofocus ability from correctly
         * focusing the subject
         */
        @Serializable
        object TOO_CLOSE : Face() {
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }

        /**
         * The subject is too far from the camera, which results in poor resolution
         */
        @Serializable
        object TOO_FAR : Face() {
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }

        /**
         * No face was found
         */
        @Serializable
        object NOT_FOUND : Face() {
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }

        /**
         * Hold still analyzer situations can occur if the user moves the camera too fast, or if image
         * blur is detected for another reason.
         */
        @Serializable
        object HOLD_STILL : Face() {
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }

        /**
         * More than one face was found
         */
        @Serializable
        object MULTIPLE_FACES : Face() {
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }

        @Serializable
        object OPEN_EYES : Face() {
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }

        @Serializable
        object SMILE : Face() {
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }

        @Serializable
        object STOP_SMILE : Face() {
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }

        /**
         * The user should press the manual capture button
         */
        @Serializable
        object PRESS_MANUAL_BUTTON : Face() {
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }
    }

    /**
     * With default settings, kotlinx.serialization writes each subclass under its fully qualified
     * class name. Renaming or moving any of these objects therefore changes their serialized form.
     */
    @Serializable
    sealed class Barcode : UserAction() {
        @Serializable
        object NOT_FOUND : Barcode() {
            /**
             * Yields "Barcode.NOT_FOUND", so it stays distinct from Document.NOT_FOUND and
             * Face.NOT_FOUND in logs and text.
             */
            override fun toString(): String = "${javaClass.superclass.simpleName}.${javaClass.simpleName}"
        }
    }

    /**
     * No user action is needed
     */
    @Serializable
    object NONE : UserAction() {
        /**
         * The superclass here is UserAction itself, so this override skips the prefix and the text
         * is just "NONE".
         */
        override fun toString(): String = javaClass.simpleName
    }
}
