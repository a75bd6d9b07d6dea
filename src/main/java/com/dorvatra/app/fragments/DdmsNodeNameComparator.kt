/*
 * Sorts items by their DdmsNode name with compareValues, casting each argument, so any
 * non-DdmsNode item throws ClassCastException.
 */
package com.dorvatra.app.fragments

import com.renridor.librecontroller.lssdp.DdmsNode
import kotlin.comparisons.compareValues

internal class DdmsNodeNameComparator<T> :
    Comparator<T> {
    override fun compare(
        first: T,
        second: T,
    ): Int = compareValues((first as DdmsNode).name, (second as DdmsNode).name)
}
