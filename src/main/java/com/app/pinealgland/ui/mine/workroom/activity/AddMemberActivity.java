/*
 * Runs the screen that searches for members to invite into a work room. The user types a query and
 * starts a search with either the cancel button, once it reads the search label, or the keyboard's
 * search action. Both paths clear the presenter's adapter, ask the presenter to load members for
 * the text, and hide the keyboard. The list shows that adapter, and showResult switches between
 * the list and the empty-result text. Leaving by cancel or back reports RESULT_OK to the caller.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.workroom.presenter.AddMemberPresenter;
import com.app.pinealgland.ui.mine.workroom.view.WorkRoomView;

import javax.inject.Inject;

public class AddMemberActivity extends RBaseActivity implements WorkRoomView {
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.searchArea) EditText searchArea;
    @Bind(R.id.cancelBtn) Button cancelBtn;
    @Bind(R.id.loadingBar) ProgressBar loadingBar;
    @Bind(R.id.searchResultLV) ListView searchResultLV;
    @Bind(R.id.no_result_textView) TextView noResultTextView;

    /**
     * Null until setUpData injects it, which is why both search paths check it before use.
     */
    @Inject AddMemberPresenter presenter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void setUpView() {
        // Binding has to come first, because tvTitle and the other bound fields are null until it
        // runs.
        ButterKnife.bind(this);
        tvTitle.setText("邀请成员");
        setUpListeners();
    }

    @Override
    protected void setUpData() {
        // Injection must come before attachView and getAdapter, or presenter is still null on the
        // next line.
        this.getActivityComponent().inject(this);
        presenter.attachView(this);
        searchResultLV.setAdapter(presenter.getAdapter());
    }

    @OnClick({R.id.btn_back, R.id.cancelBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.cancelBtn:
                // The button reads "搜索" while there is search text, otherwise it cancels
                if (cancelBtn.getText().equals("搜索")) {
                    // The button stays disabled until showResult re-enables it, so a second search
                    // cannot start while one is loading.
                    cancelBtn.setEnabled(false);
                    if (presenter != null && presenter.getAdapter() != null) {
                        // Clearing first keeps rows from the previous query out of the new
                        // results.
                        presenter.getAdapter().clear();
                        presenter.loadMembers(searchArea.getText().toString());
                        closeSoftKeyboard(searchArea, this);
                    }
                } else {
                    // With an empty query the button acts as cancel and reports RESULT_OK, the
                    // same result a back press gives.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    private void setUpListeners() {
        // Makes the keyboard offer a search action, which the editor action listener below
        // handles.
        searchArea.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable searchText) {
                // Typing "a" sets the label to "搜索", and deleting back to empty restores "取消".
                // onClick compares against this exact text to choose between searching and
                // cancelling.
                if (searchText.length() > 0) {
                    cancelBtn.setText("搜索");
                } else {
                    cancelBtn.setText("取消");
                }
            }
        });
        searchArea.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // A keyboard action arrives with a null event and only an action id, while a
                // hardware Enter key supplies a KeyEvent, so both cases are accepted.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (presenter != null && presenter.getAdapter() != null) {
                        presenter.getAdapter().clear();
                        presenter.loadMembers(searchArea.getText().toString());
                        closeSoftKeyboard(searchArea, AddMemberActivity.this);
                    }
                    // Returning true consumes the action, so the keyboard does not apply its
                    // default handling.
                    result = true;
                }
                return result;
            }
        });
    }

    /**
     * Takes the number of loaded results. Zero shows the no-result text and hides the list, and
     * any other value does the reverse. Either way it re-enables the button that was disabled when
     * the search began.
     */
    public void showResult(int resultNum) {
        cancelBtn.setEnabled(true);
        if (resultNum == 0) {
            noResultTextView.setVisibility(View.VISIBLE);
            searchResultLV.setVisibility(View.GONE);
        } else {
            searchResultLV.setVisibility(View.VISIBLE);
            noResultTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
