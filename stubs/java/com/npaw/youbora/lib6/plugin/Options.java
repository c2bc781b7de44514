// Stand-in for the Youbora lib6 analytics SDK (com.npaw.youbora.lib6, not served here): a plain
// analytics stand-in with only the members the app calls; it keeps what it is given and sends nothing.
package com.npaw.youbora.lib6.plugin;

public class Options {
    private String accountCode;
    private String username;
    private String contentCustomDimension1;
    private String contentCustomDimension2;
    private String contentCustomDimension3;
    private Boolean contentIsLive;
    private String contentResource;
    private String contentTitle;
    private boolean parseCdnNode;
    private boolean parseManifest;
    private boolean parseResource;

    public void setAccountCode(String accountCode) { this.accountCode = accountCode; }

    public void setUsername(String username) { this.username = username; }

    public void setContentCustomDimension1(String value) { contentCustomDimension1 = value; }

    public void setContentCustomDimension2(String value) { contentCustomDimension2 = value; }

    public void setContentCustomDimension3(String value) { contentCustomDimension3 = value; }

    public void setContentIsLive(Boolean isLive) { contentIsLive = isLive; }

    public void setContentResource(String resource) { contentResource = resource; }

    public void setContentTitle(String title) { contentTitle = title; }

    public void setParseCdnNode(boolean parse) { parseCdnNode = parse; }

    public void setParseManifest(boolean parse) { parseManifest = parse; }

    public void setParseResource(boolean parse) { parseResource = parse; }
}
