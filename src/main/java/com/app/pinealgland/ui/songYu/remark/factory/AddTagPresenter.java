/*
 * Backs a tag picker that offers server-recommended and custom tags, marks those the caller
 * already selected, and returns the chosen ones. loadTags fetches both lists for the "uid" extra
 * and fills two TagSelectAdapter instances. It also raises the static AddTagActivity.count for
 * each preselected tag, and that count gates confirmSelection. On confirm, checked custom tags are
 * sent back to the server before the combined list is returned in the "tag_list" extra.
 */
package com.app.pinealgland.ui.songYu.remark.factory;

import android.app.Activity;
import android.content.Intent;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.TagBean;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.remark.adapter.TagSelectAdapter;
import com.app.pinealgland.ui.songYu.remark.view.AddTagActivity;
import com.app.pinealgland.ui.songYu.remark.view.AddTagView;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;

public class AddTagPresenter extends BasePresenter {


    AddTagActivity activity;
    AppRepository dataManager;

    @Override
    public void onAttachView(MvpView view) {
        loadTags((AddTagView) view);
    }

    /**
     * Backing lists for the two adapters; they are cleared and refilled on each load and nulled in
     * onDetachView.
     */
    private List<TagBean> tagList = new ArrayList<>();      //推荐标签列表
    private List<TagBean> customTagList = new ArrayList<>();      //自定义标签列表
    private TagSelectAdapter recommendAdapter;
    private TagSelectAdapter customAdapter;

    @Inject
    public AddTagPresenter(Activity activity, AppRepository dataManager){
        this.activity = (AddTagActivity) activity;
        this.dataManager = dataManager;
        recommendAdapter = new TagSelectAdapter();
        customAdapter = new TagSelectAdapter();
    }

    public TagSelectAdapter getRecommendAdapter() {
        return recommendAdapter;
    }

    public TagSelectAdapter getCustomAdapter() {
        return customAdapter;
    }

