/*
 * Drives the certificate-upload step of the level "1" VIP upgrade on top of the base presenter. It
 * reads two certificate questions from the server's JSON and shows them. It routes each picked or
 * captured photo to slot one or slot two by the stored request code. It allows submission only
 * once both slots report an upload.
 */
package com.app.pinealgland.mine.activity.presenter;

import android.content.Intent;

import com.app.pinealgland.mine.activity.BPresender.BaseUpgradeVipListenerPresender;
import com.app.pinealgland.mine.activity.view.PackageView;

import org.json.JSONObject;

public class UpgradeVipPresenter extends BaseUpgradeVipListenerPresender{

    /**
     * Upload type codes sent with each picture: slot one uses "2", slot two uses "3".
     */
    private String picType1  = "2";
    private String picType2  = "3";

    public UpgradeVipPresenter(PackageView view, Intent intent) {
        super(view, intent);
    }

    @Override
    protected void parseQuestions(JSONObject jsonObject) {
        try {
            String v2question_1 = jsonObject.getString("v2question_1");
            String v2question_2 = jsonObject.getString("v2question_2");
            // The third value is read but unused. getString still throws when it is absent, so the
            // catch runs and the certificate uploads are never shown.
            jsonObject.getString("v2question_3");
            getUpgradeView().showCertificateUploads(v2question_1, v2question_2);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected boolean validateInput(String workName, String myAttr) {
        boolean result = false;
        // Slot one is checked first, so when both uploads are missing only the slot-one warning
        // appears.
        if (!isUpdatePic1()){
            getUpgradeView().showWarning("请上传证件一");
            return result;
        }
        if (!isUpdatePic2()){
            getUpgradeView().showWarning("请上传证件二");
            return  result;
        }
        result = true;
        return result;
    }

    @Override
    public void upPic() {
        // 104 marks slot one; selectPhoto and takePhoto route on this code, so it must match the
        // case values below.
        setPhotoRequestCode(104);
        getUpgradeView().showPickDialog("上传证件");
    }

    @Override
    public void upPic2() {
        // 105 marks slot two and must match the case values in selectPhoto and takePhoto.
        setPhotoRequestCode(105);
        getUpgradeView().showPickDialog("上传证件");
    }

    @Override
    public void postPic1(String path) {
        postPic(picType1, path);
    }

    @Override
    public void postPic2(String path) {
        postPic(picType2,path);
    }

    @Override
    public void selectPhoto(String path) {
        // Any code other than 104 or 105 drops the picture without uploading.
        switch (getPhotoRequestCode()){
            case 104:
                postPic1(path);
                break;
            case 105:
                postPic2(path);
                break;
            default:
                break;
        }
    }

    @Override
    public void takePhoto(String path) {
        // Camera captures use the same routing as gallery picks, so both must keep identical case
        // values.
        switch (getPhotoRequestCode()){
            case 104:
                postPic1(path);
                break;
            case 105:
                postPic2(path);
                break;
            default:
                break;
        }
    }

    @Override
    public String getUpgradeLevel() {
        // A constant level: every upgrade this presenter sends is level "1".
        return "1";
    }
}
