/*
 * Defines a GraphQL query that fetches one team's library filters, and the types that turn the
 * JSON response into immutable objects and back. The query keeps its teamId in a Variables object,
 * which writes it into the request. composeRequestBody hands the query to
 * OperationRequestBodyComposer, and parse sends a response through SimpleOperationResponseParser,
 * which gets Data.Mapper from responseFieldMapper. Data.Mapper reads a list of LibraryFilter
 * objects, and each LibraryFilter.Mapper reads its nested list of Value objects, all located
 * through the static $responseFields arrays. The marshallers use the same arrays to write these
 * objects back out in the same field order.
 */
package com.elritec.hudroid.graphql.v3;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import okio.BufferedSource;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.Utils;

import java.text.ParseException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.ByteString;

public final class Android_Library_Fetch_Filters_r1Query implements Query<Android_Library_Fetch_Filters_r1Query.Data, Android_Library_Fetch_Filters_r1Query.Data, Android_Library_Fetch_Filters_r1Query.Variables> {
  /**
   * Returned unchanged by operationId().
   */
  public static final String OPERATION_ID = "e442fa93a78b1ffda6059d7b353b529b67c041710a85db7e3c505975cad0eda0";

  /**
   * Minified once when the class loads, and every request reuses that string. The selection must
   * match the $responseFields arrays below: libraryFilters with field, i18nKey, operator and
   * values, and values with key and value, each with __typename. If one side changes without the
   * other, the mappers look up fields the server was never asked for.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify("query Android_Library_Fetch_Filters_r1($teamId: String!) {\n"
      + "  libraryFilters(teamId: $teamId) {\n"
      + "    __typename\n"
      + "    field\n"
      + "    i18nKey\n"
      + "    operator\n"
      + "    values {\n"
      + "      __typename\n"
      + "      key\n"
      + "      value\n"
      + "    }\n"
      + "  }\n"
      + "}");

  /**
   * A single shared instance whose name matches the operation name written in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Android_Library_Fetch_Filters_r1";
    }
  };

  /**
   * Created once in the constructor, never reassigned, and returned by variables().
   */
  private final Android_Library_Fetch_Filters_r1Query.Variables variables;

