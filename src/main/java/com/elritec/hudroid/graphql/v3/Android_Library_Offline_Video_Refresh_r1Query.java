/*
 * Builds a GraphQL query for one team's videos, with deleted ones always included, and optionally
 * limited to those updated after a date or to a set of ids. It also turns the reply into immutable
 * Data, Videos and Item objects. Builder collects the variables and passes them to the
 * constructor, and Variables exposes them both as a map and as a marshaller that writes them into
 * the request body. Parsing goes through SimpleOperationResponseParser with Data.Mapper, which
 * reads the videos object with Videos.Mapper, which reads each list entry with Item.Mapper. Each
 * response class also has a marshaller that writes its fields back out in the order of its own
 * $responseFields array.
 */
package com.elritec.hudroid.graphql.v3;

import com.elritec.hudroid.graphql.v3.type.CustomType;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import okio.BufferedSource;
import com.apollographql.apollo.api.Input;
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
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.ByteString;

public final class Android_Library_Offline_Video_Refresh_r1Query implements Query<Android_Library_Offline_Video_Refresh_r1Query.Data, Android_Library_Offline_Video_Refresh_r1Query.Data, Android_Library_Offline_Video_Refresh_r1Query.Variables> {
  /**
   * Returned unchanged by operationId. It is a fixed constant that does not depend on the
   * variables, so every instance of this query reports the same id.
   */
  public static final String OPERATION_ID = "20b0d9e6166f0c7dcbf424cf6cf8ecc305540e6feff764d556b3cd7dabafab26";

  /**
   * Minified once, when the class loads. includeDeleted is written into the document as a literal
   * true, so deleted videos are requested as well and are told apart by isDeleted. The six fields
   * selected under items must stay in step with the six entries of Item.$responseFields.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query Android_Library_Offline_Video_Refresh_r1($teamId: String!, $updatedAfter: Date, $videoIds: [String]) {\n"
      + "  videos(teamId: $teamId, includeDeleted: true, updatedAfter: $updatedAfter, videoIds: $videoIds) {\n"
      + "    __typename\n"
      + "    items {\n"
      + "      __typename\n"
      + "      id\n"
      + "      isDeleted\n"
      + "      title\n"
      + "      thumbnailUri\n"
      + "      updatedAt\n"
      + "    }\n"
      + "  }\n"
      + "}"
  );

  /**
   * Must match the operation name written in QUERY_DOCUMENT. A single shared instance is returned
   * by name().
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Android_Library_Offline_Video_Refresh_r1";
    }
  };

  /**
   * Set once in the constructor and never replaced, so the variables of a built query cannot
   * change afterwards.
   */
  private final Variables variables;

  /**
   * teamId is the only required variable. The two Input wrappers must be non-null, but the values
   * they hold may be null.
   */
  public Android_Library_Offline_Video_Refresh_r1Query(String teamId,
      Input<Date> updatedAfter, Input<List<String>> videoIds) {
    // All three wrappers are checked, so even an unused variable needs an Input, such as the Input.absent()
    // the Builder starts with.
    Utils.checkNotNull(teamId, "teamId == null");
    Utils.checkNotNull(updatedAfter, "updatedAfter == null");
    Utils.checkNotNull(videoIds, "videoIds == null");
    variables = new Variables(teamId, updatedAfter, videoIds);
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
  public Data wrapData(Data data) {
    // Data is both the raw and the wrapped data type in Query<Data, Data, Variables>, so no
    // conversion is needed.
    return data;
  }

  @Override
  public Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // A new mapper is made on each call. Data.Mapper holds a Videos.Mapper, which in turn holds an
    // Item.Mapper, so one call sets up the whole parsing chain.
    return new Data.Mapper();
  }

  public Response<Data> parse(BufferedSource source, ScalarTypeAdapters customScalarAdapters) throws java.io.IOException {
    // Hands this query to the library parser, which uses responseFieldMapper to build Data and the
    // given adapters to turn custom scalars such as ID and DATE into Java values.
    return SimpleOperationResponseParser.parse(source, this, customScalarAdapters);
  }

