/*
 * Models a drop-down menu: an optional heading, a list of entries that each expose a title through
 * CommonTitileBean, and the index of the selected entry. searchInTitle maps a title back to its
 * index.
 */
package com.app.pinealgland.data.entity;

import android.text.TextUtils;

import java.util.ArrayList;

public class DropMenuBean<T extends DropMenuBean.CommonTitileBean> {
    private String title; //大标题,[发现...]

    private int selectLocation; //哪一个被选中
    private ArrayList<T> titiles; //标题

    /**
     * selectLocation keeps the int default 0 here, the same value the list-only constructor sets
     * explicitly.
     */
    public DropMenuBean(String title, ArrayList<T> titiles) {
        this.title = title;
        this.titiles = titiles;
    }

    public DropMenuBean(ArrayList<T> titiles) {
        this.titiles = titiles;
        this.selectLocation = 0;
    }

    public DropMenuBean(int selectLocation, ArrayList<T> titiles) {
        this.selectLocation = selectLocation;
        this.titiles = titiles;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSelectLocation() {
        return selectLocation;
    }

    public void setSelectLocation(int selectLocation) {
        this.selectLocation = selectLocation;
    }

    public ArrayList<T> getTitiles() {
        return titiles;
    }

    public void setTitiles(ArrayList<T> titiles) {
        this.titiles = titiles;
    }

    /**
     * Returns the index of the first entry whose title equals sectionName, so with titles A, B, B
     * a search for B gives 1. A null or empty name, or no match, gives -1. The list must be
     * non-null whenever the name is non-empty.
     */
    public int searchInTitle(String sectionName) {
        if (!TextUtils.isEmpty(sectionName)) {
            for (int j = 0; j < titiles.size(); j++) {
                if (sectionName.equals(titiles.get(j).getTitle())) {
                    return j;
                }
            }
        }
        return -1;
    }

    public interface CommonTitileBean {
        String getTitle();
    }
}
