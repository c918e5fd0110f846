/*
 * Collects tags chosen from six TagView groups and sends them to the injected
 * ListenerIntroducePresenter, together with the topics passed in through the arguments. The
 * presenter is injected and attached in onAttach and detached in onDetach; the views are bound in
 * initViews and unbound in onDestroyView. submit requires the first three groups to have a
 * selection. If any chosen tag contains 心理 and certificateUploaded is still false, it asks for a
 * certificate; otherwise it calls submitIntroduce. showApplyResult shows a dialog that cannot be
 * cancelled, and its OK button finishes the host activity.
 */
package com.app.pinealgland.ui.listener.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.base.widgets.DialogFactory;
import com.app.pinealgland.ui.base.widgets.SimpleCallback;
import com.app.pinealgland.ui.listener.presenter.ListenerIntroducePresenter;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.widget.TagView;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * 标签输入表
 */
public class FragmentListenerTag extends RBaseFragment implements LoadingView, TagView.OnSelectNumChangeListener {

    private static final String ARG_TOPICS = "com.app.pinealgland.ui.listener.view.FragmentListenerTag.ARG_TOPICS";
    
    /**
     * Request code for the certificate upload screen; onActivityResult reacts only to results that
     * carry it.
     */
    private static final int REQUEST_CODE_UPLOAD = 0x6A;

    @Inject
    ListenerIntroducePresenter presenter;

    @Bind(R.id.back_btn_iv) ImageView backBtnIv;
    @Bind(R.id.title_tv) TextView titleTv;
    @Bind(R.id.title_des_tv) TextView titleDesTv;
    @Bind(R.id.zhiye) TagView zhiye;
    @Bind(R.id.family) TagView family;
    @Bind(R.id.education) TagView education;
    @Bind(R.id.language) TagView language;
    @Bind(R.id.listener) TagView listener;
    @Bind(R.id.character) TagView character;
    @Bind(R.id.btn_sumbit) TextView btnSumbit;

    private HashMap<String, String> topics;

    // 标识: 心理咨询师标签
    private boolean certificateUploaded = false;

    private Dialog applyDialog;

    private Dialog certificateDialog;

