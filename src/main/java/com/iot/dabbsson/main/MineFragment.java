/*
 * Shows the account page: a header whose layout, background and label follow the logged-in user's
 * type, plus rows that open other screens, some of them only after login. initHead reads the user
 * from DbsThingManager and redraws the header. It runs in initData, after every network user
 * refresh in onResume, and on each ModifyUserInfoEvent, which arrives through the EventBus
 * registration held from onCreate to onDestroy. The version row starts a worker thread that
 * fetches a JSON record, compares it with the installed build and posts the result to
 * MineViewMode's LiveData. The observers, on the main thread, hide the progress bar and either
 * toast a message or show the download popup. Language and theme choices are stored through
 * LanguageUtils and the app_theme preference.
 */
package com.iot.dabbsson.main;

import com.iot.dbsthing.net.Hosts;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseFragment;
import com.iot.dabbsson.databinding.FragmentMineBinding;
import com.iot.dabbsson.mine.AboutActivity;
import com.iot.dabbsson.mine.DeviceActiviteActivity;
import com.iot.dabbsson.mine.MineSettingActivity;
import com.iot.dabbsson.mine.PersionalSettingsActivity;
import com.iot.dabbsson.mine.ProductListActivity;
import com.iot.dabbsson.mine.event.ModifyUserInfoEvent;
import com.iot.dabbsson.popup.NormalPopupWindow;
import com.iot.dabbsson.popup.NormalSettingWithDialogPopup;
import com.iot.dabbsson.popup.QRPopupWindow;
import com.iot.dabbsson.qrcode.QRCodeGenerator;
import com.iot.dabbsson.utils.AppUtils;
import com.iot.dabbsson.utils.BytLogImpl;
import com.iot.dbsthing.uitls.HttpUtil;
import com.iot.dabbsson.utils.ImageUtils;
import com.iot.dabbsson.utils.LanguageUtils;
import com.iot.dabbsson.utils.SPUtils;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.common.SPHelper;
import com.iot.dbsthing.user.ILoginCallback;
import com.iot.dbsthing.user.bean.User;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Although it implements View.OnClickListener, its own onClick body is empty; initListener gives
 * every row a separate listener.
 */
public class MineFragment extends BaseFragment<FragmentMineBinding, MineViewMode> implements View.OnClickListener {
    public static final String TAG = MineFragment.class.getName();

