/*
 * Describes a GraphQL mutation that creates a comment thread on a clip in a playlist at a
 * millisecond timestamp, carrying one comment, and turns the server's reply into immutable Java
 * objects. Callers build it with the constructor or the Builder, which reject null references and
 * freeze the inputs in Variables; the request composer then reads the query text and Variables
 * from this operation. A reply is read through responseFieldMapper, whose Data.Mapper descends one
 * level at a time through a child mapper per class, from CreateCommentThread down to Attribute.
 * Each reply class indexes its static $responseFields array by position in both its Mapper and its
 * marshaller, and caches toString and hashCode after first use.
 */
package com.elritec.hudroid.graphql.clips;

import com.elritec.hudroid.graphql.clips.type.CommentInput;
import com.elritec.hudroid.graphql.clips.type.CustomType;

import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import okio.BufferedSource;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;

import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import okio.Buffer;
import okio.ByteString;

/**
 * The three type arguments name the parsed data type, the type returned by wrapData and the
 * variables type; Data fills the first two slots, so no conversion step sits between parsing and
 * the caller.
 */
public final class Android_Playlist_CreateComment_r1Mutation implements Mutation<Android_Playlist_CreateComment_r1Mutation.Data, Android_Playlist_CreateComment_r1Mutation.Data, Android_Playlist_CreateComment_r1Mutation.Variables> {
  /**
   * Returned unchanged by operationId(); nothing in this class derives it from QUERY_DOCUMENT or
   * checks it against the query text.
   */
  public static final String OPERATION_ID = "917c266a6c669439b45b564768b6cd64affa2b6c0b0c3417153a31453d834b3d";

  /**
   * Minified once, when the class loads. The selection set mirrors the nested classes below field
   * for field, and the input object fixes padded to false and sends a one-element comments list
   * holding $commentInput, so each request carries exactly one comment. A field added here stays
   * out of the Java objects until it is also added to the matching $responseFields array,
   * constructor and Mapper.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation Android_Playlist_CreateComment_r1($playlistId: String!, $clipId: String!, $timestampMs: Int!, $commentInput: CommentInput!) {\n"
        + "  createCommentThread(input: {playlistId: $playlistId, clipId: $clipId, timestampMs: $timestampMs, padded: false, comments: [$commentInput]}) {\n"
        + "    __typename\n"
        + "    createdCommentId\n"
        + "    commentThread {\n"
        + "      __typename\n"
        + "      timestampMs\n"
        + "      id\n"
        + "      isDeleted\n"
        + "      comments {\n"
        + "        __typename\n"
        + "        totalCount\n"
        + "        items {\n"
        + "          __typename\n"
        + "          createdAt\n"
        + "          id\n"
        + "          createdBy {\n"
        + "            __typename\n"
        + "            firstName\n"
        + "            lastName\n"
        + "            id\n"
        + "            emailAddress\n"
        + "            lowResolutionImageUrl\n"
        + "            highResolutionImageUrl\n"
        + "          }\n"
        + "          textContent\n"
        + "          drawingContent {\n"
        + "            __typename\n"
        + "            color\n"
        + "            drawingElements {\n"
        + "              __typename\n"
        + "              shapeType\n"
        + "              attributes {\n"
        + "                __typename\n"
        + "                key\n"
        + "                value\n"
        + "              }\n"
        + "            }\n"
        + "          }\n"
        + "        }\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "}");

  /**
   * A single shared instance, handed out by name(); its string matches the operation name written
   * in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Android_Playlist_CreateComment_r1";
    }
  };

  /**
   * Set once by the constructor and returned as-is by variables(); it is the only per-call state
   * the operation holds.
   */
  private final Android_Playlist_CreateComment_r1Mutation.Variables variables;

