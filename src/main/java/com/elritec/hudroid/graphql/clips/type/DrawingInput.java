/*
 * Carries a drawing's color and its list of elements, and writes both as required fields.
 * CommentInput writes a DrawingInput through marshaller() when its drawingContent is defined and
 * non-null. marshaller() in turn hands each element to DrawingElementInput's marshaller. The
 * Builder requires both fields before build(), equals compares them, and hashCode caches its
 * result.
 */
package com.elritec.hudroid.graphql.clips.type;

import java.util.List;

import com.apollographql.apollo.api.InputType;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

// Input to represent a drawing
public final class DrawingInput implements InputType {
  private final String color;

  private final List<DrawingElementInput> drawingElements;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Stores both references without checks or copies. Only the Builder ensures that they are
   * non-null.
   */
  public DrawingInput(String color, List<DrawingElementInput> drawingElements) {
    this.color = color;
    this.drawingElements = drawingElements;
  }

  public static Builder builder() {
    return new Builder();
  }

  // Drawing color
  public String color() {

    return this.color;
  }

  // Drawing elements inside the drawing
  public List<DrawingElementInput> drawingElements() {

    return this.drawingElements;
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      public void marshal(InputFieldWriter writer) throws java.io.IOException {
        // Neither field has a .defined flag, so both are always written. A DrawingInput made
        // through the constructor with a null color sends color as null.
        writer.writeString("color", DrawingInput.this.color);
        writer.writeList("drawingElements", new InputFieldWriter.ListWriter() {
              public void write(InputFieldWriter.ListItemWriter listItemWriter) throws java.io.IOException {
                // The list is walked when marshal runs, with no null check on the list itself.
                // Null entries are written as null objects, and an empty list is written as an
                // empty list.
                for (DrawingElementInput $item : DrawingInput.this.drawingElements) {
                  listItemWriter.writeObject($item != null ? $item.marshaller() : null);
                }
              }
            });
      }
    };
  }

  public boolean equals(Object o) {
    if (o == this)
      return true; 
    if (o instanceof DrawingInput) {
      DrawingInput that = (DrawingInput)o;
      // Compares color and the element lists by value. Lists with the same elements in a different
      // order are not equal.
      return (this.color.equals(that.color) && this.drawingElements.equals(that.drawingElements));
    } 
    return false;
  }

  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      // color and drawingElements are dereferenced directly, so both must be non-null. build()
      // passes both to Utils.checkNotNull first.
      h ^= this.color.hashCode();
      h *= 1000003;
      h ^= this.drawingElements.hashCode();
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    } 
    return this.$hashCode;
  }

  public static final class Builder {
    private String color;

    private List<DrawingElementInput> drawingElements;

    public Builder color(String color) {
      this.color = color;
      return this;
    }

    public Builder drawingElements(List<DrawingElementInput> drawingElements) {
      this.drawingElements = drawingElements;
      return this;
    }

    /**
     * Checks both fields in order, so when both are missing the failure message names color.
     */
    public DrawingInput build() {
      Utils.checkNotNull(this.color, "color == null");
      Utils.checkNotNull(this.drawingElements, "drawingElements == null");
      return new DrawingInput(this.color, this.drawingElements);
    }
  }
}
