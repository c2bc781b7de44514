package com.elritec.hudroid.graphql.clips.type;

import java.util.List;

import v2.i_2;
import v2.j_2;

import x2.f_2;
import x2.g_2;
import x2.t_2;

// Input for creating a drawing element.
public final class DrawingElementInput implements j_2 {
  /**
   * attributes and shapeType are plain values and are always written. Only clientMutationId sits
   * in a wrapper.
   */
  private final List<KeyValueInput> attributes;

  private final i_2 clientMutationId;

  private final String shapeType;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public DrawingElementInput(List<KeyValueInput> attributes, i_2 clientMutationId,
      String shapeType) {
    this.attributes = attributes;
    this.clientMutationId = clientMutationId;
    this.shapeType = shapeType;
  }

  public static Builder builder() {
    return new Builder();
  }

  public List<KeyValueInput> attributes() {

    return this.attributes;
  }

  public String clientMutationId() {

    return (String)this.clientMutationId.a;
  }

  public String shapeType() {

    return this.shapeType;
  }

  public f_2 marshaller() {
    return new f_2() {
      public void marshal(g_2 writer) {
        // A null item inside attributes is written as null. The list itself is iterated directly,
        // so it must not be null.
        writer.d("attributes", new g_2.b_2() {
              public void write(g_2.a_2 listItemWriter) {
                for (KeyValueInput $item : DrawingElementInput.this.attributes) {
                  listItemWriter.a($item != null ? $item.marshaller() : null);
                }
              }
            });
        // clientMutationId is written only when its .b flag is set.
        if (DrawingElementInput.this.clientMutationId.b) {
          writer.e("clientMutationId", (String)DrawingElementInput.this.clientMutationId.a);
        }
        writer.e("shapeType", DrawingElementInput.this.shapeType);
      }
    };
  }

  public boolean equals(Object o) {
    if (o == this)
      return true; 
    if (o instanceof DrawingElementInput) {
      DrawingElementInput that = (DrawingElementInput)o;
      // List.equals depends on order, so the same attributes in a different order make the inputs
      // unequal.
      return (this.attributes.equals(that.attributes) && this.clientMutationId.equals(that.clientMutationId) && this.shapeType.equals(that.shapeType));
    } 
    return false;
  }

  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
      // The multiply-then-XOR order must cover the same fields that equals compares.
      h *= 1000003;
      h ^= this.attributes.hashCode();
      h *= 1000003;
      h ^= this.clientMutationId.hashCode();
      h *= 1000003;
      h ^= this.shapeType.hashCode();
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    } 
    return this.$hashCode;
  }

  public static final class Builder {
    private List<KeyValueInput> attributes;

    /**
     * clientMutationId starts from i_2.a(). attributes and shapeType start as null and must be set
     * before build().
     */
    private i_2 clientMutationId = i_2.a();

    private String shapeType;

    public Builder attributes(List<KeyValueInput> attributes) {
      this.attributes = attributes;
      return this;
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = i_2.b(clientMutationId);
      return this;
    }

    public Builder clientMutationIdInput(i_2 clientMutationId) {
      this.clientMutationId = (i_2)t_2.b(clientMutationId, "clientMutationId == null");
      return this;
    }

    public Builder shapeType(String shapeType) {
      this.shapeType = shapeType;
      return this;
    }

    public DrawingElementInput build() {
      // Both are passed to t_2.b before construction. The constructor itself takes them as given.
      t_2.b(this.attributes, "attributes == null");
      t_2.b(this.shapeType, "shapeType == null");
      return new DrawingElementInput(this.attributes, this.clientMutationId, this.shapeType);
    }
  }
}
