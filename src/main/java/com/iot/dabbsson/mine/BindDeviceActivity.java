/*
 * Shows live battery-management details for one device looked up by name, refreshing them from a
 * remote service every three seconds. start checks the device id and name and packs them into an
 * Intent. initPrepare reads them back and closes the screen when the id is missing or not
 * positive. initView sets up the layout, shows a loading state and posts the first poll. Each poll
 * calls detailByName, decodes the returned hex string into a BMSData, fills the views, and then
 * reschedules itself on the main-thread Handler whether the call succeeded or failed. onDestroy
 * sets a flag and empties the Handler queue so polling stops.
 */
package com.iot.dabbsson.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.iot.dabbsson.R;
import com.iot.dbsthing.devices.tools.BMSData;
import com.iot.dabbsson.ble.BleCellData;
import com.iot.dabbsson.ble.BmsCellAdapter;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityBleDeviceDetailBinding;
import com.iot.dabbsson.utils.ColorUtils;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.BmsDeviceDetailVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BindDeviceActivity extends BaseActivity<ActivityBleDeviceDetailBinding, BaseViewModel> {

    /**
     * Holds one row per battery cell; updateView replaces its whole list after each successful
     * decode.
     */
    private BmsCellAdapter adapter;
    private long deviceId;
    private String deviceName;
    private Handler mainHandler;
    /**
     * Checked by the runnable, reloadDeviceData, updateView and both callbacks, so no new poll or
     * view update starts after onDestroy.
     */
    private boolean isActivityDestroyed = false;

    private final Gson gson = new Gson();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Returns without starting anything when context is null or deviceId is zero or negative, the
     * same rule initPrepare enforces on the receiving side.
     */
    public static void start(Context context, long deviceId, String deviceName, String msg) {
        Intent intent;
        if (context == null || deviceId<=0) return;
        intent = new Intent();
        intent.setClass(context, BindDeviceActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("msg", msg);

        context.startActivity(intent);
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        // Created before the intent checks, so it exists even when the screen finishes early
        // below.
        mainHandler = new Handler(Looper.getMainLooper());
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // A missing extra comes back as 0, which the check below treats as invalid.
        deviceId = intent.getLongExtra("deviceId", 0);
        deviceName = intent.getStringExtra("deviceName");

        if(deviceId <= 0) {
            finish();
            return;
        }

    }

    @Override
    protected void initView() {
        super.initView();
        // The name passed in is shown until the first successful poll replaces it with the name
        // the server returns.
        String str = deviceName;
        mViewDataBinding.title.setText(str);
        mViewDataBinding.imgSetting.setVisibility(View.GONE);
        mViewDataBinding.state.setVisibility(View.GONE);
        adapter = new BmsCellAdapter();
        // Four columns, so a 16-cell pack lays out as four rows.
        mViewDataBinding.rcyCell.setLayoutManager(new GridLayoutManager(BindDeviceActivity.this, 4));
        mViewDataBinding.rcyCell.setAdapter(adapter);
        mViewDataBinding.message.setVisibility(View.GONE);
        mViewDataBinding.message.setMovementMethod(new ScrollingMovementMethod());

        // Clears the right-hand drawables so these rows show plain values instead of navigation
        // arrows.
        mViewDataBinding.cycitem.getRightTextView().setCompoundDrawables(null, null, null, null);
        mViewDataBinding.typeitem.getRightTextView().setCompoundDrawables(null, null, null, null);
        mViewDataBinding.volageitem.getRightTextView().setCompoundDrawables(null, null, null, null);
        mViewDataBinding.timeitem.getRightTextView().setCompoundDrawables(null, null, null, null);
        mViewDataBinding.tempitem.getRightTextView().setCompoundDrawables(null, null, null, null);
        mViewDataBinding.catStudy.getRightTextView().setCompoundDrawables(null, null, null, null);
        mViewDataBinding.blename.getRightTextView().setCompoundDrawables(null, null, null, null);
        mViewDataBinding.switem.getRightTextView().setCompoundDrawables(null, null, null, null);
        mViewDataBinding.sbMos.setVisibility(View.GONE);
        mViewDataBinding.duetime.setVisibility(View.GONE);
        mViewDataBinding.screenMode.setVisibility(View.GONE);

        // Down arrow while the cell list is visible, back arrow while it is hidden; the click
        // listener below keeps the same mapping.
        Drawable nb_listitem_arrow = ContextCompat.getDrawable(BindDeviceActivity.this, mViewDataBinding.rcyCell.getVisibility() == View.VISIBLE ? R.mipmap.ic_nb_down1 : R.mipmap.ic_nb_listitem_back);
        mViewDataBinding.cellitem.setCompoundDrawablesWithIntrinsicBounds(null, null, nb_listitem_arrow, null);

        mViewDataBinding.catStudy.setVisibility(View.GONE);
        // Cleared again by postIdle in either poll callback.
        mViewModel.postLoading();
        mViewDataBinding.offlineView.setVisibility(View.GONE);

        // Posting rather than calling directly runs the first poll on a later turn of the main
        // looper, after setup returns.
        mainHandler.post(runnable);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewDataBinding.cellitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any state other than VISIBLE, including INVISIBLE, turns into VISIBLE.
                mViewDataBinding.rcyCell.setVisibility(mViewDataBinding.rcyCell.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                Drawable nb_listitem_arrow = ContextCompat.getDrawable(BindDeviceActivity.this, mViewDataBinding.rcyCell.getVisibility() == View.VISIBLE ? R.mipmap.ic_nb_down1 : R.mipmap.ic_nb_listitem_back);
                mViewDataBinding.cellitem.setCompoundDrawablesWithIntrinsicBounds(null, null, nb_listitem_arrow, null);

            }
        });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_ble_device_detail;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    /**
     * getProductID takes readcellCnt as the cell count when it is positive and stores its final
     * choice in cellCnt.
     */
    int readcellCnt = 0;
    int cellCnt = 0;

    /**
     * Converts resp.orgCode from hex to bytes and parses it into a fresh BMSData. If parsing
     * reports false, nothing changes. Any exception returns silently, and views already set before
     * the throw keep their new values.
     */
    public void updateView(BmsDeviceDetailVo resp){
        if (resp == null || isActivityDestroyed) return;

        List<BleCellData> list = new ArrayList<>();
        BMSData bmsData = new BMSData();
        try {
            boolean result = bmsData.updateNomalInfo(ByteUtils.HexString2Bytes(resp.orgCode));
            if (!result) return;

            // Current is formatted with three decimals, e.g. 1.5 becomes "1.500A".
            mViewDataBinding.batteryView.setBattery(bmsData.soc, bmsData.isCharging,
                    String.format("%.3fA", bmsData.current), true, 0, false, false);

            mViewDataBinding.volageitem.setRightText(String.format("%.3fV", bmsData.voltage));
            mViewDataBinding.timeitem.setLeftText(getString(bmsData.isCharging ? R.string.charging : R.string.discharge));
            // Shows charging time while charging and discharge time otherwise, in minutes via
            // timeIntToString.
            mViewDataBinding.timeitem.setRightText(timeIntToString(bmsData.isCharging ? bmsData.chargingTime : bmsData.dischargTime));
            mViewDataBinding.tempitem.setRightText(String.format("%d °C", bmsData.temp));
            mViewDataBinding.tvinmos.setText(getString(bmsData.inMos ? R.string.on : R.string.off));
            mViewDataBinding.tvinmos.setTextColor(ColorUtils.getAttrColor(this, R.attr.dbs_color_second));
            mViewDataBinding.tvoutmos.setText(getString(bmsData.outMos ? R.string.on : R.string.off));
            mViewDataBinding.tvoutmos.setTextColor(ColorUtils.getAttrColor(this, R.attr.dbs_color_second));

            mViewDataBinding.blename.setRightText(resp.getDeviceName());
            mViewDataBinding.switem.setRightText(bmsData.version);

            mViewDataBinding.title.setText(resp.getDeviceName());
            mViewDataBinding.offlineView.setVisibility(View.GONE);
            mViewDataBinding.imgBlue.setVisibility(View.GONE);

            mViewDataBinding.cycitem.setRightText(String.format(getString(R.string.cycle_count), bmsData.useCnt));
            mViewDataBinding.catStudy.setRightText(String.format("%.3f %s", bmsData.catStudy, "AH"));
            mViewDataBinding.typeitem.setRightText(String.valueOf(bmsData.productID));

            // One row per reported cell, numbered from 1: a cellCnt of 4 gives NO.1 to NO.4. If
            // cellVolt holds fewer entries than cellCnt, the index exception is caught below and
            // the adapter keeps its previous list.
            for (int i=0; i<bmsData.cellCnt; ++i) {
                // The icon is passed as its resource id turned into a string.
                BleCellData cellData = new BleCellData(String.valueOf(R.mipmap.dainchi),
                        String.format("NO.%d", i+1), String.format("%.3f", bmsData.cellVolt[i]));
                list.add(cellData);
            }
            adapter.setList(list);
        }catch (Exception e){
            return;
        }
    }

    /**
     * Appends the minute unit to the number, e.g. 45 becomes "45 " followed by the localized unit.
     */
    public String timeIntToString(int time){
        StringBuilder timestr = new StringBuilder();
        timestr.append(time + " ").append(getString(R.string.unit_minute));
        return timestr.toString();
    }

    /**
     * Maps a numeric product id to a model name and sets cellCnt as a side effect. A positive
     * readcellCnt always wins; otherwise each model has a default count. Example: id 20 with
     * readcellCnt 0 gives "K12BAT60-01" and cellCnt 19. An id not listed, e.g. 7, gives "07-00"
     * and keeps the default of 24 set on the first line.
     */
    public String getProductID(int productID){
        String produceStr;
        cellCnt = readcellCnt > 0 ? readcellCnt : 24;
        if (productID == 19) {
            produceStr = "K15BAT72-01";
            cellCnt = readcellCnt > 0 ? readcellCnt : 23;
        }
        else if (productID == 20){
            produceStr = "K12BAT60-01";
            cellCnt = readcellCnt > 0 ? readcellCnt : 19;
        }
        else if (productID == 21){
            produceStr = "K10BAT48-01";
            cellCnt = readcellCnt > 0 ? readcellCnt : 16;
        }
        else if (productID == 22) {
            produceStr = "K05BAT24-01";
            cellCnt = readcellCnt > 0 ? readcellCnt : 8;
        }
        else if (productID == 23) {
            produceStr = "K05BAT12-01";
            cellCnt = readcellCnt > 0 ? readcellCnt : 4;
        }
        else if (productID == 26) {
            produceStr = "K13BAT60-01";
            cellCnt = readcellCnt > 0 ? readcellCnt : 20;
        }
        else if (productID == 29) {
            produceStr = "K15BAT75-01";
            cellCnt = readcellCnt > 0 ? readcellCnt : 24;
        }
        else if (productID == 30) {
            produceStr = "K10BAT48-02";
            cellCnt = readcellCnt > 0 ? readcellCnt : 16;
        }
        else if (productID == 31) {
            produceStr = "K30BAT76-01";
            cellCnt = readcellCnt > 0 ? readcellCnt : 24;
        }
        else if (productID == 32) {
            produceStr = "K15BAT75-02";
            cellCnt = readcellCnt > 0 ? readcellCnt : 24;
        }
        else if (productID == 34) {
            produceStr = "K25BAT64-01";
            cellCnt = readcellCnt > 0 ? readcellCnt : 20;
        }
        else if (productID == 35) {
            produceStr = "K30BAT75-02";
            cellCnt = readcellCnt > 0 ? readcellCnt : 24;
        }
        else if (productID == 38) {
            produceStr = "K13BAT60-PROH";
            cellCnt = readcellCnt > 0 ? readcellCnt : 20;
        }
        else if (productID == 37) {
            produceStr = "K15BAT75-PROH";
            cellCnt = readcellCnt > 0 ? readcellCnt : 24;
        }
        else if (productID == 39) {
            // For id 39 the name follows the count: the default 20 gives K25BAT64-03, while a read
            // count of 24 gives K30BAT75-03.
            cellCnt = readcellCnt > 0 ? readcellCnt : 20;
            produceStr = cellCnt == 24 ? "K30BAT75-03":"K25BAT64-03";
        }
        else if (productID == 40) {
            // Same two models as id 39 but with the opposite default, so only a read count of
            // exactly 20 picks K25BAT64-03.
            cellCnt = readcellCnt > 0 ? readcellCnt : 24;
            produceStr = cellCnt == 20 ?"K25BAT64-03": "K30BAT75-03";
        }
        else if (productID == 41 || productID == 44) {
            cellCnt = readcellCnt > 0 ? readcellCnt : 24;
            produceStr = cellCnt == 20 ? "K13BAT60-PROL" : "K15BAT75-PROL";
        }
        else if (productID == 42 || productID == 45) {
            // Mirror of the branch above: only a count of exactly 24 picks the 75 V name.
            cellCnt = readcellCnt > 0 ? readcellCnt : 20;
            produceStr = cellCnt == 24 ? "K15BAT75-PROL" : "K13BAT60-PROL";
        }

        else
            produceStr = String.format("%02d-%02d", productID, 0);

        return produceStr;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        isActivityDestroyed = true;
        if (mainHandler != null) {
            // Passing null removes every queued callback and message, including a pending poll
            // runnable.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Re-posted after each reply, so one instance drives the whole polling loop.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isActivityDestroyed) return;
            reloadDeviceData();
        }
    };

    /**
     * When the screen is already gone, only clears the loading state and stops, so no further poll
     * is scheduled.
     */
    public void reloadDeviceData(){
        if (isActivityDestroyed) {
            mViewModel.postIdle();
            return;
        }
        UserManager.getDistributorInstance().detailByName(deviceName, new IThingResultCallback<BmsDeviceDetailVo>() {

            @Override
            public void onSuccess(BmsDeviceDetailVo resp) {

                // The callback's thread is not known here, so the view update is handed to the UI
                // thread; if the callback already runs on it, the update happens at once.
                runOnUiThread(()->{
                    updateView(resp);
                });

                // The next poll is scheduled only from a reply, three seconds after it arrives, so
                // polls from this chain never overlap.
                if (!isActivityDestroyed && mainHandler != null) {
                    mainHandler.postDelayed(runnable, 3000);
                }

                mViewModel.postIdle();
            }

            @Override
            public void onError(String code, String error) {
                // Errors are retried on the same fixed three-second interval, with no backoff and
                // no message shown.
                if (!isActivityDestroyed && mainHandler != null) {
                    mainHandler.postDelayed(runnable, 3000);
                }

                // Ends the loading state even on failure, so the indicator set in initView does
                // not stay on.
                mViewModel.postIdle();
            }
        });
    }
}
