/*
 * Builds a GraphQL query that takes one team identifier and asks for that group's storage usage,
 * its playlists with a clip count for each playlist, and its videos with their key/value labels,
 * then turns the JSON reply into immutable Java objects. The outer class gives the Apollo client
 * the operation id, the minified query text, the variables and a root mapper, and every parse
 * overload funnels into SimpleOperationResponseParser with this query. Data.Mapper reads the three
 * root fields and hands each nested object or list element to a child Mapper. Each child Mapper
 * reads its fields in the order of its class's static $responseFields array. Each value class also
 * has a marshaller that writes the same fields back by the same indexes, and it caches toString
 * and hashCode after the first call.
 */
package com.elritec.hudroid.graphql.clips;

import com.elritec.hudroid.graphql.clips.type.CustomType;

import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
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

public final class Android_Library_FetchDefaultView_r1Query implements Query {
  /**
   * A fixed literal returned by operationId(); nothing in this class derives it from
   * QUERY_DOCUMENT, so editing the query text leaves this value unchanged.
   */
  public static final String OPERATION_ID = "ac8f039a320ce94fdd9f53e14e8fd888834cb7313cb38a35103e8cb6eff9e251";

  /**
   * The aliases playlistItems: items and videoItems: items must stay in step with the descriptors
   * in Playlists and Videos. Those pair the response names "playlistItems" and "videoItems" with
   * the field name "items". Every selection set asks for __typename, which each nested constructor
   * passes to Utils.checkNotNull and equals uses without a null guard.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify("query Android_Library_FetchDefaultView_r1($teamId: String!) {\n"
      + "  groupStorageUsage(teamId: $teamId) {\n"
      + "    __typename\n"
      + "    timeOfLastVideoUnderStorageLimit\n"
      + "  }\n"
      + "  playlists(teamId: $teamId) {\n"
      + "    __typename\n"
      + "    totalCount\n"
      + "    playlistItems: items {\n"
      + "      __typename\n"
      + "      id\n"
      + "      title\n"
      + "      createdAt\n"
      + "      updatedAt\n"
      + "      thumbnailUri\n"
      + "      isDeleted\n"
      + "      clips {\n"
      + "        __typename\n"
      + "        totalCount\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "  videos(teamId: $teamId) {\n"
      + "    __typename\n"
      + "    totalCount\n"
      + "    videoItems: items {\n"
      + "      __typename\n"
      + "      id\n"
      + "      title\n"
      + "      uploadedAt\n"
      + "      updatedAt\n"
      + "      thumbnailUri\n"
      + "      isDeleted\n"
      + "      status\n"
      + "      downloadUri\n"
      + "      labelObjects {\n"
      + "        __typename\n"
      + "        key\n"
      + "        value\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}");

  /**
   * Returns the same text as the operation name inside QUERY_DOCUMENT; the two are separate
   * literals and must be kept identical by hand.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Android_Library_FetchDefaultView_r1";
    }
  };

  /**
   * Set once in the constructor from a teamId that has already passed Utils.checkNotNull, and
   * returned as the same instance by variables().
   */
  private final Android_Library_FetchDefaultView_r1Query.Variables variables;