    // 从服务器加载标签列表，每个标签判断是否被选中
    public void loadTags(final AddTagView view) {
        // The dialog is hidden in onNext after parsing, including after a JSONException, or in
        // onError.
        LoadingDialog.showLoading(true, activity);

        Map<String, String> params = new HashMap<>();
        // The "uid" extra is sent under the key buy_uid.
        params.put("buy_uid", activity.getIntent().getStringExtra("uid"));
        Subscription subscription = dataManager.getRecommendTags(params)
                .subscribe(new Observer<Object>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(Object jsonObject) {
                        try {
                            JSONObject json = (JSONObject)jsonObject;
                            if (json != null && json.has("data")) {
                                // 选中的推荐标签 ArrayList<TagBean> 类型
                                ArrayList<TagBean> selectedList = activity.getIntent().getParcelableArrayListExtra("tag_list");
                                // selectedList holds the caller's current tags and may be null;
                                // every membership test below checks for that.
                                JSONObject data = json.getJSONObject("data");
                                if (data.has("config")) {
                                    tagList.clear();
                                    JSONArray array = data.getJSONArray("config");
                                    // Each config entry is a plain string title. It is checked
                                    // when a preselected tag has the same title, and each match
                                    // adds one to AddTagActivity.count; the break keeps a repeated
                                    // title in selectedList from counting twice.
                                    for (int i = 0; i < array.length(); ++i) {
                                        boolean isCheck = false;
                                        String tag = array.getString(i);
                                        // 判断该标签是否被选中
                                        if (selectedList != null) {
                                            for (TagBean bean : selectedList) {
                                                if (bean.getTitle().equals(tag)) {
                                                    isCheck = true;
                                                    ++AddTagActivity.count;
                                                    break;
                                                }
                                            }
                                        }
                                        TagBean bean = new TagBean(tag, isCheck, false, "recommend");
                                        tagList.add(bean);
                                    }
                                    recommendAdapter.setTags(tagList);
                                }
                                // 自定义标签列表
                                customTagList.clear();
                                // A fixed first entry titled 自定义 always heads the custom list.
                                // Preselected custom tags follow it, then server custom tags.
                                customTagList.add(new TagBean("自定义", false, false, "custom"));
                                // 添加选中的自定义标签
                                if (selectedList != null) {
                                    // Preselected tags of type "custom" are added as the same
                                    // objects, so they keep their check state, and each adds one
                                    // to the count.
                                    for (TagBean bean : selectedList) {
                                        if ("custom".equals(bean.getType())) {
                                            customTagList.add(bean);
                                            ++AddTagActivity.count;
                                        }
                                    }
                                }
                                // 添加服务器返回的自定义标签
                                if (data.has("custom")) {
                                    JSONArray array = data.getJSONArray("custom");
                                    if (array.length() > 0) {
                                        for (int i = 0; i < array.length(); ++i) {
                                            // data is reused for each array element; nothing after
                                            // the loop reads the outer object again.
                                            data = array.getJSONObject(i);
                                            // Server custom tags whose title already appears in
                                            // selectedList are skipped, so a preselected tag is
                                            // not listed twice; new ones start unchecked.
                                            if (data.has("tag")) {
                                                String tag = data.getString("tag");
                                                boolean isExist = false;
                                                if (selectedList != null) {
                                                    for (TagBean bean : selectedList) {
                                                        if (bean.getTitle().equals(tag)) {
                                                            isExist = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                                if (!isExist) {
                                                    customTagList.add(new TagBean(tag, false, false, "custom"));
                                                }
                                            }
                                        }
                                    }
                                }
                                customAdapter.setTags(customTagList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LoadingDialog.showLoading(false, activity);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showText("获取标签信息失败！");
                        LoadingDialog.showLoading(false, activity);
                    }
                });
        addToSubscriptions(subscription);
    }

    @Override
    public void onDetachView() {
        customTagList.clear();
        customTagList = null;
        tagList.clear();
        tagList = null;
    }

    // 点击确定按钮，判断选择的标签数量
    public void confirmSelection() {
        // Relies on the static AddTagActivity.count rather than scanning the adapters; the checked
        // tags are gathered only when the count is positive.
        if (AddTagActivity.count > 0) {
            ArrayList<TagBean> list = new ArrayList<>();
            StringBuilder strBuilder = new StringBuilder();
            // Checked custom tags go first in the result, then checked recommended tags.
            for (TagBean tag : customAdapter.getTags()) {
                if (tag.isCheck()) {
                    list.add(tag);
                    // 保存自定义标签
                    strBuilder.append(tag.getTitle()).append("&*_");
                }
            }
            // 网络请求保存自定义标签
            String customTag = strBuilder.toString();
            // Titles are joined with a trailing "&*_", which the substring drops: A and B give
            // "A&*_B&*_" and then "A&*_B". When no custom tag is checked, nothing is saved.
            if (customTag.contains("&*_")) {
                customTag = customTag.substring(0, customTag.length() - 3);
                saveCustomTag(customTag);
            }
            for (TagBean tag : recommendAdapter.getTags()) {
                if (tag.isCheck()) {
                    list.add(tag);
                }
            }
            activity.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("tag_list", list));
            activity.finish();
        } else {
            ToastUtils.showText("请先选择标签！");
        }
    }

    /**
     * Sends the joined custom titles with type 0. The outcome is not inspected, so the result list
     * is returned whether or not the save succeeds.
     */
    private void saveCustomTag(String tag){

        Map<String, String> params = new HashMap<>();
        params.put("type", "0");
        params.put("tag", tag);
        Subscription subscription = dataManager.saveCustomTag(params)
                .subscribe(new Observer<Object>() {
                       @Override
                       public void onNext(Object jsonObject) {
                       }

                       @Override
                       public void onCompleted() {

                       }

                       @Override
                       public void onError(Throwable e) {

                       }
                   }
                );
        addToSubscriptions(subscription);
    }
}
