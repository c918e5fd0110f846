/*
 * Shows a work room's profile screen: header, rating, stats, introduction, and the member, comment
 * and trend lists, plus follow, edit, share and apply-to-join actions. setUpData injects the
 * presenter, gives it the storeId extra and attaches this view. It then hands the three
 * RecyclerViews the presenter's adapters and makes the presenter the PullScrollView's refresh
 * listener before starting a refresh. notifyHead fills the header from a StoreEntity and records
 * the follow state that the follow click later reads. All clicks arrive in onClick, and the apply
 * flow returns through onActivityResult, which stores a result code that the close button passes
 * back to the opener.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.StoreEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.pull.DividerItemDecorationLinearLayout;
import com.app.pinealgland.ui.base.widgets.pull.PullScrollView;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.listener.presenter.FragmentListenerPresenter;
import com.app.pinealgland.ui.mine.view.ReceiveEvaluateFragment;
import com.app.pinealgland.ui.mine.view.UserReplyActivity;
import com.app.pinealgland.ui.mine.workroom.presenter.WorkRoomSpacePresneter;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ShareHelper;
import com.app.pinealgland.utils.ToastUtils;

import javax.inject.Inject;

public class WorkRoomSpaceActivity extends RBaseActivity implements MvpView {

    /**
     * These are request codes for startActivityForResult. onActivityResult acts only on REQ_APPLY;
     * REQ_EDIT is sent when opening the editor, but its result is only passed to super.
     */
    public static final int REQ_APPLY = 1001;
    public static final int REQ_EDIT = 1002;

    @Bind(R.id.follow_btn)
    ImageView followBtn;
    @Bind(R.id.head_iv)
    ImageView headIv;
    @Bind(R.id.wr_name_tv)
    TextView wrNameTv;
    @Bind(R.id.socre_ll)
    LinearLayout socreLl;
    @Bind(R.id.wr_number_tv)
    TextView wrNumberTv;
    @Bind(R.id.listener_num_tv)
    TextView listenerNumTv;
    @Bind(R.id.sold_time_tv)
    TextView soldTimeTv;
    @Bind(R.id.rate_tv)
    TextView rateTv;
    @Bind(R.id.jianjie)
    TextView jianjie;
    @Bind(R.id.more_btn)
    TextView moreBtn;
    @Bind(R.id.member_rv)
    RecyclerView memberRv;
    @Bind(R.id.comment_rv)
    RecyclerView commentRv;
    @Bind(R.id.trend_rv)
    RecyclerView trendRv;
    @Bind(R.id.pullScrollView)
    PullScrollView pullScrollView;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.apply_join_tv)
    TextView applyJoinTv;
    @Bind(R.id.store_compile_iv)
    ImageView storeCompileIv;
    @Bind(R.id.comment_more_btn)
    LinearLayout commentMoreBtn;
    @Bind(R.id.trend_more_btn)
    LinearLayout trendMoreBtn;
    @Bind(R.id.kongbai_iv)
    ImageView kongbaiIv;
    @Bind(R.id.kongbai_iv1)
    ImageView kongbaiIv1;




    /**
     * notifyHead sets this from the store's isFocus value, and the follow click reads it to choose
     * which state to request.
     */
    private boolean following;

    /**
     * This stays 0 (RESULT_CANCELED) until an accepted application sets RESULT_OK, and only the
     * close button hands it to setResult.
     */
    private int resultCode;

    @Inject
    WorkRoomSpacePresneter presenter;


    /**
     * The mayApply flag decides in notifyHead whether the apply-join button is shown at all.
     */
    public static Intent newInent(Context context, String storeId, boolean mayApply) {
        Intent intent = new Intent(context, WorkRoomSpaceActivity.class);
        intent.putExtra("storeId", storeId);
        intent.putExtra("mayApply", mayApply);

        return intent;
    }

    /**
     * There is no mayApply extra here, so getBooleanExtra falls back to false and screens opened
     * this way never show the apply-join button.
     */
    public static Intent newInent(Context context, String storeId) {
        Intent intent = new Intent(context, WorkRoomSpaceActivity.class);
        intent.putExtra("storeId", storeId);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_wr_space_details);
    }

    @Override
    protected void setUpView() {
        // Binding must happen before setUpData, which uses pullScrollView and the RecyclerViews
        // right away.
        ButterKnife.bind(this);

    }

    @Override
    protected void setUpData() {


        // Injection fills presenter, so it has to come before every presenter call below.
        getActivityComponent().inject(this);
        // The presenter receives the store id before attachView, so the id is already set when the
        // view is attached.
        presenter.setUid(getIntent().getStringExtra("storeId"));
        presenter.attachView(this);

        pullScrollView.setRefreshListener(presenter);

        // The lists sit inside the PullScrollView; turning off their nested scrolling leaves all
        // scrolling to the outer view.
        memberRv.setNestedScrollingEnabled(false);
        memberRv.setLayoutManager(new CustomLineaLayoutManager(this));
        memberRv.setAdapter(presenter.getListenerAdapter());

        commentRv.setNestedScrollingEnabled(false);
        commentRv.setLayoutManager(new CustomLineaLayoutManager(this));
        commentRv.addItemDecoration(new DividerItemDecorationLinearLayout(this, LinearLayoutManager.VERTICAL));
        commentRv.setAdapter(presenter.getEvaluateAdapter());

        trendRv.setNestedScrollingEnabled(false);
        trendRv.setLayoutManager(new CustomLineaLayoutManager(this));
        trendRv.addItemDecoration(new DividerItemDecorationLinearLayout(this, LinearLayoutManager.VERTICAL));
        trendRv.setAdapter(presenter.getTrendAdapter());

        // The refresh starts last, once the refresh listener and all three adapters are in place.
        pullScrollView.setRefreshing();
    }


    /**
     * A null entity, or one missing storeInfo or otherInfo, leaves the screen untouched, including
     * the visibility of llContent.
     */
    public void notifyHead(StoreEntity storeEntity) {
        if(null != storeEntity){

            StoreEntity.StoreInfo storeInfo = storeEntity.getStoreInfo();
            StoreEntity.OtherInfo otherInfo = storeEntity.getOtherInfo();

            if (null == storeInfo || null == otherInfo) {
                return;
            }

            llContent.setVisibility(View.VISIBLE);

            PicUtils.loadCirclePic(storeInfo.getPic(), headIv);
            wrNameTv.setText(storeInfo.getName());


            // Both counts arrive as strings. A non-numeric or null value throws
            // NumberFormatException, which is caught, so the rating row is skipped but the rest of
            // the header is still filled.
            try {
                int score = Integer.parseInt(storeInfo.getScoreCount());

                int scoreType = Integer.parseInt(storeInfo.getScoreType());

                // If the score is zero or negative, or the type is out of range, it falls back to
                // the first icon set with 5. For example, score "3" with type "1" passes
                // SCORE_RES_ID[1] and 3, while score "0" passes SCORE_RES_ID[0] and 5.
                if(score > 0 && (scoreType >= 0 && scoreType < FragmentListenerPresenter.SCORE_RES_ID.length) ){
                    FragmentListenerPresenter.buildRating(this, socreLl, FragmentListenerPresenter.SCORE_RES_ID[scoreType], score);
                }else {
                    FragmentListenerPresenter.buildRating(this, socreLl, FragmentListenerPresenter.SCORE_RES_ID[0], 5);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // When the signed-in uid matches the store's uid, the edit icon replaces the follow
            // button. An empty uid always takes the visitor branch.
            if (!TextUtils.isEmpty(UserSession.getInstance().getUid()) && UserSession.getInstance().getUid().equals(storeInfo.getUid())) {
                storeCompileIv.setVisibility(View.VISIBLE);
                followBtn.setVisibility(View.GONE);

            } else {
                // INVISIBLE rather than GONE keeps the edit icon's space in the layout for
                // visitors.
                storeCompileIv.setVisibility(View.INVISIBLE);
                followBtn.setVisibility(View.VISIBLE);
            }



            wrNumberTv.setText("工作室ID："+storeInfo.getId());
            listenerNumTv.setText(storeInfo.getListenerCount());
            soldTimeTv.setText(storeInfo.getTotalTime());
            rateTv.setText(storeInfo.getRate());
            jianjie.setText(storeInfo.getIntroduce());


            //申请入驻和加入入驻
            if(getIntent().getBooleanExtra("mayApply", false)) {
                if ("0".equals(otherInfo.getIsJoin())) {
                    applyJoinTv.setVisibility(View.VISIBLE);
                    applyJoinTv.setText("申请加入");
                    applyJoinTv.setEnabled(true);
                } else if ("1".equals(otherInfo.getIsJoin())) {
                    applyJoinTv.setEnabled(false);
                    applyJoinTv.setVisibility(View.VISIBLE);
                    applyJoinTv.setText("已申请,预计24小时内完成审核");
                }else if ("2".equals(otherInfo.getIsJoin())) {
                    applyJoinTv.setVisibility(View.VISIBLE);
                    applyJoinTv.setText("申请加入");
                    applyJoinTv.setTag("isJoin");//表示已入驻
                }
            }else {
                applyJoinTv.setVisibility(View.GONE);
            }

            // Any isFocus other than "1", including null, counts as not following.
            if("1".equals(otherInfo.getIsFocus())){
                followBtn.setImageResource(R.drawable.btn_following_wr);
                following = true;
            }else{
                followBtn.setImageResource(R.drawable.btn_follow_wr);
                following = false;
            }




            // The comment and trend sections follow the same rule. An empty or null list shows the
            // blank image, one or two items hide both the blank image and the more button, and
            // three or more show the more button. For example, a list of 2 hides both.
            if (null != storeEntity.getCommentList() && storeEntity.getCommentList().size() > 0) {

                if (storeEntity.getCommentList().size() < 3) {
                    commentMoreBtn.setVisibility(View.GONE);
                    kongbaiIv1.setVisibility(View.GONE);
                }else{
                    commentMoreBtn.setVisibility(View.VISIBLE);
                    kongbaiIv1.setVisibility(View.GONE);
                }
            } else {
                commentMoreBtn.setVisibility(View.GONE);
                kongbaiIv1.setVisibility(View.VISIBLE);
            }

            if (null != storeEntity.getTrendList() && storeEntity.getTrendList().size() > 0) {

                if (storeEntity.getTrendList().size() < 3) {
                    trendMoreBtn.setVisibility(View.GONE);
                    kongbaiIv.setVisibility(View.GONE);
                } else {
                    kongbaiIv.setVisibility(View.GONE);
                    trendMoreBtn.setVisibility(View.VISIBLE);
                }
            } else {
                kongbaiIv.setVisibility(View.VISIBLE);
                trendMoreBtn.setVisibility(View.GONE);
            }


        }

    }

    public PullScrollView getPullScrollView() {
        return pullScrollView;
    }

    @OnClick({R.id.close_btn_iv, R.id.share_iv, R.id.follow_btn, R.id.store_compile_iv, R.id.more_btn, R.id.comment_more_btn, R.id.trend_more_btn, R.id.apply_join_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_btn_iv:
                // This returns RESULT_OK to the opener only if an application was sent from this
                // screen; otherwise it returns 0.
                setResult(resultCode);
                finish();
                break;
            case R.id.share_iv: {
                // Sharing needs loaded store data, so the tap does nothing until the presenter
                // holds a store with storeInfo.
                if(null != presenter && null != presenter.getStore()){
                    StoreEntity.StoreInfo storeInfo = presenter.getStore().getStoreInfo();
                    if(null != storeInfo){
                        String shareTitle = storeInfo.getName();
                        String shareContent = storeInfo.getIntroduce();
                        String shareImg = storeInfo.getPic();
                        // The share link carries the store id as its id query parameter.
                        String shareUrl = "https://www.app.example/html/studio/index.html?id=" + storeInfo.getId();

                        ShareHelper.getInstance().share(this, shareTitle, shareImg, shareContent, shareUrl);
                    }

                }

                break;
            }
            case R.id.follow_btn:
                // This asks the presenter for the opposite of the current follow state. following
                // itself changes only when notifyHead runs again.
                if (following) {
                    presenter.setFocus(false);
                } else {
                    presenter.setFocus(true);
                }
                break;

            case R.id.store_compile_iv:
                if (null != presenter && null != presenter.getStore()) {
                    StoreEntity.StoreInfo storeInfo = presenter.getStore().getStoreInfo();

                    if (null != storeInfo) {

                        // Opens the editor prefilled with the current name, introduction, picture,
                        // label and id, under request code REQ_EDIT.
                        startActivityForResult(ApplyWorkRoomActivity.newIntent(this, true,
                                storeInfo.getName(),
                                storeInfo.getIntroduce(), storeInfo.getPic(), storeInfo.getLabel(), storeInfo.getId()), REQ_EDIT);

                    }
                }

                break;

            case R.id.more_btn:
                // Expanding the introduction is one-way: the ellipsis and single-line limit are
                // removed and the button stays hidden.
                jianjie.setEllipsize(null);
                jianjie.setSingleLine(false);
                moreBtn.setVisibility(View.GONE);
                break;

            case R.id.comment_more_btn:
                // Both more links use the storeId extra, not the loaded store's id.
                startActivity(UserReplyActivity.getstartIntent(this, ReceiveEvaluateFragment.TYPE.TYPE_WORKROOM, getIntent().getStringExtra("storeId")));
                break;

            case R.id.trend_more_btn:
                startActivity(WorkArticleActivity.newIntent(this, getIntent().getStringExtra("storeId")));
                break;

            case R.id.apply_join_tv: {
                // Only notifyHead sets this tag, and only for isJoin "2". When it is present, a
                // toast replaces the application screen.
                if(null != applyJoinTv.getTag() && "isJoin".equals(applyJoinTv.getTag().toString())){
                    ToastUtils.showText("您已申请加入其他工作室，无法继续申请");
                }else {
                    startActivityForResult(WriteApplyReasonActivity.createIntent(this, getIntent().getStringExtra("storeId")), REQ_APPLY);
                }
                break;
            }
        }
    }

    public ImageView getFollowBtn() {
        return followBtn;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful application is handled. The button switches to the disabled pending
        // notice without reloading, and RESULT_OK is kept for the close button.
        if(resultCode == RESULT_OK && REQ_APPLY == requestCode){
            applyJoinTv.setEnabled(false);
            applyJoinTv.setText("已申请,预计24小时内完成审核");
            this.resultCode = RESULT_OK;
        }
    }
}
