/*
 * Lets the user pick up to eight certificate images, with the camera allowed, and passes them to
 * the presenter, which supplies the grid adapter and does the upload. setUpData injects and
 * attaches the presenter before anything reads its adapter, then calls loadCertificates. Each
 * picked file goes to presenter.addUploadingItem, and the picker limit is then cut down to the
 * room that is left. The presenter controls the submit button through setButtonText and gives out
 * the eight image slots through markSlotUsed and nextFreeSlot.
 */
package com.app.pinealgland.ui.listener.view;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.listener.presenter.UploadCertificatePresenter;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.view.MyGridView;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class UploadCertificateActivity extends RBaseActivity implements UploadCertificateView {
    /**
     * Links the picker launched in openPicker to its result in onActivityResult.
     */
    private static final int requestCode = 2001;

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.myGridview)
    MyGridView myGridview;
    @Bind(R.id.btn_sumbit)
    TextView btnSumbit;

    @Inject
    UploadCertificatePresenter presenter;
    String certificateType;//证书类型

    //位置用0和1表示
    private int[] slotStates = {0, 0, 0, 0, 0, 0, 0, 0};
    private BoxingConfig boxingConfig;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_upload_certificate);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
        titleTv.setText("上传证书");
    }

    @Override
    protected void setUpData() {
        // Injection has to come first, because the presenter field is null until then and every
        // following line uses it.
        getActivityComponent().inject(this);
        presenter.attachView(this);

        boxingConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
        boxingConfig.needCamera().withMaxCount(8);
        myGridview.setAdapter(presenter.getAdapter());
        // The type the caller passed under the extra "type"; it is null if none was given and is
        // handed unchanged to uploadAll.
        certificateType = getIntent().getStringExtra("type");
        presenter.loadCertificates();
    }

    @OnClick({R.id.btn_sumbit, R.id.iv_back})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_sumbit:
                // Once the presenter has set the text to "已完成" (done), the button only returns
                // RESULT_OK and closes the screen.
                if("已完成".equals(btnSumbit.getText().toString())){
                    setResult(RESULT_OK);
                    this.finish();
                }else {
                    // Uploading needs more than one adapter item; onActivityResult likewise counts
                    // the adapter size minus one as images already used.
                    if(presenter.getAdapter()!=null&&presenter.getAdapter().getCount()>1){
                        presenter.uploadAll(certificateType);
                    }else{
                        ToastUtils.showText("请添加需要上传的图片");
                    }
                }
                break;
            case R.id.iv_back:
                // Back returns RESULT_OK only after completion; otherwise the caller gets the
                // default result.
                if("已完成".equals(btnSumbit.getText().toString())) {
                    setResult(RESULT_OK);
                }
                this.finish();
                break;
        }
    }

    public  void pickImage() {

        // Only callback codes 0 and 1 open the picker; any other code shows a toast asking for the
        // camera permission.
        grant(Manifest.permission.CAMERA, new GrantResultCallBack() {
            @Override
            public void callBack(int param) {
                if (0 == param || 1 == param) {
                    openPicker();
                }else {
                    ToastUtils.showText("请授予拍照权限");
                }
            }
        });
    }
    @Override
    public void setButtonText(String text) {
        // Only "已完成" and "保存" (save) enable the button with the accent background; any other text
        // leaves it disabled and grey.
        if ("已完成".equals(text) || "保存".equals(text)) {
            btnSumbit.setText(text);
            btnSumbit.setEnabled(true);
            btnSumbit.setBackgroundResource(R.drawable.solid_2abbb4_r5);
        } else {
            btnSumbit.setText(text);
            btnSumbit.setEnabled(false);
            btnSumbit.setBackgroundResource(R.drawable.btn_gray_pressed_shape);
        }
    }


    public void openPicker(){
        Boxing.of(boxingConfig).withIntent(this, BoxingActivity.class).start(this, requestCode);
    }

    @Override
    public void onActivityResult(int requestCodes, int resultCode, Intent data) {

        // Checks against the requestCode field, so results from other launches are ignored.
        if (requestCode == requestCodes) {

            if (data != null && resultCode == RESULT_OK) {
                final List<BaseMedia> medias = Boxing.getResult(data);
                if (medias != null) {
                    // Each picked path is wrapped in a File for the presenter; then the limit is
                    // reset, for example 3 adapter items give 8 - 3 + 1 = 6 more images.
                    for (int i = 0; i < medias.size(); i++) {
                        presenter.addUploadingItem(new File(medias.get(i).getPath()));
                    }
                    //选完重新设置可以选图片的总数
                    updateMaxCount(8 - presenter.getAdapter().getCount() + 1);
                }
            }
        }
    }

    public void updateMaxCount(int maxCount){

        // A negative count is ignored and the old limit stays; 0 is passed through.
        if(maxCount>=0)
            boxingConfig.needCamera().withMaxCount(maxCount);
    }

    @Override
    public void markSlotUsed(String slot) {
        // Slot text is 1-based, so "3" marks index 2; empty text, non-digits, "0", or values above
        // 8 change nothing.
        if(!TextUtils.isEmpty(slot)&&TextUtils.isDigitsOnly(slot)){
            final int i = Integer.parseInt(slot)-1;
            if(i>=0&&i<slotStates.length)
                slotStates[i]=1;
        }
    }

    @Override
    public int nextFreeSlot() {
        // Claims and returns the lowest free 0-based index, so repeated calls hand out different
        // slots; returns -1 once all eight are taken.
        for (int i = 0; i < slotStates.length; i++) {
            if(slotStates[i]==0){
                slotStates[i]=1;
                return i;
            }
        }
        return -1;
    }
}
