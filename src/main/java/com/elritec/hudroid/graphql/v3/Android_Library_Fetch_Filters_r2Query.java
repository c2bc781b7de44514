/*
 * Defines a GraphQL query that fetches the library filters for one team, plus the Apollo plumbing
 * to build its request and read its response. A caller creates it from a non-null teamId, either
 * directly or through Builder, and the constructor stores that id in Variables, which feeds both
 * valueMap() and the input marshaller. A response goes through parse, which reaches
 * responseFieldMapper(); Data.Mapper reads the libraryFilters list and hands each item to
 * LibraryFilter.Mapper, which hands each values item to Value.Mapper. Data, LibraryFilter and
 * Value are immutable holders that can write themselves back out through marshaller() and cache
 * their toString and hashCode.
 */
package com.elritec.hudroid.graphql.v3;

import java.text.ParseException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import okio.BufferedSource;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;

import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import okio.Buffer;
import okio.ByteString;

public final class Android_Library_Fetch_Filters_r2Query implements Query<Android_Library_Fetch_Filters_r2Query.Data, Android_Library_Fetch_Filters_r2Query.Data, Android_Library_Fetch_Filters_r2Query.Variables> {
  /**
   * Fixed identifier returned by operationId(); it does not depend on the variables, so every
   * instance of this query reports the same one.
   */
  public static final String OPERATION_ID = "0308625f6d68781f40c8831d319c7ef27edb44eeb087f8bbb2cd7e7ccea8b199";

  /**
   * Minified once when the class loads. The selection must match the $responseFields arrays below,
   * since each selected field has an entry there; changing one without the other leaves a field
   * unread or unwritten.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
      "query Android_Library_Fetch_Filters_r2($teamId: String!) {\n"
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
          + "}"
  );

  /**
   * One anonymous instance shared by every query object; its name must match the operation name in
   * the document text.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Android_Library_Fetch_Filters_r2";
    }
  };

  /**
   * Built once in the constructor and never replaced, so variables() returns the same object on
   * every call.
   */
  private final Variables variables;

  public Android_Library_Fetch_Filters_r2Query(String teamId) {
    // Rejects a null teamId before Variables is built, because the document declares $teamId as
    // String!, a required argument.
    Utils.checkNotNull(teamId, "teamId == null");
    variables = new Variables(teamId);
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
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
  public Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper responseFieldMapper() {
    // A fresh Data.Mapper on each call, which in turn creates the nested LibraryFilter and Value
    // mappers it needs.
    return new Data.Mapper();
  }

  /**
   * Identity: Data is both the operation data and the wrapped type in the Query signature, so
   * nothing needs converting.
   */
  public Data wrapData(Data data) {
    return data;
  }

  /**
   * Same as the three-argument overload with autoPersistQueries off, withQueryDocument on and the ScalarTypeAdapters.DEFAULT
   * adapters.
   */
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Keeps the same flags as composeRequestBody() but lets the caller supply its own scalar
   * adapters.
   */
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    // The two shorter overloads call the composer directly with false and true rather than going
    // through this method, so a change here does not reach them.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public Response parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws java.io.IOException {
    // Passes byteString through a new Buffer and delegates to the source overload, so every parse
    // ends in SimpleOperationResponseParser.parse.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  public Response parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws java.io.IOException {
    // Passing this query gives the parser access to responseFieldMapper(), so the Data it builds
    // comes from Data.Mapper.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  public Response parse(BufferedSource source) throws java.io.IOException {
    // Overloads without adapters fall back to ScalarTypeAdapters.DEFAULT, the same default composeRequestBody()
    // uses.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public Response parse(ByteString byteString) throws java.io.IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Creates a new query builder
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until teamId(...) is called; build() refuses to proceed while it is null.
     */
    private String teamId;

    public Builder teamId(String teamId) {
      // Returns this so calls chain, as in builder().teamId("t1").build(); a second call
      // overwrites the first value.
      this.teamId = teamId;
      return this;
    }

    /**
     * Returns a new {@link Android_Library_Fetch_Filters_r2Query}.
     */
    public Android_Library_Fetch_Filters_r2Query build() {
      // The constructor repeats this same check; here it makes a Builder used without teamId(...)
      // fail at build() with the message "teamId == null".
      Utils.checkNotNull(teamId, "teamId == null");
      return new Android_Library_Fetch_Filters_r2Query(teamId);
    }
  }

