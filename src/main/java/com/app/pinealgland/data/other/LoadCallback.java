/*
 * Contract for delivering either a loaded result or an error message string.
 */
package com.app.pinealgland.data.other;

public interface LoadCallback<T> {
    void onSuccess(T t);

    void onFailure(String errorMessage);
}
