/*
 * Runs the person search screen: a text field, a spinner choosing the search kind, recent searches
 * and hot words fetched from the server. Every search path, whether the keyboard action, the
 * cancel/search label, a hot word or a history row, ends in startSearch, which saves the word to a
 * cache file before opening the results screen. The file holds records each followed by a
 * separator; historyList holds the shown part and is the same object historyAdapter reads, so
 * edits show after notifyDataSetChanged. onResume rebuilds the list, so a search just made appears
 * on return.
 */
package com.app.pinealgland.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.http.JsonCallback;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.utils.FileUtils;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.view.AutoLinesView;
import com.app.pinealgland.view.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索主界面
 */
public class SearchPersonActivity extends BaseActivity {

    private EditText searchInput;
    private MyListView listView;
    private HistoryAdapter historyAdapter;
    private TextView moreTextView;
    /**
     * Shared with the current HistoryAdapter, so it is changed in place with clear and addAll;
     * only refreshHistory replaces it, and it builds a new adapter around the new list at the same
     * time.
     */
    private List<String> historyList;
    private ScrollView historyScrollView;
    private TextView cancelTextView;
    private LinearLayout hotSearchLayout;
    private AutoLinesView hotWordView;
    /**
     * Shortest accepted search in characters after trimming; the spinner listener sets it to 1 or
     * 5, so the starting value of 2 holds only until the spinner reports a selection.
     */
    private int minLength = 2;
    @Bind(R.id.listener_search_sp)
    Spinner listenerSearchSp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_person);
        // The ButterKnife bind must run before initViews, because that method sets an
        // adapter and a listener on listenerSearchSp, which is null until it is bound.
        ButterKnife.bind(this);
        initViews();
        loadHotWords();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshHistory();
    }

    /**
     * Chooses the bottom action from the shown count and the saved file: exactly three shown with
     * more saved means the list is collapsed, so it offers to show all; nothing shown hides the
     * whole history block; anything else offers to clear. Example: five saved records show three
     * with the expand action, tapping it shows all five, and the recursive call then switches to
     * the clear action.
     */
    private void updateHistoryFooter() {
        int count = historyAdapter.getCount();
        if (count == 3 && readHistory().size() > 3) {
            historyScrollView.setVisibility(View.VISIBLE);
            moreTextView.setText("显示全部");
            moreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    historyList.clear();
                    historyList.addAll(readHistory());
                    historyAdapter.notifyDataSetChanged();
                    updateHistoryFooter();
                }
            });
        } else if (count <= 0) {
            historyScrollView.setVisibility(View.GONE);
        } else {
            historyScrollView.setVisibility(View.VISIBLE);
            moreTextView.setText("清空历史记录");
            moreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting the file makes readHistory return an empty list; after the list is
                    // cleared the recursive call sees zero rows and hides the block.
                    File parentDir = new File(getCacheDir().toString());
                    File file = new File(parentDir, "search_person_record");
                    if (file.exists() && !file.isDirectory()) {
                        file.delete();
                    }
                    historyList.clear();
                    historyAdapter.notifyDataSetChanged();
                    updateHistoryFooter();
                }
            });
        }
    }

    /**
     * Keeps only the first three records, which are the most recent because saveHistory writes the
     * newest first; a new adapter is needed because historyList now refers to a new list.
     */
    private void refreshHistory() {
        historyList = readHistory();
        if (historyList.size() > 3) {
            List<String> newList = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                newList.add(historyList.get(i));
            }
            historyList.clear();
            historyList.addAll(newList);
        }
        historyAdapter = new HistoryAdapter(this, historyList);
        listView.setAdapter(historyAdapter);
        updateHistoryFooter();
    }

    /**
     * Splits on the separator written after every record; String.split drops the trailing empty
     * piece, so a file holding a and b, each followed by the separator, gives [a, b]. A null or
     * empty read gives an empty list.
     */
    private List<String> readHistory() {
        String str = FileUtils.readText(getCacheDir().toString(), "search_person_record");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            String[] arr;
            arr = str.split("#,=@_");
            for (String anArr : arr) {
                list.add(anArr);
            }
        }
        return list;
    }

    /**
     * Example: a file holding [b, a] and the record a gives [a, b]. Nothing trims the result, so
     * the file keeps every distinct word searched.
     */
    private void saveHistory(String record) {
        StringBuffer sbuffer = new StringBuffer();
        // The new record is written first, and any older copy of the same word is dropped, so the
        // most recent searches form the displayed prefix.
        sbuffer.append(record + "#,=@_");
        if (readHistory().size() > 0) {
            // readHistory rereads the file twice here, once for the size check and once for
            // the loop.
            for (Iterator<String> iterator = readHistory().iterator(); iterator.hasNext(); ) {
                String item = iterator.next();
                if (!item.equals(record)) {
                    sbuffer.append(item + "#,=@_");
                }
            }
        }
        FileUtils.writeText(sbuffer.toString(), getCacheDir().toString(), "search_person_record");
    }


    /**
     * position indexes the full saved list; it matches the tapped row because the shown list is a
     * prefix of the file, either the first three records or all of them. Removing the last record
     * deletes the file rather than writing an empty one.
     */
    private void removeHistory(int position) {
        List<String> resList = readHistory();
        resList.remove(position);
        if (resList.size() > 0) {
            StringBuffer sbuffer = new StringBuffer();
            for (Iterator<String> iterator = resList.iterator(); iterator.hasNext(); ) {
                sbuffer.append(iterator.next() + "#,=@_");
            }
            FileUtils.writeText(sbuffer.toString(), getCacheDir().toString(), "search_person_record");
        } else {
            File parentDir = new File(getCacheDir().toString());
            File file = new File(parentDir, "search_person_record");
            if (file.exists() && !file.isDirectory()) {
                file.delete();
            }
        }
        // historyList is refilled in place because the adapter reads this same object; the caller
        // then calls notifyDataSetChanged and updateHistoryFooter.
        historyList.clear();
        resList.clear();
        List<String> hisList = readHistory();
        // The expand label means the view was collapsed, a state that needs more than three saved
        // records, so at least three remain after the removal and the first three are shown again;
        // in any other state the whole list is shown.
        if ("显示全部".equals(moreTextView.getText())) {
            if (hisList.size() >= 3) {
                for (int i = 0; i < 3; i++) {
                    historyList.add(hisList.get(i));
                }
            }
        } else {
            historyList.addAll(hisList);
        }
    }


    private void initViews() {
        searchInput = (EditText) findViewById(R.id.et_search);
        listView = (MyListView) findViewById(R.id.listview);
        moreTextView = (TextView) findViewById(R.id.tv_bottom);
        historyScrollView = (ScrollView) findViewById(R.id.scrollview);
        hotSearchLayout = (LinearLayout) findViewById(R.id.ll_hot_search);
        hotWordView = (AutoLinesView) findViewById(R.id.hot_word_search);
        cancelTextView = (TextView) findViewById(R.id.tv_cancel);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as a button: the text watcher sets it to cancel while the
                // input is empty, and it then closes the screen; otherwise it searches the trimmed
                // text if that text reaches minLength.
                if ("取消".equals(cancelTextView.getText().toString())) {
                    finish();
                } else {
                    if (searchInput.getText().toString().trim().length() < minLength) {
                        showToast("搜索内容不能少于" + minLength+"个字！", false);
                    } else {
                        startSearch(searchInput.getText().toString().trim());
                    }
                }
            }
        });

        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts both the keyboard's search action and a raw Enter key; returning true
                // consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String keyWord = searchInput.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWord)) {
                        showToast("搜索内容不能为空！", false);
                        // Input made only of spaces trims to empty, so clearing it leaves a truly
                        // empty field and the label switches back to cancel.
                        searchInput.setText("");
                    } else if (keyWord.length() < minLength) {
                        showToast("搜索内容不能少于" + minLength+"个字！", false);
                    } else {
                        startSearch(keyWord);
                    }
                    return true;
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            // Text as it was before the latest edit, kept so an edit that passes the 15-character
            // cap can be undone.
            private String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 15) {
                    showToast("搜索内容不能超过15个字！", false);
                    // Restoring the earlier text runs this watcher again, but that text is at most
                    // 15 characters, so the nested call does not restore again; the cursor is then
                    // put at the end of the restored text.
                    searchInput.setText(previousText);
                    searchInput.setSelection(searchInput.getText().length());
                }
                // Runs after any cap check, so the label reflects the text that is finally in the
                // field.
                if (TextUtils.isEmpty(searchInput.getText().toString())) {
                    cancelTextView.setText("取消");
                } else {
                    cancelTextView.setText("搜索");
                }
            }
        });
        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.listener_search_menu_filter, R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        listenerSearchSp.setAdapter(adapter);
        // Position 0 is the listener search, which needs only one character; every other position
        // needs five and shows the question hint. An analytics event is logged on each selection.
        listenerSearchSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(SearchPersonActivity.this,"N_Main08_Gifts");
                if (position == 0){
                    minLength = 1;
                    searchInput.setHint("输入倾听者昵称/工作室/话题");
                } else {
                    minLength = 5;
                    searchInput.setHint("戳我输入您要求助的问题哦~");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                minLength = 1;
            }
        });
        findViewById(R.id.vip_service_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Asks for the hot word list with no extra parameters and reads data.list as an array of
     * strings. showHotWords runs after the catch, so a parse error still shows the words read
     * before it, and a response without the list shows none and leaves the section invisible.
     */
    private void loadHotWords() {
        final List<String> hotWords = new ArrayList<>();
       httpClient.getAsyncWithFullURL(this, HttpUrl.WWW_DOMAIN + "html/hotSearch/homeList.html",
               NetworkUtil.buildParams(new HashMap<String, String>()), new JsonCallback() {
                   @Override
                   public void onSuccess(JSONObject jsonObject) {
                       try {
                           JSONArray array = jsonObject.getJSONObject("data").getJSONArray("list");
                           for (int i = 0; i < array.length(); i++){
                               String word = array.getString(i);
                               hotWords.add(word);
                           }
                       } catch (JSONException e) {
                           e.printStackTrace();
                       }
                       showHotWords(hotWords);
                   }

                   @Override
                   protected void onFailure(Throwable throwable, String errorNo, String msg) {

                   }
               });

    }

    /**
     * INVISIBLE rather than GONE keeps the section's space in the layout when there are no words.
     * Each word becomes a single-line chip with 10dp padding, cut off with an ellipsis when too
     * long, that searches its own text when tapped; the chips are added to whatever hotWordView
     * already holds.
     */
    private void showHotWords(List<String> hotWords) {
        int count = hotWords.size();
        hotSearchLayout.setVisibility(count>0?View.VISIBLE:View.INVISIBLE);
        for (int i = 0; i < count; i++) {
            final String hotWord = hotWords.get(i);
            final TextView textView = new TextView(this);
            textView.setText(hotWord);
            textView.setSingleLine(true);
            int padding = UiUtils.dipToPx(this, 10);
            textView.setPadding(padding,padding,padding,padding);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setBackgroundResource(R.drawable.bg_hot_word_shape);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSearch(textView.getText().toString());
                }
            });
            hotWordView.addView(textView);
        }
    }


    /**
     * Saving first puts the word at the front of the file, so when the user comes back from the
     * results screen, onResume lists it first.
     */
    private void startSearch(String word) {
        saveHistory(word);
        startActivity(Listener_SearchActivity.newIntent(this, word));
    }


    /**
     * Shows the list it is given rather than a copy, so changes made through historyList appear
     * after notifyDataSetChanged. Tapping a row's text searches it, and its delete icon removes
     * that record.
     */
    private class HistoryAdapter extends BaseAdapter {
        private List<String> items;
        private LayoutInflater inflater;

        HistoryAdapter(Context context, List<String> list) {
            this.items = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports the id 0, so rows have no stable ids.
            return 0;
        }

        /**
         * Rows are reused through the ViewHolder stored in the tag, so both click listeners are
         * set again on every call; this ties them to the current position and not to the one the
         * row showed before.
         */
        @Override
        public View getView(final int position, View convert, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convert == null) {
                viewHolder = new ViewHolder();
                convert = inflater.inflate(R.layout.item_search_person, parent, false);
                viewHolder.textView = (TextView) convert.findViewById(R.id.tv_text);
                viewHolder.deleteImage = (ImageView) convert.findViewById(R.id.iv_delete);
                convert.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convert.getTag();
            }
            viewHolder.textView.setText(items.get(position));
            viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSearch(items.get(position));
                }
            });
            viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // removeHistory rewrites the file and refills historyList. The notify then
                    // redraws the rows, and updateHistoryFooter resets the bottom action.
                    removeHistory(position);
                    notifyDataSetChanged();
                    updateHistoryFooter();
                }
            });
            return convert;
        }

        private class ViewHolder {
            TextView textView;
            ImageView deleteImage;
        }
    }
}
