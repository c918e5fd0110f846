/*
 * Loads the search filter conditions and submits a search built from the values the caller picks.
 * On attach, loadTags fetches conditions from the AppRepository, parses data.list into
 * SearchTagBean items with an empty selection, and passes them to the view. Callers add query
 * values through putParam. searchByVip then adds isVip and sends every collected value. When the
 * response code is 0, it opens AccuracySearchResultActivity with the response data and finishes
 * this activity. Both requests show a loading dialog, and their error, result and parse-failure
 * paths each hide it.
 */
package com.app.pinealgland.ui.listener.view.Search.presenter;

import android.app.Activity;
import android.content.Intent;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.SearchTagBean;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.listener.view.Search.view.AccuracySearchResultActivity;
import com.app.pinealgland.ui.listener.view.Search.view.SearchTagActivity;
import com.app.pinealgland.ui.listener.view.Search.view.SearchTagView;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;

public class SearchTagPresenter extends BasePresenter{

    private AppRepository dataManager;

    /** 封装搜索条件的类型 **/
    private ArrayList<SearchTagBean> searchTags;

    /** 需要上传的数据 **/
    private Map<String,String> queryParams;

    /**
     * The constructor casts the injected Activity to this type. Injecting any other Activity
     * throws a ClassCastException.
     */
    private SearchTagActivity activity;

    @Override
    public void onAttachView(MvpView view) {
        loadTags((SearchTagView) view);
    }

    @Override
    public void onDetachView() {
        // The parsed conditions are dropped, and the list stays null afterwards.
        searchTags.clear();
        searchTags = null;
    }

    @Inject
    public SearchTagPresenter(AppRepository dataManager,Activity activity) {
        this.dataManager = dataManager;
        // Both collections are created once per presenter. queryParams keeps its entries across
        // searches, and a repeated key overwrites the earlier value.
        searchTags = new ArrayList<>();
        queryParams = new HashMap<>();
        this.activity = (SearchTagActivity) activity;
    }

    public void loadTags(final SearchTagView view) {
        // The dialog opens before subscribing. It is closed in onError or in handleTagList.
        LoadingDialog.showLoading(true, activity);
        addToSubscriptions(dataManager.getScreenCondition()
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.showLoading(false, activity);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleTagList((JSONObject) o);
                    }
                    // Expects the shape {"data":{"list":[...]}}. A missing key or wrong type
                    // throws a JSONException, which is caught; the dialog is hidden and the view
                    // is not updated.
                    public void handleTagList(JSONObject list){
                        try {
                            LoadingDialog.showLoading(false, activity);
                            JSONArray tag_array = list.getJSONObject("data")
                                    .getJSONArray("list");
                            JSONObject tag;
                            SearchTagBean searchTagBean;
                            for (int n = 0; n < tag_array.length(); ++n) {
                                tag = tag_array.getJSONObject(n);
                                searchTagBean = new SearchTagBean();
                                searchTagBean.parse(tag);
                                // Each condition starts with an empty selection before it reaches
                                // the view.
                                searchTagBean.setSelectContent("");
                                searchTags.add(searchTagBean);
                            }
                            view.showSearchTags(searchTags);
                        }catch (Exception e){
                            LoadingDialog.showLoading(false, activity);
                            e.printStackTrace();
                        }
                    }
                })
        );
    }

    /**
     * Stores one condition value for the next searchByVip call. Calling it again with the same key
     * replaces the value.
     */
    public void putParam(String key, String value){
        queryParams.put(key, value);
    }

    public void searchByVip(final String isVip){
        LoadingDialog.showLoading(true, activity);
        // Overwrites any isVip from an earlier call before the whole map is sent.
        queryParams.put("isVip",isVip);
        addToSubscriptions(dataManager.searchSync(queryParams)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.showLoading(false, activity);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleSearchResult((JSONObject) o);
                    }
                    // getInt("code") throws when the key is missing. That case is handled by the
                    // catch below, which only hides the dialog.
                    public void handleSearchResult(JSONObject result){
                        try {
                            // Codes 0 and 1000 have their own handling; any other code only hides
                            // the loading dialog.
                            switch (result.getInt("code")){
                                case 0:
                                    LoadingDialog.showLoading(false, activity);
                                    // isVip is passed as "type", and the data object is passed
                                    // re-serialised as a string. Finishing the activity afterwards
                                    // means Back does not return to this screen.
                                    Intent intent = new Intent(activity, AccuracySearchResultActivity.class);
                                    intent.putExtra("type",isVip);
                                    intent.putExtra("data",result.getJSONObject("data").toString());
                                    activity.startActivity(intent);
                                    activity.finish();
                                    break;
                                case 1000:
                                    LoadingDialog.showLoading(false, activity);
                                    // Shows the server's msg text to the user.
                                    ToastUtils.showText(result.getString("msg"));
                                    break;
                                default:
                                    LoadingDialog.showLoading(false, activity);
                                    break;
                            }
                        }catch (Exception e){
                            LoadingDialog.showLoading(false, activity);
                            e.printStackTrace();
                        }
                    }
                })
        );
    }
}
