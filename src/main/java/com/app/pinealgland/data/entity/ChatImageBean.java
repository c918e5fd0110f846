package com.app.pinealgland.data.entity;


public class ChatImageBean {
    private String localUrl;
    private String remotePath;
    private String secret;
    private String uri;

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public String getSecret() {
        return secret;
    }

    public String getUri() {
        return uri;
    }

    public static class Uri {

    }
}
