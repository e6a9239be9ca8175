/*
 * Shows the signed-in user's profile (avatar, name, account and phone) and lets them replace the
 * avatar. Tapping the avatar row opens a content picker limited to images; the chosen image goes
 * to a square circular-mask UCrop session, and the cropped file is uploaded before a
 * ModifyUserInfoEvent is posted. The screen is redrawn by initHead on every resume and on every
 * ModifyUserInfoEvent, and it sends the user to the login screen when there is no user or the
 * saved login flag is off. EventBus registration in initPrepare is paired with unregistration in
 * destroyData.
 */
package com.iot.dabbsson.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityPersionalSettingsBinding;
import com.iot.dabbsson.mine.event.ModifyUserInfoEvent;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.common.SPHelper;
import com.iot.dbsthing.user.ILoginCallback;
import com.iot.dbsthing.user.bean.User;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersionalSettingsActivity extends BaseActivity<ActivityPersionalSettingsBinding, BaseViewModel> {
    /**
     * Cached user from the user manager; may be null, and initHead reloads it before each redraw.
     */
    User mUser;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PersionalSettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_persional_settings;
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        // EventBus throws if the same subscriber registers twice, so this must run once per
        // instance and match the unregister in destroyData.
        EventBus.getDefault().register(this);
        mUser = DbsThingManager.getUserManager().getUser();


        // 选择图片后进入裁剪
        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.GetContent(),

                new ActivityResultCallback<Uri>() {
                    @Override
                    public void onActivityResult(Uri uri) {
                        // A null uri means the picker closed without a selection, so no crop is
                        // started.
                        if (uri != null) {
                            startCrop(uri);
                        }
                    }
                }
        );
    }

    @Override
    protected void initView() {
        super.initView();
        // The account row has no click listener, and clearing its right-hand drawables leaves it
        // as plain text.
        mViewDataBinding.account.getRightTextView().setCompoundDrawables(null, null, null, null);
    }

    @Override
    protected void initData() {
        super.initData();
        if (mUser != null) {
            mViewDataBinding.account.setRightText(mUser.getUaccount());
            mViewDataBinding.phone.setRightText(TextUtils.isEmpty(mUser.getUphone()) ? getString(R.string.none) : mUser.getUphone());
        }
        // initData fills only account and phone; initHead then refreshes everything, including
        // name and avatar, and may redirect to login.
        initHead();
    }

    @Override
    public void initObserver() {
        super.initObserver();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.rlAvator.setOnClickListener(view ->
                pickImageLauncher.launch("image/*")
        );
        mViewDataBinding.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserNameSetting.start(PersionalSettingsActivity.this);
            }
        });
        mViewDataBinding.phone.setOnClickListener(view -> {
            PhoneSettingActivity.start(this);
        });
    }

    private void initHead() {
        mUser = DbsThingManager.getUserManager().getUser();

        // Both the user object and the saved login flag must be present; otherwise login is opened
        // with FLAG_ACTIVITY_CLEAR_TOP, this screen finishes, and the return keeps the bindings
        // below untouched.
        if (mUser == null || !SPHelper.isLogin()) {
            Intent intent = new Intent();
            intent.setClassName("com.iot.dabbsson", "com.iot.dabbsson.login.LoginActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        if (mUser != null) {
            //  头像
            if (!TextUtils.isEmpty(mUser.getUicon()) && (URLUtil.isHttpUrl(mUser.getUicon()) || URLUtil.isHttpsUrl(mUser.getUicon()))) {
                Glide.with(this)
                        .load(mUser.getUicon())
                        .into(mViewDataBinding.ivUserIcon);
            } else {
                mViewDataBinding.ivUserIcon.setImageResource(R.mipmap.ic_nb_user_photo_def);
            }
            mViewDataBinding.name.setRightText(mUser.getUname());
            mViewDataBinding.account.setRightText(mUser.getUaccount());
            mViewDataBinding.phone.setRightText(TextUtils.isEmpty(mUser.getUphone()) ? getString(R.string.none) : mUser.getUphone());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-running on resume shows edits made in UserNameSetting or PhoneSettingActivity once
        // the user comes back.
        initHead();
    }

    private void startCrop(Uri sourceUri) {
        // 目标输出的Uri
        Uri destinationUri = Uri.fromFile(
                new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg")
        );

        UCrop.Options options = new UCrop.Options();
        options.setCircleDimmedLayer(true); // 显示圆形裁剪框
        options.setShowCropFrame(false); // 不显示裁剪框线
        options.setShowCropGrid(false);  // 不显示网格线

        // start(this) uses UCrop.REQUEST_CROP, so the result comes back through onActivityResult
        // below, not through the picker launcher.
        UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(1, 1) // 1:1比例
                .withOptions(options)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop result is handled here; other request codes with RESULT_OK fall
        // through and are ignored.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                // The output is the file URI built in startCrop, so its path is a real file in the
                // cache dir.
                File file = new File(resultUri.getPath());
                DbsThingManager.getUserManager().uploadUserAvatar(file, new ILoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        // This activity is itself subscribed, so the event also triggers initHead;
                        // setImageURI shows the local crop right away.
                        EventBus.getDefault().post(new ModifyUserInfoEvent());
                        mViewDataBinding.ivUserIcon.setImageURI(resultUri);

                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.s(msg);
                    }
                });

            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // UCrop carries the failure cause in the result intent; a null cause shows no toast.
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                // 处理裁剪错误
                Toast.makeText(this, "裁剪失败: " + cropError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void destroyData() {
        super.destroyData();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode runs the redraw on the UI thread whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateModifyNameEvent(ModifyUserInfoEvent modifyNameEvent) {
        initHead();
    }

    /**
     * Assigned in initPrepare, and the avatar click listener from initListener calls launch on it,
     * so registration must come first.
     */
    private ActivityResultLauncher<String> pickImageLauncher; // 声明为类成员


}
