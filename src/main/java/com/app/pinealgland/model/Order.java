/*
 * Holds one order's timing record in the Orders table through ActiveAndroid: the order id, buyer
 * and seller ids and several durations, all kept as strings. There are no query helpers here.
 */
package com.app.pinealgland.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Orders")
public class Order extends Model {
    @Column(name = "orderId")//订单id
    public String orderId;

    @Column(name = "timeUsed")//用户使用时间
    public String timeUsed;

    @Column(name = "serviceDuration")//咨询时长
    public String serviceDuration;

    @Column(name = "buyUid")//买家ID
    public String buyUid;

    @Column(name = "sellUid")//卖家ID
    public String sellUid;

    @Column(name = "netTimeUsed")//网络时长
    public String netTimeUsed;

    @Column(name = "slTimeUsed")
    public String slTimeUsed;

}
