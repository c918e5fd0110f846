/*
 * Drives a single work room member's screen: it loads the member's share ratio, deletes the
 * member, and submits a new ratio through AppRepository calls that return observables of
 * JSONObject. A view must be attached through onAttachView or setView before any action runs,
 * because each action starts by showing a loading state on it. All three requests follow the same
 * path. Loading is hidden when a result or error arrives, a response code of 0 counts as success,
 * and any other code shows the server's msg as a toast. Each subscription is handed to the base
 * presenter's addToSubscriptions.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.workroom.view.WorkRoomMemberView;
import com.app.pinealgland.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.functions.Action1;

public class WorkRoomMemberPresenter extends BasePresenter {

    /**
     * This field is null until a view is attached, and onDetachView leaves it unchanged.
     */
    private WorkRoomMemberView memberView;
    private AppRepository dataManager;

    @Inject
    public WorkRoomMemberPresenter(AppRepository dataManager) {
        this.dataManager = dataManager;
    }

    public void setView(WorkRoomMemberView memberView) {
        this.memberView = memberView;
    }

    @Override
    public void onAttachView(MvpView view) {
        // The cast throws ClassCastException if the attached view does not implement
        // WorkRoomMemberView.
        setView((WorkRoomMemberView) view);
    }

    @Override
    public void onDetachView() {

    }

    /**
     * 加载每个成员信息
     */
    public void loadMemberInfo(String memberUid) {
        memberView.showLoading("获取成员信息中...");
        // No scheduler is chosen here, so the thread the callbacks run on depends on the
        // observable that the repository returns.
        addToSubscriptions(dataManager.getMemberInfo(memberUid)
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject object) {
                        handleLoadResponse(object);
                    }

                    public void handleLoadResponse(JSONObject object) {
                        // Loading is hidden before the response is parsed, so the indicator is
                        // dismissed even when parsing fails.
                        memberView.hideLoading();
                        try {
                            // If getInt finds no numeric code, it throws into the catch below,
                            // which shows the parse-error toast. For example,
                            // {"code":0,"data":{"storeScale":"30"}} shows "30", while
                            // {"code":1,"msg":"x"} toasts "x".
                            if (0 == object.getInt("code")) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                // Unlike getJSONObject above, optString does not throw when
                                // storeScale is missing.
                                memberView.showScaleText(jsonObject.optString("storeScale"));
                            } else {
                                ToastUtils.showText(object.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showText("数据解析异常");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleLoadError(throwable);
                    }

                    public void handleLoadError(Throwable throwable) {
                        // Every error the observable emits ends here with the same toast, and the
                        // throwable's details are not used.
                        memberView.hideLoading();
                        ToastUtils.showText("网络异常");
                    }
                }));
    }

    /**
     * 删除成员
     */
    public void deleteMember(String memberUid) {
        memberView.showLoading("删除成员中...");
        addToSubscriptions(dataManager.deleteMember(memberUid)
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject object) {
                        handleDeleteResponse(object);
                    }

                    public void handleDeleteResponse(JSONObject object) {
                        memberView.hideLoading();
                        try {
                            if (0 == object.getInt("code")) {
                                // The presenter keeps no member list, so the view decides what
                                // happens after a successful delete.
                                memberView.onMemberDeleted();
                            } else {
                                ToastUtils.showText(object.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showText("数据解析异常");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleDeleteError(throwable);
                    }

                    public void handleDeleteError(Throwable throwable) {
                        memberView.hideLoading();
                        ToastUtils.showText("网络异常");
                    }
                }));
    }

    /**
     * 更新成员的分成比例
     */
    public void updateScale(String memberUid, String scale) {
        memberView.showLoading("更新比例中...");
        // The uid and ratio are passed to the repository unchecked as string parameters under the
        // keys memberUid and scale. For example, "u1" and "20" produce a map with memberUid=u1 and
        // scale=20.
        Map<String, String> query = new HashMap<>();
        query.put("memberUid", memberUid);
        query.put("scale", scale);
        addToSubscriptions(dataManager.updateScale(query)
                .subscribe(new Action1<JSONObject>() {
                    @Override
                    public void call(JSONObject object) {
                        handleUpdateResponse(object);
                    }

                    public void handleUpdateResponse(JSONObject object) {
                        memberView.hideLoading();
                        try {
                            if (0 == object.getInt("code")) {
                                // On success the text shows a waiting-for-member-confirmation
                                // message instead of the submitted ratio.
                                memberView.showScaleText("等待成员确认");
                            } else {
                                ToastUtils.showText(object.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showText("数据解析异常");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleUpdateError(throwable);
                    }

                    public void handleUpdateError(Throwable throwable) {
                        memberView.hideLoading();
                        ToastUtils.showText("网络异常");
                    }
                }));
    }

}
