/*
 * Builds and decodes one GraphQL query that fetches a single video by its videoId, along with its
 * labels, owner, moments, permissions, event, streams and annotation tracks. A caller constructs
 * the query directly or through Builder, which keeps videoId in Variables. The Apollo runtime then
 * uses operationId, queryDocument, variables and composeRequestBody to form the request, and parse
 * or responseFieldMapper to turn the reply into Data. Decoding runs top-down: Data.Mapper reads
 * the video object with Video.Mapper, which hands each nested object or list to that type's own
 * Mapper, down to Item2.Mapper, which picks among four effect shapes by type condition. Each
 * response type pairs a $responseFields array with a constructor, marshaller, equals, hashCode and
 * cached toString, and the marshaller and Mapper index into that array by position.
 */
package com.elritec.hudroid.graphql.clips;

import com.elritec.hudroid.graphql.clips.type.CustomType;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import okio.BufferedSource;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;

import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import okio.Buffer;
import okio.ByteString;

/**
 * Data serves as both the raw and the wrapped result type of this Query, which is why wrapData can
 * return its argument unchanged; Variables is the only input type and carries the one videoId
 * variable.
 */
public final class Android_Video_Fetch_r5Query implements Query<Android_Video_Fetch_r5Query.Data, Android_Video_Fetch_r5Query.Data, Android_Video_Fetch_r5Query.Variables> {

  /**
   * Fixed identifier that operationId() returns. Nothing in this file derives it from
   * QUERY_DOCUMENT, so editing the document text does not change it.
   */
  public static final String OPERATION_ID = "0e163228c850a0b7b29b0ccc821c255cfaf7b0c3a475b76b9716ee8cce4b2362";

  /**
   * Minified once, when the class initializes. The selection set here has to match the
   * $responseFields arrays below field for field: a Mapper reads only the names listed in its
   * array. The inline fragments on AnnotationEffect, EllipseEffect, LineEffect and FreedrawEffect
   * correspond to the four fragment entries that Item2.Mapper tests. A field added here without an
   * entry in the matching array is never read into any object.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
      "query Android_Video_Fetch_r5($videoId: String!) {\n"
          + "  video(videoId: $videoId) {\n"
          + "    __typename\n"
          + "    id\n"
          + "    title\n"
          + "    labelObjects {\n"
          + "      __typename\n"
          + "      key\n"
          + "      value\n"
          + "      isSystemLabel\n"
          + "    }\n"
          + "    uploadedAt\n"
          + "    updatedAt\n"
          + "    status\n"
          + "    thumbnailUri\n"
          + "    downloadUri\n"
          + "    playbackUrl\n"
          + "    legacyEventId\n"
          + "    isDeleted\n"
          + "    durationMs\n"
          + "    owner {\n"
          + "      __typename\n"
          + "      teamId\n"
          + "      userId\n"
          + "    }\n"
          + "    moments {\n"
          + "      __typename\n"
          + "      items {\n"
          + "        __typename\n"
          + "        id\n"
          + "      }\n"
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
          + "    event {\n"
          + "      __typename\n"
          + "      date\n"
          + "      id\n"
          + "    }\n"
          + "    streams {\n"
          + "      __typename\n"
          + "      id\n"
          + "      name\n"
          + "      updatedAt\n"
          + "      status\n"
          + "      thumbnailUrl\n"
          + "      playbackUrl\n"
          + "    }\n"
          + "    tracks {\n"
          + "      __typename\n"
          + "      items {\n"
          + "        __typename\n"
          + "        id\n"
          + "        mediaStreamId\n"
          + "        sourceEntityId\n"
          + "        effects {\n"
          + "          __typename\n"
          + "          items {\n"
          + "            __typename\n"
          + "            id\n"
          + "            startTimeMs\n"
          + "            ... on AnnotationEffect {\n"
          + "              origin {\n"
          + "                __typename\n"
          + "                x\n"
          + "                y\n"
          + "              }\n"
          + "              width\n"
          + "              rotation\n"
          + "              content\n"
          + "            }\n"
          + "            ... on EllipseEffect {\n"
          + "              color\n"
          + "              center {\n"
          + "                __typename\n"
          + "                x\n"
          + "                y\n"
          + "              }\n"
          + "              rotation\n"
          + "              radiusHorizontal\n"
          + "              radiusVertical\n"
          + "            }\n"
          + "            ... on LineEffect {\n"
          + "              color\n"
          + "              startPoint {\n"
          + "                __typename\n"
          + "                x\n"
          + "                y\n"
          + "              }\n"
          + "              startPointStyle\n"
          + "              endPoint {\n"
          + "                __typename\n"
          + "                x\n"
          + "                y\n"
          + "              }\n"
          + "              endPointStyle\n"
          + "            }\n"
          + "            ... on FreedrawEffect {\n"
          + "              color\n"
          + "              points {\n"
          + "                __typename\n"
          + "                x\n"
          + "                y\n"
          + "              }\n"
          + "              rotation\n"
          + "            }\n"
          + "          }\n"
          + "        }\n"
          + "      }\n"
          + "    }\n"
          + "  }\n"
          + "}"
  );

  /**
   * Single shared instance that name() returns on every call; its own name() returns the same text
   * that follows the query keyword in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "Android_Video_Fetch_r5";
    }
  };

  /**
   * Set once by the constructor from a videoId that has already been passed to Utils.checkNotNull,
   * and returned as the same object by every variables() call.
   */
  private final Variables variables;