  /**
   * Holds the query's single input; valueMap() and marshaller() both read from teamId, so they
   * always agree.
   */
  public static final class Variables extends Operation.Variables {
    private final String teamId;

    /**
     * LinkedHashMap keeps insertion order, so entries come out in the order the constructor added
     * them.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(String teamId) {
      this.teamId = teamId;
      // Stored under the same key as the document's $teamId variable. Variables itself accepts
      // null; the null check lives in the query constructor and in Builder.build().
      this.valueMap.put("teamId", teamId);
    }

    public String teamId() {
      return teamId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // The unmodifiable view stops callers from changing the map through the returned reference.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws java.io.IOException {
          // Writes the input under the name the document declares; if the variable is renamed,
          // this key, the valueMap key and the document text must all change together.
          writer.writeString("teamId", teamId);
        }
      };
    }
  }

  /**
   * Root of the response, holding the single libraryFilters field.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map tells Apollo that the teamId argument takes its value from the variable
     * named teamId, so the field is keyed by the actual id; the true flag marks the field
     * optional, so a null list is allowed.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("libraryFilters", "libraryFilters", new UnmodifiableMapBuilder(1)
          .put("teamId", new UnmodifiableMapBuilder(2)
              .put("kind", "Variable")
              .put("variableName", "teamId")
            .build())
        .build(), true, Collections.emptyList())
    };

    /**
     * May be null, because the field is optional; each non-null list holds LibraryFilter objects
     * built by Mapper.
     */
    final List<LibraryFilter> libraryFilters;

