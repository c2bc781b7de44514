/*
 * Holds one search predicate as a GraphQL input object: an optional field, an optional operator
 * and a required list of values. The Builder starts field and operator as absent inputs and
 * requires values at build time. marshaller() writes field and operator only when they are
 * defined, and it always writes the values list. Equality and the cached hash cover all three
 * members.
 */
package com.elritec.hudroid.graphql.v3.type;

import java.util.List;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.Utils;

public final class SearchPredicateInput implements InputType {
  private final Input<String> field;

  private final Input<String> operator;

  private final List<String> values;

  private transient volatile boolean $hashCodeMemoized;

  private transient volatile int $hashCode;

  public SearchPredicateInput(Input<String> field, Input<String> operator, List<String> values) {
    this.field = field;
    this.operator = operator;
    this.values = values;
  }

  /**
   * Returns null both when field is absent and when it was explicitly set to null, so callers
   * cannot tell those cases apart here.
   */
  public String field() {
    return this.field.value;
  }

  public String operator() {
    return this.operator.value;
  }

  public List<String> values() {
    return this.values;
  }

  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws java.io.IOException {
        // Undefined inputs are skipped, so an absent field is left out of the written input rather
        // than sent as null.
        if (field.defined) {
          writer.writeString("field", field.value);
        }
        if (operator.defined) {
          writer.writeString("operator", operator.value);
        }
        // values has no Input wrapper, so it is always written; an empty list writes an empty
        // array.
        writer.writeList("values", new InputFieldWriter.ListWriter() {
          @Override
          public void write(InputFieldWriter.ListItemWriter listItemWriter) throws java.io.IOException {
            for (String $item : values) {
              listItemWriter.writeString($item);
            }
          }
        });
      }
    };
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SearchPredicateInput) {
      SearchPredicateInput that = (SearchPredicateInput) o;
      return this.field.equals(that.field)
       && this.operator.equals(that.operator)
       && this.values.equals(that.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is computed on the first call and cached. The flag is written after $hashCode, so a
    // thread that sees true also sees the stored hash.
    if (!$hashCodeMemoized) {
      int h = 1;
      h *= 1000003;
      h ^= field.hashCode();
      h *= 1000003;
      h ^= operator.hashCode();
      h *= 1000003;
      h ^= values.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  public static final class Builder {
    private Input<String> field = Input.absent();

    private Input<String> operator = Input.absent();

    private List<String> values;

    public Builder field(String field) {
      // fromNullable marks the input defined even for null, so passing null sends an explicit null
      // instead of omitting the key.
      this.field = Input.fromNullable(field);
      return this;
    }

    public Builder fieldInput(Input<String> field) {
      // Stores the given Input unchanged, which lets callers reset field to absent; only a null
      // wrapper is rejected.
      this.field = Utils.checkNotNull(field, "field == null");
      return this;
    }

    public Builder operator(String operator) {
      this.operator = Input.fromNullable(operator);
      return this;
    }

    public Builder operatorInput(Input<String> operator) {
      this.operator = Utils.checkNotNull(operator, "operator == null");
      return this;
    }

    public Builder values(List<String> values) {
      this.values = values;
      return this;
    }

    public SearchPredicateInput build() {
      // values has no default, so build() throws a NullPointerException if values(...) was never
      // called with a list.
      Utils.checkNotNull(values, "values == null");
      return new SearchPredicateInput(field, operator, values);
    }
  }
}
