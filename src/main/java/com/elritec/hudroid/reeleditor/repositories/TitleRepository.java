/*
 * Single-value store for a title string, seeded by the constructor.
 */
package com.elritec.hudroid.reeleditor.repositories;

public final class TitleRepository extends BaseValueRepository<String> {

    public TitleRepository(String initialValue){
        super(initialValue);
    }
}
