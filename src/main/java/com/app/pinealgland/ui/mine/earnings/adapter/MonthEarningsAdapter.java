/*
 * Renders each MonthEarningsBean as a month cell. Its month text color, status label, background
 * image, top overlay and check mark depend on the status string, and for one status also on the
 * bean's check flag. BaseListAdapter2 builds rows through getLayoutId and createViewHolder and
 * calls bindData per position, which looks up the item through the enclosing adapter.
 */
package com.app.pinealgland.ui.mine.earnings.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MonthEarningsBean;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseListAdapter2;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseViewHolder;
import com.app.pinealgland.utils.ColorUtil.ColorUtils;
import com.app.pinealgland.utils.ResourceUtils;

public class MonthEarningsAdapter extends BaseListAdapter2<MonthEarningsBean> {

    @Override
    protected BaseViewHolder createViewHolder(View itemView) {
        return new MonthEarningsViewHolder(itemView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_month_earnings;
    }

    /**
     * These package-private fields are filled once via findView in the constructor; bindData only
     * changes their text, color, image and visibility.
     */
    class MonthEarningsViewHolder extends BaseViewHolder {
        ImageView bgIcon;
        ImageView checkIcon;
        TextView monthView;
        ImageView topIcon;
        TextView statusView;

        public MonthEarningsViewHolder(View itemView) {
            super(itemView);
            checkIcon = (ImageView) findView(R.id.iv_check);
            statusView = (TextView) findView(R.id.tv_status);
            monthView = (TextView) findView(R.id.tv_month);
            topIcon = (ImageView) findView(R.id.iv_top);
            bgIcon = (ImageView) findView(R.id.iv_bg);
        }

        @Override
        public void bindData(int position) {
            MonthEarningsBean item = MonthEarningsAdapter.this.getItem(position);
            monthView.setText(item.getMonth());
            // A null status throws NullPointerException at this switch, and a status other than
            // the five listed values matches no case and changes no view. Every listed case sets
            // the visibility of bgIcon, statusView, topIcon and checkIcon, so moving a reused row
            // between these statuses leaves none of them stale.
            switch (item.getStatus()) {
                // Both negative statuses hide the status label and background, show the stroke
                // circle drawable as the top image, and hide the check mark.
                case "-1":
                case "-2":
                    monthView.setTextColor(ColorUtils.parseColor(""));
                    statusView.setVisibility(View.GONE);
                    bgIcon.setVisibility(View.INVISIBLE);
                    topIcon.setVisibility(View.VISIBLE);
                    topIcon.setImageResource(R.drawable.month_circle_stroke_80f5ef_shape);
                    checkIcon.setVisibility(View.INVISIBLE);
                    break;
                // Statuses "1" and "2" run identical steps: the background and status label are
                // shown, and the top image and check mark are hidden.
                case "1":
                    bgIcon.setVisibility(View.VISIBLE);
                    monthView.setTextColor(ResourceUtils.getColor(R.color.default_blue));
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText("");
                    statusView.setTextColor(ResourceUtils.getColor(R.color.default_blue));
                    topIcon.setVisibility(View.INVISIBLE);
                    checkIcon.setVisibility(View.INVISIBLE);
                    break;
                case "2":
                    bgIcon.setVisibility(View.VISIBLE);
                    monthView.setTextColor(ResourceUtils.getColor(R.color.default_blue));
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText("");
                    statusView.setTextColor(ResourceUtils.getColor(R.color.default_blue));
                    topIcon.setVisibility(View.INVISIBLE);
                    checkIcon.setVisibility(View.INVISIBLE);
                    break;
                // For status "0" the text styling is the same either way; the check flag only
                // decides whether the solid circle overlay and the check mark appear.
                case "0":
                    bgIcon.setVisibility(View.VISIBLE);
                    if(item.isCheck()) {
                        monthView.setTextColor(ResourceUtils.getColor(R.color.default_blue));
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setText("");
                        statusView.setTextColor(ResourceUtils.getColor(R.color.default_blue));
                        topIcon.setVisibility(View.VISIBLE);
                        topIcon.setImageResource(R.drawable.month_circle_solid_black_transparency_shape);
                        checkIcon.setVisibility(View.VISIBLE);
                    } else {
                        monthView.setTextColor(ResourceUtils.getColor(R.color.default_blue));
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setText("");
                        statusView.setTextColor(ResourceUtils.getColor(R.color.default_blue));
                        topIcon.setVisibility(View.INVISIBLE);
                        checkIcon.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    }
}
