/*
 * Extension functions resolve capture settings for a RenbeDexSettings.Analysis by use case, each
 * preferring the instance's own value and falling back to fixed per-use-case defaults. getQuality
 * uses analysisFor's quality as its fallback, and isFaceAutoCapture feeds both the face quality
 * rule and the capture-limit rule.
 */
package app.renbedex

import com.lanlazo.renbedex.core.RenbeDexSettings

public val defaultLevel: RenbeDexSettings.Analysis.b_2 = RenbeDexSettings.Analysis.b_2.HIGH

public fun RenbeDexSettings.Analysis.Companion.analysisFor(useCase: RenbeDexSettings.b_2): RenbeDexSettings.Analysis {
	// FACE gets 95, the two cheque sides get 30, and every other use case gets 90.
	val quality = when {
		useCase == RenbeDexSettings.b_2.FACE -> 95
		useCase == RenbeDexSettings.b_2.CHECK_FRONT || useCase == RenbeDexSettings.b_2.CHECK_BACK -> 30
		else -> 90
	}
	val newAnalysis = RenbeDexSettings.Analysis()
	newAnalysis.g(quality)
	return newAnalysis
}

public fun RenbeDexSettings.Analysis.defaultSize(): RenbeDexSettings.Analysis.a_2 {
	return RenbeDexSettings.Analysis.a_2.SMALL
}

public fun RenbeDexSettings.Analysis.getQuality(useCase: RenbeDexSettings.b_2): Int {
	val quality: Int? = e()
	// Because defaultSize returns SMALL, a FACE capture with auto-capture on gets 70.
	if (useCase == RenbeDexSettings.b_2.FACE && isFaceAutoCapture(useCase)) {
		return when {
			defaultSize() == RenbeDexSettings.Analysis.a_2.SMALL -> 70
			else -> 100
		}
	}
	// Values below 50 are only accepted for cheque captures
	return when {
		// Example: a stored 40 stays for CHECK_FRONT but falls back for FACE, and a null or 101
		// falls back for every use case.
		quality == null || quality !in 0..100 || ((quality in 0..49) && (useCase != RenbeDexSettings.b_2.CHECK_FRONT && useCase != RenbeDexSettings.b_2.CHECK_BACK)) ->
			RenbeDexSettings.Analysis.analysisFor(useCase).e()!!
		else -> quality
	}
}

public fun RenbeDexSettings.Analysis.getCaptureLimit(useCase: RenbeDexSettings.b_2): Int {
	val limit: Int? = d()
	// With no positive d(), FACE without auto-capture and BARCODE get 0, while every other case,
	// including CHECK_FRONT, gets 1000.
	return when {
		(limit != null && limit > 0) -> limit
		(useCase != RenbeDexSettings.b_2.FACE || !isFaceAutoCapture(useCase)) &&
				(useCase == RenbeDexSettings.b_2.FACE || useCase == RenbeDexSettings.b_2.BARCODE) ->
			0
		else -> 1000
	}
}

public fun RenbeDexSettings.Analysis.getAnalysisMode(useCase: RenbeDexSettings.b_2): RenbeDexSettings.Analysis.b_2 {
	// These four use cases always get NONE; the others use f(), or HIGH when f() is null.
	if(useCase == RenbeDexSettings.b_2.FACE || useCase == RenbeDexSettings.b_2.CHECK_FRONT
		|| useCase == RenbeDexSettings.b_2.CHECK_BACK || useCase == RenbeDexSettings.b_2.BARCODE) {
		return RenbeDexSettings.Analysis.b_2.NONE
	}
	return f() ?: defaultLevel
}

public fun RenbeDexSettings.Analysis.isAutoTrigger(useCase: RenbeDexSettings.b_2): Boolean {
	// True only when the value read for the use case is non-null and not MANUAL; use cases other
	// than FACE and BARCODE read the document trigger.
	return when (useCase) {
		RenbeDexSettings.b_2.FACE -> {
			(b.c() != null) && (b.c() != RenbeDexSettings.Analysis.Face.a_2.MANUAL)
		}
		RenbeDexSettings.b_2.BARCODE -> {
			(c.d() != null) && (c.d() != RenbeDexSettings.Analysis.Barcode.Trigger.MANUAL)
		}
		else -> {
			(a.g() != null) && (a.g() != RenbeDexSettings.Analysis.Document.Trigger.MANUAL)
		}
	}
}

public fun RenbeDexSettings.Analysis.isFaceAutoCapture(useCase: RenbeDexSettings.b_2): Boolean {
	return when {
		useCase != RenbeDexSettings.b_2.FACE -> false
		else -> c() ?: false
	}
}
