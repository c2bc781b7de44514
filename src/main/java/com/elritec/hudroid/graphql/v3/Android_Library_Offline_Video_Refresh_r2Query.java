package com.elritec.hudroid.graphql.v3;

import com.apollographql.apollo.api.Input;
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
import com.elritec.hudroid.graphql.v3.type.CustomType;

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
 * The team's videos changed after updatedAfter (deleted ones included), limited to videoIds: refreshes the offline library.
 */
public final class Android_Library_Offline_Video_Refresh_r2Query implements Query<Android_Library_Offline_Video_Refresh_r2Query.Data, Android_Library_Offline_Video_Refresh_r2Query.Data, Android_Library_Offline_Video_Refresh_r2Query.Variables> {
  public static final String OPERATION_ID = "f7c0623aaa3949d411343693f173b3d0e0d71674156f20d5b560cc474583f7b8";

  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query Android_Library_Offline_Video_Refresh_r2($teamId: String!, $updatedAfter: DateTime, $videoIds: [String]) {\n"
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

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Android_Library_Offline_Video_Refresh_r2";
    }
  };

  private final Android_Library_Offline_Video_Refresh_r2Query.Variables variables;

  public Android_Library_Offline_Video_Refresh_r2Query(String teamId, Input<Date> updatedAfter, Input<List<String>> videoIds) {
    Utils.checkNotNull(teamId, "teamId == null");
    Utils.checkNotNull(updatedAfter, "updatedAfter == null");
    Utils.checkNotNull(videoIds, "videoIds == null");
    variables = new Android_Library_Offline_Video_Refresh_r2Query.Variables(teamId, updatedAfter, videoIds);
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
  public Android_Library_Offline_Video_Refresh_r2Query.Data wrapData(Android_Library_Offline_Video_Refresh_r2Query.Data data) {
    return data;
  }

  @Override
  public Android_Library_Offline_Video_Refresh_r2Query.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Android_Library_Offline_Video_Refresh_r2Query.Data> responseFieldMapper() {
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
  public Response<Android_Library_Offline_Video_Refresh_r2Query.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Android_Library_Offline_Video_Refresh_r2Query.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<Android_Library_Offline_Video_Refresh_r2Query.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<Android_Library_Offline_Video_Refresh_r2Query.Data> parse(ByteString byteString) throws IOException {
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
    private String teamId;

    private Input<Date> updatedAfter = Input.absent();

    private Input<List<String>> videoIds = Input.absent();

    public Builder teamId(String teamId) {
      this.teamId = teamId;
      return this;
    }

    public Builder updatedAfter(Date updatedAfter) {
      this.updatedAfter = Input.fromNullable(updatedAfter);
      return this;
    }

    public Builder videoIds(List<String> videoIds) {
      this.videoIds = Input.fromNullable(videoIds);
      return this;
    }

    public Android_Library_Offline_Video_Refresh_r2Query build() {
      Utils.checkNotNull(teamId, "teamId == null");
      return new Android_Library_Offline_Video_Refresh_r2Query(teamId, updatedAfter, videoIds);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String teamId;

    private final Input<Date> updatedAfter;

    private final Input<List<String>> videoIds;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String teamId, Input<Date> updatedAfter, Input<List<String>> videoIds) {
      this.teamId = teamId;
      this.updatedAfter = updatedAfter;
      this.videoIds = videoIds;
      this.valueMap.put("teamId", teamId);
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
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("teamId", teamId);
          if (updatedAfter.defined) {
            writer.writeCustom("updatedAfter", CustomType.DATETIME, updatedAfter.value);
          }
          if (videoIds.defined) {
            writer.writeList("videoIds", videoIds.value != null ? new InputFieldWriter.ListWriter() {
                @Override
                public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
                  for (String $item : videoIds.value) {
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
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("videos", "videos", new UnmodifiableMapBuilder<String, Object>(4).put("teamId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "teamId").build()).put("includeDeleted", true).put("updatedAfter", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "updatedAfter").build()).put("videoIds", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "videoIds").build()).build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final Videos videos;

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
          writer.writeObject($responseFields[0], Data.this.videos != null ? Data.this.videos.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Videos.Mapper videosFieldMapper = new Videos.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final Videos videos = reader.readObject(Data.$responseFields[0], new ResponseReader.ObjectReader<Videos>() {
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
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("items", "items", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final List<Item> items;

    public Videos(String __typename, List<Item> items) {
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
          writer.writeString($responseFields[0], Videos.this.__typename);
          writer.writeList($responseFields[1], Videos.this.items, new ResponseWriter.ListWriter<Item>() {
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

    public static final class Mapper implements ResponseFieldMapper<Videos> {
      final Item.Mapper itemFieldMapper = new Item.Mapper();

      @Override
      public Videos map(ResponseReader reader) {
        final String __typename = reader.readString(Videos.$responseFields[0]);
        final List<Item> items = reader.readList(Videos.$responseFields[1], new ResponseReader.ListReader<Item>() {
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
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("isDeleted", "isDeleted", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("thumbnailUri", "thumbnailUri", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final boolean isDeleted;

    final String title;

    final String thumbnailUri;

    final Date updatedAt;

    public Item(String __typename, String id, boolean isDeleted, String title, String thumbnailUri, Date updatedAt) {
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
          writer.writeString($responseFields[0], Item.this.__typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], Item.this.id);
          writer.writeBoolean($responseFields[2], Item.this.isDeleted);
          writer.writeString($responseFields[3], Item.this.title);
          writer.writeString($responseFields[4], Item.this.thumbnailUri);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], Item.this.updatedAt);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Item> {

      @Override
      public Item map(ResponseReader reader) {
        final String __typename = reader.readString(Item.$responseFields[0]);
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) Item.$responseFields[1]);
        final boolean isDeleted = reader.readBoolean(Item.$responseFields[2]);
        final String title = reader.readString(Item.$responseFields[3]);
        final String thumbnailUri = reader.readString(Item.$responseFields[4]);
        final Date updatedAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) Item.$responseFields[5]);
        return new Item(__typename, id, isDeleted, title, thumbnailUri, updatedAt);
      }
    }
  }

}
