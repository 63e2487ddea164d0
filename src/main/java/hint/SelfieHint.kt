package hint

/** The selfie capture screen's hint: the face action that the selfie view model reads from the capture SDK. */
typealias SelfieHint = selfie.FaceAction
