/*
 * Supplies paged promotion-order history through PopOrderSource, a PageLoader that posts the user
 * id, an order status filter, the page number and the page size to the sale-history endpoint. The
 * presenter holds one source created with status "0" and changes its filter through
 * setOrderStatus, so later page requests use the new status. Results and errors go to the
 * LoadCallback rather than to the view.
 */
package com.app.pinealgland.activity.presender;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.activity.view.EmptyMarkerView;
import com.app.pinealgland.data.entity.PopOrderEntity;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.logic.NetworkLogic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PopOrderPresenter extends NetworkLogic {
    private PopOrderSource orderSource;
    private PopOrderView view;

    public PopOrderPresenter(PopOrderView view) {
        this.view = view;
        orderSource = new PopOrderSource("0");
    }

    public PopOrderSource getOrderSource() {
        return orderSource;
    }

    public void setOrderStatus(String orderStatus) {
        orderSource.setOrderStatus(orderStatus);
    }

    public static class PopOrderSource implements PageLoader<PopOrderEntity.ListEntity> {
        private String orderStatus;

        public PopOrderSource(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        @Override
        public List<PopOrderEntity.ListEntity> loadPage(int page, int pageSize) {
            return null;
        }

        @Override
        public void loadPageAsync(final int page, final int pageSize, final LoadCallback<List<PopOrderEntity.ListEntity>> callback) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", com.app.pinealgland.entity.UserSession.getInstance().getUid());
            // orderStatus is read each time a request is built, so a status change affects only
            // requests made afterwards.
            params.put("orderStatus", orderStatus);
            params.put("page", String.valueOf(page));
            params.put("pageSize", String.valueOf(pageSize));
            new HttpClient().postAsync(HttpUrl.AD_GET_SALE_HISTORY, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject object) {
                    try {
                        AppLog.verbose("" + object);
                        int result = object.getInt("code");
                        // Codes 0 and 200 count as success and deliver the parsed list. Other
                        // codes and JSON errors are routed through onFailure, so the callback gets
                        // an error message.
                        if (result == 0 || result == 200) {
                            PopOrderEntity entity = PopOrderEntity.objectFromData(object.getString("data"));
                            if (entity != null) {
                                callback.onSuccess(entity.getList());
                            }
                        } else {
                            onFailure(null, "", "没有更多的数据可更新");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailure(null, "", "没有更多的数据可更新！");
                    }
                }

                @Override
                protected void onFailure(Throwable throwable, String object, String errorMsg) {
                    // Whenever the device is offline, the no-network message replaces the given
                    // error text, whatever caused the failure.
                    if (!NetworkUtil.isNetworkAvailable()) {
                        callback.onFailure("貌似没网络哦~");
                    } else {
                        callback.onFailure(errorMsg);
                    }
                }
            });
        }
    }

    public interface PopOrderView extends EmptyMarkerView {}
}
