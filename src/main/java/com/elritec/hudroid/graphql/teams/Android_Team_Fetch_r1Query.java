package com.elritec.hudroid.graphql.teams;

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
import com.elritec.hudroid.graphql.teams.type.Gender;
import com.elritec.hudroid.graphql.teams.type.Role;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

/**
 * Fetches a team with its members (jersey, name, role) and groups; the team id is optional, as in the schema.
 */
public final class Android_Team_Fetch_r1Query implements Query<Android_Team_Fetch_r1Query.Data, Android_Team_Fetch_r1Query.Data, Android_Team_Fetch_r1Query.Variables> {
  public static final String OPERATION_ID = "40609286ab4fa3f131e07fa369a379aa7bd5fabbad24db76dfa7e18c2a207b78";

  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query Android_Team_Fetch_r1($teamId: String) {\n"
      + "  team(id: $teamId) {\n"
      + "    __typename\n"
      + "    name\n"
      + "    logoUrl\n"
      + "    members {\n"
      + "      __typename\n"
      + "      items {\n"
      + "        __typename\n"
      + "        id\n"
      + "        internalId\n"
      + "        firstName\n"
      + "        lastName\n"
      + "        picture\n"
      + "        pictureUrl\n"
      + "        jersey\n"
      + "        role\n"
      + "      }\n"
      + "    }\n"
      + "    groups {\n"
      + "      __typename\n"
      + "      items {\n"
      + "        __typename\n"
      + "        id\n"
      + "        internalId\n"
      + "        name\n"
      + "      }\n"
      + "    }\n"
      + "    gender\n"
      + "  }\n"
      + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Android_Team_Fetch_r1";
    }
  };

  private final Android_Team_Fetch_r1Query.Variables variables;

  public Android_Team_Fetch_r1Query(Input<String> teamId) {
    Utils.checkNotNull(teamId, "teamId == null");
    variables = new Android_Team_Fetch_r1Query.Variables(teamId);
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
  public Android_Team_Fetch_r1Query.Data wrapData(Android_Team_Fetch_r1Query.Data data) {
    return data;
  }

  @Override
  public Android_Team_Fetch_r1Query.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<Android_Team_Fetch_r1Query.Data> responseFieldMapper() {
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
  public Response<Android_Team_Fetch_r1Query.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Android_Team_Fetch_r1Query.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<Android_Team_Fetch_r1Query.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<Android_Team_Fetch_r1Query.Data> parse(ByteString byteString) throws IOException {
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
    private Input<String> teamId = Input.absent();

    public Builder teamId(String teamId) {
      this.teamId = Input.fromNullable(teamId);
      return this;
    }

    public Android_Team_Fetch_r1Query build() {
      return new Android_Team_Fetch_r1Query(teamId);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final Input<String> teamId;

    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Input<String> teamId) {
      this.teamId = teamId;
      if (teamId.defined) {
        this.valueMap.put("teamId", teamId.value);
      }
    }

    public Input<String> teamId() {
      return teamId;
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
          if (teamId.defined) {
            writer.writeString("teamId", teamId.value);
          }
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("team", "team", new UnmodifiableMapBuilder<String, Object>(1).put("id", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "teamId").build()).build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final Team team;

    public Data(Team team) {
      this.team = team;
    }

    public Team team() {
      return this.team;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], Data.this.team != null ? Data.this.team.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Team.Mapper teamFieldMapper = new Team.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final Team team = reader.readObject(Data.$responseFields[0], new ResponseReader.ObjectReader<Team>() {
          @Override
          public Team read(ResponseReader reader) {
            return teamFieldMapper.map(reader);
          }
        });
        return new Data(team);
      }
    }
  }

  public static class Team {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("logoUrl", "logoUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("members", "members", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("groups", "groups", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forEnum("gender", "gender", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String name;

    final String logoUrl;

    final Members members;

    final Groups groups;

    final Gender gender;

    public Team(String __typename, String name, String logoUrl, Members members, Groups groups, Gender gender) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.name = name;
      this.logoUrl = logoUrl;
      this.members = members;
      this.groups = groups;
      this.gender = Utils.checkNotNull(gender, "gender == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String name() {
      return this.name;
    }

    public String logoUrl() {
      return this.logoUrl;
    }

    public Members members() {
      return this.members;
    }

    public Groups groups() {
      return this.groups;
    }

    public Gender gender() {
      return this.gender;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Team.this.__typename);
          writer.writeString($responseFields[1], Team.this.name);
          writer.writeString($responseFields[2], Team.this.logoUrl);
          writer.writeObject($responseFields[3], Team.this.members != null ? Team.this.members.marshaller() : null);
          writer.writeObject($responseFields[4], Team.this.groups != null ? Team.this.groups.marshaller() : null);
          writer.writeString($responseFields[5], Team.this.gender != null ? Team.this.gender.rawValue() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Team> {
      final Members.Mapper membersFieldMapper = new Members.Mapper();
      final Groups.Mapper groupsFieldMapper = new Groups.Mapper();

      @Override
      public Team map(ResponseReader reader) {
        final String __typename = reader.readString(Team.$responseFields[0]);
        final String name = reader.readString(Team.$responseFields[1]);
        final String logoUrl = reader.readString(Team.$responseFields[2]);
        final Members members = reader.readObject(Team.$responseFields[3], new ResponseReader.ObjectReader<Members>() {
          @Override
          public Members read(ResponseReader reader) {
            return membersFieldMapper.map(reader);
          }
        });
        final Groups groups = reader.readObject(Team.$responseFields[4], new ResponseReader.ObjectReader<Groups>() {
          @Override
          public Groups read(ResponseReader reader) {
            return groupsFieldMapper.map(reader);
          }
        });
        final String genderStr = reader.readString(Team.$responseFields[5]);
        final Gender gender = genderStr != null ? Gender.safeValueOf(genderStr) : null;
        return new Team(__typename, name, logoUrl, members, groups, gender);
      }
    }
  }

  public static class Members {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("items", "items", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final List<Item> items;

    public Members(String __typename, List<Item> items) {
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
          writer.writeString($responseFields[0], Members.this.__typename);
          writer.writeList($responseFields[1], Members.this.items, new ResponseWriter.ListWriter<Item>() {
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

    public static final class Mapper implements ResponseFieldMapper<Members> {
      final Item.Mapper itemFieldMapper = new Item.Mapper();

      @Override
      public Members map(ResponseReader reader) {
        final String __typename = reader.readString(Members.$responseFields[0]);
        final List<Item> items = reader.readList(Members.$responseFields[1], new ResponseReader.ListReader<Item>() {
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
        return new Members(__typename, items);
      }
    }
  }

  public static class Item {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("internalId", "internalId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("firstName", "firstName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("lastName", "lastName", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("picture", "picture", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("pictureUrl", "pictureUrl", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("jersey", "jersey", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forEnum("role", "role", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String internalId;

    final String firstName;

    final String lastName;

    final String picture;

    final String pictureUrl;

    final String jersey;

    final Role role;

    public Item(String __typename, String id, String internalId, String firstName, String lastName, String picture, String pictureUrl, String jersey, Role role) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.internalId = internalId;
      this.firstName = firstName;
      this.lastName = lastName;
      this.picture = picture;
      this.pictureUrl = pictureUrl;
      this.jersey = jersey;
      this.role = Utils.checkNotNull(role, "role == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String internalId() {
      return this.internalId;
    }

    public String firstName() {
      return this.firstName;
    }

    public String lastName() {
      return this.lastName;
    }

    public String picture() {
      return this.picture;
    }

    public String pictureUrl() {
      return this.pictureUrl;
    }

    public String jersey() {
      return this.jersey;
    }

    public Role role() {
      return this.role;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Item.this.__typename);
          writer.writeString($responseFields[1], Item.this.id);
          writer.writeString($responseFields[2], Item.this.internalId);
          writer.writeString($responseFields[3], Item.this.firstName);
          writer.writeString($responseFields[4], Item.this.lastName);
          writer.writeString($responseFields[5], Item.this.picture);
          writer.writeString($responseFields[6], Item.this.pictureUrl);
          writer.writeString($responseFields[7], Item.this.jersey);
          writer.writeString($responseFields[8], Item.this.role != null ? Item.this.role.rawValue() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Item> {

      @Override
      public Item map(ResponseReader reader) {
        final String __typename = reader.readString(Item.$responseFields[0]);
        final String id = reader.readString(Item.$responseFields[1]);
        final String internalId = reader.readString(Item.$responseFields[2]);
        final String firstName = reader.readString(Item.$responseFields[3]);
        final String lastName = reader.readString(Item.$responseFields[4]);
        final String picture = reader.readString(Item.$responseFields[5]);
        final String pictureUrl = reader.readString(Item.$responseFields[6]);
        final String jersey = reader.readString(Item.$responseFields[7]);
        final String roleStr = reader.readString(Item.$responseFields[8]);
        final Role role = roleStr != null ? Role.safeValueOf(roleStr) : null;
        return new Item(__typename, id, internalId, firstName, lastName, picture, pictureUrl, jersey, role);
      }
    }
  }

  public static class Groups {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("items", "items", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final List<Item1> items;

    public Groups(String __typename, List<Item1> items) {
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
          writer.writeString($responseFields[0], Groups.this.__typename);
          writer.writeList($responseFields[1], Groups.this.items, new ResponseWriter.ListWriter<Item1>() {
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

    public static final class Mapper implements ResponseFieldMapper<Groups> {
      final Item1.Mapper item1FieldMapper = new Item1.Mapper();

      @Override
      public Groups map(ResponseReader reader) {
        final String __typename = reader.readString(Groups.$responseFields[0]);
        final List<Item1> items = reader.readList(Groups.$responseFields[1], new ResponseReader.ListReader<Item1>() {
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
        return new Groups(__typename, items);
      }
    }
  }

  public static class Item1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("internalId", "internalId", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String id;

    final String internalId;

    final String name;

    public Item1(String __typename, String id, String internalId, String name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.internalId = internalId;
      this.name = name;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String internalId() {
      return this.internalId;
    }

    public String name() {
      return this.name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], Item1.this.__typename);
          writer.writeString($responseFields[1], Item1.this.id);
          writer.writeString($responseFields[2], Item1.this.internalId);
          writer.writeString($responseFields[3], Item1.this.name);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Item1> {

      @Override
      public Item1 map(ResponseReader reader) {
        final String __typename = reader.readString(Item1.$responseFields[0]);
        final String id = reader.readString(Item1.$responseFields[1]);
        final String internalId = reader.readString(Item1.$responseFields[2]);
        final String name = reader.readString(Item1.$responseFields[3]);
        return new Item1(__typename, id, internalId, name);
      }
    }
  }

}
