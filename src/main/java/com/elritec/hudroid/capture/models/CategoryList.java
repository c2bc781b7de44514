/*
 * Named ArrayList of Category objects, adding no members of its own.
 */
package com.elritec.hudroid.capture.models;

import java.util.ArrayList;

public class CategoryList extends ArrayList<Category> {
}
