/*
 * Backs a member-picker list for one group; onTypeSelected only changes its title and search bar.
 * loadMembers fetches members into allMembers, which filterMembers, selectAll and showAllMembers
 * then read. selectedMembers holds the current selection. deleteSelectedMembers sends the selected
 * uids as one space-separated string; on success it removes them from the view and records them in
 * deletedUids. A failed member load is ignored.
 */
package com.app.pinealgland.activity.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.app.pinealgland.activity.callback.TextActionCallback;
import com.app.pinealgland.activity.detail.GroupChatManager;
import com.app.pinealgland.activity.view.ListDataView;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.entity.GroupMemberEntity;

import java.util.ArrayList;
import java.util.List;

public class MentionPresenter
	{
	private ListDataView        view;
	private GroupChatManager    model;
	private List<GroupMemberEntity> allMembers;
	/**
	 * getSelectedMembers returns this list object itself, so callers and the presenter share the
	 * same selection.
	 */
	private List<GroupMemberEntity> selectedMembers = new ArrayList<>();
	private List<String>            deletedUids   = new ArrayList<>();

	public MentionPresenter(ListDataView view)
		{
		this.view = view;
		model = new GroupChatManager();
		}

	public List<GroupMemberEntity> getSelectedMembers()
		{
		return selectedMembers;
		}

	/**
	 * 获取所有群成员
	 * @param groupId
	 */
	public void loadMembers(final String groupId,String mode)
		{
		model.loadGroupMembers(groupId, mode, new LoadCallback<List<GroupMemberEntity>>()
		{

		@Override
		public void onFailure(String message) {}
		@Override
		public void onSuccess(List<GroupMemberEntity> models)
			{
			view.showItems(models);
			allMembers = models;
			}
		});
		}

	/**
	 * 查询群成员
	 * @param key
	 */
	public void filterMembers(String key)
		{
		// Matches by substring on uid or username; a blank key shows everyone. allMembers is null
		// until loadMembers succeeds, so filtering before then does nothing.
		if (allMembers == null)
			{
			return;
			}
		String queryStr = key.trim();
		List<GroupMemberEntity> newResult = new ArrayList<>();
		if (TextUtils.isEmpty(queryStr))
			{
			newResult.addAll(allMembers);
			}
		else
			{
			for (GroupMemberEntity each : allMembers)
				{
				// Matching uses String.contains and is case-sensitive; getUid and getUsername must
				// be non-null.
				if (each.getUid().contains(queryStr) || each.getUsername().contains(queryStr))
					{
					newResult.add(each);
					}
				}
			}
		view.showItems(newResult);
		}

	public void showOwnerControls(String isOwner)
		{
		// Only the exact string "1" shows the select-all control.
		if ("1".equals(isOwner)) view.showSelectAll();
		else view.hideSelectAll();
		}

	/**
	 * Any other type leaves the title and search visibility unchanged.
	 */
	public void onTypeSelected(String type)
		{
		if ("@".equals(type))
			{
			view.setSearchVisibility(View.VISIBLE);
			view.showTitle("选择要提醒的人");
			}
		else if ("gift".equals(type))
			{
			view.setSearchVisibility(View.VISIBLE);
			view.showTitle("选择要打赏的人");
			}
		else if ("group".equals(type))
			{
			view.setSearchVisibility(View.GONE);
			view.showTitle("群成员");
			}
		}

	public void selectAll()
		{
		selectedMembers.clear();
		// allMembers must be loaded first, or addAll(null) throws NullPointerException.
		selectedMembers.addAll(allMembers);
		view.showItems(selectedMembers);
		}

	public void showAllMembers()
		{
		selectedMembers.clear();
		// Before loadMembers succeeds this passes null to the view.
		view.showItems(allMembers);
		}

	public void deleteSelectedMembers(String groupNo)
		{
		// The uid string is built when the request starts, while onPrimary reads selectedMembers
		// again on the response, so selection changes in between alter what gets recorded and
		// removed.
		model.deleteMembers(groupNo, joinUids(selectedMembers), new TextActionCallback()
		{
		@Override
		public void onPrimary(String content)
			{
			view.showMessage(content);
			// On success the deleted members' uids are recorded, and the selection is cleared so the
			// next deletion starts empty.
			for (int i = 0; i < selectedMembers.size(); i++)
				{
				deletedUids.add(selectedMembers.get(i).getUid());
				}
			view.removeItems(selectedMembers);
			selectedMembers.clear();
			// Sets an OK activity result only after a successful deletion.
			view.setResultCode(Activity.RESULT_OK);
			}

		@Override
		public void onSecondary(String reason)
			{
			view.showMessage(reason);
			}
		});
		}

	/**
	 * Joins uids with single spaces, e.g. [a, b] gives "a b"; an empty list gives "".
	 */
	private String joinUids(List<GroupMemberEntity> entities)
		{
		String result = "";
		for (GroupMemberEntity each : entities)
			{
			result += " " + each.getUid();
			}
		if (!result.isEmpty())
			{
			result = result.substring(1);
			}
		return result;
		}
	}
