/*
 * Category identified by categoryId, with a flag marking deletion.
 */
package com.elritec.hudroid.capture.models;

public class Category {
    public String categoryId;
    public boolean isDeleted;
}
