/*
 * Typed list of User objects, adding no behaviour of its own.
 */
package com.elritec.hudroid.core.models;

import java.util.ArrayList;

public class UserList extends ArrayList<User> {
}
