/*
 * Lists the three editor modes: create, edit and preview list.
 */
package com.elritec.hudroid.highlighteditor.model;

public enum EditorType {
    Create,
    Edit,
    PreviewList
}
