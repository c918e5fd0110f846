/*
 * Searches users by keyword on a remote service and lists the matches, then acts on a tapped row
 * according to the integer "type" extra. onCreate reads the extras once, then wires the views, the
 * text input and the row click; the second button's label doubles as its state, reading "搜索" while
 * the input has text and "取消" otherwise. In share mode (type 2) a tapped user is confirmed in a
 * dialog, then up to two instant messages go out before the screen returns RESULT_OK. When
 * "isWhiteList" is true the request carries an extra type field and each row offers an
 * add-to-whitelist control or an already-added label.
 */
package com.app.pinealgland.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter2;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.entity.SearchResultUser;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.model.User;
import com.app.pinealgland.ui.base.widgets.DialogFactory;
import com.app.pinealgland.ui.base.widgets.SimpleCallback;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.im.ImHelper;
import com.umeng.analytics.MobclickAgent;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {
    /**
     * Builds a launch intent for share mode; the tag argument is stored under PARAM_TOPIC, and
     * "isWhiteList" is never set here, so whitelist mode stays off for intents built this way.
     */
    public static Intent createIntent(Context context, String title, String tag, String content, String icon, String url, int type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("PARAM_TITLE", title);
        intent.putExtra("PARAM_CONTENT", content);
        intent.putExtra("PARAM_ICON", icon);
        intent.putExtra("PARAM_URL", url);
        intent.putExtra("PARAM_TOPIC", tag);
        intent.putExtra("type", type);
        return intent;
    }

    private ListView resultList;
    private Button cancelButton;
    private EditText searchInput;
    private ProgressBar loadingBar;
    private TextView noResultView;
    private SearchResultAdapter adapter;
    /**
     * Read from the "type" extra, -1 when absent; 2 means share and 1 means card selection, while
     * every other value, -1 included, falls through to the chat or zone branch.
     */
    private int searchType;
    /**
     * These five share fields are filled only when searchType is 2; otherwise they stay null, and
     * sendShareMessage then returns at its empty-title check.
     */
    private String shareTitle;
    private String shareContent;
    private String shareIcon;
    private String shareUrl;
    private String shareTopic;
    /**
     * Controls both the extra request parameter in search and the whitelist controls in each bound
     * row.
     */
    private boolean whiteListOnly;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchType=getIntent().getIntExtra("type",-1);
        if(searchType==2){
            shareTitle=getIntent().getStringExtra("PARAM_TITLE");
            shareContent=getIntent().getStringExtra("PARAM_CONTENT");
            shareIcon=getIntent().getStringExtra("PARAM_ICON");
            shareUrl=getIntent().getStringExtra("PARAM_URL");
            shareTopic=getIntent().getStringExtra("PARAM_TOPIC");
        }
        whiteListOnly=getIntent().getBooleanExtra("isWhiteList",false);
        // initViews must run first, because the two calls after it use searchInput, cancelButton,
        // adapter and resultList, which it assigns.
        initViews();
        initSearchInput();
        initItemClick();
    }


    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.tv_title)).setText("搜索");
        resultList=(ListView) findViewById(R.id.searchResultLV);
        searchInput=(EditText) findViewById(R.id.searchArea);
        noResultView =(TextView) findViewById(R.id.no_result_textView);
        cancelButton =(Button) findViewById(R.id.cancelBtn);
        loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
        adapter= new SearchResultAdapter(this);
        resultList.setAdapter(adapter);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is set by the TextWatcher in initSearchInput, so a non-empty input
                // means search and an empty one means close the screen. The button is disabled
                // until a callback in search re-enables it, so repeated taps cannot start another
                // request meanwhile.
                if(cancelButton.getText().equals("搜索")){
                    cancelButton.setEnabled(false);
                    adapter.clear();
                    search(searchInput.getText().toString());
                    hideKeyBoard();
                }else{
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    private void initSearchInput(){
        // Shows a search key on the soft keyboard, whose action id is then caught by the editor
        // action listener below.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "a" turns the label to "搜索", and deleting it again turns it
                // back to "取消", so the button closes the screen.
                if(s.length()>0){
                    cancelButton.setText("搜索");
                }else{
                    cancelButton.setText("取消");
                }
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null when the action comes from the soft keyboard, hence the null
                // check before reading the Enter key code; returning true consumes the action.
                // Unlike the button path, this one leaves cancelButton enabled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    adapter.clear();
                    search(searchInput.getText().toString());
                    hideKeyBoard();
                    return true;
                }
                return false;
            }
        });
    }

    private void initItemClick(){
        // Installs the row click handler. Its behaviour depends
        // on searchType: 2 shares, 1 returns a card, anything else opens chat or zone.
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                // The row object is taken from the list's own adapter, which holds the
                // SearchResultUser instances added in search.
                final SearchResultUser user = (SearchResultUser) parent.getAdapter().getItem(position);
                if (searchType == 2) {
                    // The text the user confirms in the dialog is passed to sendResultAndFinish as
                    // a plain follow-up message to the tapped user; cancelling only shows a toast
                    // and keeps the screen open.
                    DialogFactory.showShare(SearchActivity.this, shareContent, User.getUserPic(user.getUid(), "normal.png"), user.getUsername(), new SimpleCallback() {
                        @Override
                        public void onConfirm(String content) {
                            sendResultAndFinish(content, user.getUid());
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.showText("取消");
                        }
                    });
                } else if (searchType == 1) {
                    // A row whose uid is "10000" is refused with a toast, and the screen stays
                    // open.
                    if (user.getUid().equals("10000")) {
                        showToast("不能发送系统通名片", false);
                    } else {
                        // Hands the chosen uid and username to any receiver registered for this
                        // action, then closes the screen instead of returning a result.
                        Intent intent = new Intent("com.cardselect.action");
                        intent.putExtra("uid", user.getUid());
                        intent.putExtra("username", user.getUsername());
                        sendBroadcast(intent);
                        finish();
                    }
                } else {
                    // Tapping your own entry opens your zone, because a chat with yourself is not
                    // offered.
                    if (user.getUid().equals(UserSession.getInstance().getUid())) {
                        ActivityIntentHelper.toZoneActivity(SearchActivity.this, user.getUid());
                    } else {
                        ActivityIntentHelper.toChatActivity(SearchActivity.this,user.getUid(),user.getUsername());
                    }
                }
            }
        });
    }

    private void search(String keyword){
        // Shown here and hidden in both callbacks, so every response, success or failure, clears
        // it.
        loadingBar.setVisibility(View.VISIBLE);
        final Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", keyword);
        if(whiteListOnly){
            // Only whitelist mode sends "type" = "1"; plain searches post the keyword alone.
            params.put("type", "1");//白名单符号
        }
        httpClient.postAsyncWithFullURL(this, HttpUrl.SEARCH_SERVICE, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                // The button is re-enabled and the bar hidden before parsing, so a malformed body
                // still leaves the screen usable.
                cancelButton.setEnabled(true);
                loadingBar.setVisibility(View.GONE);
                try {
                    // Only code 0 is parsed as a result list; any other code shows the server's
                    // "msg" as a toast and leaves the list as it was.
                    if (response.getInt("code") == 0) {
                        List<SearchResultUser> data = new ArrayList<>();
                        JSONArray array = response.getJSONObject("data").getJSONArray("list");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject json = array.getJSONObject(i);
                            SearchResultUser searchResultData = new SearchResultUser();
                            searchResultData.parseFromJson(json);
                            data.add(searchResultData);
                        }
                        // An empty list, as in {"code":0,"data":{"list":[]}}, shows the no-result
                        // text and hides the list; any match swaps them back.
                        if(data.size()==0) {
                            noResultView.setVisibility(View.VISIBLE);
                            resultList.setVisibility(View.GONE);
                        }else{
                            resultList.setVisibility(View.VISIBLE);
                            noResultView.setVisibility(View.GONE);
                        }
                        adapter.addItem(data);
                    } else {
                        ToastUtils.showText(response.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Routes a parse error into onFailure with a non-empty message, so the
                    // network-error toast there is skipped and only the button and bar are reset.
                    onFailure(null, "", "搜索无结果！");
                }
            }

            @Override
            protected void onFailure(Throwable throwable, String responseStr, String errorMsg) {
                // The network-error toast appears only when no message was supplied.
                if (TextUtils.isEmpty(errorMsg)) {
                    showToast("网络错误", false);
                }
                cancelButton.setEnabled(true);
                loadingBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Posts the target uid as "toUid"; the caller's callback handles both outcomes, so the row
     * that started the request can update its own views.
     */
    private void addToWhiteList(String uid,HttpCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("toUid", uid);
        // This request goes through postAsync with HttpUrl.ADD_WHITE, while search uses
        // postAsyncWithFullURL with HttpUrl.SEARCH_SERVICE.
        httpClient.postAsync(HttpUrl.ADD_WHITE, map, callback);
    }

    /**
     * Sends the share card first and the typed text second, then reports RESULT_OK and closes
     * whether or not either message was actually sent.
     */
    public void sendResultAndFinish(String content,String toUid){
        sendShareMessage(toUid);
        sendTextMessage(content, toUid);
        setResult(RESULT_OK);
        finish();
    }

    private void sendShareMessage(String toUid){
        // Without a title, for example when the screen was opened without PARAM_TITLE, no share
        // card is sent, and only the text message may follow.
        if(TextUtils.isEmpty(shareTitle)){
            return;
        }
        try {
            // In org.json a null value removes the key, so any share extra that was absent is
            // simply left out of this object.
            JSONObject json=new JSONObject();
            json.put("PARAM_TOPIC",shareTopic);
            json.put("PARAM_CONTENT",shareContent);
            json.put("PARAM_ICON",shareIcon);
            json.put("PARAM_URL",shareUrl);

            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setTo(toUid);
            EMTextMessageBody textMessage= new EMTextMessageBody(shareTitle);
            // The title becomes the visible text body, while the four share fields ride along as
            // the "shareContent" attribute.
            message.setAttribute("shareContent", json);
            message.addBody(textMessage);
            // No callback is passed, so send success or failure is not observed here.
            ImHelper.getInstance().sendMessage(message, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendTextMessage(String content, String toChatUsername) {
        // An empty or null confirmation text sends nothing.
        if (TextUtils.isEmpty(content))
            return;
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.setTo(toChatUsername);
        message.addBody(new EMTextMessageBody(content));
        ImHelper.getInstance().sendMessage(message, null);
    }



    /**
     * An inner class, so row binding can read whiteListOnly and call the activity's
     * addToWhiteList.
     */
    class SearchResultAdapter extends BaseListAdapter2{

        public SearchResultAdapter(Context context) {
            super(context);
        }
        @Override
        protected int getLayoutId(int viewType) {
            // Every row, whatever its view type, uses the single layout item_my_fans_concern.
            return R.layout.item_my_fans_concern;
        }

        @Override
        protected BaseViewHolder createViewHolder(View root, int viewType) {
            return newViewHolder(root, viewType);
        }

        @Override
        protected void bindData(BaseViewHolder baseViewHolder, Object object, int position) {
            // The casts assume each holder comes from newViewHolder and each item is a
            // SearchResultUser, as search adds.
            bindItem((SearchResultHolder)baseViewHolder,(SearchResultUser)object,position);
        }

        protected SearchResultHolder newViewHolder(View root, int viewType) {
            return new SearchResultHolder(root);
        }

        /**
         * Name and avatar are bound for every row; the whitelist views are touched only in
         * whitelist mode and otherwise keep their layout defaults.
         */
        protected void bindItem(final SearchResultHolder holder, final SearchResultUser item, int position) {
            holder.nameText.setText(item.getUsername());
            PicUtils.loadPic(item.getPic().getSmall(), holder.thumbImage);
            if(whiteListOnly){
                // A state of "1" means the user is already on the whitelist, so only the added
                // label shows.
                if("1".equals(item.getWhiteListState())){
                    holder.addWhiteListText.setVisibility(View.INVISIBLE);
                    holder.alreadyAddedText.setVisibility(View.VISIBLE);
                }else{
                    holder.addWhiteListText.setVisibility(View.VISIBLE);
                    holder.addWhiteListText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Disabled while the request runs so a second tap cannot send a
                            // duplicate; both callbacks enable it again.
                            holder.addWhiteListText.setEnabled(false);
                            addToWhiteList(item.getUid(), new HttpCallback() {
                                @Override
                                protected void onSuccess(JSONObject response) {
                                    holder.addWhiteListText.setEnabled(true);
                                    // On success the row switches to the added label in place; the
                                    // item's stored state is not changed here.
                                    holder.addWhiteListText.setVisibility(View.INVISIBLE);
                                    holder.alreadyAddedText.setVisibility(View.VISIBLE);
                                    SearchResultAdapter.this.showToast("添加白名单成功！", false);
                                }

                                @Override
                                protected void onFailure(Throwable throwable, String responseStr, String errorMsg) {
                                    holder.addWhiteListText.setEnabled(true);
                                    SearchResultAdapter.this.showToast("访问失败,请重试", false);
                                }
                            });
                        }
                    });
                    // Set explicitly so a reused row that last showed an already-added user does
                    // not keep that label.
                    holder.alreadyAddedText.setVisibility(View.INVISIBLE);
                }
            }
        }


    }

    /**
     * Looks up the four row views once per inflated row so that binding only sets their content.
     */
    static class SearchResultHolder extends BaseViewHolder {
        ImageView thumbImage;
        TextView nameText;
        TextView addWhiteListText;
        TextView alreadyAddedText;
        public SearchResultHolder(View v) {
            super(v);
            thumbImage = (ImageView) v.findViewById(R.id.thumb_iv);
            nameText = (TextView) v.findViewById(R.id.name_tv);
            alreadyAddedText= (TextView) v.findViewById(R.id.tv_already_add_white_list);
            addWhiteListText=(TextView) v.findViewById(R.id.tv_add_white_list);
        }
    }
}
