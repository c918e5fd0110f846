// A stand-in for AigeStudio Downloader's cn.aigestudio.downloader.bizs.DLHeader: a request header.
package cn.aigestudio.downloader.bizs;

public class DLHeader {
    public final String key;
    public final String value;

    public DLHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
