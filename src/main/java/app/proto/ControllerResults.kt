package app.proto

/** The result of analysing one frame, under the name the analyzers return it by: [ActionResult]. */
typealias ControllerResult = ActionResult

/** A barcode frame's result: [BarcodeResult]. */
typealias BarcodeControllerResult = BarcodeResult

/** A document frame's result: [DocumentResult]. */
typealias DocumentControllerResult = DocumentResult
