/*
 * Describes one response header inspected for a CDN: its name, the regex applied to its last
 * value, and how the regex's capture groups map onto node host and cache type. kHeaderNone means
 * no regex is applied and the CDN name is resolved instead.
 */
package com.npaw.youbora.youboralib.services.resourceparser.cdn;

public class CDNHeader {

    public enum HeaderType { kHeaderHost, kHeaderType, kHeaderHostAndType, kHeaderTypeAndHost, kHeaderNone }

    private HeaderType headerType;
    private String headerName;
    private String regex;

    public CDNHeader(HeaderType headerType, String headerName, String regex) {
        setHeaderType(headerType);
        setHeaderName(headerName);
        setRegex(regex);
    }

    public HeaderType getHeaderType() {
        return headerType;
    }

    public void setHeaderType(HeaderType headerType) {
        this.headerType = headerType;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }
}
