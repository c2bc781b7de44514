/*
 * Fifteen int constants naming category types, numbered consecutively from SEASON at 0 to
 * MOBILE_UPLOADS at 14, in a class with no other members.
 */
package com.elritec.hudroid.core.models;

public class CategoryType {
	final public static int SEASON = 0;
	final public static int GAME = 1;
	final public static int CLINIC = 2;
	final public static int SPECIAL_PROJECT = 3;
	final public static int GAME_FOOTAGE = 4;
	final public static int PRACTICE = 5;
	final public static int OPPONENT_SCOUT = 6;
	final public static int OTHER_ITEMS = 7;
	final public static int END_OF_SEASON = 8;
	final public static int MISC = 9;
	final public static int FILM_EXCHANGE = 10;
	final public static int FILM_STUDY = 11;
	final public static int DRILLS = 12;
	final public static int DSV_ANYWHERE = 13;
	final public static int MOBILE_UPLOADS = 14;
}
