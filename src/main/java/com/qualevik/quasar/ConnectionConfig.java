package com.qualevik.quasar;

/**
 * Fields start as empty strings rather than null.
 */
public final class ConnectionConfig {
    public String host;
    public String port;
    public String user;
    public String password;
    public String signatureHash;
    /** The licence key CHECKEND hands to the native init, and the stored key it must match. */
    public String path;
    public String address;
    
    public ConnectionConfig() {
        this.host = "";
        this.port = "";
        this.user = "";
        this.password = "";
        this.signatureHash = "";
        this.path = "";
        this.address = "";
    }
}
