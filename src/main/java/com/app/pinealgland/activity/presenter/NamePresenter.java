package com.app.pinealgland.activity.presenter;

import android.text.TextUtils;

import com.app.pinealgland.activity.callback.TextActionCallback;
import com.app.pinealgland.activity.detail.GroupChatManager;
import com.app.pinealgland.activity.view.EditableTextView;

public class NamePresenter
	{
	private EditableTextView view;
	private int              type;
	private String           newName;
	private String           groupNo;

	public NamePresenter(EditableTextView view, int type, String originalName)
		{
		this.view = view;
		this.type = type;
		newName = originalName;
		}

	public void setGroupNo(String groupNo)
		{
		this.groupNo = groupNo;
		}

	public void submit()
		{
		// Rejects a blank name before any request; the error is shown as a message.
		if (TextUtils.isEmpty(view.getInputText()))
			{
			view.showMessage("名字不能为空");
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
				// Keeps the submitted text so a successful rename can hand it back to the caller.
				newName = view.getInputText();
				model.renameGroup(groupNo, view.getInputText(), new TextActionCallback()
				{

				@Override
				public void onPrimary(String content)
					{
					view.showMessage(content);
					view.finishWithName(newName);
					}

				@Override
				public void onSecondary(String reason)
					{
					view.showMessage(reason);
					}
				});
				break;

			}
		}
	}
