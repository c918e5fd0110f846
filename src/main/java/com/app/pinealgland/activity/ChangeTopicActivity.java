/*
 * Shows a grid of topics and hands the picked one back to the caller. onCreate builds the grid and
 * adapter, hides the header, then fills the adapter from two parallel arrays held on
 * AppApplication. Each row shows an item's key, and tapping it returns result code 111 with the
 * item's topic in the "topic" extra. Every other exit (the close button, the back button, any key)
 * returns the same code with no extra, so callers must test for the extra rather than the code.
 */
package com.app.pinealgland.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter2;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.utils.color.ColorUtils;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

@SuppressLint("NewApi")
public class ChangeTopicActivity extends BaseActivity {
	/**
	 * Result code set on every exit path, whether or not a topic was chosen.
	 */
	private static final int RESULT_TOPIC_CHANGED = 111;
	private PullToRefreshGridView topicGrid;
	private TopicAdapter topicAdapter;
	private ImageButton closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_topic);
		initGrid();
		initHeader();
		loadTopics();
	}

	/**
	 * Any key, not only back, sets the result and finishes before the default key handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		setResult(RESULT_TOPIC_CHANGED);
		finish();
		return super.onKeyDown(keyCode, event);
	}

	private void initGrid() {
		topicGrid = (PullToRefreshGridView) findViewById(R.id.ptrGridView1);
		topicAdapter = new TopicAdapter(this);
		topicGrid.setAdapter(topicAdapter);
		topicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter must hold only TopicItem objects, or this cast fails.
				TopicItem item = (TopicItem) parent.getAdapter().getItem(position);
				Intent data = new Intent();
				// The value returned is the item's topic, not the key shown on the row.
				data.putExtra("topic", item.getTopic());
				setResult(RESULT_TOPIC_CHANGED, data);
				finish();
			}

		});
		closeButton = (ImageButton) findViewById(R.id.colse_topic);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_TOPIC_CHANGED);
				finish();
			}
		});
	}

	/**
	 * The whole header is hidden, so the back listener set here only takes effect if the layout is
	 * made visible again.
	 */
	private void initHeader() {
		RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.app_header);
		View btnBack = headerLayout.findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_TOPIC_CHANGED);
				finish();
			}
		});
		View titleView = headerLayout.findViewById(R.id.tv_title);
		titleView.setVisibility(View.GONE);
		headerLayout.setVisibility(View.GONE);
		ImageView btnRight = (ImageView) headerLayout.findViewById(R.id.img_right);
		btnRight.setVisibility(View.GONE);
	}

	/**
	 * Index i of new_listnerTopicRequest supplies the displayed key, and the same index of
	 * new_listnerTopicRequest_value supplies the returned topic, so the value array must be at
	 * least as long as the key array. Each item starts selected with an empty extra.
	 */
	private void loadTopics() {
		for (int i = 0; i < AppApplication.new_listnerTopicRequest.length; i++) {
			TopicItem topicItem = new TopicItem(AppApplication.new_listnerTopicRequest[i], true,
					AppApplication.new_listnerTopicRequest_value[i]);
			topicItem.setExtra("");

			topicAdapter.addItem(topicItem);
		}
	}

	public static class TopicItem {
		private String topic;
		private String extra;
		private String key;
		private boolean selected;

		public TopicItem() {
		}

		/**
		 * Arguments arrive as key, selected, topic, which is not the order the fields are declared
		 * in.
		 */
		public TopicItem(String key, boolean selected, String topic) {
			this.topic = topic;
			this.key = key;
			this.selected = selected;
		}

		public String getTopic() {
			return topic;
		}

		public void setTopic(String topic) {
			this.topic = topic;
		}

		public String getExtra() {
			return extra;
		}

		public void setExtra(String extra) {
			this.extra = extra;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

	}

	class TopicAdapter extends BaseListAdapter2 {

		public TopicAdapter(Context context) {
			super(context);
		}

		@Override
		protected int getLayoutId(int position) {
			return R.layout.item_change_topic;
		}

		protected TopicViewHolder createHolder(View view, int position) {
			return new TopicViewHolder(view);
		}

		/**
		 * Sets enabled state, background, colour and text on every bind, so a row keeps nothing
		 * from an item bound to it earlier.
		 */
		protected void bindItem(TopicViewHolder holder, TopicItem item, int position) {
			holder.topicText.setEnabled(true);
			holder.topicText.setBackgroundResource(R.drawable.bg_stroke_rectangle);
			holder.topicText.setTextColor(ColorUtils.parseColor(""));
			holder.topicText.setText(item.getKey());
		}

		/**
		 * The base adapter calls this with untyped values; it casts them and delegates to
		 * bindItem.
		 */
		@Override
		protected void bindData(BaseViewHolder viewHolder, Object item, int position) {
			bindItem((TopicViewHolder) viewHolder, (TopicItem) item, position);
		}

		@Override
		protected BaseViewHolder createViewHolder(View convertView, int position) {
			return createHolder(convertView, position);
		}
	}

	class TopicViewHolder extends BaseViewHolder {
		TextView topicText;

		public TopicViewHolder(View view) {
			super(view);
			topicText = (TextView) view.findViewById(R.id.tv_topic);
		}
	}
}
