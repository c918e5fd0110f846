/*
 * Shows, in a pull-to-refresh grid, the help requests posted by the user whose id arrives in the
 * "uid" argument, with a button to post a new one and, on that user's own list, long-press
 * deletion. onViewCreated sets up the empty view and the grid, and onStart calls refreshList,
 * which has PostAdapter load pages through PostDataSource from MY_NEED_FIND_V2. The data source
 * switches between the grid and the empty view based on the server's count, and refreshCallback
 * ends the loading display whether a load succeeds or fails. The uid field feeds both the request
 * parameters and the ownership check in bindData, so it must be set before the first load.
 */
package com.app.pinealgland.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.data.entity.MessageNeedPlazaItem;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.ui.discover.needPlaza.view.AddNeedActivity;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaActivity;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaDetailActivity;
import com.app.pinealgland.utils.ImageLoader2;
import com.app.pinealgland.utils.ScreenUtils2;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NeedPlazaPostFragment extends BaseFragment {


    /**
     * Shown in place of the grid when the server reports no items and the adapter holds no rows
     * yet.
     */
    private View emptyView;
    private PullToRefreshGridView refreshGridView;
    private ProgressBar loadingBar;
    /**
     * Created in initRefreshGrid; the refresh listener, refreshList and the data source all use
     * it, so they depend on initRefreshGrid having run first.
     */
    private PostAdapter adapter;

    /**
     * Both paths stop the pull-to-refresh indicator and hide the loading bar, so the list does not
     * stay stuck in a loading state after an error.
     */
    private BaseListAdapter4.QueryCallback refreshCallback = new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int iErrCode) {
            refreshGridView.onRefreshComplete();
            loadingBar.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(String strErrMsg) {
            refreshGridView.onRefreshComplete();
            loadingBar.setVisibility(View.GONE);
        }
    };
    /**
     * Id of the user whose posts are listed; sent as deviceUid in each page request and compared
     * with the session uid to decide whether long-press deletion is offered.
     */
    private String uid;


    /**
     * Converts dp to pixels using the display density and rounds to the nearest pixel: at density
     * 3.0, 6 dp gives 6 * 3 + 0.5 = 18.5, which truncates to 18.
     */
    public static int dipToPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f); // 增加0.5是为了弥补int转换丢失的精度
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initEmptyView(view);
        initRefreshGrid(view);
        // The fragment must be created with arguments holding "uid"; bindData calls uid.equals on
        // every row, so the value has to be present before onStart triggers the first load.
        uid = getArguments().getString("uid");

    }

    private void initEmptyView(View view) {
        emptyView = view.findViewById(R.id.ll_empty);
        view.findViewById(R.id.tv_go_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is matched in onActivityResult, where an OK result closes the
                // host activity and opens NeedPlazaActivity.
                startActivityForResult(new Intent(getActivity(), AddNeedActivity.class), 100);
            }
        });
    }

    private void initRefreshGrid(View view) {
        refreshGridView = (PullToRefreshGridView) view.findViewById(R.id.ptrGridView);
        loadingBar = (ProgressBar) view.findViewById(R.id.loadingBar);
        refreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Acts only while the widget is in the REFRESHING state; pull-down calls
                // refleshAsync and pull-up calls queryDataAsync, and both finish through
                // refreshCallback.
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    adapter.refleshAsync(refreshCallback);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING))
                    adapter.queryDataAsync(refreshCallback);
            }
        });
        // PostAdapter passes the context and 20 unchanged to the BaseListAdapter4 constructor.
        adapter = new PostAdapter(getActivity(), 20) ;
        refreshGridView.setAdapter(adapter);
    }



    /**
     * 重新加载列表数据
     */
    public void refreshList() {
        // Puts the widget into its refreshing state before the reload starts; refreshCallback
        // takes it out again when the load ends either way.
        refreshGridView.setRefreshing();
        adapter.refleshAsync(refreshCallback);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads every time the fragment starts, so coming back from the add or detail screens
        // shows the current list.
        refreshList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with RESULT_OK replaces the host activity with a new NeedPlazaActivity
        // instead of refreshing this list in place.
        switch (requestCode) {
            case 100:
                if (resultCode== Activity.RESULT_OK){
                    getActivity().finish();
                    startActivity(new Intent(getActivity(), NeedPlazaActivity.class));
                }
                break;
        }
        // Result code 99 reloads the list whatever request code it came back with.
        if(resultCode==99){
            refreshList();
        }
    }

    /**
     * Looks up the row's views once in the constructor so bindData can set them directly on each
     * bind.
     */
    class PostViewHolder extends BaseViewHolder {

        ImageView blackBg;
        TextView commentNum;
        TextView likeNum;

        TextView contentText;

        ImageView icon;

        LinearLayout postArea;


        public PostViewHolder(View itemView, Context viewType, int position) {
            super(itemView);
            blackBg= (ImageView) itemView.findViewById(R.id.blackBg);
            likeNum= (TextView) itemView.findViewById(R.id.like_num);
            commentNum= (TextView) itemView.findViewById(R.id.comment_num);
            contentText= (TextView) itemView.findViewById(R.id.content);
            icon= (ImageView) itemView.findViewById(R.id.icon);
            postArea= (LinearLayout) itemView.findViewById(R.id.post_area);
        }


        private void deleteReleased(final MessageNeedPlazaItem.ListBean listBean) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("topic_id", listBean.getId());
            new HttpClient().postAsync(getActivity(), HttpUrl.DEL_RELEASED, params, new HttpCallback() {

                @Override
                protected void onSuccess(JSONObject msg) {
                    AppLog.verbose(msg.toString());
                }

                @Override
                protected void onFailure(Throwable error, String info, String message) {

                }
            });
        }
    }

    /**
     * Supplies pages to PostAdapter; loadPageAsync posts the page request and hands the parsed
     * rows or an error message to the adapter's LoadCallback.
     */
    class PostDataSource implements PageLoader<MessageNeedPlazaItem.ListBean>{

        @Override
        public List<MessageNeedPlazaItem.ListBean> loadPage(int pageIndex, int pageSize){
            return null;
        }
        @Override
        public void loadPageAsync(int pageIndex, int pageSize,
                                  final LoadCallback<List<MessageNeedPlazaItem.ListBean>> callback) {

            Map<String, String> params = new HashMap<>();
            params.put("page", pageIndex + "");
            params.put("pageSize", pageSize + "");
            // The isSolve filter is always sent as "2", alongside the page index and size as
            // decimal strings and the listed user's uid.
            params.put("isSolve", "2");
            params.put("deviceUid",uid);

            HttpClient httpClient = new HttpClient();

            httpClient.postAsync(getActivity(), HttpUrl.MY_NEED_FIND_V2, params, new HttpCallback() {

                @Override
                protected void onSuccess(JSONObject msg) {
                    List<MessageNeedPlazaItem.ListBean> list = new ArrayList<MessageNeedPlazaItem.ListBean>();
                    try {
                        JSONObject jsonObject = msg.getJSONObject("data");
                        MessageNeedPlazaItem.ListBean needPlazaItem;
                        int count = jsonObject.getInt("count");
                        // A positive count shows the grid and turns each element of "list" into a
                        // ListBean with Gson. With a count of zero or less, the empty view appears
                        // only if the adapter has no rows, so an empty later page does not hide
                        // rows already loaded.
                        if (count > 0) {
                            refreshGridView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                needPlazaItem = new Gson().fromJson(
                                        jsonArray.getJSONObject(i).toString(),
                                        MessageNeedPlazaItem.ListBean.class);
                                list.add(needPlazaItem);
                            }
                        } else if (adapter.getCount() <= 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            refreshGridView.setVisibility(View.GONE);
                        }
                        // Reached with an empty list whenever count is zero or less, so the
                        // adapter still receives a success for an empty page.
                        callback.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A missing "data", "count" or "list" key, or a malformed element, throws
                        // JSONException; routing it to onFailure below means the adapter's
                        // callback still gets a failure and the loading display is cleared.
                        onFailure(null,"","没有更多的数据可更新！");
                    }
                }

                @Override
                protected void onFailure(Throwable error, String info, String message) {
                    // Without a network connection a fixed offline message is passed on instead of
                    // the server's message.
                    if (!NetworkUtil.isNetworkAvailable()) {
                        callback.onFailure("貌似没网络哦~");
                    } else {
                        callback.onFailure(message);
                    }
                }
            });
        }
    }


    /**
     * Gives BaseListAdapter4 the row layout, the view holder, the per-row binding and
     * PostDataSource as its page source.
     */
    class PostAdapter extends BaseListAdapter4<MessageNeedPlazaItem.ListBean, PostViewHolder> {

        public PostAdapter(Context context, int integer) {
            super(context, integer);
        }

        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_my_post_need;
        }

        @Override
        protected PostViewHolder createViewHolder(View view, int viewType) {
            return new PostViewHolder(view,getContext(),viewType);
        }

        @Override
        protected void bindData(PostViewHolder holder, final MessageNeedPlazaItem.ListBean listBean, int position) {
            holder.contentText.setText(listBean.getContent());
            int imagePadding = dipToPx(getActivity(), 6);
            // Thumbnail edge is half the screen width minus three 6 dp paddings; on a 1080 px
            // screen at density 3.0 that is 540 - 3 * 18 = 486, so the image URL gets the suffix
            // "!486_486".
            int imageWidth = ScreenUtils2.getScreenWidth(getActivity()) / 2 - imagePadding * 3;
            ImageLoader2.loadImage(listBean.getPic()+"!"+imageWidth+"_"+imageWidth,holder.icon);
            // Sets the overlay's background alpha to 80 out of 255.
            holder.blackBg.getBackground().setAlpha(80);
            // Only the exact string "0" counts as unsolved; every other value, null included, is
            // shown as solved.
            if("0".equals(listBean.getIsSolve())){
                holder.commentNum.setText("未解决");
                holder.commentNum.setTextColor(getResources().getColor(R.color.my_need_nosolve));
            }else{
                holder.commentNum.setText("已解决");
                holder.commentNum.setTextColor(getResources().getColor(R.color.my_need_issolve));
            }
            holder.likeNum.setText(listBean.getRespondNum());

            // Tapping a row opens the detail screen for that row's id.
            holder.postArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(NeedPlazaDetailActivity.getStartIntent(listBean.getId(),getContext()));
                }
            });
            // Long-press deletion is attached only when the listed uid equals the logged-in user's
            // uid, so visitors viewing someone else's list get no delete dialog.
            if(uid.equals(UserSession.getInstance().getUid())){
                holder.postArea.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("确定删除这条求助？")
                                .setPositiveButton("确定" , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Deletion runs only after the user confirms; the negative
                                        // button just closes the dialog.
                                        deletePost(listBean);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                     dialog.dismiss();
                                    }
                                }).create().show();
                        // Returning true consumes the long press after the dialog is shown.
                        return true;
                    }
                });
            }

        }

        @Override
        protected PageLoader<MessageNeedPlazaItem.ListBean> createDataSource() {
            return new PostDataSource();
        }

        /**
         * Sends the row's id as demandIds to MY_NEED_DELETE. On success the same ListBean object
         * is removed from the adapter and a toast is shown; on failure only a toast appears and
         * the list is left unchanged.
         */
        public void deletePost(final MessageNeedPlazaItem.ListBean listBean){
            Map<String, String> params = new HashMap<>();
            params.put("demandIds", listBean.getId());
            AppLog.error(params.toString());
            new HttpClient().postAsync(getActivity(), HttpUrl.MY_NEED_DELETE, params, new HttpCallback() {

                @Override
                protected void onSuccess(JSONObject msg) {
                    showToast("删除成功",false);
                    adapter.remove(listBean);
                }

                @Override
                protected void onFailure(Throwable error, String info, String message) {
                    showToast("删除失败",false);
                }
            });
        }
    }

}