  /**
   * Rejects a null teamId before building Variables, because the document declares $teamId as
   * String! (non-null).
   */
  public Android_Library_Fetch_Filters_r1Query(String teamId) {
    Utils.checkNotNull(teamId, "teamId == null");
    variables = new Android_Library_Fetch_Filters_r1Query.Variables(teamId);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Android_Library_Fetch_Filters_r1Query.Data wrapData(Android_Library_Fetch_Filters_r1Query.Data data) {
    return data;
  }

  @Override
  public Android_Library_Fetch_Filters_r1Query.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Android_Library_Fetch_Filters_r1Query.Data> responseFieldMapper() {
    // Returns a new mapper on each call, and each mapper builds its own nested LibraryFilter and
    // Value mappers.
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The parser reads the whole response and maps its data through responseFieldMapper() of this
   * query; scalarTypeAdapters is passed through unchanged.
   */
  public Response<Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws java.io.IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  public Response<Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws java.io.IOException {
    // Copies the bytes into a fresh okio Buffer so that this overload follows the same
    // BufferedSource path as the one above.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * Overloads without an adapter argument fall back to ScalarTypeAdapters.DEFAULT.
   */
  public Response<Data> parse(BufferedSource source) throws java.io.IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public Response<Data> parse(ByteString byteString) throws java.io.IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Fixed flags: autoPersistQueries is false and withQueryDocument is true, so the body carries
    // the full query text.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  public ByteString composeRequestBody() {
    // Same flags as the overload above, with the default scalar adapters.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
    // Overload that takes every setting; the two overloads above fix the flags and delegate to the
    // same composer.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * teamId can be set any number of times, and the last call wins; build() fails if it was never
   * set or was set to null.
   */
  public static final class Builder {
    private String teamId;

    public Builder teamId(String teamId) {
      this.teamId = teamId;
      return this;
    }

    public Android_Library_Fetch_Filters_r1Query build() {
      Utils.checkNotNull(teamId, "teamId == null");
      return new Android_Library_Fetch_Filters_r1Query(teamId);
    }
  }

  /**
   * Holds teamId twice, as a field and in valueMap. The marshaller writes the field, while
   * valueMap() exposes the map, and both are filled together in the constructor.
   */
  public static final class Variables extends Operation.Variables {
    private final String teamId;

    /**
     * A LinkedHashMap keeps insertion order, and its only entry is "teamId"; transient keeps it
     * out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(String teamId) {
      this.teamId = teamId;
      // Stores teamId even when it is null; only the query constructor and the Builder check it.
      valueMap.put("teamId", teamId);
    }

    public String teamId() {
      return teamId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view; the map itself is changed only in the constructor.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws java.io.IOException {
          // The key must equal the variable name $teamId in QUERY_DOCUMENT.
          writer.writeString("teamId", teamId);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map binds the teamId argument to the operation variable named "teamId", marked
     * with kind "Variable", instead of to a literal value. The true flag marks libraryFilters as
     * optional.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forList("libraryFilters", "libraryFilters", new UnmodifiableMapBuilder<String, Object>(1).put("teamId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "teamId").build()).build(), true, Collections.emptyList())
    };

    /**
     * May be null, since the field is optional and the server can return null for it.
     */
    public final List<LibraryFilter> libraryFilters;

    /**
     * Filled lazily by toString(). If two threads race, both build equal strings, so the result
     * does not change.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a valid hash value and cannot mean "not computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(List<LibraryFilter> libraryFilters) {
      this.libraryFilters = libraryFilters;
    }

    public List<LibraryFilter> libraryFilters() {
      return this.libraryFilters;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the list under $responseFields[0], delegating each element to its own
          // marshaller.
          writer.writeList($responseFields[0], libraryFilters, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (LibraryFilter $item : (List<LibraryFilter>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and reused afterwards, since the reference to the list is final.
      if ($toString == null) {
        $toString = "Data{"
          + "libraryFilters=" + libraryFilters
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Null-safe comparison: two Data objects with null lists are equal, and non-null lists are
        // compared element by element.
        return ((this.libraryFilters == null) ? (that.libraryFilters == null) : this.libraryFilters.equals(that.libraryFilters));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Starts at 1, multiplies by 1000003, then XORs the list hash; with a null list the result
        // is 1 * 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (libraryFilters == null) ? 0 : libraryFilters.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * A single LibraryFilter.Mapper is reused for every element of the list.
       */
      public final LibraryFilter.Mapper libraryFilterFieldMapper = new LibraryFilter.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readList calls this reader once per element; each element is read as an object and
        // handed to libraryFilterFieldMapper.
        final List<LibraryFilter> libraryFilters = reader.readList($responseFields[0], new ResponseReader.ListReader<LibraryFilter>() {
          @Override
          public LibraryFilter read(ResponseReader.ListItemReader listItemReader) {
            final LibraryFilter item = listItemReader.readObject(new ResponseReader.ObjectReader<LibraryFilter>() {
              @Override
              public LibraryFilter read(ResponseReader reader) {
                return libraryFilterFieldMapper.map(reader);
              }
            });
            return item;
          }
        });
        // Constructed only after every element has been read.
        return new Data(libraryFilters);
      }
    }
  }

  public static class LibraryFilter {
    /**
     * Index order matters, because the Mapper and the marshaller both address fields by position 0
     * to 4. __typename is the only field not marked optional (false).
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("field", "field", null, true, Collections.emptyList()),
      ResponseField.forString("i18nKey", "i18nKey", null, true, Collections.emptyList()),
      ResponseField.forString("operator", "operator", null, true, Collections.emptyList()),
      ResponseField.forList("values", "values", null, true, Collections.emptyList())
    };

    public final String __typename;

    public final String field;

    public final String i18nKey;

    public final String operator;

    public final List<Value> values;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public LibraryFilter(String __typename, String field, String i18nKey,
        String operator, List<Value> values) {
      // __typename must be present, and a null value fails here; the other four fields are kept as
      // given and may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.field = field;
      this.i18nKey = i18nKey;
      this.operator = operator;
      this.values = values;
    }

    public String __typename() {
      return this.__typename;
    }

    public String field() {
      return this.field;
    }

    public String i18nKey() {
      return this.i18nKey;
    }

    public String operator() {
      return this.operator;
    }

    public List<Value> values() {
      return this.values;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], field);
          writer.writeString($responseFields[2], i18nKey);
          writer.writeString($responseFields[3], operator);
          // The nested values list is written the same way Data writes libraryFilters, using each
          // Value's own marshaller.
          writer.writeList($responseFields[4], values, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Value $item : (List<Value>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once from all five fields; later calls return the cached string.
        $toString = "LibraryFilter{"
          + "__typename=" + __typename + ", "
          + "field=" + field + ", "
          + "i18nKey=" + i18nKey + ", "
          + "operator=" + operator + ", "
          + "values=" + values
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof LibraryFilter) {
        LibraryFilter that = (LibraryFilter) o;
        // __typename is compared directly because the constructor guarantees it is non-null; the
        // other fields use null-safe comparisons.
        return this.__typename.equals(that.__typename)
         && ((this.field == null) ? (that.field == null) : this.field.equals(that.field))
         && ((this.i18nKey == null) ? (that.i18nKey == null) : this.i18nKey.equals(that.i18nKey))
         && ((this.operator == null) ? (that.operator == null) : this.operator.equals(that.operator))
         && ((this.values == null) ? (that.values == null) : this.values.equals(that.values));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The same scheme as Data, applied to five fields in turn. Each step multiplies by 1000003
      // (int overflow just wraps) and then XORs the next field's hash, so swapping two field
      // values usually changes the result.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (field == null) ? 0 : field.hashCode();
        h *= 1000003;
        h ^= (i18nKey == null) ? 0 : i18nKey.hashCode();
        h *= 1000003;
        h ^= (operator == null) ? 0 : operator.hashCode();
        h *= 1000003;
        h ^= (values == null) ? 0 : values.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<LibraryFilter> {
      /**
       * A single Value.Mapper is shared by every value of this filter.
       */
      public final Value.Mapper valueFieldMapper = new Value.Mapper();

      @Override
      public LibraryFilter map(ResponseReader reader) {
        // Reads in the same order as $responseFields; an optional field missing from the response
        // comes back as null.
        final String __typename = reader.readString($responseFields[0]);
        final String field = reader.readString($responseFields[1]);
        final String i18nKey = reader.readString($responseFields[2]);
        final String operator = reader.readString($responseFields[3]);
        // The nested list is read the same way Data.Mapper reads libraryFilters, one object per
        // element.
        final List<Value> values = reader.readList($responseFields[4], new ResponseReader.ListReader<Value>() {
          @Override
          public Value read(ResponseReader.ListItemReader listItemReader) {
            final Value item = listItemReader.readObject(new ResponseReader.ObjectReader<Value>() {
              @Override
              public Value read(ResponseReader reader) {
                return valueFieldMapper.map(reader);
              }
            });
            return item;
          }
        });
        // A response without __typename fails in the constructor call here, not during reading.
        return new LibraryFilter(__typename, field, i18nKey, operator, values);
      }
    }
  }

