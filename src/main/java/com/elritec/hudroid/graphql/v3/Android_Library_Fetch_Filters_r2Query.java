package com.elritec.hudroid.graphql.v3;

import java.text.ParseException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import v2.l_2;
import v2.m_2;
import v2.n_2;
import v2.o_2;
import v2.p_2;
import v2.r_2;

import x2.g_2;
import x2.h_2;
import x2.k_2;
import x2.q_2;
import x2.s_2;
import x2.t_2;

import xv.f_2;
import xv.i_2;

public final class Android_Library_Fetch_Filters_r2Query implements n_2 {
  public static final String OPERATION_ID = "0308625f6d68781f40c8831d319c7ef27edb44eeb087f8bbb2cd7e7ccea8b199";

  /**
   * The selection names here must match the $responseFields names in Data, LibraryFilter and
   * Value, and $teamId must match the key Variables writes.
   */
  public static final String QUERY_DOCUMENT = k_2.a(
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

  public static final m_2 OPERATION_NAME = new m_2() {
    @Override
    public String name() {
      return "Android_Library_Fetch_Filters_r2";
    }
  };

  private final Variables variables;

  public Android_Library_Fetch_Filters_r2Query(String teamId) {
    t_2.b(teamId, "teamId == null");
    variables = new Variables(teamId);
  }

  @Override
  public m_2 name() {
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
  public x2.m_2 responseFieldMapper() {
    return new Data.Mapper();
  }

  public Data wrapData(Data data) {
    return data;
  }

  // Implements the raw interface signature by delegating to the typed overload.
  @Override
  public Object wrapData(l_2.b_2 data) {
    return wrapData((Data) data);
  }

  /**
   * Same as the three-argument overload with prettify off, scalar adapters on and the r_2.d_5
   * context.
   */
  public i_2 composeRequestBody() {
    return h_2.a(this, false, true, r_2.d_5);
  }

  public i_2 composeRequestBody(r_2 requestContext) {
    return h_2.a(this, false, true, requestContext);
  }

  @Override
  public i_2 composeRequestBody(boolean prettifyRequestBody, boolean scalarTypeAdapters,
      r_2 requestContext) {
    return h_2.a(this, prettifyRequestBody, scalarTypeAdapters, requestContext);
  }

  public o_2 parse(i_2 requestBody, r_2 requestContext) {
    // Passes requestBody through a new f_2 and delegates to the source overload, so every parse
    // ends in q_2.b.
    return parse(new f_2().D1(requestBody), requestContext);
  }

  public o_2 parse(xv.h_2 source, r_2 requestContext) {
    return q_2.b(source, this, requestContext);
  }

  public o_2 parse(xv.h_2 source) {
    // Overloads without a context fall back to r_2.d_5, the same default composeRequestBody()
    // uses.
    return parse(source, r_2.d_5);
  }

  public o_2 parse(i_2 requestBody) {
    return parse(requestBody, r_2.d_5);
  }

  /**
   * Creates a new query builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable and reusable; each build() creates a new query from whatever teamId is currently set.
   */
  public static final class Builder {
    private String teamId;

    public Builder teamId(String teamId) {
      this.teamId = teamId;
      return this;
    }

    /**
     * Returns a new {@link Android_Library_Fetch_Filters_r2Query}.
     */
    public Android_Library_Fetch_Filters_r2Query build() {
      // Repeats the constructor's teamId check, so an unset builder and a direct null both hit the
      // same "teamId == null" message.
      t_2.b(teamId, "teamId == null");
      return new Android_Library_Fetch_Filters_r2Query(teamId);
    }
  }

  public static final class Variables extends l_2.c_2 {
    private final String teamId;

    /**
     * LinkedHashMap keeps insertion order; the field is transient, so default Java serialization
     * skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(String teamId) {
      this.teamId = teamId;
      this.valueMap.put("teamId", teamId);
    }

    public String teamId() {
      return teamId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view of the live map; callers cannot add or change variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public x2.f_2 marshaller() {
      return new x2.f_2() {
        @Override
        public void marshal(g_2 writer) {
          // Key must stay "teamId" to bind to $teamId in QUERY_DOCUMENT.
          writer.e("teamId", teamId);
        }
      };
    }
  }

  public static class Data implements l_2.b_2 {
    /**
     * Binds the libraryFilters argument teamId to the query variable teamId, mirroring
     * "libraryFilters(teamId: $teamId)".
     */
    static final p_2[] $responseFields = {
      p_2.f("libraryFilters", "libraryFilters", new s_2(1)
          .b("teamId", new s_2(2)
              .b("kind", "Variable")
              .b("variableName", "teamId")
            .a())
        .a(), true, Collections.emptyList())
    };

    /**
     * May be null; equals and hashCode treat null as a distinct value.
     */
    final List<LibraryFilter> libraryFilters;

    /**
     * toString and hashCode cache their first result; mutating the libraryFilters list afterwards
     * leaves both caches stale.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(List<LibraryFilter> libraryFilters) {
      this.libraryFilters = libraryFilters;
    }

    public List<LibraryFilter> libraryFilters() {
      return this.libraryFilters;
    }

    public x2.n_2 marshaller() {
      return new x2.n_2() {
        public void marshal(x2.p_2 writer) {
          writer.g($responseFields[0], libraryFilters, new x2.p_2.b_2() {
            // Items are written in list order, each through its own marshaller.
            public void write(List items, x2.p_2.a_2 listItemWriter) {
              for (Object item : items) {
                  listItemWriter.a(((LibraryFilter) item).marshaller());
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
        return ((this.libraryFilters == null) ? (that.libraryFilters == null) : this.libraryFilters.equals(that.libraryFilters));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Worked example: with libraryFilters null, h = 1 * 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (libraryFilters == null) ? 0 : libraryFilters.hashCode();
        // $hashCode is written before the volatile flag, so a thread that sees the flag set also
        // sees the hash; swapping these could expose 0.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements x2.m_2 {
      /**
       * One mapper instance is reused for every list item.
       */
      final LibraryFilter.Mapper libraryFilterFieldMapper = new LibraryFilter.Mapper();

      @Override
      public Data map(x2.o_2 reader) throws ParseException {
        final List<LibraryFilter> libraryFilters = reader.b($responseFields[0], new x2.o_2.b_2() {
          @Override
          public LibraryFilter read(x2.o_2.a_2 listItemReader) throws ParseException {
            return (LibraryFilter) listItemReader.a(new x2.o_2.c_2() {
              @Override
              public LibraryFilter read(x2.o_2 reader) throws ParseException {
                return libraryFilterFieldMapper.map(reader);
              }
            });
          }
        });
        // libraryFilters is passed as read; a null list is kept, not replaced by an empty one.
        return new Data(libraryFilters);
      }
    }
  }

  /**
   * Only __typename is used without null guards in equals and hashCode; the other fields may be
   * null.
   */
  public static class LibraryFilter {
    static final p_2[] $responseFields = {
      p_2.h("__typename", "__typename", null, false, Collections.emptyList()),
      p_2.h("field", "field", null, true, Collections.emptyList()),
      p_2.h("i18nKey", "i18nKey", null, true, Collections.emptyList()),
      p_2.h("operator", "operator", null, true, Collections.emptyList()),
      p_2.f("values", "values", null, true, Collections.emptyList())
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
      this.__typename = (String) t_2.b(__typename, "__typename == null");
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

    public x2.n_2 marshaller() {
      return new x2.n_2() {
        public void marshal(x2.p_2 writer) {
          writer.b($responseFields[0], __typename);
          writer.b($responseFields[1], field);
          writer.b($responseFields[2], i18nKey);
          writer.b($responseFields[3], operator);
          writer.g($responseFields[4], values, new x2.p_2.b_2() {
            public void write(List items, x2.p_2.a_2 listItemWriter) {
              for (Object item : items) {
                  listItemWriter.a(((Value) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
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
        // __typename is compared without a null guard, unlike the optional fields.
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
        // Fields fold in declaration order; reordering these steps changes every hash value.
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

    public static final class Mapper implements x2.m_2 {
      final Value.Mapper valueFieldMapper = new Value.Mapper();

      @Override
      public LibraryFilter map(x2.o_2 reader) throws ParseException {
        // Reads follow $responseFields indices 0 to 4; changing that array's order requires
        // changing these indices.
        final String __typename = reader.d($responseFields[0]);
        final String field = reader.d($responseFields[1]);
        final String i18nKey = reader.d($responseFields[2]);
        final String operator = reader.d($responseFields[3]);
        final List<Value> values = reader.b($responseFields[4], new x2.o_2.b_2() {
          @Override
          public Value read(x2.o_2.a_2 listItemReader) throws ParseException {
            return (Value) listItemReader.a(new x2.o_2.c_2() {
              @Override
              public Value read(x2.o_2 reader) {
                return valueFieldMapper.map(reader);
              }
            });
          }
        });
        // A missing __typename reaches the constructor's "__typename == null" check.
        return new LibraryFilter(__typename, field, i18nKey, operator, values);
      }
    }
  }

  /**
   * Key/value pair under a filter; only __typename lacks null guards in equals and hashCode.
   */
  public static class Value {
    static final p_2[] $responseFields = {
      p_2.h("__typename", "__typename", null, false, Collections.emptyList()),
      p_2.h("key", "key", null, true, Collections.emptyList()),
      p_2.h("value", "value", null, true, Collections.emptyList())
    };

    final String __typename;

    final String key;

    final String value;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Value(String __typename, String key, String value) {
      this.__typename = (String) t_2.b(__typename, "__typename == null");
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

    public x2.n_2 marshaller() {
      return new x2.n_2() {
        public void marshal(x2.p_2 writer) {
          writer.b($responseFields[0], __typename);
          writer.b($responseFields[1], key);
          writer.b($responseFields[2], value);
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
        // Worked example: with key and value null, h = ((1000003 ^ t) * 1000003) * 1000003, where
        // t is __typename.hashCode() and int overflow wraps.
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

    public static final class Mapper implements x2.m_2 {
      @Override
      public Value map(x2.o_2 reader) {
        final String __typename = reader.d($responseFields[0]);
        final String key = reader.d($responseFields[1]);
        final String value = reader.d($responseFields[2]);
        return new Value(__typename, key, value);
      }
    }
  }
}
