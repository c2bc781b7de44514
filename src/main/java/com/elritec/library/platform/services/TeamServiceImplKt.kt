/*
 * Comparators for seasons by name descending and game categories by ascending order, e.g. orders 3
 * and 5 give -2, so 3 first.
 */
@file:JvmName("TeamServiceImplKt")

package com.elritec.library.platform.services

import com.elritec.base.clients.local_storage.models.video.GameCategory
import com.elritec.base.clients.local_storage.models.video.SeasonCategory

val seasonCategoryComparator = Comparator<SeasonCategory> { lhs, rhs ->
    (lhs.name.compareTo(rhs.name) * -1)
}

val gameCategoryComparator = Comparator<GameCategory> { lhs, rhs ->
    lhs.order.minus(rhs.order)
}
