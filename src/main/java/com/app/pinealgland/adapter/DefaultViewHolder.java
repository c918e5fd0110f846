/*
 * View holder with no fields of its own; both constructors just forward to BaseViewHolder.
 */
package com.app.pinealgland.adapter;

import android.content.Context;
import android.view.View;

public class DefaultViewHolder extends BaseViewHolder {

    public DefaultViewHolder(View itemView) {
        super(itemView);
    }

    public DefaultViewHolder(View itemView,Context context,int position){
        super(itemView,context,position);
    }
}
