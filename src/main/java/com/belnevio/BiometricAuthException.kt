/*
 * Turns a biometric error code and text into a FAILED InMobileException, whose message puts the
 * code's description before the text.
 */
package com.belnevio

import app.model.BiometricErrors

public class BiometricAuthException(
    public val biometricErrorCode: Int,
    public val biometricErrorMessage: CharSequence,
) : InMobileException(
    message = "${BiometricErrors.describeError(biometricErrorCode)}: $biometricErrorMessage",
    code = InMobileException.ErrorCode.FAILED,
)
