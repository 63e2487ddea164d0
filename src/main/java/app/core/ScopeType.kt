/*
 * Lists three scope types with integer indexes 0 to 2; getAll returns them in index order.
 */
package app.core

enum class ScopeType(val index: Int) {
    NONE(0),
    ALL(1),
    AGENT(2);

    companion object {

        @JvmStatic
        fun getAll(): Array<ScopeType> {
            return arrayOf(NONE, ALL, AGENT)
        }
    }
}
