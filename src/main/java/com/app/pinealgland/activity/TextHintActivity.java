/*
 * Shows a heading and body text taken from the launching intent's "head" and "content" extras,
 * with a back button that finishes.
 */
package com.app.pinealgland.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;

public class TextHintActivity extends BaseActivity {

    private ImageView backButton = null;

    private TextView headView = null;
    private TextView contentView = null;
    private String head;
    private String title;
    private String contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_hint);
        // Extras are read before initViews puts them on the views. A missing extra gives null,
        // which a TextView shows as empty text.
        head=getIntent().getStringExtra("head");
        title=getIntent().getStringExtra("title");
        contentText=getIntent().getStringExtra("content");
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.backBtn);

        headView = (TextView)findViewById(R.id.head);
        contentView = (TextView)findViewById(R.id.content);
        headView.setText(head);
        contentView.setText(contentText);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
