/*
 * Holds an optional string key and an optional string value, each in an Input wrapper, and writes
 * them as a GraphQL input object. DrawingElementInput marshals each of its attributes through this
 * marshaller(). The Builder starts both wrappers as Input.absent(), so build() never fails. equals
 * and hashCode work on the wrappers, and the hash is cached after first use.
 */
package com.elritec.hudroid.graphql.clips.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

// Input to represent a key and a value
public final class KeyValueInput implements InputType {
  private final Input key;

  private final Input value;

  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  public KeyValueInput(Input key, Input value) {
    this.key = key;
    this.value = value;
  }

  public static Builder builder() {
    return new Builder();
  }

  public String key() {

    // Returns the wrapped string without looking at .defined, so an absent key and a key
    // explicitly set to null both read as null.
    return (String)this.key.value;
  }

  public String value() {

    return (String)this.value.value;
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      public void marshal(InputFieldWriter writer) throws java.io.IOException {
        // Key and value are each written only when their .defined flag is set. With neither flag set,
        // the object is written with no fields.
        if (KeyValueInput.this.key.defined) {
          writer.writeString("key", (String)KeyValueInput.this.key.value);
        }
        if (KeyValueInput.this.value.defined) {
          writer.writeString("value", (String)KeyValueInput.this.value.value);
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
      // from Input.absent().
      return (this.key.equals(that.key) && this.value.equals(that.value));
    } 
    return false;
  }

  /**
   * Uses the same multiply-by-1000003-then-XOR mixing as the other input types. The result is
   * stored once and reused on later calls.
   */
  public int hashCode() {
    if (!this.$hashCodeMemoized) {
      int h = 1;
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
    /**
     * Leaving key absent omits it from the output, while key(null) makes the wrapper defined
     * through Input.fromNullable, so "key" is sent as an explicit null.
     */
    private Input key = Input.absent();

    private Input value = Input.absent();

    public Builder key(String key) {
      this.key = Input.fromNullable(key);
      return this;
    }

    /**
     * Rejects a null wrapper with the message "key == null" but accepts any Input, including an
     * absent one.
     */
    public Builder keyInput(Input key) {
      this.key = Utils.checkNotNull(key, "key == null");
      return this;
    }

    public Builder value(String value) {
      this.value = Input.fromNullable(value);
      return this;
    }

    public Builder valueInput(Input value) {
      this.value = Utils.checkNotNull(value, "value == null");
      return this;
    }

    /**
     * Needs no checks, because both fields always hold a wrapper: either Input.absent() or one
     * supplied by a setter.
     */
    public KeyValueInput build() {
      return new KeyValueInput(this.key, this.value);
    }
  }
}
