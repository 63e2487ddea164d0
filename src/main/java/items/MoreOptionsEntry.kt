package items

/**
 * One row of a "more options" section: an icon row (MoreOptionsIconItem) or a row with trailing
 * text (MoreOptionsTrailingTextItem).
 */
interface MoreOptionsEntry
