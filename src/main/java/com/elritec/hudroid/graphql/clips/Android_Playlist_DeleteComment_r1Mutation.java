/*
 * Describes a GraphQL mutation that deletes a comment, addressed by playlist, clip, comment thread
 * and comment ids, and reads back the __typename and id of the affected comment thread. Callers
 * build it through the constructor or Builder, and both reject a null id. The four ids live in
 * Variables, which supplies them as an ordered map and writes them as input strings.
 * composeRequestBody turns the operation into a request body. parse hands the response to
 * SimpleOperationResponseParser, which reads it through Data.Mapper, then DeleteComment.Mapper,
 * then CommentThread.Mapper, each following its own $responseFields array. Data, DeleteComment and
 * CommentThread are immutable holders that cache their toString and hashCode.
 */
package com.elritec.hudroid.graphql.clips;

import com.elritec.hudroid.graphql.clips.type.CustomType;

import java.text.ParseException;
import java.util.Collections;
import java.util.LinkedHashMap;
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

public final class Android_Playlist_DeleteComment_r1Mutation implements Mutation<Android_Playlist_DeleteComment_r1Mutation.Data, Android_Playlist_DeleteComment_r1Mutation.Data, Android_Playlist_DeleteComment_r1Mutation.Variables> {
  /**
   * Fixed value returned by operationId for this operation.
   */
  public static final String OPERATION_ID = "207b73291c01d9b82239a5c3e178e90529b5115d140aeada67cbfba2d1aaefd7";

  /**
   * Minified once at class load. The field names here must match the $responseFields arrays the
   * mappers read by, and the $ variable names must match the keys Variables writes.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation Android_Playlist_DeleteComment_r1($playlistId: String!, $clipId: String!, $commentThreadId: String!, $commentId: String!) {\n"
        + "  deleteComment(input: {playlistId: $playlistId, clipId: $clipId, commentThreadId: $commentThreadId, commentId: $commentId}) {\n"
        + "    __typename\n"
        + "    commentThread {\n"
        + "      __typename\n"
        + "      id\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * Returned by name(); it equals the operation name written inside QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Android_Playlist_DeleteComment_r1";
    }
  };

  private final Android_Playlist_DeleteComment_r1Mutation.Variables variables;

  /**
   * Each id is checked before Variables is built, so an instance made here never holds a null
   * variable.
   */
  public Android_Playlist_DeleteComment_r1Mutation(String playlistId, String clipId,
              String commentThreadId, String commentId) {
    Utils.checkNotNull(playlistId, "playlistId == null");
    Utils.checkNotNull(clipId, "clipId == null");
    Utils.checkNotNull(commentThreadId, "commentThreadId == null");
    Utils.checkNotNull(commentId, "commentId == null");
    variables = new Variables(playlistId, clipId, commentThreadId, commentId);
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
    return data;
  }

  @Override
  public Android_Playlist_DeleteComment_r1Mutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Parses a response body with this operation's mappers, using adapters to convert custom scalars
   * such as the comment thread id.
   */
  public Response parse(BufferedSource source, ScalarTypeAdapters adapters) throws java.io.IOException {
    return SimpleOperationResponseParser.parse(source, this, adapters);
  }

  public Response parse(ByteString bytes, ScalarTypeAdapters adapters) throws java.io.IOException {
    // Wraps the bytes in an okio Buffer so that the BufferedSource overload does the parsing.
    return parse(new Buffer().write(bytes), adapters);
  }

  public Response parse(BufferedSource source) throws java.io.IOException {
    // The overloads without adapters fall back to ScalarTypeAdapters.DEFAULT.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public Response parse(ByteString bytes) throws java.io.IOException {
    return parse(bytes, ScalarTypeAdapters.DEFAULT);
  }

