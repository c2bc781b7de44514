package com.elritec.network.models;

/**
 * One file of a multipart upload: the part's file name, its bytes and its content type.
 */
public class DataPart {

    public final String fileName;
    public final byte[] content;
    public final String type;

    public DataPart(String fileName, byte[] content, String type) {
        this.fileName = fileName;
        this.content = content;
        this.type = type;
    }

}
