// Stand-in for com.thoughtbot.expandablerecyclerview.listeners.OnGroupClickListener (thoughtbot
// expandablerecyclerview 1.0, androidx form): told of a click on a group row.
package com.thoughtbot.expandablerecyclerview.listeners;

public interface OnGroupClickListener {
    /** @return true if the group is expanded after the click */
    boolean onGroupClick(int flatPos);
}
