/*
 * Receives call events keyed by call id, a failure reason code and network state, and answers
 * whether the seller is in call and getToUid.
 */
package com.app.pinealgland.fragment.view;

public interface CallView {

    void showNetworkState(int state);

    void callDropped(String callId);

    void callProceeding(String callId);

    void callRelased(String callId);

    void callFailed(String callId,int reason);

    void callAlerting(String callId);

    void callAnswerd(String callId);

    boolean isSellerInCall();

    String getToUid();

}
