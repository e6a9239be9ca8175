/*
 * Shows a help screen whose text depends on the account number passed in. initPrepare reads the
 * number from the intent. initListener makes the title's back button close the screen and picks
 * the SMS or the email help text.
 */
package com.iot.dabbsson.login;

import android.content.Intent;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActInvestigatioMethodBinding;
import com.iot.dabbsson.utils.ToolUtils;
import com.iot.dabbsson.view.SecondTitleLayout;

public class InvestigationMethodActivity extends BaseActivity<ActInvestigatioMethodBinding, BaseViewModel> {

    /**
     * Stays null when the intent has no "number" extra.
     */
    private String mNumber;

    @Override
    protected void initPrepare() {
        super.initPrepare();
        Intent intent = getIntent();
        if (intent.hasExtra("number")) {
            mNumber = intent.getStringExtra("number");
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.act_investigatio_method;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void initListener() {
        mViewDataBinding.titlelayout.setiTitleClickListener(new SecondTitleLayout.ITitleClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        // A number that ToolUtils.isMobile accepts gets the SMS help text; every other value gets
        // the email help text.
        if (ToolUtils.isMobile(mNumber)) {
            mViewDataBinding.tv.setText(R.string.device_user_signup_no_receive_code_sms_content);

        } else {
            mViewDataBinding.tv.setText(R.string.device_user_signup_no_receive_code_email_content);

        }
    }
}
