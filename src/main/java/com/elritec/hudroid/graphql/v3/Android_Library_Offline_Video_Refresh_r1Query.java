package com.elritec.hudroid.graphql.v3;

import com.elritec.hudroid.graphql.v3.type.CustomType;

import e.d.a.h.j_2;
import e.d.a.h.n_2;
import e.d.a.h.o_2;
import e.d.a.h.p_2;
import e.d.a.h.s;
import e.d.a.h.u.g_2;
import e.d.a.h.u.h_2;
import e.d.a.h.u.k_2;
import e.d.a.h.u.m_2;
import e.d.a.h.u.q;
import e.d.a.h.u.t;

import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import m.f_2;
import m.i_2;

/**
 * wrapData returns its argument unchanged, so the parsed type and the returned type are both Data.
 */
public final class Android_Library_Offline_Video_Refresh_r1Query implements o_2<Android_Library_Offline_Video_Refresh_r1Query.Data, Android_Library_Offline_Video_Refresh_r1Query.Data, Android_Library_Offline_Video_Refresh_r1Query.Variables> {
  public static final String OPERATION_ID = "20b0d9e6166f0c7dcbf424cf6cf8ecc305540e6feff764d556b3cd7dabafab26";

  /**
   * includeDeleted is hard-coded to true both here and in Data.$responseFields, so a change must
   * touch both places.
   */
  public static final String QUERY_DOCUMENT = k_2.a(
    "query Android_Library_Offline_Video_Refresh_r1($teamId: String!, $updatedAfter: Date, $videoIds: [String]) {\n"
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

  public static final n_2 OPERATION_NAME = new n_2() {
    @Override
    public String name() {
      return "Android_Library_Offline_Video_Refresh_r1";
    }
  };

  private final Variables variables;

  public Android_Library_Offline_Video_Refresh_r1Query(String teamId,
      j_2<Date> updatedAfter, j_2<List<String>> videoIds) {
    // All three wrappers are checked, so even an unused variable needs a j_2, such as the j_2.a()
    // the Builder starts with.
    t.b(teamId, "teamId == null");
    t.b(updatedAfter, "updatedAfter == null");
    t.b(videoIds, "videoIds == null");
    variables = new Variables(teamId, updatedAfter, videoIds);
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
  public Variables variables() {
    return variables;
  }

  @Override
  public m_2<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  public p_2<Data> parse(m.h_2 source, s customScalarAdapters) {
    return q.b(source, this, customScalarAdapters);
  }

  public p_2<Data> parse(i_2 byteString, s customScalarAdapters) {
    return parse(new f_2().J0(byteString), customScalarAdapters);
  }

  /**
   * The overloads without adapters fall back to s.a_5.
   */
  public p_2<Data> parse(m.h_2 source) {
    return parse(source, s.a_5);
  }

  public p_2<Data> parse(i_2 byteString) {
    return parse(byteString, s.a_5);
  }

  @Override
  public i_2 composeRequestBody(
      boolean withServerFields, boolean withAdaptiveCache,
      s customScalarAdapters
  ) {
    return h_2.a(this, withServerFields, withAdaptiveCache, customScalarAdapters);
  }

  /**
   * The defaults here are withServerFields false and withAdaptiveCache true.
   */
  public i_2 composeRequestBody(s customScalarAdapters) {
    return h_2.a(this, false, true, customScalarAdapters);
  }

  public i_2 composeRequestBody() {
    return h_2.a(this, false, true, s.a_5);
  }

  @Override
  public n_2 name() {
    return OPERATION_NAME;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private String teamId;

    /**
     * Both optional variables start as j_2.a() instead of null, so Variables can read c and b
     * without a null check.
     */
    private j_2<Date> updatedAfter = j_2.a();

    private j_2<List<String>> videoIds = j_2.a();

    public Builder teamId(String teamId) {
      this.teamId = teamId;
      return this;
    }

    public Builder updatedAfter(Date updatedAfter) {
      // The plain setter wraps its value with j_2.b. Use updatedAfterInput to pass a ready j_2
      // instead.
      this.updatedAfter = j_2.b(updatedAfter);
      return this;
    }

    public Builder updatedAfterInput(j_2<Date> updatedAfter) {
      this.updatedAfter = t.b(updatedAfter, "updatedAfter == null");
      return this;
    }

    public Builder videoIds(List<String> videoIds) {
      this.videoIds = j_2.b(videoIds);
      return this;
    }

    public Builder videoIdsInput(j_2<List<String>> videoIds) {
      this.videoIds = t.b(videoIds, "videoIds == null");
      return this;
    }

    /**
     * Only teamId is checked here, since it is the one non-null variable ($teamId: String!) in
     * QUERY_DOCUMENT.
     */
    public Android_Library_Offline_Video_Refresh_r1Query build() {
      t.b(teamId, "teamId == null");
      return new Android_Library_Offline_Video_Refresh_r1Query(teamId, updatedAfter, videoIds);
    }
  }

  public static final class Variables extends e.d.a.h.m_2.c_2 {
    private final String teamId;

    private final j_2<Date> updatedAfter;

    private final j_2<List<String>> videoIds;

    /**
     * The LinkedHashMap keeps insertion order: teamId first, then whichever optional variables are
     * present.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(String teamId, j_2<Date> updatedAfter,
        j_2<List<String>> videoIds) {
      this.teamId = teamId;
      this.updatedAfter = updatedAfter;
      this.videoIds = videoIds;
      this.valueMap.put("teamId", teamId);
      // Only variables whose c flag is set go into valueMap. A j_2 with c false is left out of the
      // map entirely rather than stored as null, so "absent" and "explicit null" stay distinct.
      if (updatedAfter.c) {
        this.valueMap.put("updatedAfter", updatedAfter.b);
      }
      if (videoIds.c) {
        this.valueMap.put("videoIds", videoIds.b);
      }
    }

    public String teamId() {
      return teamId;
    }

    public j_2<Date> updatedAfter() {
      return updatedAfter;
    }

    public j_2<List<String>> videoIds() {
      return videoIds;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so the map built in the constructor cannot be changed from
      // outside.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public e.d.a.h.u.f_2 marshaller() {
      return new e.d.a.h.u.f_2() {
        @Override
        public void marshal(e.d.a.h.u.g_2 writer) {
          writer.e("teamId", teamId);
          // This must stay in step with the constructor's valueMap rule. When c is true, b is
          // written even if it is null, which gives an explicit null. When c is false, nothing is
          // written.
          if (updatedAfter.c) {
            writer.a("updatedAfter", CustomType.DATE, updatedAfter.b != null ? updatedAfter.b : null);
          }
          if (videoIds.c) {
            // A present-but-null list is written as null. Otherwise each element is written in
            // list order.
            writer.b("videoIds", videoIds.b != null ? new g_2.b_2() {
              @Override
              public void write(g_2.a_2 listItemWriter) {
                for (String $item : (List<String>) (List) videoIds.b) {
                  listItemWriter.a($item);
                }
              }
            } : null);
          }
        }
      };
    }
  }

  public static class Data implements e.d.a.h.m_2.b_2 {
    /**
     * Arguments name variables through kind/variableName pairs. These names must match the $ names
     * in QUERY_DOCUMENT and the keys in Variables.valueMap.
     */
    public static final e.d.a.h.q[] $responseFields = {
      e.d.a.h.q.g("videos", "videos", new e.d.a.h.u.s<>(4)
        .b("teamId", new e.d.a.h.u.s<>(2)
          .b("kind", "Variable")
          .b("variableName", "teamId")
        .a())
        .b("includeDeleted", Boolean.TRUE)
        .b("updatedAfter", new e.d.a.h.u.s<>(2)
          .b("kind", "Variable")
          .b("variableName", "updatedAfter")
        .a())
        .b("videoIds", new e.d.a.h.u.s<>(2)
          .b("kind", "Variable")
          .b("variableName", "videoIds")
        .a())
      .a(), true, Collections.emptyList())
    };

    public final Videos videos;

    /**
     * toString and hashCode are cached on first use. This works only because every field is final.
     * A race between threads at worst computes the same value twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(Videos videos) {
      this.videos = videos;
    }

    public Videos videos() {
      return this.videos;
    }

    @Override
    public e.d.a.h.u.n_2 marshaller() {
      return new e.d.a.h.u.n_2() {
        @Override
        public void marshal(e.d.a.h.u.p_2 writer) {
          // A null videos is written as null instead of calling its marshaller.
          writer.d($responseFields[0], videos != null ? videos.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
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
        return ((this.videos == null) ? (that.videos == null) : this.videos.equals(that.videos));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // $hashCode is written before $hashCodeMemoized. Both are volatile, so a thread that sees
      // the flag true also sees the stored hash. Swapping the two writes would let a reader return
      // 0.
      if (!$hashCodeMemoized) {
        int h = 1;
        // For Data, h = 1000003 ^ videos.hashCode(), or just 1000003 when videos is null.
        h *= 1000003;
        h ^= (videos == null) ? 0 : videos.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements m_2<Data> {
      public final Videos.Mapper videosFieldMapper = new Videos.Mapper();

      @Override
      public Data map(e.d.a.h.u.o_2 reader) throws ParseException {
        // videos is declared nullable (true) in $responseFields, so this read may yield null.
        final Videos videos = reader.b($responseFields[0], new e.d.a.h.u.o_2.c_2<Videos>() {
          @Override
          public Videos read(e.d.a.h.u.o_2 reader) throws ParseException {
            return videosFieldMapper.map(reader);
          }
        });
        return new Data(videos);
      }
    }
  }

  public static class Videos {
    /**
     * __typename is non-null and items is nullable, matching the constructor: only __typename is
     * checked.
     */
    public static final e.d.a.h.q[] $responseFields = {
      e.d.a.h.q.h("__typename", "__typename", null, false, Collections.emptyList()),
      e.d.a.h.q.f("items", "items", null, true, Collections.emptyList())
    };

    public final String __typename;

    public final List<Item> items;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Videos(String __typename, List<Item> items) {
      this.__typename = t.b(__typename, "__typename == null");
      this.items = items;
    }

    public String __typename() {
      return this.__typename;
    }

    public List<Item> items() {
      return this.items;
    }

    public e.d.a.h.u.n_2 marshaller() {
      return new e.d.a.h.u.n_2() {
        @Override
        public void marshal(e.d.a.h.u.p_2 writer) {
          writer.b($responseFields[0], __typename);
          // Each entry is written through its own Item marshaller, in list order.
          writer.g($responseFields[1], items, new e.d.a.h.u.p_2.b_2() {
            @Override
            public void write(List items, e.d.a.h.u.p_2.a_2 listItemWriter) {
              for (Item item : (List<Item>) items) {
                listItemWriter.a(item.marshaller());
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
      if (o instanceof Videos) {
        Videos that = (Videos) o;
        return this.__typename.equals(that.__typename)
         && ((this.items == null) ? (that.items == null) : this.items.equals(that.items));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= (items == null) ? 0 : items.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements m_2<Videos> {
      public final Item.Mapper itemFieldMapper = new Item.Mapper();

      @Override
      public Videos map(e.d.a.h.u.o_2 reader) throws ParseException {
        final String __typename = reader.h($responseFields[0]);
        final List<Item> items = reader.d($responseFields[1], new e.d.a.h.u.o_2.b_2<Item>() {
          @Override
          public Item read(e.d.a.h.u.o_2.a_2 listItemReader) throws ParseException {
            return listItemReader.a(new e.d.a.h.u.o_2.c_2<Item>() {
              @Override
              public Item read(e.d.a.h.u.o_2 reader) throws ParseException {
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
    /**
     * In Item, only thumbnailUri is declared nullable. id and updatedAt carry custom scalar types,
     * CustomType.ID and CustomType.DATE.
     */
    public static final e.d.a.h.q[] $responseFields = {
      e.d.a.h.q.h("__typename", "__typename", null, false, Collections.emptyList()),
      e.d.a.h.q.b("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      e.d.a.h.q.a("isDeleted", "isDeleted", null, false, Collections.emptyList()),
      e.d.a.h.q.h("title", "title", null, false, Collections.emptyList()),
      e.d.a.h.q.h("thumbnailUri", "thumbnailUri", null, true, Collections.emptyList()),
      e.d.a.h.q.b("updatedAt", "updatedAt", null, false, CustomType.DATE, Collections.emptyList())
    };

    public final String __typename;

    public final String id;

    public final boolean isDeleted;

    public final String title;

    public final String thumbnailUri;

    public final Date updatedAt;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Item(String __typename, String id, boolean isDeleted,
        String title, String thumbnailUri, Date updatedAt) {
      this.__typename = t.b(__typename, "__typename == null");
      this.id = t.b(id, "id == null");
      this.isDeleted = isDeleted;
      this.title = t.b(title, "title == null");
      // thumbnailUri is the only reference field left unchecked, matching its nullable flag.
      // equals and hashCode treat it null-safely, and treat the other fields as always set.
      this.thumbnailUri = thumbnailUri;
      this.updatedAt = t.b(updatedAt, "updatedAt == null");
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

    public e.d.a.h.u.n_2 marshaller() {
      return new e.d.a.h.u.n_2() {
        @Override
        public void marshal(e.d.a.h.u.p_2 writer) {
          writer.b($responseFields[0], __typename);
          // id and updatedAt are written through the d_2 overload because they are custom-scalar
          // fields. The Mapper reads them back through the same cast.
          writer.a((e.d.a.h.q.d_2) $responseFields[1], id);
          writer.e($responseFields[2], isDeleted);
          writer.b($responseFields[3], title);
          writer.b($responseFields[4], thumbnailUri);
          writer.a((e.d.a.h.q.d_2) $responseFields[5], updatedAt);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Item{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "isDeleted=" + isDeleted + ", "
          + "title=" + title + ", "
          + "thumbnailUri=" + thumbnailUri + ", "
          + "updatedAt=" + updatedAt
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Item) {
        Item that = (Item) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.isDeleted == that.isDeleted
         && this.title.equals(that.title)
         && ((this.thumbnailUri == null) ? (that.thumbnailUri == null) : this.thumbnailUri.equals(that.thumbnailUri))
         && this.updatedAt.equals(that.updatedAt);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        // Boolean.hashCode is 1231 for true and 1237 for false, so isDeleted still changes the
        // hash.
        h ^= Boolean.valueOf(this.isDeleted).hashCode();
        h *= 1000003;
        h ^= this.title.hashCode();
        h *= 1000003;
        h ^= (thumbnailUri == null) ? 0 : thumbnailUri.hashCode();
        h *= 1000003;
        h ^= this.updatedAt.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements m_2<Item> {
      @Override
      public Item map(e.d.a.h.u.o_2 reader) throws ParseException {
        // Reads follow the index order of $responseFields. Reordering that array means updating
        // every index used here and in the marshaller.
        final String __typename = reader.h($responseFields[0]);
        final String id = (String) reader.e((e.d.a.h.q.d_2) $responseFields[1]);
        final boolean isDeleted = reader.c($responseFields[2]);
        final String title = reader.h($responseFields[3]);
        final String thumbnailUri = reader.h($responseFields[4]);
        // The cast relies on the DATE scalar being read back as a java.util.Date.
        final Date updatedAt = (Date) reader.e((e.d.a.h.q.d_2) $responseFields[5]);
        return new Item(__typename, id, isDeleted, title, thumbnailUri, updatedAt);
      }
    }
  }
}