  /**
   * Each composeRequestBody overload ends in OperationRequestBodyComposer.compose with this query
   * as the operation; they differ only in the two flags and the adapters passed along.
   */
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // autoPersistQueries is false and withQueryDocument is true, with the caller's scalar type adapters.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  public ByteString composeRequestBody() {
    // Same as composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT).
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * The interface overload, and the only one where the caller chooses both flags.
   */
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public Response parse(ByteString byteString) throws java.io.IOException {
    // Uses ScalarTypeAdapters.DEFAULT as the scalar type adapters.
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  public Response parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws java.io.IOException {
    // Passes byteString through a new Buffer and on to the source overload, so every parse overload
    // ends at SimpleOperationResponseParser.parse.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  public Response parse(BufferedSource source) throws java.io.IOException {
    // Uses ScalarTypeAdapters.DEFAULT as the scalar type adapters.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Every parse overload ends here; it declares IOException, so read failures from the source
   * reach the caller unchanged.
   */
  public Response parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws java.io.IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Identity: the parsed Data is handed back as is, with no wrapper object, so callers receive
   * Data directly.
   */
  public Android_Library_FetchDefaultView_r1Query.Data wrapData(
      Android_Library_FetchDefaultView_r1Query.Data data) {
    return data;
  }

  @Override
  public Object wrapData(Operation.Data data) {
    // Only Data instances may arrive here. Any other Operation.Data implementation fails the cast with
    // ClassCastException.
    return wrapData((Android_Library_FetchDefaultView_r1Query.Data) data);
  }

  @Override
  public Android_Library_FetchDefaultView_r1Query.Variables variables() {
    return variables;
  }

  /**
   * Builds a new Data.Mapper on each call, and that mapper creates its own GroupStorageUsage,
   * Playlists and Videos mappers, so separate calls share no mapper instances.
   */
  @Override
  public ResponseFieldMapper responseFieldMapper() {
    return new Android_Library_FetchDefaultView_r1Query.Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public Android_Library_FetchDefaultView_r1Query(String teamId) {
    // teamId passes through Utils.checkNotNull, with a message naming the parameter, before it is stored in
    // Variables.
    Utils.checkNotNull(teamId, "teamId == null");
    variables = new Android_Library_FetchDefaultView_r1Query.Variables(teamId);
  }

  /**
   * Alternative to the constructor; teamId is not checked until build() runs.
   */
  public static Android_Library_FetchDefaultView_r1Query.Builder builder() {
    return new Android_Library_FetchDefaultView_r1Query.Builder();
  }

  public static final class Builder {
    /**
     * Stays null until teamId(String) is called; build() rejects null with the same message the
     * query constructor uses.
     */
    private String teamId;

    /**
     * Returns this builder for chaining; a later call replaces an earlier value, and null is
     * accepted here and only refused at build().
     */
    public Android_Library_FetchDefaultView_r1Query.Builder teamId(String teamId) {
      this.teamId = teamId;
      return this;
    }

    public Android_Library_FetchDefaultView_r1Query build() {
      // Runs before the constructor's own identical check, so a missing teamId fails here first
      // with "teamId == null".
      Utils.checkNotNull(teamId, "teamId == null");
      return new Android_Library_FetchDefaultView_r1Query(teamId);
    }
  }

  /**
   * Holds the single teamId argument twice: as a field that marshaller() writes and as an entry in
   * the map that valueMap() exposes. Both come from the same constructor argument and neither
   * changes afterwards, so they cannot diverge.
   */
  public static final class Variables extends Operation.Variables {
    private final String teamId;

    /**
     * Transient and filled only by the constructor; LinkedHashMap keeps entries in insertion
     * order, here the single key "teamId".
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(String teamId) {
      this.teamId = teamId;
      // The key "teamId" has to match the $teamId variable in QUERY_DOCUMENT and the variableName
      // entries in Data.$responseFields, because those bind each root field's argument to this
      // variable by name.
      this.valueMap.put("teamId", teamId);
    }

    public String teamId() {
      return teamId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Wraps the internal map in a read-only view, so callers cannot add or remove variables;
      // nothing else in the class changes the map after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes teamId as a string input under the same key used by valueMap(). This class performs
      // no null check of its own; the query constructor and the builder check teamId before a
      // Variables is created.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws java.io.IOException {
          writer.writeString("teamId", teamId);
        }
      };
    }
  }

  /**
   * Root of the response. Each of the three fields may be null, and none passes through Utils.checkNotNull.
   */
  public static class Data implements Operation.Data {
    /**
     * One descriptor per root field: index 0 is groupStorageUsage, 1 is playlists and 2 is videos,
     * and marshaller() and Mapper.map both look them up by these indexes. Each binds its teamId
     * argument to the query variable named teamId through a map with kind Variable. Each is marked
     * nullable, which matches the constructor checking none of them.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forObject("groupStorageUsage", "groupStorageUsage", new UnmodifiableMapBuilder(1).put("teamId", new UnmodifiableMapBuilder(2).put("kind", "Variable").put("variableName", "teamId").build()).build(), true, Collections.emptyList()),
        ResponseField.forObject("playlists", "playlists", new UnmodifiableMapBuilder(1).put("teamId", new UnmodifiableMapBuilder(2).put("kind", "Variable").put("variableName", "teamId").build()).build(), true, Collections.emptyList()),
        ResponseField.forObject("videos", "videos", new UnmodifiableMapBuilder(1).put("teamId", new UnmodifiableMapBuilder(2).put("kind", "Variable").put("variableName", "teamId").build()).build(), true, Collections.emptyList())
    };

    /**
     * May be null; marshaller, toString, equals and hashCode each branch on that case instead of
     * dereferencing it.
     */
    final GroupStorageUsage groupStorageUsage;

    final Playlists playlists;

    final Videos videos;

    /**
     * Built on the first toString() and reused afterwards; the cache stays correct because every
     * field it reads is final.
     */
    private transient volatile String $toString;

    /**
     * Written before $hashCodeMemoized is set, and both are volatile, so a thread that sees the
     * flag true also sees this value. If two threads race on the first call, each computes and
     * stores the same number.
     */
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(GroupStorageUsage groupStorageUsage, Playlists playlists,
        Videos videos) {
      this.groupStorageUsage = groupStorageUsage;
      this.playlists = playlists;
      this.videos = videos;
    }

    /**
     * Retrieves the storage usage of a group.
     */
    public GroupStorageUsage groupStorageUsage() {
      return this.groupStorageUsage;
    }

    /**
     * Retrieves all playlists associated to a given group.
     */
    public Playlists playlists() {
      return this.playlists;
    }

    /**
     * Retrieves all videos associated to a given group.
     */
    public Videos videos() {
      return this.videos;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child is passed as a null marshaller rather than calling marshaller() on it;
          // indexes 1 and 2 follow the same pattern.
          writer.writeObject($responseFields[0], groupStorageUsage != null ? groupStorageUsage.marshaller() : null);
          writer.writeObject($responseFields[1], playlists != null ? playlists.marshaller() : null);
          writer.writeObject($responseFields[2], videos != null ? videos.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // The concatenation calls each child's toString, which fills that child's own cache; a null
      // child prints as "null".
      if ($toString == null) {
        $toString = "Data{"
          + "groupStorageUsage=" + groupStorageUsage + ", "
          + "playlists=" + playlists + ", "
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
        // Null-aware comparison per field: two nulls match, null against non-null does not, and
        // otherwise the child's equals decides, recursing through the lists down to the leaf
        // items.
        return ((this.groupStorageUsage == null) ? (that.groupStorageUsage == null) : this.groupStorageUsage.equals(that.groupStorageUsage))
         && ((this.playlists == null) ? (that.playlists == null) : this.playlists.equals(that.playlists))
         && ((this.videos == null) ? (that.videos == null) : this.videos.equals(that.videos));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked case with all three fields null: h starts at 1 and becomes 1000003 after the
      // multiply, and xor 0 keeps it. The next multiply gives 1000006000009, which wraps in int
      // arithmetic to -721379959, and the third field repeats the step. Because each field is
      // folded in by multiply then xor, swapping two fields' values changes the result.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (groupStorageUsage == null) ? 0 : groupStorageUsage.hashCode();
        h *= 1000003;
        h ^= (playlists == null) ? 0 : playlists.hashCode();
        h *= 1000003;
        h ^= (videos == null) ? 0 : videos.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper {
      /**
       * Created once per Data.Mapper and reused for every object it reads; these child mappers
       * keep no mutable state between calls.
       */
      final GroupStorageUsage.Mapper groupStorageUsageFieldMapper = new GroupStorageUsage.Mapper();

      final Playlists.Mapper playlistsFieldMapper = new Playlists.Mapper();

      final Videos.Mapper videosFieldMapper = new Videos.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous ObjectReader forwards to the reused child mapper, and the cast recovers
        // the concrete type from readObject's result.
        final GroupStorageUsage groupStorageUsage = (GroupStorageUsage) reader.readObject($responseFields[0], new ResponseReader.ObjectReader() {
          @Override
          public GroupStorageUsage read(ResponseReader reader) {
            return groupStorageUsageFieldMapper.map(reader);
          }
        });
        final Playlists playlists = (Playlists) reader.readObject($responseFields[1], new ResponseReader.ObjectReader() {
          @Override
          public Playlists read(ResponseReader reader) {
            return playlistsFieldMapper.map(reader);
          }
        });
        final Videos videos = (Videos) reader.readObject($responseFields[2], new ResponseReader.ObjectReader() {
          @Override
          public Videos read(ResponseReader reader) {
            return videosFieldMapper.map(reader);
          }
        });
        // Any of the three values may be null here, matching the nullable descriptors; Data adds
        // no checks of its own.
        return new Data(groupStorageUsage, playlists, videos);
      }
    }
  }

  /**
   * Retrieves the storage usage of a group.
   */
  public static class GroupStorageUsage {
    /**
     * The Mapper casts index 1 to Date, so the adapter registered for CustomType.DATETIME in the
     * ScalarTypeAdapters given to parse must produce a java.util.Date, or the cast throws
     * ClassCastException.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forCustomType("timeOfLastVideoUnderStorageLimit", "timeOfLastVideoUnderStorageLimit", null, true, CustomType.DATETIME, Collections.emptyList())
    };

    final String __typename;

    final Date timeOfLastVideoUnderStorageLimit;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public GroupStorageUsage(String __typename,
        Date timeOfLastVideoUnderStorageLimit) {
      // __typename is the only value passed to Utils.checkNotNull here. equals and hashCode call its methods
      // unguarded, while timeOfLastVideoUnderStorageLimit is null-checked in both.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.timeOfLastVideoUnderStorageLimit = timeOfLastVideoUnderStorageLimit;
    }

    public String __typename() {
      return this.__typename;
    }

    /**
     * The time of the last video under the storage limit for a group.
     */
    public Date timeOfLastVideoUnderStorageLimit() {
      return this.timeOfLastVideoUnderStorageLimit;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // writeCustom takes the CustomTypeField subtype, hence the cast; the Date goes back out
          // through the DATETIME scalar type declared at index 1.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], timeOfLastVideoUnderStorageLimit);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "GroupStorageUsage{"
          + "__typename=" + __typename + ", "
          + "timeOfLastVideoUnderStorageLimit=" + timeOfLastVideoUnderStorageLimit
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof GroupStorageUsage) {
        GroupStorageUsage that = (GroupStorageUsage) o;
        return this.__typename.equals(that.__typename)
         && ((this.timeOfLastVideoUnderStorageLimit == null) ? (that.timeOfLastVideoUnderStorageLimit == null) : this.timeOfLastVideoUnderStorageLimit.equals(that.timeOfLastVideoUnderStorageLimit));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same lazy memoization as Data, folding two terms: the required __typename hash, then 0 or
      // the date's hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (timeOfLastVideoUnderStorageLimit == null) ? 0 : timeOfLastVideoUnderStorageLimit.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper {
      @Override
      public GroupStorageUsage map(ResponseReader reader) {
        // If readString returns null for __typename, the constructor's checkNotNull throws and the
        // parse of this object fails there.
        final String __typename = reader.readString($responseFields[0]);
        final Date timeOfLastVideoUnderStorageLimit = (Date) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new GroupStorageUsage(__typename, timeOfLastVideoUnderStorageLimit);
      }
    }
  }

  /**
   * Retrieves all playlists associated to a given group.
   */
  public static class Playlists {
    /**
     * Index 0 is required, and indexes 1 and 2 are nullable. totalCount is read straight from the
     * response as an Integer, so a missing count stays null rather than becoming 0. It is separate
     * from playlistItems, and nothing here computes it from the list size.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forInt("totalCount", "totalCount", null, true, Collections.emptyList()),
        ResponseField.forList("playlistItems", "items", null, true, Collections.emptyList())
    };

    final String __typename;

    /**
     * Retrieves an integer representing the total number of playlists associated to a given group.
     */
    final Integer totalCount;

    /**
     * Retrieves a list of the details of playlists associated to a given group.
     */
    final List<PlaylistItem> playlistItems;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Playlists(String __typename, Integer totalCount,
        List<PlaylistItem> playlistItems) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.totalCount = totalCount;
      // The list reference is stored as passed, without a copy in this class, so the list's
      // contents are whatever the caller or the Mapper supplied.
      this.playlistItems = playlistItems;
    }

    public String __typename() {
      return this.__typename;
    }

    /**
     * Retrieves an integer representing the total number of playlists associated to a given group.
     */
    public Integer totalCount() {
      return this.totalCount;
    }

    /**
     * Retrieves a list of the details of playlists associated to a given group.
     */
    public List<PlaylistItem> playlistItems() {
      // Returns the stored reference itself, which may be null when the response carried no list.
      return this.playlistItems;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], totalCount);
          // The ListWriter writes each element as a nested object through that element's own
          // marshaller, so each PlaylistItem's fields appear inside the list in their index order.
          writer.writeList($responseFields[2], playlistItems, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (PlaylistItem $item : (List<PlaylistItem>) items) {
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
        $toString = "Playlists{"
          + "__typename=" + __typename + ", "
          + "totalCount=" + totalCount + ", "
          + "playlistItems=" + playlistItems
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Playlists) {
        Playlists that = (Playlists) o;
        return this.__typename.equals(that.__typename)
         && ((this.totalCount == null) ? (that.totalCount == null) : this.totalCount.equals(that.totalCount))
         && ((this.playlistItems == null) ? (that.playlistItems == null) : this.playlistItems.equals(that.playlistItems));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Three terms folded in order: __typename, then 0 or the count's hash, then 0 or the list's
      // hash, which is built from every PlaylistItem's memoized hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (totalCount == null) ? 0 : totalCount.hashCode();
        h *= 1000003;
        h ^= (playlistItems == null) ? 0 : playlistItems.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper {
      final PlaylistItem.Mapper playlistItemFieldMapper = new PlaylistItem.Mapper();

      @Override
      public Playlists map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer totalCount = reader.readInt($responseFields[1]);
        // readList calls this ListReader once per element, and each element is read as a nested
        // object by the single shared playlistItemFieldMapper.
        final List<PlaylistItem> playlistItems = reader.readList($responseFields[2], new ResponseReader.ListReader() {
          @Override
          public PlaylistItem read(ResponseReader.ListItemReader listItemReader) {
            return (PlaylistItem) listItemReader.readObject(new ResponseReader.ObjectReader() {
              @Override
              public PlaylistItem read(ResponseReader reader) {
                return playlistItemFieldMapper.map(reader);
              }
            });
          }
        });
        // Argument order matches the constructor: __typename, then totalCount, then the list.
        return new Playlists(__typename, totalCount, playlistItems);
      }
    }
  }

  public static class PlaylistItem {
    /**
     * The fifth argument is false for __typename, id, title, createdAt, updatedAt and isDeleted.
     * The first five are exactly the values the constructor passes to Utils.checkNotNull, and isDeleted is a
     * primitive. thumbnailUri and clips carry true and are stored as given.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
        ResponseField.forString("title", "title", null, false, Collections.emptyList()),
        ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME, Collections.emptyList()),
        ResponseField.forCustomType("updatedAt", "updatedAt", null, false, CustomType.DATETIME, Collections.emptyList()),
        ResponseField.forString("thumbnailUri", "thumbnailUri", null, true, Collections.emptyList()),
        ResponseField.forBoolean("isDeleted", "isDeleted", null, false, Collections.emptyList()),
        ResponseField.forObject("clips", "clips", null, true, Collections.emptyList())
    };

    final String __typename;

    /**
     * The ID of a playlist item.
     */
    final String id;

    /**
     * The title of a playlist item.
     */
    final String title;

    /**
     * When the playlist item was created.
     */
    final Date createdAt;

    /**
     * When the playlist item was updated.
     */
    final Date updatedAt;

    /**
     * The thumbnail URI of a playlist item.
     */
    final String thumbnailUri;

    /**
     * Whether the playlist item was deleted.
     */
    final boolean isDeleted;

    /**
     * Retrieves all the clips associated to a playlist item.
     */
    final Clips clips;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public PlaylistItem(String __typename, String id, String title,
        Date createdAt, Date updatedAt, String thumbnailUri,
        boolean isDeleted, Clips clips) {
      // Only these five go through Utils.checkNotNull. equals and hashCode rely on that by calling their
      // methods with no null guard, while thumbnailUri and clips are guarded in both.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.title = Utils.checkNotNull(title, "title == null");
      this.createdAt = Utils.checkNotNull(createdAt, "createdAt == null");
      this.updatedAt = Utils.checkNotNull(updatedAt, "updatedAt == null");
      this.thumbnailUri = thumbnailUri;
      this.isDeleted = isDeleted;
      this.clips = clips;
    }

    public String __typename() {
      return this.__typename;
    }

    /**
     * The ID of a playlist item.
     */
    public String id() {
      return this.id;
    }

    /**
     * The title of a playlist item.
     */
    public String title() {
      return this.title;
    }

    /**
     * When the playlist item was created.
     */
    public Date createdAt() {
      return this.createdAt;
    }

    /**
     * When the playlist item was updated.
     */
    public Date updatedAt() {
      return this.updatedAt;
    }

    /**
     * The thumbnail URI of a playlist item.
     */
    public String thumbnailUri() {
      return this.thumbnailUri;
    }

    /**
     * Whether the playlist item was deleted.
     */
    public boolean isDeleted() {
      return this.isDeleted;
    }

    /**
     * Retrieves all the clips associated to a playlist item.
     */
    public Clips clips() {
      return this.clips;
    }

    /**
     * Writes the eight fields in $responseFields order; indexes 1, 3 and 4 are custom scalars (ID
     * and DATETIME) and need the CustomTypeField cast.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], title);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], createdAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], updatedAt);
          writer.writeString($responseFields[5], thumbnailUri);
          writer.writeBoolean($responseFields[6], isDeleted);
          // clips is nullable, so a null value is passed on as a null marshaller rather than
          // dereferenced.
          writer.writeObject($responseFields[7], clips != null ? clips.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "PlaylistItem{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "title=" + title + ", "
          + "createdAt=" + createdAt + ", "
          + "updatedAt=" + updatedAt + ", "
          + "thumbnailUri=" + thumbnailUri + ", "
          + "isDeleted=" + isDeleted + ", "
          + "clips=" + clips
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof PlaylistItem) {
        PlaylistItem that = (PlaylistItem) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.title.equals(that.title)
         && this.createdAt.equals(that.createdAt)
         && this.updatedAt.equals(that.updatedAt)
         && ((this.thumbnailUri == null) ? (that.thumbnailUri == null) : this.thumbnailUri.equals(that.thumbnailUri))
         && this.isDeleted == that.isDeleted
         && ((this.clips == null) ? (that.clips == null) : this.clips.equals(that.clips));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= title.hashCode();
        h *= 1000003;
        h ^= createdAt.hashCode();
        h *= 1000003;
        h ^= updatedAt.hashCode();
        h *= 1000003;
        h ^= (thumbnailUri == null) ? 0 : thumbnailUri.hashCode();
        h *= 1000003;
        // Boolean.hashCode is 1231 for true and 1237 for false, so isDeleted adds a nonzero term
        // in either state, unlike the null branches that add 0.
        h ^= Boolean.valueOf(isDeleted).hashCode();
        h *= 1000003;
        h ^= (clips == null) ? 0 : clips.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper {
      /**
       * One Clips.Mapper per PlaylistItem.Mapper, reused for every playlist item in the list.
       */
      final Clips.Mapper clipsFieldMapper = new Clips.Mapper();

      @Override
      public PlaylistItem map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // id is read as an ID custom scalar and cast to String, so the adapter for CustomType.ID
        // must yield a String.
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String title = reader.readString($responseFields[2]);
        final Date createdAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final Date updatedAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final String thumbnailUri = reader.readString($responseFields[5]);
        // The result of readBoolean is unboxed into a primitive; if the reader returned null here,
        // the unboxing would throw NullPointerException before the constructor runs.
        final boolean isDeleted = reader.readBoolean($responseFields[6]);
        final Clips clips = (Clips) reader.readObject($responseFields[7], new ResponseReader.ObjectReader() {
          @Override
          public Clips read(ResponseReader reader) {
            return clipsFieldMapper.map(reader);
          }
        });
        // Argument order must follow the constructor exactly. title and thumbnailUri are both
        // Strings, and createdAt and updatedAt are both Dates, so a swapped pair would still
        // compile.
        return new PlaylistItem(__typename, id, title, createdAt, updatedAt, thumbnailUri, isDeleted, clips);
      }
    }
  }

  /**
   * Retrieves all the clips associated to a playlist item.
   */
  public static class Clips {
    /**
     * Only two fields: index 0 is required, and index 1 is a nullable count read with readInt, so
     * an absent count stays null.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forInt("totalCount", "totalCount", null, true, Collections.emptyList())
    };

    final String __typename;

    /**
     * The total number of clips associated to a playlist item.
     */
    final Integer totalCount;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Clips(String __typename, Integer totalCount) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Stored as given; toString, equals and hashCode each handle a null count.
      this.totalCount = totalCount;
    }

    public String __typename() {
      return this.__typename;
    }

    /**
     * The total number of clips associated to a playlist item.
     */
    public Integer totalCount() {
      return this.totalCount;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], totalCount);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Clips{"
          + "__typename=" + __typename + ", "
          + "totalCount=" + totalCount
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Clips) {
        Clips that = (Clips) o;
        return this.__typename.equals(that.__typename)
         && ((this.totalCount == null) ? (that.totalCount == null) : this.totalCount.equals(that.totalCount));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (totalCount == null) ? 0 : totalCount.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper {
      @Override
      public Clips map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer totalCount = reader.readInt($responseFields[1]);
        // Builds Clips from the two values read in index order; a null __typename stops here in
        // the constructor.
        return new Clips(__typename, totalCount);
      }
    }
  }

  /**
   * Retrieves all videos associated to a given group.
   */
  public static class Videos {
    /**
     * Same shape as Playlists: index 0 is required, and 1 and 2 are nullable. The list at index 2
     * holds VideoItem elements and is read and written through this same index by both the Mapper
     * and the marshaller.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forInt("totalCount", "totalCount", null, true, Collections.emptyList()),
        ResponseField.forList("videoItems", "items", null, true, Collections.emptyList())
    };

    final String __typename;

    /**
     * Retrieves an integer representing the total number of videos associated to a given group.
     */
    final Integer totalCount;

    /**
     * Retrieves a list of the details of videos associated to a given group.
     */
    final List<VideoItem> videoItems;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Videos(String __typename, Integer totalCount,
        List<VideoItem> videoItems) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.totalCount = totalCount;
      // Stored as passed without a copy, and may be null.
      this.videoItems = videoItems;
    }

    public String __typename() {
      return this.__typename;
    }

    /**
     * Retrieves an integer representing the total number of videos associated to a given group.
     */
    public Integer totalCount() {
      return this.totalCount;
    }

    /**
     * Retrieves a list of the details of videos associated to a given group.
     */
    public List<VideoItem> videoItems() {
      // Returns the stored reference itself, so callers see exactly the list built by readList or
      // passed to the constructor.
      return this.videoItems;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], totalCount);
          // Writes each VideoItem through its own marshaller, nesting its ten fields inside the
          // list.
          writer.writeList($responseFields[2], videoItems, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (VideoItem $item : (List<VideoItem>) items) {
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
        $toString = "Videos{"
          + "__typename=" + __typename + ", "
          + "totalCount=" + totalCount + ", "
          + "videoItems=" + videoItems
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
        return this.__typename.equals(that.__typename)
         && ((this.totalCount == null) ? (that.totalCount == null) : this.totalCount.equals(that.totalCount))
         && ((this.videoItems == null) ? (that.videoItems == null) : this.videoItems.equals(that.videoItems));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (totalCount == null) ? 0 : totalCount.hashCode();
        h *= 1000003;
        h ^= (videoItems == null) ? 0 : videoItems.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper {
      /**
       * Shared across all elements of one videos list and across calls to this Mapper.
       */
      final VideoItem.Mapper videoItemFieldMapper = new VideoItem.Mapper();

      @Override
      public Videos map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Integer totalCount = reader.readInt($responseFields[1]);
        // readList calls this ListReader once per element, and videoItemFieldMapper reads each
        // element as a nested object.
        final List<VideoItem> videoItems = reader.readList($responseFields[2], new ResponseReader.ListReader() {
          @Override
          public VideoItem read(ResponseReader.ListItemReader listItemReader) {
            return (VideoItem) listItemReader.readObject(new ResponseReader.ObjectReader() {
              @Override
              public VideoItem read(ResponseReader reader) {
                return videoItemFieldMapper.map(reader);
              }
            });
          }
        });
        // Argument order matches the constructor: __typename, then totalCount, then the list.
        return new Videos(__typename, totalCount, videoItems);
      }
    }
  }

