/*
 * Holds the four optional fields of a comment input and writes them through Apollo's
 * InputFieldWriter. A Builder starts every field as Input.absent() and replaces it through a plain
 * setter or an Input setter, and build() passes the four wrappers to the constructor unchanged.
 * marshaller() returns an InputFieldMarshaller that reads the fields only when marshal runs. It
 * hands drawingContent to DrawingInput's own marshaller and writes each mention as a custom ID
 * scalar. equals and hashCode work on the wrappers, and the hash is computed once and then cached.
 */
package com.elritec.hudroid.graphql.clips.type;

import java.util.List;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

// Input for adding a comment
public final class CommentInput implements InputType {
  /**
   * Every field is held in an Input wrapper. The getters return the wrapped .value, and marshal
   * writes the field only when the wrapper's .defined flag is set.
   */
  private final Input clientMutationId;

  private final Input drawingContent;

  private final Input mentions;

  private final Input textContent;

  /**
   * Holds the cached hashCode() result. It is read only after $hashCodeMemoized is true, and both
   * fields are excluded from serialization.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  /**
   * Stores the four wrappers exactly as given, with no checks, so a direct caller must pass
   * non-null Input objects for equals, hashCode and marshal to work.
   */
  public CommentInput(Input clientMutationId, Input drawingContent,
      Input mentions, Input textContent) {
    this.clientMutationId = clientMutationId;
    this.drawingContent = drawingContent;
    this.mentions = mentions;
    this.textContent = textContent;
  }

  public static Builder builder() {
    return new Builder();
  }

  public String clientMutationId() {

    // Returns the wrapped value without looking at .defined, so the getter gives the same result
    // for an absent field and for one explicitly set to null.
    return (String)this.clientMutationId.value;
  }

  public DrawingInput drawingContent() {

    return (DrawingInput)this.drawingContent.value;
  }

  public List<String> mentions() {

    return (List<String>)this.mentions.value;
  }

  public String textContent() {

    return (String)this.textContent.value;
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      public void marshal(InputFieldWriter writer) throws java.io.IOException {
        if (CommentInput.this.clientMutationId.defined) {
          writer.writeString("clientMutationId", (String)CommentInput.this.clientMutationId.value);
        }
        if (CommentInput.this.drawingContent.defined) {
          // A defined wrapper holding null writes an explicit null object rather than omitting the
          // field. For example, builder.drawingContent(null) goes through Input.fromNullable,
          // marks the field defined, and sends "drawingContent" as null.
          writer.writeObject("drawingContent", CommentInput.this.drawingContent.value != null ? ((DrawingInput)CommentInput.this.drawingContent.value).marshaller() : null);
        }
        if (CommentInput.this.mentions.defined) {
          // The anonymous ListWriter iterates mentions only when the writer calls it, so it sees
          // the list's contents at marshal time, not at build time.
          writer.writeList("mentions", CommentInput.this.mentions.value != null ? new InputFieldWriter.ListWriter() {
            public void write(InputFieldWriter.ListItemWriter listItemWriter) throws java.io.IOException {
              for (String $item : (List<String>)CommentInput.this.mentions.value) {
                // Mentions are written as the ID custom scalar rather than as plain strings, so
                // any adapter registered for CustomType.ID applies to each item.
                listItemWriter.writeCustom(CustomType.ID, $item);
              }
            }
          } : null);
        }
        if (CommentInput.this.textContent.defined) {
          writer.writeString("textContent", (String)CommentInput.this.textContent.value);
        }
      }
    };
  }

  public boolean equals(Object o) {
    if (o == this)
      return true; 
    if (o instanceof CommentInput) {
      CommentInput that = (CommentInput)o;
      // The fields are dereferenced without null checks. The builder starts each one from Input.absent(),
      // but the public constructor accepts nulls.
      return (this.clientMutationId.equals(that.clientMutationId) && this.drawingContent.equals(that.drawingContent) && this.mentions.equals(that.mentions) && this.textContent.equals(that.textContent));
    } 
    return false;
  }

  public int hashCode() {
    // Mixes each field in order by multiplying by 1000003 and then XOR-ing in the field's hash,
    // with int overflow wrapping silently. Starting from h = 1, the first step makes h 1000003
    // before the clientMutationId hash is mixed in.
    if (!this.$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= this.clientMutationId.hashCode();
      h *= 1000003;
      h ^= this.drawingContent.hashCode();
      h *= 1000003;
      h ^= this.mentions.hashCode();
      h *= 1000003;
      h ^= this.textContent.hashCode();
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    } 
    return this.$hashCode;
  }

  /**
   * Each field starts as Input.absent(), so a Builder with nothing set builds a CommentInput that
   * marshals as an object with no fields. build() can be called repeatedly, and each result shares
   * the same wrapper objects.
   */
  public static final class Builder {
    private Input clientMutationId = Input.absent();

    private Input drawingContent = Input.absent();

    private Input mentions = Input.absent();

    private Input textContent = Input.absent();

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = Input.fromNullable(clientMutationId);
      return this;
    }

    /**
     * The setters without "Input" wrap any value, null included, with Input.fromNullable. The "Input" setters
     * take an already built wrapper.
     */
    public Builder clientMutationIdInput(Input clientMutationId) {
      // Unlike the plain setter, this rejects a null wrapper through Utils.checkNotNull with the
      // given message. The wrapper itself may still be absent, or defined with a null value.
      this.clientMutationId = Utils.checkNotNull(clientMutationId, "clientMutationId == null");
      return this;
    }

    public Builder drawingContent(DrawingInput drawingContent) {
      this.drawingContent = Input.fromNullable(drawingContent);
      return this;
    }

    public Builder drawingContentInput(Input drawingContent) {
      this.drawingContent = Utils.checkNotNull(drawingContent, "drawingContent == null");
      return this;
    }

    public Builder mentions(List<String> mentions) {
      this.mentions = Input.fromNullable(mentions);
      return this;
    }

    public Builder mentionsInput(Input mentions) {
      this.mentions = Utils.checkNotNull(mentions, "mentions == null");
      return this;
    }

    public Builder textContent(String textContent) {
      this.textContent = Input.fromNullable(textContent);
      return this;
    }

    public Builder textContentInput(Input textContent) {
      this.textContent = Utils.checkNotNull(textContent, "textContent == null");
      return this;
    }

    /**
     * No field is required, so build() performs no checks.
     */
    public CommentInput build() {
      return new CommentInput(this.clientMutationId, this.drawingContent, this.mentions, this.textContent);
    }
  }
}
