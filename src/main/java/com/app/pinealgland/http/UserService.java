package com.app.pinealgland.http;

/**
 * Retrofit service of HttpUserMethod's client; nothing calls the server through it yet.
 */
public interface UserService {
}
