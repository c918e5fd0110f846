package com.danikula.videocache;

public class HttpProxyCacheServer {
}
