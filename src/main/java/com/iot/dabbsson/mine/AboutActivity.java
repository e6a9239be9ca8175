/*
 * Shows the about screen: app version and name, support contact details, and links to the terms of
 * use and privacy policy. initData stores the email and phone values that the click handlers set
 * up in initListener read later. The two link rows pick an overseas or mainland-China URL from
 * ChannelUtils.isOverseas and open it through goWeb, while the contact rows hand off to a mail app
 * or the dialer.
 */
package com.iot.dabbsson.mine;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.databinding.ActivityAboutBinding;
import com.iot.dabbsson.utils.AppUtils;
import com.iot.dabbsson.utils.ChannelUtils;
import com.iot.dabbsson.utils.LanguageUtils;
import com.iot.dabbsson.utils.URL;

public class AboutActivity extends BaseActivity<ActivityAboutBinding, AboutViewModel> {

    /**
     * Set in initData and read only when the email or phone row is clicked.
     */
    private String email;
    private String phoneNumber;

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void initListener(){
        super.initListener();

        mViewDataBinding.tvAboutTt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Overseas builds open the international terms, all others the China version. The
                // privacy link below follows the same rule.
                if (ChannelUtils.isOverseas())
                goWeb(URL.URI_TERM_OF_USERS);
                else goWeb(URL.URI_TERM_OF_USERS_CHINA);
            }
        });

        mViewDataBinding.tvAboutPp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ChannelUtils.isOverseas())
                goWeb(URL.URI_PRIVACY_POLICY);
                else goWeb(URL.URI_PRIVACY_POLICY_CHINA);             }
        });

        mViewDataBinding.llEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /* Create the Intent */
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

                /* Fill it with Data */
                emailIntent.setType("message/rfc822");
                // EXTRA_EMAIL expects an array of recipients, so the single address is wrapped.
                // The message/rfc822 type narrows the choice to apps that handle mail.
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                // Without a mail app, startActivity throws ActivityNotFoundException.
                try {
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException e) {
                    // No app is available to send the email.
                }
            }

        });


        mViewDataBinding.llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is involved.
                intent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
            }
        });
        mViewDataBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
        protected void initData(){
        super.initData();
        LanguageUtils.getKeyLocale();
        mViewDataBinding.llLine.setVisibility(View.GONE);
        email = "support@vendor.example";
        phoneNumber = "+10000000000";
        mViewDataBinding.tvSuEmail.setText("support@vendor.example");
        // The displayed phone text is a fixed string separate from phoneNumber, so changing one
        // does not change the other.
        mViewDataBinding.tvSuPhone.setText("TEL:+1 000-000-0000\nMon-Fri, 9am-5pm(PST)");
    }

    @Override
    protected void initView() {
        super.initView();
        // Prefixes the version name with V, so 2.1.0 shows as V2.1.0.
        mViewDataBinding.tvAppversion.setText("V" + AppUtils.getAppVersionName());
        if (ChannelUtils.isOverseas()){
            mViewDataBinding.appName.setText("NORVAL");
        } else {
            mViewDataBinding.appName.setText("NORVAL");
        }
    }


    public void goWeb(String url){
        // Opens the URL in whichever app handles ACTION_VIEW for it, normally a browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }
}
