/*
 * Sorted map from each season to its reels, ordered by year newest first, then by ascending id;
 * seasons sharing an id count as one key.
 */
package com.elritec.hudroid.reeleditor.model.view

import java.util.TreeMap

class SeasonClipsViewModel() : TreeMap<SeasonViewModel, List<ReelViewModel>>(
        Comparator<SeasonViewModel> { s1, s2 ->
            // First compare by season id
            val result = s1.id.compareTo(s2.id)

            // When the ids differ, order by year, newest first
            if (0 == result || 0 == s1.year.compareTo(s2.year)) {
                // Example: ids 1 and 2, both in 2020, give -1; id 1 from 2019 against id 2 from
                // 2020 gives 1, so 2020 comes first.
                result
            } else
                s1.year.compareTo(s2.year) * -1
        }) {

    // Copies the entries in map order into season-reels pairs.
    fun asList(): ArrayList<Pair<SeasonViewModel, List<ReelViewModel>>> {
        var list = ArrayList<Pair<SeasonViewModel, List<ReelViewModel>>>()
        for ((season, clips) in this) {
            list.add(season to clips)
        }

        return list
    }
}
