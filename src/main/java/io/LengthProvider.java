/*
 * Declares a single method through which implementers report their length as an int.
 */
package io;

public interface LengthProvider {
    int getLength();
}
