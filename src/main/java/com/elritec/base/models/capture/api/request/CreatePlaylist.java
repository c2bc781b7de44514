/*
 * Request body naming a playlist and its category and team.
 */
package com.elritec.base.models.capture.api.request;

public class CreatePlaylist {
    public String categoryId;
    public String teamId;

    public String name;
}
