/*
 * Lets the user edit a personal introduction kept in shared preferences under
 * PREF_SAVED_INTRODUCE. initViews binds the views, builds the toolbar action TextView, loads the
 * saved text and disables the action. onStart sets up the toolbar and adds two subscriptions: one
 * updates the character counter and enables the action only for non-empty text that differs from
 * the saved text; the other opens a dialog with a default introduction when the tips view is
 * tapped. The action saves the text and goes back unless it has 500 or more characters. onStop
 * hides the keyboard and clears the subscriptions, and the next onStart adds them again.
 */
package com.app.pinealgland.ui.listener.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.injection.util.DimensionUtil;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.base.widgets.DialogFactory;
import com.app.pinealgland.utils.ResourceUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.StringUtils2;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class FragmentIntroduce extends RBaseFragment {

    public static final String TAG = FragmentIntroduce.class.getSimpleName();
    /**
     * The same key is read in initViews, compared against on every text change, and written when
     * the action is tapped.
     */
    public static final String PREF_SAVED_INTRODUCE = "com.app.pinealgland.ui.listener.view.FragmentIntroduce.PREF_SAVED_INTRODUCE";
    /**
     * Every check uses >=, so text of exactly 500 characters already counts as over the limit. The
     * counter strings write 500 literally, so they do not follow this constant.
     */
    private static final int MAX_LENGTH = 500;

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.divider_toolbar)
    View dividerToolbar;
    @Bind(R.id.introduce_edit)
    EditText introduceEdit;
    @Bind(R.id.text_count_tv)
    TextView textCountTv;
    @Bind(R.id.tips_tv)
    TextView tipsTv;

    /**
     * Created in initViews and attached in onStart as the action view of the first toolbar menu
     * item; setSubmitEnabled changes only this view.
     */
    TextView actionTextView;
    /**
     * clear() in onStop unsubscribes the added subscriptions but leaves the composite usable, so
     * onStart can add new ones each time.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    String actionText;
    /**
     * Holds at most one dialog; showResultDialog dismisses the previous one before replacing it.
     */
    private Dialog resultDialog;

    /**
     * No argument bundle is set, so getArguments returns null for this fragment.
     */
    public static Fragment newInstance() {
        return new FragmentIntroduce();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_introduce;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
        // This builds the toolbar action view; it must run before onStart,
        // which attaches and uses actionTextView.
        initActionView();
        // The saved text is loaded once per view, so returning to the foreground keeps unsaved
        // edits; the listener attached in onStart then sets the action state from the current text.
        introduceEdit.setText(SharePref.getInstance().getString(PREF_SAVED_INTRODUCE));
        // The action starts disabled until the listener in onStart evaluates the text.
        setSubmitEnabled(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, so every step here must be safe to
        // repeat.
        toolbar.setNavigationIcon(R.drawable.btn_return);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        toolbarTitle.setText("个人简介");
        // Clearing before inflating stops menu items from piling up across repeated onStart calls.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.fragment_introduce);
        // The first label is used when StringUtils2.isEmpty reports the session type empty,
        // otherwise the second.
        actionText = StringUtils2.isEmpty(UserSession.getInstance().getType()) ? "提交" : "保存";
        // The inflated menu must contain at least one item, or getItem(0) throws.
        MenuItemCompat.setActionView(toolbar.getMenu().getItem(0), actionTextView);
        actionTextView.setText(actionText);
        actionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, 500 characters shows the toast and saves nothing, while 499
                // characters are saved and the screen goes back.
                if (introduceEdit.getText().length() >= MAX_LENGTH) {
                    ToastUtils.showText("字数超出限制");
                } else {
                    SharePref.getInstance().saveString(PREF_SAVED_INTRODUCE, introduceEdit.getText().toString());
                    getActivity().onBackPressed();
                }
            }
        });
        // The window resizes so the layout stays above the soft keyboard; onStop does not undo
        // this mode.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // textChanges emits the current text as soon as it is subscribed, so the counter and
        // action state are correct right after onStart. For example, with saved text "abc" the
        // action starts disabled, typing "abcd" enables it, and clearing the field disables it
        // again.
        subscriptions.add(RxTextView.textChanges(introduceEdit).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // With 512 characters, "512" is shown in red followed by "/500"; with 20
                // characters, plain "20/500" is shown.
                if (!TextUtils.isEmpty(charSequence) && charSequence.length() >= MAX_LENGTH) {
                    SpannableStringBuilder spanStr = new SpannableStringBuilder();
                    SpannableString s1 = new SpannableString(String.valueOf(charSequence.length()));
                    ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtils.getColor(R.color.text_color_red));
                    s1.setSpan(span, 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanStr.append(s1);
                    spanStr.append("/500");
                    textCountTv.setText(spanStr);
                } else {
                    textCountTv.setText(charSequence.length() + "/" + 500);
                }
                // Enable the action only when the text differs from the saved introduction
                if (!TextUtils.isEmpty(charSequence) && !charSequence.toString().equals(SharePref.getInstance().getString(PREF_SAVED_INTRODUCE))) {
                    // The saved text is read again on every change, so the comparison always uses
                    // the value currently stored.
                    setSubmitEnabled(true);
                } else {
                    setSubmitEnabled(false);
                }
            }
        }));
        subscriptions.add(RxView.clicks(tipsTv).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // This key is separate from PREF_SAVED_INTRODUCE; showResultDialog needs a
                // non-null string here.
                showResultDialog(SharePref.getInstance().getString("default_introduction"));
            }
        }));
    }

    @Override
    public void onStop() {
        super.onStop();
        ((RBaseActivity) getActivity()).closeSoftKeyboard(introduceEdit, getContext());
        // Clearing here pairs with the adds in onStart, so only one set of listeners is live at a
        // time.
        subscriptions.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views bound in initViews are released here; the subscriptions added in onStart are
        // cleared in onStop.
        ButterKnife.unbind(this);
    }

    private void initActionView() {
        // A new TextView is made for each view creation, so a recreated view never reuses an
        // action view still attached to an old toolbar.
        actionTextView = new TextView(getActivity());
        actionTextView.setGravity(Gravity.CENTER);
        actionTextView.setPadding(0, 0, DimensionUtil.dpToPx(10), 0);
    }

    /**
     * A disabled view ignores clicks, so the action's click listener runs only while this state is
     * true; the text colour shows which state is active.
     */
    private void setSubmitEnabled(boolean status) {
        if (status) {
            actionTextView.setEnabled(true);
            actionTextView.setTextColor(Color.parseColor("#2abbb4"));
        } else {
            actionTextView.setEnabled(false);
            actionTextView.setTextColor(Color.parseColor("#cccccc"));
        }
    }

    /**
     * content must not be null, because contains is called on it straight away.
     */
    public void showResultDialog(String content) {
        // Turn each "+*_" marker span into a line break
        while (content.contains("+*_")) {
            // Each pass replaces the first marker, for example "a+*_b+*_c" becomes "a\nb+*_c" and
            // then "a\nb\nc"; the loop ends when no marker remains.
            content = content.substring(0, content.indexOf("+*_")) + "\n" + content.substring(content.indexOf("+*_") + 3);
        }
        // Dismissing the old dialog first stops repeated taps on the tips view from stacking
        // dialogs.
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
        resultDialog = DialogFactory.createGenericDialog(getContext(), R.layout.dialog_introduce_res);
        // Back press and outside taps do not close it, so the ok button is the only way out.
        resultDialog.setCancelable(false);
        resultDialog.findViewById(R.id.action_ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultDialog.dismiss();
            }
        });
        // dialog_introduce_res must contain content_tv and action_ok_tv, or findViewById returns
        // null and these calls throw.
        TextView tv = (TextView) resultDialog.findViewById(R.id.content_tv);
        tv.setText(content);
        resultDialog.show();
    }
}
