/*
 * Shows the devices returned by UserManager's distributor instance in a searchable list, and lets
 * the user open, bind and activate them. Each page request replaces allDevices on success.
 * filterDevices then pushes the rows matching the search box into DeviceBindAdapter, and
 * updatePageInfo syncs the paging controls from pageNum and totalPage. Scan screens return a code
 * through activity-result launchers into bindsingleDevice, which may reload the current page.
 * Tapping a row fetches the device detail before opening the bind screen, and the adapter's
 * activate callback flips a device's state through toggleActivate.
 */
package com.iot.dabbsson.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.iot.dabbsson.R;
import com.iot.dabbsson.adapters.DeviceBindAdapter;
import com.iot.dabbsson.ble.BLEAddActivity;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.databinding.ActivityMyDevicesBinding;
import com.iot.dabbsson.mine.BindDeviceActivity;
import com.iot.dabbsson.mine.DeviceActiviteActivity;
import com.iot.dabbsson.popup.NormalSettingWithDialogPopup;
import com.iot.dabbsson.popup.SetSlavePopupWindow;
import com.iot.dabbsson.popup.TipPopup;
import com.iot.dabbsson.qrcode.ScanAddActivity;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.common.PageResult;
import com.iot.dbsthing.uitls.LoggerUitls;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.BmsBatchBindValidate;
import com.iot.dbsthing.user.bean.BmsDeviceDetailVo;
import com.iot.dbsthing.user.bean.DeviceBindSimpleVO;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MyDevicesActivity extends BaseActivity<ActivityMyDevicesBinding, MyDevicesViewModel> {
    /**
     * Opens this screen through an explicit intent that carries no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyDevicesActivity.class);
        context.startActivity(intent);
    }

    private ActivityResultLauncher<Intent> scanLauncher;

    private ActivityResultLauncher<Intent> blescanLauncher;
    private SetSlavePopupWindow setSlavePopupWindow;

    /**
     * 1-based page number last confirmed by the server; loadPage overwrites it with the returned
     * page number, and prev/next compute their target from it.
     */
    private int pageNum = 1;
    /**
     * Page size sent with every request; with 1000 rows per page, the paging bar appears only once
     * the server reports more than one page.
     */
    private static final int PAGE_SIZE = 1000;

    private DeviceBindAdapter mBindAdapter;

    /**
     * Unfiltered rows of the page loaded last; cleared and refilled on each successful load and
     * used as the source for every search.
     */
    private List<DeviceBindItemBean> allDevices = new ArrayList<>();

    /**
     * Page count from the last successful response; it starts at 1 so the paging bar stays hidden
     * until the server reports more pages.
     */
    private int totalPage = 1;



    @Override
    protected void initPrepare() {
        super.initPrepare();
        // Reads a "scan_result" string from a RESULT_OK reply and hands it to bindsingleDevice;
        // cancelled results and replies with no intent are dropped, and a reply without the extra
        // passes null on to the bind call.
        scanLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String scanResult = data.getStringExtra("scan_result");
                            bindsingleDevice(scanResult);
                            Log.d("MyDevicesActivity","scanResult:"+scanResult);
                        }
                    }
                }
        );
        // Same handling as scanLauncher, differing only in the log text.
        blescanLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String scanResult = data.getStringExtra("scan_result");
                            bindsingleDevice(scanResult);
                            Log.d("MyDevicesActivity","blescanResult:"+scanResult);
                        }
                    }
                }
        );
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter shows the empty-setting layout whenever the list set by filterDevices is
        // empty, and routes its activate action to toggleActivate.
        mBindAdapter = new DeviceBindAdapter();
        mViewDataBinding.bindDeviceRcy.setLayoutManager(new LinearLayoutManager(this));
        mViewDataBinding.bindDeviceRcy.setAdapter(mBindAdapter);
        mBindAdapter.setEmptyView(R.layout.device_list_empty_setting_view);
        mBindAdapter.setOnActivateClick(this::toggleActivate);
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads page 1 as soon as the data phase of the screen starts.
        refresh();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs on every edit against the rows already loaded; no request is
                // made.
                filterDevices(s.toString());
            }
        });

        // 返回按钮
        mViewDataBinding.back.setOnClickListener(v -> finish());

        // 跳转激活页
        mViewDataBinding.imgSetting.setOnClickListener(v -> DeviceActiviteActivity.start(this));

        // 翻页
        mViewDataBinding.btnPrev.setOnClickListener(v -> loadPage(pageNum - 1));
        // Prev and next derive their target from pageNum, which only changes after a load
        // succeeds; updatePageInfo disables each button at its end of the range.
        mViewDataBinding.btnNext.setOnClickListener(v -> loadPage(pageNum + 1));

        mBindAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes the adapter's current data, which is the filtered list, not
                // allDevices.
                DeviceBindItemBean itemBean = mBindAdapter.getData().get(position);
                // The loading state is raised before the detail request and cleared on both the
                // error and the success path.
                mViewModel.postLoading();
                UserManager.getDistributorInstance().detailByName(itemBean.getDeviceName(), new IThingResultCallback<BmsDeviceDetailVo>() {
                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        ToastUtils.s(errorMessage);
                        mViewModel.postIdle();
                    }

                    @Override
                    public void onSuccess(BmsDeviceDetailVo bmsDeviceDetailVo) {
                        // A detail without an organisation code cannot open the bind screen, so
                        // only a no-data toast is shown.
                        if (bmsDeviceDetailVo == null || TextUtils.isEmpty(bmsDeviceDetailVo.orgCode)) {
                            ToastUtils.s(getString(R.string.no_data));
                        } else {
                            BindDeviceActivity.start(MyDevicesActivity.this, itemBean.deviceId,itemBean.deviceName,bmsDeviceDetailVo.orgCode);
                        }
                        LoggerUitls.d("deviceId:"+itemBean.deviceId+bmsDeviceDetailVo);
                        mViewModel.postIdle();

                    }

                });

            }
        });
    }

    @Override
    public void initObserver() {
        super.initObserver();
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_my_devices;
    }

    /**
     * Shows the paging bar only when there is more than one page and enables prev/next by
     * position; e.g. pageNum 2 with totalPage 3 enables both and reads "2/3", while page 3 of 3
     * disables next.
     */
    private void updatePageInfo() {
        mViewDataBinding.layoutPage.setVisibility(totalPage > 1 ? View.VISIBLE : View.GONE);
        mViewDataBinding.btnPrev.setEnabled(pageNum > 1);
        mViewDataBinding.btnNext.setEnabled(totalPage > pageNum);
        mViewDataBinding.tvPageInfo.setText(pageNum + "/" + totalPage);
    }






    /**
     * Offers two add methods: entry 0 starts the Bluetooth add screen and any other entry starts
     * the QR scan screen; the popup is dismissed before the new screen opens.
     */
    private void showChoosePopup(){
        List<String> dataList = new ArrayList<>();
        dataList.add(StringUtils.getString(R.string.scan_add_device));
        dataList.add(StringUtils.getString(R.string.qr_add_device));
        NormalSettingWithDialogPopup settingPopup = new  NormalSettingWithDialogPopup(this,dataList);
        settingPopup.setTitleText(StringUtils.getString(R.string.select_add_method));
        settingPopup.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (settingPopup.isShowing()) settingPopup.dismiss();
                if (position == 0) {
                    openBleScanAddActivity();
                } else {
                    openScanAddActivity();
                }
            }
        });
        if (settingPopup.isShowing()) settingPopup.dismiss();
        settingPopup.setPopupGravity(Gravity.BOTTOM);
        settingPopup.showPopupWindow();
    }

    private void openScanAddActivity() {
        Intent intent = new Intent(this, ScanAddActivity.class);
        intent.putExtra("only_scan", true);
        // Launched for a result; the launcher's callback binds the returned code.
        scanLauncher.launch(intent);
    }

    /**
     * Uses the same extra and launcher as openScanAddActivity, so its reply is handled by
     * scanLauncher's callback.
     */
    private void openBleScanAddActivity() {
        Intent intent = new Intent(this, BLEAddActivity.class);
        intent.putExtra("only_scan", true);
        scanLauncher.launch(intent);
    }

    /**
     * Binds one device by its scanned code and toasts the outcome. After success the list reloads
     * only when the current page is the first or the last; e.g. on page 2 of 3 no reload happens.
     */
    private void bindsingleDevice(String scanResult) {
        UserManager.getDistributorInstance().bindSingle(scanResult, new IThingResultCallback<BmsBatchBindValidate>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.s(getString(R.string.failed) + ":" + errorMessage);
            }

            @Override
            public void onSuccess(BmsBatchBindValidate bmsBatchBindValidate) {
                ToastUtils.s(getString(R.string.success));
                if(pageNum==1||pageNum==totalPage)
                    loadPage(pageNum);
            }           
        });
    }

    /**
     * Resets to page 1 and requests it; updatePageInfo runs at once with the previous totalPage,
     * and again when the response arrives.
     */
    private void refresh() {
        pageNum = 1;
        loadPage(1);
        updatePageInfo();
    }

    /**
     * Requests one page. On success it adopts the server's page number and count, rebuilds
     * allDevices, reapplies the current search text and refreshes paging. On failure only a toast
     * is shown, and pageNum keeps its old value.
     */
    private void loadPage(int page) {
        UserManager.getDistributorInstance().pageAllBindDevices(page, PAGE_SIZE, new IThingResultCallback<PageResult<DeviceBindSimpleVO>>() {
            @Override
            public void onSuccess(PageResult<DeviceBindSimpleVO> simpleVOPageResult) {
                pageNum = simpleVOPageResult.getPageNo();
                totalPage = simpleVOPageResult.getPages();

                allDevices.clear();
                for (DeviceBindSimpleVO vo : simpleVOPageResult.getLists()) {
                    allDevices.add(new DeviceBindItemBean(vo));
                }

                filterDevices(mViewDataBinding.etName.getText().toString());
                updatePageInfo();
                mViewDataBinding.layoutPage.setVisibility(View.GONE);
            }


            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.s(errorMessage);
                updatePageInfo();
            }
        });
    }

    /**
     * Case-insensitive substring match on the device name. An empty keyword shows all loaded rows,
     * and rows with a null name never match a non-empty keyword; e.g. "ab" matches "XAB-01" but
     * not "A-B".
     */
    private void filterDevices(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            mBindAdapter.setNewData(allDevices);
            return;
        }
        List<DeviceBindItemBean> filtered = new ArrayList<>();
        for (DeviceBindItemBean item : allDevices) {
            if (item.getDeviceName() != null &&
                    item.getDeviceName().toLowerCase().contains(keyword.toLowerCase())) {
                filtered.add(item);
            }
        }
        mBindAdapter.setNewData(filtered);
    }

    /**
     * Flips a device's activation: an actState of 1 targets 0, and any other value targets 1. The
     * new state and any returned due date are applied to the row only after the request succeeds,
     * and the whole list is then redrawn.
     */
    private void toggleActivate(DeviceBindItemBean item) {
        int targetActivate = item.getActState() == 1 ? 0 : 1;
        UserManager.getDistributorInstance().activateDevice(item.getDeviceName(), "", new IThingResultCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The success payload may arrive as a typed object or as a raw map; a map replaces
                // the due time only when it holds "dueDate", which getTime parses.
                if (o instanceof DeviceBindSimpleVO) {
                    DeviceBindSimpleVO simpleVO = (DeviceBindSimpleVO) o;
                    item.setDueTime((simpleVO.getDueDate()));
                } else if (o instanceof Map) {
                    Map<String, Object> map = (Map<String, Object>) o;
                    if (map.containsKey("dueDate")) item.setDueTime((getTime(map)));
                }
                item.setActState(targetActivate);
                mBindAdapter.notifyDataSetChanged();
                ToastUtils.s(getString(R.string.success));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.s(errorMessage);
            }
        });
    }

    /**
     * Returns the date three months from now as yyyy-MM-dd in the default time zone; Calendar
     * clamps the day, so a 31st that lands in a 30-day month becomes the 30th.
     */
    public String switchDateFor3Months() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, 3);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(calendar.getTime());
    }


    /**
     * Returns null when "dueDate" is absent or null, or below API 26. All-digit values are read as
     * epoch times and text values are tried against several formats; the method throws when
     * nothing matches.
     */
    public OffsetDateTime getTime(Map<String, Object> item) {
            // A missing key and an explicit null value both give null.
            Object dueDateObj = item.get("dueDate");
            if (dueDateObj == null) return null;

            String str = dueDateObj.toString().trim();

            // 1. 如果是纯数字时间戳，直接转换
            if (str.matches("\\d+")) {
                // A digit string beyond the long range makes parseLong throw
                // NumberFormatException, and nothing here catches it.
                long timestamp = Long.parseLong(str);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Values under 10^12 are read as seconds and larger ones as milliseconds; e.g.
                    // 1500 means 1500 s after the epoch, while 2000000000000 is taken as ms. Below
                    // API 26 a digit string falls through and ends with null.
                    Instant instant = (timestamp < 1_000_000_000_000L) ? Instant.ofEpochSecond(timestamp) : Instant.ofEpochMilli(timestamp);
                    return OffsetDateTime.ofInstant(instant, ZoneOffset.UTC);
                }
            }

            // 2. 尝试多种格式解析
            DateTimeFormatter[] formatters = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                formatters = new DateTimeFormatter[]{
                        DateTimeFormatter.ISO_OFFSET_DATE_TIME,       // 标准格式: "2024-05-15T21:57:50+08:00"
                        DateTimeFormatter.ISO_LOCAL_DATE_TIME,        // 无时区: "2024-05-15T21:57:50"
                        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss") // 空格分隔格式
                };
            }

            // Below API 26 no formatter exists, so every input that is not a timestamp returns
            // null here.
            if (formatters == null) return null;
            // Formatters are tried in order and the first successful parse wins; parse failures
            // are swallowed so the next one is tried, e.g. a space-separated value fails both ISO
            // forms and is read by the third pattern as UTC.
            for (DateTimeFormatter formatter : formatters) {
                try {
                    TemporalAccessor temp = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        temp = formatter.parse(str);
                    }
                    // 有时区信息的格式
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && temp.isSupported(ChronoField.OFFSET_SECONDS)) {
                        return OffsetDateTime.from(temp);
                    }
                    // 无时区信息的格式（按UTC处理）
                    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        return LocalDateTime.from(temp).atOffset(ZoneOffset.UTC);
                    }
                } catch (Exception ignored) {
                }
            }

            // 3. 所有格式都失败时抛异常
            throw new IllegalArgumentException("Unsupported time format: " + str);
        }


    /**
     * Shows a centred tip popup with the given title and message.
     */
    public void showTipPopup(String title, String message) {
        TipPopup popup = new TipPopup(this);
        popup.setTip(title, message);
        popup.setPopupGravity(Gravity.CENTER);
        popup.showPopupWindow();
    }

}
