/*
 * Lists tag categories, one row per entry of tagMap, each row showing an icon, a title, a mark and
 * a three-column grid of that category's tags. A row takes its key by position from
 * TagUtil.getTagMapKey and looks up the tag list in tagMap. It then picks one of seven
 * TagContentAdapter fields by that key, creating the adapter on first use and reusing it
 * afterwards. The tags are set on that adapter, which is then attached to the row's grid.
 * setTagMap supplies the data; while the map is null, getDataCount reports zero rows.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.TagBean;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.mine.view.SelectTagActivity;
import com.app.pinealgland.utils.TagUtil;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SelectTagAdapter extends BaseListAdapter {
    private SelectTagActivity activity;
    /**
     * Maps a category key to its tags. Its size sets the row count, while each row's key comes
     * from TagUtil.getTagMapKey by position, so that key list needs at least as many entries as
     * the map.
     */
    private Map<String, List<TagBean>> tagMap;

    /**
     * One adapter per category, kept across binds so that a rebound row reuses the same adapter
     * instead of building a new one. Each is null until its category is first bound.
     */
    private TagContentAdapter professionAdapter;
    private TagContentAdapter familyAdapter;
    private TagContentAdapter educationAdapter;
    private TagContentAdapter languageAdapter;
    private TagContentAdapter listenTraitAdapter;
    private TagContentAdapter characterAdapter;
    private TagContentAdapter constellationAdapter;

    /**
     * The activity must be a SelectTagActivity. It also serves as the context for the grid layout
     * managers and the tag adapters.
     */
    @Inject
    public SelectTagAdapter(Activity activity) {
        this.activity = (SelectTagActivity) activity;
    }

    public Map<String, List<TagBean>> getTagMap() {
        return tagMap;
    }

    public void setTagMap(Map<String, List<TagBean>> tagMap) {
        this.tagMap = tagMap;
    }

    @Override
    protected int getDataCount() {
        return tagMap == null ? 0 : tagMap.size();
    }

    @Override
    protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_tag, parent, false));
    }

    class ViewHolder extends BaseViewHolder {
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_mark)
        ImageView ivMark;
        @Bind(R.id.rv_options)
        RecyclerView rvOptions;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onBindViewHolder(int position) {
            // Example: position 0 uses the first key of getTagMapKey, say "0", and shows the tags
            // stored under that key in tagMap.
            String type = TagUtil.getTagMapKey().get(position);
            // tags is null when tagMap has no entry for type, and is passed on to setTags as is.
            List<TagBean> tags = tagMap.get(type);
            String title = "";
            TagContentAdapter contentAdapter = null;
            // A new three-column GridLayoutManager is set on every bind, replacing any left on
            // this recycled holder by an earlier bind.
            rvOptions.setLayoutManager(new GridLayoutManager(activity,3));

            // A type outside "0" to "6" matches no case and leaves contentAdapter null, so the
            // grid keeps whatever adapter it had before.
            switch (type) {
                case "0":
                    title = "";
                    ivIcon.setImageResource(R.drawable.tag_profession);
                    // Keys "0" to "2" show the mark, while keys "3" to "6" set it INVISIBLE, which
                    // keeps its space in the layout, unlike GONE. Setting it in every case stops a
                    // recycled row from keeping the previous category's mark state.
                    ivMark.setVisibility(View.VISIBLE);
                    if (professionAdapter == null) {
                        professionAdapter = new TagContentAdapter(activity);
                    }
                    contentAdapter = professionAdapter;
                    break;
                case "1":
                    title = "";
                    ivIcon.setImageResource(R.drawable.tag_family_info);
                    ivMark.setVisibility(View.VISIBLE);
                    if (familyAdapter == null) {
                        familyAdapter = new TagContentAdapter(activity);
                    }
                    contentAdapter = familyAdapter;
                    break;
                case "2":
                    title = "";
                    ivIcon.setImageResource(R.drawable.tag_educational_level);
                    ivMark.setVisibility(View.VISIBLE);
                    if (educationAdapter == null) {
                        educationAdapter = new TagContentAdapter(activity);
                    }
                    contentAdapter = educationAdapter;
                    break;
                case "3":
                    title = "";
                    ivIcon.setImageResource(R.drawable.tag_skilled_language);
                    ivMark.setVisibility(View.INVISIBLE);
                    if (languageAdapter == null) {
                        languageAdapter = new TagContentAdapter(activity);
                    }
                    contentAdapter = languageAdapter;
                    break;
                case "4":
                    title = "";
                    ivIcon.setImageResource(R.drawable.tag_listen_trait);
                    ivMark.setVisibility(View.INVISIBLE);
                    if (listenTraitAdapter == null) {
                        listenTraitAdapter = new TagContentAdapter(activity);
                    }
                    contentAdapter = listenTraitAdapter;
                    break;
                case "5":
                    title = "";
                    ivIcon.setImageResource(R.drawable.tag_character);
                    ivMark.setVisibility(View.INVISIBLE);
                    if (characterAdapter == null) {
                        characterAdapter = new TagContentAdapter(activity);
                    }
                    contentAdapter = characterAdapter;
                    break;
                case "6":
                    title = "";
                    ivIcon.setImageResource(R.drawable.tag_constellation);
                    ivMark.setVisibility(View.INVISIBLE);
                    if (constellationAdapter == null) {
                        constellationAdapter = new TagContentAdapter(activity);
                    }
                    contentAdapter = constellationAdapter;
                    break;
            }
            tvTitle.setText(title);
            // Only a matched key refreshes the grid. setTags runs before setAdapter, so the
            // adapter already holds the new tags when it is attached.
            if (contentAdapter != null) {
                contentAdapter.setTags(tags);
                rvOptions.setAdapter(contentAdapter);
            }
        }

        @Override
        public void onItemClick(View view, int position) {

        }

        /**
         * Returning false leaves the long press unconsumed.
         */
        @Override
        public boolean onItemLongClick(View view, int position) {
            return false;
        }
    }

}
