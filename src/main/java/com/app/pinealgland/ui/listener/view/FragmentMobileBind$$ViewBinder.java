/*
 * Attaches the mobile-binding fragment's sixteen view fields to views in its layout, and clears
 * them again. bind looks up each id under source through the Finder, which throws with the quoted
 * field description when a required id is missing, then casts the view to the field's declared
 * type. unbind nulls the same sixteen fields so the fragment holds no views after its view
 * hierarchy is gone.
 */
package com.app.pinealgland.ui.listener.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class FragmentMobileBind$$ViewBinder<T extends FragmentMobileBind> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and assignment pair runs in order, so the first missing or wrongly typed view
   * stops the binding with an exception and leaves the later fields unassigned.
   */
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until it is stored in
    // its field.
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.title_des_tv, "field 'titleDesTv'");
    target.titleDesTv = finder.castView(view, R.id.title_des_tv, "field 'titleDesTv'");
    view = finder.findRequiredView(source, R.id.back_btn_iv, "field 'backBtnIv'");
    target.backBtnIv = finder.castView(view, R.id.back_btn_iv, "field 'backBtnIv'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // The divider field is declared as a plain View, so the found view is stored as is and skips
    // the cast step the other fields use.
    target.divider = view;
    view = finder.findRequiredView(source, R.id.container_phone_num_ll, "field 'containerPhoneNumLl'");
    target.containerPhoneNumLl = finder.castView(view, R.id.container_phone_num_ll, "field 'containerPhoneNumLl'");
    view = finder.findRequiredView(source, R.id.code_edit, "field 'codeEdit'");
    target.codeEdit = finder.castView(view, R.id.code_edit, "field 'codeEdit'");
    view = finder.findRequiredView(source, R.id.confirm_btn_tv, "field 'confirmBtnTv'");
    target.confirmBtnTv = finder.castView(view, R.id.confirm_btn_tv, "field 'confirmBtnTv'");
    view = finder.findRequiredView(source, R.id.voice_code_tv, "field 'voiceCodeTv'");
    target.voiceCodeTv = finder.castView(view, R.id.voice_code_tv, "field 'voiceCodeTv'");
    view = finder.findRequiredView(source, R.id.phone_num_et, "field 'phoneNumEt'");
    target.phoneNumEt = finder.castView(view, R.id.phone_num_et, "field 'phoneNumEt'");
    view = finder.findRequiredView(source, R.id.code_btn_tv, "field 'codeBtnTv'");
    target.codeBtnTv = finder.castView(view, R.id.code_btn_tv, "field 'codeBtnTv'");
    view = finder.findRequiredView(source, R.id.agreement_tv, "field 'agreementTv'");
    target.agreementTv = finder.castView(view, R.id.agreement_tv, "field 'agreementTv'");
    view = finder.findRequiredView(source, R.id.container_edit_phone_ll, "field 'containerEditPhoneLL'");
    target.containerEditPhoneLL = finder.castView(view, R.id.container_edit_phone_ll, "field 'containerEditPhoneLL'");
    view = finder.findRequiredView(source, R.id.container_phone_info_rl, "field 'containerPhoneInfoRL'");
    target.containerPhoneInfoRL = finder.castView(view, R.id.container_phone_info_rl, "field 'containerPhoneInfoRL'");
    view = finder.findRequiredView(source, R.id.phone_iv, "field 'phoneIv'");
    target.phoneIv = finder.castView(view, R.id.phone_iv, "field 'phoneIv'");
    view = finder.findRequiredView(source, R.id.bind_info_tv, "field 'bindInfoTv'");
    target.bindInfoTv = finder.castView(view, R.id.bind_info_tv, "field 'bindInfoTv'");
    view = finder.findRequiredView(source, R.id.next_btn_tv, "field 'nextBtnTv'");
    target.nextBtnTv = finder.castView(view, R.id.next_btn_tv, "field 'nextBtnTv'");
  }

  /**
   * This must null exactly the fields bind sets; a field added to bind but left out here would
   * keep its view referenced after unbinding.
   */
  public void unbind(T target) {
    target.titleTv = null;
    target.titleDesTv = null;
    target.backBtnIv = null;
    target.divider = null;
    target.containerPhoneNumLl = null;
    target.codeEdit = null;
    target.confirmBtnTv = null;
    target.voiceCodeTv = null;
    target.phoneNumEt = null;
    target.codeBtnTv = null;
    target.agreementTv = null;
    target.containerEditPhoneLL = null;
    target.containerPhoneInfoRL = null;
    target.phoneIv = null;
    target.bindInfoTv = null;
    target.nextBtnTv = null;
  }
}
