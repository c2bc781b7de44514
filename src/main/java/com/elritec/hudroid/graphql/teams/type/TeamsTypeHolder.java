/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.elritec.hudroid.graphql.teams.type;

public abstract class TeamsTypeHolder {
}
