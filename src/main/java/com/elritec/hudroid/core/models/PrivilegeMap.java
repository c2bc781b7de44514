/*
 * Names a HashMap from string keys to lists of Privilege as its own type.
 */
package com.elritec.hudroid.core.models;

import java.util.ArrayList;
import java.util.HashMap;

public class PrivilegeMap extends HashMap<String, ArrayList<Privilege>> { }
