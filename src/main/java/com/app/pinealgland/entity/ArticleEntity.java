/*
 * Holds one article's list data as strings, filled either field by field through the setters or in
 * one pass by fillFromJson. The headline and title accessors share the single title field, so
 * setting either one changes what both getters return.
 */
package com.app.pinealgland.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleEntity {
	private String title; 
	private String icon;
	private String viewNum;
	private String url;
	private String commentNum;
	private String praiseNum;
	private String id;
	private String time;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getViewNum() {
		return viewNum;
	}

	public void setViewNum(String viewNum) {
		this.viewNum = viewNum;
	}
	
	

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	

	public String getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}
	

	public String getHeadline() {
		return title;
	}

	public void setHeadline(String headline) {
		title = headline;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The first six keys are required. getString throws JSONException on a missing key, so fields
	 * read before that key keep their new values and later ones keep their old values.
	 */
	public void fillFromJson(JSONObject json) throws JSONException {
		this.title = json.getString("title");
		this.icon = json.getString("icon");
		this.id = json.getString("id");
		this.praiseNum = json.getString("praiseNum");
		this.commentNum = json.getString("commentNum");
		this.time = json.getString("time");
		// viewNum and url are optional; when a key is absent, its field keeps whatever it held
		// before.
		if(json.has("viewNum")) {
			this.viewNum = json.getString("viewNum");
		}
		if(json.has("url")) {
            this.url = json.getString("url");
        }
	}
}
