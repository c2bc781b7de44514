package com.elritec.hudroid.home.ui;

/**
 * Enum constants are singletons, so a gameCategoryId set on one is shared wherever that constant
 * is used.
 */
public enum HomeFragment$QuickItem {
    MOBILE_CAPTURE("Capture", "Record Practice Video"),
    NEXT_GAME_VIDEO("Video", "Watch your Practice and Scout Video"),
    PREVIOUS_GAME_VIDEO("Video", "Watch Last Game's Video"),
    EXCHANGES("Exchanges", ""),
    MARK_HIGHLIGHTS("Video", "Make Highlights from your Game Film"),
    HAS_NO_HIGHLIGHTS("Highlights", "View a Guide for Marking Highlights"),
    WATCH_HIGHLIGHTS("Highlights", "Watch and Share Your Highlights"),
    EVENT_VIDEO("Video", "Watch Video");

    public String title;
    public String body;
    public String gameCategoryId;

    HomeFragment$QuickItem(String title, String body) {
        this.title = title;
        this.body = body;
    }
}
