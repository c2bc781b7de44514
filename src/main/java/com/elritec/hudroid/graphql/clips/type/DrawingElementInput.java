/*
 * Describes one drawing element as a shape type, a required list of key-value attributes and an
 * optional client mutation id, and writes it as a GraphQL input object. DrawingInput marshals each
 * of its elements through marshaller(), which in turn hands each attribute to KeyValueInput's
 * marshaller. The Builder checks attributes and shapeType only at build(), while clientMutationId
 * defaults to Input.absent(). equals and hashCode cover all three fields, and the hash is cached
 * after first use.
 */
package com.elritec.hudroid.graphql.clips.type;

import java.util.List;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

// Input for creating a drawing element.
public final class DrawingElementInput implements InputType {
  /**
   * The constructor keeps this list reference without copying it. Later changes to the list show
   * up in marshal output and equals, but not in a hash that has already been cached.
   */
  private final List<KeyValueInput> attributes;

  private final Input clientMutationId;

  private final String shapeType;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Takes attributes and shapeType without null checks. Only build() enforces them, so direct
   * callers must pass non-null values.
   */
  public DrawingElementInput(List<KeyValueInput> attributes, Input clientMutationId,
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

    return (String)this.clientMutationId.value;
  }

  public String shapeType() {

    return this.shapeType;
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      public void marshal(InputFieldWriter writer) throws java.io.IOException {
        // attributes is always written and is iterated without a null check. An empty list
        // produces an empty GraphQL list rather than an omitted field.
        writer.writeList("attributes", new InputFieldWriter.ListWriter() {
              public void write(InputFieldWriter.ListItemWriter listItemWriter) throws java.io.IOException {
                for (KeyValueInput $item : DrawingElementInput.this.attributes) {
                  // A null entry in the list is written as a null object, not skipped.
                  listItemWriter.writeObject($item != null ? $item.marshaller() : null);
                }
              }
            });
        // clientMutationId is written only when its .defined flag is set.
        if (DrawingElementInput.this.clientMutationId.defined) {
          writer.writeString("clientMutationId", (String)DrawingElementInput.this.clientMutationId.value);
        }
        // shapeType has no Input wrapper, so it is written every time.
        writer.writeString("shapeType", DrawingElementInput.this.shapeType);
      }
    };
  }

  public boolean equals(Object o) {
    if (o == this)
      return true; 
    if (o instanceof DrawingElementInput) {
      DrawingElementInput that = (DrawingElementInput)o;
      // All three fields are dereferenced directly, which relies on the non-null guarantee that
      // build() gives.
      return (this.attributes.equals(that.attributes) && this.clientMutationId.equals(that.clientMutationId) && this.shapeType.equals(that.shapeType));
    } 
    return false;
  }

  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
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
     * clientMutationId starts from Input.absent(). attributes and shapeType start as null and must be set
     * before build().
     */
    private Input clientMutationId = Input.absent();

    private String shapeType;

    /**
     * Accepts null here; the required-field check is deferred to build().
     */
    public Builder attributes(List<KeyValueInput> attributes) {
      this.attributes = attributes;
      return this;
    }

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    public Builder clientMutationIdInput(Input clientMutationId) {
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    public Builder shapeType(String shapeType) {
      this.shapeType = shapeType;
      return this;
    }

    public DrawingElementInput build() {
      // Both are passed to Utils.checkNotNull before construction. The constructor itself takes them as given.
      Utils.checkNotNull(this.attributes, "attributes == null");
      Utils.checkNotNull(this.shapeType, "shapeType == null");
      return new DrawingElementInput(this.attributes, this.clientMutationId, this.shapeType);
    }
  }
}
