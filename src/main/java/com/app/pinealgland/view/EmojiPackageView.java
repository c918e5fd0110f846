/*
 * Shows a paged emoji picker with three tabs. A tab click sets mode, pageSize and layoutRes, then
 * refreshPages reloads the emoji list for that mode. It splits the list into grid pages inside the
 * ViewPager and rebuilds one indicator dot per page. A click on a grid item is routed by the
 * current mode to one of the three callbacks of the registered OnEmojiClickListener. mode,
 * pageSize, layoutRes and expressions are shared by every step, so they must be set before
 * refreshPages runs, as each tab handler does.
 */
package com.app.pinealgland.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.pinealgland.R;
import com.app.pinealgland.entity.EmojiBean;
import com.app.pinealgland.entity.Expression;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.utils.im.ExpandGridView;
import com.app.pinealgland.utils.im.ExpressionAdapter;
import com.app.pinealgland.utils.im.ExpressionPagerAdapter;
import com.app.pinealgland.utils.EmojiManager;
import com.app.pinealgland.utils.live.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiPackageView extends LinearLayout {

    private Context context;

    private ViewPager viewPager;
    private LinearLayout dotContainer;
    private ImageView defaultTab;
    private ImageView pineConeTab;
    private ImageView songTab;

    private List<View> pages = new ArrayList<>();
    private List<EmojiBean> expressions = new ArrayList<>();
    /**
     * mode also decides whether each page gets a delete key and which listener callback a click
     * reaches.
     */
    private int mode = 0;//当前表情模式：0普通表情，1松果表情，2歌曲表情
    /**
     * Recomputed by getEmojiPagr as the ceiling of expressions.size() divided by pageSize.
     */
    private int pageCount;
    /**
     * Items per grid page: 20 in mode 0, plus the appended delete key, so 21 cells; 8 in modes 1
     * and 2. It must not be zero, since getEmojiPagr divides by it.
     */
    private int pageSize = 20;
    /**
     * Layout inflated for each page; modes 1 and 2 switch to expression_gridview_4.
     */
    private int layoutRes = R.layout.expression_gridview;
    /**
     * Must be set through setOnItemClickListener before any emoji is tapped, because the click
     * handler calls it directly.
     */
    private OnEmojiClickListener listener;
    /**
     * Time of the last accepted click in mode 1 or 2. It is shared by both modes, so a pine cone
     * click also holds back a song click that comes within one second.
     */
    private long lastClickTime = 0;

    public EmojiPackageView(Context context) {
        this(context, null);
    }

    public EmojiPackageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: bindViews must run before refreshPages, which uses viewPager and
     * dotContainer. The first build uses the field defaults, mode 0 with 20 per page.
     */
    public EmojiPackageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_emoji_layout,
                this, true);
        bindViews(view);

        refreshPages();

        setupTabListeners();
    }

    private void bindViews(View root) {
        viewPager = (ViewPager) root.findViewById(R.id.vp_emoji);
        dotContainer = (LinearLayout) root.findViewById(R.id.ll_emoji_dot);
        defaultTab = (ImageView) root.findViewById(R.id.iv_emoji_default);
        pineConeTab = (ImageView) root.findViewById(R.id.iv_emoji_pine_cone);
        songTab = (ImageView) root.findViewById(R.id.iv_emoji_song);
    }

    /**
     * Each handler rewrites mode, pageSize and layoutRes together before refreshPages. Changing
     * one without the others would slice pages with the wrong size or inflate the wrong grid.
     */
    private void setupTabListeners() {
        defaultTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = 0;
                pageSize = 20;
                layoutRes = R.layout.expression_gridview;
                defaultTab.setBackgroundColor(ColorUtils.parseColorSafe(""));
                pineConeTab.setBackgroundColor(ColorUtils.parseColorSafe(""));
                songTab.setBackgroundColor(ColorUtils.parseColorSafe(""));
                refreshPages();
            }
        });
        pineConeTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = 1;
                pageSize = 8;
                layoutRes = R.layout.expression_gridview_4;
                defaultTab.setBackgroundColor(ColorUtils.parseColorSafe(""));
                pineConeTab.setBackgroundColor(ColorUtils.parseColorSafe(""));
                songTab.setBackgroundColor(ColorUtils.parseColorSafe(""));
                refreshPages();
            }
        });
        songTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = 2;
                pageSize = 8;
                layoutRes = R.layout.expression_gridview_4;
                defaultTab.setBackgroundColor(ColorUtils.parseColorSafe(""));
                pineConeTab.setBackgroundColor(ColorUtils.parseColorSafe(""));
                songTab.setBackgroundColor(ColorUtils.parseColorSafe(""));
                refreshPages();
            }
        });
    }

    private void refreshPages() {
        // Removes the old dots first, because getEmojiPagr appends a new dot for every page it
        // builds. A new adapter then replaces the old pages.
        expressions.clear();
        dotContainer.removeAllViews();

        // 获取表情资源
        expressions = getExpressionRes();
        // 获取页数
        pages = getEmojiPagr();

        ExpressionPagerAdapter expressionPagerAdapter = new ExpressionPagerAdapter(pages);
        viewPager.setAdapter(expressionPagerAdapter);

        // Highlights the dot whose index equals the selected page. Dot order must match page
        // order, which getEmojiPagr keeps by adding both in the same loop.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dotContainer.getChildCount(); i++) {
                    if (position == i) {
                        dotContainer.getChildAt(i)
                                .setBackgroundResource(R.drawable.viewpage_dot_black);
                    } else {
                        dotContainer.getChildAt(i)
                                .setBackgroundResource(R.drawable.viewpage_dot_dark_gray);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 根据表情数量以及每页表情数计算页数并生成每一页
     */
    private List<View> getEmojiPagr() {
        List<View> lists = new ArrayList<View>();
        // Ceiling division. For example, 21 pine cone emojis at 8 per page give 21/8 = 2, and the
        // remainder 5 adds one page, so 3 pages; 16 song emojis give exactly 2 pages.
        pageCount = expressions.size() / pageSize;
        if (expressions.size() % pageSize > 0) {
            pageCount++;
        }
        for (int i = 0; i < pageCount; i++) {
            lists.add(createPage(i));
            // 生成ViewPager下面的圆点
            ImageView dotImage = new ImageView(context);
            // The dot's id is its page index.
            dotImage.setId(i);

            LinearLayout.LayoutParams layoutParams = new LayoutParams(UiUtils.dipToPx(context, 6), UiUtils.dipToPx(context, 6));
            // Only the first dot starts highlighted, matching the ViewPager's initial page 0; each
            // later dot gets a 10dp left gap.
            if (i != 0) {
                layoutParams.leftMargin = UiUtils.dipToPx(context, 10);
                dotImage.setBackgroundResource(R.drawable.viewpage_dot_dark_gray);
            } else {
                dotImage.setBackgroundResource(R.drawable.viewpage_dot_black);
            }
            dotImage.setLayoutParams(layoutParams);
            dotContainer.addView(dotImage);
        }
        return lists;
    }

    /**
     * 创建一页表情
     */
    private View createPage(int page) {
        List<Expression> subList = new ArrayList<>();
        // Slice bounds for this page. For page 2 of 21 items at 8 per page the range is 16 to 24,
        // clamped to 16 to 21, which leaves 5 items.
        int endIndex = (page + 1) * pageSize;
        int startIndex = page * pageSize;
        if (endIndex > expressions.size()) {
            endIndex = expressions.size();
        }
        // Copies the slice into a new list, so the delete key appended below never enters
        // expressions.
        subList.addAll(expressions.subList(startIndex, endIndex));
        // Only mode 0 appends a trailing delete key to every page. It is an EmojiBean keyed
        // delete_expression and reaches onEmojiSelected like any emoji.
        if (mode == 0) {
            EmojiBean deleteEmoji = new EmojiBean();
            deleteEmoji.setKey("delete_expression");
            deleteEmoji.setName("delete_expression");
            deleteEmoji.setResId(R.drawable.delete_expression);
            subList.add(deleteEmoji);
        }

        final View gridView = View.inflate(context, layoutRes, null);
        ExpandGridView gv = (ExpandGridView) gridView.findViewById(R.id.gridview);

        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(subList, context);
        gv.setAdapter(expressionAdapter);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The cast requires every adapter item to be an EmojiBean, the delete key
                // included.
                EmojiBean emoji = (EmojiBean) expressionAdapter.getItem(position);
                switch (mode) {
                    case 0:
                        listener.onEmojiSelected(emoji);
                        //统计代码
                        com.umeng.analytics.MobclickAgent.onEvent(context, "N_IM08_Emojis");
                        break;
                    case 1:
                        // A click within 1000 ms of the last accepted one is dropped.
                        // lastClickTime moves only on an accepted click, so taps at 0, 600 and
                        // 1200 ms fire at 0 and 1200.
                        if (System.currentTimeMillis() - lastClickTime > 1000) {
                            listener.onPineConeSelected(emoji);
                            //统计代码
                            com.umeng.analytics.MobclickAgent.onEvent(context, "N_IM08_Emojil");
                            lastClickTime = System.currentTimeMillis();
                        }
                        break;
                    case 2:
                        if (System.currentTimeMillis() - lastClickTime > 1000) {
                            listener.onSongSelected(emoji);
                            //统计代码
                            com.umeng.analytics.MobclickAgent.onEvent(context, "N_IM08_Emojil");
                            lastClickTime = System.currentTimeMillis();
                        }
                        break;
                }
            }
        });

        return gridView;
    }

    /**
     * Replaces any earlier listener; this one listener receives all three kinds of selection.
     */
    public void setOnItemClickListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    /**
     * 获取表情数据
     */
    private List<EmojiBean> getExpressionRes() {
        // Builds a new list on each call. Modes 1 and 2 take fixed slices of
        // EmojiManager.getAllEmojis(): indices 0 to 20 (21 items) and 21 to 36 (16 items). That
        // list must hold at least 37 entries or subList throws.
        List<EmojiBean> emojis = new ArrayList<>();
        switch (mode) {
            case 0:
                emojis.addAll(EmojiManager.getDefaultEmojis());
                break;
            case 1:
                emojis.addAll(EmojiManager.getAllEmojis().subList(0, 21));
                break;
            case 2:
                emojis.addAll(EmojiManager.getAllEmojis().subList(21, 37));
                break;
        }
        return emojis;
    }

    /**
     * Receives clicks by mode: 0 goes to onEmojiSelected, 1 to onPineConeSelected and 2 to
     * onSongSelected.
     */
    public interface OnEmojiClickListener {
        void onEmojiSelected(EmojiBean emoji);

        void onPineConeSelected(EmojiBean pineConeEmoji);

        void onSongSelected(EmojiBean songEmoji);
    }
}