  public Response<Data> parse(ByteString byteString, ScalarTypeAdapters customScalarAdapters) throws java.io.IOException {
    // Copies the bytes into a new okio Buffer so they can be read as a BufferedSource, then
    // follows the same path as the overload above.
    return parse(new Buffer().write(byteString), customScalarAdapters);
  }

  /**
   * The overloads without adapters fall back to ScalarTypeAdapters.DEFAULT.
   */
  public Response<Data> parse(BufferedSource source) throws java.io.IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public Response<Data> parse(ByteString byteString) throws java.io.IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(
      boolean withServerFields, boolean withAdaptiveCache,
      ScalarTypeAdapters customScalarAdapters
  ) {
    return OperationRequestBodyComposer.compose(this, withServerFields, withAdaptiveCache, customScalarAdapters);
  }

  public ByteString composeRequestBody(ScalarTypeAdapters customScalarAdapters) {
    // Shortcut that fixes withServerFields to false and withAdaptiveCache to true, keeping only
    // the choice of scalar adapters.
    return OperationRequestBodyComposer.compose(this, false, true, customScalarAdapters);
  }

  public ByteString composeRequestBody() {
    // Same flags as the overload above, with ScalarTypeAdapters.DEFAULT for custom scalars.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Stays null until teamId(String) is called, and build() rejects it while it is still null.
     */
    private String teamId;

    /**
     * Both optional variables start as Input.absent() instead of null, so Variables can read defined and value
     * without a null check.
     */
    private Input<Date> updatedAfter = Input.absent();

    private Input<List<String>> videoIds = Input.absent();

    public Builder teamId(String teamId) {
      this.teamId = teamId;
      return this;
    }

    public Builder updatedAfter(Date updatedAfter) {
      // The plain setter wraps its value with Input.fromNullable. Use updatedAfterInput to pass a ready Input
      // instead.
      this.updatedAfter = Input.fromNullable(updatedAfter);
      return this;
    }

    /**
     * Rejects a null wrapper. The wrapped value may still be null, and the wrapper's defined flag
     * decides whether the variable appears in the request.
     */
    public Builder updatedAfterInput(Input<Date> updatedAfter) {
      this.updatedAfter = Utils.checkNotNull(updatedAfter, "updatedAfter == null");
      return this;
    }

    public Builder videoIds(List<String> videoIds) {
      this.videoIds = Input.fromNullable(videoIds);
      return this;
    }

    public Builder videoIdsInput(Input<List<String>> videoIds) {
      this.videoIds = Utils.checkNotNull(videoIds, "videoIds == null");
      return this;
    }

    public Android_Library_Offline_Video_Refresh_r1Query build() {
      // Checked here as well as in the constructor, so a missing teamId fails at build() before
      // any query object exists.
      Utils.checkNotNull(teamId, "teamId == null");
      return new Android_Library_Offline_Video_Refresh_r1Query(teamId, updatedAfter, videoIds);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String teamId;

    private final Input<Date> updatedAfter;

    private final Input<List<String>> videoIds;

    /**
     * A LinkedHashMap keeps the insertion order teamId, updatedAfter, videoIds. The map is filled
     * only in this constructor and is transient, so it is not serialized with the rest of the
     * object.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(String teamId, Input<Date> updatedAfter,
        Input<List<String>> videoIds) {
      this.teamId = teamId;
      this.updatedAfter = updatedAfter;
      this.videoIds = videoIds;
      // teamId goes in unconditionally because it is the required variable. This constructor does
      // not check it for null itself and relies on the query constructor's check.
      this.valueMap.put("teamId", teamId);
      // Only variables whose defined flag is set go into valueMap. An Input with defined false is left out of the
      // map entirely rather than stored as null, so "absent" and "explicit null" stay distinct.
      if (updatedAfter.defined) {
        this.valueMap.put("updatedAfter", updatedAfter.value);
      }
      if (videoIds.defined) {
        this.valueMap.put("videoIds", videoIds.value);
      }
    }

    public String teamId() {
      return teamId;
    }

    public Input<Date> updatedAfter() {
      return updatedAfter;
    }

    public Input<List<String>> videoIds() {
      return videoIds;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view over the same map, so callers cannot add or remove variables
      // through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws java.io.IOException {
          // teamId is always written first, matching its position in valueMap.
          writer.writeString("teamId", teamId);
          // This must stay in step with the constructor's valueMap rule. When defined is true, value is
          // written even if it is null, which gives an explicit null. When defined is false, nothing is
          // written.
          if (updatedAfter.defined) {
            writer.writeCustom("updatedAfter", CustomType.DATE, updatedAfter.value != null ? updatedAfter.value : null);
          }
          if (videoIds.defined) {
            // A defined list that is null is written as an explicit null list. A non-null list is
            // written item by item by the anonymous ListWriter.
            writer.writeList("videoIds", videoIds.value != null ? new InputFieldWriter.ListWriter() {
              @Override
              public void write(InputFieldWriter.ListItemWriter listItemWriter) throws java.io.IOException {
                // The double cast through a raw List only satisfies the compiler. For example,
                // with ids a and b the loop writes a two-element list in the same order.
                for (String $item : (List<String>) (List) videoIds.value) {
                  listItemWriter.writeString($item);
                }
              }
            } : null);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Holds one response field, videos. Its argument map mirrors the document: three arguments
     * refer to variables by name and includeDeleted is the literal TRUE. The true after the map
     * marks the field optional, so videos may be null.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forObject("videos", "videos", new UnmodifiableMapBuilder<String, Object>(4)
        .put("teamId", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "teamId")
        .build())
        .put("includeDeleted", Boolean.TRUE)
        .put("updatedAfter", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "updatedAfter")
        .build())
        .put("videoIds", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "videoIds")
        .build())
      .build(), true, Collections.emptyList())
    };

    /**
     * May be null because the field is optional, which is why the marshaller, equals and hashCode
     * all check it before use.
     */
    public final Videos videos;

    /**
     * Computed lazily on the first toString call. The fields it is built from are final, so if two
     * threads race they both produce the same string.
     */
    private transient volatile String $toString;

    /**
     * Cached together with $hashCodeMemoized. The flag is written after the value, and both are
     * volatile, so a thread that sees the flag true also sees the stored hash.
     */
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(Videos videos) {
      this.videos = videos;
    }

    public Videos videos() {
      return this.videos;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes a null object when videos is null, and otherwise delegates to the Videos
          // marshaller.
          writer.writeObject($responseFields[0], videos != null ? videos.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "videos=" + videos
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
        // Two Data objects are equal when both have null videos, or when their videos are equal.
        return ((this.videos == null) ? (that.videos == null) : this.videos.equals(that.videos));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // h starts at 1, is multiplied by 1000003, and is then XORed with the videos hash. With null
      // videos the result is 1 × 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (videos == null) ? 0 : videos.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for each videos object this mapper reads.
       */
      public final Videos.Mapper videosFieldMapper = new Videos.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous ObjectReader passes the nested reader for the videos object on to
        // Videos.Mapper, so the nested fields are read by their own mapper.
        final Videos videos = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Videos>() {
          @Override
          public Videos read(ResponseReader reader) {
            return videosFieldMapper.map(reader);
          }
        });
        return new Data(videos);
      }
    }
  }