    /**
     * Cached toString; volatile makes a value computed on one thread visible to others, and a race
     * only builds the same string twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because 0 is a valid hash, so $hashCode alone can't tell an
     * uncomputed value from a computed 0.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(List<LibraryFilter> libraryFilters) {
      this.libraryFilters = libraryFilters;
    }

    public List<LibraryFilter> libraryFilters() {
      return this.libraryFilters;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          // The ListWriter delegates each item to its own marshaller, so the LibraryFilter and
          // then the Value writers run in turn for nested data.
          writer.writeList($responseFields[0], libraryFilters, new ResponseWriter.ListWriter() {
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                  listItemWriter.writeObject(((LibraryFilter) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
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
        // Null-safe comparison: two Data objects whose lists are both null are equal.
        return ((this.libraryFilters == null) ? (that.libraryFilters == null) : this.libraryFilters.equals(that.libraryFilters));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed on the first call, then cached; every field is final, so the cached value never
      // goes stale.
      if (!$hashCodeMemoized) {
        int h = 1;
        // Same scheme as in LibraryFilter and Value: start at 1, then for each field multiply by
        // 1000003 and XOR in its hash, using 0 for null. With a null list, h = 1 * 1000003 ^ 0 =
        // 1000003.
        h *= 1000003;
        h ^= (libraryFilters == null) ? 0 : libraryFilters.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper {
      /**
       * Created once per Mapper and reused for every list item.
       */
      final LibraryFilter.Mapper libraryFilterFieldMapper = new LibraryFilter.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readList calls the ListReader once for each element, and each element is read as an
        // object through libraryFilterFieldMapper.
        final List<LibraryFilter> libraryFilters = reader.readList($responseFields[0], new ResponseReader.ListReader() {
          @Override
          public LibraryFilter read(ResponseReader.ListItemReader listItemReader) {
            return (LibraryFilter) listItemReader.readObject(new ResponseReader.ObjectReader() {
              @Override
              public LibraryFilter read(ResponseReader reader) {
                return libraryFilterFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(libraryFilters);
      }
    }
  }

  /**
   * One entry of libraryFilters; only __typename is required, and the other four fields may be
   * null.
   */
  public static class LibraryFilter {
    /**
     * Order matters: marshaller() and Mapper both pick entries by index 0 to 4, so inserting a
     * field means updating both. The false flag makes __typename required; the other entries are
     * optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("field", "field", null, true, Collections.emptyList()),
      ResponseField.forString("i18nKey", "i18nKey", null, true, Collections.emptyList()),
      ResponseField.forString("operator", "operator", null, true, Collections.emptyList()),
      ResponseField.forList("values", "values", null, true, Collections.emptyList())
    };

    final String __typename;

    final String field;

    final String i18nKey;

    final String operator;

    final List<Value> values;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public LibraryFilter(String __typename, String field, String i18nKey, String operator,
                         List<Value> values) {
      // Only __typename is null-checked, matching its non-optional ResponseField, so a response
      // that lacks it fails here during construction.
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
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], field);
          writer.writeString($responseFields[2], i18nKey);
          writer.writeString($responseFields[3], operator);
          writer.writeList($responseFields[4], values, new ResponseWriter.ListWriter() {
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The cast holds because Mapper fills this list only with Value objects.
              for (Object item : items) {
                  listItemWriter.writeObject(((Value) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Built lazily, including the nested values list's own toString, and kept because no field
      // can change afterwards.
      if ($toString == null) {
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
        // __typename is compared without a null guard because the constructor forbids null; the
        // other fields use null-safe checks.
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
      if (!$hashCodeMemoized) {
        int h = 1;
        // Because each step multiplies before the XOR, swapping the contents of two fields, such
        // as field and operator, usually changes the result; int overflow simply wraps around.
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

    public static final class Mapper implements ResponseFieldMapper {
      /**
       * Reused for all values items of every filter that this Mapper reads.
       */
      final Value.Mapper valueFieldMapper = new Value.Mapper();

      @Override
      public LibraryFilter map(ResponseReader reader) {
        // Reads follow the $responseFields indices 0 to 4, which is also the order of the
        // constructor's parameters.
        final String __typename = reader.readString($responseFields[0]);
        final String field = reader.readString($responseFields[1]);
        final String i18nKey = reader.readString($responseFields[2]);
        final String operator = reader.readString($responseFields[3]);
        // Each values element is read as an object through valueFieldMapper, mirroring how
        // Data.Mapper reads the filters.
        final List<Value> values = reader.readList($responseFields[4], new ResponseReader.ListReader() {
          @Override
          public Value read(ResponseReader.ListItemReader listItemReader) {
            return (Value) listItemReader.readObject(new ResponseReader.ObjectReader() {
              @Override
              public Value read(ResponseReader reader) {
                return valueFieldMapper.map(reader);
              }
            });
          }
        });
        // A null __typename from the reader makes this constructor throw, which aborts mapping of
        // the whole response.
        return new LibraryFilter(__typename, field, i18nKey, operator, values);
      }
    }
  }

  /**
   * A key and value pair inside LibraryFilter.values; __typename is required, while key and value
   * may be null.
   */
  public static class Value {
    /**
     * marshaller() and Mapper both use indices 0 to 2, so these entries must stay in this order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("key", "key", null, true, Collections.emptyList()),
      ResponseField.forString("value", "value", null, true, Collections.emptyList())
    };

    final String __typename;

    final String key;

    final String value;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Value(String __typename, String key, String value) {
      // Same rule as in LibraryFilter: __typename is checked once here, which lets equals and
      // hashCode skip a null guard for it.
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
        public void marshal(ResponseWriter writer) {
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
        return this.__typename.equals(that.__typename)
         && ((this.key == null) ? (that.key == null) : this.key.equals(that.key))
         && ((this.value == null) ? (that.value == null) : this.value.equals(that.value));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Example with key and value both null and t standing for __typename's hash: h = ((1000003
        // ^ t) * 1000003) * 1000003, because each XOR with 0 leaves h unchanged.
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

    public static final class Mapper implements ResponseFieldMapper {
      @Override
      public Value map(ResponseReader reader) {
        // Reads by index in constructor order; Value has no nested objects, so it needs no
        // sub-mapper.
        final String __typename = reader.readString($responseFields[0]);
        final String key = reader.readString($responseFields[1]);
        final String value = reader.readString($responseFields[2]);
        return new Value(__typename, key, value);
      }
    }
  }
}
