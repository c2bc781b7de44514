package com.elritec.hudroid.graphql.clips;

import com.elritec.hudroid.graphql.clips.type.CustomType;

import java.text.ParseException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import v2.k_2;
import v2.l_2;
import v2.m_2;
import v2.o_2;
import v2.p_2;
import v2.r_2;

import x2.g_2;
import x2.h_2;
import x2.n_2;
import x2.q_2;
import x2.s_2;
import x2.t_2;

import xv.f_2;
import xv.i_2;

/**
 * Data is used as both the response and the wrapped type, so wrapData passes it through unchanged.
 */
public final class Android_Playlist_DeleteComment_r1Mutation implements k_2<Android_Playlist_DeleteComment_r1Mutation.Data, Android_Playlist_DeleteComment_r1Mutation.Data, Android_Playlist_DeleteComment_r1Mutation.Variables> {
  public static final String OPERATION_ID = "207b73291c01d9b82239a5c3e178e90529b5115d140aeada67cbfba2d1aaefd7";

  /**
   * The document names the four variables that Variables fills, and the names must match exactly.
   */
  public static final String QUERY_DOCUMENT = x2.k_2.a(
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

  public static final m_2 OPERATION_NAME = new m_2() {
    @Override
    public String name() {
      return "Android_Playlist_DeleteComment_r1";
    }
  };

  private final Android_Playlist_DeleteComment_r1Mutation.Variables variables;

  public Android_Playlist_DeleteComment_r1Mutation(String playlistId, String clipId,
              String commentThreadId, String commentId) {
    // All four ids are checked before Variables is built, so no instance exists with a missing id.
    t_2.b(playlistId, "playlistId == null");
    t_2.b(clipId, "clipId == null");
    t_2.b(commentThreadId, "commentThreadId == null");
    t_2.b(commentId, "commentId == null");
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
  public x2.m_2<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public m_2 name() {
    return OPERATION_NAME;
  }

  public o_2 parse(xv.h_2 source, r_2 adapters) {
    return q_2.b(source, this, adapters);
  }

  public o_2 parse(i_2 bytes, r_2 adapters) {
    return parse(new f_2().D1(bytes), adapters);
  }

  public o_2 parse(xv.h_2 source) {
    return parse(source, r_2.d_5);
  }

  public o_2 parse(i_2 bytes) {
    return parse(bytes, r_2.d_5);
  }

  public i_2 composeRequestBody(r_2 adapters) {
    // This is the same as the three-argument form with autoPersist false and sendDocument true.
    return h_2.a(this, false, true, adapters);
  }

  public i_2 composeRequestBody() {
    return h_2.a(this, false, true, r_2.d_5);
  }

  @Override
  public i_2 composeRequestBody(boolean autoPersist, boolean sendDocument, r_2 adapters) {
    return h_2.a(this, autoPersist, sendDocument, adapters);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Setters accept anything, including null. The checks happen only in build(), and the
   * constructor repeats them.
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
      t_2.b(playlistId, "playlistId == null");
      t_2.b(clipId, "clipId == null");
      t_2.b(commentThreadId, "commentThreadId == null");
      t_2.b(commentId, "commentId == null");
      return new Android_Playlist_DeleteComment_r1Mutation(playlistId, clipId, commentThreadId, commentId);
    }
  }

  public static final class Variables extends l_2.c_2 {
    private final String playlistId;

    private final String clipId;

    private final String commentThreadId;

    private final String commentId;

    /**
     * LinkedHashMap keeps insertion order, so keys come out as playlistId, clipId,
     * commentThreadId, commentId. As a transient field it is not serialized with the object.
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
      // Callers get a read-only view, so the variables cannot be changed after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public x2.f_2 marshaller() {
      return new x2.f_2() {
        @Override
        public void marshal(g_2 writer) {
          // These key names and their order match valueMap and the variable references in
          // Data.$responseFields.
          writer.e("playlistId", playlistId);
          writer.e("clipId", clipId);
          writer.e("commentThreadId", commentThreadId);
          writer.e("commentId", commentId);
        }
      };
    }
  }

  /**
   * Data from the response after executing this GraphQL operation
   */
  public static class Data implements l_2.b_2 {
    /**
     * Each input entry refers to a variable by name. Renaming a key in Variables without updating
     * it here breaks the mapping.
     */
    static final p_2[] $responseFields = {
      p_2.g("deleteComment", "deleteComment", new s_2(1)
        .b("input", new s_2(4)
          .b("playlistId", new s_2(2)
            .b("kind", "Variable")
            .b("variableName", "playlistId")
            .a())
          .b("clipId", new s_2(2)
            .b("kind", "Variable")
            .b("variableName", "clipId")
            .a())
          .b("commentThreadId", new s_2(2)
            .b("kind", "Variable")
            .b("variableName", "commentThreadId")
            .a())
          .b("commentId", new s_2(2)
            .b("kind", "Variable")
            .b("variableName", "commentId")
            .a())
          .a())
        .a(), true, Collections.emptyList())
    };

    final DeleteComment deleteComment;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(DeleteComment deleteComment) {
      this.deleteComment = deleteComment;
    }

    public DeleteComment deleteComment() {
      return this.deleteComment;
    }

    public n_2 marshaller() {
      return new n_2() {
        @Override
        public void marshal(x2.p_2 writer) {
          // deleteComment may be null, so a null is written in place of calling its marshaller.
          writer.c($responseFields[0], deleteComment != null ? deleteComment.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      // Caching works because every field is final. A race between threads only builds the same
      // string twice.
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
        // deleteComment is nullable, so two Data objects that both lack it compare equal.
        return ((this.deleteComment == null) ? (that.deleteComment == null) : this.deleteComment.equals(that.deleteComment));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // $hashCode is written before the volatile flag, so a thread that sees the flag set also
      // sees the value. With a null deleteComment, h = 1 * 1000003 ^ 0 = 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (deleteComment == null) ? 0 : deleteComment.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements x2.m_2<Data> {
      /**
       * One nested mapper is created per Mapper and reused for every read.
       */
      final DeleteComment.Mapper deleteCommentFieldMapper = new DeleteComment.Mapper();

      @Override
      public Data map(x2.o_2 reader) throws ParseException {
        final DeleteComment deleteComment = reader.e($responseFields[0], new x2.o_2.c_2<DeleteComment>() {
          @Override
          public DeleteComment read(x2.o_2 reader) throws ParseException {
            return deleteCommentFieldMapper.map(reader);
          }
        });
        return new Data(deleteComment);
      }
    }
  }

  public static class DeleteComment {
    static final p_2[] $responseFields = {
      p_2.h("__typename", "__typename", null, false, Collections.emptyList()),
      p_2.g("commentThread", "commentThread", null, true, Collections.emptyList())
    };

    final String __typename;

    final CommentThread commentThread;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public DeleteComment(String __typename, CommentThread commentThread) {
      this.__typename = t_2.b(__typename, "__typename == null");
      this.commentThread = commentThread;
    }

    public String __typename() {
      return this.__typename;
    }

    public CommentThread commentThread() {
      return this.commentThread;
    }

    public n_2 marshaller() {
      return new n_2() {
        @Override
        public void marshal(x2.p_2 writer) {
          writer.b($responseFields[0], __typename);
          writer.c($responseFields[1], commentThread != null ? commentThread.marshaller() : null);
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
        // Only commentThread is null-guarded. __typename is dereferenced directly, relying on the
        // value set in the constructor.
        return this.__typename.equals(that.__typename)
         && ((this.commentThread == null) ? (that.commentThread == null) : this.commentThread.equals(that.commentThread));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // The result is ((1000003 ^ typenameHash) * 1000003) ^ threadHash. Int overflow wraps
        // silently, which is expected here.
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (commentThread == null) ? 0 : commentThread.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements x2.m_2<DeleteComment> {
      final CommentThread.Mapper commentThreadFieldMapper = new CommentThread.Mapper();

      @Override
      public DeleteComment map(x2.o_2 reader) throws ParseException {
        // Fields are read using the same $responseFields entries, in the same order, as the
        // marshaller writes them.
        final String __typename = reader.d($responseFields[0]);
        final CommentThread commentThread = reader.e($responseFields[1], new x2.o_2.c_2<CommentThread>() {
          @Override
          public CommentThread read(x2.o_2 reader) throws ParseException {
            return commentThreadFieldMapper.map(reader);
          }
        });
        return new DeleteComment(__typename, commentThread);
      }
    }
  }

  public static class CommentThread {
    static final p_2[] $responseFields = {
      p_2.h("__typename", "__typename", null, false, Collections.emptyList()),
      p_2.b("id", "id", null, false, CustomType.ID, Collections.emptyList())
    };

    final String __typename;

    final String id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CommentThread(String __typename, String id) {
      this.__typename = t_2.b(__typename, "__typename == null");
      this.id = t_2.b(id, "id == null");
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

    public n_2 marshaller() {
      return new n_2() {
        @Override
        public void marshal(x2.p_2 writer) {
          writer.b($responseFields[0], __typename);
          // The id field is declared with CustomType.ID, so it is written and read through the
          // custom-type cast rather than as a plain string.
          writer.f((p_2.c_2) $responseFields[1], id);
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
        // Both fields are compared without a null guard, unlike the optional fields of the outer
        // types.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id);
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
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements x2.m_2<CommentThread> {
      @Override
      public CommentThread map(x2.o_2 reader) throws ParseException {
        final String __typename = reader.d($responseFields[0]);
        final String id = reader.g((p_2.c_2) $responseFields[1]);
        return new CommentThread(__typename, id);
      }
    }
  }
}
