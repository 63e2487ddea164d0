/*
 * Turns flat dotted keys into nested maps and drops null values. buildNestedData walks the input,
 * and putNested descends one map per key segment, so {"a.b":"1","a.c":"2"} becomes {a={b=1,c=2}}.
 */
package analytics2

fun toNested(flat: Map<String, String?>): Map<String, Any?> =
    buildNestedData(flat)


private fun MutableMap<String, Any?>.putNested(oldKey: String, value: Any) {
    val parts = oldKey.split(".")
    var current: MutableMap<String, Any?> = this

    parts.forEachIndexed { index, part ->
        if (index == parts.lastIndex) {
            current[part] = value // leaf gets value
        } else {
            // create child map if missing
            current = current.getOrPut(part) {
                mutableMapOf<String, Any?>()
            } as MutableMap<String, Any?>
        }
    }
}

private fun buildNestedData(data: Map<String, String?>): Map<String, Any?> {
    val root = mutableMapOf<String, Any?>()
    data.forEach { (k, v) ->
        if (v != null) {
            root.putNested(k, v)
        }
    }
    return root.toMap()
}
