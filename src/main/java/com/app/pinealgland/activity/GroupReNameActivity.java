/*
 * Edits a group name. The field is prefilled from the intent, the delete icon clears it, and the
 * header action hands submission to a NamePresenter built with this activity as its view.
 * finishWithName broadcasts the name with the group number, also returns it as the activity
 * result, then closes.
 */
package com.app.pinealgland.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.presenter.NamePresenter;
import com.app.pinealgland.activity.view.EditableTextView;

@SuppressLint("NewApi")
public class GroupReNameActivity extends BaseActivity implements EditableTextView {
    private NamePresenter presenter;
    private String originalText;
    private String groupNo;
    private TextView titleView;
    private EditText editText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        originalText = getIntent().getStringExtra("text");
        groupNo = getIntent().getStringExtra("groupNo");
        // Defaults to 1 when the caller sets no editCode; it is passed straight to the presenter.
        int editCode = getIntent().getIntExtra("editCode", 1);
        editText = (EditText) findViewById(R.id.editText);
        editText.setText(originalText);
        // Places the cursor after the prefilled name.
        editText.setSelection(editText.length());
        ImageView imgDel = (ImageView) findViewById(R.id.img_delete);
        imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
            }
        });
        presenter = new NamePresenter(this, editCode, originalText);
        presenter.setGroupNo(groupNo);
        initHeader();
    }

    private void initHeader() {
        RelativeLayout header = (RelativeLayout) findViewById(R.id.app_header);
        ImageView backImage = (ImageView) findViewById(R.id.btn_back);
        titleView = (TextView) header.findViewById(R.id.tv_title);
        titleView.setText("");
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back still goes through finishWithName with the unchanged name, so broadcast
                // receivers and the caller get RESULT_OK with the original value instead of a
                // cancel.
                finishWithName(originalText);
            }
        });
        TextView rightText = (TextView) header.findViewById(R.id.tv_right);
        rightText.setText("");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.submit();
            }
        });
    }

    @Override
    public String getInputText() {
        return editText.getText().toString();
    }

    @Override
    public void showMessage(String text) {
        showToast(text, false);
    }

    @Override
    public void finishWithName(String text) {
        // The action string and the groupNo extra key are both renameGroup; receivers filter on
        // the action and read the group number from that extra.
        Intent intent = new Intent("renameGroup");
        intent.putExtra("name", text);
        intent.putExtra("renameGroup", groupNo);
        sendBroadcast(intent);
        setResult(RESULT_OK, intent);
        finish();
    }
}
