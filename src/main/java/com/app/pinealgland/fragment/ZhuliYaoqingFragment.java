/*
 * Shows the current user's assistants, fetched from the server by the fragment's "type" argument,
 * and lets the user add, open or delete them. onViewCreated finds the views, binds AssistAdapter
 * to dataList through initList, and queues loadList. loadList and reload work on that same list
 * object and then call notifyDataSetChanged, so the adapter always reads dataList. With type "1",
 * rows get numbers and busy or online labels, a long press deletes through updateAssistType, and a
 * tap opens the user's zone page. The host must be a MyZhuLiActivity, which receives the add
 * screen's result and the empty-list message.
 */
package com.app.pinealgland.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.MyZhuLiActivity;
import com.app.pinealgland.activity.YaoqingDetailActivity;
import com.app.pinealgland.common.dialog.ConfirmDialog;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.logic.user.UserViewHelper;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuliYaoqingFragment extends BaseFragment {

    /**
     * Value of the "type" argument. It is sent with every list request, and "1" turns on
     * numbering, status labels and the click and long-click handlers.
     */
    private String type;
    private View emtpy_show;
    private PullToRefreshListView listContainer;
    private ListView listView;
    /**
     * initList replaces this with the list the adapter holds. From then on this field and the
     * adapter's items are one object, so reassigning it without building a new adapter would cut
     * the display off from the data.
     */
    private List<Map<String, String>> dataList = new ArrayList<>();
    private AssistAdapter adapter;
    private View emptyTextView;
    /**
     * Host activity cast in onAttach. It is used to start the detail screen for a result and to
     * call showMsg.
     */
    private MyZhuLiActivity activity;
    private View addButton;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        this.activity = (MyZhuLiActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zhangdan, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be present and carry "type". Later type.equals calls throw
        // NullPointerException on null.
        this.type = getArguments().getString("type");
        // postAtTime takes an absolute uptime, so this only queues loadList on the main looper. It
        // runs after this method returns, by which time initList has created the adapter that the
        // callback notifies.
        Handler handler = new Handler();
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                loadList();
            }
        }, 1000);
        emtpy_show = view.findViewById(R.id.emtpy_show);
        listContainer = (PullToRefreshListView) view.findViewById(R.id.ptrListView);
        listView = (ListView) view.findViewById(R.id.listView);
        emptyTextView = view.findViewById(R.id.emtpy_text);
        addButton = view.findViewById(R.id.iv_add);
        // The plain ListView is shown and the pull-to-refresh container is hidden. Emptiness is
        // handled by the list's own empty view, set in initList.
        listView.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.GONE);
        emtpy_show.setVisibility(View.GONE);

        initList();

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is started from the host activity with code 1, so the result goes to
                // the activity's onActivityResult rather than to this fragment.
                Intent intent = new Intent(activity, YaoqingDetailActivity.class);
                intent.putExtra("systemAssistOn", activity.systemAssistOn);
                activity.startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * The adapter is built over the same new list that dataList now points to, and the empty view
     * shows whenever that list has no items.
     */
    private void initList() {
        listView.setEmptyView(emptyTextView);
        dataList = new ArrayList<>();
        adapter = new AssistAdapter(dataList);
        listView.setAdapter(adapter);

        if (type.equals("1")) {
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Item type "1" marks the system assistant, which cannot be deleted here.
                    // Confirming this dialog opens the detail screen, where the system assistant
                    // can be switched off.
                    if (dataList.get(position).get("type").equals("1")) {
                        ConfirmDialog.create(getActivity(), "要删除系统助理可关闭使用系统助理", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(activity, YaoqingDetailActivity.class);
                                intent.putExtra("systemAssistOn", activity.systemAssistOn);
                                activity.startActivityForResult(intent, 1);
                            }
                        }).show();
                    } else {
                        ConfirmDialog.create(getActivity(), "是否要删除该助理", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sends type "-2" for this item's id, then removes the item
                                // locally at once without waiting for the reply. The other items
                                // keep their numbers: deleting No. 2 of 3 leaves No. 1 and No. 3.
                                updateAssistType(dataList.get(position).get("id"), "-2");
                                dataList.remove(position);
                                adapter.notifyDataSetChanged();
                                showToast("删除成功", false);
                            }
                        }).show();
                    }
                    // Returning true consumes the long press, so no item click is delivered for
                    // it.
                    return true;
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    Intent intent = new Intent(getActivity(), NewZoneActivity.class);
                    // The item's uid selects whose zone page NewZoneActivity opens.
                    intent.putExtra("uid", dataList.get(position).get("uid"));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Posts the item id and the new type to ZHULI_MODIFY. On success the response is only logged
     * and on failure the server message is shown; the list is not changed by the reply.
     */
    private void updateAssistType(String id, String type) {
        HttpClient httpClient = new HttpClient();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        httpClient.postAsync(getActivity(), HttpUrl.ZHULI_MODIFY, map, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                AppLog.error(json.toString());
            }

            @Override
            protected void onFailure(Throwable ex, String errorNo, String strMsg) {
                showToast(strMsg, false);
            }
        });
    }

    public interface ShowMsgListener {
        void showMsg();
    }

    /**
     * Empties the shared list and redraws before queuing a fresh load. loadList appends with
     * addAll, so without the clear it would add duplicate entries.
     */
    public void reload() {
        dataList.clear();
        adapter.notifyDataSetChanged();
        Handler handler = new Handler();
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                loadList();
            }
        }, 1000);
    }

    private void loadList() {
        HttpClient httpClient = new HttpClient();
        Map<String, String> map = new HashMap<>();
        // The request is scoped to the logged-in user's uid and this fragment's type.
        map.put("deviceUid", UserSession.getInstance().getUid());
        map.put("type", type);
        httpClient.postAsync(getActivity(), HttpUrl.ZHULI_LIEBIAO, map, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                try {
                    JSONObject data = json.getJSONObject("data");
                    // If data has no "list" key, nothing is added but the adapter is still
                    // notified. A missing "data" object throws, and the exception is only printed.
                    if (data.has("list")) {
                        JSONArray res = data.getJSONArray("list");
                        List<Map<String, String>> list = new ArrayList<>();
                        int i = 0;

                        for (; i < res.length(); ++i) {
                            Map item = new HashMap<>();
                            JSONObject user = res.getJSONObject(i);
                            // A null uid on any element ends the whole callback. Items already
                            // built into list are dropped, and notifyDataSetChanged is not called.
                            if (user.isNull("uid")) {
                                return;
                            }

                            item.put("uid", user.getString("uid"));
                            item.put("username", user.getString("username"));
                            // "no" is the 1-based position in this response; for example, the
                            // third element gets "3".
                            item.put("no", (i + 1) + "");
                            item.put("id", user.getString("id"));
                            // getString throws JSONException on a missing key, which skips the
                            // rest of the parse and the notify.
                            item.put("isBusy", user.getString("isBusy"));
                            item.put("type", user.getString("type"));
                            list.add(item);
                        }
                        // Items are appended only after the whole array parses, so a failure
                        // partway leaves dataList unchanged.
                        dataList.addAll(list);

                        // This is checked after the append, so showMsg runs only when a type "1"
                        // list has no entries at all. It is posted 500 ms later on a new Handler.
                        if (dataList.size() == 0 && type.equals("1")) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.showMsg();
                                }
                            }, 500);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable ex, String errorNo, String strMsg) {
                showToast(strMsg, false);
            }
        });
    }

    // 头像按 uid % 255 分目录存放
    private void loadAvatar(String uid, final ZhuliYaoqingFragment.ViewHolder holder) {
        // Long.parseLong throws NumberFormatException for a non-numeric uid. For example, uid
        // "1000" gives 1000 % 255 = 235, so the URL is PIC_DOMAIN followed by
        // "235/1000/normal.png".
        long folder = Long.parseLong(uid);
        long remain = folder % 255L;
        String url = HttpUrl.PIC_DOMAIN+"" + remain + "/" + uid + "/normal" + ".png";
        UserViewHelper.loadUserPic(uid, url, holder.avatar);
    }

    /**
     * Row views cached as each row's tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView nameView;
        private TextView noView;
        private TextView statusView;
        private ImageView avatar;
    }

    class AssistAdapter extends BaseAdapter {
        /**
         * The same list object as dataList, not a copy, so changes made there appear after
         * notifyDataSetChanged.
         */
        private List<Map<String, String>> items;

        public AssistAdapter(List<Map<String, String>> list) {
            this.items = list;
        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when items are removed.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ZhuliYaoqingFragment.ViewHolder holder = null;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_zhuli_yaoqing, parent, false);
                holder = new ZhuliYaoqingFragment.ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.nameLabel);
                holder.avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                holder.noView = (TextView) convertView.findViewById(R.id.tv_zhuli_no);
                holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);

                convertView.setTag(holder);
            } else {
                holder = (ZhuliYaoqingFragment.ViewHolder) convertView.getTag();
            }

            Map<String, String> item = items.get(position);
            // The avatar is loaded again on every bind, including for recycled rows.
            loadAvatar(item.get("uid"), holder);
            holder.nameView.setText(item.get("username"));
            if (type.equals("1")) {
                // For example, "2" becomes 2 followed by the assistant suffix.
                holder.noView.setText(item.get("no") + "号助理");
                // Any isBusy value other than "1" shows as online.
                if (item.get("isBusy").equals("1")) {
                    holder.statusView.setText("忙碌中");
                } else {
                    holder.statusView.setText("在线");
                }
            } else {
                // For other types statusView keeps whatever the layout inflated with. Because type
                // is fixed for the fragment, a hidden number is never shown again on a recycled
                // row.
                holder.noView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
