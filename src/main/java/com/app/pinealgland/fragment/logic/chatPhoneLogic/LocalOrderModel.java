/*
 * Holds one process-wide OrderEntity plus an int user state between create and release. create
 * always replaces the current instance, and getInstance throws NullPointerException before the
 * first create or after release, so callers must create first.
 */
package com.app.pinealgland.fragment.logic.chatPhoneLogic;

import com.app.pinealgland.entity.OrderEntity;

/**
 * 本地保存的订单信息
 */
public class LocalOrderModel {
    private static LocalOrderModel instance;
    private OrderEntity orderEntity;
    /**
     * Starts at 0 and changes only through setUserState.
     */
    private int userState;

    private LocalOrderModel() {
    }

    public static LocalOrderModel getInstance() {
        if (instance == null) {
            throw new NullPointerException("先调用newIntance");
        }
        return instance;
    }

    public static LocalOrderModel create(OrderEntity orderEntity) {

        LocalOrderModel localOrderModel = new LocalOrderModel();
        instance = localOrderModel;
        localOrderModel.setOrderEntity(orderEntity);
        return localOrderModel;
    }

    public static void release(){
        instance = null;
    }

    public void setOrderEntity(OrderEntity orderEntity) {
        this.orderEntity = orderEntity;
    }

    public int getUserState() {
        return userState;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }

    private enum UserState {
        NULL, BUYER, SELLER
    }
}
