/*
 * Wraps one ShowEntity of an ad-sale topic as a list item and adds per-item state: selection,
 * position, label and tag. Date, price, ids and sold-out status are read directly from the wrapped
 * show. Those getters dereference it, so check hasShow first when show may be null.
 */
package com.app.pinealgland.activity.detail;

import com.app.pinealgland.data.entity.ADSaleInfoEntity;

public class SaleItem {
    private String note;
    private String displayName;
    private String subtitle;
    private boolean available = true;
    private boolean selected= false;

    private String tag;
    private String label;
    private int position;

    private ADSaleInfoEntity.TopicEntity.ShowEntity show;

    public SaleItem(ADSaleInfoEntity.TopicEntity.ShowEntity show) {
        this.show = show;
    }

    public ADSaleInfoEntity.TopicEntity.ShowEntity getShow() {
        return show;
    }

    public void setShow(ADSaleInfoEntity.TopicEntity.ShowEntity show) {
        this.show = show;
    }

    public String getDate(){
        return show.getDate();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPrice(){
        return show.getPrice();
    }

    /**
     * An item is sold out when remain is zero or negative: remain 0 gives true, remain 1 gives
     * false.
     */
    public boolean isSoldOut(){
        return show.getRemain() <= 0;
    }

    public boolean hasShow(){
        return show != null;
    }

    public String getAdTId(){
        return show.getAdTId();
    }

    public String getAdId(){
        return show.getAdId();
    }

    public String getLabel(){
        return label;
    }

    public void setLabel(String label){
        this.label = label;
    }

    public boolean isSelected(){
        return selected;
    }

    public void setSelected(boolean selected){
        this.selected = selected;
    }

    public int getPosition(){
        return position;
    }

    public void setPosition(int position){
        this.position = position;
    }
}
