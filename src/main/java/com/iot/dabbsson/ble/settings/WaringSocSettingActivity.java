/*
 * Screen for editing one device's SOC alarm threshold. start passes the device id and current
 * value as extras, and initPrepare reads them. initView shows the value, limits typing to 1–90 and
 * recolours the step buttons. The minus, plus and typed edits all update the shared waringSoc.
 * Save sends the typed number with the id through UserManager.updateDeviceConfig and shows the
 * loading dialog while the request runs.
 */
package com.iot.dabbsson.ble.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityWaringSocSettingBinding;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.DeviceSetData;

public class WaringSocSettingActivity extends BaseActivity<ActivityWaringSocSettingBinding, BaseViewModel> {
    /**
     * Inclusive bounds shared by the input filter, the step buttons, the button colours and the
     * save check; the title shows them as 1~90.
     */
    public static final int MIN_WARING_SOC = 1;
    public static final int MAX_WARING_SOC = 90;
    /**
     * Current threshold shared by the text watcher, the step buttons and save; it starts from the
     * "soc" extra and falls back to MIN_WARING_SOC whenever the field is empty or not a number.
     */
    private int waringSoc = 0;
    private int id;

    public static void start(Context context, int id,int soc) {
        // Passes the device id and its current threshold as the "id" and "soc" extras that
        // initPrepare reads back.
        context.startActivity(new Intent(context, WaringSocSettingActivity.class).putExtra("id",id).putExtra("soc",soc));
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        // Read here because BaseActivity calls initPrepare before initView, which displays this
        // value; a missing extra gives 0.
        waringSoc = getIntent().getIntExtra("soc",0);
        id = getIntent().getIntExtra("id",0);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        super.initView();
        mViewDataBinding.tvPercentValue.setText(String.valueOf(waringSoc));
        mViewDataBinding.itemTitle.setText(getString(R.string.alarm_threshold)+"(" + MIN_WARING_SOC + "~" + MAX_WARING_SOC + ")");
        // 设置输入模式
        InputFilter[] filters = new InputFilter[]{
                (source, start, end, dest, dstart, dend) -> {
                    // 获取新输入的字符
                    StringBuilder builder = new StringBuilder(dest);
                    // Splices the typed text into the current text so the range test sees the
                    // whole resulting number: with "9" shown, typing "5" gives "95" and is
                    // rejected, while typing "0" gives "90" and is kept.
                    builder.replace(dstart, dend, source.subSequence(start, end).toString());
                    String newContent = builder.toString();

                    // 检查输入是否为1到90之间的整数
                    if (newContent.isEmpty()) {
                        return null; // 允许清空
                    }

                    try {
                        int value = Integer.parseInt(newContent);
                        if (value >= MIN_WARING_SOC && value <= MAX_WARING_SOC) {
                            return null; // 接受输入
                        }
                    } catch (NumberFormatException e) {
                        // 忽略无效输入
                    }

                    // Returning an empty string drops the edit and leaves the field as it was,
                    // whereas null keeps the edit as typed.
                    return ""; // 拒绝输入
                },
                new InputFilter.LengthFilter(2),
        };
        mViewDataBinding.tvPercentValue.setFilters(filters);
        mViewDataBinding.tvPercentValue.setInputType(InputType.TYPE_CLASS_NUMBER);

        mViewDataBinding.tvPercentValue.addTextChangedListener(new TextWatcher() {
            @SuppressLint("UseRequiresApi")
            @Override
            public void afterTextChanged(Editable editable) {
                String s = String.valueOf(editable);
                // An empty or non-numeric field resets the threshold to the minimum, so the minus
                // button is dimmed while the field is blank.
                if(!TextUtils.isEmpty(s) && isInteger(s)){
                    int i = Integer.parseInt(s);
                    waringSoc = i;
                }else{
                    waringSoc = MIN_WARING_SOC;
                }
                // 设置颜色
                if (waringSoc <= MIN_WARING_SOC) {
                    mViewDataBinding.tvMinus.setTextColor(getColor(R.color.dbs_color_second));
                } else {
                    mViewDataBinding.tvMinus.setTextColor(getColor(R.color.dbs_color_primary));
                }
                if (waringSoc >= MAX_WARING_SOC) {
                    mViewDataBinding.tvPlus.setTextColor(getColor(R.color.dbs_color_second));
                } else {
                    mViewDataBinding.tvPlus.setTextColor(getColor(R.color.dbs_color_primary));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.tvMinus.setOnClickListener(view -> {
            // Steps only inside the range; updateView runs either way, and its setText also fires
            // afterTextChanged, which re-parses the same number.
            if (waringSoc > MIN_WARING_SOC) {
                waringSoc--;
                // Focus is cleared and the soft keyboard hidden only when the value actually
                // changes.
                mViewDataBinding.tvPercentValue.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mViewDataBinding.tvPercentValue.getWindowToken(), 0);
            }
            updateView();
        });

        mViewDataBinding.tvPlus.setOnClickListener(view -> {
            if (waringSoc < MAX_WARING_SOC) {
                waringSoc++;
                mViewDataBinding.tvPercentValue.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mViewDataBinding.tvPercentValue.getWindowToken(), 0);
            }
            updateView();
        });
        mViewDataBinding.save.setOnClickListener(view->{

            // Save reads the field rather than waringSoc, so the number on screen is what gets
            // sent; a blank or out-of-range field shows the not_null message instead.
            String s = String.valueOf(mViewDataBinding.tvPercentValue.getEditableText());
            if(!TextUtils.isEmpty(s) && isInteger(s)
                    && Integer.parseInt(s.trim()) >= MIN_WARING_SOC && Integer.parseInt(s.trim()) <= MAX_WARING_SOC){
                // 收起键盘并重置焦点
                mViewDataBinding.tvPercentValue.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mViewDataBinding.tvPercentValue.getWindowToken(), 0);
                waringSoc = Integer.parseInt(s.trim());
                // The request carries only the SOC alarm value; SettingOneData adds the device id.
                SettingOneData(new DeviceSetData().setSocAlarm(waringSoc));
            }else{
                ToastUtils.s(getString(R.string.not_null));
            }
        });

    }

    /**
     * Trims before parsing, so " 12 " counts; null, blank, non-digit text and numbers beyond int
     * range all return false.
     */
    public static boolean isInteger(String value) {
        if (value == null || value.trim().isEmpty()) {
            return false;
        }

        try {
            Integer.parseInt(value.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected int initVariableId() {
        // Zero is the binding variable id that BaseActivity passes to setVariable with the view
        // model.
        return 0;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_waring_soc_setting;
    }

    private void SettingOneData(DeviceSetData deviceSetData) {
        // Posting Loading makes BaseActivity show its loading dialog, and each callback posts Idle
        // to dismiss it. The toasts go through runOnUiThread so they show whichever thread calls
        // back.
        mViewModel.postLoading();
        UserManager.getDistributorInstance().updateDeviceConfig(deviceSetData.setId(id), new IResultCallback() {
            @Override
            public void onSuccess() {
                mViewModel.postIdle();
                runOnUiThread(()->ToastUtils.s(getString(R.string.success)));
            }

            @Override
            public void onError(int code, String error) {
                mViewModel.postIdle();
                runOnUiThread(()->ToastUtils.s(error));
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void updateView() {
        // Rewrites the field and recolours the buttons: minus takes the second colour at 1 or
        // below, plus takes it at 90 or above, and both use the primary colour otherwise.
        mViewDataBinding.tvPercentValue.setText(String.valueOf(waringSoc));
        // 设置颜色
        if (waringSoc <= MIN_WARING_SOC) {
            mViewDataBinding.tvMinus.setTextColor(getColor(R.color.dbs_color_second));
        } else {
            mViewDataBinding.tvMinus.setTextColor(getColor(R.color.dbs_color_primary));
        }
        if (waringSoc >= MAX_WARING_SOC) {
            mViewDataBinding.tvPlus.setTextColor(getColor(R.color.dbs_color_second));
        } else {
            mViewDataBinding.tvPlus.setTextColor(getColor(R.color.dbs_color_primary));
        }
    }
}
