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
import com.elritec.hudroid.graphql.v3.type.SearchPredicateInput;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * One page of the team's library (playlists, videos and files), filtered by the search predicates, with the team's storage cut-off.
 */
public final class Android_Library_Search_r1Query implements Query<Android_Library_Search_r1Query.Data, Android_Library_Search_r1Query.Data, Android_Library_Search_r1Query.Variables> {
  public static final String OPERATION_ID = "46c0a50226a58bd209b355c5f8ee908d5886bf656fa0fd44bc5b50eba900cf21";

  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query Android_Library_Search_r1($teamId: String!, $first: Int!, $after: Cursor, $query: [SearchPredicateInput]) {\n"
      + "  groupStorageUsage(teamId: $teamId) {\n"
      + "    __typename\n"
      + "    timeOfLastVideoUnderStorageLimit\n"
      + "  }\n"
      + "  library(teamId: $teamId, first: $first, after: $after, query: $query) {\n"
      + "    __typename\n"
      + "    totalCount\n"
      + "    pageInfo {\n"
      + "      __typename\n"
      + "      hasNextPage\n"
      + "      endCursor\n"
      + "    }\n"
      + "    edges {\n"
      + "      __typename\n"
      + "      cursor\n"
      + "      node {\n"
      + "        __typename\n"
      + "        ... on PlaylistItem {\n"
      + "          id\n"
      + "          title\n"
      + "          thumbnailUri\n"
      + "          clipCount\n"
      + "          createdAt\n"
      + "          updatedAt\n"
      + "          deletedAt\n"
      + "        }\n"
      + "        ... on VideoItem {\n"
      + "          id\n"
      + "          title\n"
      + "          thumbnailUri\n"
      + "          status\n"
      + "          downloadUri\n"
      + "          labelObjects {\n"
      + "            __typename\n"
      + "            key\n"
      + "            value\n"
      + "          }\n"
      + "          uploadedAt\n"
      + "          createdAt\n"
      + "          updatedAt\n"
      + "          deletedAt\n"
      + "        }\n"
      + "        ... on FileItem {\n"
      + "          id\n"
      + "          title\n"
      + "          createdAt\n"
      + "          updatedAt\n"
      + "          deletedAt\n"
      + "          downloadUri\n"
      + "          mediaType\n"
      + "          labelObjects {\n"
      + "            __typename\n"
      + "            key\n"
      + "            value\n"
      + "          }\n"
      + "          operations {\n"
      + "            __typename\n"
      + "            view\n"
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
      return "Android_Library_Search_r1";
    }
  };

  private final Android_Library_Search_r1Query.Variables variables;

  public Android_Library_Search_r1Query(String teamId, int first, Input<String> after, Input<List<SearchPredicateInput>> query) {
    Utils.checkNotNull(teamId, "teamId == null");
    Utils.checkNotNull(after, "after == null");
    Utils.checkNotNull(query, "query == null");
    variables = new Android_Library_Search_r1Query.Variables(teamId, first, after, query);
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
  public Android_Library_Search_r1Query.Data wrapData(Android_Library_Search_r1Query.Data data) {
    return data;
  }

  @Override
  public Android_Library_Search_r1Query.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Android_Library_Search_r1Query.Data> responseFieldMapper() {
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
  public Response<Android_Library_Search_r1Query.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Android_Library_Search_r1Query.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<Android_Library_Search_r1Query.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<Android_Library_Search_r1Query.Data> parse(ByteString byteString) throws IOException {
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

    private int first;

    private Input<String> after = Input.absent();

    private Input<List<SearchPredicateInput>> query = Input.absent();

    public Builder teamId(String teamId) {
      this.teamId = teamId;
      return this;
    }

    public Builder first(int first) {
      this.first = first;
      return this;
    }

    public Builder after(String after) {
      this.after = Input.fromNullable(after);
      return this;
    }

    public Builder query(List<SearchPredicateInput> query) {
      this.query = Input.fromNullable(query);
      return this;
    }

    public Android_Library_Search_r1Query build() {
      Utils.checkNotNull(teamId, "teamId == null");
      return new Android_Library_Search_r1Query(teamId, first, after, query);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final String teamId;

    private final int first;

    private final Input<String> after;

    private final Input<List<SearchPredicateInput>> query;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String teamId, int first, Input<String> after, Input<List<SearchPredicateInput>> query) {
      this.teamId = teamId;
      this.first = first;
      this.after = after;
      this.query = query;
      this.valueMap.put("teamId", teamId);
      this.valueMap.put("first", first);
      if (after.defined) {
        this.valueMap.put("after", after.value);
      }
      if (query.defined) {
        this.valueMap.put("query", query.value);
      }
    }

    public String teamId() {
      return teamId;
    }

    public int first() {
      return first;
    }

    public Input<String> after() {
      return after;
    }

    public Input<List<SearchPredicateInput>> query() {
      return query;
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
          writer.writeInt("first", first);
          if (after.defined) {
            writer.writeCustom("after", CustomType.CURSOR, after.value);
          }
          if (query.defined) {
            writer.writeList("query", query.value != null ? new InputFieldWriter.ListWriter() {
                @Override
                public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
                  for (SearchPredicateInput $item : query.value) {
                    listItemWriter.writeObject($item != null ? $item.marshaller() : null);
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
      ResponseField.forObject("groupStorageUsage", "groupStorageUsage", new UnmodifiableMapBuilder<String, Object>(1).put("teamId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "teamId").build()).build(), true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("library", "library", new UnmodifiableMapBuilder<String, Object>(4).put("teamId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "teamId").build()).put("first", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "first").build()).put("after", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "after").build()).put("query", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "query").build()).build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final GroupStorageUsage groupStorageUsage;

    final Library library;

    public Data(GroupStorageUsage groupStorageUsage, Library library) {
      this.groupStorageUsage = groupStorageUsage;
      this.library = library;
    }

    public GroupStorageUsage groupStorageUsage() {
      return this.groupStorageUsage;
    }

    public Library library() {
      return this.library;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], Data.this.groupStorageUsage != null ? Data.this.groupStorageUsage.marshaller() : null);
          writer.writeObject($responseFields[1], Data.this.library != null ? Data.this.library.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final GroupStorageUsage.Mapper groupStorageUsageFieldMapper = new GroupStorageUsage.Mapper();
      final Library.Mapper libraryFieldMapper = new Library.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final GroupStorageUsage groupStorageUsage = reader.readObject(Data.$responseFields[0], new ResponseReader.ObjectReader<GroupStorageUsage>() {
          @Override
          public GroupStorageUsage read(ResponseReader reader) {
            return groupStorageUsageFieldMapper.map(reader);
          }
        });
        final Library library = reader.readObject(Data.$responseFields[1], new ResponseReader.ObjectReader<Library>() {
          @Override
          public Library read(ResponseReader reader) {
            return libraryFieldMapper.map(reader);
          }
        });
        return new Data(groupStorageUsage, library);
      }
    }
  }

  public static class GroupStorageUsage {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("timeOfLastVideoUnderStorageLimit", "timeOfLastVideoUnderStorageLimit", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Date timeOfLastVideoUnderStorageLimit;

    public GroupStorageUsage(String __typename, Date timeOfLastVideoUnderStorageLimit) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.timeOfLastVideoUnderStorageLimit = timeOfLastVideoUnderStorageLimit;
    }

    public String __typename() {
      return this.__typename;
    }

    public Date timeOfLastVideoUnderStorageLimit() {
      return this.timeOfLastVideoUnderStorageLimit;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], GroupStorageUsage.this.__typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], GroupStorageUsage.this.timeOfLastVideoUnderStorageLimit);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<GroupStorageUsage> {

      @Override
      public GroupStorageUsage map(ResponseReader reader) {
        final String __typename = reader.readString(GroupStorageUsage.$responseFields[0]);
        final Date timeOfLastVideoUnderStorageLimit = (Date) reader.readCustomType((ResponseField.CustomTypeField) GroupStorageUsage.$responseFields[1]);
        return new GroupStorageUsage(__typename, timeOfLastVideoUnderStorageLimit);
      }
    }
  }

  public static class Library {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("totalCount", "totalCount", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("pageInfo", "pageInfo", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("edges", "edges", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Integer totalCount;

    final PageInfo pageInfo;

    final List<Edge> edges;

    public Library(String __typename, Integer totalCount, PageInfo pageInfo, List<Edge> edges) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.totalCount = totalCount;
      this.pageInfo = Utils.checkNotNull(pageInfo, "pageInfo == null");
      this.edges = edges;
    }

    public String __typename() {
      return this.__typename;
    }

    public Integer totalCount() {
      return this.totalCount;
    }

    public PageInfo pageInfo() {
      return this.pageInfo;
    }

    public List<Edge> edges() {
      return this.edges;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Library.this.__typename);
          writer.writeInt($responseFields[1], Library.this.totalCount);
          writer.writeObject($responseFields[2], Library.this.pageInfo != null ? Library.this.pageInfo.marshaller() : null);
          writer.writeList($responseFields[3], Library.this.edges, new ResponseWriter.ListWriter<Edge>() {
            @Override
            public void write(List<? extends Edge> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Edge item : items) {
                listItemWriter.writeObject(item != null ? item.marshaller() : null);
              }
            }
          });
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Library> {
      final PageInfo.Mapper pageInfoFieldMapper = new PageInfo.Mapper();
      final Edge.Mapper edgeFieldMapper = new Edge.Mapper();

      @Override
      public Library map(ResponseReader reader) {
        final String __typename = reader.readString(Library.$responseFields[0]);
        final Integer totalCount = reader.readInt(Library.$responseFields[1]);
        final PageInfo pageInfo = reader.readObject(Library.$responseFields[2], new ResponseReader.ObjectReader<PageInfo>() {
          @Override
          public PageInfo read(ResponseReader reader) {
            return pageInfoFieldMapper.map(reader);
          }
        });
        final List<Edge> edges = reader.readList(Library.$responseFields[3], new ResponseReader.ListReader<Edge>() {
          @Override
          public Edge read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Edge>() {
              @Override
              public Edge read(ResponseReader reader) {
                return edgeFieldMapper.map(reader);
              }
            });
          }
        });
        return new Library(__typename, totalCount, pageInfo, edges);
      }
    }
  }

  public static class PageInfo {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hasNextPage", "hasNextPage", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("endCursor", "endCursor", null, false, CustomType.CURSOR, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final boolean hasNextPage;

    final String endCursor;

    public PageInfo(String __typename, boolean hasNextPage, String endCursor) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.hasNextPage = hasNextPage;
      this.endCursor = Utils.checkNotNull(endCursor, "endCursor == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public boolean hasNextPage() {
      return this.hasNextPage;
    }

    public String endCursor() {
      return this.endCursor;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], PageInfo.this.__typename);
          writer.writeBoolean($responseFields[1], PageInfo.this.hasNextPage);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], PageInfo.this.endCursor);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<PageInfo> {

      @Override
      public PageInfo map(ResponseReader reader) {
        final String __typename = reader.readString(PageInfo.$responseFields[0]);
        final boolean hasNextPage = reader.readBoolean(PageInfo.$responseFields[1]);
        final String endCursor = (String) reader.readCustomType((ResponseField.CustomTypeField) PageInfo.$responseFields[2]);
        return new PageInfo(__typename, hasNextPage, endCursor);
      }
    }
  }

  public static class Edge {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("cursor", "cursor", null, false, CustomType.CURSOR, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("node", "node", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String cursor;

    final Node node;

    public Edge(String __typename, String cursor, Node node) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.cursor = Utils.checkNotNull(cursor, "cursor == null");
      this.node = node;
    }

    public String __typename() {
      return this.__typename;
    }

    public String cursor() {
      return this.cursor;
    }

    public Node node() {
      return this.node;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Edge.this.__typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], Edge.this.cursor);
          writer.writeObject($responseFields[2], Edge.this.node != null ? Edge.this.node.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Edge> {
      final Node.Mapper nodeFieldMapper = new Node.Mapper();

      @Override
      public Edge map(ResponseReader reader) {
        final String __typename = reader.readString(Edge.$responseFields[0]);
        final String cursor = (String) reader.readCustomType((ResponseField.CustomTypeField) Edge.$responseFields[1]);
        final Node node = reader.readObject(Edge.$responseFields[2], new ResponseReader.ObjectReader<Node>() {
          @Override
          public Node read(ResponseReader reader) {
            return nodeFieldMapper.map(reader);
          }
        });
        return new Edge(__typename, cursor, node);
      }
    }
  }

  public interface Node {
    String __typename();

    ResponseFieldMarshaller marshaller();

    final class Mapper implements ResponseFieldMapper<Node> {
      static final ResponseField[] $responseFields = {
        ResponseField.forFragment("__typename", "__typename", Arrays.asList(new ResponseField.Condition[] {
          ResponseField.Condition.typeCondition(new String[] {"PlaylistItem"})
        })),
        ResponseField.forFragment("__typename", "__typename", Arrays.asList(new ResponseField.Condition[] {
          ResponseField.Condition.typeCondition(new String[] {"VideoItem"})
        })),
        ResponseField.forFragment("__typename", "__typename", Arrays.asList(new ResponseField.Condition[] {
          ResponseField.Condition.typeCondition(new String[] {"FileItem"})
        }))
      };

      final AsPlaylistItem.Mapper asPlaylistItemFieldMapper = new AsPlaylistItem.Mapper();

      final AsVideoItem.Mapper asVideoItemFieldMapper = new AsVideoItem.Mapper();

      final AsFileItem.Mapper asFileItemFieldMapper = new AsFileItem.Mapper();

      final AsLibraryContent.Mapper asLibraryContentFieldMapper = new AsLibraryContent.Mapper();

      @Override
      public Node map(ResponseReader reader) {
        final AsPlaylistItem asPlaylistItem = reader.readFragment($responseFields[0], new ResponseReader.ObjectReader<AsPlaylistItem>() {
          @Override
          public AsPlaylistItem read(ResponseReader reader) {
            return asPlaylistItemFieldMapper.map(reader);
          }
        });
        if (asPlaylistItem != null) {
          return asPlaylistItem;
        }
        final AsVideoItem asVideoItem = reader.readFragment($responseFields[1], new ResponseReader.ObjectReader<AsVideoItem>() {
          @Override
          public AsVideoItem read(ResponseReader reader) {
            return asVideoItemFieldMapper.map(reader);
          }
        });
        if (asVideoItem != null) {
          return asVideoItem;
        }
        final AsFileItem asFileItem = reader.readFragment($responseFields[2], new ResponseReader.ObjectReader<AsFileItem>() {
          @Override
          public AsFileItem read(ResponseReader reader) {
            return asFileItemFieldMapper.map(reader);
          }
        });
        if (asFileItem != null) {
          return asFileItem;
        }
        return asLibraryContentFieldMapper.map(reader);
      }
    }
  }

  public static class AsPlaylistItem implements Node {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("thumbnailUri", "thumbnailUri", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("clipCount", "clipCount", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("deletedAt", "deletedAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String title;

    final String thumbnailUri;

    final int clipCount;

    final Date createdAt;

    final Date updatedAt;

    final Date deletedAt;

    public AsPlaylistItem(String __typename, String id, String title, String thumbnailUri, int clipCount, Date createdAt, Date updatedAt, Date deletedAt) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.title = Utils.checkNotNull(title, "title == null");
      this.thumbnailUri = thumbnailUri;
      this.clipCount = clipCount;
      this.createdAt = Utils.checkNotNull(createdAt, "createdAt == null");
      this.updatedAt = Utils.checkNotNull(updatedAt, "updatedAt == null");
      this.deletedAt = deletedAt;
    }

    @Override
    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String title() {
      return this.title;
    }

    public String thumbnailUri() {
      return this.thumbnailUri;
    }

    public int clipCount() {
      return this.clipCount;
    }

    public Date createdAt() {
      return this.createdAt;
    }

    public Date updatedAt() {
      return this.updatedAt;
    }

    public Date deletedAt() {
      return this.deletedAt;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], AsPlaylistItem.this.__typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], AsPlaylistItem.this.id);
          writer.writeString($responseFields[2], AsPlaylistItem.this.title);
          writer.writeString($responseFields[3], AsPlaylistItem.this.thumbnailUri);
          writer.writeInt($responseFields[4], AsPlaylistItem.this.clipCount);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], AsPlaylistItem.this.createdAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], AsPlaylistItem.this.updatedAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], AsPlaylistItem.this.deletedAt);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<AsPlaylistItem> {

      @Override
      public AsPlaylistItem map(ResponseReader reader) {
        final String __typename = reader.readString(AsPlaylistItem.$responseFields[0]);
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) AsPlaylistItem.$responseFields[1]);
        final String title = reader.readString(AsPlaylistItem.$responseFields[2]);
        final String thumbnailUri = reader.readString(AsPlaylistItem.$responseFields[3]);
        final int clipCount = reader.readInt(AsPlaylistItem.$responseFields[4]);
        final Date createdAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) AsPlaylistItem.$responseFields[5]);
        final Date updatedAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) AsPlaylistItem.$responseFields[6]);
        final Date deletedAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) AsPlaylistItem.$responseFields[7]);
        return new AsPlaylistItem(__typename, id, title, thumbnailUri, clipCount, createdAt, updatedAt, deletedAt);
      }
    }
  }

  public static class AsVideoItem implements Node {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("thumbnailUri", "thumbnailUri", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("downloadUri", "downloadUri", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("labelObjects", "labelObjects", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("uploadedAt", "uploadedAt", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("deletedAt", "deletedAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String title;

    final String thumbnailUri;

    final String status;

    final String downloadUri;

    final List<LabelObject> labelObjects;

    final Date uploadedAt;

    final Date createdAt;

    final Date updatedAt;

    final Date deletedAt;

    public AsVideoItem(String __typename, String id, String title, String thumbnailUri, String status, String downloadUri, List<LabelObject> labelObjects, Date uploadedAt, Date createdAt, Date updatedAt, Date deletedAt) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.title = Utils.checkNotNull(title, "title == null");
      this.thumbnailUri = thumbnailUri;
      this.status = status;
      this.downloadUri = downloadUri;
      this.labelObjects = labelObjects;
      this.uploadedAt = Utils.checkNotNull(uploadedAt, "uploadedAt == null");
      this.createdAt = Utils.checkNotNull(createdAt, "createdAt == null");
      this.updatedAt = Utils.checkNotNull(updatedAt, "updatedAt == null");
      this.deletedAt = deletedAt;
    }

    @Override
    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String title() {
      return this.title;
    }

    public String thumbnailUri() {
      return this.thumbnailUri;
    }

    public String status() {
      return this.status;
    }

    public String downloadUri() {
      return this.downloadUri;
    }

    public List<LabelObject> labelObjects() {
      return this.labelObjects;
    }

    public Date uploadedAt() {
      return this.uploadedAt;
    }

    public Date createdAt() {
      return this.createdAt;
    }

    public Date updatedAt() {
      return this.updatedAt;
    }

    public Date deletedAt() {
      return this.deletedAt;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], AsVideoItem.this.__typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], AsVideoItem.this.id);
          writer.writeString($responseFields[2], AsVideoItem.this.title);
          writer.writeString($responseFields[3], AsVideoItem.this.thumbnailUri);
          writer.writeString($responseFields[4], AsVideoItem.this.status);
          writer.writeString($responseFields[5], AsVideoItem.this.downloadUri);
          writer.writeList($responseFields[6], AsVideoItem.this.labelObjects, new ResponseWriter.ListWriter<LabelObject>() {
            @Override
            public void write(List<? extends LabelObject> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (LabelObject item : items) {
                listItemWriter.writeObject(item != null ? item.marshaller() : null);
              }
            }
          });
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], AsVideoItem.this.uploadedAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[8], AsVideoItem.this.createdAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], AsVideoItem.this.updatedAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[10], AsVideoItem.this.deletedAt);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<AsVideoItem> {
      final LabelObject.Mapper labelObjectFieldMapper = new LabelObject.Mapper();

      @Override
      public AsVideoItem map(ResponseReader reader) {
        final String __typename = reader.readString(AsVideoItem.$responseFields[0]);
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) AsVideoItem.$responseFields[1]);
        final String title = reader.readString(AsVideoItem.$responseFields[2]);
        final String thumbnailUri = reader.readString(AsVideoItem.$responseFields[3]);
        final String status = reader.readString(AsVideoItem.$responseFields[4]);
        final String downloadUri = reader.readString(AsVideoItem.$responseFields[5]);
        final List<LabelObject> labelObjects = reader.readList(AsVideoItem.$responseFields[6], new ResponseReader.ListReader<LabelObject>() {
          @Override
          public LabelObject read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<LabelObject>() {
              @Override
              public LabelObject read(ResponseReader reader) {
                return labelObjectFieldMapper.map(reader);
              }
            });
          }
        });
        final Date uploadedAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) AsVideoItem.$responseFields[7]);
        final Date createdAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) AsVideoItem.$responseFields[8]);
        final Date updatedAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) AsVideoItem.$responseFields[9]);
        final Date deletedAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) AsVideoItem.$responseFields[10]);
        return new AsVideoItem(__typename, id, title, thumbnailUri, status, downloadUri, labelObjects, uploadedAt, createdAt, updatedAt, deletedAt);
      }
    }
  }

  public static class LabelObject {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("key", "key", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("value", "value", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String key;

    final String value;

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
          writer.writeString($responseFields[0], LabelObject.this.__typename);
          writer.writeString($responseFields[1], LabelObject.this.key);
          writer.writeString($responseFields[2], LabelObject.this.value);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<LabelObject> {

      @Override
      public LabelObject map(ResponseReader reader) {
        final String __typename = reader.readString(LabelObject.$responseFields[0]);
        final String key = reader.readString(LabelObject.$responseFields[1]);
        final String value = reader.readString(LabelObject.$responseFields[2]);
        return new LabelObject(__typename, key, value);
      }
    }
  }

  public static class AsFileItem implements Node {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("createdAt", "createdAt", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, false, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("deletedAt", "deletedAt", null, true, CustomType.DATETIME, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("downloadUri", "downloadUri", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("mediaType", "mediaType", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("labelObjects", "labelObjects", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("operations", "operations", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String title;

    final Date createdAt;

    final Date updatedAt;

    final Date deletedAt;

    final String downloadUri;

    final String mediaType;

    final List<LabelObject1> labelObjects;

    final Operations operations;

    public AsFileItem(String __typename, String id, String title, Date createdAt, Date updatedAt, Date deletedAt, String downloadUri, String mediaType, List<LabelObject1> labelObjects, Operations operations) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.title = Utils.checkNotNull(title, "title == null");
      this.createdAt = Utils.checkNotNull(createdAt, "createdAt == null");
      this.updatedAt = Utils.checkNotNull(updatedAt, "updatedAt == null");
      this.deletedAt = deletedAt;
      this.downloadUri = downloadUri;
      this.mediaType = mediaType;
      this.labelObjects = labelObjects;
      this.operations = operations;
    }

    @Override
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

    public Date updatedAt() {
      return this.updatedAt;
    }

    public Date deletedAt() {
      return this.deletedAt;
    }

    public String downloadUri() {
      return this.downloadUri;
    }

    public String mediaType() {
      return this.mediaType;
    }

    public List<LabelObject1> labelObjects() {
      return this.labelObjects;
    }

    public Operations operations() {
      return this.operations;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], AsFileItem.this.__typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], AsFileItem.this.id);
          writer.writeString($responseFields[2], AsFileItem.this.title);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], AsFileItem.this.createdAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], AsFileItem.this.updatedAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], AsFileItem.this.deletedAt);
          writer.writeString($responseFields[6], AsFileItem.this.downloadUri);
          writer.writeString($responseFields[7], AsFileItem.this.mediaType);
          writer.writeList($responseFields[8], AsFileItem.this.labelObjects, new ResponseWriter.ListWriter<LabelObject1>() {
            @Override
            public void write(List<? extends LabelObject1> items, ResponseWriter.ListItemWriter listItemWriter) {
              for (LabelObject1 item : items) {
                listItemWriter.writeObject(item != null ? item.marshaller() : null);
              }
            }
          });
          writer.writeObject($responseFields[9], AsFileItem.this.operations != null ? AsFileItem.this.operations.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<AsFileItem> {
      final LabelObject1.Mapper labelObject1FieldMapper = new LabelObject1.Mapper();
      final Operations.Mapper operationsFieldMapper = new Operations.Mapper();

      @Override
      public AsFileItem map(ResponseReader reader) {
        final String __typename = reader.readString(AsFileItem.$responseFields[0]);
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) AsFileItem.$responseFields[1]);
        final String title = reader.readString(AsFileItem.$responseFields[2]);
        final Date createdAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) AsFileItem.$responseFields[3]);
        final Date updatedAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) AsFileItem.$responseFields[4]);
        final Date deletedAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) AsFileItem.$responseFields[5]);
        final String downloadUri = reader.readString(AsFileItem.$responseFields[6]);
        final String mediaType = reader.readString(AsFileItem.$responseFields[7]);
        final List<LabelObject1> labelObjects = reader.readList(AsFileItem.$responseFields[8], new ResponseReader.ListReader<LabelObject1>() {
          @Override
          public LabelObject1 read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<LabelObject1>() {
              @Override
              public LabelObject1 read(ResponseReader reader) {
                return labelObject1FieldMapper.map(reader);
              }
            });
          }
        });
        final Operations operations = reader.readObject(AsFileItem.$responseFields[9], new ResponseReader.ObjectReader<Operations>() {
          @Override
          public Operations read(ResponseReader reader) {
            return operationsFieldMapper.map(reader);
          }
        });
        return new AsFileItem(__typename, id, title, createdAt, updatedAt, deletedAt, downloadUri, mediaType, labelObjects, operations);
      }
    }
  }

  public static class LabelObject1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("key", "key", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("value", "value", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String key;

    final String value;

    public LabelObject1(String __typename, String key, String value) {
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
          writer.writeString($responseFields[0], LabelObject1.this.__typename);
          writer.writeString($responseFields[1], LabelObject1.this.key);
          writer.writeString($responseFields[2], LabelObject1.this.value);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<LabelObject1> {

      @Override
      public LabelObject1 map(ResponseReader reader) {
        final String __typename = reader.readString(LabelObject1.$responseFields[0]);
        final String key = reader.readString(LabelObject1.$responseFields[1]);
        final String value = reader.readString(LabelObject1.$responseFields[2]);
        return new LabelObject1(__typename, key, value);
      }
    }
  }

  public static class Operations {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("view", "view", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final boolean view;

    public Operations(String __typename, boolean view) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.view = view;
    }

    public String __typename() {
      return this.__typename;
    }

    public boolean view() {
      return this.view;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Operations.this.__typename);
          writer.writeBoolean($responseFields[1], Operations.this.view);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Operations> {

      @Override
      public Operations map(ResponseReader reader) {
        final String __typename = reader.readString(Operations.$responseFields[0]);
        final boolean view = reader.readBoolean(Operations.$responseFields[1]);
        return new Operations(__typename, view);
      }
    }
  }

  public static class AsLibraryContent implements Node {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    public AsLibraryContent(String __typename) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    }

    @Override
    public String __typename() {
      return this.__typename;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], AsLibraryContent.this.__typename);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<AsLibraryContent> {

      @Override
      public AsLibraryContent map(ResponseReader reader) {
        final String __typename = reader.readString(AsLibraryContent.$responseFields[0]);
        return new AsLibraryContent(__typename);
      }
    }
  }

}