  public static class Videos {
    /**
     * __typename is required, because its optional flag is false. items is an optional list, so it
     * may be null.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forList("items", "items", null, true, Collections.emptyList())
    };

    public final String __typename;

    public final List<Item> items;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Videos(String __typename, List<Item> items) {
      // Throws NullPointerException if __typename is null, which equals and hashCode rely on when
      // they use it without a check.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.items = items;
    }

    public String __typename() {
      return this.__typename;
    }

    public List<Item> items() {
      return this.items;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each Item is written through its own marshaller. The cast is needed because ListWriter
          // receives a raw List.
          writer.writeList($responseFields[1], items, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Item item : (List<Item>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Videos{"
          + "__typename=" + __typename + ", "
          + "items=" + items
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Videos) {
        Videos that = (Videos) o;
        // __typename is compared directly because the constructor guarantees it is non-null. items
        // is compared null-safely.
        return this.__typename.equals(that.__typename)
         && ((this.items == null) ? (that.items == null) : this.items.equals(that.items));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // Each field is mixed in the same way: multiply by 1000003, then XOR with the field's
        // hash, with a null items list counting as 0.
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (items == null) ? 0 : items.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Videos> {
      public final Item.Mapper itemFieldMapper = new Item.Mapper();

      @Override
      public Videos map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Each list element is read as an object and handed to Item.Mapper, producing one Item per
        // element in response order.
        final List<Item> items = reader.readList($responseFields[1], new ResponseReader.ListReader<Item>() {
          @Override
          public Item read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Item>() {
              @Override
              public Item read(ResponseReader reader) {
                return itemFieldMapper.map(reader);
              }
            });
          }
        });
        return new Videos(__typename, items);
      }
    }
  }

  public static class Item {
    /**
     * The marshaller and the Mapper both index this array by position 0 to 5, so its order must
     * not change. Only thumbnailUri is optional. id uses CustomType.ID and updatedAt uses
     * CustomType.DATE.
     */
    public static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forBoolean("isDeleted", "isDeleted", null, false, Collections.emptyList()),
      ResponseField.forString("title", "title", null, false, Collections.emptyList()),
      ResponseField.forString("thumbnailUri", "thumbnailUri", null, true, Collections.emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, false, CustomType.DATE, Collections.emptyList())
    };

