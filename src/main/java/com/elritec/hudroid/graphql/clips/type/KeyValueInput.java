package com.elritec.hudroid.graphql.clips.type;

import v2.i_2;
import v2.j_2;

import x2.f_2;
import x2.g_2;
import x2.t_2;

// Input to represent a key and a value
public final class KeyValueInput implements j_2 {
  private final i_2 key;

  private final i_2 value;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public KeyValueInput(i_2 key, i_2 value) {
    this.key = key;
    this.value = value;
  }

  public static Builder builder() {
    return new Builder();
  }

  public String key() {

    return (String)this.key.a;
  }

  public String value() {

    return (String)this.value.a;
  }

  public f_2 marshaller() {
    return new f_2() {
      public void marshal(g_2 writer) {
        // Key and value are each written only when their .b flag is set. With neither flag set,
        // the object is written with no fields.
        if (KeyValueInput.this.key.b) {
          writer.e("key", (String)KeyValueInput.this.key.a);
        }
        if (KeyValueInput.this.value.b) {
          writer.e("value", (String)KeyValueInput.this.value.a);
        }
      }
    };
  }

  public boolean equals(Object o) {
    if (o == this)
      return true; 
    if (o instanceof KeyValueInput) {
      KeyValueInput that = (KeyValueInput)o;
      // The wrappers are compared, not the strings. The builder always supplies them, starting
      // from i_2.a().
      return (this.key.equals(that.key) && this.value.equals(that.value));
    } 
    return false;
  }

  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
      // The hash multiplies by 1000003 and XORs key's hash, then repeats the step for value.
      h *= 1000003;
      h ^= this.key.hashCode();
      h *= 1000003;
      h ^= this.value.hashCode();
      this.$hashCode = h;
      this.$hashCodeMemoized = true;
    } 
    return this.$hashCode;
  }

  public static final class Builder {
    private i_2 key = i_2.a();

    private i_2 value = i_2.a();

    public Builder key(String key) {
      this.key = i_2.b(key);
      return this;
    }

    /**
     * This setter takes a ready wrapper, while key(String) wraps its argument, null included.
     */
    public Builder keyInput(i_2 key) {
      this.key = (i_2)t_2.b(key, "key == null");
      return this;
    }

    public Builder value(String value) {
      this.value = i_2.b(value);
      return this;
    }

    public Builder valueInput(i_2 value) {
      this.value = (i_2)t_2.b(value, "value == null");
      return this;
    }

    public KeyValueInput build() {
      return new KeyValueInput(this.key, this.value);
    }
  }
}
