/*
 * Deletes a season category by passing each of its game categories, with the team id, to
 * GameCategoryManager before deleting the season category row itself.
 */
package com.elritec.hudroid.video.database;

import com.elritec.hudroid.video.models.GameCategory;
import com.elritec.hudroid.video.models.SeasonCategory;

public class SeasonCategoryManager
{
    public static void deleteSeasonCategory(SeasonCategory seasonCategory, String teamId)
    {
        for(GameCategory categoryToDelete : seasonCategory.gameCategories){
            GameCategoryManager.deleteGameCategory(categoryToDelete, teamId);
        }
        SeasonCategory.getDao().delete(seasonCategory);
    }
}
