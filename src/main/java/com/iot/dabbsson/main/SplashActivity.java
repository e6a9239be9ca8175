/*
 * Holds app entry behind privacy-policy consent, then either offers login and registration or
 * moves on to MainActivity. Until the "PRIVACY_POLICY" preference is true, initData shows the
 * policy text in a modal popup. Accepting stores the flag and continues; declining closes the
 * screen without storing it, so the popup returns on the next launch. After consent, a launch
 * carrying an "isLogin" extra reveals the login and register buttons, while any other launch posts
 * a delayed message whose handler opens MainActivity and finishes. onDestroy removes that message
 * so it cannot fire after the screen is gone.
 */
package com.iot.dabbsson.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.iot.dabbsson.IotApplication;
import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.databinding.ActivitySplashBinding;
import com.iot.dabbsson.login.LoginActivity;
import com.iot.dabbsson.login.RegisterActivity;
import com.iot.dabbsson.popup.PrivacyPolicyPopup;
import com.iot.dabbsson.utils.ActivityUtils;
import com.iot.dabbsson.utils.FileUtils;
import com.iot.dabbsson.utils.SPUtils;

public class SplashActivity extends BaseActivity<ActivitySplashBinding, SplashViewModel> {
    private static final int HANDLER_TAG_START_ECO = 1;
    public static boolean initPushSDK = false;

    boolean isLogin = false;


    String token;
    /**
     * Runs on the thread that created the activity; the only message it handles opens MainActivity
     * and closes this screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_TAG_START_ECO:
                    ActivityUtils.startActivity(MainActivity.class);
                    finish();
                    break;
            }
        }
    };



    private void initFCM() {
    }


    @Override
    protected void initData() {
        super.initData();
        if(!(boolean) SPUtils.getInstance().getBoolean("PRIVACY_POLICY")){
            PrivacyPolicyPopup popup = new PrivacyPolicyPopup(this);
            // The policy text comes from an asset chosen by language code: a code containing "zh"
            // or "ja" gets its own file, and all others fall back to English.
            String lang = IotApplication.getInstance().getResources().getConfiguration().locale.getLanguage();
            String mdPath = lang.contains("zh") ? "zh.md" : lang.contains("ja") ? "ja.md" : "en.md";
            String text = FileUtils.getFromAssets(this,mdPath);
            popup.setText(IotApplication.getInstance().getResources().getString(R.string.me_about_pp),text);
            popup.setPopupGravity(Gravity.CENTER);
            // Outside taps cannot dismiss the popup, so the user must choose confirm or cancel.
            popup.setOutSideDismiss(false);
            popup.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtils.getInstance().put("PRIVACY_POLICY",true);
                    popup.dismiss();
                    // Only the presence of the extra is checked, so an extra set to false still
                    // takes this branch.
                    if (getIntent().hasExtra("isLogin")) {
                        handler.removeMessages(HANDLER_TAG_START_ECO);
                        mViewDataBinding.singview.setVisibility(View.VISIBLE);
                    } else {
                        // Opens MainActivity after 1000 ms unless the message is removed first.
                        handler.sendEmptyMessageDelayed(HANDLER_TAG_START_ECO, 1000);
                    }

                }
            });
            popup.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    finish();
                }
            });
            popup.setPopupGravity(Gravity.CENTER);
            popup.showPopupWindow();
            return;
        }

        if (getIntent().hasExtra("isLogin")) {
            handler.removeMessages(HANDLER_TAG_START_ECO);
            mViewDataBinding.singview.setVisibility(View.VISIBLE);
        } else {
            handler.sendEmptyMessageDelayed(HANDLER_TAG_START_ECO, 1000);
        }
    }



    /**
     * True only when Play services report SUCCESS; any other status, such as missing or outdated,
     * gives false.
     */
    public static boolean isGooglePlayAvailable(Context context) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int result = availability.isGooglePlayServicesAvailable(context);
        return result == ConnectionResult.SUCCESS;
    }



    @Override
    protected void initView() {
        super.initView();
        // The login and register buttons stay hidden until initData finds the "isLogin" extra.
        mViewDataBinding.singview.setVisibility(View.GONE);
    }

    @Override
    protected int initVariableId() {
        return 17;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        IotApplication.getInstance().stopAutoSize(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.start(SplashActivity.this, false);
            }
        });
        mViewDataBinding.register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.start(SplashActivity.this, false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing the pending message stops the delayed start of MainActivity from running after
        // destruction.
        handler.removeMessages(HANDLER_TAG_START_ECO);
        super.onDestroy();
    }

}
