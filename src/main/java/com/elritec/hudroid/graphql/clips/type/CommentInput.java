package com.elritec.hudroid.graphql.clips.type;

import java.util.List;

import v2.i_2;
import v2.j_2;

import x2.f_2;
import x2.g_2;
import x2.t_2;

// Input for adding a comment
public final class CommentInput implements j_2 {
  /**
   * Every field is held in an i_2 wrapper. The getters return the wrapped .a value, and marshal
   * writes the field only when the wrapper's .b flag is set.
   */
  private final i_2 clientMutationId;

  private final i_2 drawingContent;

  private final i_2 mentions;

  private final i_2 textContent;

  /**
   * The hash is cached on first use. Both fields are transient so they are not serialized, and
   * volatile so other threads see the cached value.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public CommentInput(i_2 clientMutationId, i_2 drawingContent,
      i_2 mentions, i_2 textContent) {
    this.clientMutationId = clientMutationId;
    this.drawingContent = drawingContent;
    this.mentions = mentions;
    this.textContent = textContent;
  }

  public static Builder builder() {
    return new Builder();
  }

  public String clientMutationId() {

    return (String)this.clientMutationId.a;
  }

  public DrawingInput drawingContent() {

    return (DrawingInput)this.drawingContent.a;
  }

  public List<String> mentions() {

    return (List<String>)this.mentions.a;
  }

  public String textContent() {

    return (String)this.textContent.a;
  }

  public f_2 marshaller() {
    return new f_2() {
      public void marshal(g_2 writer) {
        // The writer gets .a as it is, so a flagged field whose value is null is still written, as
        // null.
        if (CommentInput.this.clientMutationId.b) {
          writer.e("clientMutationId", (String)CommentInput.this.clientMutationId.a);
        }
        if (CommentInput.this.drawingContent.b) {
          writer.c("drawingContent", CommentInput.this.drawingContent.a != null ? ((DrawingInput)CommentInput.this.drawingContent.a).marshaller() : null);
        }
        if (CommentInput.this.mentions.b) {
          // A null mentions list is written as null. An empty list is written as a list with no
          // items.
          writer.d("mentions", CommentInput.this.mentions.a != null ? new g_2.b_2() {
            public void write(g_2.a_2 listItemWriter) {
              for (String $item : (List<String>)CommentInput.this.mentions.a) {
                // Each mention is written as CustomType.ID, not as a plain string.
                listItemWriter.c(CustomType.ID, $item);
              }
            }
          } : null);
        }
        if (CommentInput.this.textContent.b) {
          writer.e("textContent", (String)CommentInput.this.textContent.a);
        }
      }
    };
  }

  public boolean equals(Object o) {
    if (o == this)
      return true; 
    if (o instanceof CommentInput) {
      CommentInput that = (CommentInput)o;
      // The fields are dereferenced without null checks. The builder starts each one from i_2.a(),
      // but the public constructor accepts nulls.
      return (this.clientMutationId.equals(that.clientMutationId) && this.drawingContent.equals(that.drawingContent) && this.mentions.equals(that.mentions) && this.textContent.equals(that.textContent));
    } 
    return false;
  }

  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
      // Each step multiplies by 1000003 and then XORs in the next field's hash. The first step
      // gives 1000003 ^ clientMutationId.hashCode().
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

  public static final class Builder {
    private i_2 clientMutationId = i_2.a();

    private i_2 drawingContent = i_2.a();

    private i_2 mentions = i_2.a();

    private i_2 textContent = i_2.a();

    public Builder clientMutationId(String clientMutationId) {
      this.clientMutationId = i_2.b(clientMutationId);
      return this;
    }

    /**
     * The setters without "Input" wrap any value, null included, with i_2.b. The "Input" setters
     * take an already built wrapper.
     */
    public Builder clientMutationIdInput(i_2 clientMutationId) {
      this.clientMutationId = (i_2)t_2.b(clientMutationId, "clientMutationId == null");
      return this;
    }

    public Builder drawingContent(DrawingInput drawingContent) {
      this.drawingContent = i_2.b(drawingContent);
      return this;
    }

    public Builder drawingContentInput(i_2 drawingContent) {
      this.drawingContent = (i_2)t_2.b(drawingContent, "drawingContent == null");
      return this;
    }

    public Builder mentions(List<String> mentions) {
      this.mentions = i_2.b(mentions);
      return this;
    }

    public Builder mentionsInput(i_2 mentions) {
      this.mentions = (i_2)t_2.b(mentions, "mentions == null");
      return this;
    }

    public Builder textContent(String textContent) {
      this.textContent = i_2.b(textContent);
      return this;
    }

    public Builder textContentInput(i_2 textContent) {
      this.textContent = (i_2)t_2.b(textContent, "textContent == null");
      return this;
    }

    public CommentInput build() {
      return new CommentInput(this.clientMutationId, this.drawingContent, this.mentions, this.textContent);
    }
  }
}
