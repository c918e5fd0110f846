/*
 * Holds one station entry as strings plus an optional Entity.Pic, filled by parse from a JSON
 * object and Serializable so it can be passed whole. parse needs eight string keys and reads an
 * optional "userPic" object, while setters let callers build or adjust an instance by hand.
 */
package com.app.pinealgland.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class StationEntity implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized forms readable across builds as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	String id;
	String subPic;
	String title;
	String subUsername;
	String uid;
	String username;
	String playNum;
	String backPic;
	Entity.Pic userPic;
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public Entity.Pic getUserPic() {
		return userPic;
	}
	public void setUserPic(Entity.Pic pic) {
		this.userPic = pic;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubUsername() {
		return subUsername;
	}
	public void setSubUsername(String subUsername) {
		this.subUsername = subUsername;
	}
	public String getSubPic() {
		return subPic;
	}
	public void setSubPic(String subPic) {
		this.subPic = subPic;
	}
	public String getPlayNum() {
		return playNum;
	}
	public void setPlayNum(String playNum) {
		this.playNum = playNum;
	}
	public String getBackPic() {
		return backPic;
	}
	public void setBackPic(String backPic) {
		this.backPic = backPic;
	}
	/**
	 * Keys are read in sequence with getString, so the first missing one throws JSONException,
	 * which is caught and printed. Fields assigned before it keep their new values and the rest
	 * keep their old ones. userPic is replaced only when "userPic" is present, and a getJSONObject
	 * failure there is handled the same way.
	 */
	public void parse(JSONObject jsonObject){
		try {
			this.id = jsonObject.getString("id");
			this.title = jsonObject.getString("title");
			this.subUsername = jsonObject.getString("subUsername");
			this.subPic = jsonObject.getString("subPic");
			this.playNum = jsonObject.getString("playNum");
			this.backPic = jsonObject.getString("backPic");
			this.uid = jsonObject.getString("uid");
			this.username = jsonObject.getString("username");
			if(jsonObject.has("userPic"))
			{
				this.userPic = new Entity.Pic();
				userPic.parse(jsonObject.getJSONObject("userPic"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
