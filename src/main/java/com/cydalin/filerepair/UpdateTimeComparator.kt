/*
 * Orders repair records by updateTime descending, so the newest comes first.
 */
package com.cydalin.filerepair

class UpdateTimeComparator : Comparator<RepairBean> {
    override fun compare(
        o1: RepairBean,
        o2: RepairBean,
    ): Int {
        return compareValues(o2.updateTime, o1.updateTime)
    }
}
