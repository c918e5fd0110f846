// A small replacement of AndroidVideoCache's com.danikula.videocache.HttpProxyCacheServer. The
// library runs a caching proxy on 127.0.0.1; there is none here, so getProxyUrl answers as the
// library does when its proxy is not running: with the URL itself.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
