/*
 * Lets the user pick topic tags from fifteen built-in names plus custom tags, then returns the
 * chosen names to the caller. The built-in names fill a ListView through TagAdapter. Custom tags
 * become extra rows in tagContainer, built by createTagView for entries of the space-separated
 * "tags" extra that match no built-in name and for a tag returned by MakeTagActivity. The
 * selection is kept in selectedTags (names) and checkedIndexes (list positions of built-in rows),
 * which the item click, bindTag and the custom rows all update. Committing with fewer than four
 * selected returns the names under "result" with RESULT_OK.
 */
package com.app.pinealgland.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter2;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.mine.activity.MakeTagActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddTopicTagActivity extends BaseActivity implements OnClickListener {
    /**
     * Names of every checked tag, built-in or custom; this list is what the commit button puts in
     * the result.
     */
    private ArrayList<String> selectedTags = new ArrayList<String>();
    private TextView myTagLabel;
    private LinearLayout tagContainer;
    /**
     * Raw space-separated tags handed in by the caller; null or empty hides the custom-tag label.
     */
    private String tagsExtra;
    private List<String> tagNames = new ArrayList<>();
    /**
     * Built-in names; an index here equals the list position, which the item click and bindTag
     * rely on.
     */
    private String[] topicTags;
    /**
     * Positions of checked built-in rows, so a recycled row view gets the right check state when
     * it is bound again.
     */
    private List<Integer> checkedIndexes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_topic_tag);
        tagsExtra = getIntent().getStringExtra("tags");
        // The order of this array fixes each tag's list position.
        topicTags = new String[]{
                this.getString(R.string.topic_tag_anwei),
                this.getString(R.string.topic_tag_zhidao),
                this.getString(R.string.topic_tag_baobao),
                this.getString(R.string.topic_tag_guli),
                this.getString(R.string.topic_tag_wennuan),
                this.getString(R.string.topic_tag_biance),
                this.getString(R.string.topic_tag_zhichi),
                this.getString(R.string.topic_tag_bangzu),
                this.getString(R.string.topic_tag_tuima),
                this.getString(R.string.topic_tag_paoqi),
                this.getString(R.string.topic_tag_zhengnengliang),
                this.getString(R.string.topic_tag_yongqi),
                this.getString(R.string.topic_tag_lijie),
                this.getString(R.string.topic_tag_biaoyang),
                this.getString(R.string.topic_tag_zhufu)
        };
        // initViews must come first because it fills tagNames, which markGivenTags matches
        // against.
        initViews();
        markGivenTags();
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

    private void initViews() {
        myTagLabel = (TextView) findViewById(R.id.myTagLabel);
        tagContainer = (LinearLayout) findViewById(R.id.lv_new_tag);
        TextView tag_commitBtn = (TextView) findViewById(R.id.tag_commitBtn);
        RelativeLayout make_tag_area = (RelativeLayout) findViewById(R.id.rv_make_tag);
        ImageView my_tag_back = (ImageView) findViewById(R.id.my_tag_back);
        make_tag_area.setOnClickListener(this);
        my_tag_back.setOnClickListener(this);
        tag_commitBtn.setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.tag_listview);
        TagAdapter adapter = new TagAdapter(this);
        listView.setAdapter(adapter);
        // tagNames keeps the same order as topicTags, so a match index found in it is also a list
        // position.
        Collections.addAll(tagNames, topicTags);
        adapter.addItem(tagNames);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checkbox is toggled first, and the two selection lists then follow its new
                // state.
                TagViewHolder holder = (TagViewHolder) view.getTag();
                holder.checkBox.toggle();
                if (!holder.checkBox.isChecked()) {
                    // The cast makes this remove(Object), deleting the value equal to position;
                    // with position 3 it removes the entry 3, not the fourth element.
                    checkedIndexes.remove((Integer) position);
                    selectedTags.remove(topicTags[position]);
                } else {
                    // bindTag can also add the name, so this check keeps a name from appearing
                    // twice.
                    if (!selectedTags.contains(topicTags[position])) {
                        selectedTags.add(topicTags[position]);
                    }
                    checkedIndexes.add(position);
                }
            }
        });
    }

    /**
     * For "tags" = "A custom" where "A" is built-in at position 0, position 0 is marked checked
     * with "A" selected, and "custom" gets its own row, which createTagView also selects.
     */
    private void markGivenTags() {
        if (!TextUtils.isEmpty(tagsExtra)) {
            // Splits on single spaces only.
            String[] tags = tagsExtra.split(" ");
            for (int i = 0; i < tags.length; i++) {
                boolean isExit = false;
                if (!TextUtils.isEmpty(tags[i])) {
                    for (int x = 0; x < tagNames.size(); x++) {
                        if (tagNames.get(x).equals(tags[i])) {
                            isExit = true;
                            checkedIndexes.add(x);
                            selectedTags.add(tags[i]);
                            break;
                        }
                    }
                }
                // Any token that matched no built-in name, including an empty one, gets a custom
                // row.
                if (!isExit) {
                    tagContainer.addView(createTagView(tags[i]));
                }
            }
        } else {
            myTagLabel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Branches on the result code, not the request code; result code 1 carries the new tag
        // under "newTag".
        switch (resultCode) {
            case 1:
                String newTag = data.getStringExtra("newTag");
                LinearLayout view = (LinearLayout) createTagView(newTag);
                tagContainer.addView(view);
                // A custom row now exists, so its label is shown even if it was hidden at start.
                myTagLabel.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_tag_back:
                finish();
                // finish does not stop this method, so the lists are still cleared afterwards.
                selectedTags.clear();
                checkedIndexes.clear();
                break;
            case R.id.tag_commitBtn:
                // Allows at most three tags; a fourth selection shows a toast and keeps the screen
                // open.
                if (selectedTags.size() < 4) {
                    Intent data = new Intent();
                    data.putStringArrayListExtra("result", selectedTags);
                    setResult(RESULT_OK, data);
                    finish();
                    selectedTags.clear();
                    checkedIndexes.clear();
                } else {
                    showToast(getString(R.string.toast_most_tag), false);
                }

                break;
            case R.id.rv_make_tag:
                // The request code 1 is not checked in onActivityResult; only the result code is.
                startActivityForResult(new Intent(this, MakeTagActivity.class), 1);
                break;
            default:
                break;
        }

    }

    /**
     * Builds one custom-tag row of a label and a checkbox. Each new row starts checked and adds
     * its name to selectedTags, so every custom tag passed in or newly made is selected by
     * default. A tap on the row flips both the checkbox and the name's membership in selectedTags.
     * The height 90, padding 18 and margin 1 are raw pixels, while the text size 14 is in scaled
     * points.
     */
    private View createTagView(final String tagName) {
        final LinearLayout v = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 90);
        v.setPadding(18, 0, 0, 0);
        layoutParams.bottomMargin = 1;
        v.setGravity(Gravity.CENTER_VERTICAL);
        v.setOrientation(LinearLayout.HORIZONTAL);
        v.setLayoutParams(layoutParams);
        TextView name = new TextView(this);
        name.setText(tagName);
        name.setTextSize(14);
        name.setGravity(Gravity.CENTER_VERTICAL);
        // Weight 8 against the checkbox's weight 1 gives the label most of the row width.
        name.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 8));
        final CheckBox checkBox = new CheckBox(this);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBox.isChecked()) {
                    checkBox.setChecked(true);
                    selectedTags.add(tagName);
                } else {
                    checkBox.setChecked(false);
                    selectedTags.remove(tagName);
                }
            }
        });
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        checkBox.setButtonDrawable(R.drawable.tag_check_selector);
        checkBox.setLayoutParams(layoutParams2);
        // The checkbox takes no clicks of its own, so every tap reaches the row listener, which
        // keeps selectedTags in step.
        checkBox.setClickable(false);
        checkBox.setChecked(true);
        selectedTags.add(tagName);
        v.addView(name);
        v.addView(checkBox);
        v.setBackgroundResource(R.drawable.btn_in_mine);
        return v;
    }

    /**
     * Holds the name text and checkbox of an item_topic_tag row.
     */
    class TagViewHolder extends BaseViewHolder {

        TextView name;
        CheckBox checkBox;

        public TagViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.tag_name);
            checkBox = (CheckBox) v.findViewById(R.id.default_tag);
        }
    }

    /**
     * Adapter over the built-in names that builds TagViewHolder rows from item_topic_tag and binds
     * them through bindTag.
     */
    class TagAdapter extends BaseListAdapter2 {

        @Override
        protected void bindData(BaseViewHolder hold, Object bean, int position) {
            bindTag((TagViewHolder) hold, (String) bean, position);
        }

        @Override
        protected BaseViewHolder createViewHolder(View convertView, int viewType) {
            return createHolder(convertView, viewType);
        }

        public TagAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId(int viewType) {
            return R.layout.item_topic_tag;
        }

        protected TagViewHolder createHolder(View v, int position) {
            return new TagViewHolder(v);
        }

        /**
         * Sets the check state from checkedIndexes and also brings selectedTags into line for that
         * position. This only works while list items keep the same order as topicTags.
         */
        protected void bindTag(TagViewHolder holder, String tag, int position) {
            if (checkedIndexes.contains(position)) {
                holder.checkBox.setChecked(true);
                if (!selectedTags.contains(topicTags[position])) {
                    selectedTags.add(topicTags[position]);
                }
            } else {
                holder.checkBox.setChecked(false);
                selectedTags.remove(topicTags[position]);
            }
            holder.name.setText(tag);
        }
    }

}
