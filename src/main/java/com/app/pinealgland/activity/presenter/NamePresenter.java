package com.app.pinealgland.activity.presenter;

import android.text.TextUtils;

import com.app.pinealgland.activity.callback.TextActionCallback;
import com.app.pinealgland.activity.detail.GroupChatManager;
import com.app.pinealgland.activity.view.EditableTextView;

public class NamePresenter
	{
	private EditableTextView view;
	private int              type;
	private String           nextTag;
	private String           name;

	public NamePresenter(EditableTextView view, int type, String tag)
		{
		this.view = view;
		this.type = type;
		nextTag = tag;
		}

	public void setName(String name)
		{
		this.name = name;
		}

	public void submit()
		{
		// Rejects a blank name before any request; the error goes into the input itself.
		if (TextUtils.isEmpty(view.initActivityHelper().toString()))
			{
			view.setInputText("名字不能为空");
			return;
			}
		sendRequest();
		}

	private void sendRequest()
		{
		switch (type)
			{
			// Only type 1 (group rename) sends a request; other types are ignored.
			case 0x1:
				GroupChatManager model = new GroupChatManager();
				// Keeps the submitted text so a successful rename can show it as the hint.
				nextTag = view.initActivityHelper();
				model.renameGroup(name, view.initActivityHelper(), new TextActionCallback()
				{

				@Override
				public void onPrimary(String content)
					{
					view.setInputText(content);
					view.showHint(nextTag);
					}

				@Override
				public void onSecondary(String reason)
					{
					view.setInputText(reason);
					}
				});
				break;

			}
		}
	}