  /**
   * videoId goes to Utils.checkNotNull before Variables is built, because Variables itself stores whatever
   * value it receives.
   */
  public Android_Video_Fetch_r5Query(String videoId) {
    Utils.checkNotNull(videoId, "videoId == null");
    variables = new Variables(videoId);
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
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on each call. Each Data.Mapper builds its own Video.Mapper, and that
   * mapper builds every nested mapper in turn, so two parses never share mapper objects.
   */
  @Override
  public ResponseFieldMapper responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * The raw and wrapped data types are both Data, so the wrapped result is the raw object itself,
   * null included.
   */
  public Data wrapData(Data data) {
    return data;
  }

  /**
   * Delegates to OperationRequestBodyComposer with this query and the caller's flags and adapters.
   * The two shorter overloads below make the same call with autoPersistQuery false and
   * withQueryDocument true.
   */
  @Override
  public ByteString composeRequestBody(
      boolean autoPersistQuery, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQuery, withQueryDocument, scalarTypeAdapters);
  }

  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  public ByteString composeRequestBody() {
    // This uses the same flags as the overload above and also fixes the adapters to ScalarTypeAdapters.DEFAULT, the
    // default the single-argument parse overloads use.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Every parse overload ends here. The adapters passed in are the ones used for custom scalars.
   * The mappers cast CustomType.ID results to String and CustomType.DATETIME results to Date, so
   * adapters that produce other Java types for those scalars lead to a ClassCastException during
   * mapping.
   */
  public Response parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws java.io.IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Same as passing ScalarTypeAdapters.DEFAULT, the adapters that composeRequestBody() also falls
   * back to.
   */
  public Response parse(BufferedSource source) throws java.io.IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public Response parse(ByteString body,
      ScalarTypeAdapters scalarTypeAdapters) throws java.io.IOException {
    // The body goes into a new Buffer through write, and the result is parsed by the BufferedSource overload
    // with the adapters given.
    return parse(new Buffer().write(body), scalarTypeAdapters);
  }

  /**
   * Supplies the default adapters and then passes through the ByteString overload and the
   * BufferedSource overload in turn.
   */
  public Response parse(ByteString body) throws java.io.IOException {
    return parse(body, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Each call returns a fresh Builder with videoId unset, so calling build() on it without
   * videoId(...) hands null to Utils.checkNotNull.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Common view of one element in a track's effects list. Every effect shape carries __typename,
   * id and startTimeMs, and marshaller() writes the whole object back. To reach shape-specific
   * fields, callers test instanceof against AsAnnotationEffect, AsEllipseEffect, AsLineEffect,
   * AsFreedrawEffect or AsIEffect.
   */
  public interface Item2 {
    String __typename();

    String id();

    int startTimeMs();

    ResponseFieldMarshaller marshaller();

    /**
     * Picks the concrete effect class by __typename, falling back to AsIEffect.
     */
    final class Mapper implements ResponseFieldMapper {
      /**
       * Four entries, one per inline fragment. All are keyed on __typename and differ only in
       * their type condition. map() tests them at indices 0 to 3 in that order, so the index in
       * each readFragment call must match the class its reader builds.
       */
      static final ResponseField[] $responseFields = {
        ResponseField.forFragment("__typename", "__typename", Arrays.asList(new ResponseField.Condition[] {
            ResponseField.Condition.typeCondition(new String[] {"AnnotationEffect"})
        })),
        ResponseField.forFragment("__typename", "__typename", Arrays.asList(new ResponseField.Condition[] {
            ResponseField.Condition.typeCondition(new String[] {"EllipseEffect"})
        })),
        ResponseField.forFragment("__typename", "__typename", Arrays.asList(new ResponseField.Condition[] {
            ResponseField.Condition.typeCondition(new String[] {"LineEffect"})
        })),
        ResponseField.forFragment("__typename", "__typename", Arrays.asList(new ResponseField.Condition[] {
            ResponseField.Condition.typeCondition(new String[] {"FreedrawEffect"})
        }))
      };

      /**
       * The five shape mappers are created once per Item2.Mapper and reused for every effect
       * element this mapper reads. They hold no per-element state, only further mappers.
       */
      final AsAnnotationEffect.Mapper asAnnotationEffectFieldMapper = new AsAnnotationEffect.Mapper();

      final AsEllipseEffect.Mapper asEllipseEffectFieldMapper = new AsEllipseEffect.Mapper();

      final AsLineEffect.Mapper asLineEffectFieldMapper = new AsLineEffect.Mapper();

      final AsFreedrawEffect.Mapper asFreedrawEffectFieldMapper = new AsFreedrawEffect.Mapper();

      /**
       * Fallback mapper, reached only when none of the four fragment conditions matches the
       * element.
       */
      final AsIEffect.Mapper asIEffectFieldMapper = new AsIEffect.Mapper();

      /**
       * Tries the fragments in a fixed order and returns the first non-null result. Example: for
       * an element whose __typename is LineEffect, the first two readFragment calls yield null and
       * the third yields an AsLineEffect, so the fourth fragment and the fallback are never read.
       * An element of any other effect type falls through all four checks to AsIEffect, which
       * keeps only __typename, id and startTimeMs.
       */
      @Override
      public Item2 map(ResponseReader reader) {
        // The null check below relies on readFragment yielding null when the element's __typename
        // does not satisfy the AnnotationEffect condition in entry 0.
        final AsAnnotationEffect asAnnotationEffect = (AsAnnotationEffect) reader.readFragment($responseFields[0], new ResponseReader.ObjectReader() {
          @Override
          public AsAnnotationEffect read(ResponseReader reader) {
            return asAnnotationEffectFieldMapper.map(reader);
          }
        });
        if (asAnnotationEffect != null) {
          return asAnnotationEffect;
        }

        // Entry 1 carries the EllipseEffect condition; this call is reached only after the
        // AnnotationEffect check gave null.
        final AsEllipseEffect asEllipseEffect = (AsEllipseEffect) reader.readFragment($responseFields[1], new ResponseReader.ObjectReader() {
          @Override
          public AsEllipseEffect read(ResponseReader reader) {
            return asEllipseEffectFieldMapper.map(reader);
          }
        });
        if (asEllipseEffect != null) {
          return asEllipseEffect;
        }

        // Entry 2 tests LineEffect; by this point the annotation and ellipse checks have both
        // given null.
        final AsLineEffect asLineEffect = (AsLineEffect) reader.readFragment($responseFields[2], new ResponseReader.ObjectReader() {
          @Override
          public AsLineEffect read(ResponseReader reader) {
            return asLineEffectFieldMapper.map(reader);
          }
        });
        if (asLineEffect != null) {
          return asLineEffect;
        }

        // Last typed check, entry 3 for FreedrawEffect. A null result here is what lets the
        // fallback below run.
        final AsFreedrawEffect asFreedrawEffect = (AsFreedrawEffect) reader.readFragment($responseFields[3], new ResponseReader.ObjectReader() {
          @Override
          public AsFreedrawEffect read(ResponseReader reader) {
            return asFreedrawEffectFieldMapper.map(reader);
          }
        });
        if (asFreedrawEffect != null) {
          return asFreedrawEffect;
        }
        // Reads only the three shared fields from the same element, so an effect type outside the
        // four fragments still yields an Item2, but without its type-specific fields.
        return asIEffectFieldMapper.map(reader);
      }
    }
  }

  /**
   * Mutable holder for videoId with no synchronization. One Builder may build several queries, and
   * each build() uses whatever videoId holds at that moment.
   */
  public static final class Builder {
    private String videoId;

    /**
     * No check runs here, and calls may repeat; the last value set is the one used. build() passes
     * videoId to Utils.checkNotNull before the query is constructed.
     */
    public Builder videoId(String videoId) {
      this.videoId = videoId;
      return this;
    }

    public Android_Video_Fetch_r5Query build() {
      // The constructor passes videoId to Utils.checkNotNull again with the same message, so both paths apply
      // the same rule.
      Utils.checkNotNull(videoId, "videoId == null");
      return new Android_Video_Fetch_r5Query(videoId);
    }
  }

  /**
   * Carries the single variable videoId in two forms: marshaller() writes it into the request
   * body, and valueMap() exposes it under the variable's name. Data.$responseFields refers to that
   * same name in the video field's argument map.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * Holds the same value the constructor puts into valueMap; marshaller() writes this field, not
     * the map entry.
     */
    private final String videoId;

    /**
     * Insertion-ordered map, filled once in the constructor; marked transient, so default Java
     * serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(String videoId) {
      this.videoId = videoId;
      // The key matches the variable name used in QUERY_DOCUMENT and the variableName entry in
      // Data.$responseFields; renaming one without the others breaks that match.
      this.valueMap.put("videoId", videoId);
    }

    public String videoId() {
      return videoId;
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Returns a new InputFieldMarshaller on each call. It reads videoId when marshal runs, not
      // when marshaller() is called, but the field is final, so both moments see the same value.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws java.io.IOException {
          // The name written here and the map key in the constructor are separate string literals,
          // so a rename has to change both.
          writer.writeString("videoId", videoId);
        }
      };
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view of the map, not a copy, and wraps it anew on each call.
      return Collections.unmodifiableMap(valueMap);
    }
  }

  /**
   * Fallback for effects that match none of the typed fragments.
   */
  public static class AsIEffect implements Item2 {
    /**
     * Holds only the fields shared by every effect. The boolean argument is false for all three,
     * marking them non-optional, which matches the constructor's checks on __typename and id.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forInt("startTimeMs", "startTimeMs", null, false, Collections.emptyList())
    };

    final String __typename;

    final String id;

    final int startTimeMs;

    /**
     * Cache for toString(), filled on the first call. It is volatile, so another thread sees
     * either null or the finished string.
     */
    private transient volatile String $toString;

    /**
     * Cached hash. hashCode() writes it before setting $hashCodeMemoized, and both fields are
     * volatile, so a thread that sees the flag as true also sees the stored value.
     */
    private transient volatile int $hashCode;

    /**
     * If two threads hash the object for the first time at once, both may compute the value; they
     * get the same number because every field is final.
     */
    private transient volatile boolean $hashCodeMemoized;

    /**
     * __typename and id go to Utils.checkNotNull. startTimeMs is a primitive and is stored
     * unchecked, so zero or a negative value is kept as read.
     */
    public AsIEffect(String __typename, String id, int startTimeMs) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.startTimeMs = startTimeMs;
    }

    @Override
    public String __typename() {
      return this.__typename;
    }

    @Override
    public String id() {
      return this.id;
    }

    @Override
    public int startTimeMs() {
      return this.startTimeMs;
    }

    /**
     * Writes the three entries in $responseFields order. id goes through writeCustom with the ID
     * custom-type field, so the scalar adapters handle its encoding.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeInt($responseFields[2], startTimeMs);
        }
      };
    }

    /**
     * Built on the first call and cached in $toString; every field is final, so the cached text
     * stays accurate for the life of the object.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsIEffect{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "startTimeMs=" + startTimeMs
          + "}";
      }
      return $toString;
    }

    /**
     * Matches only another AsIEffect, so an AsLineEffect with the same __typename, id and
     * startTimeMs is never equal to this object.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsIEffect) {
        AsIEffect that = (AsIEffect) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.startTimeMs == that.startTimeMs;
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
        h *= 1000003;
        h ^= startTimeMs;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads __typename, id and startTimeMs at the same indices marshaller() writes them, so
     * reading and writing one object go through the same ResponseField entries.
     */
    public static final class Mapper implements ResponseFieldMapper {
      @Override
      public AsIEffect map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The String cast relies on the adapter for CustomType.ID returning a String.
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final int startTimeMs = reader.readInt($responseFields[2]);
        return new AsIEffect(__typename, id, startTimeMs);
      }
    }
  }

  /**
   * AsAnnotationEffect represents a grouping of fields that exist on AnnotationEffect.
   */
  public static class AsAnnotationEffect implements Item2 {
    /**
     * Begins with the three shared fields at the same indices as AsIEffect, then lists the
     * AnnotationEffect fields in the document's order. marshaller and Mapper address entries 3 to
     * 6 by position, so inserting an entry shifts every later index in both.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forInt("startTimeMs", "startTimeMs", null, false, Collections.emptyList()),
      ResponseField.forObject("origin", "origin", null, false, Collections.emptyList()),
      ResponseField.forInt("width", "width", null, false, Collections.emptyList()),
      ResponseField.forDouble("rotation", "rotation", null, false, Collections.emptyList()),
      ResponseField.forString("content", "content", null, false, Collections.emptyList())
    };

    final String __typename;

    final String id;

    final int startTimeMs;

    /**
     * Nested position object with its own x and y. It is required for annotations, unlike the
     * optional nested objects on Video.
     */
    final Origin origin;

    final int width;

    final double rotation;

    final String content;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * width is an int and rotation a double, so they are never null and are stored as given.
     * origin and content are passed to Utils.checkNotNull along with the shared fields.
     */
    public AsAnnotationEffect(String __typename, String id, int startTimeMs,
        Origin origin, int width, double rotation, String content) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.startTimeMs = startTimeMs;
      // Because origin is passed to Utils.checkNotNull here, marshaller() below calls
      // origin.marshaller() with no null guard, unlike the optional objects in Video.marshaller().
      this.origin = Utils.checkNotNull(origin, "origin == null");
      this.width = width;
      this.rotation = rotation;
      this.content = Utils.checkNotNull(content, "content == null");
    }

    @Override
    public String __typename() {
      return this.__typename;
    }

    @Override
    public String id() {
      return this.id;
    }

    @Override
    public int startTimeMs() {
      return this.startTimeMs;
    }

    public Origin origin() {
      return this.origin;
    }

    public int width() {
      return this.width;
    }

    public double rotation() {
      return this.rotation;
    }

    public String content() {
      return this.content;
    }

    /**
     * Writes seven entries in $responseFields order: origin goes out as a nested object through
     * its own marshaller, width through writeInt and rotation through writeDouble.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeInt($responseFields[2], startTimeMs);
          writer.writeObject($responseFields[3], origin.marshaller());
          writer.writeInt($responseFields[4], width);
          writer.writeDouble($responseFields[5], rotation);
          writer.writeString($responseFields[6], content);
        }
      };
    }

    /**
     * origin is printed through its own cached toString, so the nested text is built at most once
     * per Origin object.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsAnnotationEffect{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "startTimeMs=" + startTimeMs + ", "
          + "origin=" + origin + ", "
          + "width=" + width + ", "
          + "rotation=" + rotation + ", "
          + "content=" + content
          + "}";
      }
      return $toString;
    }

    /**
     * Compares rotation through Double.doubleToLongBits. Two NaN rotations therefore count as
     * equal, while 0.0 and -0.0 do not, which agrees with the Double.valueOf(rotation).hashCode()
     * used in hashCode().
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsAnnotationEffect) {
        AsAnnotationEffect that = (AsAnnotationEffect) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.startTimeMs == that.startTimeMs
         && this.origin.equals(that.origin)
         && this.width == that.width
         && Double.doubleToLongBits(this.rotation) == Double.doubleToLongBits(that.rotation)
         && this.content.equals(that.content);
      }
      return false;
    }

    /**
     * Same multiply-and-XOR scheme over seven fields. origin.hashCode() is memoized inside Origin
     * itself, so hashing annotations again does not recompute the nested value.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= startTimeMs;
        h *= 1000003;
        h ^= origin.hashCode();
        h *= 1000003;
        h ^= width;
        h *= 1000003;
        h ^= Double.valueOf(rotation).hashCode();
        h *= 1000003;
        h ^= content.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * One Origin.Mapper per AsAnnotationEffect.Mapper, reused for every annotation element.
     */
    public static final class Mapper implements ResponseFieldMapper {
      final Origin.Mapper originFieldMapper = new Origin.Mapper();

      /**
       * Reads the seven fields in index order and passes them to the constructor in its declared
       * parameter order. width and rotation must stay at indices 4 and 5, because readInt and
       * readDouble are bound to those entries.
       */
      @Override
      public AsAnnotationEffect map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final int startTimeMs = reader.readInt($responseFields[2]);
        // readObject hands the nested origin object to originFieldMapper, and the result is cast
        // back to Origin.
        final Origin origin = (Origin) reader.readObject($responseFields[3], new ResponseReader.ObjectReader() {
          @Override
          public Origin read(ResponseReader reader) {
            return originFieldMapper.map(reader);
          }
        });
        final int width = reader.readInt($responseFields[4]);
        final double rotation = reader.readDouble($responseFields[5]);
        final String content = reader.readString($responseFields[6]);
        return new AsAnnotationEffect(__typename, id, startTimeMs, origin, width, rotation, content);
      }
    }
  }

  /**
   * AsEllipseEffect represents a grouping of fields that exist on EllipseEffect.
   */
  public static class AsEllipseEffect implements Item2 {
    /**
     * The ellipse fields follow the shared three. center at index 4 is the only nested object, and
     * the radii at 6 and 7 are read and written as ints.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forInt("startTimeMs", "startTimeMs", null, false, Collections.emptyList()),
      ResponseField.forString("color", "color", null, false, Collections.emptyList()),
      ResponseField.forObject("center", "center", null, false, Collections.emptyList()),
      ResponseField.forDouble("rotation", "rotation", null, false, Collections.emptyList()),
      ResponseField.forInt("radiusHorizontal", "radiusHorizontal", null, false, Collections.emptyList()),
      ResponseField.forInt("radiusVertical", "radiusVertical", null, false, Collections.emptyList())
    };

    final String __typename;

    final String id;

    final int startTimeMs;

    final String color;

    /**
     * Required nested position of the ellipse; its own x and y are ints.
     */
    final Center center;

    final double rotation;

    final int radiusHorizontal;

    final int radiusVertical;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * color and center are passed to Utils.checkNotNull; rotation and the two radii are primitives and are
     * stored as given.
     */
    public AsEllipseEffect(String __typename, String id, int startTimeMs,
        String color, Center center, double rotation, int radiusHorizontal,
        int radiusVertical) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.startTimeMs = startTimeMs;
      this.color = Utils.checkNotNull(color, "color == null");
      this.center = Utils.checkNotNull(center, "center == null");
      this.rotation = rotation;
      this.radiusHorizontal = radiusHorizontal;
      this.radiusVertical = radiusVertical;
    }

    @Override
    public String __typename() {
      return this.__typename;
    }

    @Override
    public String id() {
      return this.id;
    }

    @Override
    public int startTimeMs() {
      return this.startTimeMs;
    }

    public String color() {
      return this.color;
    }

    public Center center() {
      return this.center;
    }

    public double rotation() {
      return this.rotation;
    }

    public int radiusHorizontal() {
      return this.radiusHorizontal;
    }

    public int radiusVertical() {
      return this.radiusVertical;
    }

    /**
     * Eight writes in index order. center is the only nested object; it is written through
     * center.marshaller() with no null guard, since the constructor passed it to
     * Utils.checkNotNull.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeInt($responseFields[2], startTimeMs);
          writer.writeString($responseFields[3], color);
          writer.writeObject($responseFields[4], center.marshaller());
          writer.writeDouble($responseFields[5], rotation);
          writer.writeInt($responseFields[6], radiusHorizontal);
          writer.writeInt($responseFields[7], radiusVertical);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsEllipseEffect{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "startTimeMs=" + startTimeMs + ", "
          + "color=" + color + ", "
          + "center=" + center + ", "
          + "rotation=" + rotation + ", "
          + "radiusHorizontal=" + radiusHorizontal + ", "
          + "radiusVertical=" + radiusVertical
          + "}";
      }
      return $toString;
    }

    /**
     * Two ellipses are equal only when the color strings match exactly, the centers are equal
     * Center objects, the rotations have the same double bits and both radii match.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsEllipseEffect) {
        AsEllipseEffect that = (AsEllipseEffect) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.startTimeMs == that.startTimeMs
         && this.color.equals(that.color)
         && this.center.equals(that.center)
         && Double.doubleToLongBits(this.rotation) == Double.doubleToLongBits(that.rotation)
         && this.radiusHorizontal == that.radiusHorizontal
         && this.radiusVertical == that.radiusVertical;
      }
      return false;
    }

    /**
     * Mixes eight field hashes with the 1000003 multiply-and-XOR scheme. The two radii enter as
     * raw ints, so radiusHorizontal 4 and radiusVertical 7 XOR in exactly 4 and 7 at their steps.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= startTimeMs;
        h *= 1000003;
        h ^= color.hashCode();
        h *= 1000003;
        h ^= center.hashCode();
        h *= 1000003;
        h ^= Double.valueOf(rotation).hashCode();
        h *= 1000003;
        h ^= radiusHorizontal;
        h *= 1000003;
        h ^= radiusVertical;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reuses one Center.Mapper for every ellipse it reads.
     */
    public static final class Mapper implements ResponseFieldMapper {
      final Center.Mapper centerFieldMapper = new Center.Mapper();

      /**
       * Reads in index order. The three trailing numeric reads are a double followed by two ints,
       * and the constructor call passes them in the same order: rotation, radiusHorizontal,
       * radiusVertical.
       */
      @Override
      public AsEllipseEffect map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final int startTimeMs = reader.readInt($responseFields[2]);
        final String color = reader.readString($responseFields[3]);
        final Center center = (Center) reader.readObject($responseFields[4], new ResponseReader.ObjectReader() {
          @Override
          public Center read(ResponseReader reader) {
            return centerFieldMapper.map(reader);
          }
        });
        final double rotation = reader.readDouble($responseFields[5]);
        final int radiusHorizontal = reader.readInt($responseFields[6]);
        final int radiusVertical = reader.readInt($responseFields[7]);
        return new AsEllipseEffect(__typename, id, startTimeMs, color, center, rotation, radiusHorizontal, radiusVertical);
      }
    }
  }

  /**
   * AsLineEffect represents a grouping of fields that exist on LineEffect.
   */
  public static class AsLineEffect implements Item2 {
    /**
     * Holds two nested points, startPoint at 4 and endPoint at 6, each followed by its style
     * string. The points use the separate classes StartPoint and EndPoint, so each has its own
     * Mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forInt("startTimeMs", "startTimeMs", null, false, Collections.emptyList()),
      ResponseField.forString("color", "color", null, false, Collections.emptyList()),
      ResponseField.forObject("startPoint", "startPoint", null, false, Collections.emptyList()),
      ResponseField.forString("startPointStyle", "startPointStyle", null, false, Collections.emptyList()),
      ResponseField.forObject("endPoint", "endPoint", null, false, Collections.emptyList()),
      ResponseField.forString("endPointStyle", "endPointStyle", null, false, Collections.emptyList())
    };

    final String __typename;

    final String id;

    final int startTimeMs;

    final String color;

    final StartPoint startPoint;

    final String startPointStyle;

    final EndPoint endPoint;

    final String endPointStyle;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Every reference argument, both style strings included, goes to Utils.checkNotNull;
     * startTimeMs is the only value stored unchecked, because it is a primitive.
     */
    public AsLineEffect(String __typename, String id, int startTimeMs,
        String color, StartPoint startPoint, String startPointStyle,
        EndPoint endPoint, String endPointStyle) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.startTimeMs = startTimeMs;
      this.color = Utils.checkNotNull(color, "color == null");
      this.startPoint = Utils.checkNotNull(startPoint, "startPoint == null");
      this.startPointStyle = Utils.checkNotNull(startPointStyle, "startPointStyle == null");
      this.endPoint = Utils.checkNotNull(endPoint, "endPoint == null");
      this.endPointStyle = Utils.checkNotNull(endPointStyle, "endPointStyle == null");
    }

    @Override
    public String __typename() {
      return this.__typename;
    }

    @Override
    public String id() {
      return this.id;
    }

    @Override
    public int startTimeMs() {
      return this.startTimeMs;
    }

    public String color() {
      return this.color;
    }

    public StartPoint startPoint() {
      return this.startPoint;
    }

    public String startPointStyle() {
      return this.startPointStyle;
    }

    public EndPoint endPoint() {
      return this.endPoint;
    }

    public String endPointStyle() {
      return this.endPointStyle;
    }

    /**
     * Writes both points through their own marshallers with no null guards, relying on the
     * constructor's checks; each style string is written right after its point.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeInt($responseFields[2], startTimeMs);
          writer.writeString($responseFields[3], color);
          writer.writeObject($responseFields[4], startPoint.marshaller());
          writer.writeString($responseFields[5], startPointStyle);
          writer.writeObject($responseFields[6], endPoint.marshaller());
          writer.writeString($responseFields[7], endPointStyle);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsLineEffect{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "startTimeMs=" + startTimeMs + ", "
          + "color=" + color + ", "
          + "startPoint=" + startPoint + ", "
          + "startPointStyle=" + startPointStyle + ", "
          + "endPoint=" + endPoint + ", "
          + "endPointStyle=" + endPointStyle
          + "}";
      }
      return $toString;
    }

    /**
     * Compares startPoint with startPoint and endPoint with endPoint, so swapping a line's two
     * ends gives an unequal object.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsLineEffect) {
        AsLineEffect that = (AsLineEffect) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.startTimeMs == that.startTimeMs
         && this.color.equals(that.color)
         && this.startPoint.equals(that.startPoint)
         && this.startPointStyle.equals(that.startPointStyle)
         && this.endPoint.equals(that.endPoint)
         && this.endPointStyle.equals(that.endPointStyle);
      }
      return false;
    }

    /**
     * Hashes eight fields in declaration order. The start and end points contribute their own
     * memoized hashes, and the multiply step between fields makes the position of each
     * contribution matter.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= startTimeMs;
        h *= 1000003;
        h ^= color.hashCode();
        h *= 1000003;
        h ^= startPoint.hashCode();
        h *= 1000003;
        h ^= startPointStyle.hashCode();
        h *= 1000003;
        h ^= endPoint.hashCode();
        h *= 1000003;
        h ^= endPointStyle.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Keeps one mapper per point type; both are reused for every line this Mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper {
      final StartPoint.Mapper startPointFieldMapper = new StartPoint.Mapper();

      final EndPoint.Mapper endPointFieldMapper = new EndPoint.Mapper();

      /**
       * Reads the start point, its style, the end point and its style, interleaved exactly as the
       * entries are listed, and builds the line from those values.
       */
      @Override
      public AsLineEffect map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final int startTimeMs = reader.readInt($responseFields[2]);
        final String color = reader.readString($responseFields[3]);
        final StartPoint startPoint = (StartPoint) reader.readObject($responseFields[4], new ResponseReader.ObjectReader() {
          @Override
          public StartPoint read(ResponseReader reader) {
            return startPointFieldMapper.map(reader);
          }
        });
        final String startPointStyle = reader.readString($responseFields[5]);
        final EndPoint endPoint = (EndPoint) reader.readObject($responseFields[6], new ResponseReader.ObjectReader() {
          @Override
          public EndPoint read(ResponseReader reader) {
            return endPointFieldMapper.map(reader);
          }
        });
        final String endPointStyle = reader.readString($responseFields[7]);
        return new AsLineEffect(__typename, id, startTimeMs, color, startPoint, startPointStyle, endPoint, endPointStyle);
      }
    }
  }

  /**
   * AsFreedrawEffect represents a grouping of fields that exist on FreedrawEffect.
   */
  public static class AsFreedrawEffect implements Item2 {
    /**
     * points at index 4 is a non-optional list of Point objects; of the four typed shapes, this is
     * the only one whose nested data is a list and not a single object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forInt("startTimeMs", "startTimeMs", null, false, Collections.emptyList()),
      ResponseField.forString("color", "color", null, false, Collections.emptyList()),
      ResponseField.forList("points", "points", null, false, Collections.emptyList()),
      ResponseField.forDouble("rotation", "rotation", null, false, Collections.emptyList())
    };

    final String __typename;

    final String id;

    final int startTimeMs;

    final String color;

    /**
     * Holds vertices in the order the response lists them. equals() and hashCode() depend on that
     * order through List.equals and List.hashCode.
     */
    final List<Point> points;

    final double rotation;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * points goes to Utils.checkNotNull, but neither its size nor its elements are checked, so a
     * freedraw effect with an empty list is accepted.
     */
    public AsFreedrawEffect(String __typename, String id, int startTimeMs,
        String color, List<Point> points, double rotation) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.startTimeMs = startTimeMs;
      this.color = Utils.checkNotNull(color, "color == null");
      this.points = Utils.checkNotNull(points, "points == null");
      this.rotation = rotation;
    }

    @Override
    public String __typename() {
      return this.__typename;
    }

    @Override
    public String id() {
      return this.id;
    }

    @Override
    public int startTimeMs() {
      return this.startTimeMs;
    }

    public String color() {
      return this.color;
    }

    public List<Point> points() {
      return this.points;
    }

    public double rotation() {
      return this.rotation;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeInt($responseFields[2], startTimeMs);
          writer.writeString($responseFields[3], color);
          // Each Point writes itself through its own marshaller inside the list. The cast to
          // List<Point> is unchecked and rests on the field's declared element type.
          writer.writeList($responseFields[4], points, new ResponseWriter.ListWriter() {
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Point item : (List<Point>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          writer.writeDouble($responseFields[5], rotation);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "AsFreedrawEffect{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "startTimeMs=" + startTimeMs + ", "
          + "color=" + color + ", "
          + "points=" + points + ", "
          + "rotation=" + rotation
          + "}";
      }
      return $toString;
    }

    /**
     * points is compared with List.equals, element by element and in order, through Point.equals,
     * so the same vertices listed in another order make two effects unequal.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AsFreedrawEffect) {
        AsFreedrawEffect that = (AsFreedrawEffect) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.startTimeMs == that.startTimeMs
         && this.color.equals(that.color)
         && this.points.equals(that.points)
         && Double.doubleToLongBits(this.rotation) == Double.doubleToLongBits(that.rotation);
      }
      return false;
    }

    /**
     * points contributes List.hashCode, which combines each Point's memoized hash in order.
     * rotation contributes Double.valueOf(rotation).hashCode(), which matches the bit comparison
     * in equals().
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= startTimeMs;
        h *= 1000003;
        h ^= color.hashCode();
        h *= 1000003;
        h ^= points.hashCode();
        h *= 1000003;
        h ^= Double.valueOf(rotation).hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper {
      /**
       * A single Point.Mapper serves every vertex of every freedraw effect this mapper reads.
       */
      final Point.Mapper pointFieldMapper = new Point.Mapper();

      @Override
      public AsFreedrawEffect map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final int startTimeMs = reader.readInt($responseFields[2]);
        final String color = reader.readString($responseFields[3]);
        // readList calls this reader once per element, and readObject hands each element to the
        // shared Point.Mapper, giving a list in response order.
        final List<Point> points = reader.readList($responseFields[4], new ResponseReader.ListReader() {
          @Override
          public Point read(ResponseReader.ListItemReader listItemReader) {
            return (Point) listItemReader.readObject(new ResponseReader.ObjectReader() {
              @Override
              public Point read(ResponseReader reader) {
                return pointFieldMapper.map(reader);
              }
            });
          }
        });
        final double rotation = reader.readDouble($responseFields[5]);
        return new AsFreedrawEffect(__typename, id, startTimeMs, color, points, rotation);
      }
    }
  }

  /**
   * x/y pair used for each vertex of a freedraw effect. It has the same shape as StartPoint,
   * EndPoint, Center and Origin, but equals() matches only another Point, so those types never
   * compare equal to it.
   */
  public static class Point {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forInt("x", "x", null, false, Collections.emptyList()),
      ResponseField.forInt("y", "y", null, false, Collections.emptyList())
    };

    final String __typename;

    final int x;

    final int y;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * x and y are ints, so they are never null and need no check; only __typename is passed to
     * Utils.checkNotNull.
     */
    public Point(String __typename, int x, int y) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.x = x;
      this.y = y;
    }

    public String __typename() {
      return this.__typename;
    }

    public int x() {
      return this.x;
    }

    public int y() {
      return this.y;
    }

    /**
     * Writes __typename, x and y; called for each element when the enclosing freedraw effect
     * writes its points list.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], x);
          writer.writeInt($responseFields[2], y);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Point{"
          + "__typename=" + __typename + ", "
          + "x=" + x + ", "
          + "y=" + y
          + "}";
      }
      return $toString;
    }

    /**
     * The instanceof Point test excludes the four other coordinate classes, so a Point and a
     * Center with the same __typename, x and y are not equal.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Point) {
        Point that = (Point) o;
        return this.__typename.equals(that.__typename)
         && this.x == that.x
         && this.y == that.y;
      }
      return false;
    }

    /**
     * Example: with __typename hash T, x 3 and y 5, the result is ((1000003 ^ T) * 1000003 ^ 3) *
     * 1000003 ^ 5, computed with int wraparound and then cached.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= x;
        h *= 1000003;
        h ^= y;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the three fields by index and builds a Point; called once per list element through
     * AsFreedrawEffect.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper {
      @Override
      public Point map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int x = reader.readInt($responseFields[1]);
        final int y = reader.readInt($responseFields[2]);
        return new Point(__typename, x, y);
      }
    }
  }

  /**
   * End coordinate of a line effect, read from endPoint. It has the same structure as StartPoint
   * but is a separate type.
   */
  public static class EndPoint {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forInt("x", "x", null, false, Collections.emptyList()),
      ResponseField.forInt("y", "y", null, false, Collections.emptyList())
    };

    final String __typename;

    final int x;

    final int y;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * x and y are primitives stored as given; only __typename goes to Utils.checkNotNull, as in
     * every coordinate class here.
     */
    public EndPoint(String __typename, int x, int y) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.x = x;
      this.y = y;
    }

    public String __typename() {
      return this.__typename;
    }

    public int x() {
      return this.x;
    }

    public int y() {
      return this.y;
    }

    /**
     * Used by AsLineEffect.marshaller() to write the endPoint entry as a nested object.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], x);
          writer.writeInt($responseFields[2], y);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "EndPoint{"
          + "__typename=" + __typename + ", "
          + "x=" + x + ", "
          + "y=" + y
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Equality requires another EndPoint; a StartPoint with the same values does not match.
      if (o instanceof EndPoint) {
        EndPoint that = (EndPoint) o;
        return this.__typename.equals(that.__typename)
         && this.x == that.x
         && this.y == that.y;
      }
      return false;
    }

    /**
     * Same three-step hash as Point. With __typename hash T, x 0 and y 0, the result is ((1000003
     * ^ T) * 1000003) * 1000003, because XOR with 0 changes nothing.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= x;
        h *= 1000003;
        h ^= y;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Held once by each AsLineEffect.Mapper and used for the endPoint of every line it reads.
     */
    public static final class Mapper implements ResponseFieldMapper {
      @Override
      public EndPoint map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int x = reader.readInt($responseFields[1]);
        final int y = reader.readInt($responseFields[2]);
        return new EndPoint(__typename, x, y);
      }
    }
  }

  /**
   * Start coordinate of a line effect, read from startPoint. It is a separate class from EndPoint,
   * so each end of a line has its own type.
   */
  public static class StartPoint {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forInt("x", "x", null, false, Collections.emptyList()),
      ResponseField.forInt("y", "y", null, false, Collections.emptyList())
    };

    final String __typename;

    final int x;

    final int y;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Stores x and y unchecked; zero and negative coordinates are kept as read.
     */
    public StartPoint(String __typename, int x, int y) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.x = x;
      this.y = y;
    }

    public String __typename() {
      return this.__typename;
    }

    public int x() {
      return this.x;
    }

    public int y() {
      return this.y;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], x);
          writer.writeInt($responseFields[2], y);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "StartPoint{"
          + "__typename=" + __typename + ", "
          + "x=" + x + ", "
          + "y=" + y
          + "}";
      }
      return $toString;
    }

    /**
     * Matches only StartPoint instances, so comparing against an EndPoint of the same line always
     * gives false.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof StartPoint) {
        StartPoint that = (StartPoint) o;
        return this.__typename.equals(that.__typename)
         && this.x == that.x
         && this.y == that.y;
      }
      return false;
    }

    /**
     * Computed only while $hashCodeMemoized is false; after the first call the stored value is
     * returned, which stays correct because all three fields are final.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= x;
        h *= 1000003;
        h ^= y;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Held by AsLineEffect.Mapper and used for the startPoint entry of each line.
     */
    public static final class Mapper implements ResponseFieldMapper {
      @Override
      public StartPoint map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int x = reader.readInt($responseFields[1]);
        final int y = reader.readInt($responseFields[2]);
        return new StartPoint(__typename, x, y);
      }
    }
  }

  /**
   * Center position of an ellipse effect, read from the center field.
   */
  public static class Center {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forInt("x", "x", null, false, Collections.emptyList()),
      ResponseField.forInt("y", "y", null, false, Collections.emptyList())
    };

    final String __typename;

    final int x;

    final int y;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Center(String __typename, int x, int y) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.x = x;
      this.y = y;
    }

    public String __typename() {
      return this.__typename;
    }

    public int x() {
      return this.x;
    }

    public int y() {
      return this.y;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], x);
          writer.writeInt($responseFields[2], y);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Center{"
          + "__typename=" + __typename + ", "
          + "x=" + x + ", "
          + "y=" + y
          + "}";
      }
      return $toString;
    }

    /**
     * Compares field by field after the instanceof check; AsEllipseEffect.equals relies on this to
     * compare two ellipses' centers by value, not by identity.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Center) {
        Center that = (Center) o;
        return this.__typename.equals(that.__typename)
         && this.x == that.x
         && this.y == that.y;
      }
      return false;
    }

    /**
     * Feeds into AsEllipseEffect.hashCode() as center.hashCode(). Once computed, the value is
     * cached here, so hashing the ellipse again reuses it.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= x;
        h *= 1000003;
        h ^= y;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * One instance lives in each AsEllipseEffect.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper {
      @Override
      public Center map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int x = reader.readInt($responseFields[1]);
        final int y = reader.readInt($responseFields[2]);
        return new Center(__typename, x, y);
      }
    }
  }

  /**
   * Anchor position of an annotation effect, read from the origin field. It has the same x/y shape
   * as the other coordinate classes but never equals any of them.
   */
  public static class Origin {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forInt("x", "x", null, false, Collections.emptyList()),
      ResponseField.forInt("y", "y", null, false, Collections.emptyList())
    };

    final String __typename;

    final int x;

    final int y;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Origin(String __typename, int x, int y) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.x = x;
      this.y = y;
    }

    public String __typename() {
      return this.__typename;
    }

    public int x() {
      return this.x;
    }

    public int y() {
      return this.y;
    }

    /**
     * Called from AsAnnotationEffect.marshaller() to write the origin entry as a nested object.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], x);
          writer.writeInt($responseFields[2], y);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Origin{"
          + "__typename=" + __typename + ", "
          + "x=" + x + ", "
          + "y=" + y
          + "}";
      }
      return $toString;
    }

    /**
     * Field-by-field comparison that AsAnnotationEffect.equals uses for its origin.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Origin) {
        Origin that = (Origin) o;
        return this.__typename.equals(that.__typename)
         && this.x == that.x
         && this.y == that.y;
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
        h ^= x;
        h *= 1000003;
        h ^= y;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Shared by every annotation read through one AsAnnotationEffect.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper {
      @Override
      public Origin map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int x = reader.readInt($responseFields[1]);
        final int y = reader.readInt($responseFields[2]);
        return new Origin(__typename, x, y);
      }
    }
  }

  /**
   * Wrapper around a track's effect list. items is optional and may be null, and each element is
   * whichever Item2 shape Item2.Mapper chose.
   */
  public static class Effects {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forList("items", "items", null, true, Collections.emptyList())
    };

    final String __typename;

    final List<Item2> items;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * items is stored unchecked, so null and an empty list are distinct values: equals() treats
     * them as unequal, and hashCode() uses 0 for null.
     */
    public Effects(String __typename, List<Item2> items) {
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
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each element writes itself through the marshaller of its own concrete Item2 class, so
          // one list can mix effect shapes.
          writer.writeList($responseFields[1], items, new ResponseWriter.ListWriter() {
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Item2 item : (List<Item2>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Effects{"
          + "__typename=" + __typename + ", "
          + "items=" + items
          + "}";
      }
      return $toString;
    }

    /**
     * items is compared with List.equals, which calls each element's equals. Those methods check
     * their own class, so an annotation and a line at the same position never match.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Effects) {
        Effects that = (Effects) o;
        return this.__typename.equals(that.__typename)
         && ((this.items == null) ? (that.items == null) : this.items.equals(that.items));
      }
      return false;
    }

    /**
     * Example: with __typename hash T and items null, h becomes (1000003 ^ T) * 1000003 and then
     * XOR 0 leaves it unchanged.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (items == null) ? 0 : items.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper {
      /**
       * One Item2.Mapper shared by every element of this list, so its five shape mappers are
       * reused as well.
       */
      final Item2.Mapper item2FieldMapper = new Item2.Mapper();

      @Override
      public Effects map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Every list element passes through Item2.Mapper, which returns whichever Item2 shape its
        // type conditions select.
        final List<Item2> items = reader.readList($responseFields[1], new ResponseReader.ListReader() {
          @Override
          public Item2 read(ResponseReader.ListItemReader listItemReader) {
            return (Item2) listItemReader.readObject(new ResponseReader.ObjectReader() {
              @Override
              public Item2 read(ResponseReader reader) {
                return item2FieldMapper.map(reader);
              }
            });
          }
        });
        return new Effects(__typename, items);
      }
    }
  }

  /**
   * One track: its id, the ids of a media stream and a source entity, and an optional Effects
   * holder. All three ids are ID custom scalars read as String.
   */
  public static class Item1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forCustomType("mediaStreamId", "mediaStreamId", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forCustomType("sourceEntityId", "sourceEntityId", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forObject("effects", "effects", null, true, Collections.emptyList())
    };

    final String __typename;

    final String id;

    final String mediaStreamId;

    final String sourceEntityId;

    final Effects effects;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * All three ids go to Utils.checkNotNull, while effects is stored unchecked and may be null.
     */
    public Item1(String __typename, String id, String mediaStreamId,
        String sourceEntityId, Effects effects) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.mediaStreamId = Utils.checkNotNull(mediaStreamId, "mediaStreamId == null");
      this.sourceEntityId = Utils.checkNotNull(sourceEntityId, "sourceEntityId == null");
      this.effects = effects;
    }

    public String __typename() {
      return this.__typename;
    }

    public String id() {
      return this.id;
    }

    public String mediaStreamId() {
      return this.mediaStreamId;
    }

    public String sourceEntityId() {
      return this.sourceEntityId;
    }

    public Effects effects() {
      return this.effects;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], mediaStreamId);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], sourceEntityId);
          // When effects is null, a null object is written instead of calling marshaller() on it.
          writer.writeObject($responseFields[4], effects != null ? effects.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Item1{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "mediaStreamId=" + mediaStreamId + ", "
          + "sourceEntityId=" + sourceEntityId + ", "
          + "effects=" + effects
          + "}";
      }
      return $toString;
    }

    /**
     * The three id strings must match exactly; effects matches when both are null or both are
     * equal Effects objects.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Item1) {
        Item1 that = (Item1) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.mediaStreamId.equals(that.mediaStreamId)
         && this.sourceEntityId.equals(that.sourceEntityId)
         && ((this.effects == null) ? (that.effects == null) : this.effects.equals(that.effects));
      }
      return false;
    }

    /**
     * A null effects contributes 0 at the last step, so a track without effects can hash the same
     * as one whose effects hash is 0; equals() still tells the two apart.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= mediaStreamId.hashCode();
        h *= 1000003;
        h ^= sourceEntityId.hashCode();
        h *= 1000003;
        h ^= (effects == null) ? 0 : effects.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper {
      /**
       * Each Item1.Mapper owns one Effects.Mapper, and through it one Item2.Mapper, for all the
       * tracks it reads.
       */
      final Effects.Mapper effectsFieldMapper = new Effects.Mapper();

      @Override
      public Item1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String mediaStreamId = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String sourceEntityId = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        // effects is optional, so this local may be null, and the constructor accepts that.
        final Effects effects = (Effects) reader.readObject($responseFields[4], new ResponseReader.ObjectReader() {
          @Override
          public Effects read(ResponseReader reader) {
            return effectsFieldMapper.map(reader);
          }
        });
        return new Item1(__typename, id, mediaStreamId, sourceEntityId, effects);
      }
    }
  }

  /**
   * Optional list of Item1 tracks. It has the same wrapper shape as Effects and Moments, with a
   * nullable items field.
   */
  public static class Tracks {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forList("items", "items", null, true, Collections.emptyList())
    };

    final String __typename;

    final List<Item1> items;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * items may be null; each element is an Item1 built by Item1.Mapper.
     */
    public Tracks(String __typename, List<Item1> items) {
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
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Each track writes its own fields and then its nested effects object, or null when it
          // has none.
          writer.writeList($responseFields[1], items, new ResponseWriter.ListWriter() {
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Item1 item : (List<Item1>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Tracks{"
          + "__typename=" + __typename + ", "
          + "items=" + items
          + "}";
      }
      return $toString;
    }

    /**
     * Recurses into each Item1 and from there into Effects and the effect shapes, so comparing two
     * Tracks compares every effect of every track.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Tracks) {
        Tracks that = (Tracks) o;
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
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (items == null) ? 0 : items.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper {
      /**
       * Reused for every element of the items list.
       */
      final Item1.Mapper item1FieldMapper = new Item1.Mapper();

      @Override
      public Tracks map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final List<Item1> items = reader.readList($responseFields[1], new ResponseReader.ListReader() {
          @Override
          public Item1 read(ResponseReader.ListItemReader listItemReader) {
            return (Item1) listItemReader.readObject(new ResponseReader.ObjectReader() {
              @Override
              public Item1 read(ResponseReader reader) {
                return item1FieldMapper.map(reader);
              }
            });
          }
        });
        return new Tracks(__typename, items);
      }
    }
  }

  /**
   * Event attached to the video, with a required DATETIME date and a required ID.
   */
  public static class Event {
    /**
     * date is declared with CustomType.DATETIME and id with CustomType.ID, and both are read
     * through the ResponseField.CustomTypeField cast.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("date", "date", null, false, CustomType.DATETIME, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList())
    };

    final String __typename;

    final Date date;

    final String id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * __typename, date and id all go to Utils.checkNotNull; Event has no optional fields.
     */
    public Event(String __typename, Date date, String id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.date = Utils.checkNotNull(date, "date == null");
      this.id = Utils.checkNotNull(id, "id == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Date date() {
      return this.date;
    }

    public String id() {
      return this.id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // date is written through writeCustom with the DATETIME field, so its text form is
          // whatever the scalar adapters produce.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], date);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Event{"
          + "__typename=" + __typename + ", "
          + "date=" + date + ", "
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
      if (o instanceof Event) {
        Event that = (Event) o;
        // Date.equals compares millisecond instants, so two dates parsed from different text that
        // denote the same instant are equal.
        return this.__typename.equals(that.__typename)
         && this.date.equals(that.date)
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
        // date contributes Date.hashCode, which depends only on the millisecond value and so
        // agrees with Date.equals in equals().
        h ^= date.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper {
      @Override
      public Event map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The Date cast depends on the adapter in use for DATETIME returning a java.util.Date.
        final Date date = (Date) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new Event(__typename, date, id);
      }
    }
  }

  /**
   * One stream of the video. id and updatedAt are required, while name, status, thumbnailUrl and
   * playbackUrl are optional.
   */
  public static class Stream {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forString("name", "name", null, true, Collections.emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, false, CustomType.DATETIME, Collections.emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.emptyList()),
      ResponseField.forString("thumbnailUrl", "thumbnailUrl", null, true, Collections.emptyList()),
      ResponseField.forString("playbackUrl", "playbackUrl", null, true, Collections.emptyList())
    };

    final String __typename;

    final String id;

    final String name;

    final Date updatedAt;

    final String status;

    final String thumbnailUrl;

    final String playbackUrl;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Four of the seven fields may be null. __typename, id and updatedAt go to Utils.checkNotNull,
     * which matches the false flags in their entries.
     */
    public Stream(String __typename, String id, String name,
        Date updatedAt, String status, String thumbnailUrl,
        String playbackUrl) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.name = name;
      this.updatedAt = Utils.checkNotNull(updatedAt, "updatedAt == null");
      this.status = status;
      this.thumbnailUrl = thumbnailUrl;
      this.playbackUrl = playbackUrl;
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

    public String playbackUrl() {
      return this.playbackUrl;
    }

    /**
     * Writes the optional strings as they are, nulls included; updatedAt goes through writeCustom
     * like the Video timestamps.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], updatedAt);
          writer.writeString($responseFields[4], status);
          writer.writeString($responseFields[5], thumbnailUrl);
          writer.writeString($responseFields[6], playbackUrl);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Stream{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "name=" + name + ", "
          + "updatedAt=" + updatedAt + ", "
          + "status=" + status + ", "
          + "thumbnailUrl=" + thumbnailUrl + ", "
          + "playbackUrl=" + playbackUrl
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Stream) {
        Stream that = (Stream) o;
        // Each optional string is compared behind a null guard on this side, so null equals only
        // null, and a non-null value is compared with String.equals.
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && ((this.name == null) ? (that.name == null) : this.name.equals(that.name))
         && this.updatedAt.equals(that.updatedAt)
         && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
         && ((this.thumbnailUrl == null) ? (that.thumbnailUrl == null) : this.thumbnailUrl.equals(that.thumbnailUrl))
         && ((this.playbackUrl == null) ? (that.playbackUrl == null) : this.playbackUrl.equals(that.playbackUrl));
      }
      return false;
    }

    /**
     * Each null optional field contributes 0 at its step, so the hash of a stream with every
     * optional field null rests only on __typename, id and updatedAt.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : name.hashCode();
        h *= 1000003;
        h ^= updatedAt.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (thumbnailUrl == null) ? 0 : thumbnailUrl.hashCode();
        h *= 1000003;
        h ^= (playbackUrl == null) ? 0 : playbackUrl.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper {
      @Override
      public Stream map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String name = reader.readString($responseFields[2]);
        // updatedAt is read through the DATETIME adapter, as the Video timestamps are.
        final Date updatedAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String status = reader.readString($responseFields[4]);
        final String thumbnailUrl = reader.readString($responseFields[5]);
        final String playbackUrl = reader.readString($responseFields[6]);
        return new Stream(__typename, id, name, updatedAt, status, thumbnailUrl, playbackUrl);
      }
    }
  }

  /**
   * Moment entry that holds only __typename and id; Moments.items is a list of these.
   */
  public static class Item {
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
     * Both fields go to Utils.checkNotNull; Item has no optional fields.
     */
    public Item(String __typename, String id) {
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
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Item{"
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
      // Two moment items are equal when __typename and id match, since there are no other fields.
      if (o instanceof Item) {
        Item that = (Item) o;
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

    /**
     * Used through Moments.Mapper for each element of items.
     */
    public static final class Mapper implements ResponseFieldMapper {
      @Override
      public Item map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Item(__typename, id);
      }
    }
  }

  /**
   * Three optional lists of grants, for groups, teams and users; each element carries an optional
   * permission string and an optional subject string.
   */
  public static class Permissions {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forList("groups", "groups", null, true, Collections.emptyList()),
      ResponseField.forList("teams", "teams", null, true, Collections.emptyList()),
      ResponseField.forList("users", "users", null, true, Collections.emptyList())
    };

    final String __typename;

    final List<Group> groups;

    final List<Team> teams;

    final List<User> users;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * None of the lists is checked, so each one may be null independently of the others.
     */
    public Permissions(String __typename, List<Group> groups,
        List<Team> teams, List<User> users) {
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
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The three lists are written in the order groups, teams, users, matching indices 1 to
          // 3.
          writer.writeList($responseFields[1], groups, new ResponseWriter.ListWriter() {
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Group item : (List<Group>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          writer.writeList($responseFields[2], teams, new ResponseWriter.ListWriter() {
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Team item : (List<Team>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          writer.writeList($responseFields[3], users, new ResponseWriter.ListWriter() {
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (User item : (List<User>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Permissions{"
          + "__typename=" + __typename + ", "
          + "groups=" + groups + ", "
          + "teams=" + teams + ", "
          + "users=" + users
          + "}";
      }
      return $toString;
    }

    /**
     * Each list is compared behind a null guard, so a missing teams list and an empty one are not
     * equal.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Permissions) {
        Permissions that = (Permissions) o;
        return this.__typename.equals(that.__typename)
         && ((this.groups == null) ? (that.groups == null) : this.groups.equals(that.groups))
         && ((this.teams == null) ? (that.teams == null) : this.teams.equals(that.teams))
         && ((this.users == null) ? (that.users == null) : this.users.equals(that.users));
      }
      return false;
    }

    /**
     * Each list contributes List.hashCode over its elements in order, so the same grants listed in
     * another order can hash differently, in line with the order-sensitive equals().
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (groups == null) ? 0 : groups.hashCode();
        h *= 1000003;
        h ^= (teams == null) ? 0 : teams.hashCode();
        h *= 1000003;
        h ^= (users == null) ? 0 : users.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper {
      /**
       * One mapper per element type, created with this Mapper and reused for every element of the
       * matching list.
       */
      final Group.Mapper groupFieldMapper = new Group.Mapper();

      final Team.Mapper teamFieldMapper = new Team.Mapper();

      final User.Mapper userFieldMapper = new User.Mapper();

      @Override
      public Permissions map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // groups, teams and users are read in index order with the same reader structure,
        // differing only in the mapper and the cast.
        final List<Group> groups = reader.readList($responseFields[1], new ResponseReader.ListReader() {
          @Override
          public Group read(ResponseReader.ListItemReader listItemReader) {
            return (Group) listItemReader.readObject(new ResponseReader.ObjectReader() {
              @Override
              public Group read(ResponseReader reader) {
                return groupFieldMapper.map(reader);
              }
            });
          }
        });
        final List<Team> teams = reader.readList($responseFields[2], new ResponseReader.ListReader() {
          @Override
          public Team read(ResponseReader.ListItemReader listItemReader) {
            return (Team) listItemReader.readObject(new ResponseReader.ObjectReader() {
              @Override
              public Team read(ResponseReader reader) {
                return teamFieldMapper.map(reader);
              }
            });
          }
        });
        final List<User> users = reader.readList($responseFields[3], new ResponseReader.ListReader() {
          @Override
          public User read(ResponseReader.ListItemReader listItemReader) {
            return (User) listItemReader.readObject(new ResponseReader.ObjectReader() {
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

  /**
   * Group grant. permission and subject are both optional strings, so a Group may carry neither.
   */
  public static class Group {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("permission", "permission", null, true, Collections.emptyList()),
      ResponseField.forString("subject", "subject", null, true, Collections.emptyList())
    };

    final String __typename;

    final String permission;

    final String subject;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename goes to Utils.checkNotNull; permission and subject are stored as received.
     */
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
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], permission);
          writer.writeString($responseFields[2], subject);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Group{"
          + "__typename=" + __typename + ", "
          + "permission=" + permission + ", "
          + "subject=" + subject
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // The instanceof Group test keeps a Group from equalling a Team or a User with the same
      // strings.
      if (o instanceof Group) {
        Group that = (Group) o;
        return this.__typename.equals(that.__typename)
         && ((this.permission == null) ? (that.permission == null) : this.permission.equals(that.permission))
         && ((this.subject == null) ? (that.subject == null) : this.subject.equals(that.subject));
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
        h ^= (permission == null) ? 0 : permission.hashCode();
        h *= 1000003;
        h ^= (subject == null) ? 0 : subject.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads three strings by index; permission and subject may come back null.
     */
    public static final class Mapper implements ResponseFieldMapper {
      @Override
      public Group map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String permission = reader.readString($responseFields[1]);
        final String subject = reader.readString($responseFields[2]);
        return new Group(__typename, permission, subject);
      }
    }
  }

  /**
   * Team grant with the same optional permission and subject strings as Group, kept as its own
   * type.
   */
  public static class Team {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("permission", "permission", null, true, Collections.emptyList()),
      ResponseField.forString("subject", "subject", null, true, Collections.emptyList())
    };

    final String __typename;

    final String permission;

    final String subject;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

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
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], permission);
          writer.writeString($responseFields[2], subject);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Team{"
          + "__typename=" + __typename + ", "
          + "permission=" + permission + ", "
          + "subject=" + subject
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // A Team can equal only another Team.
      if (o instanceof Team) {
        Team that = (Team) o;
        return this.__typename.equals(that.__typename)
         && ((this.permission == null) ? (that.permission == null) : this.permission.equals(that.permission))
         && ((this.subject == null) ? (that.subject == null) : this.subject.equals(that.subject));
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
        h ^= (permission == null) ? 0 : permission.hashCode();
        h *= 1000003;
        h ^= (subject == null) ? 0 : subject.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper {
      @Override
      public Team map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String permission = reader.readString($responseFields[1]);
        final String subject = reader.readString($responseFields[2]);
        return new Team(__typename, permission, subject);
      }
    }
  }

  /**
   * User grant, with the same shape as Group and Team.
   */
  public static class User {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("permission", "permission", null, true, Collections.emptyList()),
      ResponseField.forString("subject", "subject", null, true, Collections.emptyList())
    };

    final String __typename;

    final String permission;

    final String subject;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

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
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], permission);
          writer.writeString($responseFields[2], subject);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "User{"
          + "__typename=" + __typename + ", "
          + "permission=" + permission + ", "
          + "subject=" + subject
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof User) {
        User that = (User) o;
        return this.__typename.equals(that.__typename)
         && ((this.permission == null) ? (that.permission == null) : this.permission.equals(that.permission))
         && ((this.subject == null) ? (that.subject == null) : this.subject.equals(that.subject));
      }
      return false;
    }

    /**
     * A null permission or subject adds 0 at its step; with both null, the result is ((1000003 ^
     * T) * 1000003) * 1000003 for a __typename hash T.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (permission == null) ? 0 : permission.hashCode();
        h *= 1000003;
        h ^= (subject == null) ? 0 : subject.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper {
      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String permission = reader.readString($responseFields[1]);
        final String subject = reader.readString($responseFields[2]);
        return new User(__typename, permission, subject);
      }
    }
  }

  /**
   * Root object of the response, with nineteen selected fields. The required ones are __typename,
   * id, title, uploadedAt, updatedAt, isDeleted and durationMs, the last two as primitives.
   */
  public static class Video {
    /**
     * The entries marked true are exactly the fields the constructor stores without passing them
     * to Utils.checkNotNull and the fields that equals() and hashCode() compare behind a null guard. Moving a
     * field from one group to the other means changing this array, the constructor, equals() and
     * hashCode() together.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList()),
      ResponseField.forString("title", "title", null, false, Collections.emptyList()),
      ResponseField.forList("labelObjects", "labelObjects", null, true, Collections.emptyList()),
      ResponseField.forCustomType("uploadedAt", "uploadedAt", null, false, CustomType.DATETIME, Collections.emptyList()),
      ResponseField.forCustomType("updatedAt", "updatedAt", null, false, CustomType.DATETIME, Collections.emptyList()),
      ResponseField.forString("status", "status", null, true, Collections.emptyList()),
      ResponseField.forString("thumbnailUri", "thumbnailUri", null, true, Collections.emptyList()),
      ResponseField.forString("downloadUri", "downloadUri", null, true, Collections.emptyList()),
      ResponseField.forString("playbackUrl", "playbackUrl", null, true, Collections.emptyList()),
      ResponseField.forString("legacyEventId", "legacyEventId", null, true, Collections.emptyList()),
      ResponseField.forBoolean("isDeleted", "isDeleted", null, false, Collections.emptyList()),
      ResponseField.forInt("durationMs", "durationMs", null, false, Collections.emptyList()),
      ResponseField.forObject("owner", "owner", null, true, Collections.emptyList()),
      ResponseField.forObject("moments", "moments", null, true, Collections.emptyList()),
      ResponseField.forObject("permissions", "permissions", null, true, Collections.emptyList()),
      ResponseField.forObject("event", "event", null, true, Collections.emptyList()),
      ResponseField.forList("streams", "streams", null, true, Collections.emptyList()),
      ResponseField.forObject("tracks", "tracks", null, true, Collections.emptyList())
    };

    final String __typename;

    final String id;

    final String title;

    /**
     * Optional list of labels; null and empty are distinct values for equals().
     */
    final List<LabelObject> labelObjects;

    final Date uploadedAt;

    final Date updatedAt;

    final String status;

    final String thumbnailUri;

    final String downloadUri;

    final String playbackUrl;

    final String legacyEventId;

    /**
     * A primitive, so it is always false or true; equals compares it with ==, and hashCode uses
     * Boolean.hashCode.
     */
    final boolean isDeleted;

    final int durationMs;

    final Owner owner;

    final Moments moments;

    final Permissions permissions;

    final Event event;

    final List<Stream> streams;

    final Tracks tracks;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Only __typename, id, title, uploadedAt and updatedAt are passed to Utils.checkNotNull. The other
     * reference fields may be null, and isDeleted and durationMs are primitives.
     */
    public Video(String __typename, String id, String title,
        List<LabelObject> labelObjects, Date uploadedAt, Date updatedAt,
        String status, String thumbnailUri, String downloadUri,
        String playbackUrl, String legacyEventId, boolean isDeleted,
        int durationMs, Owner owner, Moments moments,
        Permissions permissions, Event event, List<Stream> streams,
        Tracks tracks) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.title = Utils.checkNotNull(title, "title == null");
      this.labelObjects = labelObjects;
      this.uploadedAt = Utils.checkNotNull(uploadedAt, "uploadedAt == null");
      this.updatedAt = Utils.checkNotNull(updatedAt, "updatedAt == null");
      this.status = status;
      this.thumbnailUri = thumbnailUri;
      this.downloadUri = downloadUri;
      this.playbackUrl = playbackUrl;
      this.legacyEventId = legacyEventId;
      this.isDeleted = isDeleted;
      this.durationMs = durationMs;
      this.owner = owner;
      this.moments = moments;
      this.permissions = permissions;
      this.event = event;
      this.streams = streams;
      this.tracks = tracks;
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

    public List<LabelObject> labelObjects() {
      return this.labelObjects;
    }

    public Date uploadedAt() {
      return this.uploadedAt;
    }

    public Date updatedAt() {
      return this.updatedAt;
    }

    public String status() {
      return this.status;
    }

    public String thumbnailUri() {
      return this.thumbnailUri;
    }

    public String downloadUri() {
      return this.downloadUri;
    }

    public String playbackUrl() {
      return this.playbackUrl;
    }

    public String legacyEventId() {
      return this.legacyEventId;
    }

    public boolean isDeleted() {
      return this.isDeleted;
    }

    public int durationMs() {
      return this.durationMs;
    }

    public Owner owner() {
      return this.owner;
    }

    public Moments moments() {
      return this.moments;
    }

    public Permissions permissions() {
      return this.permissions;
    }

    public Event event() {
      return this.event;
    }

    public List<Stream> streams() {
      return this.streams;
    }

    public Tracks tracks() {
      return this.tracks;
    }

    /**
     * Writes all nineteen entries in index order. The optional nested objects owner, moments,
     * permissions, event and tracks are each written as null when absent, because calling
     * marshaller() on them needs a non-null reference.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], id);
          writer.writeString($responseFields[2], title);
          // labelObjects and streams are handed to writeList as they are, null included; each
          // element writes itself through its own marshaller.
          writer.writeList($responseFields[3], labelObjects, new ResponseWriter.ListWriter() {
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (LabelObject item : (List<LabelObject>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], uploadedAt);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], updatedAt);
          writer.writeString($responseFields[6], status);
          writer.writeString($responseFields[7], thumbnailUri);
          writer.writeString($responseFields[8], downloadUri);
          writer.writeString($responseFields[9], playbackUrl);
          writer.writeString($responseFields[10], legacyEventId);
          writer.writeBoolean($responseFields[11], isDeleted);
          writer.writeInt($responseFields[12], durationMs);
          writer.writeObject($responseFields[13], owner != null ? owner.marshaller() : null);
          writer.writeObject($responseFields[14], moments != null ? moments.marshaller() : null);
          writer.writeObject($responseFields[15], permissions != null ? permissions.marshaller() : null);
          writer.writeObject($responseFields[16], event != null ? event.marshaller() : null);
          writer.writeList($responseFields[17], streams, new ResponseWriter.ListWriter() {
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Stream item : (List<Stream>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
          writer.writeObject($responseFields[18], tracks != null ? tracks.marshaller() : null);
        }
      };
    }

    /**
     * Includes the toString of every nested object, each cached in its own object, so the first
     * call walks the whole tree and later calls reuse the finished string.
     */
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Video{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "title=" + title + ", "
          + "labelObjects=" + labelObjects + ", "
          + "uploadedAt=" + uploadedAt + ", "
          + "updatedAt=" + updatedAt + ", "
          + "status=" + status + ", "
          + "thumbnailUri=" + thumbnailUri + ", "
          + "downloadUri=" + downloadUri + ", "
          + "playbackUrl=" + playbackUrl + ", "
          + "legacyEventId=" + legacyEventId + ", "
          + "isDeleted=" + isDeleted + ", "
          + "durationMs=" + durationMs + ", "
          + "owner=" + owner + ", "
          + "moments=" + moments + ", "
          + "permissions=" + permissions + ", "
          + "event=" + event + ", "
          + "streams=" + streams + ", "
          + "tracks=" + tracks
          + "}";
      }
      return $toString;
    }

    /**
     * Compares primitives with ==, required references with equals, and each optional reference
     * behind a null guard. Nested comparisons recurse through Owner, Moments, Permissions, Event,
     * the Stream list and Tracks, down to the effect shapes.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Video) {
        Video that = (Video) o;
        return this.__typename.equals(that.__typename)
         && this.id.equals(that.id)
         && this.title.equals(that.title)
         && ((this.labelObjects == null) ? (that.labelObjects == null) : this.labelObjects.equals(that.labelObjects))
         && this.uploadedAt.equals(that.uploadedAt)
         && this.updatedAt.equals(that.updatedAt)
         && ((this.status == null) ? (that.status == null) : this.status.equals(that.status))
         && ((this.thumbnailUri == null) ? (that.thumbnailUri == null) : this.thumbnailUri.equals(that.thumbnailUri))
         && ((this.downloadUri == null) ? (that.downloadUri == null) : this.downloadUri.equals(that.downloadUri))
         && ((this.playbackUrl == null) ? (that.playbackUrl == null) : this.playbackUrl.equals(that.playbackUrl))
         && ((this.legacyEventId == null) ? (that.legacyEventId == null) : this.legacyEventId.equals(that.legacyEventId))
         && this.isDeleted == that.isDeleted
         && this.durationMs == that.durationMs
         && ((this.owner == null) ? (that.owner == null) : this.owner.equals(that.owner))
         && ((this.moments == null) ? (that.moments == null) : this.moments.equals(that.moments))
         && ((this.permissions == null) ? (that.permissions == null) : this.permissions.equals(that.permissions))
         && ((this.event == null) ? (that.event == null) : this.event.equals(that.event))
         && ((this.streams == null) ? (that.streams == null) : this.streams.equals(that.streams))
         && ((this.tracks == null) ? (that.tracks == null) : this.tracks.equals(that.tracks));
      }
      return false;
    }

    /**
     * isDeleted enters through Boolean.hashCode, which is 1231 for true and 1237 for false.
     * durationMs enters as its raw int value, and every null optional field contributes 0.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= title.hashCode();
        h *= 1000003;
        h ^= (labelObjects == null) ? 0 : labelObjects.hashCode();
        h *= 1000003;
        h ^= uploadedAt.hashCode();
        h *= 1000003;
        h ^= updatedAt.hashCode();
        h *= 1000003;
        h ^= (status == null) ? 0 : status.hashCode();
        h *= 1000003;
        h ^= (thumbnailUri == null) ? 0 : thumbnailUri.hashCode();
        h *= 1000003;
        h ^= (downloadUri == null) ? 0 : downloadUri.hashCode();
        h *= 1000003;
        h ^= (playbackUrl == null) ? 0 : playbackUrl.hashCode();
        h *= 1000003;
        h ^= (legacyEventId == null) ? 0 : legacyEventId.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(isDeleted).hashCode();
        h *= 1000003;
        h ^= durationMs;
        h *= 1000003;
        h ^= (owner == null) ? 0 : owner.hashCode();
        h *= 1000003;
        h ^= (moments == null) ? 0 : moments.hashCode();
        h *= 1000003;
        h ^= (permissions == null) ? 0 : permissions.hashCode();
        h *= 1000003;
        h ^= (event == null) ? 0 : event.hashCode();
        h *= 1000003;
        h ^= (streams == null) ? 0 : streams.hashCode();
        h *= 1000003;
        h ^= (tracks == null) ? 0 : tracks.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Creates one mapper per nested type when this Mapper is created and reuses them for every
     * read.
     */
    public static final class Mapper implements ResponseFieldMapper {
      final LabelObject.Mapper labelObjectFieldMapper = new LabelObject.Mapper();

      final Owner.Mapper ownerFieldMapper = new Owner.Mapper();

      final Moments.Mapper momentsFieldMapper = new Moments.Mapper();

      final Permissions.Mapper permissionsFieldMapper = new Permissions.Mapper();

      final Event.Mapper eventFieldMapper = new Event.Mapper();

      final Stream.Mapper streamFieldMapper = new Stream.Mapper();

      final Tracks.Mapper tracksFieldMapper = new Tracks.Mapper();

      /**
       * Reads the entries in $responseFields index order and passes them to the constructor in the
       * same order. The two orders must stay aligned by hand: several neighbouring parameters
       * share a Java type, such as the five consecutive strings from status to legacyEventId, so
       * the compiler cannot catch a swap.
       */
      @Override
      public Video map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Only entries built with ResponseField.forCustomType and a CustomType are ever cast to ResponseField.CustomTypeField in this file.
        // The value read is then cast to String for CustomType.ID and to Date for
        // CustomType.DATETIME, so the Java type on the left must follow the CustomType chosen in
        // $responseFields.
        final String id = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final String title = reader.readString($responseFields[2]);
        // labelObjects may come back null; each element that is present is built by the shared
        // LabelObject.Mapper.
        final List<LabelObject> labelObjects = reader.readList($responseFields[3], new ResponseReader.ListReader() {
          @Override
          public LabelObject read(ResponseReader.ListItemReader listItemReader) {
            return (LabelObject) listItemReader.readObject(new ResponseReader.ObjectReader() {
              @Override
              public LabelObject read(ResponseReader reader) {
                return labelObjectFieldMapper.map(reader);
              }
            });
          }
        });
        // uploadedAt and updatedAt are declared with CustomType.DATETIME and cast to Date. They
        // are required, so the constructor passes both to Utils.checkNotNull.
        final Date uploadedAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final Date updatedAt = (Date) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        // The five optional strings status, thumbnailUri, downloadUri, playbackUrl and
        // legacyEventId sit at indices 6 to 10, and each may be null.
        final String status = reader.readString($responseFields[6]);
        final String thumbnailUri = reader.readString($responseFields[7]);
        final String downloadUri = reader.readString($responseFields[8]);
        final String playbackUrl = reader.readString($responseFields[9]);
        final String legacyEventId = reader.readString($responseFields[10]);
        // isDeleted and durationMs are read into primitive locals, matching their non-optional
        // entries.
        final boolean isDeleted = reader.readBoolean($responseFields[11]);
        final int durationMs = reader.readInt($responseFields[12]);
        // Each optional nested object is read with its own mapper; the constructor accepts null
        // for all of these.
        final Owner owner = (Owner) reader.readObject($responseFields[13], new ResponseReader.ObjectReader() {
          @Override
          public Owner read(ResponseReader reader) {
            return ownerFieldMapper.map(reader);
          }
        });
        final Moments moments = (Moments) reader.readObject($responseFields[14], new ResponseReader.ObjectReader() {
          @Override
          public Moments read(ResponseReader reader) {
            return momentsFieldMapper.map(reader);
          }
        });
        final Permissions permissions = (Permissions) reader.readObject($responseFields[15], new ResponseReader.ObjectReader() {
          @Override
          public Permissions read(ResponseReader reader) {
            return permissionsFieldMapper.map(reader);
          }
        });
        final Event event = (Event) reader.readObject($responseFields[16], new ResponseReader.ObjectReader() {
          @Override
          public Event read(ResponseReader reader) {
            return eventFieldMapper.map(reader);
          }
        });
        // streams is a list of Stream objects, each built by the shared Stream.Mapper.
        final List<Stream> streams = reader.readList($responseFields[17], new ResponseReader.ListReader() {
          @Override
          public Stream read(ResponseReader.ListItemReader listItemReader) {
            return (Stream) listItemReader.readObject(new ResponseReader.ObjectReader() {
              @Override
              public Stream read(ResponseReader reader) {
                return streamFieldMapper.map(reader);
              }
            });
          }
        });
        final Tracks tracks = (Tracks) reader.readObject($responseFields[18], new ResponseReader.ObjectReader() {
          @Override
          public Tracks read(ResponseReader reader) {
            return tracksFieldMapper.map(reader);
          }
        });
        // The argument order here matches the constructor's parameter list, which also follows
        // index order.
        return new Video(__typename, id, title, labelObjects, uploadedAt, updatedAt, status, thumbnailUri, downloadUri, playbackUrl, legacyEventId, isDeleted, durationMs, owner, moments, permissions, event, streams, tracks);
      }
    }
  }

  /**
   * Key/value label attached to the video; key and value are optional, while isSystemLabel is a
   * required boolean.
   */
  public static class LabelObject {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("key", "key", null, true, Collections.emptyList()),
      ResponseField.forString("value", "value", null, true, Collections.emptyList()),
      ResponseField.forBoolean("isSystemLabel", "isSystemLabel", null, false, Collections.emptyList())
    };

    final String __typename;

    final String key;

    final String value;

    /**
     * Required boolean; key and value may both be null alongside it.
     */
    final boolean isSystemLabel;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * A label with both key and value null is accepted; only __typename is passed to Utils.checkNotNull.
     */
    public LabelObject(String __typename, String key, String value,
        boolean isSystemLabel) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.key = key;
      this.value = value;
      this.isSystemLabel = isSystemLabel;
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

    public boolean isSystemLabel() {
      return this.isSystemLabel;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], key);
          writer.writeString($responseFields[2], value);
          writer.writeBoolean($responseFields[3], isSystemLabel);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "LabelObject{"
          + "__typename=" + __typename + ", "
          + "key=" + key + ", "
          + "value=" + value + ", "
          + "isSystemLabel=" + isSystemLabel
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // key and value are compared behind null guards, and isSystemLabel with ==.
      if (o instanceof LabelObject) {
        LabelObject that = (LabelObject) o;
        return this.__typename.equals(that.__typename)
         && ((this.key == null) ? (that.key == null) : this.key.equals(that.key))
         && ((this.value == null) ? (that.value == null) : this.value.equals(that.value))
         && this.isSystemLabel == that.isSystemLabel;
      }
      return false;
    }

    /**
     * isSystemLabel contributes 1231 or 1237 through Boolean.hashCode, so two labels that differ
     * only in that flag differ at the last XOR step.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (key == null) ? 0 : key.hashCode();
        h *= 1000003;
        h ^= (value == null) ? 0 : value.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(isSystemLabel).hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Builds each label from three string reads by index and one boolean read; used once per
     * element of labelObjects.
     */
    public static final class Mapper implements ResponseFieldMapper {
      @Override
      public LabelObject map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String key = reader.readString($responseFields[1]);
        final String value = reader.readString($responseFields[2]);
        final boolean isSystemLabel = reader.readBoolean($responseFields[3]);
        return new LabelObject(__typename, key, value, isSystemLabel);
      }
    }
  }

  /**
   * Owner reference holding optional teamId and userId strings; both may be null at once.
   */
  public static class Owner {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("teamId", "teamId", null, true, Collections.emptyList()),
      ResponseField.forString("userId", "userId", null, true, Collections.emptyList())
    };

    final String __typename;

    final String teamId;

    final String userId;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * teamId and userId are stored unchecked, so an Owner with neither id is accepted.
     */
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
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], teamId);
          writer.writeString($responseFields[2], userId);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Owner{"
          + "__typename=" + __typename + ", "
          + "teamId=" + teamId + ", "
          + "userId=" + userId
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Each id is compared behind a null guard, so an Owner with only teamId never equals one
      // with only userId.
      if (o instanceof Owner) {
        Owner that = (Owner) o;
        return this.__typename.equals(that.__typename)
         && ((this.teamId == null) ? (that.teamId == null) : this.teamId.equals(that.teamId))
         && ((this.userId == null) ? (that.userId == null) : this.userId.equals(that.userId));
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
        h ^= (teamId == null) ? 0 : teamId.hashCode();
        h *= 1000003;
        h ^= (userId == null) ? 0 : userId.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper {
      @Override
      public Owner map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String teamId = reader.readString($responseFields[1]);
        final String userId = reader.readString($responseFields[2]);
        return new Owner(__typename, teamId, userId);
      }
    }
  }

  /**
   * Optional list of moment Items, wrapped with its own __typename.
   */
  public static class Moments {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forList("items", "items", null, true, Collections.emptyList())
    };

    final String __typename;

    final List<Item> items;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * items may be null; each element is an Item with __typename and id.
     */
    public Moments(String __typename, List<Item> items) {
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
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeList($responseFields[1], items, new ResponseWriter.ListWriter() {
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Item item : (List<Item>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Moments{"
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
      if (o instanceof Moments) {
        Moments that = (Moments) o;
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
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (items == null) ? 0 : items.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper {
      /**
       * Reused for each element of items.
       */
      final Item.Mapper itemFieldMapper = new Item.Mapper();

      @Override
      public Moments map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final List<Item> items = reader.readList($responseFields[1], new ResponseReader.ListReader() {
          @Override
          public Item read(ResponseReader.ListItemReader listItemReader) {
            return (Item) listItemReader.readObject(new ResponseReader.ObjectReader() {
              @Override
              public Item read(ResponseReader reader) {
                return itemFieldMapper.map(reader);
              }
            });
          }
        });
        return new Moments(__typename, items);
      }
    }
  }

  /**
   * Top-level result, wrapping the single video field, which is optional.
   */
  public static class Data implements Operation.Data {
    /**
     * The video field's argument map binds its videoId argument through an entry with kind
     * Variable and variableName videoId, so the argument refers to the operation's own videoId
     * variable, not a literal value.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("video", "video", new UnmodifiableMapBuilder(1)
        .put("videoId", new UnmodifiableMapBuilder(2)
          .put("kind", "Variable")
          .put("variableName", "videoId")
          .build())
        .build(), true, Collections.emptyList())
    };

    final Video video;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * video is stored unchecked; equals and hashCode treat null as an ordinary value.
     */
    public Data(Video video) {
      this.video = video;
    }

    public Video video() {
      return this.video;
    }

    /**
     * Writes the video entry, or a null object when video is null; otherwise the whole tree below
     * Video is written through the nested marshallers.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], video != null ? video.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "video=" + video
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
        return ((this.video == null) ? (that.video == null) : this.video.equals(that.video));
      }
      return false;
    }

    /**
     * Example with video null: h starts at 1, the multiply gives 1000003, and XOR with 0 leaves
     * 1000003, which is cached and returned.
     */
    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (video == null) ? 0 : video.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Entry point for decoding, returned by responseFieldMapper(); reading video starts the whole
     * chain of nested mappers.
     */
    public static final class Mapper implements ResponseFieldMapper {
      final Video.Mapper videoFieldMapper = new Video.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject hands the nested video object to videoFieldMapper, which reads every field
        // below it.
        final Video video = (Video) reader.readObject($responseFields[0], new ResponseReader.ObjectReader() {
          @Override
          public Video read(ResponseReader reader) {
            return videoFieldMapper.map(reader);
          }
        });
        return new Data(video);
      }
    }
  }
}