  public static class VideoItem {
    /**
     * Indexes 0 to 9 are shared by the marshaller and the Mapper, so the order here must match
     * both. status and downloadUri are nullable strings and labelObjects a nullable list. None of
     * the three passes through the constructor's Utils.checkNotNull checks.
     */
    static final ResponseField[] $responseFields = {
        ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
        ResponseField.forString("title", "title", null, false, Collections.emptyList()),
        ResponseField.forCustomType("uploadedAt", "uploadedAt", null, false, CustomType.DATETIME, Collections.emptyList()),
        ResponseField.forCustomType("updatedAt", "updatedAt", null, false, CustomType.DATETIME, Collections.emptyList()),
        ResponseField.forString("thumbnailUri", "thumbnailUri", null, true, Collections.emptyList()),
        ResponseField.forBoolean("isDeleted", "isDeleted", null, false, Collections.emptyList()),
        ResponseField.forString("status", "status", null, true, Collections.emptyList()),
        ResponseField.forString("downloadUri", "downloadUri", null, true, Collections.emptyList()),
        ResponseField.forList("labelObjects", "labelObjects", null, true, Collections.emptyList())
    };

    final String __typename;

    /**
     * The ID of a video item.
     */
    final String id;

    /**
     * The title of a video item.
     */
    final String title;

