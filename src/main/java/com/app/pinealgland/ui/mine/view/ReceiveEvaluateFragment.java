/*
 * The arguments hold everything that is read back through the getm methods: the TYPE and uid, plus
 * the video id and album flag for video lists. initViews injects the presenter from the hosting
 * RBaseActivity's component, attaches this view, wires the pull list to the presenter's adapter
 * and refresh listener, and starts a refresh. onDestroy detaches the view again.
 */
package com.app.pinealgland.ui.mine.view;

import android.os.Bundle;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.base.widgets.pull.PullRecycler;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.mine.presenter.ReceiveEvaluateFragmentPresenter;

import javax.inject.Inject;

/**
 * One list of evaluations or encouragements. The TYPE says which: the evaluations a user received,
 * the encouragements, the evaluations of a video or album, or those of a work room. An empty uid
 * means the logged-in user.
 */
public class ReceiveEvaluateFragment extends RBaseFragment implements ReceiveEvaluateView {

    public enum TYPE {
        TYPE_EVALUATE, TYPE_ENCOURAGE, TYPE_VIDEO, TYPE_WORKROOM
    }

    private static final String ARG_TYPE = "type";
    private static final String ARG_UID = "uid";
    private static final String ARG_VIDEO_ID = "videoId";
    private static final String ARG_IS_ALBUM = "isAlbum";

    @Inject
    ReceiveEvaluateFragmentPresenter presenter;
    private PullRecycler pullRecycler;

    public static ReceiveEvaluateFragment newInstance(TYPE type) {
        // Passes a null uid, so getmUID returns null for this fragment.
        return newInstance(type, null);
    }

    public static ReceiveEvaluateFragment newInstance(TYPE type, String uid) {
        ReceiveEvaluateFragment fragment = new ReceiveEvaluateFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, type);
        args.putString(ARG_UID, uid);
        fragment.setArguments(args);
        return fragment;
    }

    public static ReceiveEvaluateFragment newInstance(TYPE type, String videoId, boolean isAlbum) {
        // Adds to the Bundle that newInstance(type) always creates, so getArguments is non-null
        // here and uid stays null.
        ReceiveEvaluateFragment fragment = newInstance(type);
        fragment.getArguments().putString(ARG_VIDEO_ID, videoId);
        fragment.getArguments().putBoolean(ARG_IS_ALBUM, isAlbum);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_receive_evaluate;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((RBaseActivity) getActivity()).getActivityComponent().inject(this);
        pullRecycler = (PullRecycler) rootView.findViewById(R.id.pullRecycler);
        // Attached before the list is wired and refreshing starts, so the presenter has its view
        // before the first refresh.
        presenter.attachView(this);
        pullRecycler.setLayoutManager(new CustomLineaLayoutManager(getActivity()));
        pullRecycler.setRefreshListener(presenter);
        pullRecycler.setAdapter(presenter.getAdapter());
        pullRecycler.setRefreshing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that comes before initViews has injected the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public String getmUID() {
        return getArguments().getString(ARG_UID);
    }

    @Override
    public TYPE getmType() {
        // Enum values are Serializable, so the TYPE survives in the arguments Bundle when the
        // fragment is recreated.
        return (TYPE) getArguments().getSerializable(ARG_TYPE);
    }

    @Override
    public String getmVideoID() {
        return getArguments().getString(ARG_VIDEO_ID);
    }

    @Override
    public boolean isAlbum() {
        // Defaults to false for fragments made without the video overload.
        return getArguments().getBoolean(ARG_IS_ALBUM);
    }

    @Override
    public PullRecycler getPullRecycler() {
        return pullRecycler;
    }

    /**
     * A failed load shows the list's empty area; a tap on it loads again.
     */
    @Override
    public void errorLayout() {
        pullRecycler.setEmptyDataArea(R.layout.evaluate_empty_layout, R.id.tv_click);
    }
}
