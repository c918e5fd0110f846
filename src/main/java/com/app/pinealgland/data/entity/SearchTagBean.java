/*
 * Holds a titled group of string options parsed from JSON. It also has a selectContent value that
 * parse never sets and that only its setter changes.
 */
package com.app.pinealgland.data.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTagBean {
    private String title;

    private String selectContent;

    private ArrayList<String> content;

    public void parse(JSONObject object){

        try {
            if (object.has("title")) {
                setTitle(object.getString("title"));
            }
            // content is replaced by a new list only when the key exists; otherwise it stays null.
            // A content value that is not an array throws before content is replaced, and the
            // exception is printed after title may already be set.
            if (object.has("content")) {
                JSONArray jsonArray = object.getJSONArray("content");
                content = new ArrayList<>();
                for (int i1 = 0 ; i1 < jsonArray.length() ; i1++) {
                    String string = jsonArray.getString(i1);
                    content.add(string);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSelectContent() {
        return selectContent;
    }

    public void setSelectContent(String selectContent) {
        this.selectContent = selectContent;
    }

    public ArrayList<String> getContent() {
        return content;
    }
}