    /**
     * The map is stored in the arguments as a Serializable, so it survives fragment recreation;
     * initViews reads it back into topics.
     */
    public static FragmentListenerTag newInstance(HashMap<String, String> topics) {
        FragmentListenerTag fragment = new FragmentListenerTag();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_TOPICS, topics);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_listener_tag;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);

        // zhiye, family and education each allow one choice, while language, listener and
        // character allow two each.
        zhiye.setItemArray(TagView.zhiye, R.drawable.green_stroke_share, R.drawable.green_share);
        zhiye.setMaxSelect(1);
        zhiye.setOnSelectNumChange(this);
        family.setItemArray(TagView.jiating, R.drawable.orange_stroke_share, R.drawable.orange_share);
        family.setMaxSelect(1);
        family.setOnSelectNumChange(this);
        education.setItemArray(TagView.jiaoyu, R.drawable.blue_stroke_share, R.drawable.blue_share);
        education.setMaxSelect(1);
        education.setOnSelectNumChange(this);
        language.setItemArray(TagView.yuyan, R.drawable.violet_stroke_share, R.drawable.violet_share);
        language.setMaxSelect(2);
        language.setOnSelectNumChange(this);
        listener.setItemArray(TagView.tedian, R.drawable.red_stroke_share, R.drawable.red_share);
        listener.setMaxSelect(2);
        listener.setOnSelectNumChange(this);
        character.setItemArray(TagView.xingge, R.drawable.yellow_stroke_share, R.drawable.yellow_share);
        character.setMaxSelect(2);
        character.setOnSelectNumChange(this);

        if (getArguments() != null) {
            topics = (HashMap<String, String>) getArguments().getSerializable(ARG_TOPICS);
        }

        titleTv.setText("你是什么身份(4/4)");
        titleDesTv.setText("最多选择8个符合你的标签");
    }

    @Override
    public void onAttach(Context context) {
        // The host activity is cast to RBaseActivity to reach its component, so any other kind of
        // host fails here; the presenter is injected and attached before initViews runs.
        super.onAttach(context);
        ((RBaseActivity) getActivity()).getActivityComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.back_btn_iv, R.id.btn_sumbit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn_iv:
                getActivity().onBackPressed();
                break;
            case R.id.btn_sumbit:
                submit();
                break;
        }
    }

    @Override
    public void onSelectNumChanged(int num) {

    }

    @Override
    public void showApplyResult() {

        // Any earlier result dialog is dismissed first, so only one is on screen.
        if (applyDialog != null) applyDialog.dismiss();
        applyDialog = DialogFactory.createGenericDialog(getContext(), R.layout.dialog_apply_listener_res);

        // Back cannot close the dialog; only OK leaves it, and OK finishes the host activity.
        applyDialog.setCancelable(false);
        applyDialog.findViewById(R.id.action_ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        applyDialog.show();
    }

    /**
     * 提示上传心理咨询师从业资格证书
     */
    public void showCertificatePrompt() {
        // A hidden existing dialog is reused. A new one is built when none exists or the old one
        // is already showing, and the new one is shown only while certificateUploaded is false.
        if (null != certificateDialog && !certificateDialog.isShowing()) {
            certificateDialog.show();
        } else {

            certificateDialog = DialogFactory.createGenericDialog(getActivity(), "您自定义的标签含有与\"心理\"关键字,请上传[心理咨询师]从业资格证书。", "去上传", "取消", new SimpleCallback() {
                @Override
                public void onConfirm(String content) {
                    // Confirming opens UploadCertificateActivity with type "102" for a result;
                    // submit is not repeated on return, so the user must tap submit again.
                    Intent intent = new Intent(getActivity(), UploadCertificateActivity.class);
                    intent.putExtra("type", "102");
                    startActivityForResult(intent, REQUEST_CODE_UPLOAD);
                }

                @Override
                public void onCancel() {
                    // Cancelling counts as having dealt with the certificate and submits at once,
                    // so the tags go through without an upload.
                    certificateUploaded = true;
                    submit();
                }
            });

            if (!certificateUploaded) certificateDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful upload sets the flag; if the upload screen is cancelled, the flag
        // stays false and the next submit prompts again.
        if (REQUEST_CODE_UPLOAD == requestCode && Activity.RESULT_OK == resultCode) {
            certificateUploaded = true;
        }
    }

    public void submit() {
        List<String> tags1 = zhiye.getTags();
        List<String> tags2 = family.getTags();
        List<String> tags3 = education.getTags();
        List<String> tags4 = language.getTags();
        List<String> tags5 = listener.getTags();
        List<String> tags6 = character.getTags();

        // sb collects the trimmed tags, and sb0 collects, in parallel, the index 0 to 5 of each
        // tag's group; both are space-separated and end with a space. For example, zhiye [A],
        // family [B], education [C] and language [D, E] give sb "A B C D E " and sb0 "0 1 2 3 3 ".
        StringBuffer sb = new StringBuffer();
        StringBuffer sb0 = new StringBuffer();
        for (String s : tags1) {
            sb.append(s.trim() + " ");
            sb0.append("0 ");
        }
        for (String s : tags2) {
            sb.append(s.trim() + " ");
            sb0.append("1 ");
        }
        for (String s : tags3) {
            sb.append(s.trim() + " ");
            sb0.append("2 ");
        }
        for (String s : tags4) {
            sb.append(s.trim() + " ");
            sb0.append("3 ");
        }
        for (String s : tags5) {
            sb.append(s.trim() + " ");
            sb0.append("4 ");
        }
        for (String s : tags6) {
            sb.append(s.trim() + " ");
            sb0.append("5 ");
        }

        StringBuffer sb2 = new StringBuffer();
        if (null != topics) {
            // HashMap iteration order is unspecified, so the order of the topic values in sb2 is
            // not fixed.
            for (String v : topics.values()) {
                sb2.append(v + " ");
            }
        }

        // zhiye, family and education each need at least one tag; the other three groups may be
        // empty.
        if (0 == tags1.size() ||
                0 == tags2.size() ||
                0 == tags3.size()) {
            ToastUtils.showText("前三个选项为必选");
        } else {
            String fateContent = null;
            // fateContent stays null unless some topic value contains 知命, in which case it is read
            // from SharePref.
            if (sb2.toString().contains("知命")) {
                fateContent = SharePref.getInstance().getString(" com.app.pinealgland.ui.listener.view.FragmentTopics.PREF_FATE_CONTENT");
            }

            // The 心理 check runs on the joined tag string, so it matches when the text appears
            // anywhere inside any chosen tag.
            if (sb.toString().contains("心理") && !certificateUploaded) {
                showCertificatePrompt();
            } else {
                // The arguments are, in order, the tag string, the group index string, fateContent
                // and the topic string.
                presenter.submitIntroduce(sb.toString(), sb0.toString(), fateContent, sb2.toString());
            }
        }
    }
}
