/*
 * Empty interface that declares no methods for implementers to supply.
 */
package com.app.pinealgland.mine.activity.contract;

public interface VipContract {

}
