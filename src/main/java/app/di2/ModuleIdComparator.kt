/*
 * Orders version entries by module id, so the mismatch message lists the modules consistently.
 */
package app.di2

import com.belnevio.InMobileVersionInfo

internal class ModuleIdComparator : Comparator<InMobileVersionInfo> {
    override fun compare(o1: InMobileVersionInfo, o2: InMobileVersionInfo): Int {
        return compareValues(o1.moduleId, o2.moduleId)
    }
}