    /**
     * Reloaded from DbsThingManager by both initHead and updateBackage, and null when no user is
     * stored. The user-id row is shown only for a non-null, logged-in user, so its click handler
     * reads this field without a null check.
     */
    private User mUser;
    /**
     * Created lazily on the first newer-version result and then reused for every later check.
     */
    private NormalPopupWindow mVersionPop;
    /**
     * Written by parseVersion on the worker thread before it posts to the version LiveData, then
     * read on the main thread by that LiveData's observer.
     */
    private String version;
    private String gUrl;
    /**
     * Link that the update popup's confirm button opens.
     */
    private String aUrl;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so updateModifyNameEvent reaches this
        // fragment between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // The language, theme and version rows start hidden, but initData still fills their text
        // and initListener still wires their clicks.
        mViewDataBinding.lang.setVisibility(View.GONE);
        mViewDataBinding.tvTheme.setVisibility(View.GONE);
        mViewDataBinding.tvVersion.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        List<String> langList = LanguageUtils.initLangList(requireActivity());
        initHead();
        // The row reads as "V" plus the installed version name, for example "V1.2.3"; the errMsg
        // observer restores this text after a failed check.
        mViewDataBinding.tvVersion.setRightText("V" + AppUtils.getAppVersionName());
        // The saved language index is used directly as a list position, so it must lie within the
        // list that initLangList returns.
        mViewDataBinding.lang.setRightText(langList.get(LanguageUtils.getSelectAPPLanguage()));
        mViewDataBinding.tvTheme.setRightText(getThemeString());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguagePopup();
            }
        });
        mViewDataBinding.tvTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThemePopup();
            }
        });
        mViewDataBinding.tvVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress bar also marks a check in progress: a second tap during a fetch
                // starts no second thread, and either LiveData observer hides the bar again.
                if (!mViewDataBinding.tvVersion.isProgressBarVisible()) {
                    mViewDataBinding.tvVersion.setProgressBarVisible(true);
                    getVersionData();
                }
            }
        });
        mViewDataBinding.persionalCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersionalSettingsActivity.start(getActivity());
            }
        });
        mViewDataBinding.seting.setOnClickListener(view -> MineSettingActivity.start(requireActivity()));
        mViewDataBinding.login.setOnClickListener(view -> {
            Intent intent = new Intent();
            // 设置组件名：使用类名字符串
            intent.setClassName("com.iot.dabbsson", "com.iot.dabbsson.main.SplashActivity");
            intent.putExtra("isLogin", true);
            startActivity(intent);
        });
        mViewDataBinding.apply.setOnClickListener(view -> {
            // The apply, my-devices and device-activation rows use the same guard: when logged out
            // they show please_login and open nothing.
            if (!SPHelper.isLogin()) {
                ToastUtils.s(StringUtils.getString(R.string.please_login));
                return;
            }
            ApplyDistributorActivity.startActivity(requireActivity());
        });
        mViewDataBinding.mydevices.setOnClickListener(view -> {
            if (!SPHelper.isLogin()) {
                ToastUtils.s(StringUtils.getString(R.string.please_login));
                return;
            }
            MyDevicesActivity.startActivity(requireActivity());
        });
        mViewDataBinding.userId.setOnClickListener(view -> {
            try {
                // The payload uses the short keys u, m and t for id, phone and user type, and the
                // JSON string becomes the QR content.
                JSONObject od = new JSONObject();
                od.put("u", mUser.getUid());  // 用户ID
                od.put("m",mUser.getUphone());  // 手机号
                od.put("t",mUser.getUserType());
                String contentStr = od.toString();
                shareQRCode(requireActivity(), contentStr);
            } catch (Exception e) {

            }
        });
        mViewDataBinding.productfag.setOnClickListener(view -> {
            ProductListActivity.startActivity(requireActivity());
        });
        mViewDataBinding.activiteDevice.setOnClickListener(view -> {
            if (!SPHelper.isLogin()) {
                ToastUtils.s(StringUtils.getString(R.string.please_login));
                return;
            }
            DeviceActiviteActivity.start(requireActivity());
        });
        mViewDataBinding.about.setOnClickListener(view -> AboutActivity.start(requireActivity()));
    }
    public void shareQRCode(Context context, String idStr) {
        // No logo is embedded, so the QR code is generated plain.
        Bitmap logo = null;
        generateAndShow(context, idStr, logo);
    }

    private void generateAndShow(Context context, String content, Bitmap logo) {
        try {
            // Builds a 240 by 240 pixel bitmap, saves it to the cache to obtain a Uri, and hands
            // both to the popup with the Uri as a string. A failure in generating or saving is
            // printed and its message is toasted.
            Bitmap qrBitmap = QRCodeGenerator.generateQRCodeWithLogo(
                    content,
                    240,
                    240,
                    logo
            );
            Uri uri = ImageUtils.saveBitmapToCache(context, qrBitmap);
            QRPopupWindow qRPopupWindow = new QRPopupWindow(requireActivity());
            qRPopupWindow.setImgIcon(qrBitmap, String.valueOf(uri));
            qRPopupWindow.setPopupGravity(Gravity.CENTER);
            qRPopupWindow.showPopupWindow();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.s(e.getMessage());
        }
    }

    /**
     * Chooses between two header states. Logged out hides personal center, user id and my devices,
     * shows the login row and a default icon and texts, and leaves the apply row's visibility
     * unchanged. Logged in reverses this and applies the rules by user type.
     */
    private void initHead() {
        mUser = DbsThingManager.getUserManager().getUser();
        // updateBackage fetches the user again itself, so the background always matches the same
        // stored user that this method then reads.
        updateBackage();
        if (mUser == null || !SPHelper.isLogin()) {
            mViewDataBinding.persionalCenter.setVisibility(View.GONE);
            mViewDataBinding.login.setVisibility(View.VISIBLE);
            mViewDataBinding.userId.setVisibility(View.GONE);
            mViewDataBinding.mydevices.setVisibility(View.GONE);
            mViewDataBinding.ivUserIcon.setImageResource(R.mipmap.ic_nb_user_photo_def);
            mViewDataBinding.tvUserName.setText(StringUtils.getString(R.string.please_unlogin));
            mViewDataBinding.tvDeviceCount.setText(StringUtils.getString(R.string.please_login_now));
        } else {
            mViewDataBinding.persionalCenter.setVisibility(View.VISIBLE);
            mViewDataBinding.login.setVisibility(View.GONE);
            // Type 3 hides the apply row; type 1 hides the user-id and my-devices rows. For
            // example, a type 2 user sees all three rows.
            mViewDataBinding.apply.setVisibility(mUser.getUserType() != 3 ? View.VISIBLE : View.GONE);
            mViewDataBinding.userId.setVisibility(mUser.getUserType() == 1 ? View.GONE : View.VISIBLE);
            mViewDataBinding.mydevices.setVisibility(mUser.getUserType() == 1 ? View.GONE : View.VISIBLE);
            // Glide loads the avatar only when it is an http or https URL. An empty or non-web
            // value uses the default icon at once, and a Glide load error falls back to the same
            // icon.
            if (mUser != null && !TextUtils.isEmpty(mUser.getUicon()) && (URLUtil.isHttpUrl(mUser.getUicon()) || URLUtil.isHttpsUrl(mUser.getUicon()))) {
                Glide.with(getActivity()).load(mUser.getUicon()).error(R.mipmap.ic_nb_user_photo_def).into(mViewDataBinding.ivUserIcon);
            } else {
                mViewDataBinding.ivUserIcon.setImageResource(R.mipmap.ic_nb_user_photo_def);
            }
            mViewDataBinding.tvUserName.setText(mUser.getUname());
            // The device_count format string receives the count from
            // DbsThingManager.getDeviceCount().
            mViewDataBinding.tvDeviceCount.setText(String.format(StringUtils.getString(R.string.device_count), DbsThingManager.getDeviceCount()));
        }
    }

    /**
     * Maps the user type to a header background, a personal-center background and a coloured
     * label: 2 shows store, 3 shows apply_agent and 1 shows apply_consumer. A null user or any
     * other type uses the transparent header and hides the label.
     */
    private void updateBackage() {
        mUser = DbsThingManager.getUserManager().getUser();
        if (mUser != null && mUser.getUserType() == 2) {
            mViewDataBinding.userinfo.setBackgroundResource(R.drawable.bg_mine_header_db);
            mViewDataBinding.persionalCenter.setBackgroundResource(R.drawable.dbs_personal_center_db_bg);
            mViewDataBinding.userType.setContant(getString(R.string.store), ContextCompat.getColor(requireActivity(), R.color.dbs_persion_db_color));
            mViewDataBinding.userType.setVisibility(View.VISIBLE);
        } else if (mUser != null && mUser.getUserType() == 3) {
            mViewDataBinding.userinfo.setBackgroundResource(R.drawable.bg_mine_header_ag);
            mViewDataBinding.persionalCenter.setBackgroundResource(R.drawable.dbs_personal_center_ag_bg);
            mViewDataBinding.userType.setContant(getString(R.string.apply_agent), ContextCompat.getColor(requireActivity(), R.color.dbs_persion_ag_color));
            mViewDataBinding.userType.setVisibility(View.VISIBLE);
        } else if (mUser != null && mUser.getUserType() == 1) {
            mViewDataBinding.userinfo.setBackgroundResource(R.drawable.bg_mine_header_nomal);
            mViewDataBinding.persionalCenter.setBackgroundResource(R.drawable.dbs_personal_center_nomal_bg);
            mViewDataBinding.userType.setContant(getString(R.string.apply_consumer), ContextCompat.getColor(requireActivity(), R.color.dbs_persion_nomal_color));
            mViewDataBinding.userType.setVisibility(View.VISIBLE);
        } else {
            mViewDataBinding.userinfo.setBackgroundResource(R.drawable.transpant_bg);
            mViewDataBinding.persionalCenter.setBackgroundResource(R.drawable.dbs_personal_center_bg);
            mViewDataBinding.userType.setVisibility(View.GONE);
        }
    }

    /**
     * Preselects the saved language index. Tapping a different position calls setAPPLanguage,
     * while tapping the current one only closes the popup.
     */
    private void showLanguagePopup() {
        List<String> lang = LanguageUtils.initLangList(requireActivity());
        NormalSettingWithDialogPopup popupWindow = new NormalSettingWithDialogPopup(requireActivity(), lang);
        popupWindow.setTitleText(StringUtils.getString(R.string.lang));
        popupWindow.setSelectPosition(LanguageUtils.getSelectAPPLanguage());
        popupWindow.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (LanguageUtils.getSelectAPPLanguage() != position) {
                    LanguageUtils.setAPPLanguage(position);
                }
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.setPopupGravity(Gravity.BOTTOM);
        popupWindow.showPopupWindow();
    }

    /**
     * The blocking GET runs on a new thread, and results return only through postValue. Any
     * exception, whether from the network, the JSON parsing or the version comparison, posts
     * get_data_failure, which hides the progress bar.
     */
    private void getVersionData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String checkUrl = Hosts.of("https://updates.example/apk_version.json");
                    String data = HttpUtil.sendGetRequest(checkUrl, false, "", "UTF-8");
                    BytLogImpl.e(data);
                    JSONObject rootObject = new JSONObject(data);
                    parseVersion(rootObject);
                } catch (Exception e) {
                    BytLogImpl.e(e.getMessage());
                    mViewModel.errMsg.postValue(StringUtils.getString(R.string.get_data_failure));
                }
            }
        }).start();
    }


    private void parseVersion(JSONObject rootObject) throws JSONException {
        // A missing data array, or a missing gversion, google or aliyun field in the first record,
        // throws JSONException to getVersionData's catch.
        JSONArray records = rootObject.getJSONArray("data");
        // Only the first record is read. An empty array posts get_data_failure, so the progress
        // bar set by the version click is hidden again.
        if (records.length() != 0 && records.length() > 0) {
            JSONObject device = (JSONObject) records.get(0);
            version = device.getString("gversion");
            gUrl = device.getString("google");
            aUrl = device.getString("aliyun");
            int compareCode = 0;
            // versioncode is optional: when it is absent, compareCode stays 0 and the decision
            // falls to the name comparison.
            try {
                int versionCode = device.getInt("versioncode");
                // For example, a server code of 12 against an installed code of 10 gives 2, so an
                // update is reported whatever the names are.
                compareCode = versionCode - AppUtils.getAppVersionCode();
            } catch (JSONException e) {
            }

            String appVersionName = AppUtils.getAppVersionName();
            BytLogImpl.e("version" + version);
            // 先比较versioncode，相同时再比较版本名
            if (compareCode > 0 || (compareCode == 0 && compareVersion(version, appVersionName) > 0)) {
                mViewModel.version.postValue("V" + version);
            } else {
                mViewModel.errMsg.postValue(String.format(StringUtils.getString(R.string.firmware_no_update_title), appVersionName));
            }
        } else {
            mViewModel.errMsg.postValue(StringUtils.getString(R.string.get_data_failure));
        }
    }

    private void showThemePopup() {
        // The list order must match getThemePos and switchTheme: 0 follows the system, 1 is light
        // and 2 is dark.
        List<String> lang = new ArrayList<>();
        lang.add(StringUtils.getString(R.string.language_flow_system));
        lang.add(StringUtils.getString(R.string.theme_light));
        lang.add(StringUtils.getString(R.string.theme_Dark));
        NormalSettingWithDialogPopup popupWindow = new NormalSettingWithDialogPopup(requireActivity(), lang);
        popupWindow.setTitleText(StringUtils.getString(R.string.theme));
        popupWindow.setSelectPosition(getThemePos());
        popupWindow.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (getThemePos() != position) {
                    switchTheme(position);
                }
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.setPopupGravity(Gravity.BOTTOM);
        popupWindow.showPopupWindow();
    }

    private int getThemePos() {
        // A missing or unrecognised stored value counts as auto, which is index 0.
        String value = SPUtils.getInstance().getString("app_theme", "auto");
        if ("light".equals(value)) {
            return 1;
        } else if ("dark".equals(value)) {
            return 2;
        }
        return 0;
    }

    private String getThemeString() {
        // Uses the same mapping as getThemePos but returns the label shown on the theme row.
        String value = SPUtils.getInstance().getString("app_theme", "auto");
        if ("light".equals(value)) {
            return StringUtils.getString(R.string.theme_light);
        } else if ("dark".equals(value)) {
            return StringUtils.getString(R.string.theme_Dark);
        }
        return StringUtils.getString(R.string.language_flow_system);
    }

    private void switchTheme(int pos) {
        // 保存主题设置并应用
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

    @Override
    protected int getVariableId() {
        return 21;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_mine;
    }

    private void showVersionPop(String version, String gUrl, String aUrl) {
        // The popup and its confirm listener are built only once. The listener reads the aUrl
        // field, so it opens the link from the latest check.
        if (mVersionPop == null) {
            mVersionPop = new NormalPopupWindow(getActivity());
            mVersionPop.setTitle(StringUtils.getString(R.string.update_notify_title));
            mVersionPop.setContent(StringUtils.getString(R.string.update_ready_download_title));
            mVersionPop.setConfirmContent(StringUtils.getString(R.string.update_download_now_hint));
            mVersionPop.setOnCheckListener(new NormalPopupWindow.OnCheckListener() {
                @Override
                public void onConfirm() {
                    try {
                        // Opens the link with ACTION_VIEW in a new task. Any failure, such as a
                        // missing handler or a null link, is only printed, and the popup is
                        // dismissed either way.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MineFragment.this.aUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mVersionPop.dismiss();
                }
            });
        }
        // Showing only when the popup is not already visible keeps repeated version results from
        // stacking the same popup.
        if (!mVersionPop.isShowing()) {
            mVersionPop.setPopupGravity(Gravity.CENTER);
            mVersionPop.showPopupWindow();
        }
    }

    // return a>b return >0, a==b return 0, a<b return <0
    public static int compareVersion(String version1, String version2) {
        // Splitting with limit -1 keeps empty segments, which count as 0. For example, "1.2.10"
        // against "1.2.9" differs first at 10 - 9 = 1. A non-numeric segment throws
        // NumberFormatException.
        String[] v1 = version1.split("\\.", -1);
        String[] v2 = version2.split("\\.", -1);

        int length = v1.length;
        int length2 = v2.length;

        int lim = Math.min(length, length2);

        for (int i = 0; i < lim; i++) {
            int v1a = "".equals(v1[i]) ? 0 : Integer.parseInt(v1[i]);
            int v2a = "".equals(v2[i]) ? 0 : Integer.parseInt(v2[i]);

            if (v1a != v2a) {
                // Returns the raw difference of the first unequal parts, so callers should rely
                // only on its sign.
                return v1a - v2a;
            }
        }

        // When the shared parts match, the longer list ranks higher: "1.2" against "1.2.0" gives 2
        // - 3 = -1.
        return length - length2;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the user from the network on every resume. Both the success and the error
        // callbacks redraw the header, so the stored user is still shown when the fetch fails.
        DbsThingManager.getUserManager().getNetWorkUserInfo(new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                initHead();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                initHead();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void initObserver() {
        super.initObserver();
        // Observes with the fragment as lifecycle owner. After a message is shown, errMsg is reset
        // to "", so a later observer that receives the latest value gets an empty string, which
        // the early return skips.
        mViewModel.errMsg.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String hint) {
                if (TextUtils.isEmpty(hint)) {
                    return;
                }
                ToastUtils.showLong(hint);
                mViewDataBinding.tvVersion.setProgressBarVisible(false);
                mViewDataBinding.tvVersion.setRightText("V" + AppUtils.getAppVersionName());
                mViewModel.errMsg.postValue("");
            }
        });

        // ver is the "V"-prefixed version name from parseVersion, so the row reads
        // ota_new_version, then ":", then for example "V1.3.0". The popup uses the fields set
        // before the post.
        mViewModel.version.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String ver) {
                showVersionPop(version, gUrl, aUrl);
                mViewDataBinding.tvVersion.setRightText(StringUtils.getString(R.string.ota_new_version) + ":" + ver);
                mViewDataBinding.tvVersion.setProgressBarVisible(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Runs on the main thread and redraws the header after user info changes elsewhere in the app.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateModifyNameEvent(ModifyUserInfoEvent event) {
        initHead();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
