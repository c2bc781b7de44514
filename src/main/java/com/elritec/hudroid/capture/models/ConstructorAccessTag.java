/*
 * Abstract class with no members that declares nothing of its own.
 */
package com.elritec.hudroid.capture.models;

public abstract class ConstructorAccessTag{}
