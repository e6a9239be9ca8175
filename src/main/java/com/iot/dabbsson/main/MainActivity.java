/*
 * Hosts the app's two bottom tabs, a device list and a personal page, and swaps their fragments in
 * one container. start launches it as the root of a fresh task, and initView then checks the
 * device tab and shows the device list. The radio group listener and back handling route later
 * switches through switchTo, which hides the current fragment and shows or creates the one for a
 * tag. onResume re-applies the stored app language when the configuration's language differs.
 */
package com.iot.dabbsson.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.databinding.ActivityMainBinding;
import com.iot.dabbsson.utils.ActivityUtils;
import com.iot.dabbsson.utils.LanguageUtils;

import java.util.Locale;

public class MainActivity extends BaseActivity<ActivityMainBinding, MainViewModel> implements CompoundButton.OnCheckedChangeListener {

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("from", from);
        // Clearing the task leaves this activity as the only one on the new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    private Fragment mShowFragment;

    @Override
    protected void onResume() {
        super.onResume();

        Log.e("dps","onResume:"+getResources().getConfiguration().locale.getLanguage()+":"+ LanguageUtils.getAppliedLanguage().getLanguage());
            // Only the language code is compared, so a change of country alone does not trigger a
            // reapply.
            if (!getResources().getConfiguration().locale.getLanguage().equals(LanguageUtils.getAppliedLanguage().getLanguage())) {
                setLang(LanguageUtils.getAppliedLanguage());
            }

    }

    private void setLang(Locale lang) {
        LanguageUtils.applyLanguage(LanguageUtils.getAppliedLanguage());
    }

    /**
     * Tags double as class names: a fragment not yet added is created by reflection from the tag,
     * so a tag must name a Fragment class with a public no-argument constructor; reflection
     * failures are only logged.
     */
    private void switchTo(String tag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (null != mShowFragment) {
            transaction.hide(mShowFragment);
        }
        if (null != manager.findFragmentByTag(tag)) {
            mShowFragment = manager.findFragmentByTag(tag);
            transaction.show(mShowFragment);
        } else {
            try {
                mShowFragment = (Fragment) Class.forName(tag).newInstance();
                transaction.add(R.id.main_fragment_container_view, mShowFragment, tag);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Allowing state loss lets a switch made after state is saved go through instead of
        // throwing IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        String from = "";
        if (getIntent() != null && getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from");
            //清除数据
            getIntent().removeExtra("from");
        }
        // A launch without a from value closes every other activity except the newest.
        if (TextUtils.isEmpty(from)) {
            ActivityUtils.finishAllActivitiesExceptNewest();
        }
        mViewDataBinding.mainBottomDevice.setChecked(true);
        switchTo(DeviceListFragment.TAG);

    }

    @Override
    protected void initListener() {
        super.initListener();

        mViewDataBinding.mainBottomGuideContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than the personal tab returns to the device list.
                if (i == R.id.main_bottom_my) {
                    switchTo("com.iot.dabbsson.main.MineFragment");
                } else {
                    switchTo(DeviceListFragment.TAG);
                }
            }
        });
    }

    private void closeSoftMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mViewDataBinding.mainBottomGuideContainer.getWindowToken(), 0);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {


    }

    @Override
    public void onBackPressed() {
        // Back from any tab other than the device list returns to that tab instead of leaving the
        // activity.
        if (mShowFragment != null && !(mShowFragment instanceof DeviceListFragment)) {
            mViewDataBinding.mainBottomDevice.setChecked(true);
            switchTo(DeviceListFragment.TAG);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected int initVariableId() {
        return 11;
    }
}
