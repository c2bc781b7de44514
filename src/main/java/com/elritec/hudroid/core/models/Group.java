/*
 * Plain data holder for a group's id, name and system flag.
 */
package com.elritec.hudroid.core.models;

public class Group {
    public String groupId;
    public String name;
    public boolean isSystemGroup;
}
