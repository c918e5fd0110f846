/*
 * Supplies tag categories and text-entry dialogs for tags. getTagMap rebuilds a shared static map
 * from category key to a fixed list of TagBean entries, and in parallel a key list that records
 * insertion order. getTagMapKey returns that list, so it is empty until getTagMap has run. Two
 * addTextDialog overloads show an input dialog that caps the entered length and hands the trimmed
 * text to a TagDialogCallback on confirm.
 */
package com.app.pinealgland.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.TagBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagUtil {

    /**
     * Category keys "0" to "6". Each one is both the map key and the last TagBean argument, so
     * every bean records which category it belongs to.
     */
    public static final String profession = "0";
    public static final String family_info = "1";
    public static final String educational_level = "2";
    public static final String skilled_language = "3";
    public static final String listen_trait = "4";
    public static final String character = "5";
    public static final String constellation = "6";

    /**
     * Static and shared: every getTagMap call clears and refills these same two instances. A map
     * or key list returned earlier therefore shows the new contents, and callers that modify them
     * affect later readers until the next rebuild.
     */
    private static Map<String, List<TagBean>> tagMap = new HashMap<>();
    private static List<String> tagKeys = new ArrayList<>();

    public static Map<String, List<TagBean>> getTagMap() {

        // Clearing first stops repeated calls from appending the seven keys again. The puts would
        // replace the lists anyway, but tagKeys.add would duplicate the keys.
        tagMap.clear();
        tagKeys.clear();
        // Profession gets nine entries. The remaining categories get five, five, five, four, four
        // and twelve in key order, 44 beans in all.
        List<TagBean> professionTags = new ArrayList<>();
        professionTags.add(new TagBean("", false, false, profession));
        professionTags.add(new TagBean("", false, false, profession));
        professionTags.add(new TagBean("", false, false, profession));
        professionTags.add(new TagBean("", false, false, profession));
        professionTags.add(new TagBean("", false, false, profession));
        professionTags.add(new TagBean("", false, false, profession));
        professionTags.add(new TagBean("", false, false, profession));
        professionTags.add(new TagBean("", false, false, profession));
        professionTags.add(new TagBean("", false, false, profession));
        tagMap.put(profession, professionTags);
        // Each put is followed by tagKeys.add, so the list mirrors the map in a fixed order that a
        // HashMap's own iteration does not guarantee.
        tagKeys.add(profession);

        List<TagBean> familyTags = new ArrayList<>();
        familyTags.add(new TagBean("", false, false, family_info));
        familyTags.add(new TagBean("", false, false, family_info));
        familyTags.add(new TagBean("", false, false, family_info));
        familyTags.add(new TagBean("", false, false, family_info));
        familyTags.add(new TagBean("", false, false, family_info));
        tagMap.put(family_info, familyTags);
        tagKeys.add(family_info);

        List<TagBean> educationTags = new ArrayList<>();
        educationTags.add(new TagBean("", false, false, educational_level));
        educationTags.add(new TagBean("", false, false, educational_level));
        educationTags.add(new TagBean("", false, false, educational_level));
        educationTags.add(new TagBean("", false, false, educational_level));
        educationTags.add(new TagBean("", false, false, educational_level));
        tagMap.put(educational_level, educationTags);
        tagKeys.add(educational_level);

        List<TagBean> languageTags = new ArrayList<>();
        languageTags.add(new TagBean("", false, false, skilled_language));
        languageTags.add(new TagBean("", false, false, skilled_language));
        languageTags.add(new TagBean("", false, false, skilled_language));
        languageTags.add(new TagBean("", false, false, skilled_language));
        languageTags.add(new TagBean("", false, false, skilled_language));
        tagMap.put(skilled_language, languageTags);
        tagKeys.add(skilled_language);

        List<TagBean> listenTags = new ArrayList<>();
        listenTags.add(new TagBean("", false, false, listen_trait));
        listenTags.add(new TagBean("", false, false, listen_trait));
        listenTags.add(new TagBean("", false, false, listen_trait));
        listenTags.add(new TagBean("", false, false, listen_trait));
        tagMap.put(listen_trait, listenTags);
        tagKeys.add(listen_trait);

        List<TagBean> characterTags = new ArrayList<>();
        characterTags.add(new TagBean("", false, false, character));
        characterTags.add(new TagBean("", false, false, character));
        characterTags.add(new TagBean("", false, false, character));
        characterTags.add(new TagBean("", false, false, character));
        tagMap.put(character, characterTags);
        tagKeys.add(character);

        List<TagBean> constellationTags = new ArrayList<>();
        constellationTags.add(new TagBean("", false, false, constellation));
        constellationTags.add(new TagBean("", false, false, constellation));
        constellationTags.add(new TagBean("", false, false, constellation));
        constellationTags.add(new TagBean("", false, false, constellation));
        constellationTags.add(new TagBean("", false, false, constellation));
        constellationTags.add(new TagBean("", false, false, constellation));
        constellationTags.add(new TagBean("", false, false, constellation));
        constellationTags.add(new TagBean("", false, false, constellation));
        constellationTags.add(new TagBean("", false, false, constellation));
        constellationTags.add(new TagBean("", false, false, constellation));
        constellationTags.add(new TagBean("", false, false, constellation));
        constellationTags.add(new TagBean("", false, false, constellation));
        tagMap.put(constellation, constellationTags);
        tagKeys.add(constellation);

        // Returns the static map itself rather than a copy.
        return tagMap;
    }

    /**
     * Same list instance that getTagMap fills; it is empty if getTagMap has not been called yet.
     */
    public static List<String> getTagMapKey(){
        return tagKeys;
    }

    /**
     * Dialog for a short tag: at most four characters, with spaces removed as they are typed.
     * Cancel calls callback.onCancel before dismissing; confirm passes the trimmed text, which may
     * be empty, to onConfirm.
     */
    public static void addTextDialog(final Context mContext, final TagDialogCallback callback) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.DialogStyle).create();
        // Asks for the soft keyboard to be shown with the window. This is set before show, so the
        // input field opens with the keyboard up.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_input_text, null);
        final EditText editText = (EditText) dialogView.findViewById(R.id.et_content);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Truncates to the first four characters, so "abcde" becomes "abcd", then moves
                // the cursor back to the end.
                if (s.length() > 4) {
                    editText.setText(s.subSequence(0, 4));
                    editText.setSelection(editText.length());
                    ToastUtils.showText("最多输入4个文字");
                }
                String str = s.toString();
                // Removes only the first space found, in three cases: leading (" ab" becomes
                // "ab"), trailing ("ab " becomes "ab") and inner (for "ab c", i is 2, a is "ab", b
                // is "c", giving "abc"). Because setText fires this watcher again, any further
                // spaces in the new text are handled by that nested call.
                int i = str.indexOf(" ");
                if (i != -1) {
                    if (i == 0) {
                        editText.setText(s.subSequence(1, s.length()));
                    } else if (i == s.length() - 1) {
                        editText.setText(s.subSequence(0, i));
                    } else {
                        String a = s.toString().substring(0, i);
                        String b = s.toString().substring(i + 1, s.length());
                        editText.setText(a + b);
                    }
                    ToastUtils.showText("请不要输入空格");
                    // The cursor goes to the end after the edit so typing continues after the
                    // remaining text.
                    editText.setSelection(editText.length());
                }
            }
        });
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel();
                alertDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onConfirm(editText.getText().toString().trim());
                alertDialog.dismiss();
            }
        });
        // Zero spacing on all four sides places the custom view without the dialog's default
        // padding around it.
        alertDialog.setView(dialogView, 0, 0, 0, 0);
        alertDialog.show();
    }

    /**
     * Variant with a caller-chosen length cap and no space filtering. The hint shows the limit as
     * a number, and cancel only dismisses, without calling onCancel.
     */
    public static void addTextDialog(final Context mContext, final TagDialogCallback callback, final int maxLength) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.DialogStyle).create();
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_input_text, null);
        final EditText editText = (EditText) dialogView.findViewById(R.id.et_content);
        editText.setHint("" + maxLength + "");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same truncation as the four-character dialog but using maxLength: with maxLength
                // 6, "abcdefg" is cut to "abcdef" and the toast shows 6. A maxLength of 0 clears
                // any input.
                if (s.length() > maxLength) {
                    editText.setText(s.subSequence(0, maxLength));
                    editText.setSelection(editText.length());
                    ToastUtils.showText(maxLength + "");
                }
            }
        });
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text reaches onConfirm even when it is empty.
                callback.onConfirm(editText.getText().toString().trim());
                alertDialog.dismiss();
            }
        });
        alertDialog.setView(dialogView, 0, 0, 0, 0);
        alertDialog.show();
    }

    /**
     * Receives the dialog outcome; only the four-character overload invokes onCancel.
     */
    public interface TagDialogCallback {
        public void onCancel();

        public void onConfirm(String tagName);
    }

}
