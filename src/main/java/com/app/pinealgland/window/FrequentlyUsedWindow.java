/*
 * Popup for picking a saved phrase, and for adding and deleting phrases. The list is read from a
 * text file under external storage. When that file is empty it is seeded from a string-array
 * resource. The file is rewritten after an add, after leaving delete mode and after each single
 * deletion. Two panels share the window and are switched by visibility: the list (bottomLayout)
 * and the compose area (compileLayout). The composing flag records which panel is up, so an
 * outside tap closes the window only from the list. deleteMode shows a delete icon on each row and
 * stops row taps from selecting.
 */
package com.app.pinealgland.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseListAdapter2;
import com.app.pinealgland.ui.base.widgets.pull.adapter.BaseViewHolder;
import com.app.pinealgland.utils.color.ColorUtils;
import com.app.pinealgland.utils.FileUtil;
import com.app.pinealgland.utils.FileUtils;
import com.app.pinealgland.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FrequentlyUsedWindow extends BaseContentWindow implements View.OnClickListener {

    private LinearLayout bottomLayout;

    private ImageView deleteButton;

    private ImageView addButton;

    private EditText contentEdit;

    private TextView numText;

    private LinearLayout compileLayout;

    /**
     * When true, rows show their delete icon and a row tap does nothing; iv_delete toggles it.
     */
    private boolean deleteMode = false;

    /**
     * True while the compose panel is up; outside taps are ignored then.
     */
    private boolean composing = false;

    /**
     * 常用语选择
     */
    private OnItemSelectListener listener;

    private FrequentAdapter adapter;

    /**
     * Set by loadFrequentItems during construction; saveFrequentItems writes to the same place.
     */
    private String storagePath;

    /**
     * Still null while onViewCreated runs inside super(context); it is only used in click
     * handlers, which cannot fire before construction ends.
     */
    private final InputMethodManager inputMethodManager;

    public FrequentlyUsedWindow(Context context, OnItemSelectListener listener) {
        super(context);
        // Assigned after onViewCreated has run; the row click handler reads the field when a click
        // happens, so it sees this value.
        this.listener = listener;
        this.inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.window_chat_frequently_used;
    }


    @Override
    public void onViewCreated(View view) {
        bottomLayout = (LinearLayout) view.findViewById(R.id.ll_bottom);
        addButton = (ImageView) view.findViewById(R.id.iv_add);
        deleteButton = (ImageView) view.findViewById(R.id.iv_delete);
        ListView listView = (ListView) view.findViewById(R.id.lv_content);
        compileLayout = (LinearLayout) view.findViewById(R.id.ll_compile);
        contentEdit = (EditText) view.findViewById(R.id.et_content);
        numText = (TextView) view.findViewById(R.id.tv_num);

        // Shows the live character count and turns it red above 200, the same limit that tv_save
        // enforces.
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int count = s.length();
                numText.setText(String.valueOf(count));
                numText.setTextColor(count > 200 ? Color.RED : ColorUtils.parseColor(""));
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In delete mode a row tap does nothing; only the row's delete icon acts.
                if (!deleteMode) {
                    listener.onItemSelected((String) adapter.getItem(position));
                    dismiss();
                }
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_save).setOnClickListener(this);
        view.findViewById(R.id.tv_close).setOnClickListener(this);
        addButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);


        // This listener and the next consume touches on either panel, so they never reach the root
        // listener below.
        bottomLayout.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        compileLayout.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        // A tap outside the panels closes the window only while the list panel is up; it is
        // consumed either way.
        view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!composing) {
                    dismiss();
                }
                return true;
            }
        });

        adapter = new FrequentAdapter();
        listView.setAdapter(adapter);

        // The file is read on the calling thread while the window is being constructed.
        adapter.setData(loadFrequentItems());
    }

    /**
     * 读取保存的常用语
     */
    private List<String> loadFrequentItems() {
        List<String> frequentList;
        // Also keeps the directory in storagePath for saveFrequentItems.
        storagePath = Environment.getExternalStorageDirectory().getPath() + "/PinealGland/";
        FileUtil.createPath(storagePath);
        String content =
                FileUtils.readText(storagePath, "frequentlyUsed").trim();
        if (TextUtils.isEmpty(content)) {
            frequentList = new ArrayList<>();
            String tips[] = getContext().getResources().getStringArray(R.array.im_input_express_tips);
            StringBuilder srcBuilder = new StringBuilder();
            for (String tip : tips) {
                String tipTrim = tip.trim();
                if (TextUtils.isEmpty(tipTrim)) {
                    continue;
                }
                frequentList.add(tipTrim);
                srcBuilder.append(tipTrim).append("");
            }
            String srcStr = srcBuilder.toString();
            // The file is written only if at least one tip was non-blank; otherwise it stays empty
            // and seeding repeats on every load.
            if (!TextUtils.isEmpty(srcStr)) {
                int lastIndex = srcStr.lastIndexOf("");
                if (lastIndex != -1 && lastIndex > 0) {
                    srcStr = srcStr.substring(0, lastIndex);
                }
                FileUtils.writeText(srcStr, storagePath, "frequentlyUsed");
            }
        } else {
            frequentList = new ArrayList<>();
            // Splits the stored text with the same literal that separates entries when writing,
            // then trims each piece and skips blank ones.
            String contents[] = content.split("");
            for (String contentStr : contents) {
                String contentSplitTrim = contentStr.trim();
                if (TextUtils.isEmpty(contentSplitTrim)) {
                    continue;
                }
                frequentList.add(contentSplitTrim);
            }
        }
        return frequentList;
    }

    @Override
    public void showAt(View parent) {
        if (!isShowing()) {
            contentEdit.setText("");
            bottomLayout.setVisibility(View.VISIBLE);
            compileLayout.setVisibility(View.INVISIBLE);
            getContentView().setBackgroundColor(ColorUtils.parseColor(""));
            deleteButton.setImageResource(R.drawable.delete_wastebin);
            addButton.setVisibility(View.VISIBLE);
            deleteMode = false;
            composing = false;

            showAtLocation(parent, Gravity.BOTTOM, 0, 0);

            // Rebinds the rows so their delete icons follow the reset deleteMode.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Leaves the compose panel without saving, hides the keyboard and clears the input.
            case R.id.tv_cancel:
                bottomLayout.setVisibility(View.VISIBLE);
                compileLayout.setVisibility(View.INVISIBLE);
                getContentView().setBackgroundColor(ColorUtils.parseColor(""));
                inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                composing = false;
                contentEdit.setText("");
                break;
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_save:
                // Trimmed input must be 1 to 200 characters. For example, 201 characters show the
                // length toast and keep the compose panel open with the text intact.
                String content = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showText("输入内容不能为空");
                } else if (content.length() > 200) {
                    ToastUtils.showText("输入内容不能超过200字");
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    compileLayout.setVisibility(View.INVISIBLE);
                    getContentView().setBackgroundColor(ColorUtils.parseColor(""));
                    // The new phrase goes to the top of the list, and then the whole list is
                    // rewritten to the file; no duplicate check is made here.
                    adapter.addItem(content, 0);
                    adapter.notifyDataSetChanged();
                    saveFrequentItems();
                    inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                    contentEdit.setText("");
                }
                break;
            case R.id.iv_delete:
                // Leaving delete mode saves once more; each single deletion was already saved when
                // its icon was tapped.
                if (deleteMode) {
                    deleteButton.setImageResource(R.drawable.delete_wastebin);
                    addButton.setVisibility(View.VISIBLE);
                    deleteMode = false;
                    saveFrequentItems();
                } else {
                    deleteButton.setImageResource(R.drawable.complete_cyy);
                    addButton.setVisibility(View.INVISIBLE);
                    deleteMode = true;
                }
                // Needed in both branches, because rows read deleteMode only when they are bound.
                adapter.notifyDataSetChanged();
                break;
            case R.id.iv_add:
                // The input is not cleared here; show, cancel and a successful save already leave
                // it empty.
                bottomLayout.setVisibility(View.INVISIBLE);
                compileLayout.setVisibility(View.VISIBLE);
                getContentView().setBackgroundColor(ColorUtils.parseColor(""));
                composing = true;
                break;
        }
    }

    /**
     * Rebuilds the file text from the adapter's current list, trimming entries and skipping blank
     * ones. If no non-blank entry remains, nothing is written and the file keeps its previous
     * text.
     */
    private void saveFrequentItems() {
        StringBuilder frequentBuilder = new StringBuilder();

        List<String> frequentItems = adapter.getData();
        for (String str : frequentItems) {
            String strTrim = str.trim();
            if (TextUtils.isEmpty(strTrim)) {
                continue;
            }
            frequentBuilder.append(strTrim).append("");
        }
        String frequentStr = frequentBuilder.toString();
        if (!TextUtils.isEmpty(frequentStr)) {
            int lastIndex = frequentStr.lastIndexOf("");
            if (lastIndex != -1 && lastIndex > 0) {
                frequentStr = frequentStr.substring(0, lastIndex);
            }
            FileUtils.writeText(frequentStr, storagePath, "frequentlyUsed");
        }
    }

    /**
     * Adapter over the phrase strings; each row reads the outer deleteMode at bind time.
     */
    private class FrequentAdapter extends BaseListAdapter2<String> {

        @Override
        protected BaseViewHolder createViewHolder(View convertView) {
            return new ItemViewHolder(convertView);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_frequently_used;
        }

        class ItemViewHolder extends BaseViewHolder {
            private TextView contentText;
            private ImageView deleteIcon;

            public ItemViewHolder(View view) {
                super(view);
                this.contentText = (TextView) view.findViewById(R.id.tv_content);
                this.deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
            }

            @Override
            public void bindData(final int position) {
                String item = (String) FrequentAdapter.this.getItem(position);
                this.contentText.setText(item);
                // GONE takes the icon out of the row layout entirely outside delete mode.
                this.deleteIcon.setVisibility(deleteMode ? View.VISIBLE : View.GONE);

                // The listener captures the position from this bind. After a removal,
                // notifyDataSetChanged rebinds the rows, so each listener gets its new position.
                this.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each deletion is saved straight away.
                        FrequentAdapter.this.removeItem(position);
                        FrequentAdapter.this.notifyDataSetChanged();
                        saveFrequentItems();
                    }
                });
                
            }
        }
    }


    /**
     * Receives the tapped phrase; the window closes right after the call.
     */
    public interface OnItemSelectListener {
        public void onItemSelected(String text);
    }
}
