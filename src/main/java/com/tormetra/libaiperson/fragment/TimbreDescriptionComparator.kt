/*
 * Sorts timbre entries whose description is "温婉大方" ahead of all others. It compares o2's match
 * before o1's, which reverses the usual Boolean order so that true comes first. Two entries that
 * both match, or both do not, compare as 0.
 */
package com.tormetra.libaiperson.fragment

import com.tormetra.libaiperson.entities.AiPreCharacterEntity
import java.lang.Boolean as TimeFormatter

internal class TimbreDescriptionComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return TimeFormatter.compare(
            "温婉大方" == (o2 as AiPreCharacterEntity.ResultBean.TimbreListBean).description,
            "温婉大方" == (o1 as AiPreCharacterEntity.ResultBean.TimbreListBean).description
        )
    }
}
