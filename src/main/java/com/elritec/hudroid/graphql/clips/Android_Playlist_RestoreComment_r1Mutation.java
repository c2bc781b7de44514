/*
 * Builds and runs a GraphQL mutation that calls restoreComment with four required string ids, then
 * maps the reply into immutable value objects. Callers create it through the constructor or the
 * Builder, and both reject null ids before Variables is built. Variables keeps the ids as fields
 * and in an insertion-ordered map, and its marshaller writes them into the request body that
 * OperationRequestBodyComposer produces. On the way back, parse hands the bytes to
 * SimpleOperationResponseParser with Data.Mapper, which reads restoreComment through
 * RestoreComment.Mapper and then commentThread through CommentThread.Mapper. Each value type can
 * also write itself back through the same $responseFields descriptors, and caches its toString and
 * hashCode after first use.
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

public final class Android_Playlist_RestoreComment_r1Mutation implements Mutation<Android_Playlist_RestoreComment_r1Mutation.Data, Android_Playlist_RestoreComment_r1Mutation.Data, Android_Playlist_RestoreComment_r1Mutation.Variables> {
    /**
     * Fixed identifier that operationId() reports to the request composer; it is an opaque value
     * to be kept as is, not something derived in this class.
     */
    public static final String OPERATION_ID = "fe9340efa86a85335ea3e8ae6fc1877719d8b54245958f5e9415dad3c0617779";
    /**
     * Minified once, when the class loads. The four variables are packed into one input object,
     * and the selection asks only for __typename and commentThread { __typename id }. Any change
     * to this selection needs matching changes to the $responseFields arrays and to the Mapper
     * classes, which read exactly these fields.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify("mutation Android_Playlist_RestoreComment_r1($playlistId: String!, $clipId: String!, $commentThreadId: String!, $commentId: String!) {\n  restoreComment(input: {playlistId: $playlistId, clipId: $clipId, commentThreadId: $commentThreadId, commentId: $commentId}) {\n    __typename\n    commentThread {\n      __typename\n      id\n    }\n  }\n}");
    /**
     * Must equal the operation name inside QUERY_DOCUMENT, because name() returns this instance
     * for every request.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "Android_Playlist_RestoreComment_r1";
        }
    };
    /**
     * Set once in the constructor and never replaced, so variables() always returns the same
     * instance.
     */
    private final Android_Playlist_RestoreComment_r1Mutation.Variables variables;

    /**
     * Checks all four ids here because Variables does no checks of its own. For example, a null
     * clipId fails with the message "clipId == null" before any Variables object exists.
     */
    public Android_Playlist_RestoreComment_r1Mutation(String playlistId, String clipId, String commentThreadId, String commentId) {
        Utils.checkNotNull(playlistId, "playlistId == null");
        Utils.checkNotNull(clipId, "clipId == null");
        Utils.checkNotNull(commentThreadId, "commentThreadId == null");
        Utils.checkNotNull(commentId, "commentId == null");
        this.variables = new Android_Playlist_RestoreComment_r1Mutation.Variables(playlistId, clipId, commentThreadId, commentId);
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
     * Returns its argument unchanged, because this operation declares Data both as its raw data
     * type and as its wrapped type.
     */
    public Android_Playlist_RestoreComment_r1Mutation.Data wrapData(Data data) {
        return data;
    }

    @Override
    public Android_Playlist_RestoreComment_r1Mutation.Variables variables() {
        return this.variables;
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public ResponseFieldMapper<Android_Playlist_RestoreComment_r1Mutation.Data> responseFieldMapper() {
        // Returns a fresh Data.Mapper on each call, and each one builds its own
        // RestoreComment.Mapper and CommentThread.Mapper chain.
        return new Data.Mapper();
    }

    /**
     * Same as composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT). Keep the flag order in step with the
     * three-argument overload, which passes them through unchanged.
     */
    public ByteString composeRequestBody() {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // Uses the same flags as the no-argument form and swaps in only the caller's scalar
        // adapters.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    /**
     * Both single-argument parse overloads fall back to ScalarTypeAdapters.DEFAULT, like composeRequestBody().
     */
    public Response<Data> parse(ByteString buffer) throws java.io.IOException {
        return parse(buffer, ScalarTypeAdapters.DEFAULT);
    }

    public Response<Data> parse(BufferedSource buffer) throws java.io.IOException {
        return parse(buffer, ScalarTypeAdapters.DEFAULT);
    }

    public Response<Data> parse(BufferedSource buffer, ScalarTypeAdapters scalarTypeAdapters) throws java.io.IOException {
        // Every parse overload ends here. The parser drives responseFieldMapper() and returns the
        // Data it builds, together with whatever else the response carries.
        return SimpleOperationResponseParser.parse(buffer, this, scalarTypeAdapters);
    }

    public Response<Data> parse(ByteString buffer, ScalarTypeAdapters scalarTypeAdapters) throws java.io.IOException {
        // Wraps the ByteString in a Buffer and delegates, so both buffer kinds end in the same SimpleOperationResponseParser.parse call.
        return parse(new Buffer().write(buffer), scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        // Interface entry point used by the two convenience overloads above. It passes its flags
        // to the composer without changing them.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }

    public static Android_Playlist_RestoreComment_r1Mutation.Builder builder() {
        return new Android_Playlist_RestoreComment_r1Mutation.Builder();
    }

    /**
     * Mutable staging object whose fields start as null. The setters accept null and overwrite any
     * earlier value, so calling a setter twice keeps the last value. Nothing is checked until
     * build().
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

        /**
         * Checks each field so the error names the setter that was skipped or given null. The
         * constructor then runs the same checks again.
         */
        public Android_Playlist_RestoreComment_r1Mutation build() {
            Utils.checkNotNull(this.playlistId, "playlistId == null");
            Utils.checkNotNull(this.clipId, "clipId == null");
            Utils.checkNotNull(this.commentThreadId, "commentThreadId == null");
            Utils.checkNotNull(this.commentId, "commentId == null");
            return new Android_Playlist_RestoreComment_r1Mutation(playlistId, clipId, commentThreadId, commentId);
        }
    }

    /**
     * Holds the commentThread selection. Both of its fields are required, so an instance never
     * holds null.
     */
    public static class CommentThread {
        /**
         * Position matters: the marshaller and the Mapper use index 0 for __typename and index 1
         * for id. id is declared with CustomType.ID, so it is read and written through the
         * custom-scalar path and not as a plain string. The false flag marks both fields as
         * non-optional.
         */
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList())};
        final String __typename;
        final String id;
        /**
         * Lazy caches for toString and hashCode. Two threads may each compute the value, but
         * because the fields are final they produce equal results, so the race only repeats work.
         */
        private transient volatile String $toString;
        private transient volatile int $hashCode;
        private transient volatile boolean $hashCodeMemoized;

        public CommentThread(String __typename, String id) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.id = Utils.checkNotNull(id, "id == null");
        }

        public String __typename() {
            return this.__typename;
        }

        public String id() {
            return this.id;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(CommentThread.$responseFields[0], CommentThread.this.__typename);
                    // The cast is needed because writeCustom takes a CustomTypeField, the subtype
                    // that forCustomType returns for index 1.
                    writer.writeCustom((ResponseField.CustomTypeField) CommentThread.$responseFields[1], CommentThread.this.id);
                }
            };
        }

        @Override
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "CommentThread{__typename=" + this.__typename + ", " + "id=" + this.id + "}";
            }
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Android_Playlist_RestoreComment_r1Mutation.CommentThread) {
                Android_Playlist_RestoreComment_r1Mutation.CommentThread that = (Android_Playlist_RestoreComment_r1Mutation.CommentThread) o;
                // The constructor rejects null, so both fields can be compared with equals
                // directly and need no null guard.
                return this.__typename.equals(that.__typename) && this.id.equals(that.id);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Mixes each field by multiplying by 1000003 and then XOR-ing in the field's hash. For
            // a __typename of "A" (hashCode 65), the first two steps give 1000003 ^ 65 = 999938,
            // before id is mixed in.
            if (!this.$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                h ^= this.id.hashCode();
                this.$hashCode = h;
                // Set after $hashCode so a reader that sees the flag also finds the stored value.
                // Both fields are volatile, so the later call reads the hash that was written.
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Android_Playlist_RestoreComment_r1Mutation.CommentThread> {
            @Override
            public Android_Playlist_RestoreComment_r1Mutation.CommentThread map(ResponseReader responseReader) {
                // Reads the fields in the order of $responseFields.
                final String __typename = responseReader.readString(CommentThread.$responseFields[0]);
                // The value comes through the scalar adapter registered for CustomType.ID and is
                // cast to String, the type the constructor stores.
                final String id = (String) responseReader.readCustomType((ResponseField.CustomTypeField) CommentThread.$responseFields[1]);
                return new Android_Playlist_RestoreComment_r1Mutation.CommentThread(__typename, id);
            }
        }
    }

    public static class Data implements Operation.Data {
        /**
         * Describes the restoreComment field with an argument tree that mirrors the document: one
         * "input" object whose four entries are variable references of the form kind Variable,
         * variableName <id>. The true flag makes the field optional, so Data may carry a null
         * restoreComment.
         */
        static final ResponseField[] $responseFields = {ResponseField.forObject("restoreComment", "restoreComment", new UnmodifiableMapBuilder(1).put("input", new UnmodifiableMapBuilder(4).put("playlistId", new UnmodifiableMapBuilder(2).put("kind", "Variable").put("variableName", "playlistId").build()).put("clipId", new UnmodifiableMapBuilder(2).put("kind", "Variable").put("variableName", "clipId").build()).put("commentThreadId", new UnmodifiableMapBuilder(2).put("kind", "Variable").put("variableName", "commentThreadId").build()).put("commentId", new UnmodifiableMapBuilder(2).put("kind", "Variable").put("variableName", "commentId").build()).build()).build(), true, Collections.emptyList())};
        final RestoreComment restoreComment;
        private transient volatile String $toString;
        private transient volatile int $hashCode;
        private transient volatile boolean $hashCodeMemoized;

        /**
         * No null check, because restoreComment is declared optional.
         */
        public Data(RestoreComment restoreComment) {
            this.restoreComment = restoreComment;
        }

        public RestoreComment restoreComment() {
            return this.restoreComment;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // A null restoreComment is written as a null object; there is no nested
                    // marshaller to call.
                    writer.writeObject(Data.$responseFields[0], Data.this.restoreComment != null ? Data.this.restoreComment.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "Data{restoreComment=" + this.restoreComment + "}";
            }
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Android_Playlist_RestoreComment_r1Mutation.Data) {
                Android_Playlist_RestoreComment_r1Mutation.Data that = (Android_Playlist_RestoreComment_r1Mutation.Data) o;
                // Two Data objects that both hold a null restoreComment compare equal.
                return (this.restoreComment == null) ? (that.restoreComment == null) : this.restoreComment.equals(that.restoreComment);
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                // A null field adds 0, so a Data with no restoreComment always hashes to 1000003 ^
                // 0 = 1000003.
                h ^= this.restoreComment == null ? 0 : this.restoreComment.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Android_Playlist_RestoreComment_r1Mutation.Data> {
            /**
             * Created once per Data.Mapper and reused on every map call. It holds no per-response
             * state.
             */
            final Android_Playlist_RestoreComment_r1Mutation.RestoreComment.Mapper restoreCommentFieldMapper = new Android_Playlist_RestoreComment_r1Mutation.RestoreComment.Mapper();

            @Override
            public Android_Playlist_RestoreComment_r1Mutation.Data map(ResponseReader responseReader) {
                // The anonymous ObjectReader adapts RestoreComment.Mapper to the callback form
                // that readObject expects for nested objects.
                final RestoreComment restoreComment = responseReader.readObject(Data.$responseFields[0], new ResponseReader.ObjectReader<RestoreComment>() {
                    @Override
                    public RestoreComment read(ResponseReader reader) {
                        return restoreCommentFieldMapper.map(reader);
                    }
                });
                return new Data(restoreComment);
            }
        }
    }

    public static class RestoreComment {
        /**
         * __typename is required and commentThread is optional (the true flag), which matches how
         * the constructor and equals treat the two fields.
         */
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forObject("commentThread", "commentThread", null, true, Collections.emptyList())};
        final String __typename;
        final CommentThread commentThread;
        private transient volatile String $toString;
        private transient volatile int $hashCode;
        private transient volatile boolean $hashCodeMemoized;

        public RestoreComment(String __typename, CommentThread commentThread) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            // Left unchecked because the commentThread field is declared optional.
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
                    writer.writeString(RestoreComment.$responseFields[0], RestoreComment.this.__typename);
                    // Same null handling as Data: a missing commentThread is written as a null
                    // object.
                    writer.writeObject(RestoreComment.$responseFields[1], RestoreComment.this.commentThread != null ? RestoreComment.this.commentThread.marshaller() : null);
                }
            };
        }

        @Override
        public String toString() {
            if (this.$toString == null) {
                this.$toString = "RestoreComment{__typename=" + this.__typename + ", " + "commentThread=" + this.commentThread + "}";
            }
            return this.$toString;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Android_Playlist_RestoreComment_r1Mutation.RestoreComment) {
                Android_Playlist_RestoreComment_r1Mutation.RestoreComment that = (Android_Playlist_RestoreComment_r1Mutation.RestoreComment) o;
                // __typename is always non-null here, so only commentThread needs the null-aware
                // comparison.
                return this.__typename.equals(that.__typename) && (this.commentThread == null ? that.commentThread == null : this.commentThread.equals(that.commentThread));
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= this.__typename.hashCode();
                h *= 1000003;
                // A null commentThread adds 0, so only __typename affects the first mixing step.
                h ^= this.commentThread == null ? 0 : this.commentThread.hashCode();
                this.$hashCode = h;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Android_Playlist_RestoreComment_r1Mutation.RestoreComment> {
            final Android_Playlist_RestoreComment_r1Mutation.CommentThread.Mapper commentThreadFieldMapper = new Android_Playlist_RestoreComment_r1Mutation.CommentThread.Mapper();

            @Override
            public Android_Playlist_RestoreComment_r1Mutation.RestoreComment map(ResponseReader responseReader) {
                final String __typename = responseReader.readString(RestoreComment.$responseFields[0]);
                // Reads the nested object through CommentThread.Mapper, which reads __typename and
                // then the ID custom scalar.
                final CommentThread commentThread = responseReader.readObject(RestoreComment.$responseFields[1], new ResponseReader.ObjectReader<CommentThread>() {
                    @Override
                    public CommentThread read(ResponseReader reader) {
                        return commentThreadFieldMapper.map(reader);
                    }
                });
                return new Android_Playlist_RestoreComment_r1Mutation.RestoreComment(__typename, commentThread);
            }
        }
    }

    /**
     * Carries the four ids both as typed fields, which the marshaller writes, and as a
     * name-to-value map, which valueMap() exposes. Both are filled in the constructor and never
     * change afterwards.
     */
    public static final class Variables extends Operation.Variables {
        private final String playlistId;

        private final String clipId;

        private final String commentThreadId;

        private final String commentId;

        /**
         * LinkedHashMap keeps the insertion order playlistId, clipId, commentThreadId, commentId,
         * so the map iterates in the order the document declares the variables. The field is
         * transient, so it is left out of Java serialization.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        /**
         * Performs no null checks. The mutation's constructor and Builder.build() are the only
         * places that enforce non-null ids.
         */
        public Variables(String playlistId, String clipId, String commentThreadId, String commentId) {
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
            return this.playlistId;
        }

        public String clipId() {
            return this.clipId;
        }

        public String commentThreadId() {
            return this.commentThreadId;
        }

        public String commentId() {
            return this.commentId;
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws java.io.IOException {
                    // Each key must match a $-variable name in QUERY_DOCUMENT. A mismatch leaves
                    // the server with an unbound required variable.
                    writer.writeString("playlistId", playlistId);
                    writer.writeString("clipId", clipId);
                    writer.writeString("commentThreadId", commentThreadId);
                    writer.writeString("commentId", commentId);
                }
            };
        }

        @Override
        public Map<String, Object> valueMap() {
            // Returns a read-only view over the backing map, so callers can read the four entries
            // but cannot add, remove or replace any.
            return Collections.unmodifiableMap(valueMap);
        }
    }
}
