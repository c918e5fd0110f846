package com.app.pinealgland.mine.activity.a;

/**
 * Holds no members; it only names the upgrade-to-VIP contract.
 */
public interface VipContract {

}