    public final String __typename;

    public final String id;

    public final boolean isDeleted;

    public final String title;

    public final String thumbnailUri;

    public final Date updatedAt;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Item(String __typename, String id, boolean isDeleted,
        String title, String thumbnailUri, Date updatedAt) {
      // Every field except thumbnailUri is checked for null here, so a reply missing any of them
      // fails while the Item is being built. isDeleted is a primitive and cannot be null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.isDeleted = isDeleted;
      this.title = Utils.checkNotNull(title, "title == null");
      this.thumbnailUri = thumbnailUri;
      this.updatedAt = Utils.checkNotNull(updatedAt, "updatedAt == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public boolean isDeleted() {
      return this.isDeleted;
    }

    public String title() {
      return this.title;
    }

    public String thumbnailUri() {
      return this.thumbnailUri;
    }

    public Date updatedAt() {
      return this.updatedAt;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // id and updatedAt are written through the writeCustom overload because they are custom-scalar
          // fields. The Mapper reads them back through the same cast.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeBoolean($responseFields[2], isDeleted);
          writer.writeString($responseFields[3], title);
          writer.writeString($responseFields[4], thumbnailUri);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], updatedAt);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Item{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "isDeleted=" + isDeleted + ", "
          + "title=" + title + ", "
          + "thumbnailUri=" + thumbnailUri + ", "
          + "updatedAt=" + updatedAt
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Item) {
        Item that = (Item) o;
        // thumbnailUri is the only field compared null-safely, because it is the only one the
        // constructor allows to be null.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.isDeleted == that.isDeleted
         && this.title.equals(that.title)
         && ((this.thumbnailUri == null) ? (that.thumbnailUri == null) : this.thumbnailUri.equals(that.thumbnailUri))
         && this.updatedAt.equals(that.updatedAt);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        // The boolean is boxed for its hash. By the Java standard this gives 1231 for true and
        // 1237 for false.
        h ^= Boolean.valueOf(this.isDeleted).hashCode();
        h *= 1000003;
        h ^= this.title.hashCode();
        h *= 1000003;
        // A null thumbnailUri contributes 0. It is the only nullable field in this hash.
        h ^= (thumbnailUri == null) ? 0 : thumbnailUri.hashCode();
        h *= 1000003;
        h ^= this.updatedAt.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Item> {
      @Override
      public Item map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The cast requires the adapter for CustomType.ID to return a String, otherwise a
        // ClassCastException is thrown here.
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final boolean isDeleted = reader.readBoolean($responseFields[2]);
        final String title = reader.readString($responseFields[3]);
        final String thumbnailUri = reader.readString($responseFields[4]);
        // Likewise, the adapter for CustomType.DATE must return a java.util.Date for this cast to
        // succeed.
        final Date updatedAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        // The constructor's null checks run here, so a missing id, title, updatedAt or __typename
        // stops the mapping of this item.
        return new Item(__typename, id, isDeleted, title, thumbnailUri, updatedAt);
      }
    }
  }
}
