/*
 * Single-value store for the save request state, seeded with the given value and updated through
 * the inherited relay action.
 */
package com.elritec.hudroid.reeleditor.repositories;

import com.elritec.hudroid.reeleditor.model.view.SaveRequestState;

public class SaveRequestStateRepository extends BaseValueRepository<SaveRequestState>{

    public SaveRequestStateRepository(SaveRequestState initialValue) {
        super(initialValue);
    }
}
