/*
 * Empty marker interface; the Arrow, Ellipse, Freedraw and Line drawings implement it.
 */
package com.elritec.hudroid.react

interface NativeDrawing
