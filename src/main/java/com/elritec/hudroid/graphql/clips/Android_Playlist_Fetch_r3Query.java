package com.elritec.hudroid.graphql.clips;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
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
 * A playlist with its operations, owner, permissions and clips (streams, comment threads, comments and drawings).
 */
public final class Android_Playlist_Fetch_r3Query implements Query<Android_Playlist_Fetch_r3Query.Data, Android_Playlist_Fetch_r3Query.Data, Android_Playlist_Fetch_r3Query.Variables> {
  public static final String OPERATION_ID = "1510da5dd951d7411a5b610a5501c6c66464c5b3a6c8ff7695c9283078363baa";

  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query Android_Playlist_Fetch_r3($playlistId: String!) {\n"
      + "  playlist(playlistId: $playlistId) {\n"
      + "    __typename\n"
      + "    id\n"
      + "    title\n"
      + "    createdAt\n"
      + "    playerUrl\n"
      + "    thumbnailUri\n"
      + "    updatedAt\n"
      + "    isDeleted\n"
      + "    operations {\n"
      + "      __typename\n"
      + "      editTitle\n"
      + "      softDelete\n"
      + "      restore\n"
      + "      addClips\n"
      + "      removeClips\n"
      + "      viewComments\n"
      + "      createComments\n"
      + "      updateOwnComments\n"
      + "      removeOwnComments\n"
      + "      removeAnyComments\n"
      + "      restoreOwnComments\n"
      + "      restoreAnyComments\n"
      + "    }\n"
      + "    clips(padded: false) {\n"
      + "      __typename\n"
      + "      totalCount\n"
      + "      items {\n"
      + "        __typename\n"
      + "        id\n"
      + "        title\n"
      + "        description\n"
      + "        startTimeMs\n"
      + "        endTimeMs\n"
      + "        playbackUri\n"
      + "        video {\n"
      + "          __typename\n"
      + "          id\n"
      + "          legacyEventId\n"
      + "        }\n"
      + "        commentThreads {\n"
      + "          __typename\n"
      + "          items {\n"
      + "            __typename\n"
      + "            id\n"
      + "            timestampMs\n"
      + "            isDeleted\n"
      + "            comments {\n"
      + "              __typename\n"
      + "              items {\n"
      + "                __typename\n"
      + "                id\n"
      + "                createdAt\n"
      + "                textContent\n"
      + "                drawingContent {\n"
      + "                  __typename\n"
      + "                  color\n"
      + "                  drawingElements {\n"
      + "                    __typename\n"
      + "                    shapeType\n"
      + "                    attributes {\n"
      + "                      __typename\n"
      + "                      key\n"
      + "                      value\n"
      + "                    }\n"
      + "                  }\n"
      + "                }\n"
      + "                createdBy {\n"
      + "                  __typename\n"
      + "                  firstName\n"
      + "                  lastName\n"
      + "                  id\n"
      + "                  lowResolutionImageUrl\n"
      + "                  highResolutionImageUrl\n"
      + "                  emailAddress\n"
      + "                }\n"
      + "              }\n"
      + "            }\n"
      + "          }\n"
      + "        }\n"
      + "        defaultStreamId\n"
      + "        streams {\n"
      + "          __typename\n"
      + "          id\n"
      + "          name\n"
      + "          updatedAt\n"
      + "          status\n"
      + "          thumbnailUrl\n"
      + "          playbackUri\n"
      + "        }\n"
      + "      }\n"
      + "    }\n"
      + "    owner {\n"
      + "      __typename\n"
      + "      teamId\n"
      + "      userId\n"
      + "    }\n"
      + "    permissions {\n"
      + "      __typename\n"
      + "      groups {\n"
      + "        __typename\n"
      + "        permission\n"
      + "        subject\n"
      + "      }\n"
      + "      teams {\n"
      + "        __typename\n"
      + "        permission\n"
      + "        subject\n"
      + "      }\n"
      + "      users {\n"
      + "        __typename\n"
      + "        permission\n"
      + "        subject\n"
      + "      }\n"
      + "    }\n"
      + "  }\n"
      + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Android_Playlist_Fetch_r3";
    }
  };

  private final Android_Playlist_Fetch_r3Query.Variables variables;

  public Android_Playlist_Fetch_r3Query(String playlistId) {
    Utils.checkNotNull(playlistId, "playlistId == null");
    variables = new Android_Playlist_Fetch_r3Query.Variables(playlistId);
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
  public Android_Playlist_Fetch_r3Query.Data wrapData(Android_Playlist_Fetch_r3Query.Data data) {
    return data;
  }

  @Override
  public Android_Playlist_Fetch_r3Query.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Android_Playlist_Fetch_r3Query.Data> responseFieldMapper() {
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
  public Response<Android_Playlist_Fetch_r3Query.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Android_Playlist_Fetch_r3Query.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<Android_Playlist_Fetch_r3Query.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<Android_Playlist_Fetch_r3Query.Data> parse(ByteString byteString) throws IOException {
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

    public Builder playlistId(String playlistId) {
      this.playlistId = playlistId;
      return this;
    }

    public Android_Playlist_Fetch_r3Query build() {
      Utils.checkNotNull(playlistId, "playlistId == null");
      return new Android_Playlist_Fetch_r3Query(playlistId);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String playlistId;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String playlistId) {
      this.playlistId = playlistId;
      this.valueMap.put("playlistId", playlistId);
    }

    public String playlistId() {
      return playlistId;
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
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("playlist", "playlist", new UnmodifiableMapBuilder<String, Object>(1).put("playlistId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "playlistId").build()).build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final Playlist playlist;

    public Data(Playlist playlist) {
      this.playlist = playlist;
    }

    public Playlist playlist() {
      return this.playlist;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], Data.this.playlist != null ? Data.this.playlist.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Playlist.Mapper playlistFieldMapper = new Playlist.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final Playlist playlist = reader.readObject(Data.$responseFields[0], new ResponseReader.ObjectReader<Playlist>() {
          @Override
          public Playlist read(ResponseReader reader) {
            return playlistFieldMapper.map(reader);
          }
        });
        return new Data(playlist);
      }
    }
  }

  public static class Playlist {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("playerUrl", "playerUrl", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("thumbnailUri", "thumbnailUri", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isDeleted", "isDeleted", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("operations", "operations", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("clips", "clips", new UnmodifiableMapBuilder<String, Object>(1).put("padded", false).build(), true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("owner", "owner", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("permissions", "permissions", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String title;

    final Date createdAt;

    final String playerUrl;

    final String thumbnailUri;

    final Date updatedAt;

    final boolean isDeleted;

    final Operations operations;

    final Clips clips;

    final Owner owner;

    final Permissions permissions;

    public Playlist(String __typename, String id, String title, Date createdAt, String playerUrl, String thumbnailUri, Date updatedAt, boolean isDeleted, Operations operations, Clips clips, Owner owner, Permissions permissions) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.title = Utils.checkNotNull(title, "title == null");
      this.createdAt = Utils.checkNotNull(createdAt, "createdAt == null");
      this.playerUrl = Utils.checkNotNull(playerUrl, "playerUrl == null");
      this.thumbnailUri = thumbnailUri;
      this.updatedAt = Utils.checkNotNull(updatedAt, "updatedAt == null");
      this.isDeleted = isDeleted;
      this.operations = operations;
      this.clips = clips;
      this.owner = owner;
      this.permissions = permissions;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String title() {
      return this.title;
    }

    public Date createdAt() {
      return this.createdAt;
    }

    public String playerUrl() {
      return this.playerUrl;
    }

    public String thumbnailUri() {
      return this.thumbnailUri;
    }

    public Date updatedAt() {
      return this.updatedAt;
    }

    public boolean isDeleted() {
      return this.isDeleted;
    }

    public Operations operations() {
      return this.operations;
    }

    public Clips clips() {
      return this.clips;
    }

    public Owner owner() {
      return this.owner;
    }

    public Permissions permissions() {
      return this.permissions;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Playlist.this.__typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], Playlist.this.id);
          writer.writeString($responseFields[2], Playlist.this.title);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], Playlist.this.createdAt);
          writer.writeString($responseFields[4], Playlist.this.playerUrl);
          writer.writeString($responseFields[5], Playlist.this.thumbnailUri);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], Playlist.this.updatedAt);
          writer.writeBoolean($responseFields[7], Playlist.this.isDeleted);
          writer.writeObject($responseFields[8], Playlist.this.operations != null ? Playlist.this.operations.marshaller() : null);
          writer.writeObject($responseFields[9], Playlist.this.clips != null ? Playlist.this.clips.marshaller() : null);
          writer.writeObject($responseFields[10], Playlist.this.owner != null ? Playlist.this.owner.marshaller() : null);
          writer.writeObject($responseFields[11], Playlist.this.permissions != null ? Playlist.this.permissions.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Playlist> {
      final Operations.Mapper operationsFieldMapper = new Operations.Mapper();
      final Clips.Mapper clipsFieldMapper = new Clips.Mapper();
      final Owner.Mapper ownerFieldMapper = new Owner.Mapper();
      final Permissions.Mapper permissionsFieldMapper = new Permissions.Mapper();

      @Override
      public Playlist map(ResponseReader reader) {
        final String __typename = reader.readString(Playlist.$responseFields[0]);
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) Playlist.$responseFields[1]);
        final String title = reader.readString(Playlist.$responseFields[2]);
        final Date createdAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) Playlist.$responseFields[3]);
        final String playerUrl = reader.readString(Playlist.$responseFields[4]);
        final String thumbnailUri = reader.readString(Playlist.$responseFields[5]);
        final Date updatedAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) Playlist.$responseFields[6]);
        final boolean isDeleted = reader.readBoolean(Playlist.$responseFields[7]);
        final Operations operations = reader.readObject(Playlist.$responseFields[8], new ResponseReader.ObjectReader<Operations>() {
          @Override
          public Operations read(ResponseReader reader) {
            return operationsFieldMapper.map(reader);
          }
        });
        final Clips clips = reader.readObject(Playlist.$responseFields[9], new ResponseReader.ObjectReader<Clips>() {
          @Override
          public Clips read(ResponseReader reader) {
            return clipsFieldMapper.map(reader);
          }
        });
        final Owner owner = reader.readObject(Playlist.$responseFields[10], new ResponseReader.ObjectReader<Owner>() {
          @Override
          public Owner read(ResponseReader reader) {
            return ownerFieldMapper.map(reader);
          }
        });
        final Permissions permissions = reader.readObject(Playlist.$responseFields[11], new ResponseReader.ObjectReader<Permissions>() {
          @Override
          public Permissions read(ResponseReader reader) {
            return permissionsFieldMapper.map(reader);
          }
        });
        return new Playlist(__typename, id, title, createdAt, playerUrl, thumbnailUri, updatedAt, isDeleted, operations, clips, owner, permissions);
      }
    }
  }

  public static class Operations {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("editTitle", "editTitle", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("softDelete", "softDelete", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("restore", "restore", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("addClips", "addClips", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("removeClips", "removeClips", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("viewComments", "viewComments", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("createComments", "createComments", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("updateOwnComments", "updateOwnComments", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("removeOwnComments", "removeOwnComments", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("removeAnyComments", "removeAnyComments", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("restoreOwnComments", "restoreOwnComments", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("restoreAnyComments", "restoreAnyComments", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final boolean editTitle;

    final boolean softDelete;

    final boolean restore;

    final boolean addClips;

    final boolean removeClips;

    final boolean viewComments;

    final boolean createComments;

    final boolean updateOwnComments;

    final boolean removeOwnComments;

    final boolean removeAnyComments;

    final boolean restoreOwnComments;

    final boolean restoreAnyComments;

    public Operations(String __typename, boolean editTitle, boolean softDelete, boolean restore, boolean addClips, boolean removeClips, boolean viewComments, boolean createComments, boolean updateOwnComments, boolean removeOwnComments, boolean removeAnyComments, boolean restoreOwnComments, boolean restoreAnyComments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.editTitle = editTitle;
      this.softDelete = softDelete;
      this.restore = restore;
      this.addClips = addClips;
      this.removeClips = removeClips;
      this.viewComments = viewComments;
      this.createComments = createComments;
      this.updateOwnComments = updateOwnComments;
      this.removeOwnComments = removeOwnComments;
      this.removeAnyComments = removeAnyComments;
      this.restoreOwnComments = restoreOwnComments;
      this.restoreAnyComments = restoreAnyComments;
    }

    public String __typename() {
      return this.__typename;
    }

    public boolean editTitle() {
      return this.editTitle;
    }

    public boolean softDelete() {
      return this.softDelete;
    }

    public boolean restore() {
      return this.restore;
    }

    public boolean addClips() {
      return this.addClips;
    }

    public boolean removeClips() {
      return this.removeClips;
    }

    public boolean viewComments() {
      return this.viewComments;
    }

    public boolean createComments() {
      return this.createComments;
    }

    public boolean updateOwnComments() {
      return this.updateOwnComments;
    }

    public boolean removeOwnComments() {
      return this.removeOwnComments;
    }

    public boolean removeAnyComments() {
      return this.removeAnyComments;
    }

    public boolean restoreOwnComments() {
      return this.restoreOwnComments;
    }

    public boolean restoreAnyComments() {
      return this.restoreAnyComments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Operations.this.__typename);
          writer.writeBoolean($responseFields[1], Operations.this.editTitle);
          writer.writeBoolean($responseFields[2], Operations.this.softDelete);
          writer.writeBoolean($responseFields[3], Operations.this.restore);
          writer.writeBoolean($responseFields[4], Operations.this.addClips);
          writer.writeBoolean($responseFields[5], Operations.this.removeClips);
          writer.writeBoolean($responseFields[6], Operations.this.viewComments);
          writer.writeBoolean($responseFields[7], Operations.this.createComments);
          writer.writeBoolean($responseFields[8], Operations.this.updateOwnComments);
          writer.writeBoolean($responseFields[9], Operations.this.removeOwnComments);
          writer.writeBoolean($responseFields[10], Operations.this.removeAnyComments);
          writer.writeBoolean($responseFields[11], Operations.this.restoreOwnComments);
          writer.writeBoolean($responseFields[12], Operations.this.restoreAnyComments);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Operations> {

      @Override
      public Operations map(ResponseReader reader) {
        final String __typename = reader.readString(Operations.$responseFields[0]);
        final boolean editTitle = reader.readBoolean(Operations.$responseFields[1]);
        final boolean softDelete = reader.readBoolean(Operations.$responseFields[2]);
        final boolean restore = reader.readBoolean(Operations.$responseFields[3]);
        final boolean addClips = reader.readBoolean(Operations.$responseFields[4]);
        final boolean removeClips = reader.readBoolean(Operations.$responseFields[5]);
        final boolean viewComments = reader.readBoolean(Operations.$responseFields[6]);
        final boolean createComments = reader.readBoolean(Operations.$responseFields[7]);
        final boolean updateOwnComments = reader.readBoolean(Operations.$responseFields[8]);
        final boolean removeOwnComments = reader.readBoolean(Operations.$responseFields[9]);
        final boolean removeAnyComments = reader.readBoolean(Operations.$responseFields[10]);
        final boolean restoreOwnComments = reader.readBoolean(Operations.$responseFields[11]);
        final boolean restoreAnyComments = reader.readBoolean(Operations.$responseFields[12]);
        return new Operations(__typename, editTitle, softDelete, restore, addClips, removeClips, viewComments, createComments, updateOwnComments, removeOwnComments, removeAnyComments, restoreOwnComments, restoreAnyComments);
      }
    }
  }

  public static class Clips {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalCount", "totalCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("items", "items", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Integer totalCount;

    final List<Item> items;

    public Clips(String __typename, Integer totalCount, List<Item> items) {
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
          writer.writeString($responseFields[0], Clips.this.__typename);
          writer.writeInt($responseFields[1], Clips.this.totalCount);
          writer.writeList($responseFields[2], Clips.this.items, new ResponseWriter.ListWriter<Item>() {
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

    public static final class Mapper implements ResponseFieldMapper<Clips> {
      final Item.Mapper itemFieldMapper = new Item.Mapper();

      @Override
      public Clips map(ResponseReader reader) {
        final String __typename = reader.readString(Clips.$responseFields[0]);
        final Integer totalCount = reader.readInt(Clips.$responseFields[1]);
        final List<Item> items = reader.readList(Clips.$responseFields[2], new ResponseReader.ListReader<Item>() {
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
        return new Clips(__typename, totalCount, items);
      }
    }
  }

  public static class Item {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("description", "description", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("startTimeMs", "startTimeMs", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("endTimeMs", "endTimeMs", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("playbackUri", "playbackUri", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("video", "video", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("commentThreads", "commentThreads", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("defaultStreamId", "defaultStreamId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("streams", "streams", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String title;

    final String description;

    final int startTimeMs;

    final int endTimeMs;

    final String playbackUri;

    final Video video;

    final CommentThreads commentThreads;

    final String defaultStreamId;

    final List<Stream> streams;

    public Item(String __typename, String id, String title, String description, int startTimeMs, int endTimeMs, String playbackUri, Video video, CommentThreads commentThreads, String defaultStreamId, List<Stream> streams) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.title = title;
      this.description = description;
      this.startTimeMs = startTimeMs;
      this.endTimeMs = endTimeMs;
      this.playbackUri = playbackUri;
      this.video = video;
      this.commentThreads = commentThreads;
      this.defaultStreamId = defaultStreamId;
      this.streams = streams;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String title() {
      return this.title;
    }

    public String description() {
      return this.description;
    }

    public int startTimeMs() {
      return this.startTimeMs;
    }

    public int endTimeMs() {
      return this.endTimeMs;
    }

    public String playbackUri() {
      return this.playbackUri;
    }

    public Video video() {
      return this.video;
    }

    public CommentThreads commentThreads() {
      return this.commentThreads;
    }

    public String defaultStreamId() {
      return this.defaultStreamId;
    }

    public List<Stream> streams() {
      return this.streams;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Item.this.__typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], Item.this.id);
          writer.writeString($responseFields[2], Item.this.title);
          writer.writeString($responseFields[3], Item.this.description);
          writer.writeInt($responseFields[4], Item.this.startTimeMs);
          writer.writeInt($responseFields[5], Item.this.endTimeMs);
          writer.writeString($responseFields[6], Item.this.playbackUri);
          writer.writeObject($responseFields[7], Item.this.video != null ? Item.this.video.marshaller() : null);
          writer.writeObject($responseFields[8], Item.this.commentThreads != null ? Item.this.commentThreads.marshaller() : null);
          writer.writeString($responseFields[9], Item.this.defaultStreamId);
          writer.writeList($responseFields[10], Item.this.streams, new ResponseWriter.ListWriter<Stream>() {
            @Override
            public void write(List<? extends Stream> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Stream item : items) {
                listItemWriter.writeObject(item != null ? item.marshaller() : null);
              }
            }
          });
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Item> {
      final Video.Mapper videoFieldMapper = new Video.Mapper();
      final CommentThreads.Mapper commentThreadsFieldMapper = new CommentThreads.Mapper();
      final Stream.Mapper streamFieldMapper = new Stream.Mapper();

      @Override
      public Item map(ResponseReader reader) {
        final String __typename = reader.readString(Item.$responseFields[0]);
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) Item.$responseFields[1]);
        final String title = reader.readString(Item.$responseFields[2]);
        final String description = reader.readString(Item.$responseFields[3]);
        final int startTimeMs = reader.readInt(Item.$responseFields[4]);
        final int endTimeMs = reader.readInt(Item.$responseFields[5]);
        final String playbackUri = reader.readString(Item.$responseFields[6]);
        final Video video = reader.readObject(Item.$responseFields[7], new ResponseReader.ObjectReader<Video>() {
          @Override
          public Video read(ResponseReader reader) {
            return videoFieldMapper.map(reader);
          }
        });
        final CommentThreads commentThreads = reader.readObject(Item.$responseFields[8], new ResponseReader.ObjectReader<CommentThreads>() {
          @Override
          public CommentThreads read(ResponseReader reader) {
            return commentThreadsFieldMapper.map(reader);
          }
        });
        final String defaultStreamId = reader.readString(Item.$responseFields[9]);
        final List<Stream> streams = reader.readList(Item.$responseFields[10], new ResponseReader.ListReader<Stream>() {
          @Override
          public Stream read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Stream>() {
              @Override
              public Stream read(ResponseReader reader) {
                return streamFieldMapper.map(reader);
              }
            });
          }
        });
        return new Item(__typename, id, title, description, startTimeMs, endTimeMs, playbackUri, video, commentThreads, defaultStreamId, streams);
      }
    }
  }

  public static class Video {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("legacyEventId", "legacyEventId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String legacyEventId;

    public Video(String __typename, String id, String legacyEventId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.legacyEventId = legacyEventId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String legacyEventId() {
      return this.legacyEventId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Video.this.__typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], Video.this.id);
          writer.writeString($responseFields[2], Video.this.legacyEventId);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Video> {

      @Override
      public Video map(ResponseReader reader) {
        final String __typename = reader.readString(Video.$responseFields[0]);
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) Video.$responseFields[1]);
        final String legacyEventId = reader.readString(Video.$responseFields[2]);
        return new Video(__typename, id, legacyEventId);
      }
    }
  }

  public static class CommentThreads {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("items", "items", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final List<Item1> items;

    public CommentThreads(String __typename, List<Item1> items) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.items = items;
    }

    public String __typename() {
      return this.__typename;
    }

    public List<Item1> items() {
      return this.items;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], CommentThreads.this.__typename);
          writer.writeList($responseFields[1], CommentThreads.this.items, new ResponseWriter.ListWriter<Item1>() {
            @Override
            public void write(List<? extends Item1> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Item1 item : items) {
                listItemWriter.writeObject(item != null ? item.marshaller() : null);
              }
            }
          });
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<CommentThreads> {
      final Item1.Mapper item1FieldMapper = new Item1.Mapper();

      @Override
      public CommentThreads map(ResponseReader reader) {
        final String __typename = reader.readString(CommentThreads.$responseFields[0]);
        final List<Item1> items = reader.readList(CommentThreads.$responseFields[1], new ResponseReader.ListReader<Item1>() {
          @Override
          public Item1 read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Item1>() {
              @Override
              public Item1 read(ResponseReader reader) {
                return item1FieldMapper.map(reader);
              }
            });
          }
        });
        return new CommentThreads(__typename, items);
      }
    }
  }

  public static class Item1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("timestampMs", "timestampMs", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isDeleted", "isDeleted", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("comments", "comments", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final int timestampMs;

    final boolean isDeleted;

    final Comments comments;

    public Item1(String __typename, String id, int timestampMs, boolean isDeleted, Comments comments) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.timestampMs = timestampMs;
      this.isDeleted = isDeleted;
      this.comments = comments;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public int timestampMs() {
      return this.timestampMs;
    }

    public boolean isDeleted() {
      return this.isDeleted;
    }

    public Comments comments() {
      return this.comments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Item1.this.__typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], Item1.this.id);
          writer.writeInt($responseFields[2], Item1.this.timestampMs);
          writer.writeBoolean($responseFields[3], Item1.this.isDeleted);
          writer.writeObject($responseFields[4], Item1.this.comments != null ? Item1.this.comments.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Item1> {
      final Comments.Mapper commentsFieldMapper = new Comments.Mapper();

      @Override
      public Item1 map(ResponseReader reader) {
        final String __typename = reader.readString(Item1.$responseFields[0]);
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) Item1.$responseFields[1]);
        final int timestampMs = reader.readInt(Item1.$responseFields[2]);
        final boolean isDeleted = reader.readBoolean(Item1.$responseFields[3]);
        final Comments comments = reader.readObject(Item1.$responseFields[4], new ResponseReader.ObjectReader<Comments>() {
          @Override
          public Comments read(ResponseReader reader) {
            return commentsFieldMapper.map(reader);
          }
        });
        return new Item1(__typename, id, timestampMs, isDeleted, comments);
      }
    }
  }

  public static class Comments {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("items", "items", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final List<Item2> items;

    public Comments(String __typename, List<Item2> items) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.items = items;
    }

    public String __typename() {
      return this.__typename;
    }

    public List<Item2> items() {
      return this.items;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Comments.this.__typename);
          writer.writeList($responseFields[1], Comments.this.items, new ResponseWriter.ListWriter<Item2>() {
            @Override
            public void write(List<? extends Item2> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Item2 item : items) {
                listItemWriter.writeObject(item != null ? item.marshaller() : null);
              }
            }
          });
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Comments> {
      final Item2.Mapper item2FieldMapper = new Item2.Mapper();

      @Override
      public Comments map(ResponseReader reader) {
        final String __typename = reader.readString(Comments.$responseFields[0]);
        final List<Item2> items = reader.readList(Comments.$responseFields[1], new ResponseReader.ListReader<Item2>() {
          @Override
          public Item2 read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Item2>() {
              @Override
              public Item2 read(ResponseReader reader) {
                return item2FieldMapper.map(reader);
              }
            });
          }
        });
        return new Comments(__typename, items);
      }
    }
  }

  public static class Item2 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("textContent", "textContent", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("drawingContent", "drawingContent", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("createdBy", "createdBy", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final Date createdAt;

    final String textContent;

    final DrawingContent drawingContent;

    final CreatedBy createdBy;

    public Item2(String __typename, String id, Date createdAt, String textContent, DrawingContent drawingContent, CreatedBy createdBy) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.createdAt = Utils.checkNotNull(createdAt, "createdAt == null");
      this.textContent = textContent;
      this.drawingContent = drawingContent;
      this.createdBy = Utils.checkNotNull(createdBy, "createdBy == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public Date createdAt() {
      return this.createdAt;
    }

    public String textContent() {
      return this.textContent;
    }

    public DrawingContent drawingContent() {
      return this.drawingContent;
    }

    public CreatedBy createdBy() {
      return this.createdBy;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Item2.this.__typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], Item2.this.id);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], Item2.this.createdAt);
          writer.writeString($responseFields[3], Item2.this.textContent);
          writer.writeObject($responseFields[4], Item2.this.drawingContent != null ? Item2.this.drawingContent.marshaller() : null);
          writer.writeObject($responseFields[5], Item2.this.createdBy != null ? Item2.this.createdBy.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Item2> {
      final DrawingContent.Mapper drawingContentFieldMapper = new DrawingContent.Mapper();
      final CreatedBy.Mapper createdByFieldMapper = new CreatedBy.Mapper();

      @Override
      public Item2 map(ResponseReader reader) {
        final String __typename = reader.readString(Item2.$responseFields[0]);
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) Item2.$responseFields[1]);
        final Date createdAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) Item2.$responseFields[2]);
        final String textContent = reader.readString(Item2.$responseFields[3]);
        final DrawingContent drawingContent = reader.readObject(Item2.$responseFields[4], new ResponseReader.ObjectReader<DrawingContent>() {
          @Override
          public DrawingContent read(ResponseReader reader) {
            return drawingContentFieldMapper.map(reader);
          }
        });
        final CreatedBy createdBy = reader.readObject(Item2.$responseFields[5], new ResponseReader.ObjectReader<CreatedBy>() {
          @Override
          public CreatedBy read(ResponseReader reader) {
            return createdByFieldMapper.map(reader);
          }
        });
        return new Item2(__typename, id, createdAt, textContent, drawingContent, createdBy);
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

  public static class CreatedBy {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("firstName", "firstName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lastName", "lastName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lowResolutionImageUrl", "lowResolutionImageUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("highResolutionImageUrl", "highResolutionImageUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("emailAddress", "emailAddress", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String firstName;

    final String lastName;

    final String id;

    final String lowResolutionImageUrl;

    final String highResolutionImageUrl;

    final String emailAddress;

    public CreatedBy(String __typename, String firstName, String lastName, String id, String lowResolutionImageUrl, String highResolutionImageUrl, String emailAddress) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.firstName = firstName;
      this.lastName = lastName;
      this.id = Utils.checkNotNull(id, "id == null");
      this.lowResolutionImageUrl = lowResolutionImageUrl;
      this.highResolutionImageUrl = highResolutionImageUrl;
      this.emailAddress = emailAddress;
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

    public String lowResolutionImageUrl() {
      return this.lowResolutionImageUrl;
    }

    public String highResolutionImageUrl() {
      return this.highResolutionImageUrl;
    }

    public String emailAddress() {
      return this.emailAddress;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], CreatedBy.this.__typename);
          writer.writeString($responseFields[1], CreatedBy.this.firstName);
          writer.writeString($responseFields[2], CreatedBy.this.lastName);
          writer.writeString($responseFields[3], CreatedBy.this.id);
          writer.writeString($responseFields[4], CreatedBy.this.lowResolutionImageUrl);
          writer.writeString($responseFields[5], CreatedBy.this.highResolutionImageUrl);
          writer.writeString($responseFields[6], CreatedBy.this.emailAddress);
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
        final String lowResolutionImageUrl = reader.readString(CreatedBy.$responseFields[4]);
        final String highResolutionImageUrl = reader.readString(CreatedBy.$responseFields[5]);
        final String emailAddress = reader.readString(CreatedBy.$responseFields[6]);
        return new CreatedBy(__typename, firstName, lastName, id, lowResolutionImageUrl, highResolutionImageUrl, emailAddress);
      }
    }
  }

  public static class Stream {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("thumbnailUrl", "thumbnailUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("playbackUri", "playbackUri", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String name;

    final Date updatedAt;

    final String status;

    final String thumbnailUrl;

    final String playbackUri;

    public Stream(String __typename, String id, String name, Date updatedAt, String status, String thumbnailUrl, String playbackUri) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = name;
      this.updatedAt = Utils.checkNotNull(updatedAt, "updatedAt == null");
      this.status = status;
      this.thumbnailUrl = thumbnailUrl;
      this.playbackUri = playbackUri;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String name() {
      return this.name;
    }

    public Date updatedAt() {
      return this.updatedAt;
    }

    public String status() {
      return this.status;
    }

    public String thumbnailUrl() {
      return this.thumbnailUrl;
    }

    public String playbackUri() {
      return this.playbackUri;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Stream.this.__typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], Stream.this.id);
          writer.writeString($responseFields[2], Stream.this.name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], Stream.this.updatedAt);
          writer.writeString($responseFields[4], Stream.this.status);
          writer.writeString($responseFields[5], Stream.this.thumbnailUrl);
          writer.writeString($responseFields[6], Stream.this.playbackUri);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Stream> {

      @Override
      public Stream map(ResponseReader reader) {
        final String __typename = reader.readString(Stream.$responseFields[0]);
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) Stream.$responseFields[1]);
        final String name = reader.readString(Stream.$responseFields[2]);
        final Date updatedAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) Stream.$responseFields[3]);
        final String status = reader.readString(Stream.$responseFields[4]);
        final String thumbnailUrl = reader.readString(Stream.$responseFields[5]);
        final String playbackUri = reader.readString(Stream.$responseFields[6]);
        return new Stream(__typename, id, name, updatedAt, status, thumbnailUrl, playbackUri);
      }
    }
  }

  public static class Owner {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("teamId", "teamId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("userId", "userId", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String teamId;

    final String userId;

    public Owner(String __typename, String teamId, String userId) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.teamId = teamId;
      this.userId = userId;
    }

    public String __typename() {
      return this.__typename;
    }

    public String teamId() {
      return this.teamId;
    }

    public String userId() {
      return this.userId;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Owner.this.__typename);
          writer.writeString($responseFields[1], Owner.this.teamId);
          writer.writeString($responseFields[2], Owner.this.userId);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Owner> {

      @Override
      public Owner map(ResponseReader reader) {
        final String __typename = reader.readString(Owner.$responseFields[0]);
        final String teamId = reader.readString(Owner.$responseFields[1]);
        final String userId = reader.readString(Owner.$responseFields[2]);
        return new Owner(__typename, teamId, userId);
      }
    }
  }

  public static class Permissions {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("groups", "groups", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("teams", "teams", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("users", "users", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final List<Group> groups;

    final List<Team> teams;

    final List<User> users;

    public Permissions(String __typename, List<Group> groups, List<Team> teams, List<User> users) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.groups = groups;
      this.teams = teams;
      this.users = users;
    }

    public String __typename() {
      return this.__typename;
    }

    public List<Group> groups() {
      return this.groups;
    }

    public List<Team> teams() {
      return this.teams;
    }

    public List<User> users() {
      return this.users;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Permissions.this.__typename);
          writer.writeList($responseFields[1], Permissions.this.groups, new ResponseWriter.ListWriter<Group>() {
            @Override
            public void write(List<? extends Group> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Group item : items) {
                listItemWriter.writeObject(item != null ? item.marshaller() : null);
              }
            }
          });
          writer.writeList($responseFields[2], Permissions.this.teams, new ResponseWriter.ListWriter<Team>() {
            @Override
            public void write(List<? extends Team> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Team item : items) {
                listItemWriter.writeObject(item != null ? item.marshaller() : null);
              }
            }
          });
          writer.writeList($responseFields[3], Permissions.this.users, new ResponseWriter.ListWriter<User>() {
            @Override
            public void write(List<? extends User> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (User item : items) {
                listItemWriter.writeObject(item != null ? item.marshaller() : null);
              }
            }
          });
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Permissions> {
      final Group.Mapper groupFieldMapper = new Group.Mapper();
      final Team.Mapper teamFieldMapper = new Team.Mapper();
      final User.Mapper userFieldMapper = new User.Mapper();

      @Override
      public Permissions map(ResponseReader reader) {
        final String __typename = reader.readString(Permissions.$responseFields[0]);
        final List<Group> groups = reader.readList(Permissions.$responseFields[1], new ResponseReader.ListReader<Group>() {
          @Override
          public Group read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Group>() {
              @Override
              public Group read(ResponseReader reader) {
                return groupFieldMapper.map(reader);
              }
            });
          }
        });
        final List<Team> teams = reader.readList(Permissions.$responseFields[2], new ResponseReader.ListReader<Team>() {
          @Override
          public Team read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Team>() {
              @Override
              public Team read(ResponseReader reader) {
                return teamFieldMapper.map(reader);
              }
            });
          }
        });
        final List<User> users = reader.readList(Permissions.$responseFields[3], new ResponseReader.ListReader<User>() {
          @Override
          public User read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<User>() {
              @Override
              public User read(ResponseReader reader) {
                return userFieldMapper.map(reader);
              }
            });
          }
        });
        return new Permissions(__typename, groups, teams, users);
      }
    }
  }

  public static class Group {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("permission", "permission", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subject", "subject", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String permission;

    final String subject;

    public Group(String __typename, String permission, String subject) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.permission = permission;
      this.subject = subject;
    }

    public String __typename() {
      return this.__typename;
    }

    public String permission() {
      return this.permission;
    }

    public String subject() {
      return this.subject;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Group.this.__typename);
          writer.writeString($responseFields[1], Group.this.permission);
          writer.writeString($responseFields[2], Group.this.subject);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Group> {

      @Override
      public Group map(ResponseReader reader) {
        final String __typename = reader.readString(Group.$responseFields[0]);
        final String permission = reader.readString(Group.$responseFields[1]);
        final String subject = reader.readString(Group.$responseFields[2]);
        return new Group(__typename, permission, subject);
      }
    }
  }

  public static class Team {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("permission", "permission", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subject", "subject", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String permission;

    final String subject;

    public Team(String __typename, String permission, String subject) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.permission = permission;
      this.subject = subject;
    }

    public String __typename() {
      return this.__typename;
    }

    public String permission() {
      return this.permission;
    }

    public String subject() {
      return this.subject;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Team.this.__typename);
          writer.writeString($responseFields[1], Team.this.permission);
          writer.writeString($responseFields[2], Team.this.subject);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Team> {

      @Override
      public Team map(ResponseReader reader) {
        final String __typename = reader.readString(Team.$responseFields[0]);
        final String permission = reader.readString(Team.$responseFields[1]);
        final String subject = reader.readString(Team.$responseFields[2]);
        return new Team(__typename, permission, subject);
      }
    }
  }

  public static class User {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("permission", "permission", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subject", "subject", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String permission;

    final String subject;

    public User(String __typename, String permission, String subject) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.permission = permission;
      this.subject = subject;
    }

    public String __typename() {
      return this.__typename;
    }

    public String permission() {
      return this.permission;
    }

    public String subject() {
      return this.subject;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], User.this.__typename);
          writer.writeString($responseFields[1], User.this.permission);
          writer.writeString($responseFields[2], User.this.subject);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<User> {

      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString(User.$responseFields[0]);
        final String permission = reader.readString(User.$responseFields[1]);
        final String subject = reader.readString(User.$responseFields[2]);
        return new User(__typename, permission, subject);
      }
    }
  }

}
