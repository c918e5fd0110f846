// A stand-in for the video cache library's com.danikula.videocache.HttpProxyCacheServer (not
// served): no local caching proxy, getProxyUrl hands back the url itself, so media plays straight
// from its address.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