    /**
     * When the video item was uploaded.
     */
    final Date uploadedAt;

    /**
     * When the video item was updated.
     */
    final Date updatedAt;

    /**
     * The thumbnail URI of a video item.
     */
    final String thumbnailUri;

    /**
     * Whether the video item was deleted.
     */
    final boolean isDeleted;

    /**
     * A plain nullable String taken as the server sends it; no enum or check here restricts its
     * values.
     */
    final String status;

    /**
     * The download URI of a video item.
     */
    final String downloadUri;

    /**
     * A nullable list of labels. Null and an empty list are not the same here: equals treats them
     * as different, and hashCode adds 0 for null but 1 for an empty list, since List.hashCode of
     * no elements is 1.
     */
    final List<LabelObject> labelObjects;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public VideoItem(String __typename, String id, String title,
        Date uploadedAt, Date updatedAt, String thumbnailUri,
        boolean isDeleted, String status, String downloadUri,
        List<LabelObject> labelObjects) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // These four go through Utils.checkNotNull, mirroring PlaylistItem with uploadedAt in place of createdAt.
      // equals and hashCode call their methods without a null guard.
      this.id = Utils.checkNotNull(id, "id == null");
      this.title = Utils.checkNotNull(title, "title == null");
      this.uploadedAt = Utils.checkNotNull(uploadedAt, "uploadedAt == null");
      this.updatedAt = Utils.checkNotNull(updatedAt, "updatedAt == null");
      // thumbnailUri, status, downloadUri and labelObjects are stored as given and may each be
      // null.
      this.thumbnailUri = thumbnailUri;
      this.isDeleted = isDeleted;
      this.status = status;
      this.downloadUri = downloadUri;
      this.labelObjects = labelObjects;
    }

