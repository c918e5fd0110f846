/*
 * Base row holder whose viewType field stores the layout id the adapter checks before reusing a
 * row.
 */
package com.app.pinealgland.adapter;

import android.content.Context;
import android.view.View;

public abstract class BaseViewHolder{

    int viewType;

    public BaseViewHolder(View itemView) {
    }
    public BaseViewHolder(View itemView,Context context,int position) {
    }
}
