/*
 * Runs the settings screen: it shows the current language, theme and app version, and, only while
 * a user is logged in, the change-password, logout and delete-account entries; each tap opens a
 * popup or starts an action. initData fills the row texts through updateView, and initListener
 * wires every row to its handler. A tap on the version row fetches a JSON manifest on a worker
 * thread; parseVersion then decides, by version code and then by dotted version name, whether a
 * newer build exists and returns to the UI thread. Theme choice is stored under the "app_theme"
 * preference and applied as AppCompat night mode, and logout and account deletion go through the
 * user manager and clear stored login info on success.
 */
package com.iot.dabbsson.mine;

import com.iot.dbsthing.net.Hosts;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityMineSettingBinding;
import com.iot.dabbsson.login.VerificationActivity;
import com.iot.dabbsson.login.bean.WeChatBean;
import com.iot.dabbsson.popup.NormalPopupWindow;
import com.iot.dabbsson.popup.NormalSettingWithDialogPopup;
import com.iot.dabbsson.utils.AppUtils;
import com.iot.dabbsson.utils.BytLogImpl;
import com.iot.dbsthing.uitls.HttpUtil;
import com.iot.dabbsson.utils.LanguageUtils;
import com.iot.dabbsson.utils.MmkvUtils;
import com.iot.dabbsson.utils.SPUtils;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.SPHelper;
import com.iot.dbsthing.user.ILogoutCallback;
import com.iot.dbsthing.user.bean.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineSettingActivity extends BaseActivity<ActivityMineSettingBinding, BaseViewModel> {
    /**
     * Holds the most recent language popup; showLanguagePopup replaces it on every call.
     */
    private NormalSettingWithDialogPopup changePopup;
    /**
     * Logout confirmation, built on first use and reused afterwards.
     */
    private NormalPopupWindow logOutPopup;
    /**
     * Update prompt, built on first use; its confirm listener is attached only once.
     */
    private NormalPopupWindow mVersionPop;
    /**
     * Delete-account confirmation, built lazily and reused like the logout popup.
     */
    private NormalPopupWindow logoffPopup;
    /**
     * The manifest fields below are written by parseVersion on the worker thread and read later
     * from the UI thread, for example by the update prompt's confirm handler.
     */
    private String version;
    private String gUrl;
    private String aUrl;
    /**
     * Selects which of the two manifest paths getVersionData requests.
     */
    private boolean isChina = true;

    /**
     * Launches this screen from any Context through an explicit intent with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent();
        starter.setClass(context, MineSettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initData() {
        super.initData();
        // Row texts depend on login state and stored preferences, so they are refreshed after the
        // base class finishes its data setup.
        updateView();
    }


    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguagePopup();
            }
        });
        mViewDataBinding.tvVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner stays visible until parseVersion or the failure path in
                // getVersionData hides it on the UI thread.
                mViewDataBinding.tvVersion.setProgressBarVisible(true);
                getVersionData();
            }
        });

        mViewDataBinding.tvTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThemePopup();
            }
        });
        mViewDataBinding.chagepw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row is visible only while logged in (see updateView), so a current user is
                // expected here.
                User user = DbsThingManager.getUserManager().getUser();
                // The flags mark the verification flow as a password change rather than a password
                // reset; the uid is trimmed before use as the identifier, and the account is
                // passed as the phone number.
                WeChatBean weChatBean = new WeChatBean(false);
                weChatBean.setForgetpassword(false);
                weChatBean.setChangePassword(true);
                weChatBean.setUnionId(user.getUid().trim());
                weChatBean.setPhone(user.getUaccount());
                VerificationActivity.start(MineSettingActivity.this, weChatBean);
            }
        });

        mViewDataBinding.ivLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutPopup();
            }
        });

        mViewDataBinding.ivLogOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoffDialog();
            }
        });

    }
    /**
     * Reapplies the AppThemeNew style over the current theme (force true overrides attributes
     * already set) and then redraws the root view.
     */
    private void refreshThemeUI() {
        try {
            View view = mViewDataBinding.getRoot();
            Context context = view.getContext();

            context.getTheme().applyStyle(R.style.AppThemeNew, true);

            //刷新
            view.post(() -> {
                view.invalidate();
                view.requestLayout();
                updateView();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The network call blocks, so it runs on a plain background thread; any exception, including a
     * bad JSON body, an empty data array or a non-numeric version segment, ends in the catch
     * block, which hides the spinner and restores the installed version text.
     */
    private void getVersionData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = Hosts.of(isChina ?"https://updates.example/apk_version_cn.json" : "https://updates.example/apk_version.json");
                    // The response body is expected to be a JSON object; a non-JSON body makes the
                    // JSONObject constructor throw, which leads to the fallback below.
                    String s = HttpUtil.sendGetRequest(url, false, "", "UTF-8");
                    BytLogImpl.e(s);
                    JSONObject jsonObject = new JSONObject(s);
                    parseVersion(jsonObject);
                } catch (Exception e) {
                    BytLogImpl.e(e.getMessage());
                    runOnUiThread(() -> {
                        mViewDataBinding.tvVersion.setProgressBarVisible(false);
                        mViewDataBinding.tvVersion.setRightText("V" + AppUtils.getAppVersionName());
                    });

                }
            }
        }).start();
    }

    /**
     * Reads only the first entry of the "data" array and fills the version and download-URL
     * fields; it runs on the worker thread and touches views only inside runOnUiThread.
     */
    private void parseVersion(JSONObject versionInfo) throws JSONException {
        JSONArray jsonArray = versionInfo.getJSONArray("data");
        if (jsonArray.length() == 0 || jsonArray.length() <= 0) {
            // Thrown to the caller's catch so the spinner is reset the same way as any other
            // failure.
            throw new JSONException("data is empty");
        }
        JSONObject jsonObject = (JSONObject) jsonArray.get(0);
        version = jsonObject.getString("gversion");
        gUrl = jsonObject.getString("google");
        aUrl = jsonObject.getString("aliyun");
        // If "versioncode" is missing or not an int, the JSONException is swallowed and codeIt
        // stays 0, so the name comparison alone decides.
        int codeIt=0;
        try{
            int jsonVersionCode = jsonObject.getInt("versioncode");
            int versionCode = AppUtils.getAppVersionCode();
            codeIt = jsonVersionCode - versionCode;
        }catch (JSONException e){

        }
        String appVersionName = AppUtils.getAppVersionName();
        int finalCodeIt = codeIt;
        // The code difference wins whenever it is non-zero, and names are compared only on a tie.
        // Example: manifest code 42 against installed 40 gives 2, so an update is shown; 40
        // against 42 gives -2, so none is shown even if the name is higher; a tie with "1.3.0"
        // against "1.2.9" compares to 1, so an update is shown.
        boolean hasUpdate = finalCodeIt > 0 || (finalCodeIt == 0 && compareVersion(version, appVersionName) > 0);
        BytLogImpl.e("version"+version);
        runOnUiThread(() -> {
            if (hasUpdate) {
                showVersionPop(version, gUrl, aUrl);
                mViewDataBinding.tvVersion.setRightText(getString(R.string.ota_new_version) + ":" + version);
            }else{
                // The no-update toast formats the installed version name into the localized
                // message.
                ToastUtils.s(String.format(StringUtils.getString(R.string.firmware_no_update_title), appVersionName));
                mViewDataBinding.tvVersion.setRightText("V" + AppUtils.getAppVersionName());
            }
            mViewDataBinding.tvVersion.setProgressBarVisible(false);
        });
    }

    /**
     * The list order defines the stored positions: 0 follows the system, 1 is light and 2 is dark,
     * matching getThemePos and switchTheme.
     */
    private void showThemePopup() {
        List<String> themeNameList = new ArrayList<>();
        themeNameList.add(StringUtils.getString(R.string.language_flow_system));
        themeNameList.add(StringUtils.getString(R.string.theme_light));
        themeNameList.add(StringUtils.getString(R.string.theme_Dark));
        NormalSettingWithDialogPopup changePopup = new NormalSettingWithDialogPopup(MineSettingActivity.this, themeNameList);
        changePopup.setTitleText(StringUtils.getString(R.string.theme));
        changePopup.setSelectPosition(getThemePos());
        changePopup.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (changePopup.isShowing()) {
                    changePopup.dismiss();
                }
                // The popup is dismissed first, so picking the current theme just closes it
                // without writing the preference again.
                if (getThemePos() == position)return;
                switchTheme(position);
            }
        });
        if (changePopup.isShowing()) {
            changePopup.dismiss();
        }
        changePopup.setPopupGravity(Gravity.BOTTOM);
        changePopup.showPopupWindow();
    }

    /**
     * Maps the stored "app_theme" value to its list position; an unset or unknown value counts as
     * 0 (follow system).
     */
    private int getThemePos() {
        String theme = SPUtils.getInstance().getString("app_theme", "auto");
        if ("light".equals(theme)) {
            return 1;
        } else if ("dark".equals(theme)) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Same mapping as getThemePos, but it returns the label shown on the theme row.
     */
    private String getThemeString() {
        String theme = SPUtils.getInstance().getString("app_theme", "auto");
        if ("light".equals(theme)) {
            return StringUtils.getString(R.string.theme_light);
        } else if ("dark".equals(theme)) {
            return StringUtils.getString(R.string.theme_Dark);
        } else {
            return StringUtils.getString(R.string.language_flow_system);
        }
    }

    /**
     * Saves the choice before changing AppCompat's default night mode, so the preference already
     * holds the new value when the UI next reads it; any position other than 1 or 2 falls back to
     * "auto".
     */
    private void switchTheme(int pos) {
        if (pos == 2) {
            SPUtils.getInstance().put("app_theme", "dark");
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (pos == 1) {
            SPUtils.getInstance().put("app_theme", "light");
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else {
            SPUtils.getInstance().put("app_theme", "auto");
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
        mViewDataBinding.tvTheme.setRightText(getThemeString());

    }
    /**
     * Compares dotted numeric versions field by field and returns a negative, zero or positive
     * value like a comparator. A limit of -1 keeps trailing empty fields, and an empty field
     * counts as 0. Example: "1.2.10" against "1.2.9" returns 10 - 9 = 1; "1.2" against "1.2.0" has
     * equal shared fields and returns 2 - 3 = -1. A non-numeric field makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static int compareVersion(String version1, String version2) {
        String[] sp1 = version1.split("\\.",-1);
        String[] sp2 = version2.split("\\.",-1);

        int len1 = sp1.length;
        int len2 = sp2.length;
        int lim = Math.min(len1, len2);//取最小长度值

        int i = 0;
        String str1;
        String str2;
        while (i < lim) {
            str1 = sp1[i];
             str2 = sp2[i];
            int curr1 = "".equals(str1)?0:Integer.parseInt(str1);
            int curr2 = "".equals(str2)?0:Integer.parseInt(str2);
            if (curr1 != curr2) {
                return curr1 - curr2;
            } else {
                i++;
            }
        }

        // When all shared fields match, the version with more fields ranks higher, and equal
        // lengths give 0.
        return len1 - len2;
    }

    /**
     * The listener is attached only when the popup is first built, so it reads the aUrl field at
     * confirm time and not the parameter passed on that call.
     */
    private void showVersionPop(String version, String gUrl, String aUrl) {
        if (mVersionPop == null) {
            mVersionPop = new NormalPopupWindow(this);
            mVersionPop.setTitle(StringUtils.getString(R.string.update_notify_title));
            mVersionPop.setContent(StringUtils.getString(R.string.update_ready_download_title));
            mVersionPop.setConfirmContent(StringUtils.getString(R.string.update_download_now_hint));
            mVersionPop.setOnCheckListener(new NormalPopupWindow.OnCheckListener() {
                @Override
                public void onConfirm() {
                    try {
                        // The URL opens in whatever app handles ACTION_VIEW; if none can, or the
                        // URL is unusable, the exception is printed and the popup still closes.
                        Intent intent0 = new Intent(Intent.ACTION_VIEW, Uri.parse(MineSettingActivity.this.aUrl));
                        intent0.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mVersionPop.dismiss();
                }
            });
        }
        // The isShowing check keeps repeated version checks from opening the prompt twice.
        if (!mVersionPop.isShowing()) {
            mVersionPop.setPopupGravity(Gravity.CENTER);
            mVersionPop.showPopupWindow();
        }
    }

    private void showLogoffDialog() {
        if (logoffPopup == null) {
            logoffPopup = new NormalPopupWindow(this);
            logoffPopup.setTitle(StringUtils.getString(R.string.ty_logoff_title));
            logoffPopup.setContent(StringUtils.getString(R.string.ty_logoff_forever));
            logoffPopup.setOnCheckListener(new NormalPopupWindow.OnCheckListener() {
                @Override
                public void onConfirm() {
                    // The loading state stays on until one of the callbacks below resets it to
                    // idle.
                    mViewModel.postLoading();
                    DbsThingManager.getUserManager().cancelAccount(new IResultCallback() {
                        @Override
                        public void onError(int code, String message) {
                            mViewModel.postIdle();
                            logoffPopup.dismiss();
                            ToastUtils.showLong(message);

                        }

                        @Override
                        public void onSuccess() {
                            mViewModel.postIdle();
                            logoffPopup.dismiss();
                            // After a successful deletion, the stored login info is cleared before
                            // the screen closes.
                            SPHelper.clearLoginInfo();
                            finish();

                        }
                    });
                }
            });
            logoffPopup.setPopupGravity(Gravity.CENTER);
            logoffPopup.setAutoShowKeyboard(false);
        }
        if (!logoffPopup.isShowing()) {
            logoffPopup.showPopupWindow();
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_mine_setting;
    }

    @Override
    protected void destroyData() {
        super.destroyData();
    }

    /**
     * Reads every row value again from current state; the language index from LanguageUtils must
     * fall inside the list that initLangList returns, or get throws.
     */
    public void updateView() {
        final List<String> langList = LanguageUtils.initLangList(this);
        mViewDataBinding.language.setRightText(langList.get(LanguageUtils.getSelectAPPLanguage()));
        mViewDataBinding.tvVersion.setRightText("V" + AppUtils.getAppVersionName());
        mViewDataBinding.tvTheme.setRightText(getThemeString());
        // Each of the three account rows is hidden with GONE rather than INVISIBLE, so the layout
        // closes up when no user is logged in.
        mViewDataBinding.chagepw.setVisibility(SPHelper.isLogin() ? View.VISIBLE : View.GONE);
        mViewDataBinding.ivLogOff.setVisibility(SPHelper.isLogin() ? View.VISIBLE : View.GONE);
        mViewDataBinding.ivLogOut.setVisibility(SPHelper.isLogin() ? View.VISIBLE : View.GONE);

    }

    private void showLogoutPopup() {
        if (logOutPopup == null) {
            logOutPopup = new NormalPopupWindow(this);
            logOutPopup.setTitle(StringUtils.getString(R.string.logout));
            logOutPopup.setContent(StringUtils.getString(R.string.me_profile_logout_confirm));
            logOutPopup.setOnCheckListener(new NormalPopupWindow.OnCheckListener() {
                @Override
                public void onConfirm() {
                    // The "logOut" flag is written before the logout request, so it is set
                    // whichever way the request ends.
                    SPUtils.getInstance().put("logOut", true);
                    DbsThingManager.getUserManager().logout(new ILogoutCallback() {
                        @Override
                        public void onSuccess() {
                            // Both callbacks post their work to the main looper, so dismissing the
                            // popup and finishing run on the UI thread whatever thread the
                            // callback arrives on.
                            new Handler(getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    logOutPopup.dismiss();
                                    SPHelper.clearLoginInfo();
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onError(int code, String message) {
                            new Handler(getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // On failure, all MMKV storage is cleared and the login screen
                                    // is started by class name with CLEAR_TOP, which removes
                                    // activities stacked above an existing instance.
                                    MmkvUtils.getInstance().clear();
                                    Intent intent = new Intent();
                                    intent.setClassName("com.iot.dabbsson", "com.iot.dabbsson.login.LoginActivity");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    logOutPopup.dismiss();
                                    finish();
                                }
                            });


                        }
                    });
                }
            });
            logOutPopup.setPopupGravity(Gravity.CENTER);
            logOutPopup.setAutoShowKeyboard(false);
        }
        if (!logOutPopup.isShowing()) {
            logOutPopup.showPopupWindow();
        }
    }

    /**
     * A new popup is built on every call and stored in changePopup, so the click listener always
     * refers to the instance it belongs to.
     */
    private void showLanguagePopup() {
        List<String> langList = LanguageUtils.initLangList(this);
        changePopup = new NormalSettingWithDialogPopup(
                MineSettingActivity.this,
                langList
        );
        changePopup.setTitleText(StringUtils.getString(R.string.lang));
        changePopup.setSelectPosition(LanguageUtils.getSelectAPPLanguage());
        changePopup.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A language is applied only when it differs from the current one, and the custom
                // transition is set just before the change; tapping the current entry only closes
                // the popup.
                if (LanguageUtils.getSelectAPPLanguage() != position) {
                    overridePendingTransition(R.anim.mine_in, R.anim.mine_out);
                    LanguageUtils.setAPPLanguage(position);
                }
                if (changePopup.isShowing()) {
                    changePopup.dismiss();
                }
            }
        });
        if (changePopup.isShowing()) {
            changePopup.dismiss();
        }
        changePopup.setPopupGravity(Gravity.BOTTOM);
        changePopup.showPopupWindow();
    }
}
