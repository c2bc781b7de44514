package com.elritec.hudroid.home.models;

import com.elritec.hudroid.home.ui.HomeFragment.QuickItem;

import java.util.ArrayList;

/**
 * A basic ArrayList for QuickItems
 */
public class QuickItemList extends ArrayList<QuickItem> {
}
