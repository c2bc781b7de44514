package com.elritec.hudroid.graphql.clips;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.elritec.hudroid.graphql.clips.type.CommentInput;
import com.elritec.hudroid.graphql.clips.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Adds a reply (text or drawing) to a clip's comment thread and returns the thread's comments.
 */
public final class Android_Playlist_ReplyCommentThread_r1Mutation implements Mutation<Android_Playlist_ReplyCommentThread_r1Mutation.Data, Android_Playlist_ReplyCommentThread_r1Mutation.Data, Android_Playlist_ReplyCommentThread_r1Mutation.Variables> {
  public static final String OPERATION_ID = "ebc14cc6f6fd11c28d97f728f742da374d0c521d90e6f9f1db4baba61f6c1453";

  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation Android_Playlist_ReplyCommentThread_r1($playlistId: String!, $clipId: String!, $commentThreadId: String!, $commentInput: CommentInput!) {\n"
      + "  replyToCommentThread(input: {clientMutationId: null, clipId: $clipId, comment: $commentInput, commentThreadId: $commentThreadId, padded: false, participantsToForceNotify: null, playlistId: $playlistId}) {\n"
      + "    __typename\n"
      + "    createdCommentId\n"
      + "    commentThread {\n"
      + "      __typename\n"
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
      + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Android_Playlist_ReplyCommentThread_r1";
    }
  };

  private final Android_Playlist_ReplyCommentThread_r1Mutation.Variables variables;

  public Android_Playlist_ReplyCommentThread_r1Mutation(String playlistId, String clipId, String commentThreadId, CommentInput commentInput) {
    Utils.checkNotNull(playlistId, "playlistId == null");
    Utils.checkNotNull(clipId, "clipId == null");
    Utils.checkNotNull(commentThreadId, "commentThreadId == null");
    Utils.checkNotNull(commentInput, "commentInput == null");
    variables = new Android_Playlist_ReplyCommentThread_r1Mutation.Variables(playlistId, clipId, commentThreadId, commentInput);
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
  public Android_Playlist_ReplyCommentThread_r1Mutation.Data wrapData(Android_Playlist_ReplyCommentThread_r1Mutation.Data data) {
    return data;
  }

  @Override
  public Android_Playlist_ReplyCommentThread_r1Mutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Android_Playlist_ReplyCommentThread_r1Mutation.Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<Android_Playlist_ReplyCommentThread_r1Mutation.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Android_Playlist_ReplyCommentThread_r1Mutation.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<Android_Playlist_ReplyCommentThread_r1Mutation.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<Android_Playlist_ReplyCommentThread_r1Mutation.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  public static final class Builder {
    private String playlistId;

    private String clipId;

    private String commentThreadId;

    private CommentInput commentInput;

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

    public Builder commentInput(CommentInput commentInput) {
      this.commentInput = commentInput;
      return this;
    }

    public Android_Playlist_ReplyCommentThread_r1Mutation build() {
      Utils.checkNotNull(playlistId, "playlistId == null");
      Utils.checkNotNull(clipId, "clipId == null");
      Utils.checkNotNull(commentThreadId, "commentThreadId == null");
      Utils.checkNotNull(commentInput, "commentInput == null");
      return new Android_Playlist_ReplyCommentThread_r1Mutation(playlistId, clipId, commentThreadId, commentInput);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String playlistId;

    private final String clipId;

    private final String commentThreadId;

    private final CommentInput commentInput;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String playlistId, String clipId, String commentThreadId, CommentInput commentInput) {
      this.playlistId = playlistId;
      this.clipId = clipId;
      this.commentThreadId = commentThreadId;
      this.commentInput = commentInput;
      this.valueMap.put("playlistId", playlistId);
      this.valueMap.put("clipId", clipId);
      this.valueMap.put("commentThreadId", commentThreadId);
      this.valueMap.put("commentInput", commentInput);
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

    public CommentInput commentInput() {
      return commentInput;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("playlistId", playlistId);
          writer.writeString("clipId", clipId);
          writer.writeString("commentThreadId", commentThreadId);
          writer.writeObject("commentInput", commentInput != null ? commentInput.marshaller() : null);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("replyToCommentThread", "replyToCommentThread", new UnmodifiableMapBuilder<String, Object>(1).put("input", new UnmodifiableMapBuilder<String, Object>(7).put("clientMutationId", null).put("clipId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "clipId").build()).put("comment", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "commentInput").build()).put("commentThreadId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "commentThreadId").build()).put("padded", false).put("participantsToForceNotify", null).put("playlistId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "playlistId").build()).build()).build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final ReplyToCommentThread replyToCommentThread;

    public Data(ReplyToCommentThread replyToCommentThread) {
      this.replyToCommentThread = replyToCommentThread;
    }

    public ReplyToCommentThread replyToCommentThread() {
      return this.replyToCommentThread;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], Data.this.replyToCommentThread != null ? Data.this.replyToCommentThread.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final ReplyToCommentThread.Mapper replyToCommentThreadFieldMapper = new ReplyToCommentThread.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final ReplyToCommentThread replyToCommentThread = reader.readObject(Data.$responseFields[0], new ResponseReader.ObjectReader<ReplyToCommentThread>() {
          @Override
          public ReplyToCommentThread read(ResponseReader reader) {
            return replyToCommentThreadFieldMapper.map(reader);
          }
        });
        return new Data(replyToCommentThread);
      }
    }
  }

  public static class ReplyToCommentThread {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdCommentId", "createdCommentId", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("commentThread", "commentThread", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String createdCommentId;

    final CommentThread commentThread;

    public ReplyToCommentThread(String __typename, String createdCommentId, CommentThread commentThread) {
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
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], ReplyToCommentThread.this.__typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], ReplyToCommentThread.this.createdCommentId);
          writer.writeObject($responseFields[2], ReplyToCommentThread.this.commentThread != null ? ReplyToCommentThread.this.commentThread.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<ReplyToCommentThread> {
      final CommentThread.Mapper commentThreadFieldMapper = new CommentThread.Mapper();

      @Override
      public ReplyToCommentThread map(ResponseReader reader) {
        final String __typename = reader.readString(ReplyToCommentThread.$responseFields[0]);
        final String createdCommentId = (String) reader.readCustomType((ResponseField.CustomTypeField) ReplyToCommentThread.$responseFields[1]);
        final CommentThread commentThread = reader.readObject(ReplyToCommentThread.$responseFields[2], new ResponseReader.ObjectReader<CommentThread>() {
          @Override
          public CommentThread read(ResponseReader reader) {
            return commentThreadFieldMapper.map(reader);
          }
        });
        return new ReplyToCommentThread(__typename, createdCommentId, commentThread);
      }
    }
  }

  public static class CommentThread {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("comments", "comments", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Comments comments;

    public CommentThread(String __typename, Comments comments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.comments = comments;
    }

    public String __typename() {
      return this.__typename;
    }

    public Comments comments() {
      return this.comments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], CommentThread.this.__typename);
          writer.writeObject($responseFields[1], CommentThread.this.comments != null ? CommentThread.this.comments.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<CommentThread> {
      final Comments.Mapper commentsFieldMapper = new Comments.Mapper();

      @Override
      public CommentThread map(ResponseReader reader) {
        final String __typename = reader.readString(CommentThread.$responseFields[0]);
        final Comments comments = reader.readObject(CommentThread.$responseFields[1], new ResponseReader.ObjectReader<Comments>() {
          @Override
          public Comments read(ResponseReader reader) {
            return commentsFieldMapper.map(reader);
          }
        });
        return new CommentThread(__typename, comments);
      }
    }
  }

  public static class Comments {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalCount", "totalCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("items", "items", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Integer totalCount;

    final List<Item> items;

    public Comments(String __typename, Integer totalCount, List<Item> items) {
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
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Comments.this.__typename);
          writer.writeInt($responseFields[1], Comments.this.totalCount);
          writer.writeList($responseFields[2], Comments.this.items, new ResponseWriter.ListWriter<Item>() {
            @Override
            public void write(List<? extends Item> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Item item : items) {
                listItemWriter.writeObject(item != null ? item.marshaller() : null);
              }
            }
          });
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Comments> {
      final Item.Mapper itemFieldMapper = new Item.Mapper();

      @Override
      public Comments map(ResponseReader reader) {
        final String __typename = reader.readString(Comments.$responseFields[0]);
        final Integer totalCount = reader.readInt(Comments.$responseFields[1]);
        final List<Item> items = reader.readList(Comments.$responseFields[2], new ResponseReader.ListReader<Item>() {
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

  public static class Item {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("createdBy", "createdBy", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("textContent", "textContent", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("drawingContent", "drawingContent", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Date createdAt;

    final String id;

    final CreatedBy createdBy;

    final String textContent;

    final DrawingContent drawingContent;

    public Item(String __typename, Date createdAt, String id, CreatedBy createdBy, String textContent, DrawingContent drawingContent) {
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
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Item.this.__typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], Item.this.createdAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], Item.this.id);
          writer.writeObject($responseFields[3], Item.this.createdBy != null ? Item.this.createdBy.marshaller() : null);
          writer.writeString($responseFields[4], Item.this.textContent);
          writer.writeObject($responseFields[5], Item.this.drawingContent != null ? Item.this.drawingContent.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Item> {
      final CreatedBy.Mapper createdByFieldMapper = new CreatedBy.Mapper();
      final DrawingContent.Mapper drawingContentFieldMapper = new DrawingContent.Mapper();

      @Override
      public Item map(ResponseReader reader) {
        final String __typename = reader.readString(Item.$responseFields[0]);
        final Date createdAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) Item.$responseFields[1]);
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) Item.$responseFields[2]);
        final CreatedBy createdBy = reader.readObject(Item.$responseFields[3], new ResponseReader.ObjectReader<CreatedBy>() {
          @Override
          public CreatedBy read(ResponseReader reader) {
            return createdByFieldMapper.map(reader);
          }
        });
        final String textContent = reader.readString(Item.$responseFields[4]);
        final DrawingContent drawingContent = reader.readObject(Item.$responseFields[5], new ResponseReader.ObjectReader<DrawingContent>() {
          @Override
          public DrawingContent read(ResponseReader reader) {
            return drawingContentFieldMapper.map(reader);
          }
        });
        return new Item(__typename, createdAt, id, createdBy, textContent, drawingContent);
      }
    }
  }

  public static class CreatedBy {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("firstName", "firstName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lastName", "lastName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("emailAddress", "emailAddress", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lowResolutionImageUrl", "lowResolutionImageUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("highResolutionImageUrl", "highResolutionImageUrl", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String firstName;

    final String lastName;

    final String id;

    final String emailAddress;

    final String lowResolutionImageUrl;

    final String highResolutionImageUrl;

    public CreatedBy(String __typename, String firstName, String lastName, String id, String emailAddress, String lowResolutionImageUrl, String highResolutionImageUrl) {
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
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], CreatedBy.this.__typename);
          writer.writeString($responseFields[1], CreatedBy.this.firstName);
          writer.writeString($responseFields[2], CreatedBy.this.lastName);
          writer.writeString($responseFields[3], CreatedBy.this.id);
          writer.writeString($responseFields[4], CreatedBy.this.emailAddress);
          writer.writeString($responseFields[5], CreatedBy.this.lowResolutionImageUrl);
          writer.writeString($responseFields[6], CreatedBy.this.highResolutionImageUrl);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<CreatedBy> {

      @Override
      public CreatedBy map(ResponseReader reader) {
        final String __typename = reader.readString(CreatedBy.$responseFields[0]);
        final String firstName = reader.readString(CreatedBy.$responseFields[1]);
        final String lastName = reader.readString(CreatedBy.$responseFields[2]);
        final String id = reader.readString(CreatedBy.$responseFields[3]);
        final String emailAddress = reader.readString(CreatedBy.$responseFields[4]);
        final String lowResolutionImageUrl = reader.readString(CreatedBy.$responseFields[5]);
        final String highResolutionImageUrl = reader.readString(CreatedBy.$responseFields[6]);
        return new CreatedBy(__typename, firstName, lastName, id, emailAddress, lowResolutionImageUrl, highResolutionImageUrl);
      }
    }
  }

  public static class DrawingContent {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("color", "color", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("drawingElements", "drawingElements", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String color;

    final List<DrawingElement> drawingElements;

    public DrawingContent(String __typename, String color, List<DrawingElement> drawingElements) {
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
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], DrawingContent.this.__typename);
          writer.writeString($responseFields[1], DrawingContent.this.color);
          writer.writeList($responseFields[2], DrawingContent.this.drawingElements, new ResponseWriter.ListWriter<DrawingElement>() {
            @Override
            public void write(List<? extends DrawingElement> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (DrawingElement item : items) {
                listItemWriter.writeObject(item != null ? item.marshaller() : null);
              }
            }
          });
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<DrawingContent> {
      final DrawingElement.Mapper drawingElementFieldMapper = new DrawingElement.Mapper();

      @Override
      public DrawingContent map(ResponseReader reader) {
        final String __typename = reader.readString(DrawingContent.$responseFields[0]);
        final String color = reader.readString(DrawingContent.$responseFields[1]);
        final List<DrawingElement> drawingElements = reader.readList(DrawingContent.$responseFields[2], new ResponseReader.ListReader<DrawingElement>() {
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

  public static class DrawingElement {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("shapeType", "shapeType", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("attributes", "attributes", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String shapeType;

    final List<Attribute> attributes;

    public DrawingElement(String __typename, String shapeType, List<Attribute> attributes) {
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
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], DrawingElement.this.__typename);
          writer.writeString($responseFields[1], DrawingElement.this.shapeType);
          writer.writeList($responseFields[2], DrawingElement.this.attributes, new ResponseWriter.ListWriter<Attribute>() {
            @Override
            public void write(List<? extends Attribute> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Attribute item : items) {
                listItemWriter.writeObject(item != null ? item.marshaller() : null);
              }
            }
          });
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<DrawingElement> {
      final Attribute.Mapper attributeFieldMapper = new Attribute.Mapper();

      @Override
      public DrawingElement map(ResponseReader reader) {
        final String __typename = reader.readString(DrawingElement.$responseFields[0]);
        final String shapeType = reader.readString(DrawingElement.$responseFields[1]);
        final List<Attribute> attributes = reader.readList(DrawingElement.$responseFields[2], new ResponseReader.ListReader<Attribute>() {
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

  public static class Attribute {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("key", "key", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("value", "value", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String key;

    final String value;

    public Attribute(String __typename, String key, String value) {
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
          writer.writeString($responseFields[0], Attribute.this.__typename);
          writer.writeString($responseFields[1], Attribute.this.key);
          writer.writeString($responseFields[2], Attribute.this.value);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Attribute> {

      @Override
      public Attribute map(ResponseReader reader) {
        final String __typename = reader.readString(Attribute.$responseFields[0]);
        final String key = reader.readString(Attribute.$responseFields[1]);
        final String value = reader.readString(Attribute.$responseFields[2]);
        return new Attribute(__typename, key, value);
      }
    }
  }

}
