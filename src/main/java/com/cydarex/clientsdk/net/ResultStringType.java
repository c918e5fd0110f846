/*
 * Captures the generic type Result<String> so fastjson can decode replies into it.
 */
package com.cydarex.clientsdk.net;

import com.cydarex.clientsdk.bean.Result;
import com.alibaba.fastjson.TypeReference;

final class ResultStringType extends TypeReference<Result<String>> {
    ResultStringType()
    {
        super();
    }
}
