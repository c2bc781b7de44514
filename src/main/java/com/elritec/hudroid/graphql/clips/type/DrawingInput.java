package com.elritec.hudroid.graphql.clips.type;

import java.util.List;

import v2.j_2;

import x2.f_2;
import x2.g_2;
import x2.t_2;

// Input to represent a drawing
public final class DrawingInput implements j_2 {
  private final String color;

  private final List<DrawingElementInput> drawingElements;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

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

  public f_2 marshaller() {
    return new f_2() {
      public void marshal(g_2 writer) {
        // color and drawingElements are written unconditionally. Nothing in this class is
        // optional.
        writer.e("color", DrawingInput.this.color);
        writer.d("drawingElements", new g_2.b_2() {
              public void write(g_2.a_2 listItemWriter) {
                for (DrawingElementInput $item : DrawingInput.this.drawingElements) {
                  // A null element in the list is written as null rather than skipped.
                  listItemWriter.a($item != null ? $item.marshaller() : null);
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
      // Element order matters to equality, because List.equals compares position by position.
      return (this.color.equals(that.color) && this.drawingElements.equals(that.drawingElements));
    } 
    return false;
  }

  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      // color and drawingElements are dereferenced directly, so both must be non-null. build()
      // passes both to t_2.b first.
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

    public DrawingInput build() {
      // color and drawingElements start as null in the builder, and both must be set before
      // build().
      t_2.b(this.color, "color == null");
      t_2.b(this.drawingElements, "drawingElements == null");
      return new DrawingInput(this.color, this.drawingElements);
    }
  }
}
