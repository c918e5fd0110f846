/*
 * Holds one entry of a station list as strings, filled from JSON by parse and passed between
 * Android components as a Parcelable. parse reads ten keys, taking playNum from "playNumV13", and
 * stops at the first missing one. writeToParcel and the Parcel constructor move nine fields in one
 * fixed sequence that both must keep; url and path are not part of that sequence.
 */
package com.app.pinealgland.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class StationListEntity implements Parcelable {

	String id;
	String username;
	String topic;
	/**
	 * Filled from the JSON key "playNumV13", not "playNum".
	 */
	String playNum;
	String total;
	String lockPic;
	String type;
	String typeName;
	String color;
	String url;
	/**
	 * path has accessors only; neither parse nor the parcel touches it.
	 */
	String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Reads the nine values in the sequence writeToParcel writes them; url and path are left null.
	 */
	public StationListEntity(Parcel in) {
		id = in.readString();
		username = in.readString();
		topic = in.readString();
		playNum = in.readString();
		total = in.readString();
		lockPic = in.readString();
		type = in.readString();
		typeName = in.readString();
		color = in.readString();
	}

	public StationListEntity() {

	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLockPic() {
		return lockPic;
	}

	public void setLockPic(String lockPic) {
		this.lockPic = lockPic;
	}

	public String getId() {
		return id;
	}

	public void setId(String subid) {
		this.id = subid;
	}

	public String getPlayNum() {
		return playNum;
	}

	public void setPlayNum(String playNum) {
		this.playNum = playNum;
	}

	/**
	 * getString throws JSONException at the first missing key; the catch prints it and returns, so
	 * earlier fields are updated and the rest keep their prior values. For example, JSON lacking
	 * "total" leaves total, type, url, lockPic, typeName and color unchanged.
	 */
	public void parse(JSONObject jsonObject) {
		try {
			this.id = jsonObject.getString("id");
			this.username = jsonObject.getString("username");
			this.topic = jsonObject.getString("topic");
			this.playNum = jsonObject.getString("playNumV13");
			this.total = jsonObject.getString("total");
			this.type = jsonObject.getString("type");
			this.url = jsonObject.getString("url");
			this.lockPic = jsonObject.getString("lockPic");
			this.typeName = jsonObject.getString("typeName");
			this.color = jsonObject.getString("color");

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * Zero means the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The sequence here must match the Parcel constructor; url is parsed but not written, so it
	 * does not survive a parcel round trip.
	 */
	@Override
	public void writeToParcel(Parcel out, int i) {
		out.writeString(id);
		out.writeString(username);
		out.writeString(topic);
		out.writeString(playNum);
		out.writeString(total);
		out.writeString(lockPic);
		out.writeString(type);
		out.writeString(typeName);
		out.writeString(color);
	}

	/**
	 * Android finds this field by name to recreate instances: createFromParcel calls the Parcel
	 * constructor, and newArray returns an array of nulls.
	 */
	public static final Creator<StationListEntity> CREATOR = new Creator<StationListEntity>() {

		@Override
		public StationListEntity createFromParcel(Parcel in) {
			return new StationListEntity(in);
		}

		@Override
		public StationListEntity[] newArray(int size) {
			return new StationListEntity[size];
		}

	};

}
