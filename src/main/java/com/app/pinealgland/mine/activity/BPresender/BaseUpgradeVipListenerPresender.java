/*
 * Runs the VIP listener upgrade screen through a PackageView: it loads three questions, uploads up
 * to two identity photos and submits the upgrade request once validation passes. createPresender
 * reads "ACT_STATE" from the intent and builds either this class or UpgradeVipPresenter. The photo
 * flow keeps state between calls: upPic or upPic2 sets photoRequestCode, then cutPhoto or
 * cutIdenPhoto reads it to choose type "0" or "1", and the upload callback reads it again to pick
 * which flag and view method to use. The code must therefore stay unchanged until the response
 * arrives. The voice flags are set only from outside, through the setters.
 */
package com.app.pinealgland.mine.activity.BPresender;

import android.content.Intent;
import android.text.TextUtils;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.http.JsonCallback;
import com.app.pinealgland.mine.activity.view.PackageView;
import com.app.pinealgland.mine.activity.presenter.UpgradeVipPresenter;
import com.app.pinealgland.utils.PhotoUtils;
import com.app.pinealgland.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUpgradeVipListenerPresender implements PhotoUtils.PhotoActionListener {

    /**
     * Values of the "ACT_STATE" extra; createPresender returns null for any other value.
     */
    public static final int ACT_UP_VIP_1 = 1;
    public static final int ACT_UP_VIP_2 = 2;

    /**
     * Static, so it holds the value read by the most recent createPresender call and is shared by
     * every instance.
     */
    private static int actState;

    /**
     * Written only by the setIsUpdateVoice setters; validateInput needs all three to be true
     * before it submits.
     */
    private boolean voice1Uploaded = false;
    private boolean voice2Uploaded = false;
    private boolean voice3Uploaded = false;

    /**
     * Set to true by a successful upload callback or by the setters; validateInput does not check
     * them.
     */
    private boolean pic1Updated = false;
    private boolean pic2Updated = false;

    private String typeKey = "type";
    /**
     * Values sent under the "type" key: "0" for the first photo and "1" for the second.
     */
    private String pic1Type = "0";
    private String pic2Type = "1";

    /**
     * Returned by the getters only; nothing else in this class reads them.
     */
    private String volRecordNum1 = "1";
    private String volRecordNum2 = "2";
    private String volRecordNum3 = "3";

    private Intent intent;

    private PackageView upgradeView;

    private HttpClient httpClient = new HttpClient();

    /**
     * photoRequestCode starts at 0, which matches neither code, so a cutPhoto that comes before
     * upPic or upPic2 does nothing.
     */
    protected static final int PHOTO_REQUEST_1 = 0x68;
    protected static final int PHOTO_REQUEST_2 = 0x69;
    private int photoRequestCode;

    private int photoRetryCount;

    public BaseUpgradeVipListenerPresender(PackageView view, Intent intent) {
        upgradeView = view;
        this.intent = intent;

        // Called from the constructor, so an override in a subclass runs before that subclass's
        // own field initializers.
        fetchQuestions();
    }

    public static BaseUpgradeVipListenerPresender createPresender(PackageView view, Intent intent){
        // Example: a missing extra defaults to 1 and gives this class, 2 gives
        // UpgradeVipPresenter, and 3 gives null.
        actState = intent.getIntExtra("ACT_STATE",ACT_UP_VIP_1);

        BaseUpgradeVipListenerPresender presender = null;

        switch(actState) {
            case ACT_UP_VIP_1:
                presender = new BaseUpgradeVipListenerPresender(view,intent);
                break;
            case ACT_UP_VIP_2:
                presender = new UpgradeVipPresenter(view,intent);
                break;
        }

        return presender;
    }


    /**
     * 获取问题
     */
    protected void fetchQuestions(){
        upgradeView.showLoading("刷新数据中...");
        // hideLoading runs on failure, but on success only when "data" parses without
        // error, so a malformed response leaves it uncalled.
        httpClient.getAsyncWithFullURL(null, HttpUrl.WWW_DOMAIN+ HttpUrl.GLOBAL_VAR,
                null, new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject obj) {
                        try {
                            JSONObject data = obj.getJSONObject("data");

                            parseQuestions(data);
                            upgradeView.hideLoading();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable error, String content, String errMsg) {
                        upgradeView.hideLoading();
                    }
                });
    }

    /**
     * 解析问题
     * @param jsonObject
     */
    protected void parseQuestions(JSONObject jsonObject){
        // All three questions must be present; if any key is missing, showQuestions is not called.
        try {
            String q1 = jsonObject.getString("question_1");
            String q2 = jsonObject.getString("question_2");
            String q3 = jsonObject.getString("question_3");

            upgradeView.showQuestions(q1,q2,q3);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 上传照片
     * @param path
     */
    public void postPic1(String path) {
        // Shows the loading state before uploading with type "0"; the callback's finally block or
        // onFailure hides it again.
        upgradeView.showLoading("上传证件中");
        postPic(pic1Type,path);
    }

    public void postPic2(String path) {
        upgradeView.showLoading("上传证件中");
        postPic(pic2Type,path);
    }

    /**
     * Same parameters as postPic1, but they go through postIdenPic to the UPLOAD_IDENTITY endpoint
     * instead.
     */
    public void postIdenPic1(String path) {
        upgradeView.showLoading("上传证件中");
        postIdenPic(pic1Type, path);
    }

    public void postIdenPic2(String path) {
        upgradeView.showLoading("上传证件中");
        postIdenPic(pic2Type, path);
    }

    /**
     * 上传照片
     * @param type
     * @param pic
     */
    public void postPic(String type, String pic) {
        Map<String, String> param = new HashMap<>();
        // The image path itself is sent as the identityPic value, along with the session uid and
        // the type.
        param.put("uid", UserSession.getInstance().getUid());
        param.put(typeKey, type);
        param.put("identityPic", pic);

        httpClient.postAsync(HttpUrl.UPLOAD_IDENTITY_PIC_ACTION, param, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                try {
                    String code = response.getString("code");
                    // Android's JSONObject.getString coerces a numeric code to text, so both 0 and
                    // "0" count as success.
                    if (code.equals("0")) {
                        // After photo 1 the view shows the first check; after photo 2 the
                        // second. Any other code records nothing.
                        switch(photoRequestCode){
                            case PHOTO_REQUEST_1:
                                pic1Updated = true;
                                upgradeView.showPic1Uploaded();
                                break;
                            case PHOTO_REQUEST_2:
                                pic2Updated = true;
                                upgradeView.showPic2Uploaded();
                                break;
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs after success, a non-zero code or a missing "code", so the loading
                    // state is always cleared when a response arrives.
                    upgradeView.hideLoading();
                }
            }

            @Override
            protected void onFailure(Throwable error, String content, String errMsg) {
                upgradeView.hideLoading();
                ToastUtils.showText("访问失败,请重试");
            }
        });
    }

    /**
     * 上传照片
     * @param type
     * @param pic
     */
    public void postIdenPic(String type, String pic) {
        Map<String, String> param = new HashMap<>();
        param.put("uid", UserSession.getInstance().getUid());
        param.put(typeKey, type);
        param.put("identityPic", pic);

        httpClient.postAsync(HttpUrl.UPLOAD_IDENTITY, param, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                // Logs the whole response at error level before it is parsed.
                AppLog.error(response.toString());
                try {
                    String code = response.getString("code");
                    if (code.equals("0")) {
                        // Same slot selection as in postPic, based on the photoRequestCode in
                        // effect when the response arrives.
                        switch(photoRequestCode){
                            case PHOTO_REQUEST_1:
                                pic1Updated = true;
                                upgradeView.showPic1Uploaded();
                                break;
                            case PHOTO_REQUEST_2:
                                pic2Updated = true;
                                upgradeView.showPic2Uploaded();
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    upgradeView.hideLoading();
                }
            }

            @Override
            protected void onFailure(Throwable error, String content, String errMsg) {
                upgradeView.hideLoading();
                ToastUtils.showText("访问失败,请重试");
            }
        });
    }

    /**
     * 提交升级
     * @param upName
     * @param upNum
     */
    public void postUpgradeListener(String upName,String upNum){
        // validateInput shows its own warning when it fails, so nothing is sent and the loading
        // state is never shown.
        if(validateInput(upName,upNum)){
            upgradeView.showLoading("升级认证中...");
            Map<String,String> map = new HashMap<>();
            map.put("uid", UserSession.getInstance().getUid());
            // getUpgradeLevel is called twice, so an override must return the same value each time
            // for the sent level to match the fields included.
            if(!getUpgradeLevel().equals("1")){
                map.put("identity",upNum);
                map.put("name",upName);
            }
            map.put("level",getUpgradeLevel());
            httpClient.postAsync(HttpUrl.LISTENER_UPGRADE_ACTION, map, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject response) {
                    try {
                        String code = response.getString("code");
                        // hideLoading runs for every code and on a parse error; any code
                        // other than "0" also shows a failure toast.
                        if (code.equals("0")) {
                            //升级成功
                            UserSession.getInstance().getExtendInfo().setIsApply("1");
                            upgradeView.hideLoading();
                            upgradeView.onUpgradeSuccess();
                        } else {
                            upgradeView.hideLoading();
                            ToastUtils.showText("访问失败,请重试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        upgradeView.hideLoading();
                        ToastUtils.showText("访问失败,请重试");
                    }
                }

                @Override
                protected void onFailure(Throwable error, String content, String errMsg) {
                    // Transport failures only hide the loading state and show no toast, unlike a
                    // non-zero code or a parse error.
                    upgradeView.hideLoading();
                    if(error!=null){
                        error.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Level sent with the upgrade request; for level "1" the name and identity number are not sent.
     * @return
     */
    protected String getUpgradeLevel(){
        // The base class always sends level "0", so name and identity are always included here.
        return "0";
    }


    /**
     * 检查输入
     * @return
     */
    protected boolean validateInput(String upName,String upNum){
        // The checks run in order and only the first failure is warned about. Example: voices 1
        // and 2 uploaded, voice 3 not, gives the question-three warning and false.
        // TextUtils.isEmpty treats both null and "" as empty.
        if(voice1Uploaded==false){
            upgradeView.showWarning("请上传问题一语音");
        }else if(voice2Uploaded==false){
            upgradeView.showWarning("请上传问题二语音");
        }else if(voice3Uploaded==false){
            upgradeView.showWarning("请上传问题三语音");
        }else if(TextUtils.isEmpty(upName)||TextUtils.isEmpty(upNum)){
            upgradeView.showWarning("身份信息填写错误，请重新填写");
        }else{
            return true;
        }
        return false;
    }

    /**
     * Left empty; of the three listener callbacks, only cutPhoto starts an upload.
     */
    @Override
    public void selectPhoto(String path) {

    }

    @Override
    public void takePhoto(String path) {

    }


    public String getVolRecordNum1() {
        return volRecordNum1;
    }

    public String getVolRecordNum3() {
        return volRecordNum3;
    }

    public String getVolRecordNum2() {
        return volRecordNum2;
    }

    public void setIsUpdateVoice1(boolean isUpdateVoice1) {
        this.voice1Uploaded = isUpdateVoice1;
    }

    public void setIsUpdateVoice2(boolean isUpdateVoice2) {
        this.voice2Uploaded = isUpdateVoice2;
    }

    public void setIsUpdateVoice3(boolean isUpdateVoice3) {
        this.voice3Uploaded = isUpdateVoice3;
    }

    public PackageView getUpgradeView() {
        return upgradeView;
    }

    public boolean isUpdatePic1() {
        return pic1Updated;
    }

    public void setUpdatePic1(boolean upPic1) {
        this.pic1Updated = upPic1;
    }

    public boolean isUpdatePic2() {
        return pic2Updated;
    }

    public void setUpdatePic2(boolean upPic2) {
        this.pic2Updated = upPic2;
    }

    public int getPhotoRequestCode() {
        return photoRequestCode;
    }

    public void setPhotoRequestCode(int photoRequestCode) {
        this.photoRequestCode = photoRequestCode;
    }


    public void upPic() {
        // The code must be set before the dialog opens so that the later cutPhoto call and the
        // upload callback know which slot is being filled.
        setPhotoRequestCode(PHOTO_REQUEST_1);
        upgradeView.showCropPickDialog("上传证件");
    }

    public void upPic2() {
        setPhotoRequestCode(PHOTO_REQUEST_2);
        upgradeView.showCropPickDialog("上传证件");
    }

    @Override
    public void cutPhoto(String path) {
        // Any code other than the two request codes, including the initial 0, is ignored.
        switch(getPhotoRequestCode()){
            case PHOTO_REQUEST_1:
                postPic1(path);
                break;
            case PHOTO_REQUEST_2:
                postPic2(path);
                break;
        }
    }

    /**
     * Not a listener override; callers use it to route the cropped image to the identity endpoint
     * instead of the photo endpoint.
     */
    public void cutIdenPhoto(String path) {
        switch (getPhotoRequestCode()) {
            case PHOTO_REQUEST_1:
                postIdenPic1(path);
                break;
            case PHOTO_REQUEST_2:
                postIdenPic2(path);
                break;
        }
    }
}