  public ByteString composeRequestBody(ScalarTypeAdapters adapters) {
    // Sends the full document text (sendDocument true) with autoPersist off.
    return OperationRequestBodyComposer.compose(this, false, true, adapters);
  }

  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersist, boolean sendDocument, ScalarTypeAdapters adapters) {
    return OperationRequestBodyComposer.compose(this, autoPersist, sendDocument, adapters);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the four ids in any order and checks nothing until build, which rejects any id left
   * unset with a message naming it.
   */
  public static final class Builder {
    private String playlistId;

    private String clipId;

    private String commentThreadId;

    private String commentId;

    public Builder playlistId(String playlistId) {
      this.playlistId = playlistId;
      return this;
    }

    public Builder clipId(String clipId) {
      this.clipId = clipId;
      return this;
    }

    public Builder commentThreadId(String commentThreadId) {
      this.commentThreadId = commentThreadId;
      return this;
    }

    public Builder commentId(String commentId) {
      this.commentId = commentId;
      return this;
    }

    public Android_Playlist_DeleteComment_r1Mutation build() {
      Utils.checkNotNull(playlistId, "playlistId == null");
      Utils.checkNotNull(clipId, "clipId == null");
      Utils.checkNotNull(commentThreadId, "commentThreadId == null");
      Utils.checkNotNull(commentId, "commentId == null");
      return new Android_Playlist_DeleteComment_r1Mutation(playlistId, clipId, commentThreadId, commentId);
    }
  }

  /**
   * Callers of this constructor must pass non-null ids; the mutation's constructor and Builder
   * check them before they reach here.
   */
  public static final class Variables extends Operation.Variables {
    private final String playlistId;

    private final String clipId;

    private final String commentThreadId;

    private final String commentId;

    /**
     * LinkedHashMap keeps insertion order, so valueMap lists playlistId, clipId, commentThreadId,
     * commentId in that order. transient keeps the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(String playlistId, String clipId, String commentThreadId,
        String commentId) {
      this.playlistId = playlistId;
      this.clipId = clipId;
      this.commentThreadId = commentThreadId;
      this.commentId = commentId;
      this.valueMap.put("playlistId", playlistId);
      this.valueMap.put("clipId", clipId);
      this.valueMap.put("commentThreadId", commentThreadId);
      this.valueMap.put("commentId", commentId);
    }

    public String playlistId() {
      return playlistId;
    }

    public String clipId() {
      return clipId;
    }

    public String commentThreadId() {
      return commentThreadId;
    }

    public String commentId() {
      return commentId;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot change the variables the request will use.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes each id as a string under the same name the document declares as a $ variable, in
      // the same order as valueMap.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws java.io.IOException {
          writer.writeString("playlistId", playlistId);
          writer.writeString("clipId", clipId);
          writer.writeString("commentThreadId", commentThreadId);
          writer.writeString("commentId", commentId);
        }
      };
    }
  }

  /**
   * Data from the response after executing this GraphQL operation
   */
  public static class Data implements Operation.Data {
    /**
     * Declares the single top-level field, deleteComment. Each of the four keys in its input
     * argument refers to a variable (kind Variable) that is resolved from Variables. The true flag
     * marks the field as optional, so deleteComment may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("deleteComment", "deleteComment", new UnmodifiableMapBuilder(1)
        .put("input", new UnmodifiableMapBuilder(4)
          .put("playlistId", new UnmodifiableMapBuilder(2)
            .put("kind", "Variable")
            .put("variableName", "playlistId")
            .build())
          .put("clipId", new UnmodifiableMapBuilder(2)
            .put("kind", "Variable")
            .put("variableName", "clipId")
            .build())
          .put("commentThreadId", new UnmodifiableMapBuilder(2)
            .put("kind", "Variable")
            .put("variableName", "commentThreadId")
            .build())
          .put("commentId", new UnmodifiableMapBuilder(2)
            .put("kind", "Variable")
            .put("variableName", "commentId")
            .build())
          .build())
        .build(), true, Collections.emptyList())
    };

    final DeleteComment deleteComment;

    /**
     * Caches for toString and hashCode. volatile makes a value written by one thread visible to
     * others, and transient leaves it out of serialization.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * This flag is needed because 0 is a valid hash, so $hashCode alone cannot show whether the
     * hash was computed.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(DeleteComment deleteComment) {
      this.deleteComment = deleteComment;
    }

    public DeleteComment deleteComment() {
      return this.deleteComment;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null deleteComment is written as null instead of calling its marshaller.
          writer.writeObject($responseFields[0], deleteComment != null ? deleteComment.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Built on the first call and reused; the fields are final, so the cached text does not go
      // stale.
      if ($toString == null) {
        $toString = "Data{"
          + "deleteComment=" + deleteComment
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
        // The comparison is null-aware, so two Data objects whose deleteComment is null are equal.
        return ((this.deleteComment == null) ? (that.deleteComment == null) : this.deleteComment.equals(that.deleteComment));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: with deleteComment null, h goes from 1 to 1000003, then 1000003 ^ 0 = 1000003,
      // which is cached along with the flag.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (deleteComment == null) ? 0 : deleteComment.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every nested read.
       */
      final DeleteComment.Mapper deleteCommentFieldMapper = new DeleteComment.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The anonymous ObjectReader passes the nested object's reader to DeleteComment.Mapper.
        final DeleteComment deleteComment = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<DeleteComment>() {
          @Override
          public DeleteComment read(ResponseReader reader) {
            return deleteCommentFieldMapper.map(reader);
          }
        });
        return new Data(deleteComment);
      }
    }
  }

  public static class DeleteComment {
    /**
     * __typename is required (optional flag false) and commentThread is optional, which matches
     * the constructor: it rejects only a null __typename.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forObject("commentThread", "commentThread", null, true, Collections.emptyList())
    };

    final String __typename;

    final CommentThread commentThread;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public DeleteComment(String __typename, CommentThread commentThread) {
      // checkNotNull returns its argument, so the check and the assignment happen in one step.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.commentThread = commentThread;
    }

    public String __typename() {
      return this.__typename;
    }

    public CommentThread commentThread() {
      return this.commentThread;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null commentThread is written as null, not marshalled.
          writer.writeObject($responseFields[1], commentThread != null ? commentThread.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "DeleteComment{"
          + "__typename=" + __typename + ", "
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
      if (o instanceof DeleteComment) {
        DeleteComment that = (DeleteComment) o;
        // __typename can be compared directly because the constructor guarantees it is non-null;
        // commentThread needs the null-aware form.
        return this.__typename.equals(that.__typename)
         && ((this.commentThread == null) ? (that.commentThread == null) : this.commentThread.equals(that.commentThread));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Mixes the fields in declaration order: h = ((1 * 1000003) ^ typenameHash) * 1000003 ^
      // threadHash, with 0 standing in for a null commentThread. int overflow wraps silently.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (commentThread == null) ? 0 : commentThread.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DeleteComment> {
      final CommentThread.Mapper commentThreadFieldMapper = new CommentThread.Mapper();

      @Override
      public DeleteComment map(ResponseReader reader) {
        // Fields are read in the same order as $responseFields.
        final String __typename = reader.readString($responseFields[0]);
        final CommentThread commentThread = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<CommentThread>() {
          @Override
          public CommentThread read(ResponseReader reader) {
            return commentThreadFieldMapper.map(reader);
          }
        });
        return new DeleteComment(__typename, commentThread);
      }
    }
  }

  public static class CommentThread {
    /**
     * Both fields are required. id is declared with CustomType.ID, so it is read and written
     * through the scalar adapters rather than as a plain string.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList())
    };

    final String __typename;

    final String id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both values must be non-null, matching the required flags in $responseFields.
     */
    public CommentThread(String __typename, String id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
    }

    public String __typename() {
      return this.__typename;
    }

    /**
     * The server unique ID of a commentThread
     */
    public String id() {
      return this.id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast holds because forCustomType builds a CustomTypeField.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CommentThread{"
          + "__typename=" + __typename + ", "
          + "id=" + id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CommentThread) {
        CommentThread that = (CommentThread) o;
        // Both fields are non-null by construction, so plain equals calls are enough.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Same scheme as DeleteComment, with no null case: ((1 * 1000003) ^ typenameHash) * 1000003
      // ^ idHash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CommentThread> {
      @Override
      public CommentThread map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readCustomType converts the raw id through the adapters for CustomType.ID; the cast
        // mirrors the one in marshaller.
        final String id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new CommentThread(__typename, id);
      }
    }
  }
}
