/*
 * Mutable holder that pairs a remote address with a local File and tracks load state and progress,
 * both kept as strings; it has no logic, so callers set and read every value themselves.
 */
package com.app.pinealgland.data.entity;

import java.io.File;

public class CertificateEntity {
    private String netUri;
    private String loadState;
    private String progress;
    private File uri;

    public String getNetUri() {
        return netUri;
    }

    public void setNetUri(String netUri) {
        this.netUri = netUri;
    }

    public String getLoadState() {
        return loadState;
    }

    public void setLoadState(String loadState) {
        this.loadState = loadState;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public File getUri() {
        return uri;
    }

    public void setUri(File uri) {
        this.uri = uri;
    }
}
