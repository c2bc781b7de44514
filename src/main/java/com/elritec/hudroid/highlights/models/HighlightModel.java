/*
 * Empty abstract type with no members; subclasses inherit only the type itself.
 */
package com.elritec.hudroid.highlights.models;

public abstract class HighlightModel {
}
