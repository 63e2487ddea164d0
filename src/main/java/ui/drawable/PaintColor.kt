package ui.drawable

// Write-only: sets the color of the drawable's paint.
var RoundRectDrawable.color: Int
    get() = error("cannot read from a write-only property")
    set(value) {
        // Unlike cornerRadius, this setter does not call invalidateSelf, so a redraw is needed
        // before the new color shows.
        paint.color = value
    }
