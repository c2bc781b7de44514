package com.elritec.hudroid.reeleditor.model.server.v2;

import ci.a_2;
import ci.c_2;

import java.util.ArrayList;

import yf.j_2;
import yf.k_2;

public class SongDto {
  @a_2
  @c_2("songId")
  private String songId;

  @a_2
  @c_2("title")
  private String title;

  @a_2
  @c_2("artist")
  private String artist;

  @a_2
  @c_2("serverId")
  private Long serverId;

  @a_2
  @c_2("uri")
  private String uri;

  /**
   * Serialized under the key "path", not "baseUri". Renaming the field leaves the wire name
   * unchanged.
   */
  @a_2
  @c_2("path")
  private String baseUri;

  public boolean canEqual(Object other) {
    return other instanceof SongDto;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires the exact same class, and all six fields must match. serverId is compared as a
    // boxed Long, so a null serverId only matches another null one.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    SongDto that = (SongDto) o;
    return k_2.a(this.songId, that.songId)
        && k_2.a(this.title, that.title)
        && k_2.a(this.artist, that.artist)
        && k_2.a(this.serverId, that.serverId)
        && k_2.a(this.uri, that.uri)
        && k_2.a(this.baseUri, that.baseUri);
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
    return k_2.b(
        songId,
        title,
        artist,
        serverId,
        uri,
        baseUri);
  }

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
    return j_2.b(this)
        .d("songId", songId)
        .d("title", title)
        .d("artist", artist)
        .d("serverId", serverId)
        .d("uri", uri)
        .d("baseUri", baseUri)
        .toString();
  }

  /**
   * Named subclass, so the element type SongDto stays in its superclass signature at runtime,
   * unlike a bare ArrayList.
   */
  public static final class List extends ArrayList<SongDto> {}
}
