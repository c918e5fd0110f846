/*
 * Shows a full-screen popup whose RecyclerView lists menu options in one of three forms: a single
 * column, a grid, or titled sections that each hold a GridView of text options. Each show method
 * installs a fresh layout manager and MenuAdapter, and the adapter's constructor copies the data
 * into the shared titles or menus list that the view holders read when binding. Vertical and grid
 * rows track the choice as an index in selectedLocation, while section options track it as the
 * chosen string in selectedText. Picking an option updates that state, calls the registered
 * listener and dismisses the popup.
 */
package com.app.pinealgland.ui.base.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.DropMenuBean;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.GridSpacingItemDecoration;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomGridLayoutManager;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.CustomLineaLayoutManager;
import com.app.pinealgland.ui.base.widgets.pull.layoutmanager.PullLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenuView extends PopupWindow {
    private RelativeLayout titleContainer;
    private RecyclerView recyclerView;
    private LinearLayout container;
    private PullLayoutManager layoutManager;

    /**
     * Option list read by the vertical and grid holders; the first MenuAdapter built from a single
     * DropMenuBean creates it, and later ones clear and refill the same list object.
     */
    private List<DropMenuBean.CommonTitileBean> titles;
    /**
     * Section list read by the titled holders, filled the same way by the MenuAdapter constructor
     * that takes a list.
     */
    private List<DropMenuBean> menus;
    private MenuAdapter adapter;
    /**
     * Spacing decoration added by showGridMenu, kept so that later show calls can remove it from
     * the recycler.
     */
    private GridSpacingItemDecoration gridDecoration;

    /**
     * Index of the highlighted vertical or grid row; -1 matches no adapter position, so nothing is
     * highlighted until a bean's selection is applied or a row is clicked.
     */
    private int selectedLocation = -1;
    /**
     * Text of the chosen option in a titled section; options are highlighted by string equality
     * with it, not by position.
     */
    private String selectedText = "";
    private OnMenuItemClickListener listener;
    private Context context;

    public DropDownMenuView(Context context) {
        super(context);
        initView(context);
    }

    public DropDownMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DropDownMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DropDownMenuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflates the popup layout, keeps references to the recycler and containers, and makes the
     * popup fill the screen and take focus; a click on the container view dismisses it.
     */
    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_listener_search_filter, null);
        recyclerView = view.findViewById(R.id.pullRecycler);
        container = view.findViewById(R.id.container_ll);
        recyclerView.setHasFixedSize(true);
        titleContainer = view.findViewById(R.id.title_container_ll);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // 0x00000000 is a fully transparent ARGB color, so the popup gets a background object that
        // draws nothing over the content.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//解决动画和数据似有的冲突
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decor){
        if(decor!=null){
            recyclerView.addItemDecoration(decor);
        }
    }

    public void setMenuListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 菜单显示为竖列
     */
    public void showVerticalMenu(DropMenuBean data) {

        // More than five options fix the list height at 700 pixels, so six options give a 700 px
        // scrolling list; five or fewer get new wrap-content params. The 700 is written into
        // whatever params the recycler has at that moment.
        if(data.getTitiles().size()>5){
            recyclerView.getLayoutParams().height=700;
        }else {
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // The layout manager and adapter are replaced on every call, so showing another menu
        // discards the old rows.
        layoutManager = new CustomLineaLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager.getLayoutManager());
        // Without this, spacing left by an earlier showGridMenu would stay applied to this
        // single-column list.
        if (gridDecoration != null) recyclerView.removeItemDecoration(gridDecoration);
        adapter = new MenuAdapter(MenuAdapter.VERTICAL_TYPE, data);
        recyclerView.setAdapter(adapter);
        layoutManager.setUpAdapter(adapter);
        // The initial highlight comes from the bean and shows when rows are next bound.
        selectedLocation = data.getSelectLocation();
    }

    /**
     * 菜单显示为方格
     */
    public void showGridMenu(DropMenuBean data, int spanCount) {
        // spanCount is passed both to the grid layout manager and to the spacing decoration below.
        layoutManager = new CustomGridLayoutManager(context, spanCount);
        recyclerView.setLayoutManager(layoutManager.getLayoutManager());
        adapter = new MenuAdapter(MenuAdapter.HORIZONTAL_TYPE, data);
        recyclerView.setAdapter(adapter);
        // The previous spacing decoration is replaced, so repeated calls do not stack the spacing.
        if (gridDecoration != null) recyclerView.removeItemDecoration(gridDecoration);
        gridDecoration = new GridSpacingItemDecoration(60, spanCount, 28);
        recyclerView.addItemDecoration(gridDecoration);
        layoutManager.setUpAdapter(adapter);
        selectedLocation = data.getSelectLocation();
        // Padding is in pixels and stays on the recycler after this menu until showTitleMenu sets
        // its own.
        recyclerView.setPadding(34,32,36,32);

    }

    /**
     * 菜单显示为带标题的竖列
     */
    public void showTitleMenu(List<DropMenuBean> data){
        // Here the height rule counts sections, not options: three or more sections fix the list
        // at 700 pixels, while one or two wrap their content.
        if(data.size()>2){
            recyclerView.getLayoutParams().height=700;
        }else {
            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        layoutManager = new CustomLineaLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager.getLayoutManager());
        recyclerView.setBackgroundColor(context.getResources().getColor(R.color.white));
        if (gridDecoration != null) recyclerView.removeItemDecoration(gridDecoration);
        // This constructor fills menus and leaves titles and selectedLocation unchanged; choices
        // in this form are reported through selectedText.
        adapter = new MenuAdapter(MenuAdapter.TITLE_TYPE, data);
        recyclerView.setAdapter(adapter);
        layoutManager.setUpAdapter(adapter);
        recyclerView.setPadding(0,0,0,32);

    }

    public String getSelectedText() {
        return selectedText;
    }

    public int getSelectedLocation() {
        return this.selectedLocation;
    }

    /**
     * Only stores the index; visible rows change when they are next bound, for example after
     * updateTitles or a new show call.
     */
    public void setSelectedLocation(int selectedLocation) {
        this.selectedLocation = selectedLocation;
    }

    /**
     * Does nothing until a vertical or grid menu has been shown, because titles is null before that.
     * The selection index is kept even if the new list is shorter.
     */
    public void updateTitles(List<DropMenuBean.CommonTitileBean> titles) {
        if (adapter != null && this.titles != null) {
            // The list is refilled in place because the current adapter's holders read this same
            // object.
            this.titles.clear();
            this.titles.addAll(titles);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 水平菜单项
     */

    private class HorizontalItemViewHolder extends BaseViewHolder {
        private TextView contentTv;

        /**
         * Holder for grid cells; its text view is looked up directly with findViewById rather than
         * bound by annotation.
         */
        public HorizontalItemViewHolder(View itemView) {
            super(itemView);
            contentTv = (TextView) itemView.findViewById(R.id.content_tv);
        }

        @Override
        public void onBindViewHolder(int position) {
            String title = titles.get(position).getTitle();
            contentTv.setText(title);
            // The selected cell gets white text on the no-border default drawable; all others get
            // grey text and no background, which also resets recycled cells.
            if (selectedLocation == position) {
                contentTv.setTextColor(context.getResources().getColor(R.color.white));
                contentTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_popup_filter_dialog_horizontal_bg_default_no_border));
            } else {
                contentTv.setTextColor(context.getResources().getColor(R.color.text_color_grey));
                contentTv.setBackgroundDrawable(null);
            }

        }
            @Override
            public boolean onItemLongClick(View view, int adapterPosition) {
            return false;
        }

            @Override
            public void onItemClick(View view, int adapterPosition) {
                // A full refresh runs only when the index changes, so clicking the highlighted
                // cell again skips the refresh but still notifies the listener and dismisses.
                if (selectedLocation != adapterPosition) {
                    selectedLocation = adapterPosition;
                    adapter.notifyDataSetChanged();
                }
                if (listener != null) {
                    listener.onItemClick(view, adapterPosition);
                }
                dismiss();
            }
        }


    /**
     * Adapter for the GridView inside each titled section, showing one plain string per cell; a
     * null list gives zero cells.
     */
    class LocalChildViewAdapter extends BaseAdapter {

        private List<String> texts;

        public LocalChildViewAdapter(List<String> texts) {
            this.texts = texts;
        }

        @Override
        public int getCount() {
            return texts == null ? 0 : texts.size();
        }

        @Override
        public Object getItem(int position) {
            // No item object is exposed, and the item id is just the position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled view already carries its holder as a tag, so inflation and holder
            // creation only happen for new views.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_filter_dialog_vertical_with_title_child, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            holder.contentTv.setText(texts.get(position));
            // Selection is by text: an option equal to selectedText is shown green on the selected
            // drawable, so equal strings in two sections are both highlighted.
            if (texts.get(position).equals(selectedText)) {
                holder.contentTv.setTextColor(context.getResources().getColor(R.color.text_color_green_2));
                holder.contentTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_popup_filter_dialog_horizontal_bg_selected));
            } else {
                holder.contentTv.setTextColor(context.getResources().getColor(R.color.text_color_grey_1));
                holder.contentTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_popup_filter_dialog_horizontal_bg));
            }
            final ViewHolder finalHolder = holder;
            // The click listener is set again on every bind so that a recycled view reports the
            // string at its current position.
            holder.contentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedText = texts.get(position);
                    if (listener != null) {
                        // Position -1 marks a section option, and getSelectedText already returns
                        // the chosen string when the listener runs.
                        listener.onItemClick(finalHolder.contentTv, -1);
                    }
                    dismiss();
                }
            });

            return convertView;
        }

        /**
         * Holder kept as the cell view's tag; its single text view is filled by ButterKnife.bind.
         */
        class ViewHolder {
            @Bind(R.id.content_tv)
            TextView contentTv;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 竖直菜单项
     */
    class NormalViewHolderVertical extends BaseViewHolder {
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.container_item_ll)
        RelativeLayout containerItemLl;
        @Bind(R.id.check_iv)
        ImageView checkIv;

        /**
         * Row holder for the single-column menu; its three views are filled by ButterKnife.bind
         * from the item view.
         */
        public NormalViewHolderVertical(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            String title = titles.get(position).getTitle();
            contentTv.setText(title);
            // The selected row shows green text on the select color with the check icon visible;
            // other rows go back to the normal color state list, background and hidden check.
            if (selectedLocation == position) {
                contentTv.setTextColor(context.getResources().getColor(R.color.text_color_green_2));
                contentTv.setBackgroundColor(context.getResources().getColor(R.color.popup_menu_select_vertical));
                checkIv.setVisibility(View.VISIBLE);
            } else {
                contentTv.setTextColor(context.getResources().getColorStateList(R.color.item_popup_filter_dialog));
                contentTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_popup_filter_dialog_bg));
                checkIv.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean onItemLongClick(View view, int adapterPosition) {
            return false;
        }

        @Override
        public void onItemClick(View view, int adapterPosition) {
            // Same flow as grid cells: update and refresh only on a change, then notify with the
            // adapter position and dismiss.
            if (selectedLocation != adapterPosition) {
                selectedLocation = adapterPosition;
                adapter.notifyDataSetChanged();
            }
            if (listener != null) {
                listener.onItemClick(view, adapterPosition);
            }
            dismiss();
        }
    }

    /**
     * 带标题的竖直菜单项
     */
    class NormalViewHolderVerticalWithTitle extends BaseViewHolder {
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.menu_gv)
        GridView menuGv;

        public NormalViewHolderVerticalWithTitle(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            // Each bind sets the section title and gives the inner GridView a new
            // LocalChildViewAdapter over that section's option strings.
            DropMenuBean dropMenuBean = menus.get(position);
            titleTv.setText(dropMenuBean.getTitle());
            menuGv.setAdapter(new LocalChildViewAdapter(dropMenuBean.getTitiles()));
        }

        /**
         * Row clicks do nothing; choices come from the click listeners set on each option inside
         * the inner grid.
         */
        @Override
        public void onItemClick(View view, int adapterPosition) {
        }

        @Override
        public boolean onItemLongClick(View view, int adapterPosition) {
            return false;
        }

    }

    /**
     * 适配器
     * 显示为竖直 VERTICAL_TYPE
     * 显示为水平 HORIZONTAL_TYPE
     * 显示为带标题的竖直 TITLE_TYPE
     */
    private class MenuAdapter extends BaseListAdapter {
        /**
         * These values serve both as the menu form chosen at construction and as RecyclerView view
         * types.
         */
        private static final int VERTICAL_TYPE = 28;
        private static final int HORIZONTAL_TYPE = 44;
        private static final int TITLE_TYPE = 124;
        /**
         * Fixed for the adapter's life, so every row of one adapter uses the same holder class.
         */
        private int menuType;

        /**
         * Copies the bean's options into the outer titles list, creating it on first use and
         * reusing it after that.
         */
        public MenuAdapter(int menuType, DropMenuBean data) {
            this.menuType = menuType;
            if (titles != null) {
                titles.clear();
                titles.addAll(data.getTitiles());
            } else {
                titles = new ArrayList<>();
                titles.addAll(data.getTitiles());
            }

        }

        /**
         * Copies the sections into the outer menus list in the same way, leaving titles as it was.
         */
        public MenuAdapter(int menuType, List<DropMenuBean> data) {
            this.menuType = menuType;
            if (menus != null) {
                menus.clear();
                menus.addAll(data);
            } else {
                menus = new ArrayList<>();
                menus.addAll(data);
            }
        }

        @Override
        protected int getDataCount() {
            // The titled form counts sections; the other two count options, so a grid of 8 options
            // has 8 rows.
            if(TITLE_TYPE==menuType){
                return menus == null ? 0 : menus.size();
            }
            return titles == null ? 0 : titles.size();
        }

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            View view;
            BaseViewHolder holder = null;
            // Picks the layout and holder by view type; a type outside the three leaves holder
            // null.
            switch (viewType) {
                case VERTICAL_TYPE:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_filter_dialog_vertical, parent, false);
                    holder = new NormalViewHolderVertical(view);
                    break;
                case HORIZONTAL_TYPE:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_filter_dialog_horizontal, parent, false);
                    holder = new HorizontalItemViewHolder(view);
                    break;
                case TITLE_TYPE:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popup_filter_dialog_vertical_with_title, parent, false);
                    holder = new NormalViewHolderVerticalWithTitle(view);
                    break;
            }
            return holder;
        }

        @Override
        protected int getDataViewType(int position) {
            // Every position gets the adapter's menuType, so one adapter never mixes row kinds.
            int type = VERTICAL_TYPE;
            switch (menuType) {
                case VERTICAL_TYPE:
                    type = VERTICAL_TYPE;
                    break;
                case HORIZONTAL_TYPE:
                    type = HORIZONTAL_TYPE;
                    break;
                case TITLE_TYPE:
                    type = TITLE_TYPE;
                    break;
                // Any other menuType throws IllegalArgumentException with the value in its
                // message.
                default:
                    throw new IllegalArgumentException("不正确的参数类型"+menuType);
            }
            return type;
        }
    }

    /**
     * Receives the clicked view and its adapter position for vertical and grid rows, or -1 for
     * options in a titled section.
     */
    public interface OnMenuItemClickListener {
        void onItemClick(View item, int position);
    }
}
