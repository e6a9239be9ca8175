/*
 * Shows a device's IoT data card: ICCID, status, data allowance, data used, data remaining and due
 * time. The ICCID passed in the intent shows at once, with "-- M" placeholders for the amounts.
 * loadData then asks the distributor service for the card by device name and, on a non-null
 * result, overwrites the fields on the UI thread. getIccardStatus maps the numeric status code to
 * a label.
 */
package com.iot.dabbsson.ble.settings;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityIotcardAboatBinding;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.IotCardBean;

public class IotCardAboatActivity extends BaseActivity<ActivityIotcardAboatBinding, BaseViewModel> {

    private String iccardId;
    private String deviceName;

    public static void start(Context context, String deviceName, String iccardId) {
        Intent starter = new Intent(context, IotCardAboatActivity.class);
        starter.putExtra("deviceName", deviceName);
        starter.putExtra("iccardId", iccardId);
        context.startActivity(starter);
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        deviceName = getIntent().getStringExtra("deviceName");
        iccardId = getIntent().getStringExtra("iccardId");
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_iotcard_aboat;
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing or empty ICCID shows the "none" label until the server answers.
        mViewDataBinding.iccidItem.setRightText(TextUtils.isEmpty(iccardId) ? getString(R.string.none) : iccardId);

        // Clearing the compound drawables removes any right-side icon from these rows, since this
        // class sets no click listeners on them.
        mViewDataBinding.iccidItem.getRightTextView().setCompoundDrawables(null, null, null, null);
        mViewDataBinding.status.getRightTextView().setCompoundDrawables(null, null, null, null);
        mViewDataBinding.usedData.getRightTextView().setCompoundDrawables(null, null, null, null);

        // These placeholders stay when the request fails or returns null.
        mViewDataBinding.totalData.setText("-- M");
        mViewDataBinding.usedData.setRightText("-- M");
        mViewDataBinding.remaining.setText("-- M");

        loadData();
    }

    public void loadData(){
        UserManager.getDistributorInstance().getDeviceCard(deviceName,new IThingResultCallback<IotCardBean>(){
            @Override
            public void onSuccess(IotCardBean iotCardBean) {
                runOnUiThread(() -> {
                    if (iotCardBean != null){
                        // Amounts are formatted with two decimals, and remaining is computed here
                        // as allowance minus used; for example, 1024.0 and 300.5 give "723.50 M".
                        // String.format uses the default locale, so some locales show a comma as
                        // the decimal separator.
                        mViewDataBinding.totalData.setText(String.format("%.2f M", iotCardBean.periodCanUsage));
                        mViewDataBinding.usedData.setRightText(String.format("%.2f M", iotCardBean.periodHasUse));
                        mViewDataBinding.remaining.setText(String.format("%.2f M", iotCardBean.periodCanUsage - iotCardBean.periodHasUse));
                        // The server's ICCID replaces the one taken from the intent.
                        mViewDataBinding.iccidItem.setRightText(iotCardBean.iccid);
                        mViewDataBinding.status.setRightText(getIccardStatus(iotCardBean.status));
                        mViewDataBinding.due.setRightText(iotCardBean.exitTime);
                    }
                });
            }

            @Override
            public void onError(String code, String error) {
                runOnUiThread(() -> ToastUtils.s(error));
            }
        });
    }

    /**
     * Codes 2, 4, 5, 8 and 20 each map to their own label; every other value, including 0 and
     * negatives, is shown as in use.
     */
    private String getIccardStatus(int status) {
        if (status == 2) {
            return getString(R.string.silent_period);
        } else if (status == 4) {
            return getString(R.string.service_stopped);
        } else if (status == 5) {
            return getString(R.string.network_disconnected);
        } else if (status == 8) {
            return getString(R.string.pending_activation);
        } else if (status == 20) {
            return getString(R.string.expired_shutdown);
        } else {
            return getString(R.string.in_use);
        }
    }
}
