/*
 * Bottom sheet around a PickerView. Cancel closes it, and confirm passes the picker's current text
 * to the listener and then closes it.
 */
package com.app.pinealgland.window;

import android.content.Context;
import android.view.View;

import com.app.pinealgland.R;
import com.app.pinealgland.widget.PickerView;

import java.util.List;

public class CarouselWindow extends AnimatedBottomWindow {
    private OnConfirmListener listener;
    /**
     * Filled by initContentView while super(context) runs; it has no initializer, so that value
     * survives.
     */
    PickerView pickerView;

    public CarouselWindow(Context context, OnConfirmListener listener, List<String> data, boolean isCarousel) {
        super(context);
        this.listener = listener;
        // pickerView is already set here, because initContentView ran inside super(context).
        pickerView.setCarousel(isCarousel);
        pickerView.setData(data);
    }

    @Override
    public void initContentView(View view) {
        pickerView = (PickerView) view.findViewById(R.id.picket_view);

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener just skips the callback; the sheet still closes.
                if (listener != null) {
                    listener.onConfirm(pickerView.getText());
                }
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.window_carousel;
    }
    
    public String getSelectedText() {
        return pickerView.getText();
    }

    /**
     * Indices outside the data are ignored, including every index when the data is empty; for
     * example, with 3 items only 0 to 2 take effect.
     */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < pickerView.getData().size()) {
            pickerView.setSelected(index);
            pickerView.invalidate();
        }
    }

    public interface OnConfirmListener {
        public void onConfirm(String text);
    }
}