    public String __typename() {
      return this.__typename;
    }

    /**
     * The ID of a video item.
     */
    public String id() {
      return this.id;
    }

    /**
     * The title of a video item.
     */
    public String title() {
      return this.title;
    }

    /**
     * When the video item was uploaded.
     */
    public Date uploadedAt() {
      return this.uploadedAt;
    }

    /**
     * When the video item was updated.
     */
    public Date updatedAt() {
      return this.updatedAt;
    }

    /**
     * The thumbnail URI of a video item.
     */
    public String thumbnailUri() {
      return this.thumbnailUri;
    }

    /**
     * Whether the video item was deleted.
     */
    public boolean isDeleted() {
      return this.isDeleted;
    }

    public String status() {
      return this.status;
    }

    /**
     * The download URI of a video item.
     */
    public String downloadUri() {
      return this.downloadUri;
    }

    public List<LabelObject> labelObjects() {
      // Returns the stored reference itself, which may be null or empty.
      return this.labelObjects;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], title);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], uploadedAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], updatedAt);
          writer.writeString($responseFields[5], thumbnailUri);
          writer.writeBoolean($responseFields[6], isDeleted);
          // status and downloadUri at indexes 7 and 8 are plain strings written with writeString,
          // unlike id and the two dates, which go through writeCustom.
          writer.writeString($responseFields[7], status);
          writer.writeString($responseFields[8], downloadUri);
          // Writes the labels as a list of nested objects, each through its own LabelObject
          // marshaller.
          writer.writeList($responseFields[9], labelObjects, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (LabelObject $item : (List<LabelObject>) items) {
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
        $toString = "VideoItem{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "title=" + title + ", "
          + "uploadedAt=" + uploadedAt + ", "
          + "updatedAt=" + updatedAt + ", "
          + "thumbnailUri=" + thumbnailUri + ", "
          + "isDeleted=" + isDeleted + ", "
          + "status=" + status + ", "
          + "downloadUri=" + downloadUri + ", "
          + "labelObjects=" + labelObjects
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof VideoItem) {
        VideoItem that = (VideoItem) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.title.equals(that.title)
         && this.uploadedAt.equals(that.uploadedAt)
         && this.updatedAt.equals(that.updatedAt)
         && ((this.thumbnailUri == null) ? (that.thumbnailUri == null) : this.thumbnailUri.equals(that.thumbnailUri))
         && this.isDeleted == that.isDeleted
         && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
         && ((this.downloadUri == null) ? (that.downloadUri == null) : this.downloadUri.equals(that.downloadUri))
         && ((this.labelObjects == null) ? (that.labelObjects == null) : this.labelObjects.equals(that.labelObjects));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= title.hashCode();
        h *= 1000003;
        h ^= uploadedAt.hashCode();
        h *= 1000003;
        h ^= updatedAt.hashCode();
        h *= 1000003;
        h ^= (thumbnailUri == null) ? 0 : thumbnailUri.hashCode();
        h *= 1000003;
        // Adds 1231 or 1237 for isDeleted; the three nullable fields that follow each add 0 when
        // null.
        h ^= Boolean.valueOf(isDeleted).hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (downloadUri == null) ? 0 : downloadUri.hashCode();
        h *= 1000003;
        h ^= (labelObjects == null) ? 0 : labelObjects.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper {
      /**
       * One LabelObject.Mapper per VideoItem.Mapper, reused for every label of every video.
       */
      final LabelObject.Mapper labelObjectFieldMapper = new LabelObject.Mapper();

      @Override
      public VideoItem map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Read as an ID custom scalar and cast to String, the same rule as in PlaylistItem.
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String title = reader.readString($responseFields[2]);
        final Date uploadedAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final Date updatedAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final String thumbnailUri = reader.readString($responseFields[5]);
        final boolean isDeleted = reader.readBoolean($responseFields[6]);
        final String status = reader.readString($responseFields[7]);
        final String downloadUri = reader.readString($responseFields[8]);
        // Each label is read as a nested object by the shared labelObjectFieldMapper, once per
        // element in the response list.
        final List<LabelObject> labelObjects = reader.readList($responseFields[9], new ResponseReader.ListReader() {
          @Override
          public LabelObject read(ResponseReader.ListItemReader listItemReader) {
            return (LabelObject) listItemReader.readObject(new ResponseReader.ObjectReader() {
              @Override
              public LabelObject read(ResponseReader reader) {
                return labelObjectFieldMapper.map(reader);
              }
            });
          }
        });
        // Argument order must follow the constructor. status and downloadUri are adjacent Strings,
        // so swapping them would compile without any error.
        return new VideoItem(__typename, id, title, uploadedAt, updatedAt, thumbnailUri, isDeleted, status, downloadUri, labelObjects);
      }
    }
  }

  /**
   * key and value may both be null. Only __typename goes through Utils.checkNotNull.
   */
  public static class LabelObject {
    /**
     * Three string fields with no custom scalar. Only index 0 is required, and the Mapper reads
     * key and value with readString in index order.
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

    public LabelObject(String __typename, String key, String value) {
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
          writer.writeString($responseFields[0], __typename);
          // key and value are written even when null, and their positions 1 and 2 match the
          // Mapper's read order.
          writer.writeString($responseFields[1], key);
          writer.writeString($responseFields[2], value);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "LabelObject{"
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
      if (o instanceof LabelObject) {
        LabelObject that = (LabelObject) o;
        // Two labels match only when __typename, key and value all match, and a null key or value
        // matches only another null.
        return this.__typename.equals(that.__typename)
         && ((this.key == null) ? (that.key == null) : this.key.equals(that.key))
         && ((this.value == null) ? (that.value == null) : this.value.equals(that.value));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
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
      public LabelObject map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String key = reader.readString($responseFields[1]);
        final String value = reader.readString($responseFields[2]);
        // Builds the label from the three values read in index order; a null __typename stops here
        // through the constructor's check.
        return new LabelObject(__typename, key, value);
      }
    }
  }
}
