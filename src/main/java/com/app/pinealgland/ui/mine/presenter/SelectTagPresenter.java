/*
 * Builds the tag selection lists and returns the user's choice to the caller of SelectTagActivity.
 * On attach, initTags loads the groups of TagBean from TagUtil, checks the tags named in the
 * launching intent and adds a "自定义" entry to four groups. It then hands the map to the adapter.
 * submitSelection reads that same map, so it must run after initTags. It accepts the choice only
 * when at least three checked tags fall in groups "0", "1" and "2", and then finishes the activity
 * with them as its result.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;
import android.content.Intent;

import com.app.pinealgland.data.entity.TagBean;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.view.PsychologyView;
import com.app.pinealgland.ui.mine.view.SelectTagActivity;
import com.app.pinealgland.utils.TagUtil;
import com.app.pinealgland.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SelectTagPresenter extends BasePresenter {
    private final SelectTagAdapter adapter;
    private final SelectTagActivity activity;
    /**
     * Filled by initTags and read by submitSelection; it stays null until the view is attached.
     */
    private Map<String, List<TagBean>> tagMap;
    @Override
    public void onAttachView(MvpView view) {
        // The attached view must be a PsychologyView, or this cast throws.
        initTags((PsychologyView) view);
    }

    @Override
    public void onDetachView() {

    }


    @Inject
    public SelectTagPresenter(SelectTagAdapter adapter, Activity activity) {
        this.adapter = adapter;
        // The injected Activity must be a SelectTagActivity, because its intent and its
        // check_count counter are used directly.
        this.activity = (SelectTagActivity) activity;
    }

    public SelectTagAdapter getAdapter() {
        return adapter;
    }

    /**
     * 初始化所有标签
     */
    public void initTags(PsychologyView view) {
        int length;
        tagMap = TagUtil.getTagMap();

        // The two extras are parallel lists: the title at index i belongs to the group key at the
        // same index in tag_type_list.
        ArrayList<String> data = activity.getIntent().getStringArrayListExtra("tag_list");
        ArrayList<String> data_type = activity.getIntent().getStringArrayListExtra("tag_type_list");
        if (data != null && data.size() > 0 && data_type != null && data_type.size() > 0) {
            // Only the shorter list's length is walked, so extra entries are ignored; for example,
            // 5 titles with 3 types walks indexes 0 to 2.
            if (data.size() > data_type.size()) {
                length = data_type.size();
            } else {
                length = data.size();
            }
            for (int position = 0; position < length; position++) {
                boolean isCustom = true;
                // Every type key in the extra must exist in tagMap; an unknown key yields null and
                // this loop throws.
                for (TagBean tagBean : tagMap.get(data_type.get(position))) {
                    if (tagBean.getTitle().equals(data.get(position))) {
                        tagBean.setCheck(true);
                        activity.check_count++;
                        isCustom = false;
                        break;
                    } else {
                        isCustom = true;
                    }
                }
                // A title not found in its group is appended to that group as a new TagBean with
                // both flags true, and counted, so preselected titles outside the preset list are
                // kept.
                if (isCustom) {
                    tagMap.get(data_type.get(position)).add(new TagBean(data.get(position),true,true,data_type.get(position)));
                    activity.check_count++;
                }
            }
        } else if (data != null && data.size() > 0) {
            // Titles without types are not checked; they are only joined with "、" for the prompt,
            // so ["a","b"] becomes "a、b".
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < data.size(); i++) {
                if (i != 0) {
                    builder.append(String.format("、%s", data.get(i)));
                } else {
                    builder.append(String.format("%s", data.get(i)));
                }
            }
            view.isShowPrompt(builder.toString());
        }

        //添加自定义
        tagMap.get("0").add(new TagBean("自定义",false,false,"0"));
        tagMap.get("3").add(new TagBean("自定义",false,false,"3"));
        tagMap.get("4").add(new TagBean("自定义",false,false,"4"));
        tagMap.get("5").add(new TagBean("自定义",false,false,"5"));
        // The adapter receives the same map object that submitSelection later walks.
        adapter.setTagMap(tagMap);
    }

    public void submitSelection() {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> data_type = new ArrayList<>();
        ArrayList<TagBean> list = new ArrayList<>();
        int count = 0;
        // Groups are walked in TagUtil.getTagMapKey() order, so the three result lists follow that
        // order and stay index-aligned; each key must be present in tagMap.
        for (String key : TagUtil.getTagMapKey()) {
            for (TagBean tagBean : tagMap.get(key)) {
                if (tagBean.isCheck()) {
                    list.add(tagBean);
                    data.add(tagBean.getTitle());
                    data_type.add(tagBean.getType());
                    // Only checks in groups "0", "1" and "2" count toward the minimum. One check
                    // in each of them gives 3 and passes, while five checks only in group "3" give
                    // 0 and show the toast.
                    if ("0".equals(key) || "1".equals(key) || "2".equals(key)) {
                        count++;
                    }
                }
            }
        }
        if (count >= 3) {
            // The result carries titles, type keys and the TagBean objects as three parallel
            // extras.
            Intent data1 = new Intent();
            data1.putStringArrayListExtra("data", data);
            data1.putStringArrayListExtra("data_type", data_type);
            data1.putParcelableArrayListExtra("tag_list", list);
            activity.setResult(Activity.RESULT_OK, data1);
            activity.finish();
        } else {
            ToastUtils.showText("头三项为必选项");
        }
    }
}
