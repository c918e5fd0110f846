/*
 * Fetches the current user's promotion topics and their sale slots from the server, turns each
 * topic into a list of SaleItem rows and hands them to the AdSaleView. It also tracks which row is
 * selected and checks the promotion form before it is submitted. loadSaleInfo posts the uid and,
 * on a success code, passes every topic through buildItems before calling addTopic. The selection
 * index is plain state that the view side sets and reads.
 */
package com.app.pinealgland.activity.presender;

import android.text.TextUtils;

import com.app.pinealgland.activity.detail.SaleItem;
import com.app.pinealgland.activity.view.EmptyMarkerView;
import com.app.pinealgland.data.entity.ADSaleInfoEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.logic.NetworkLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdSalePresenter extends NetworkLogic {
    /**
     * -1 means no row is selected; hasSelection and isSelected both compare against this value.
     */
    private int selectedIndex = -1;
    private AdSaleView view;

    public AdSalePresenter(AdSaleView view) {
        this.view = view;
    }

    public void refresh() {
        loadSaleInfo();
    }

    /**
     * 获取推广话题及销售情况
     */
    public void loadSaleInfo() {
        view.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        new HttpClient().postAsync(HttpUrl.AD_GET_SALE_INFO, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject object) {
                try {
                    view.hideLoading();
                    int result = object.getInt("code");
                    // Both 0 and 200 count as success, and any other code makes no view call. Only
                    // the first topic (i == 0) is added with refresh set to true, so three topics
                    // get the flags true, false, false.
                    if (result == 0 || result == 200) {
                        ADSaleInfoEntity entity = ADSaleInfoEntity.objectFromData(object.getString("data"));
                        List<ADSaleInfoEntity.TopicEntity> topics = entity.getTopic();
                        for (int i = 0; i < topics.size(); i++) {
                            ADSaleInfoEntity.TopicEntity topicEntity = topics.get(i);
                            view.addTopic(topicEntity.getTopicName(), buildItems(topicEntity), i == 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable throwable, String object, String errorMsg) {
                view.showError(errorMsg);
            }
        });
    }

    /**
     * 创建列表数据
     *
     * @param item topic 实体类
     * @return list 集合类
     */
    private List<SaleItem> buildItems(ADSaleInfoEntity.TopicEntity item) {
        List<ADSaleInfoEntity.TopicEntity.ShowEntity> entities = item.getShow();
        List<SaleItem> saleItems = new ArrayList<>();

        // A topic with a null or empty show list still gets one row built from SaleItem(null),
        // with the topic id as tag and the name as label, so every topic yields at least one item.
        if (null != entities && 0 != entities.size()) {
            for (ADSaleInfoEntity.TopicEntity.ShowEntity entity : entities) {
                SaleItem saleItem = new SaleItem(entity);
                saleItem.setTag(item.getTopicId());
                saleItem.setLabel(item.getTopicName());
                saleItems.add(saleItem);
            }
        } else {
            SaleItem saleItem = new SaleItem(null);
            saleItem.setLabel(item.getTopicName());
            saleItem.setTag(item.getTopicId());
            saleItems.add(saleItem);
        }
        return saleItems;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public boolean isSelected(int index) {
        return this.selectedIndex == index;
    }

    public boolean hasSelection() {
        return -1 != selectedIndex;
    }

    /**
     * 返回 true 表示输入不完整（此时已提示错误），false 表示可以继续
     */
    public boolean validateInput(SaleItem item) {
        // The signature is checked before the item, so a blank or whitespace-only slogan reports
        // its error first, even when no date was chosen.
        if (TextUtils.isEmpty(view.getSignature().trim())) {
            view.showError("请输入推广语");
            return true;
        }
        // Input passes only with a chosen item that is not sold out; a null item and a sold-out
        // item both fall through to the date error.
        if (item != null && !item.isSoldOut()) {
            return false;
        }
        view.showError("请选择推广日期");
        return true;
    }

    public interface AdSaleView extends EmptyMarkerView {
        void hideLoading();

        void addTopic(String label, List<SaleItem> items, boolean refresh);

        void showError(String info);

        void showTips(String tips);

        void showLoading();

        String getSignature();
    }
}
