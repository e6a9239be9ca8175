/*
 * Shows the Bluetooth names that one charging device reports and lets the user add a name to it or
 * clear them all. While the screen is in the foreground, updateInfoRunable calls getDevicesList
 * every three seconds to publish a query. The reply arrives separately in onDpUpdate under dp key
 * "131", and parseBleNamesFromCommand turns it into adapter entries on the UI thread. A name
 * returned by the QR or BLE add screen is written to the device by sendCommd as a three-step AT
 * sequence on a single worker thread, and polling is stopped while it runs. onPause and onResume
 * toggle isPause, which gates both the runnable and the query.
 */
package com.iot.dabbsson.ble;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iot.dabbsson.R;
import com.iot.dabbsson.adapters.DataNameBean;
import com.iot.dabbsson.adapters.TextAdapter;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityChargingDevicesBinding;
import com.iot.dabbsson.popup.NormalSettingWithDialogPopup;
import com.iot.dabbsson.qrcode.ScanAddActivity;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.api.IDevListener;
import com.iot.dbsthing.api.IThingDevice;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.home.impl.ThingHomeManager;
import com.iot.dbsthing.model.DeviceBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChargingDevicesActivity extends BaseActivity<ActivityChargingDevicesBinding, BaseViewModel> implements IDevListener {

    /**
     * The reply to this query is recognised in onDpUpdate by its "55AA00830004" prefix, not by a
     * request id.
     */
    private static final String CMD_GET_BLUETOOTH_NAMES = "55AA00830004E42D";   //蓝牙名称，按24个字节一个名称
    private static final String CMD_CLEAR_BLUETOOTH = "55AA00830005030000009B7D";  //清除绑定设备

    /**
     * One instance is reused for every dp payload parsed in onDpUpdate.
     */
    private final Gson gson = new Gson();
    /**
     * Being single-threaded, two quick sendCommd calls run their AT sequences one after the other
     * instead of mixing their lines, and the sleeps stay off the main thread.
     */
    private final ExecutorService signalExecutor = Executors.newSingleThreadExecutor();
    private String deviceId;
    private IThingDevice device;
    /**
     * Bound to the main looper, so the polling runnable and getDevicesList always run on the UI
     * thread, and worker code can post to it directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()); // Handler 控制定时器
    private TextAdapter mTextAdapter;
    private ActivityResultLauncher<Intent> scanLauncher;



    /**
     * The "deviceId" extra set here is the one initPrepare reads; without it newDeviceInstance
     * gets null.
     */
    public static void start(Context context, String deviceId) {
        Intent starter = new Intent(context, ChargingDevicesActivity.class);
        starter.putExtra("deviceId", deviceId);
        context.startActivity(starter);
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_charging_devices;
    }


    @Override
    protected int initVariableId() {
        return 0;
    }


    @Override
    protected void initPrepare() {
        super.initPrepare();
        // deviceId must be read before the device instance is built from it, and the listener
        // registered here is what delivers onDpUpdate and onRemoved.
        deviceId = getIntent().getStringExtra("deviceId");
        device = ThingHomeManager.newDeviceInstance(deviceId);
        device.registerDevListener(this);

        // AndroidX requires registerForActivityResult before the activity is started, which is why
        // the launcher is created here and not on click; both add screens return through this one
        // callback.
        scanLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String scanResult = data.getStringExtra("scan_result");
                            // A scanned name already in the list is dropped without a message. For
                            // example, with "ABC" listed, a scan of "ABC" returns here and nothing
                            // is sent.
                            if (mTextAdapter != null&&!mTextAdapter.getData().isEmpty()) {
                                for (int i = 0; i < mTextAdapter.getData().size(); i++) {
                                    if(scanResult.equals(mTextAdapter.getData().get(i).name)){
                                        return;
                                    }
                                }

                            }
                            sendCommd(0,scanResult);
                            Log.d("ChargingDevicesActivity","scanResult:"+scanResult);
                        }
                    }
                }
        );
    }


    @Override
    protected void initView() {
        super.initView();
        // mTextAdapter is assigned here and later read by the click listener and the scan
        // callback. Its empty view stays visible until the first reply is parsed.
        mTextAdapter = new TextAdapter();
        mViewDataBinding.bindDeviceRcy.setAdapter(mTextAdapter);
        mTextAdapter.setEmptyView(R.layout.device_list_empty_setting_view);
        // Starts the polling chain. onResume posts it as well, but the runnable's own
        // removeCallbacks keeps a single chain going.
        mHandler.post(updateInfoRunable);
    }


    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.imgSetting.setOnClickListener(v-> {
            showChoosePopup();
        });
        mViewDataBinding.back.setOnClickListener(v->finish());
        // Only failure is reported. After a successful clear, the list updates on the next
        // three-second poll.
        mViewDataBinding.clearBtn.setOnClickListener(v-> device.publishCmd(CMD_CLEAR_BLUETOOTH, new IResultCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String error) {
                runOnUiThread(()-> ToastUtils.s(getString(R.string.failed)));
            }
        }));
        mTextAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Looks up a cached device by the list entry's name. A name with no matching device
            // does nothing on click.
            DeviceBean deviceByBleName = DbsThingManager.getDeviceByBleName(mTextAdapter.getData().get(position).name);
            if(deviceByBleName!=null){
                BleDeviceDetailActivity.startActivity(this,deviceByBleName.devId);
            }
        });
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before posting, because the runnable does nothing while isPause is true.
        isPause = false;
        // 启动定时任务
        mHandler.post(updateInfoRunable);
    }


    /**
     * Both callbacks are empty because the names come back through onDpUpdate, not through this
     * call. A failed publish simply waits for the next poll.
     */
    public void getDevicesList(){
        if (device!=null&&!isPause){
            device.publishCmd(CMD_GET_BLUETOOTH_NAMES, new IResultCallback(){
                @Override
                public void onError(int code, String error) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    public void sendCommd(int type,String value){
        // Null or empty input is refused with a toast before any polling is stopped.
        if (value == null||value.isEmpty()){
            ToastUtils.s(StringUtils.getString(R.string.value_not_null));
            return;
        }
        // A CR or LF inside value would end the AT line early and send the rest as a separate
        // line, so such names are refused.
        if (value.indexOf('\r') >= 0 || value.indexOf('\n') >= 0) {
            ToastUtils.s(getString(R.string.failed));
            return;
        }
        // Polling stops so that queries don't go out between the "+++", rename and exit writes.
        // The finally block restarts it.
        mHandler.removeCallbacks(updateInfoRunable);
        // postLoading is paired with postIdle in finally, so it is undone even if a write or sleep
        // throws.
        mViewModel.postLoading();
        // Three writes spaced 300 ms apart, so the worker is busy about 900 ms for each name.
        signalExecutor.execute(() -> {
            try {
                // 发送+++进入配置模式
                device.publishData("+++", null);
                Thread.sleep(300); // 等待设备响应

                // 发送改名指令
                String atCommand = "AT+setConName=" + value + "\r\n";
                // For value "ABC" this sends "AT+setConName=ABC\r\n".
                device.publishData(atCommand, null);
                Thread.sleep(300);
                // 发送退出配置模式
                device.publishData("AT+exit\r\n", null);
                Thread.sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // This runs on the worker thread. Posting is still fine because mHandler belongs
                // to the main looper.
                mViewModel.postIdle();
                // 恢复定时任务
                mHandler.post(updateInfoRunable);
            }
        });
    }

    /**
     * Entry 0, the first string added, opens the BLE add screen, and every other position opens
     * the QR scan screen. Reordering the list needs the branch below changed to match.
     */
    private void showChoosePopup(){
        List<String> lists =new ArrayList<>();
        lists.add(StringUtils.getString(R.string.scan_add_device));
        lists.add(StringUtils.getString(R.string.qr_add_device));
        NormalSettingWithDialogPopup changePopup = new NormalSettingWithDialogPopup(ChargingDevicesActivity.this, lists);
        changePopup.setTitleText(StringUtils.getString(R.string.select_add_method));
        changePopup.setOnItemClickListener((adapter, view, position) -> {
            if (changePopup.isShowing()) {
                changePopup.dismiss();
            }
            if(position==0){
              openBleScanAddActivity();
            }else {
                openScanAddActivity();
            }
        });
        if (changePopup.isShowing()) {
            changePopup.dismiss();
        }
        changePopup.setPopupGravity(Gravity.BOTTOM);
        changePopup.showPopupWindow();
    }


    private void openScanAddActivity() {
        Intent intent = new Intent(ChargingDevicesActivity.this, ScanAddActivity.class);
        // Both add screens get "only_scan", so each returns a name through scanLauncher instead of
        // adding the device itself.
        intent.putExtra("only_scan", true);
        scanLauncher.launch(intent);
    }



    private void openBleScanAddActivity() {
        Intent intent = new Intent(ChargingDevicesActivity.this, BLEAddActivity.class);
        intent.putExtra("only_scan", true);
        scanLauncher.launch(intent);
    }


    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // Removes the next scheduled poll. Together with isPause this stops queries while in the
        // background.
        mHandler.removeCallbacks(updateInfoRunable);
    }


    @Override
    protected void destroyData() {
        super.destroyData();
        // shutdown lets a queued AT sequence finish but accepts no new one after this.
        signalExecutor.shutdown();
        if(device!=null){
            device.onDestroy();
        }
    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        // Updates for other device ids are ignored. Malformed JSON or a missing key is swallowed
        // by the empty catch, and the list stays as it was.
        if(devId.equals(deviceId)){
            try{
                Type type = new TypeToken<Map<String, Object>>(){}.getType();
                Map<String, Object> dpMap = gson.fromJson(dpStr, type);
                if (dpMap.containsKey("131")) {
                    String cmd =dpMap.get("131").toString();
                    if (cmd.startsWith("55AA00830004")){
                        parseBleNamesFromCommand(cmd);
                    }
                }
            }catch(Exception e){
            }
        }
    }

    @Override
    public void onRemoved(String devId) {
        if(devId.equals(deviceId)){
            finish();
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {

    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }


    /**
     * Byte 6 of the frame holds the name count, and names follow in 24-byte slots starting at byte
     * 10, or at byte 14 when the frame is longer than 84 bytes. With 3 names the slots start at
     * 10, 34 and 58. If a slot runs past the frame, arraycopy throws before setList, so the shown
     * list is left unchanged.
     */
    public void parseBleNamesFromCommand(String cmd) {
        List<DataNameBean> deviceList = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        try {
            byte[] data = ByteUtils.HexString2Bytes(cmd);
            int nameCount = data[6];
            // A count of 0 skips the loop and sets an empty list, which brings back the empty
            // view.
            if (nameCount >= 0) {
                // 提取蓝牙名称（每个占24字节，ASCII字符串，去除首尾空白）
                byte[] item = new byte[24];
                int offSet = 10;
                if(data.length>84){
                    offSet = offSet + 4;
                }
                for (int i = 0; nameCount > 0; i++) {
                    int offset = i * 24 + offSet;

                    // 提取名字字段
                    System.arraycopy(data, offset, item, 0, 24);
                    // trim strips spaces and NUL padding, since both are at or below U+0020.
                    String cleanName = new String(item).trim();
                    // Keeps the first occurrence of each trimmed name, so a name the device
                    // reports twice is listed once.
                    if(nameList.isEmpty()||(!nameList.isEmpty()&&!nameList.contains(cleanName))){
                        deviceList.add(new DataNameBean(new String(item).trim()));
                        nameList.add(cleanName);
                    }
                    item = new byte[24];
                    nameCount--;
                }
            }
            runOnUiThread(()->{
                mTextAdapter.setList(deviceList);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also read by getDevicesList, so a query already scheduled still does nothing after onPause.
     */
    private boolean isPause = false;
    private Runnable updateInfoRunable = new Runnable() {
        @Override
        public void run() {
            // Removing pending posts before scheduling the next one keeps exactly one three-second
            // chain, even when initView and onResume both posted.
            if (!isPause) {
                getDevicesList();
                // 安排下一个定时任务
                mHandler.removeCallbacks(updateInfoRunable);
                mHandler.postDelayed(updateInfoRunable, 3000); // 3秒后再次执行
            }

        }
    };
}
