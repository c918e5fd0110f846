/*
 * Fetches the discover home page through AppRepository and fills three DiscoverAdapter lists
 * (contribute, new people, gift) from one JSON response. The same response also gives a web entry
 * URL and whether the study button is shown. The adapters are created once in the constructor and
 * handed to the view by getters, so reloads update the same adapter objects. Loading starts when a
 * view attaches, and checkData reloads while any list is still empty.
 */
package com.app.pinealgland.ui.discover.discoverPage.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.DiscoverBean;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.discover.discoverPage.view.DiscoverView;
import com.app.pinealgland.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;

public class DiscoverPresenter extends BasePresenter<DiscoverView> {

    /**
     * Time in milliseconds of the latest loadData call, set before the request is sent, not when
     * it returns.
     */
    public long discover_refresh_time = 0;
    @Inject
    AppRepository dataManager;

    private DiscoverView view;

    private String webUrl;

    private DiscoverAdapter contributeAdapter;
    private DiscoverAdapter newPeopleAdapter;
    private DiscoverAdapter giftAdapter;

    /**
     * True only after a successful response whose isOpen is "1" and whose url is not empty.
     */
    public boolean isCanToWeb;

    @Inject
    public DiscoverPresenter(AppRepository dataManager){
        this.dataManager = dataManager;

        contributeAdapter = new DiscoverAdapter(DiscoverAdapter.CONTRIBUTE);
        newPeopleAdapter = new DiscoverAdapter(DiscoverAdapter.NEW_PEOPLE);
        giftAdapter = new DiscoverAdapter(DiscoverAdapter.GIFT);
    }

    @Override
    public void onAttachView(DiscoverView view) {
        // view must be set before loadData, since handleResponse calls view.isShowStudy.
        this.view = view;
        loadData();
    }

    @Override
    public void onDetachView() {

    }

    public DiscoverAdapter getContributeAdapter(){
        return contributeAdapter;
    }

    public DiscoverAdapter getNewPeopleAdapter(){
        return newPeopleAdapter;
    }

    public DiscoverAdapter getGiftAdapter(){
        return giftAdapter;
    }

    public void loadData(){
        discover_refresh_time = System.currentTimeMillis();
        addToSubscriptions(dataManager.getHomePage().subscribe(new Subscriber() {

            @Override
            public void onNext(Object o) {
                handleResponse((JSONObject) o);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            public void handleResponse(JSONObject object) {
                // Code 0 fills the lists and 1000 shows the msg text as a toast; any other code,
                // or a response without code, does nothing.
                if (object.has("code")) {
                    try {
                        switch (object.getInt("code")) {
                            case 0:
                                // Any missing key throws and lands in the catch, and lists already
                                // set stay updated: if listNew is missing, the contribute list is
                                // shown while the new-people and gift lists keep their old rows.
                                object = object.getJSONObject("data");
                                webUrl = object.getString("url");
                                isCanToWeb = ("1".equals(object.getString("isOpen")) && !TextUtils.isEmpty(webUrl));
                                // opt returns null for a missing courseBtn, so the button is
                                // hidden rather than the parse failing.
                                view.isShowStudy("1".equals(object.opt("courseBtn")));

                                JSONArray mArray = object.getJSONArray("list");
                                //发现财主
                                List<DiscoverBean> contribute = new ArrayList<>();
                                DiscoverBean discover;
                                for (int i = 0; i < mArray.length(); i++) {
                                    discover = new DiscoverBean();
                                    discover.parse(mArray.getJSONObject(i));
                                    contribute.add(discover);
                                }
                                contributeAdapter.setData(contribute);

                                mArray = object.getJSONArray("listNew");
                                //新人榜
                                List<DiscoverBean> newPeople = new ArrayList<>();
                                for (int i = 0; i < mArray.length(); i++) {
                                    discover = new DiscoverBean();
                                    discover.parse(mArray.getJSONObject(i));
                                    newPeople.add(discover);
                                }
                                newPeopleAdapter.setData(newPeople);

                                mArray = object.getJSONArray("giftList");
                                //魅力榜
                                List<DiscoverBean> gift = new ArrayList<>();
                                for (int i = 0; i < mArray.length(); i++) {
                                    discover = new DiscoverBean();
                                    discover.parse(mArray.getJSONObject(i));
                                    gift.add(discover);
                                }
                                giftAdapter.setData(gift);
                                break;
                            case 1000:
                                ToastUtils.showText(object.getString("msg"));
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    /**
     * The Intent has no target, and its url extra is null until a successful load; the caller must
     * add the component before starting it.
     */
    public Intent getWebIntent(){
        Intent intent = new Intent();
        intent.putExtra("url",webUrl);
        return intent;
    }

    public void checkData(){
        // If the server returns an empty list, for example an empty giftList, every call to
        // checkData starts a new request.
        if (contributeAdapter.getData().size()==0 || newPeopleAdapter.getData().size()==0 || giftAdapter.getData().size()==0)
            loadData();
    }


}
