/*
 * Posts a JSON body over HTTP and decodes the reply into a Result through a fastjson
 * TypeReference. Subclasses call the protected static postJson with a URL and a decoder. postJson
 * turns each failure into a Result instead of throwing. Code -1 covers a transport error or a
 * non-200 status, and code -2 covers a body that cannot be parsed into the requested type.
 */
package com.cydarex.clientsdk.net;

import com.cydarex.clientsdk.bean.Result;
import com.cydarex.clientsdk.util.Logger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * 网络请求帮助类(json格式)
 *
 */
public class JsonHttpClient {
    /**
     * A null jsonBody throws inside the try, so the caller gets a Result with code -1 and that
     * exception's message.
     */
    protected static <T> Result<T> postJson(String urlString, JSONObject jsonBody, TypeReference<Result<T>> jsonDecoder) {
        Result<T> ret = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            URL url = new URL(urlString);
            // Encodes the body once so Content-Length counts bytes rather than characters; a
            // two-character Chinese string becomes 6 UTF-8 bytes.
            byte[] outputInBytes = jsonBody.toJSONString().getBytes("UTF-8");

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);

            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestProperty("Content-Length", String.valueOf(outputInBytes.length));

            // Bounds only the connection phase, to 7000 ms.
            conn.setConnectTimeout(7000); // 7 seconds

            os = conn.getOutputStream();
            os.write(outputInBytes);
            os.flush();
            os.close();
            os = null;

            // Any status other than 200, including 201 or 204, takes this branch: code -1, with
            // the server's error body as the message.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                is = new BufferedInputStream(conn.getErrorStream());
                ret = new Result<T>();
                ret.setCode(-1);
                ret.setMsg(readStream(is));
                Logger.warnFormat("response failed,code=%d,msg=%s", ret.getCode(), ret.getMsg());
            } else {
                is = new BufferedInputStream(conn.getInputStream());
                String jsonString = readStream(is);
                try {
                    // A body that is empty or does not match the TypeReference shape throws here
                    // and is mapped to code -2 below.
                    ret = JSON.parseObject(jsonString, jsonDecoder);
                } catch (Exception e0) {
                    Logger.error(e0);
                    ret = new Result<T>();
                    ret.setCode(-2);
                    ret.setMsg(e0.getLocalizedMessage());
                    Logger.warnFormat("response failed,code=%d,msg=%s", ret.getCode(), ret.getMsg());
                }
            }
        } catch (Exception e) {
            Logger.error(e);
            ret = new Result<T>();
            ret.setCode(-1);
            ret.setMsg(e.getLocalizedMessage());
            Logger.warnFormat("response failed,code=%d,msg=%s", ret.getCode(), ret.getMsg());
        }
        return ret;
    }

    private static String readStream(InputStream inputStream) {
        // The "\A" delimiter matches only at the start of input, so next() returns the whole
        // stream as one token; an empty stream yields "".
        Scanner s = new Scanner(inputStream).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }
}
