/*
 * Lets the user change their nickname. The entered text is capped at 20 characters, trimmed and
 * checked for emptiness, then sent through the DbsThingManager user manager. On success a
 * ModifyUserInfoEvent is posted on the default EventBus and the screen closes. On error the
 * message is shown and the screen stays open.
 */
package com.iot.dabbsson.mine;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityNameSettingBinding;
import com.iot.dabbsson.mine.event.ModifyUserInfoEvent;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dabbsson.view.SecondTitleLayout;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.common.IResultCallback;

import org.greenrobot.eventbus.EventBus;

public class UserNameSetting extends BaseActivity<ActivityNameSettingBinding, BaseViewModel> {


    public static void start(Context context) {
        Intent intent = new Intent(context, UserNameSetting.class);
        context.startActivity(intent);
    }


    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        // The length filter stops typing past 20 characters, so longer names never reach the
        // update call.
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        mViewDataBinding.etName.setFilters(filters);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.titlelayout.setiTitleClickListener(new SecondTitleLayout.ITitleClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        mViewDataBinding.modifyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means whitespace-only input counts as empty and gets the hint
                // toast instead of a request.
                String name = mViewDataBinding.etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.s(UserNameSetting.this, StringUtils.getString(R.string.modify_name_et_hit));
                    return;
                }
                modifyNameTuya(name);
            }
        });
    }


    private void modifyNameTuya(String newName) {
        // The result arrives through IResultCallback: onError receives a code and a message, and
        // onSuccess takes no arguments.
        DbsThingManager.getUserManager().updateNickName(newName, new IResultCallback() {
            @Override
            public void onError(int code, String error) {
                // Only the message is shown; the code is ignored, and the entered text stays in
                // place for another try.
                ToastUtils.s(UserNameSetting.this, error);
            }

            @Override
            public void onSuccess() {
                // Posted before finishing so any registered subscribers learn the user info
                // changed and can reload the new nickname.
                EventBus.getDefault().post(new ModifyUserInfoEvent());
                UserNameSetting.this.finish();
            }
        });
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_name_setting;
    }
}
