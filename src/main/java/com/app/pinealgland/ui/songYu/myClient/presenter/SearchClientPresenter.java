/*
 * Filters a client list received through the activity's intent. loadFromIntent copies the
 * parcelable "data" extra into allClients and shows it, and filterClients rebuilds the shown list
 * from allClients on each query.
 */
package com.app.pinealgland.ui.songYu.myClient.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.app.pinealgland.data.entity.ClientsBean;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.songYu.myClient.adapter.SearchClientAdapter;
import com.app.pinealgland.ui.songYu.myClient.view.SearchClientActivity;
import com.app.pinealgland.ui.songYu.myClient.view.SearchClientView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchClientPresenter extends BasePresenter{

	SearchClientAdapter         adapter;
	SearchClientActivity        activity;
	/**
	 * Full unfiltered list that every filter starts from; onDetachView sets it to null.
	 */
	private ArrayList<ClientsBean> allClients = new ArrayList<>();

	@Override public void onAttachView(MvpView view) {
		loadFromIntent((SearchClientView) view);
	}

	@Inject
	public SearchClientPresenter(SearchClientAdapter adapter, Activity activity) {
		this.adapter = adapter;
		this.activity = (SearchClientActivity) activity;
	}

	public void loadFromIntent(SearchClientView view) {
		ArrayList<ClientsBean> mClients = activity.getIntent().getParcelableArrayListExtra("data");
		// Without the extra, allClients stays empty and every later filter shows nothing.
		if (mClients != null) {
			allClients.clear();
			allClients.addAll(mClients);
			adapter.setData(mClients);
		}
	}

	public void filterClients(String s) {
		String q = s.trim();

		List<ClientsBean> cs = new ArrayList<>();
		if (TextUtils.isEmpty(q)) {
			cs.addAll(allClients);
		} else {
			for (ClientsBean c : allClients) {
				// Case-sensitive substring match on uid or username. The query " 31 " trims to
				// "31" and matches uid "1312".
				if (c.getUid().contains(q) || c.getUsername().contains(q)) {
					cs.add(c);
				}
			}
		}
		// The adapter gets a new list on each call; an empty query restores all clients.
		adapter.setData(cs);
	}

	@Override public void onDetachView() {
		allClients.clear();
		allClients = null;
	}

	public SearchClientAdapter getAdapter() {
		return adapter;
	}
}
