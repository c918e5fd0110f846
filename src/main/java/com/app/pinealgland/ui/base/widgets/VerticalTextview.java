/*
 * A TextSwitcher that shows a list of trend entries one line at a time, sliding each new line up
 * into place at a fixed interval. setAnimTime installs this class as the view factory and sets the
 * slide animations, and setTextStillTime creates the handler that drives the cycle. Both must be
 * called before startAutoScroll, which does nothing while there is no handler. Each MSG_START tick
 * advances currentIndex, writes the entry into the hidden child and shows it, then posts the next
 * tick. A click on a line reports the index of the entry currently shown.
 */
package com.app.pinealgland.ui.base.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageNewListener;
import com.app.pinealgland.utils.UiUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 会自動逐行向上切換
 */
public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private Context context;
    /**
     * Static, so this flag is shared by every instance: it records the last start or stop made by
     * any view. Each view tracks its own scrolling state in autoScrolling.
     */
    public static boolean isStart = false;
    private boolean autoScrolling = false;
    private OnItemClickListener listener;

    public VerticalTextview(Context context)
    {
        this(context, null);
        this.context = context;
    }

    /**
     * Both constructors end up here, so textList is always created before any setter can run.
     */
    public VerticalTextview(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        textList = new ArrayList<>();
    }

    /**
     * Holds a copy of the list passed to setTextList, and entries are picked by currentIndex
     * modulo its size.
     */
    private ArrayList<MessageNewListener.TrendBean> textList;
    private final static int MSG_START = 0;
    private final static int MSG_STOP = 1;
    private boolean ready = false;
    /**
     * -1 means nothing has been shown since the last setTextList, and the first tick raises it to
     * 0.
     */
    private int currentIndex = -1;

    /**
     * Stays null until setTextStillTime runs, and until then startAutoScroll and stopAutoScroll
     * return at once.
     */
    private Handler scrollHandler;

    public void setAnimTime(long animTime){
        setFactory(this);
        // The incoming line starts 32dp below its place and rises into it, while the outgoing line
        // moves 32dp up, both over animTime.
        Animation in = new TranslateAnimation(0.0F, 0.0F, UiUtils.dipToPx(32), 0.0F);
        in.setDuration(animTime);
        in.setInterpolator(new AccelerateInterpolator());
        setInAnimation(in);
        Animation out = new TranslateAnimation(0.0F, 0.0F, 0.0F, -UiUtils.dipToPx(32));
        out.setDuration(animTime);
        out.setInterpolator(new DecelerateInterpolator());
        setOutAnimation(out);

    }

    public void setTextStillTime(final long time){
        scrollHandler = new ScrollHandler(this, time);
    }


    /**
     * Resetting the index makes the next tick show the first entry, but this does not start or
     * stop scrolling itself.
     */
    public void setTextList(ArrayList<MessageNewListener.TrendBean> list){
        textList.clear();
        textList.addAll(list);
        currentIndex = -1;
    }

    public void startAutoScroll(){
        if(scrollHandler == null)return;
        // This guard stops a second MSG_START chain from starting, which would double how often
        // the lines change.
        if(autoScrolling) return;
        scrollHandler.sendEmptyMessage(MSG_START);
        autoScrolling = true;
        isStart = true;
    }

    /**
     * MSG_STOP is handled on the handler's thread, so a tick already queued ahead of it may still
     * run once before the chain ends.
     */
    public void stopAutoScroll(){
        if(scrollHandler == null)return;
        if(autoScrolling){
            scrollHandler.sendEmptyMessage(MSG_STOP);
            autoScrolling = false;
            isStart = false;
        }
    }

    /**
     * 把循环语句以这样一个类来处理，减少泄露的可能性
     */
    private static class ScrollHandler extends Handler {
        /**
         * A weak reference means delayed messages do not keep the view alive, and once the view is
         * collected the chain ends at the null check.
         */
        private WeakReference<VerticalTextview> viewRef;
        private long stillTime;
        public ScrollHandler(VerticalTextview textview, long stillTime) {
            viewRef = new WeakReference<>(textview);
            this.stillTime = stillTime;
        }

        @Override
        public void handleMessage(Message msg) {
            VerticalTextview textview = viewRef.get();
            if(textview == null)return;
            switch (msg.what) {
                case MSG_START:
                    // With an empty list nothing changes on screen, but the tick is still
                    // rescheduled, so lines appear as soon as a list is set.
                    if (textview.textList.size() > 0) {
                        textview.currentIndex++;
                        // For a list of size 3, currentIndex 0, 1, 2, 3 selects entries 0, 1, 2,
                        // 0, so the list loops.
                        MessageNewListener.TrendBean bean = textview.textList.get(textview.currentIndex
                                % textview.textList.size());
                        // The text goes into the hidden child before showNext, so the line that
                        // slides in already has the new content.
                        TextView nextView = (TextView) textview.getNextView();
                        SpannableStringBuilder builder = new SpannableStringBuilder();

                        SpannableString text = new SpannableString(bean.getAuthor() + " ");
                        text.setSpan(new ForegroundColorSpan(textview.getResources().getColor(R.color.text_color_green_5)),
                                0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(text);
                        // Parts 0 and 2 are white and part 1 is dark orange, while later parts are
                        // skipped: for ["A","B","C","D"] the line shows the green author and then
                        // A, B and C, without D.
                        for(int i = 0;i < bean.getTitleArr().size(); i++){
                            String string = (String) bean.getTitleArr().get(i);
                            if(i == 0 || 2 == i){
                                text = new SpannableString(string);
                                    text.setSpan(new ForegroundColorSpan(textview.getResources().getColor(R.color.white)),
                                            0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.append(text);
                            }else if(1 == i){
                                text = new SpannableString(string);
                                    text.setSpan(new ForegroundColorSpan(textview.getResources().getColor(R.color.text_color_orange_dark)),
                                            0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.append(text);
                            }
                        }
                        nextView.setText(builder);
                        textview.showNext();
                    }
                    // The next tick is posted through the view's current scrollHandler field
                    // rather than this instance.
                    textview.scrollHandler.sendEmptyMessageDelayed(MSG_START, stillTime);
                    break;
                case MSG_STOP:
                    // This removes only ticks that are still pending; autoScrolling was already
                    // cleared by stopAutoScroll.
                    textview.scrollHandler.removeMessages(MSG_START);
                    break;
            }

        }
    }

    /**
     * The switcher calls this for each child it creates, so every child gets the same style and
     * click handler.
     */
    @Override
    public View makeView() {
        TextView t = new TextView(context);
        t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        t.setTextSize(14);
        t.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    // Clicks are ignored until a tick has shown an entry, and otherwise the
                    // reported position matches the entry on screen.
                    if(textList.size() > 0 && currentIndex !=-1){
                        listener.onItemClick(currentIndex % textList.size());
                    }
                }
            }
        });
        return t;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
