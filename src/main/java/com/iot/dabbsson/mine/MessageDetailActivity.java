/*
 * Carries a message's four text fields to the detail screen as Intent extras and puts them into
 * the bound views when the screen is built. start writes the extras and initView reads them back
 * under the same keys, so a key renamed in one place must be renamed in the other.
 */
package com.iot.dabbsson.mine;

import android.content.Context;
import android.content.Intent;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityMessageDetailBinding;

/**
 * Shows one message: its title, time, device name and content. The message lists fetch the
 * detail through UserManager.getUserInstance().getMessageDetailByID (or fall back to the list
 * row) and pass the fields in.
 */
public class MessageDetailActivity extends BaseActivity<ActivityMessageDetailBinding, BaseViewModel> {

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in should be an Activity.
     */
    public static void start(Context context, String content, String title, String time, String deviceName) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("title", title);
        intent.putExtra("time", time);
        intent.putExtra("deviceName", deviceName);
        context.startActivity(intent);
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        mViewDataBinding.titlelayout.setTitleText(getString(R.string.message_notification));
        // A missing extra reads as null, which a TextView shows as empty text.
        mViewDataBinding.title.setText(intent.getStringExtra("title"));
        mViewDataBinding.time.setText(intent.getStringExtra("time"));
        mViewDataBinding.deviceName.setText(intent.getStringExtra("deviceName"));
        mViewDataBinding.content.setText(intent.getStringExtra("content"));
    }
}
