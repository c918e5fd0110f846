/*
 * Keeps a list of articles and shows each one as a row of the pull-to-refresh base list. The base
 * adapter takes the row count from getDataCount and creates rows through onCreateNormalViewHolder.
 * That method also stores the Context that each holder later uses to read colours, measure the
 * screen and start the details screen. Each holder fills its row from the article at its position
 * and opens that article's details when tapped.
 */
package com.app.pinealgland.ui.topic.article.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.ArticleBean;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ScreenUtils2;
import com.app.pinealgland.utils.UiUtils;

import java.util.ArrayList;

public class ArticleListAdapter extends BaseListAdapter {
    private ArrayList<ArticleBean> articles = new ArrayList<>();
    private Context context;


    /**
     * Fallback backgrounds for no-picture mode, picked by position modulo the array length, so the
     * ten colours repeat down the list.
     */
    private int[] noPicColors = {R.color.no_pic_blue,
            R.color.no_pic_blue_green,
            R.color.no_pic_brown,
            R.color.no_pic_dark_blue,
            R.color.no_pic_dark_brown,
            R.color.no_pic_dark_green,
            R.color.no_pic_dark_purple,
            R.color.no_pic_green,
            R.color.no_pic_pink,
            R.color.no_pic_purple};
    @Override
    protected int getDataCount() {
        return articles.size();
    }

    public ArrayList<ArticleBean> getArticles() {
        return articles;
    }

    /**
     * Replaces the contents in place, so getArticles keeps returning the same list instance. A
     * null argument is ignored without a refresh, while an empty list clears the rows and
     * refreshes.
     */
    public void setArticles(ArrayList<ArticleBean> articles) {
        if (articles != null) {
            if (this.articles == null) {
                this.articles = new ArrayList<>();
            }
            this.articles.clear();
            this.articles.addAll(articles);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the existing items, for example the next loaded page, then refreshes the whole
     * list.
     */
    public void addArticles(ArrayList<ArticleBean> articles) {
        if (articles != null) {
            if (this.articles == null) {
                this.articles = new ArrayList<>();
            }
            this.articles.addAll(articles);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike the other two setters, this does not call notifyDataSetChanged, so the caller must
     * refresh the list to show the new item.
     */
    public void addArticle(ArticleBean article) {
        if (article != null) {
            if (articles == null)
                articles = new ArrayList<>();
            articles.add(article);
        }
    }


    @Override
    protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        // Holders rely on this field, so no row can be bound or clicked before the first holder
        // has been created.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_article, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder {
        @Bind(R.id.iv_bg)
        ImageView ivBg;
        @Bind(R.id.iv_alpha_bg)
        ImageView ivAlphaBg;
        @Bind(R.id.iv_pine_cone)
        ImageView ivPineCone;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            final ArticleBean articleBean = articles.get(position);

            tvTitle.setText(articleBean.getTitle());
            if (AppApplication.isNoPic) {
                // For example, position 12 gives 12 % 10 = 2, which selects no_pic_brown.
                int color = noPicColors[position % noPicColors.length];
                ivBg.setBackgroundColor(context.getResources().getColor(color));
                ivAlphaBg.setVisibility(View.GONE);

            } else {
                // The image address is the icon value, then "!", the screen width, "_" and 150dp
                // in pixels; with a width of 1080 and 450 pixels it ends in "!1080_450".
                PicUtils.loadPic(articleBean.getIcon() + "!" + ScreenUtils2.getScreenWidth(context) + "_" + UiUtils.dipToPx(150),ivBg);
                // Alpha 80 out of 255 makes the overlay's background partly see-through over the
                // loaded picture.
                ivAlphaBg.getBackground().setAlpha(80);
                ivAlphaBg.setVisibility(View.VISIBLE);
            }

            // Topic type "1" shows the pine cone icon instead of an author name. INVISIBLE, unlike
            // GONE, keeps the icon's space in the layout on other rows.
            if ("1".equals(articleBean.getTopicType())) {
                ivPineCone.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.GONE);
            } else {
                ivPineCone.setVisibility(View.INVISIBLE);
                tvName.setVisibility(View.VISIBLE);
                tvName.setText("-" + articleBean.getUsername() + "-");
            }
            tvTime.setText(articleBean.getTime());
        }

        @Override
        public void onItemClick(View v, int p) {
            // The article is looked up by the clicked position and its id is passed as "topic_Id",
            // along with an "isHide" flag set to true.
            ArticleBean articleBean = articles.get(p);
            Intent intent = new Intent(context, ArticleDetailsActivity.class);
            intent.putExtra("topic_Id", articleBean.getId());
            intent.putExtra("isHide",true);
            context.startActivity(intent);
        }

        @Override
        public boolean onItemLongClick(View v, int p) {
            // Returning false leaves the long press unconsumed, so nothing happens on it.
            return false;
        }
    }
}
