/*
 * Loads the user's client list from AppRepository and deletes single clients, reporting the
 * results to MyClientsListActivity and MyClientsListAdapter. Attaching a view starts loadClients.
 * Both requests show the loading dialog first and hide it when a response or an error arrives. The
 * clients list holds the parsed clients; deleteClient removes an entry from it by position and
 * then asks the adapter to redraw, and onDetachView sets the list to null.
 */
package com.app.pinealgland.ui.songYu.myClient.presenter;

import android.app.Activity;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.ClientsBean;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.myClient.adapter.MyClientsListAdapter;
import com.app.pinealgland.ui.songYu.myClient.view.MyClientsListActivity;
import com.app.pinealgland.ui.songYu.myClient.view.MyClientsListView;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 我的客户列表资料
 */
public class MyClientPresenter extends BasePresenter {

    /**
     * Parsed clients in response order; the positions passed to deleteClient index into this list.
     */
    private       List<ClientsBean> clients = new ArrayList<>();
    AppRepository                   dataManager;
    MyClientsListAdapter            adapter;
    MyClientsListActivity           activity;

    /**
     * The view is passed on, but loadClients reports only through activity.
     */
    @Override public void onAttachView(MvpView view) {
        loadClients((MyClientsListView) view);
    }

    @Inject
    public MyClientPresenter(Activity activity, AppRepository dataManager, MyClientsListAdapter adapter) {
        this.dataManager = dataManager;
        this.adapter = adapter;
        // The injected Activity must be a MyClientsListActivity, or this cast throws
        // ClassCastException.
        this.activity = (MyClientsListActivity) activity;
    }

    public MyClientsListAdapter getAdapter() {
        return adapter;
    }

    public void loadClients(final MyClientsListView view) {
        LoadingDialog.showLoading(true, activity);
        // The Subscriber is raw, so each emission arrives as Object and is cast to JSONObject; any
        // other type throws ClassCastException in onNext.
        addToSubscriptions(dataManager.getClients().subscribe(new Subscriber() {
            @Override public void onNext(Object o) {
                handleResponse((JSONObject) o);
            }

            @Override public void onCompleted() {
            }

            // On error only the dialog is hidden; the list and the screen stay as they were.
            @Override public void onError(Throwable e) {
                LoadingDialog.showLoading(false, activity);
            }

            public void handleResponse(JSONObject json) {
                if (json != null) {
                    try {
                        // The list is cleared before parsing, so an exception part way through
                        // leaves it holding the clients read so far, and the adapter is not given
                        // them.
                        clients.clear();
                        JSONArray jsonArray = json.getJSONArray("data");
                        int size = jsonArray.length();
                        // An empty data array is reported through showEmpty and the adapter
                        // keeps its old data.
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                ClientsBean client = new ClientsBean();
                                client.parse(jsonArray.getJSONObject(i));
                                clients.add(client);
                            }

                            // With at least one client, showList is called before the
                            // adapter receives the list.
                            activity.showList();
                            adapter.setData(clients);
                        } else {
                            activity.showEmpty();
                        }
                    } catch (Exception e) {
                        activity.showEmpty();
                        e.printStackTrace();
                    }
                } else {
                    activity.showEmpty();
                }

                LoadingDialog.showLoading(false, activity);
            }
        }));
    }

    @Override public void onDetachView() {
        clients.clear();
        clients = null;
    }

    /**
     * uid and position must name the same entry; position is an index into clients.
     */
    public void deleteClient(final String uid, final int position) {
        LoadingDialog.showLoading(true, activity);
        addToSubscriptions(dataManager.deleteClient(uid).subscribe(new Subscriber() {
            @Override public void onNext(Object o) {
                handleDelete((JSONObject) o);
            }

            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
                ToastUtils.showText("删除失败！");
                LoadingDialog.showLoading(false, activity);
            }

            public void handleDelete(JSONObject json) {
                // The response body is not read. Success means the entry at position still has
                // uid: deleteClient("u7", 3) succeeds only if clients.get(3).getUid() equals "u7".
                if (clients.get(position).getUid().equals(uid)) {
                    ToastUtils.showText("删除成功！");
                    clients.remove(position);
                    adapter.notifyDataSetChanged();
                    // When the last client is removed, showEmpty is called as for an empty
                    // load.
                    if (clients.size() <= 0)
                        activity.showEmpty();
                } else {
                    ToastUtils.showText("删除失败！");
                }
                LoadingDialog.showLoading(false, activity);
            }
        }));
    }
}
