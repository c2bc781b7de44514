/*
 * Holds one song's server record as a mutable, Gson-mapped value object: string ids, title,
 * artist, a uri, a base path and a boxed server id. The setters return this for chaining, and
 * equality, hashing and toString each cover all six fields. The nested List type lets a JSON array
 * of songs be read into a concrete class.
 */
package com.elritec.hudroid.reeleditor.model.server.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class SongDto {
  @Expose
  @SerializedName("songId")
  private String songId;

  @Expose
  @SerializedName("title")
  private String title;

  @Expose
  @SerializedName("artist")
  private String artist;

  /**
   * Boxed, so an unset server id stays null instead of reading as 0.
   */
  @Expose
  @SerializedName("serverId")
  private Long serverId;

  @Expose
  @SerializedName("uri")
  private String uri;

  /**
   * The Java name differs from the JSON key, so this field is read from and written to "path".
   * Renaming the key on either side breaks the mapping.
   */
  @Expose
  @SerializedName("path")
  private String baseUri;

  public boolean canEqual(Object other) {
    return other instanceof SongDto;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    SongDto that = (SongDto) o;
    // All six fields must match. Objects.equal treats two nulls as equal, so two freshly built
    // SongDto instances are equal. hashCode uses the same six fields, so equal songs also hash
    // alike.
    return Objects.equal(this.songId, that.songId)
        && Objects.equal(this.title, that.title)
        && Objects.equal(this.artist, that.artist)
        && Objects.equal(this.serverId, that.serverId)
        && Objects.equal(this.uri, that.uri)
        && Objects.equal(this.baseUri, that.baseUri);
  }

  public String getArtist() {
    return artist;
  }

  public String getBaseUri() {
    return baseUri;
  }

  public Long getServerId() {
    return serverId;
  }

  public String getSongId() {
    return songId;
  }

  public String getTitle() {
    return title;
  }

  public String getUri() {
    return uri;
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(
        songId,
        title,
        artist,
        serverId,
        uri,
        baseUri);
  }

  /**
   * Like every setter here, this returns this, e.g. new
   * SongDto().setTitle(t).setArtist(a).setUri(u).
   */
  public SongDto setArtist(String value) {
    artist = value;
    return this;
  }

  public SongDto setBaseUri(String value) {
    baseUri = value;
    return this;
  }

  public SongDto setServerId(Long value) {
    serverId = value;
    return this;
  }

  public SongDto setSongId(String value) {
    songId = value;
    return this;
  }

  public SongDto setTitle(String value) {
    title = value;
    return this;
  }

  public SongDto setUri(String value) {
    uri = value;
    return this;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("songId", songId)
        .add("title", title)
        .add("artist", artist)
        .add("serverId", serverId)
        .add("uri", uri)
        .add("baseUri", baseUri)
        .toString();
  }

  /**
   * Named and non-generic, yet its superclass still records ArrayList<SongDto>. That lets it be
   * passed as a plain Class wherever a JSON array of songs has to be read without a type token.
   */
  public static final class List extends ArrayList<SongDto> {}
}