  /**
   * Rejects a null playlistId, clipId or commentInput before building Variables, so a bad argument
   * fails at construction instead of while the request body is written. timestampMs is a primitive
   * and is passed through unchecked, so zero or negative values reach the server as given.
   */
  public Android_Playlist_CreateComment_r1Mutation(String playlistId, String clipId,
      int timestampMs, CommentInput commentInput) {
    Utils.checkNotNull(playlistId, "playlistId == null");
    Utils.checkNotNull(clipId, "clipId == null");
    Utils.checkNotNull(commentInput, "commentInput == null");
    variables = new Android_Playlist_CreateComment_r1Mutation.Variables(playlistId, clipId, timestampMs, commentInput);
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
   * Data serves as both the parsed type and the wrapped type, so wrapping returns its argument
   * unchanged; null in gives null out.
   */
  @Override
  public Android_Playlist_CreateComment_r1Mutation.Data wrapData(Android_Playlist_CreateComment_r1Mutation.Data data) {
    return data;
  }

  @Override
  public Android_Playlist_CreateComment_r1Mutation.Variables variables() {
    return variables;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Both flags go straight to OperationRequestBodyComposer together with this operation, which
   * supplies the query text, name and variables for the body.
   */
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Fixes autoPersistQueries to false and withQueryDocument to true, so the body carries the whole
   * query text and only the scalar adapters can vary.
   */
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  /**
   * As above, using the default scalar adapters ScalarTypeAdapters.DEFAULT.
   */
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * The parser receives the whole operation so it can reach responseFieldMapper() and the custom
   * scalar adapters; an IOException from the source propagates to the caller.
   */
  public Response<Android_Playlist_CreateComment_r1Mutation.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws java.io.IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Supplies ScalarTypeAdapters.DEFAULT. Item.createdAt is cast to Date while mapping, so a reply
   * holding comments only maps if those adapters turn the DATETIME scalar into a java.util.Date.
   */
  public Response<Android_Playlist_CreateComment_r1Mutation.Data> parse(BufferedSource source) throws java.io.IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public Response<Android_Playlist_CreateComment_r1Mutation.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws java.io.IOException {
    // Converts the bytes to a source and delegates, so all parse overloads end in the same SimpleOperationResponseParser.parse
    // call.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * Byte-string form with the default adapters; it goes through the overload above, so the same
   * adapter caveat applies.
   */
  public Response<Android_Playlist_CreateComment_r1Mutation.Data> parse(ByteString byteString) throws java.io.IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Returns a fresh Data.Mapper on each call. Each mapper creates its child mapper in a field
   * initializer, so this call builds the whole chain down to Attribute.Mapper at once.
   */
  @Override
  public ResponseFieldMapper<Android_Playlist_CreateComment_r1Mutation.Data> responseFieldMapper() {
    return new Android_Playlist_CreateComment_r1Mutation.Data.Mapper();
  }

  /**
   * Alternative to the constructor for callers who set the inputs by name; the checks happen in
   * Builder.build.
   */
  public static Android_Playlist_CreateComment_r1Mutation.Builder builder() {
    return new Android_Playlist_CreateComment_r1Mutation.Builder();
  }

  /**
   * Mutable holder whose setters accept anything, null included; values may be set in any order or
   * overwritten, and nothing is validated until build().
   */
  public static final class Builder {
    private String playlistId;

    private String clipId;

    /**
     * A primitive, so it starts at 0: a builder whose timestampMs setter is never called yields a
     * mutation with timestampMs 0 instead of failing.
     */
    private int timestampMs;

    private CommentInput commentInput;

    public Android_Playlist_CreateComment_r1Mutation.Builder playlistId(String playlistId) {
      this.playlistId = playlistId;
      return this;
    }

    public Android_Playlist_CreateComment_r1Mutation.Builder clipId(String clipId) {
      this.clipId = clipId;
      return this;
    }

    public Android_Playlist_CreateComment_r1Mutation.Builder timestampMs(int timestampMs) {
      this.timestampMs = timestampMs;
      return this;
    }

    public Android_Playlist_CreateComment_r1Mutation.Builder commentInput(CommentInput commentInput) {
      this.commentInput = commentInput;
      return this;
    }

    /**
     * Applies the same null checks the constructor repeats. build() may be called several times;
     * each call yields a separate mutation, and all of them share the CommentInput reference held
     * here.
     */
    public Android_Playlist_CreateComment_r1Mutation build() {
      Utils.checkNotNull(playlistId, "playlistId == null");
      Utils.checkNotNull(clipId, "clipId == null");
      Utils.checkNotNull(commentInput, "commentInput == null");
      return new Android_Playlist_CreateComment_r1Mutation(playlistId, clipId, timestampMs, commentInput);
    }
  }

  /**
   * Holds the four inputs in two forms, valueMap for map-based readers and marshaller for writing
   * the request JSON; both list them in the same order: playlistId, clipId, timestampMs,
   * commentInput.
   */
  public static final class Variables extends Operation.Variables {
    private final String playlistId;

    private final String clipId;

    private final int timestampMs;

    private final CommentInput commentInput;

    /**
     * A LinkedHashMap keeps insertion order, so iterating valueMap() follows the constructor's put
     * order. transient keeps it out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Does not check its arguments; the mutation's constructor and Builder.build reject null
     * strings and a null commentInput before calling it. A null commentInput passed here directly
     * would fail later, when marshal calls commentInput.marshaller().
     */
    public Variables( String playlistId,  String clipId,  int timestampMs,  CommentInput commentInput) {
      this.playlistId = playlistId;
      this.clipId = clipId;
      this.timestampMs = timestampMs;
      this.commentInput = commentInput;
      this.valueMap.put("playlistId", playlistId);
      this.valueMap.put("clipId", clipId);
      // Stored boxed, so map readers see an Integer, for example Integer 1500 for a timestamp of
      // 1500 ms, rather than an int.
      this.valueMap.put("timestampMs", timestampMs);
      this.valueMap.put("commentInput", commentInput);
    }

    public String playlistId() {
      return playlistId;
    }

    public String clipId() {
      return clipId;
    }

    public int timestampMs() {
      return timestampMs;
    }

    public CommentInput commentInput() {
      return commentInput;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view over the internal map, so callers cannot add or remove variables through
      // it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // A new marshaller per call that reads the final fields, not valueMap; the two forms agree
      // because both are filled from the same constructor arguments.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws java.io.IOException {
          writer.writeString("playlistId", Variables.this.playlistId);
          writer.writeString("clipId", Variables.this.clipId);
          writer.writeInt("timestampMs", Variables.this.timestampMs);
          // CommentInput writes itself as a nested JSON object through its own marshaller, so its
          // fields are not spelled out here.
          writer.writeObject("commentInput", Variables.this.commentInput.marshaller());
        }
      };
    }
  }

  /**
   * Root of the parsed reply. Its one field may be null, because the root field is declared
   * optional in $responseFields and the constructor accepts null.
   */
  public static class Data implements Operation.Data {
    /**
     * A single entry for createCommentThread whose argument map mirrors the input object in
     * QUERY_DOCUMENT: entries of kind Variable name a key in Variables.valueMap instead of holding
     * a value, while padded and comments are stored as fixed strings. The true flag marks the
     * field optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("createCommentThread", "createCommentThread", new UnmodifiableMapBuilder(1)
      .put("input", new UnmodifiableMapBuilder(5)
      .put("playlistId", new UnmodifiableMapBuilder(2)
      .put("kind", "Variable")
      .put("variableName", "playlistId")
      .build())
      .put("clipId", new UnmodifiableMapBuilder(2)
      .put("kind", "Variable")
      .put("variableName", "clipId")
      .build())
      .put("timestampMs", new UnmodifiableMapBuilder(2)
      .put("kind", "Variable")
      .put("variableName", "timestampMs")
      .build())
      .put("padded", "false")
      .put("comments", "[{kind=Variable, variableName=commentInput}]")
      .build())
      .build(), true, Collections.emptyList())
    };

    final CreateCommentThread createCommentThread;

    /**
     * $toString, $hashCode and $hashCodeMemoized hold results computed on first use. They are
     * transient, so Java serialization skips them, and volatile, so a value one thread stores is
     * visible to others.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data( CreateCommentThread createCommentThread) {
      this.createCommentThread = createCommentThread;
    }

    public CreateCommentThread createCommentThread() {
      return this.createCommentThread;
    }

    /**
     * Writes the object back through a ResponseWriter with the same field descriptor the Mapper
     * reads; a null createCommentThread is written as null instead of calling its marshaller.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], Data.this.createCommentThread != null ? Data.this.createCommentThread.marshaller() : null);
        }
      };
    }

    /**
     * Built on the first call and reused afterwards. It embeds the nested object's toString, so a
     * single call renders the whole reply tree.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "createCommentThread=" + createCommentThread
          + "}";
      }
      return $toString;
    }

    /**
     * Compares the single field with a null guard, so two Data objects that both hold null are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Android_Playlist_CreateComment_r1Mutation.Data) {
        Android_Playlist_CreateComment_r1Mutation.Data that = (Android_Playlist_CreateComment_r1Mutation.Data) o;
        return ((this.createCommentThread == null) ? (that.createCommentThread == null) : this.createCommentThread.equals(that.createCommentThread));
      }
      return false;
    }

    /**
     * Computed once: h starts at 1, is multiplied by 1000003 and then XORed with the field's hash.
     * With a null field the result is 1 * 1000003 ^ 0 = 1000003. $hashCode is written before the
     * flag, so a thread that sees the flag set also sees the value.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (createCommentThread == null) ? 0 : createCommentThread.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Entry point for turning a reply into Data; it holds one CreateCommentThread.Mapper and
     * reuses it for the nested object.
     */
    public static final class Mapper implements ResponseFieldMapper<Android_Playlist_CreateComment_r1Mutation.Data> {
      final Android_Playlist_CreateComment_r1Mutation.CreateCommentThread.Mapper createCommentThreadFieldMapper = new Android_Playlist_CreateComment_r1Mutation.CreateCommentThread.Mapper();

      @Override
      public Android_Playlist_CreateComment_r1Mutation.Data map(ResponseReader responseReader) {
        // The ObjectReader runs only when the reply holds an object here; when the optional field
        // is null, readObject yields null and Data is built with null.
        final CreateCommentThread createCommentThread = responseReader.readObject($responseFields[0], new ResponseReader.ObjectReader<CreateCommentThread>() {
          @Override
          public CreateCommentThread read(ResponseReader reader) {
            return createCommentThreadFieldMapper.map(reader);
          }
        });
        return new Data(createCommentThread);
      }
    }
  }

  /**
   * Result of the mutation: the id of the comment just created and the thread it was placed in.
   * The constructor rejects null for __typename and createdCommentId; commentThread may be null.
   */
  public static class CreateCommentThread {
    /**
     * Index 1 is a custom ID scalar, so it is read with readCustomType and cast to String; index 2
     * carries the optional flag true, which is why commentThread is the one nullable field here.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("createdCommentId", "createdCommentId", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forObject("commentThread", "commentThread", null, true, Collections.emptyList())
    };

    final String __typename;

    final String createdCommentId;

    final CommentThread commentThread;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CreateCommentThread( String __typename,  String createdCommentId,  CommentThread commentThread) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.createdCommentId = Utils.checkNotNull(createdCommentId, "createdCommentId == null");
      this.commentThread = commentThread;
    }

    public String __typename() {
      return this.__typename;
    }

    public String createdCommentId() {
      return this.createdCommentId;
    }

    public CommentThread commentThread() {
      return this.commentThread;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // writeCustom takes a CustomTypeField, and $responseFields[1] was built with
          // forCustomType, so the cast holds.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], createdCommentId);
          writer.writeObject($responseFields[2], commentThread != null ? commentThread.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreateCommentThread{"
          + "__typename=" + __typename + ", "
          + "createdCommentId=" + createdCommentId + ", "
          + "commentThread=" + commentThread
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Android_Playlist_CreateComment_r1Mutation.CreateCommentThread) {
        Android_Playlist_CreateComment_r1Mutation.CreateCommentThread that = (Android_Playlist_CreateComment_r1Mutation.CreateCommentThread) o;
        // __typename and createdCommentId are compared without null guards, which relies on the
        // constructor having rejected null for both; only commentThread needs the null-aware
        // branch.
        return this.__typename.equals(that.__typename)
         && this.createdCommentId.equals(that.createdCommentId)
         && ((this.commentThread == null) ? (that.commentThread == null) : this.commentThread.equals(that.commentThread));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // The same multiply-by-1000003-then-XOR chain, applied field by field in declaration order.
      // Reordering the steps changes every hash, and a null commentThread adds 0 at its step.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= createdCommentId.hashCode();
        h *= 1000003;
        h ^= (commentThread == null) ? 0 : commentThread.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Android_Playlist_CreateComment_r1Mutation.CreateCommentThread> {
      final Android_Playlist_CreateComment_r1Mutation.CommentThread.Mapper commentThreadFieldMapper = new Android_Playlist_CreateComment_r1Mutation.CommentThread.Mapper();

      @Override
      public Android_Playlist_CreateComment_r1Mutation.CreateCommentThread map(ResponseReader responseReader) {
        final String __typename = responseReader.readString($responseFields[0]);
        // The cast assumes the adapter for CustomType.ID yields a String; any other type throws
        // ClassCastException on this line.
        final String createdCommentId = (String) responseReader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final CommentThread commentThread = responseReader.readObject($responseFields[2], new ResponseReader.ObjectReader<CommentThread>() {
          @Override
          public CommentThread read(ResponseReader reader) {
            return commentThreadFieldMapper.map(reader);
          }
        });
        // The constructor enforces the required fields, so a reply without __typename or
        // createdCommentId fails no later than here instead of producing a partial object.
        return new CreateCommentThread(__typename, createdCommentId, commentThread);
      }
    }
  }

  /**
   * The thread that received the new comment, with its position in the clip in milliseconds and a
   * deleted flag. timestampMs and isDeleted are primitives and cannot hold null; __typename and id
   * are checked, and comments may be null.
   */
  public static class CommentThread {
    /**
     * The marshaller and the Mapper both use indices 0 to 4 by position; timestampMs is declared
     * as an int and id as a custom ID scalar, and only comments carries the optional flag.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forInt("timestampMs", "timestampMs", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forBoolean("isDeleted", "isDeleted", null, false, Collections.emptyList()),
      ResponseField.forObject("comments", "comments", null, true, Collections.emptyList())
    };

    final String __typename;

    final int timestampMs;

    final String id;

    final boolean isDeleted;

    final Comments comments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CommentThread( String __typename,  int timestampMs,  String id,  boolean isDeleted,  Comments comments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.timestampMs = timestampMs;
      this.id = Utils.checkNotNull(id, "id == null");
      this.isDeleted = isDeleted;
      this.comments = comments;
    }

    public String __typename() {
      return this.__typename;
    }

    public int timestampMs() {
      return this.timestampMs;
    }

    public String id() {
      return this.id;
    }

    public boolean isDeleted() {
      return this.isDeleted;
    }

    public Comments comments() {
      return this.comments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], timestampMs);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], id);
          writer.writeBoolean($responseFields[3], isDeleted);
          writer.writeObject($responseFields[4], comments != null ? comments.marshaller() : null);
        }
      };
    }

    /**
     * Includes the nested comments' text, which in turn renders every item, so the string can be
     * long for busy threads; it is built once and kept.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CommentThread{"
          + "__typename=" + __typename + ", "
          + "timestampMs=" + timestampMs + ", "
          + "id=" + id + ", "
          + "isDeleted=" + isDeleted + ", "
          + "comments=" + comments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Android_Playlist_CreateComment_r1Mutation.CommentThread) {
        Android_Playlist_CreateComment_r1Mutation.CommentThread that = (Android_Playlist_CreateComment_r1Mutation.CommentThread) o;
        return this.__typename.equals(that.__typename)
         && this.timestampMs == that.timestampMs
         && this.id.equals(that.id)
         && this.isDeleted == that.isDeleted
         && ((this.comments == null) ? (that.comments == null) : this.comments.equals(that.comments));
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
        // The int timestamp is XORed in as its own hash value; a timestamp of 1500 simply XORs the
        // running value with 1500.
        h ^= timestampMs;
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        // Boolean's hash is 1231 for true and 1237 for false; neither is zero, so this step
        // changes h for both values of isDeleted.
        h ^= Boolean.valueOf(isDeleted).hashCode();
        h *= 1000003;
        h ^= (comments == null) ? 0 : comments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Android_Playlist_CreateComment_r1Mutation.CommentThread> {
      final Android_Playlist_CreateComment_r1Mutation.Comments.Mapper commentsFieldMapper = new Android_Playlist_CreateComment_r1Mutation.Comments.Mapper();

      @Override
      public Android_Playlist_CreateComment_r1Mutation.CommentThread map(ResponseReader responseReader) {
        final String __typename = responseReader.readString($responseFields[0]);
        // readInt returns an Integer, and assigning it to an int unboxes it, so a null value at
        // this point would throw NullPointerException; the field is declared non-optional.
        final int timestampMs = responseReader.readInt($responseFields[1]);
        final String id = (String) responseReader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        // Same unboxing as the line above, from Boolean to boolean.
        final boolean isDeleted = responseReader.readBoolean($responseFields[3]);
        final Comments comments = responseReader.readObject($responseFields[4], new ResponseReader.ObjectReader<Comments>() {
          @Override
          public Comments read(ResponseReader reader) {
            return commentsFieldMapper.map(reader);
          }
        });
        return new CommentThread(__typename, timestampMs, id, isDeleted, comments);
      }
    }
  }

  /**
   * A page of the thread's comments: an optional totalCount and an optional items list. Only
   * __typename is checked in the constructor.
   */
  public static class Comments {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forInt("totalCount", "totalCount", null, true, Collections.emptyList()),
      ResponseField.forList("items", "items", null, true, Collections.emptyList())
    };

    final String __typename;

    /**
     * Boxed, so a missing count stays null; equals treats null as a value of its own and hashCode
     * maps it to 0.
     */
    final Integer totalCount;

    /**
     * May be null as well as empty, and the two differ for hashing: null contributes 0, while an
     * empty List's hashCode is 1.
     */
    final List<Item> items;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Comments( String __typename,  Integer totalCount,  List<Item> items) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.totalCount = totalCount;
      this.items = items;
    }

    public String __typename() {
      return this.__typename;
    }

    public Integer totalCount() {
      return this.totalCount;
    }

    public List<Item> items() {
      return this.items;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], totalCount);
          // The ListWriter receives the list as a raw List and casts it back to List<Item>; each
          // element writes itself as an object through its own marshaller, in list order.
          writer.writeList($responseFields[2], items, new ResponseWriter.ListWriter() {
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Item $item : (List<Item>) items) {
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
        $toString = "Comments{"
          + "__typename=" + __typename + ", "
          + "totalCount=" + totalCount + ", "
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
      if (o instanceof Android_Playlist_CreateComment_r1Mutation.Comments) {
        Android_Playlist_CreateComment_r1Mutation.Comments that = (Android_Playlist_CreateComment_r1Mutation.Comments) o;
        // List.equals compares elements pairwise in order, so two Comments holding the same items
        // in a different order are not equal.
        return this.__typename.equals(that.__typename)
         && ((this.totalCount == null) ? (that.totalCount == null) : this.totalCount.equals(that.totalCount))
         && ((this.items == null) ? (that.items == null) : this.items.equals(that.items));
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
        h ^= (items == null) ? 0 : items.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Android_Playlist_CreateComment_r1Mutation.Comments> {
      final Android_Playlist_CreateComment_r1Mutation.Item.Mapper itemFieldMapper = new Android_Playlist_CreateComment_r1Mutation.Item.Mapper();

      @Override
      public Android_Playlist_CreateComment_r1Mutation.Comments map(ResponseReader responseReader) {
        final String __typename = responseReader.readString($responseFields[0]);
        // Kept boxed here, unlike CommentThread.timestampMs, so a null totalCount passes through
        // without unboxing.
        final Integer totalCount = responseReader.readInt($responseFields[1]);
        // The ListReader runs once per element. Each element is read as an object through the
        // single itemFieldMapper, which is shared by all elements, and the list keeps the reply's
        // order.
        final List<Item> items = responseReader.readList($responseFields[2], new ResponseReader.ListReader<Item>() {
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
        return new Comments(__typename, totalCount, items);
      }
    }
  }

  /**
   * One comment: creation time, id and author, plus text, a drawing or both, since textContent and
   * drawingContent are each optional. The constructor rejects null for __typename, createdAt, id
   * and createdBy.
   */
  public static class Item {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forObject("createdBy", "createdBy", null, false, Collections.emptyList()),
      ResponseField.forString("textContent", "textContent", null, true, Collections.emptyList()),
      ResponseField.forObject("drawingContent", "drawingContent", null, true, Collections.emptyList())
    };

    final String __typename;

    /**
     * Holds the DATETIME scalar as java.util.Date; equals and hashCode use Date's own comparison,
     * which goes by the time value.
     */
    final Date createdAt;

    final String id;

    final CreatedBy createdBy;

    /**
     * Optional: a comment that carries only a drawing maps with textContent null.
     */
    final String textContent;

    final DrawingContent drawingContent;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Item( String __typename,  Date createdAt,  String id,  CreatedBy createdBy,  String textContent,  DrawingContent drawingContent) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.createdAt = Utils.checkNotNull(createdAt, "createdAt == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.createdBy = Utils.checkNotNull(createdBy, "createdBy == null");
      this.textContent = textContent;
      this.drawingContent = drawingContent;
    }

    public String __typename() {
      return this.__typename;
    }

    public Date createdAt() {
      return this.createdAt;
    }

    public String id() {
      return this.id;
    }

    public CreatedBy createdBy() {
      return this.createdBy;
    }

    public String textContent() {
      return this.textContent;
    }

    public DrawingContent drawingContent() {
      return this.drawingContent;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], createdAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], id);
          // No null check before createdBy.marshaller(), unlike drawingContent two lines below,
          // because the constructor has already rejected a null createdBy.
          writer.writeObject($responseFields[3], createdBy.marshaller());
          writer.writeString($responseFields[4], textContent);
          writer.writeObject($responseFields[5], drawingContent != null ? drawingContent.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Item{"
          + "__typename=" + __typename + ", "
          + "createdAt=" + createdAt + ", "
          + "id=" + id + ", "
          + "createdBy=" + createdBy + ", "
          + "textContent=" + textContent + ", "
          + "drawingContent=" + drawingContent
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Android_Playlist_CreateComment_r1Mutation.Item) {
        Android_Playlist_CreateComment_r1Mutation.Item that = (Android_Playlist_CreateComment_r1Mutation.Item) o;
        // Required fields are compared directly because the constructor guarantees them;
        // textContent and drawingContent go through null-aware branches.
        return this.__typename.equals(that.__typename)
         && this.createdAt.equals(that.createdAt)
         && this.id.equals(that.id)
         && this.createdBy.equals(that.createdBy)
         && ((this.textContent == null) ? (that.textContent == null) : this.textContent.equals(that.textContent))
         && ((this.drawingContent == null) ? (that.drawingContent == null) : this.drawingContent.equals(that.drawingContent));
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
        h ^= createdAt.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= createdBy.hashCode();
        h *= 1000003;
        // Optional fields add 0 when null. For a text-only Item the last step is h *= 1000003
        // followed by XOR with 0, so the result is the running value times 1000003 with int
        // overflow.
        h ^= (textContent == null) ? 0 : textContent.hashCode();
        h *= 1000003;
        h ^= (drawingContent == null) ? 0 : drawingContent.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Android_Playlist_CreateComment_r1Mutation.Item> {
      /**
       * Two child mappers, one per nested object field; both are created with this mapper and
       * reused for every Item it maps, including each element of a comments list.
       */
      final Android_Playlist_CreateComment_r1Mutation.CreatedBy.Mapper createdByFieldMapper = new Android_Playlist_CreateComment_r1Mutation.CreatedBy.Mapper();

      final Android_Playlist_CreateComment_r1Mutation.DrawingContent.Mapper drawingContentFieldMapper = new Android_Playlist_CreateComment_r1Mutation.DrawingContent.Mapper();

      @Override
      public Android_Playlist_CreateComment_r1Mutation.Item map(ResponseReader responseReader) {
        final String __typename = responseReader.readString($responseFields[0]);
        // The cast assumes the adapter registered for CustomType.DATETIME yields a java.util.Date;
        // an adapter returning another type makes this line throw ClassCastException.
        final Date createdAt = (Date) responseReader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String id = (String) responseReader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final CreatedBy createdBy = responseReader.readObject($responseFields[3], new ResponseReader.ObjectReader<CreatedBy>() {
          @Override
          public CreatedBy read(ResponseReader reader) {
            return createdByFieldMapper.map(reader);
          }
        });
        final String textContent = responseReader.readString($responseFields[4]);
        // drawingContent is optional, so for a text-only comment the reply holds null, the
        // ObjectReader is skipped and null is stored.
        final DrawingContent drawingContent = responseReader.readObject($responseFields[5], new ResponseReader.ObjectReader<DrawingContent>() {
          @Override
          public DrawingContent read(ResponseReader reader) {
            return drawingContentFieldMapper.map(reader);
          }
        });
        return new Item(__typename, createdAt, id, createdBy, textContent, drawingContent);
      }
    }
  }

  /**
   * Author of a comment. Only __typename and id are required; both names, the email address and
   * the two image URL strings may be null. It has no nested objects, so its Mapper holds no child
   * mapper.
   */
  public static class CreatedBy {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("firstName", "firstName", null, true, Collections.emptyList()),
      ResponseField.forString("lastName", "lastName", null, true, Collections.emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.emptyList()),
      ResponseField.forString("emailAddress", "emailAddress", null, true, Collections.emptyList()),
      ResponseField.forString("lowResolutionImageUrl", "lowResolutionImageUrl", null, true, Collections.emptyList()),
      ResponseField.forString("highResolutionImageUrl", "highResolutionImageUrl", null, true, Collections.emptyList())
    };

    final String __typename;

    final String firstName;

    final String lastName;

    /**
     * A plain String field rather than a custom ID scalar, unlike the other ids in the reply; the
     * constructor rejects null for it.
     */
    final String id;

    final String emailAddress;

    final String lowResolutionImageUrl;

    final String highResolutionImageUrl;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CreatedBy( String __typename,  String firstName,  String lastName,  String id,  String emailAddress,  String lowResolutionImageUrl,  String highResolutionImageUrl) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.firstName = firstName;
      this.lastName = lastName;
      this.id = Utils.checkNotNull(id, "id == null");
      this.emailAddress = emailAddress;
      this.lowResolutionImageUrl = lowResolutionImageUrl;
      this.highResolutionImageUrl = highResolutionImageUrl;
    }

    public String __typename() {
      return this.__typename;
    }

    public String firstName() {
      return this.firstName;
    }

    public String lastName() {
      return this.lastName;
    }

    public String id() {
      return this.id;
    }

    public String emailAddress() {
      return this.emailAddress;
    }

    public String lowResolutionImageUrl() {
      return this.lowResolutionImageUrl;
    }

    public String highResolutionImageUrl() {
      return this.highResolutionImageUrl;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], firstName);
          writer.writeString($responseFields[2], lastName);
          writer.writeString($responseFields[3], id);
          writer.writeString($responseFields[4], emailAddress);
          writer.writeString($responseFields[5], lowResolutionImageUrl);
          writer.writeString($responseFields[6], highResolutionImageUrl);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CreatedBy{"
          + "__typename=" + __typename + ", "
          + "firstName=" + firstName + ", "
          + "lastName=" + lastName + ", "
          + "id=" + id + ", "
          + "emailAddress=" + emailAddress + ", "
          + "lowResolutionImageUrl=" + lowResolutionImageUrl + ", "
          + "highResolutionImageUrl=" + highResolutionImageUrl
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Android_Playlist_CreateComment_r1Mutation.CreatedBy) {
        Android_Playlist_CreateComment_r1Mutation.CreatedBy that = (Android_Playlist_CreateComment_r1Mutation.CreatedBy) o;
        // __typename and id are compared directly; the five optional strings each go through a
        // null-aware branch, so null matches only null.
        return this.__typename.equals(that.__typename)
         && ((this.firstName == null) ? (that.firstName == null) : this.firstName.equals(that.firstName))
         && ((this.lastName == null) ? (that.lastName == null) : this.lastName.equals(that.lastName))
         && this.id.equals(that.id)
         && ((this.emailAddress == null) ? (that.emailAddress == null) : this.emailAddress.equals(that.emailAddress))
         && ((this.lowResolutionImageUrl == null) ? (that.lowResolutionImageUrl == null) : this.lowResolutionImageUrl.equals(that.lowResolutionImageUrl))
         && ((this.highResolutionImageUrl == null) ? (that.highResolutionImageUrl == null) : this.highResolutionImageUrl.equals(that.highResolutionImageUrl));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Seven fields fold into h in declaration order, each step multiplying by 1000003 before the
      // XOR; the five optional strings add 0 when null.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (firstName == null) ? 0 : firstName.hashCode();
        h *= 1000003;
        h ^= (lastName == null) ? 0 : lastName.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (emailAddress == null) ? 0 : emailAddress.hashCode();
        h *= 1000003;
        h ^= (lowResolutionImageUrl == null) ? 0 : lowResolutionImageUrl.hashCode();
        h *= 1000003;
        h ^= (highResolutionImageUrl == null) ? 0 : highResolutionImageUrl.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Android_Playlist_CreateComment_r1Mutation.CreatedBy> {
      @Override
      public Android_Playlist_CreateComment_r1Mutation.CreatedBy map(ResponseReader responseReader) {
        final String __typename = responseReader.readString($responseFields[0]);
        final String firstName = responseReader.readString($responseFields[1]);
        final String lastName = responseReader.readString($responseFields[2]);
        // Unlike the other ids in this file, this one is declared as a plain string field with
        // ResponseField.forString rather than with CustomType.ID. It is read with readString and needs no cast.
        final String id = responseReader.readString($responseFields[3]);
        final String emailAddress = responseReader.readString($responseFields[4]);
        final String lowResolutionImageUrl = responseReader.readString($responseFields[5]);
        final String highResolutionImageUrl = responseReader.readString($responseFields[6]);
        // The constructor rejects a null __typename or id, so a reply whose author lacks an id
        // fails here while missing names or URLs are kept as null.
        return new CreatedBy(__typename, firstName, lastName, id, emailAddress, lowResolutionImageUrl, highResolutionImageUrl);
      }
    }
  }

  /**
   * A drawing attached to a comment: an optional color string and an optional list of drawing
   * elements. The constructor checks only __typename.
   */
  public static class DrawingContent {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("color", "color", null, true, Collections.emptyList()),
      ResponseField.forList("drawingElements", "drawingElements", null, true, Collections.emptyList())
    };

    final String __typename;

    /**
     * Kept as the string the reply holds; nothing here parses or validates it.
     */
    final String color;

    final List<DrawingElement> drawingElements;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public DrawingContent( String __typename,  String color,  List<DrawingElement> drawingElements) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.color = color;
      this.drawingElements = drawingElements;
    }

    public String __typename() {
      return this.__typename;
    }

    public String color() {
      return this.color;
    }

    public List<DrawingElement> drawingElements() {
      return this.drawingElements;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], color);
          // The raw List from the writer is cast back to List<DrawingElement>, and each element
          // writes itself through its own marshaller, in list order.
          writer.writeList($responseFields[2], drawingElements, new ResponseWriter.ListWriter() {
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (DrawingElement $item : (List<DrawingElement>) items) {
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
        $toString = "DrawingContent{"
          + "__typename=" + __typename + ", "
          + "color=" + color + ", "
          + "drawingElements=" + drawingElements
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Android_Playlist_CreateComment_r1Mutation.DrawingContent) {
        Android_Playlist_CreateComment_r1Mutation.DrawingContent that = (Android_Playlist_CreateComment_r1Mutation.DrawingContent) o;
        // drawingElements is compared with List.equals, which calls DrawingElement.equals on each
        // pair and so walks down into the attributes as well.
        return this.__typename.equals(that.__typename)
         && ((this.color == null) ? (that.color == null) : this.color.equals(that.color))
         && ((this.drawingElements == null) ? (that.drawingElements == null) : this.drawingElements.equals(that.drawingElements));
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
        h ^= (color == null) ? 0 : color.hashCode();
        h *= 1000003;
        h ^= (drawingElements == null) ? 0 : drawingElements.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Android_Playlist_CreateComment_r1Mutation.DrawingContent> {
      /**
       * One DrawingElement.Mapper, reused for every element of each drawing this mapper reads.
       */
      final Android_Playlist_CreateComment_r1Mutation.DrawingElement.Mapper drawingElementFieldMapper = new Android_Playlist_CreateComment_r1Mutation.DrawingElement.Mapper();

      @Override
      public Android_Playlist_CreateComment_r1Mutation.DrawingContent map(ResponseReader responseReader) {
        final String __typename = responseReader.readString($responseFields[0]);
        final String color = responseReader.readString($responseFields[1]);
        // Each list element is read as an object and handed to drawingElementFieldMapper; the list
        // keeps the reply's order, and a null list is stored as null.
        final List<DrawingElement> drawingElements = responseReader.readList($responseFields[2], new ResponseReader.ListReader<DrawingElement>() {
          @Override
          public DrawingElement read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<DrawingElement>() {
              @Override
              public DrawingElement read(ResponseReader reader) {
                return drawingElementFieldMapper.map(reader);
              }
            });
          }
        });
        return new DrawingContent(__typename, color, drawingElements);
      }
    }
  }

