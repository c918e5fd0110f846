/*
 * Fragment that shows the need list in a PullRecycler whose adapter and refresh listener both come
 * from the injected presenter. Injection and attachView happen in onAttach and detachView in
 * onDetach, so the presenter is bound for the whole time the fragment is attached. The event bus
 * is registered in onStart and unregistered in onStop, so media events reach it only while
 * started. Each media event becomes a presenter.updatePlayingState call, and the error event also
 * shows a toast.
 */
package com.app.pinealgland.ui.discover.needPlaza.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.event.MediaCompleteEvent;
import com.app.pinealgland.data.event.MediaErrorEvent;
import com.app.pinealgland.data.event.MediaPauseEvent;
import com.app.pinealgland.data.event.MediaPrepareEvent;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.base.widgets.pull.DividerItemDecorationLinearLayout;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.discover.needPlaza.presenter.FragmentNeedPlazaPresenter;
import com.app.pinealgland.utils.ToastUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class FragmentNeedPlaza extends RBaseFragment implements NeedListView {

    /**
     * Argument keys written by newInstance into the fragment's Bundle.
     */
    public final static String ARG_TITLE_TYPE = "com.app.pinealgland.ui.discover.view.ARG_TITLE_TYPE";
    public final static String ARG_TITLE = "com.app.pinealgland.ui.discover.view.ARG_TITLE";

    /**
     * Stores type and title in the arguments Bundle, so they are restored by the framework when
     * the fragment is recreated.
     */
    public static FragmentNeedPlaza newInstance(int type, String title) {
        FragmentNeedPlaza fragment = new FragmentNeedPlaza();
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE_TYPE, type);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Inject
    FragmentNeedPlazaPresenter presenter;
    @Inject
    Bus bus;

    private PullRecycler pullRecycler;
    private RecyclerView.ItemDecoration itemDecoration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_need_plaza;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // itemDecoration is null only on the first call, so the list is set up, given its divider
        // and refreshed once. Later calls do not add a second divider or start another refresh.
        if (itemDecoration == null) {
            pullRecycler = (PullRecycler) rootView.findViewById(R.id.pullRecycler);
            pullRecycler.setLayoutManager(new CustomLineaLayoutManager(getContext()));
            pullRecycler.setAdapter(presenter.getAdapter());
            // The presenter handles pull-to-refresh for the list it also supplies the adapter for.
            pullRecycler.setRefreshListener(presenter);
            itemDecoration = new DividerItemDecorationLinearLayout(getContext(), R.drawable.item_fragment_need_plaza_divide, -1);
            pullRecycler.addItemDecoration(itemDecoration);
            // Starts the refresh state right after setup, which the presenter as refresh listener
            // responds to.
            pullRecycler.setRefreshing();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        bus.register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact pair of request and result codes refreshes the list; all other results
        // are ignored.
        if (127 == requestCode && 154 == resultCode) {
            pullRecycler.setRefreshing();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        bus.unregister(this);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ((RBaseActivity) getActivity()).getActivityComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detachView();
    }

    @Override
    public PullRecycler getPullRecycler() {
        return pullRecycler;
    }

    @Override
    public void errorLayout() {
        // Shows error_data_layout in the list's empty area, with reconnect_tv given to the
        // PullRecycler as its retry view.
        pullRecycler.setEmptyDataArea(R.layout.error_data_layout, R.id.reconnect_tv);
    }


    /**
     * Preparing playback marks it as playing; complete, pause and error below all mark it as not
     * playing.
     */
    @Subscribe
    public void onMediaPrepare(MediaPrepareEvent e) {
        presenter.updatePlayingState(true);
    }

    @Subscribe
    public void onMediaComplete(MediaCompleteEvent e) {
        presenter.updatePlayingState(false);
    }

    @Subscribe
    public void onMediaPause(MediaPauseEvent e) {
        presenter.updatePlayingState(false);
    }

    @Subscribe
    public void onMedialError(MediaErrorEvent e) {
        presenter.updatePlayingState(false);
        ToastUtils.showTextWithContext(getContext(), getResources().getText(R.string.message_voice_url_error));
    }
}