  public static class Value {
    /**
     * Indexes 0 to 2 are used by both the Mapper and the marshaller, so the order must stay in
     * step with them.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("key", "key", null, true, Collections.emptyList()),
      ResponseField.forString("value", "value", null, true, Collections.emptyList())
    };

    public final String __typename;

    public final String key;

    public final String value;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Value(String __typename, String key, String value) {
      // Same rule as LibraryFilter: __typename is required, while key and value may be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.key = key;
      this.value = value;
    }

    public String __typename() {
      return this.__typename;
    }

    public String key() {
      return this.key;
    }

    public String value() {
      return this.value;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes in $responseFields order, mirroring Mapper.map.
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], key);
          writer.writeString($responseFields[2], value);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Value{"
          + "__typename=" + __typename + ", "
          + "key=" + key + ", "
          + "value=" + value
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Value) {
        Value that = (Value) o;
        // Mirrors LibraryFilter.equals: a direct check on __typename, then null-safe checks on key
        // and value.
        return this.__typename.equals(that.__typename)
         && ((this.key == null) ? (that.key == null) : this.key.equals(that.key))
         && ((this.value == null) ? (that.value == null) : this.value.equals(that.value));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example with key and value both null: h = ((1 * 1000003 ^ typenameHash) * 1000003 ^ 0) *
        // 1000003 ^ 0.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (key == null) ? 0 : key.hashCode();
        h *= 1000003;
        h ^= (value == null) ? 0 : value.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Value> {
      @Override
      public Value map(ResponseReader reader) {
        // Reads the three strings in array order; a missing key or value becomes null, and a
        // missing __typename makes the constructor fail.
        final String __typename = reader.readString($responseFields[0]);
        final String key = reader.readString($responseFields[1]);
        final String value = reader.readString($responseFields[2]);
        return new Value(__typename, key, value);
      }
    }
  }
}
