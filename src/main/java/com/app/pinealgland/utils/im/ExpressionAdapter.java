/*
 * Binds Expression items to list rows, reusing a recycled row when one is given and inflating
 * row_expression only when none is. Each row shows the item's image resource. Items of type 1 also
 * show a caption.
 */
package com.app.pinealgland.utils.im;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter3;
import com.app.pinealgland.entity.Expression;

import java.util.List;

public class ExpressionAdapter extends BaseListAdapter3<Expression> {

    public ExpressionAdapter(List<Expression> datas, Context context) {
        super(datas, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.row_expression, null);
        }
        Expression expression = getItem(position);
        TextView tv_diy_name = (TextView) convertView.findViewById(R.id.tv_diy_name);
        if (expression.getType() == 1) { //类型为1时显示自定义表情名称
            // The caption is the code with its first and last characters removed, so "[smile]"
            // becomes "smile". Codes shorter than two characters make substring throw.
            tv_diy_name.setText(expression.getCode().substring(1, expression.getCode().length() - 1));
            tv_diy_name.setVisibility(View.VISIBLE);
        } else {
            tv_diy_name.setVisibility(View.GONE);
        }

        ImageView iv_expression = (ImageView) convertView.findViewById(R.id.iv_expression);
        iv_expression.setImageResource(expression.getResId());

        return convertView;
    }
}
