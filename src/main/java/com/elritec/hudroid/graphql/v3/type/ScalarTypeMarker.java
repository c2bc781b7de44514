/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.elritec.hudroid.graphql.v3.type;

public abstract class ScalarTypeMarker {

}