  /**
   * One shape in a drawing: a shapeType string and a list of key/value attributes, both optional;
   * the constructor checks only __typename.
   */
  public static class DrawingElement {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("shapeType", "shapeType", null, true, Collections.emptyList()),
      ResponseField.forList("attributes", "attributes", null, true, Collections.emptyList())
    };

    final String __typename;

    final String shapeType;

    final List<Attribute> attributes;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public DrawingElement( String __typename,  String shapeType,  List<Attribute> attributes) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.shapeType = shapeType;
      this.attributes = attributes;
    }

    public String __typename() {
      return this.__typename;
    }

    public String shapeType() {
      return this.shapeType;
    }

    public List<Attribute> attributes() {
      return this.attributes;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], shapeType);
          // Same list-writing pattern as in DrawingContent: the raw List is cast to
          // List<Attribute> and each attribute writes itself as an object, in order.
          writer.writeList($responseFields[2], attributes, new ResponseWriter.ListWriter() {
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Attribute $item : (List<Attribute>) items) {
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
        $toString = "DrawingElement{"
          + "__typename=" + __typename + ", "
          + "shapeType=" + shapeType + ", "
          + "attributes=" + attributes
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Android_Playlist_CreateComment_r1Mutation.DrawingElement) {
        Android_Playlist_CreateComment_r1Mutation.DrawingElement that = (Android_Playlist_CreateComment_r1Mutation.DrawingElement) o;
        return this.__typename.equals(that.__typename)
         && ((this.shapeType == null) ? (that.shapeType == null) : this.shapeType.equals(that.shapeType))
         && ((this.attributes == null) ? (that.attributes == null) : this.attributes.equals(that.attributes));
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
        h ^= (shapeType == null) ? 0 : shapeType.hashCode();
        h *= 1000003;
        // List's hashCode combines the hashCode of each Attribute in order, and those are cached
        // per Attribute after their first computation.
        h ^= (attributes == null) ? 0 : attributes.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Android_Playlist_CreateComment_r1Mutation.DrawingElement> {
      final Android_Playlist_CreateComment_r1Mutation.Attribute.Mapper attributeFieldMapper = new Android_Playlist_CreateComment_r1Mutation.Attribute.Mapper();

      @Override
      public Android_Playlist_CreateComment_r1Mutation.DrawingElement map(ResponseReader responseReader) {
        final String __typename = responseReader.readString($responseFields[0]);
        final String shapeType = responseReader.readString($responseFields[1]);
        // Two nested callbacks: the ListReader runs once per element, and the inner ObjectReader
        // passes that element's fields to attributeFieldMapper.
        final List<Attribute> attributes = responseReader.readList($responseFields[2], new ResponseReader.ListReader<Attribute>() {
          @Override
          public Attribute read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Attribute>() {
              @Override
              public Attribute read(ResponseReader reader) {
                return attributeFieldMapper.map(reader);
              }
            });
          }
        });
        return new DrawingElement(__typename, shapeType, attributes);
      }
    }
  }

  /**
   * Leaf of the reply tree: a key string and a value string, both optional. Nothing here
   * interprets value according to key; both are kept as received.
   */
  public static class Attribute {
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

    /**
     * Only __typename is checked, so an attribute whose key and value are both null is accepted.
     */
    public Attribute( String __typename,  String key,  String value) {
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
        $toString = "Attribute{"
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
      if (o instanceof Android_Playlist_CreateComment_r1Mutation.Attribute) {
        Android_Playlist_CreateComment_r1Mutation.Attribute that = (Android_Playlist_CreateComment_r1Mutation.Attribute) o;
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
        // With key and value both null, the last two steps XOR 0, so h ends as the value after the
        // __typename step multiplied by 1000003 twice, with int overflow.
        h ^= (key == null) ? 0 : key.hashCode();
        h *= 1000003;
        h ^= (value == null) ? 0 : value.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * No child mapper, because Attribute holds only strings; the three reads use $responseFields
     * indices 0 to 2 in order.
     */
    public static final class Mapper implements ResponseFieldMapper<Android_Playlist_CreateComment_r1Mutation.Attribute> {
      @Override
      public Android_Playlist_CreateComment_r1Mutation.Attribute map(ResponseReader responseReader) {
        final String __typename = responseReader.readString($responseFields[0]);
        final String key = responseReader.readString($responseFields[1]);
        final String value = responseReader.readString($responseFields[2]);
        // The constructor checks only __typename, so a reply without it fails here, while a
        // missing key or value is stored as null.
        return new Attribute(__typename, key, value);
      }
    }
  }
}
