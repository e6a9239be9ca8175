/*
 * Bottom sheet that collects the account, used as an email, to share a device with. On confirm it
 * checks the field is non-empty and passes the trimmed text to the OnCheckListener. Empty input,
 * or any exception while reading or dispatching, shows an account error instead. Any edit clears
 * that error. The caller registers the listener before confirm is pressed, and reports a failed
 * request back through setErrorMessage.
 */
package com.iot.dabbsson.devices.share;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.iot.dabbsson.R;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.view.CustomEditText;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class AddShareUserPopup extends BasePopupWindow implements TextWatcher {

    private View cancel;
    private TextView confirm;
    private TextView mTvTitle;
    private TextView tv_error;
    private CustomEditText modify_name_edit;
    private OnCheckListener mListener;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Clears the error on every edit, so a message from a failed check or a server reply goes away
     * as soon as the user types.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        tv_error.setText("");
    }

    public AddShareUserPopup(Context context) {
        super(context);
        // The view fields are bound in onViewCreated, so setName, setTitle and setErrorMessage
        // depend on the content view set here.
        setContentView(R.layout.popup_device_add_share_user);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        cancel = contentView.findViewById(R.id.cancel);
        confirm = contentView.findViewById(R.id.confirm);
        mTvTitle = contentView.findViewById(R.id.tv_title);
        tv_error = contentView.findViewById(R.id.tv_error);
        modify_name_edit= contentView.findViewById(R.id.modify_name_edit);
        modify_name_edit.addTextChangedListener(this);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty check runs on the untrimmed text, so input of only spaces passes and
                // reaches the listener as an empty string. If no listener was registered, the call
                // throws and the catch shows the account error.
                try {
                    String email = modify_name_edit.getText().toString();
                    if (TextUtils.isEmpty(email)){
                        setErrorMessage(StringUtils.getString(R.string.account_err_msg));
                    }else {
                        mListener.onConfirm(modify_name_edit.getText().toString().trim());
                    }
                }catch (Exception e){
                    setErrorMessage(StringUtils.getString(R.string.account_err_msg));
                }

            }
        });
    }

    /**
     * A null or empty name leaves the field unchanged. Otherwise the cursor goes after the last
     * character, so "bob" puts it at index 3.
     */
    public void setName(String newName) {
        if (!TextUtils.isEmpty(newName)){
            modify_name_edit.setText(newName);
            modify_name_edit.setSelection(newName.length());
        }
    }

    public void setErrorMessage(String message) {
        tv_error.setText(message);
    }

    public void setTitle(String title){
        mTvTitle.setText(title);
    }

    public void setOnCheckListener(OnCheckListener listener) {
        mListener = listener;
    }

    /**
     * 内部监听
     */
    public interface OnCheckListener {
        /**
         * Gets the trimmed input. The popup does not dismiss itself on confirm, so the implementer
         * decides when to close it.
         */
        void onConfirm(String email);
    }


}
