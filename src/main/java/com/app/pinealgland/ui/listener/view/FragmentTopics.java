/*
 * A topic picker in which the user checks up to 5 topics from a three-column grid plus a separate
 * 知命 cell, and can add custom topics. The selection is kept in one map, and the same rules update
 * it from every cell. Reaching 5 entries blocks further picks, and one or more entries enables the
 * continue button, which hands the map to the host activity. Started with a topic list, it edits
 * an existing selection with the toolbar and continue hidden. Started without one, it is a
 * numbered onboarding step with a back button.
 */
package com.app.pinealgland.ui.listener.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.base.widgets.DialogFactory;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.GridSpacingItemDecoration;
import com.app.pinealgland.utils.TagUtil;
import com.app.pinealgland.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class FragmentTopics extends RBaseFragment {
    public static final String TAG = FragmentTopics.class.getSimpleName();
    /**
     * This bundle key holds the topics chosen earlier. Whether it is present decides which mode
     * onStart sets up.
     */
    public static final String PARAM_LIST = " com.app.pinealgland.ui.listener.view.FragmentTopics.PARAM_LIST";
    /**
     * This SharePref key holds the text typed into the 知命 dialog, so the dialog opens prefilled
     * the next time.
     */
    public static final String PREF_FATE_CONTENT = " com.app.pinealgland.ui.listener.view.FragmentTopics.PREF_FATE_CONTENT";

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.title_des_tv)
    TextView titleDesTv;
    @Bind(R.id.back_btn_iv)
    ImageView backBtnIv;
    @Bind(R.id.continue_tv)
    TextView continueTv;
    @Bind(R.id.class_two_rv)
    RecyclerView classTwoRv;
    @Bind(R.id.fate_tv)
    TextView fateTv;
    @Bind(R.id.toolbar_rl)
    RelativeLayout toolbarRL;

    /**
     * The host activity, cast in onAttach and cleared in onDetach.
     */
    private TopicSelectionListener listener;
    /**
     * True while selectedTopics holds 5 or more entries. It blocks checking a new topic but never
     * unchecking one.
     */
    private boolean selectionLimitReached;
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private TopicsAdapter topicAdapter;
    /**
     * Maps each selected topic's text to a value. Whether a key is present is the checked state
     * shown by the grid cells and by fateTv.
     */
    private HashMap<String, String> selectedTopics = new HashMap<>();
    /**
     * Static, so every instance and its adapter share this one list, and custom topics appended to
     * it stay for later instances.
     */
    private static ArrayList<String> topicOptions = new ArrayList<>();
    private static final String defaultTopicLabel = "其它";
    /**
     * Counts custom topics, both those taken from the arguments and those added through the
     * dialog. The dialog refuses new ones at 5.
     */
    private int customTopicCount;
    private Dialog fateDialog;
    private GridSpacingItemDecoration itemDecoration;

    static {
        // Runs once when the class loads. It copies the app-wide topic list, then drops 知命, which
        // is shown by fateTv instead of as a grid cell.
        for (String option : AppApplication.new_listnerTopicRequest) {
            topicOptions.add(option);
        }
        topicOptions.remove("知命");
    }

    public FragmentTopics() {

    }

    public static FragmentTopics newInstance() {
        FragmentTopics fragment = new FragmentTopics();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static FragmentTopics newInstance(ArrayList<String> topics) {
        FragmentTopics fragment = new FragmentTopics();
        Bundle args = new Bundle();
        args.putSerializable(PARAM_LIST, topics);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_topics;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // With a topic list in the arguments, the fragment seeds the selection from it and hides
        // the navigation. Without one, it wires the back button and shows the step title.
        if (getArguments().getSerializable(PARAM_LIST) != null) {
            ArrayList<String> topic = (ArrayList<String>) getArguments().getSerializable(PARAM_LIST);
            for (String selectedTopic : topic) {
                selectedTopics.put(selectedTopic, selectedTopic);
            }
            toolbarRL.setVisibility(View.GONE);
            continueTv.setVisibility(View.GONE);
            // For example, 5 passed topics leave the limit already reached, so the user can only
            // uncheck until one is removed.
            if (selectedTopics.size() >= 5) {
                selectionLimitReached = true;
            } else {
                selectionLimitReached = false;
            }
            // This runs after seeding the map because buildExTopic removes the known options from
            // this same list in place.
            buildExTopic(topic);
        } else {
            subscriptions.add(RxView.clicks(backBtnIv).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    onBackClick(aVoid);
                }

                public void onBackClick(Void aVoid) {
                    getActivity().onBackPressed();
                }
            }));
            titleDesTv.setText("选择5个你擅长的话题");
            titleTv.setText("你擅长什么话题(3/4)");
        }

        // onStart can run several times, so the adapter is rebuilt each time over the same static
        // topicOptions.
        classTwoRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        topicAdapter = new TopicsAdapter(topicOptions);
        classTwoRv.setAdapter(topicAdapter);
        // Removing the previous decoration before adding a new one keeps a single decoration on
        // the grid across repeated onStart calls.
        classTwoRv.removeItemDecoration(itemDecoration);
        itemDecoration = new GridSpacingItemDecoration(50, 3, 60);
        classTwoRv.addItemDecoration(itemDecoration);

        if (selectedTopics.containsKey("知命")) {
            setTopicChecked(true, fateTv);
        } else {
            setTopicChecked(false, fateTv);
        }
        fateTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The 知命 cell follows the same rules as a grid cell: at the limit only unchecking
                // works. Checking 知命 also opens the dialog for its text.
                boolean checked = selectedTopics.containsKey("知命");
                if (selectionLimitReached && !checked) {
                    ToastUtils.showText("最多只能选择5个话题");
                } else {
                    if (checked) {
                        setTopicChecked(false, fateTv);
                        selectedTopics.remove("知命");
                    } else {
                        setTopicChecked(true, fateTv);
                        selectedTopics.put("知命", "知命");

                        showFateDialog();
                    }

                    if (selectedTopics.size() >= 5) {
                        selectionLimitReached = true;
                    } else {
                        selectionLimitReached = false;
                    }

                    if (selectedTopics.size() >= 1) {
                        enableNext(true);
                    } else {
                        enableNext(false);
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement TopicSelectionListener. Otherwise attaching fails with
        // UnsupportedOperationException.
        if (!(context instanceof TopicSelectionListener)) {
            throw new UnsupportedOperationException("请实现Fragment接口!");
        }
        listener = (TopicSelectionListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in initViews.
        ButterKnife.unbind(this);
    }

    /**
     * Any earlier dialog is dismissed first, so only one is shown. The text field is prefilled
     * from the saved preference. OK saves the text and reject only closes. Because the dialog is
     * not cancelable, the user must press one of the two buttons. Neither button changes whether
     * 知命 is selected.
     */
    public void showFateDialog() {
        if (fateDialog != null) {
            fateDialog.dismiss();
        }
        fateDialog = DialogFactory.createGenericDialog(getContext(), R.layout.dialog_topics_fate);
        EditText contentEt = (EditText) fateDialog.findViewById(R.id.content_et);
        if (!TextUtils.isEmpty(SharePref.getInstance().getString(PREF_FATE_CONTENT))) {
            contentEt.setText(SharePref.getInstance().getString(PREF_FATE_CONTENT));
        }
        fateDialog.findViewById(R.id.action_reject_btn_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fateDialog.dismiss();
            }
        });
        fateDialog.findViewById(R.id.action_ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fateDialog.dismiss();
                SharePref.getInstance().saveString(PREF_FATE_CONTENT, contentEt.getText().toString());
            }
        });
        fateDialog.setCancelable(false);
        fateDialog.show();
    }

    /**
     * When enabled, the button turns green and a click forwards the selection to the host. When
     * disabled, it turns grey and a click only shows a toast asking the user to pick a topic.
     */
    public void enableNext(boolean isEnable) {
        if (isEnable) {
            continueTv.setTextColor(getResources().getColor(R.color.text_color_green));
            subscriptions.add(RxView.clicks(continueTv).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    onContinueClick(aVoid);
                }

                public void onContinueClick(Void aVoid) {
                    // Passes the map itself, so the host sees the same object this fragment keeps
                    // changing.
                    listener.onTopicsSelected(selectedTopics);
                }
            }));
        } else {
            continueTv.setTextColor(getResources().getColor(R.color.common_gery_4));
            subscriptions.add(RxView.clicks(continueTv).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    onSelectTopicHintClick(aVoid);
                }

                public void onSelectTopicHintClick(Void aVoid) {
                    ToastUtils.showText("请选择话题");
                }
            }));
        }
    }

    private void setTopicChecked(boolean isChecked, TextView textView) {
        if (isChecked) {
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.fragment_topic_checkbox_chekced));
        } else {
            textView.setTextColor(getResources().getColor(R.color.text_color_black_1));
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.fragment_topic_checkbox_unchecked));
        }
    }

    /**
     * Returns the map's values in HashMap iteration order, not the order they were chosen. The
     * list is empty when nothing is selected.
     */
    public ArrayList<String> getParams() {
        ArrayList<String> returns = new ArrayList<String>();
        for (String key : selectedTopics.values()) {
            returns.add(key);
        }
        return returns;
    }

    /**
     * Appends passed topics that are not already options to topicOptions and counts them as
     * custom. removeAll shrinks the caller's list in place. For example, with the list [A, B]
     * where only A is an option, the list becomes [B], customTopicCount rises by 1 and B joins the
     * grid.
     */
    public void buildExTopic(ArrayList<String> topics) {
        if (topics != null) {
            topics.removeAll(topicOptions);
            customTopicCount += topics.size();
            topicOptions.addAll(topics);
        }
    }

    /**
     * A grid adapter over topicOptions with one trailing cell for adding a custom topic.
     */
    private class TopicsAdapter extends BaseListAdapter {

        private ArrayList<String> topics;
        /**
         * These values only need to differ, so the two cell kinds can be told apart.
         */
        private static final int VIEW_TYPE_TOPIC = 28;
        private static final int VIEW_TYPE_CUSTOM = 44;

        TopicsAdapter(ArrayList<String> topics) {
            this.topics = topics;
        }

        // one extra cell at the end for adding a custom topic
        @Override
        protected int getDataCount() {
            return topics == null ? 0 : topics.size() + 1;
        }

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder;
            switch (viewType) {
                case VIEW_TYPE_TOPIC:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_selected, parent, false);
                    holder = new TopicViewHolder(view);
                    break;
                case VIEW_TYPE_CUSTOM:
                    View exView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_selected_ex, parent, false);
                    holder = new CustomTopicViewHolder(exView);
                    break;
                default:
                    throw new IllegalArgumentException("不正确的视图类型");

            }
            return holder;
        }

        @Override
        protected int getDataViewType(int position) {
            // With 10 topics, getDataCount gives 11 and only position 10 becomes the custom cell.
            return topics.size() == position ? VIEW_TYPE_CUSTOM : VIEW_TYPE_TOPIC;
        }

        private class TopicViewHolder extends BaseViewHolder {
            private TextView topicTv;

            public TopicViewHolder(View itemView) {
                super(itemView);
                topicTv = (TextView) itemView.findViewById(R.id.topic_tv);
            }

            @Override
            public void onItemClick(View v, int position) {
            }

            @Override
            public boolean onItemLongClick(View v, int position) {
                return false;
            }

            @Override
            public void onBindViewHolder(int newPosition) {
                // newPosition indexes topics directly, because the custom cell at the end never
                // reaches this holder.
                final String topic = topics.get(newPosition);
                topicTv.setText(topic);

                // selected is fixed when the cell is bound. notifyDataSetChanged below rebinds
                // every cell, so the next click reads the current state rather than a stale one.
                final boolean selected = selectedTopics.containsKey(topic);
                if (selected) {
                    setTopicChecked(true, topicTv);
                } else {
                    setTopicChecked(false, topicTv);
                }

                topicTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectionLimitReached && !selected) {
                            ToastUtils.showText("最多只能选择5个话题");
                        } else {
                            if (selected) {
                                setTopicChecked(false, topicTv);
                                selectedTopics.remove(topic);
                            } else {
                                setTopicChecked(true, topicTv);
                                // topics and topicOptions are the same list, so the value stored
                                // here is the topic text itself.
                                if (topicOptions.contains(topic)) {
                                    selectedTopics.put(topic, topicOptions.get(newPosition));
                                } else {
                                    selectedTopics.put(topic, defaultTopicLabel);
                                }
                            }

                            if (selectedTopics.size() >= 5) {
                                selectionLimitReached = true;
                            } else {
                                selectionLimitReached = false;
                            }
                            if (selectedTopics.size() >= 1) {
                                enableNext(true);
                            } else {
                                enableNext(false);
                            }
                            topicAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }

        private class CustomTopicViewHolder extends BaseViewHolder {

            private TextView labelTv;

            CustomTopicViewHolder(View itemView) {
                super(itemView);
                labelTv = (TextView) itemView.findViewById(R.id.topic_cb);
            }

            @Override
            public void onItemClick(View v, int position) {
                TagUtil.addTextDialog(getContext(), new TagUtil.TagDialogCallback() {
                    @Override
                    public void onConfirm(String tag) {
                        // Refuses any text already in the grid, and also 知命, which has its own
                        // cell.
                        if (topics.contains(tag) || tag.equals("知命")) {
                            ToastUtils.showText("请不要添加重复的话题");
                        } else {
                            // The cap includes custom topics taken from the arguments. For
                            // example, 3 unknown passed topics leave room for 2 more.
                            if (customTopicCount >= 5) {
                                ToastUtils.showText("自定义话题最多只能添加5个");
                            } else {
                                customTopicCount++;
                                // Appended to the shared list, so the new topic shows just before
                                // the custom cell, which stays last.
                                topicOptions.add(tag);
                                notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }, 3);
            }

            @Override
            public boolean onItemLongClick(View v, int position) {
                return false;
            }

            @Override
            public void onBindViewHolder(int position) {
                labelTv.setText("自定义");
            }
        }
    }


    /**
     * Implemented by the host activity. It receives the selection map when the enabled continue
     * button is clicked.
     */
    public interface TopicSelectionListener {
        void onTopicsSelected(HashMap<String, String> selectedOptions);
    }
}
