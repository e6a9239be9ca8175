/*
 * Shows the user's devices in a RecyclerView and keeps that list current. It loads the home detail
 * from the home manager, falling back to the local cache, and passes the result to the view model.
 * It then edits adapter rows in place as home and device listener callbacks report additions,
 * removals, data point updates and online changes. While the screen is resumed, a main-looper
 * runnable asks the cloud about each 4G device in turn and writes online state, SOC and charging
 * into the shared device cache. A broadcast receiver tracks Bluetooth on/off and republishes it
 * over EventBus. Lifecycle order matters: onResume refreshes and restarts polling, and onPause and
 * onDestroy stop it, with onDestroy also releasing the receiver, the listeners and the device
 * instances.
 */
package com.iot.dabbsson.main;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.base.IPermission;
import com.iot.dabbsson.R;
import com.iot.dabbsson.ble.BLEAddActivity;
import com.iot.dbsthing.devices.tools.BMSData;
import com.iot.dabbsson.ble.BleDeviceDetailActivity;
import com.iot.dabbsson.ble.BleDeviceParallActivity;
import com.iot.dabbsson.ble.BleLcdDetailActivity;
import com.iot.dabbsson.ble.ChargerControlActivity;
import com.iot.dabbsson.ble.SuperAiBmsActivity;
import com.iot.dabbsson.common.BaseFragment;
import com.iot.dabbsson.databinding.FragmentDeviceListBinding;
import com.iot.dabbsson.event.BlueStateEvent;
import com.iot.dabbsson.event.ModifyNameEvent;
import com.iot.dabbsson.mine.MyMessageActivity;
import com.iot.dabbsson.popup.PermissionPopup;
import com.iot.dabbsson.qrcode.ScanAddActivity;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dabbsson.utils.LanguageUtils;
import com.iot.dabbsson.utils.SPUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.api.IDevListener;
import com.iot.dbsthing.api.IThingDevice;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.common.SPHelper;
import com.iot.dbsthing.devices.ThingDevListCacheManagerImpl;
import com.iot.dbsthing.home.api.IThingHomeStatusListener;
import com.iot.dbsthing.home.bean.HomeBean;
import com.iot.dbsthing.home.callback.IThingHomeResultCallback;
import com.iot.dbsthing.home.impl.ThingHomeManager;
import com.iot.dbsthing.model.DeviceBean;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.BmsDeviceDataVO;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

public class DeviceListFragment extends BaseFragment<FragmentDeviceListBinding, DeviceListViewModel> implements Handler.Callback, OnItemClickListener, IThingHomeStatusListener, IDevListener {
    public static final String TAG = DeviceListFragment.class.getName();
    /**
     * Handed to BaseFragment through getVariableId.
     */
    private static final int VARIABLE_ID = 21;
    private DeviceAdapter mAdapter;

    /**
     * Registered on the host activity in initView for connectivity and Bluetooth state actions,
     * and unregistered from the activity in onDestroy.
     */
    private NetBroadcastReceiver mNetReceiver;
    /**
     * Bluetooth on/off flag: seeded from the default adapter in initData, updated by
     * NetBroadcastReceiver on STATE_ON and STATE_OFF, and read by checkBluethoothState.
     */
    private boolean isBlueOn = false;
    /**
     * Holds one IThingDevice per id published by the view model, each with this fragment
     * registered as its listener. initObserver rebuilds it and onDestroy releases it, and every
     * removal first unregisters the listener and calls onDestroy on the instance.
     */
    private final List<IThingDevice> mAllDeviceList = new ArrayList<>();

    /**
     * True selects the vertical linear list and false the two-column grid. The value is persisted
     * under LIST_ITEM_STYLE so the choice survives restarts.
     */
    private boolean showListStyle = true;
    /**
     * Inflated once in initView and attached to the adapter again on every style change, because
     * updateListViewStyle resets the adapter on the RecyclerView.
     */
    ViewGroup emptyView;
    private View emptyAdd;
    private TextView emptyWeb;

    /**
     * Polling gate. onPause and onDestroy set it and onResume clears it. It is checked before a
     * round starts and again after the last device of a round, so a round whose requests are still
     * in flight does not schedule another after the screen leaves.
     */
    private boolean isPause = false;
    // List of the newest polling round. An older round whose list differs stops at its end.
    private List<DeviceBean> mPollingList;
    /**
     * HTML escaping is turned off; onDpUpdate uses this instance to parse each data point JSON
     * string into a map.
     */
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    // 4G设备
    private final Runnable mDeviceInfoRunable = new Runnable() {
        @Override
        public void run() {
            List<DeviceBean> deviceList = ThingDevListCacheManagerImpl.getInstance().getDevList();
            if (isPause) {
                return;
            }
            if (deviceList != null && !deviceList.isEmpty()) {
                // The copy gives this round its own list identity, which queryDeviceSequentially
                // compares against mPollingList. If onResume posts a new round while an older one
                // is still waiting on callbacks, the older round stops after its last device and
                // only one loop continues.
                mPollingList = new ArrayList<>(deviceList);
                queryDeviceSequentially(mPollingList, 0);
            } else {
                // No devices yet, so try again in 3 s; the next run checks isPause again before
                // doing anything.
                mHandler.postDelayed(mDeviceInfoRunable, 3000);
            }
        }
    };

    /**
     * Bound to the main looper with this fragment as callback, so the polling runnable always runs
     * on the UI thread. handleMessage declines every message, so only posted runnables do work.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), this);

    /**
     * Queries the devices one at a time. The next index starts only from the callback of the
     * previous request, so requests never overlap. After the last index it waits 3000 ms and runs
     * mDeviceInfoRunable again, unless the screen is paused or a newer round has started by then. Null and non-4G entries are
     * skipped synchronously, so each consecutive skipped entry adds one stack frame.
     */
    private void queryDeviceSequentially(List<DeviceBean> deviceList, int index) {
        if (index >= deviceList.size()) {

            // This is a reference comparison, not equals: a newer round whose list has the same
            // contents still counts as a different round.
            if (isPause || deviceList != mPollingList)
                return;

            if (mHandler != null) {
                mHandler.postDelayed(mDeviceInfoRunable, 3000);
            }
            return;
        }

        DeviceBean device = deviceList.get(index);
        // Only 4G devices are asked about, and the cloud lookup is keyed by the device's BLE name
        // rather than its devId.
        if (device != null && device.is4GDevice()) {
            UserManager.getDistributorInstance().getDeviceIndex(device.getBleName(), new IThingResultCallback<BmsDeviceDataVO>() {
                @Override
                public void onSuccess(BmsDeviceDataVO data) {
                    try {
                        // A null payload leaves the cache as it is but still moves the chain on to
                        // the next index.
                        if (data == null) {
                            queryDeviceSequentially(deviceList, index + 1);
                            return;
                        }

                        // An online value of exactly 1 marks the device cloud-online; any other
                        // value, such as 0, marks it offline in the cache.
                        ThingDevListCacheManagerImpl.getInstance().setCloudStaus(device.getDevId(), data.getOnline() == 1);

                        // 如果（当前设备为离线的时候）或者使用蓝牙的设备不需要轮询更新soc
                        if (data.getOnline() == 1 && !device.getBleOnline()) {
                            try {
                                // SOC and current come as strings. A non-numeric value throws,
                                // which only skips the SOC/charging update for this device. For
                                // example, "150" gives charging true, while "100" gives false
                                // because the test is strictly greater than 100.
                                int soc = Integer.parseInt(data.getSoc());
                                int current = Integer.parseInt(data.getMa_current());
                                boolean isCharge = current > 100;
                                ThingDevListCacheManagerImpl.getInstance().updateSocCharging(device.getDevId(), soc, isCharge);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception ignored) {

                    }

                    // The advance sits outside the try, so an exception anywhere in handling this
                    // device still continues the round with the next index.
                    queryDeviceSequentially(deviceList, index + 1);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // Request errors are dropped and the chain moves on, so one failing device
                    // cannot stall the whole round.
                    queryDeviceSequentially(deviceList, index + 1);
                }
            });

        } else {
            // Null and non-4G entries skip straight to the next index without a request.
            queryDeviceSequentially(deviceList, index + 1);
        }
    }


    @Override
    protected int getVariableId() {
        return VARIABLE_ID;
    }

    @Override
    protected void initView() {
        super.initView();

        // Push setup runs only after the PRIVACY_POLICY flag has been stored as true.
        boolean isCheck = SPUtils.getInstance().getBoolean("PRIVACY_POLICY");
        if (isCheck) {
            initPushSDK();
        }

        mViewModel.postLoading();

        // Needed for updateModifyNameEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        mNetReceiver = new NetBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        if (getActivity() != null) {
            // From API 34 a runtime-registered receiver must declare whether it is exported. This
            // one is registered as exported there; older releases use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                getActivity().registerReceiver(mNetReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                getActivity().registerReceiver(mNetReceiver, filter);
            }
        }

        // Falls back to the list style when nothing has been stored yet.
        showListStyle = SPUtils.getInstance().getBoolean("LIST_ITEM_STYLE", true);

        // The adapter's own item click routes the same way as onItemClick below. The difference is
        // that it reads the product id from the DeviceBean, whereas onItemClick reads it from the
        // row's id.
        mAdapter = new DeviceAdapter(R.layout.item_device, new DeviceAdapter.IonSlidingViewClickListener() {
            @Override
            public void onItemClick(View view, int position, String devId) {
                DeviceBean bean = DbsThingManager.getDeviceBean(devId);
                // For the battery product, BLE-only devices open the charger screen or the LCD
                // screen. Others open the parallel screen, the 4G screen or the BLE detail screen,
                // in that order of checks. Every other product opens DeviceDetailActivity.
                if ("dbsgxghbattery".equals(bean.productId)) {
                    if (bean.isOnlyBleDevice()) {
                        if (bean.isChargerDevice()) {
                            ChargerControlActivity.start(getActivity(), devId);
                        } else {
                            BleLcdDetailActivity.startActivity(getActivity(), devId);
                        }
                    } else {
                        if (bean.isParallerDevice()) {
                            //并机
                            BleDeviceParallActivity.startActivity(getActivity(), devId);
                        } else {
                            if (bean.is4GDevice()) {
                                SuperAiBmsActivity.start(getActivity(), devId);
                            } else {
                                BleDeviceDetailActivity.startActivity(getActivity(), devId);
                            }
                        }
                    }
                } else {
                    DeviceDetailActivity.startActivity(getActivity(), devId);
                }
            }

            @Override
            public void onDeleteBtnCilck(View view, int position) {
            }
        });

        // Inflated with no parent so it can be handed to the adapter as its empty view.
        emptyView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.device_list_empty_view, null);
        emptyAdd = emptyView.findViewById(R.id.emptyadd);
        emptyWeb = emptyView.findViewById(R.id.tv_website);
        // Underlines the website text by setting the paint flag directly.
        emptyWeb.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        //显示列表/网格样式
        updateListViewStyle(showListStyle);
        // Syncing the checkbox here does not re-apply the style, because the change listener in
        // initListener ignores values equal to showListStyle.
        mViewDataBinding.menuStyleCb.setChecked(showListStyle);

        mViewDataBinding.rvDevice.setAdapter(mAdapter);
        // Item change animations run for 400 ms.
        mViewDataBinding.rvDevice.getItemAnimator().setChangeDuration(400);
        // initData sets this timestamp again, to the current time.
        lastRefreshTime = System.currentTimeMillis() + 45;

        // Subscribes to home-level callbacks such as onDeviceAdded and onDeviceRemoved; onDestroy
        // removes the subscription.
        ThingHomeManager.newHomeInstance().registerHomeStatusListener(this);

    }

    /**
     * Loads the home detail from the home manager. On success the HomeBean, the adapter and the
     * refresh layout go to mViewModel.initTcpData; on error it falls back to the local cache.
     */
    public void getAllDeviceData() {
        ThingHomeManager.newHomeInstance().getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                mViewModel.initTcpData(mAdapter, mViewDataBinding.refreshLayout, bean);
            }

            @Override
            public void onError(String s, String s1) {
                getAllLoaclDeviceData();
            }
        });
    }

    /**
     * Same hand-off as getAllDeviceData, but it reads the locally cached home. An error is ignored
     * and the list keeps its current rows.
     */
    public void getAllLoaclDeviceData() {
        ThingHomeManager.newHomeInstance().getHomeLocalCache(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // Runs at most once per install. If ADD_TEST is unset, a user is logged in and the
                // account matches the literal, the fixed device from getTestDeviceBean is added to
                // the cache and ADD_TEST is stored as true.
                if (!SPUtils.getInstance().getBoolean("ADD_TEST", false)) {
                    if (SPHelper.isLogin()) {
                        if ("12345678900".equals(UserManager.getUserInstance().getUser().getUaccount())) {
                            DeviceBean deviceBean = getTestDeviceBean();
                            ThingDevListCacheManagerImpl.getInstance().addDev(deviceBean);

                            SPUtils.getInstance().put("ADD_TEST", true);
                        }
                    }
                }
                mViewModel.initTcpData(mAdapter, mViewDataBinding.refreshLayout, bean);
            }

            @Override
            public void onError(String s, String s1) {
            }
        });
    }

    /**
     * Builds a fixed battery-product DeviceBean. Its icon URL field holds a drawable resource id
     * converted to a string.
     */
    private DeviceBean getTestDeviceBean() {
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setDevId("20:26:02:28:02:B7");
        deviceBean.setMac("20:26:02:28:02:B7");
        deviceBean.setBleName("01DGFBG3J0F2310100100054");
        deviceBean.setProductId("dbsgxghbattery");
        deviceBean.setIconUrl(com.iot.dbsthing.R.drawable.dbs_gx + "");
        deviceBean.setBleVersion("V480");
        return deviceBean;
    }


    /**
     * Applies a list or grid layout manager and persists the choice. It then sets the empty view
     * and the adapter on the RecyclerView again, tells the adapter which style to draw, and forces
     * a full rebind so existing rows are redrawn in the new style.
     */
    private void updateListViewStyle(boolean isList) {
        showListStyle = isList;
        if (isList) {
            //竖向排列
            mViewDataBinding.rvDevice.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            //网格排列
            mViewDataBinding.rvDevice.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }
        SPUtils.getInstance().put("LIST_ITEM_STYLE", showListStyle);
        mAdapter.setEmptyView(emptyView);
        mViewDataBinding.rvDevice.setAdapter(mAdapter);
        mAdapter.setViewStyle(showListStyle);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Permissions to request through XXPermissions. A request is sent only when the list is not
     * empty, either after the popup closes or on later launches.
     */
    private List<IPermission> requestList = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();

        requestList = new ArrayList<>();

        // On first launch the explanatory popup is shown. Closing it stores PERMISSION_POPUP_SHOW
        // as false, so later launches take the else branch and request directly.
        boolean isShow = SPUtils.getInstance().getBoolean("PERMISSION_POPUP_SHOW", true);
        if (isShow) {
            showPermissionPopup();
        } else {
            if (!requestList.isEmpty()) {
                XXPermissions.with(this)
                        .permissions(requestList)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                            }
                        });
            }
        }

        // Starts the 2000 ms pull-to-refresh window from now.
        lastRefreshTime = System.currentTimeMillis();

        // getDefaultAdapter returns null on hardware without Bluetooth, and that case counts as
        // off.
        BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
        if (ba != null && ba.isEnabled()) {
            isBlueOn = true;
        } else {
            isBlueOn = false;
        }

        // Initial load of the device list.
        getAllDeviceData();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_device_list;
    }

    @Override
    protected void initListener() {
        super.initListener();

        mViewDataBinding.add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //增加设备
                BLEAddActivity.startActivity(getActivity());
            }
        });
        mViewDataBinding.scan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //扫描设备
                ScanAddActivity.start(getActivity());
            }
        });

        // The empty view's add button opens the same BLE add screen as the toolbar add button.
        emptyAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BLEAddActivity.startActivity(getActivity());
            }
        });

        emptyWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        //下拉刷新监听
        mViewDataBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both branches end in refreshData. A pull within 2000 ms of the previous one
                // closes the indicator early. The zero written in the first branch is replaced by
                // the current time right after. For example, a pull at 11500 ms after one at 10000
                // ms is inside the window.
                if ((System.currentTimeMillis() - lastRefreshTime) > 2000) {
                    lastRefreshTime = 0;
                } else {
                    mViewDataBinding.refreshLayout.finishRefresh();
                }

                lastRefreshTime = System.currentTimeMillis();
                refreshData();
            }
        });

        // Row taps are handled by this fragment's onItemClick.
        mAdapter.setOnItemClickListener(this);

        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Log.e(TAG, "onItemChildLongClick");
                // The size check ignores stale positions. A valid long press opens the adapter's
                // unbind popup with the row's device id, share flag and product id. It returns
                // true so the press is consumed and no click follows.
                if (adapter.getData() != null && adapter.getData().size() > position) {
                    DevicesListItemData item = (DevicesListItemData) adapter.getData().get(position);
                    mAdapter.showUnbindPopupPoppup(item.getDevId(), item.isShare(), item.getId());
                }
                return true;
            }
        });

        mViewDataBinding.menuStyleCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only a real change re-applies the style, so programmatic setChecked calls with
                // the current value have no effect.
                if (b != showListStyle) {
                    updateListViewStyle(b);
                }
            }
        });
        // The message entry is shown or hidden in onResume depending on login state.
        mViewDataBinding.message.setOnClickListener(view -> MyMessageActivity.start(requireActivity()));

    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // No messages are handled here; the handler exists only to post the polling runnable.
        return false;
    }

    @Override
    public void initObserver() {
        // Keeps mAllDeviceList in step with the view model's id list. The instances are rebuilt
        // only when the number of ids differs from the current list size; an equal count keeps the
        // existing instances. A null or empty id list releases every instance.
        mViewModel.devIds.observe(this, devIds -> {
            if (devIds != null && !devIds.isEmpty()) {
                // Sorts ascending in place, which reorders the very list object the LiveData
                // delivered.
                Collections.sort(devIds, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return o1.compareTo(o2);
                    }
                });
                int devSize = devIds.size();
                if (devSize != mAllDeviceList.size()) {
                    // First fill: create, register and store one device instance per id.
                    if (mAllDeviceList.isEmpty()) {
                        for (int i = 0; i < devSize; i++) {
                            IThingDevice iThingDevice = ThingHomeManager.newDeviceInstance(devIds.get(i));
                            iThingDevice.registerDevListener(DeviceListFragment.this);
                            mAllDeviceList.add(iThingDevice);
                        }
                    } else {
                        if (mAllDeviceList.size() > 0) {
                            // Before rebuilding, each old instance has its listener removed and is
                            // destroyed, so no stale instance keeps calling back into this
                            // fragment.
                            for (int i = 0; i < mAllDeviceList.size(); i++) {
                                mAllDeviceList.get(i).unRegisterDevListener();
                                mAllDeviceList.get(i).onDestroy();
                            }
                            mAllDeviceList.clear();
                        }
                        for (int i = 0; i < devSize; i++) {
                            IThingDevice iThingDevice = ThingHomeManager.newDeviceInstance(devIds.get(i));
                            iThingDevice.registerDevListener(DeviceListFragment.this);
                            mAllDeviceList.add(iThingDevice);
                        }
                    }
                }
            } else {
                // No ids: release every instance the same way.
                if (!mAllDeviceList.isEmpty()) {
                    for (int i = 0; i < mAllDeviceList.size(); i++) {
                        mAllDeviceList.get(i).unRegisterDevListener();
                        mAllDeviceList.get(i).onDestroy();
                    }
                    mAllDeviceList.clear();
                }
            }
        });
    }

    /**
     * Time of the last pull-to-refresh in ms, shared by initView, initData and the refresh
     * listener.
     */
    private long lastRefreshTime = 0;

    /**
     * Closes the refresh indicator at once, posts the idle state to the view model, and reloads
     * from the home manager. It is called from onResume and from pull-to-refresh.
     */
    private void refreshData() {
        mViewDataBinding.refreshLayout.finishRefresh();
        mViewModel.postIdle();
        getAllDeviceData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateModifyNameEvent(ModifyNameEvent modifyNameEvent) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            DevicesListItemData data = mAdapter.getData().get(i);
            if (TextUtils.isEmpty(data.getDevId())) {
                continue;
            }
            if (data.getDevId().equals(modifyNameEvent.getDevID())) {
                mAdapter.getData().get(i).setName(modifyNameEvent.getName());
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
        if (baseQuickAdapter.getData().size() > i) {
            DevicesListItemData devicesListItemData = (DevicesListItemData) baseQuickAdapter.getData().get(i);
            DeviceBean bean = DbsThingManager.getDeviceBean(devicesListItemData.getDevId());

            if ("dbsgxghbattery".equals(devicesListItemData.getId())) {
                if (bean.isOnlyBleDevice()) {
                    if (bean.isChargerDevice()) {
                        ChargerControlActivity.start(getActivity(), devicesListItemData.getDevId());
                    } else {
                        BleLcdDetailActivity.startActivity(getActivity(), devicesListItemData.getDevId());
                    }
                } else {
                    if (bean.isParallerDevice()) {
                        //并机
                        BleDeviceParallActivity.startActivity(getActivity(), devicesListItemData.getDevId());
                    } else {
                        if (bean.is4GDevice()) {
                            SuperAiBmsActivity.start(getActivity(), devicesListItemData.getDevId());
                        } else {
                            BleDeviceDetailActivity.startActivity(getActivity(), devicesListItemData.getDevId());
                        }
                    }
                }
            } else {
                DeviceDetailActivity.startActivity(getActivity(), devicesListItemData.getDevId());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: drop EventBus and pending handler work, then set isPause, so a polling
        // round still waiting on callbacks returns at its end instead of rescheduling. After that
        // it removes the home listener, unregisters the receiver from the activity that registered
        // it, and releases all device instances.
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        isPause = true;
        mHandler.removeCallbacks(mDeviceInfoRunable);
        ThingHomeManager.newHomeInstance().unRegisterHomeStatusListener(this);
        getActivity().unregisterReceiver(mNetReceiver);
        if (!mAllDeviceList.isEmpty()) {
            for (int i = 0; i < mAllDeviceList.size(); i++) {
                mAllDeviceList.get(i).unRegisterDevListener();
                mAllDeviceList.get(i).onDestroy();
            }
            mAllDeviceList.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        // Stops polling. Removing callbacks drops a pending round, and isPause stops a round
        // already in progress from scheduling another after its last device. Cloud requests
        // already sent still complete and update the cache.
        super.onPause();
        mHandler.removeCallbacksAndMessages(null);
        isPause = true;
        mHandler.removeCallbacks(mDeviceInfoRunable);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        // Refreshes the list, then restarts polling straight away. isPause is cleared before
        // posting because the runnable returns early while paused. The removeCallbacks first keeps
        // at most one copy of the runnable pending. A round left over from before the pause then
        // meets a different mPollingList at its end and stops.
        super.onResume();
        refreshData();
        isPause = false;
        mHandler.removeCallbacks(mDeviceInfoRunable);
        mHandler.post(mDeviceInfoRunable);

        // The message entry is visible only to logged-in users.
        if (SPHelper.isLogin()) {
            mViewDataBinding.message.setVisibility(View.VISIBLE);
        } else {
            mViewDataBinding.message.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDeviceAdded(String devId) {
        if (mAdapter != null) {
            DeviceBean bean = DbsThingManager.getDeviceBean(devId);
            if (bean == null) {
                return;
            }

            boolean isAdd = true;
            if (!mAdapter.getData().isEmpty()) {
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    DevicesListItemData data = mAdapter.getData().get(i);
                    if (TextUtils.isEmpty(data.getDevId())) {
                        continue;
                    }
                    if (data.getDevId().equals(devId)) {
                        isAdd = false;
                        Log.d(TAG, "ADD " + data.getName() + ", show:" + data.isConnected() + ",now:" + bean.getOnline());
                        break;
                    }
                }
            }

            if (isAdd) {
                Log.d(TAG, "ADD " + bean.getName() + ", now:" + bean.getOnline());

                DevicesListItemData data = new DevicesListItemData();
                // The row id holds the product id, which onItemClick, onDpUpdate and
                // onDevInfoUpdate compare against the battery product.
                data.setId(bean.getProductId());
                data.setName(bean.getName());
                if ("dbsgxghbattery".equals(bean.getProductId())) {
                    // For the battery product, SOC and charging state are taken by running data
                    // point 17 through BMSData after converting it from a hex string to bytes.
                    BMSData bmsData = new BMSData();
                    bmsData.updateNomalInfo(ByteUtils.HexString2Bytes((String) bean.getDps().get("17")));
                    data.setSoc(bmsData.soc);
                    data.setCharge(bmsData.isCharging);
                }
                data.setImgUrl(bean.getIconUrl());
                // Both mac and devId are filled from the bean's devId.
                data.setMac(bean.getDevId());
                data.setDevId(bean.getDevId());
                data.setConnected(bean.getOnline());

                mAdapter.getData().add(data);
                // Online rows sort before offline ones, and rows with the same state sort by name
                // with case-sensitive compareTo. For example, A offline, C online and B online
                // become B, C, A.
                mAdapter.getData().sort(new Comparator<DevicesListItemData>() {
                    @Override
                    public int compare(DevicesListItemData o1, DevicesListItemData o2) {
                        if (o1.isConnected() == o2.isConnected()) {
                            return o1.getName().compareTo(o2.getName());
                        } else {
                            if (o1.isConnected()) {
                                return -1;
                            } else {
                                return 1;
                            }
                        }
                    }
                });
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDeviceRemoved(String devId) {
        if (mAdapter != null && !mAdapter.getData().isEmpty()) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                DevicesListItemData data = mAdapter.getData().get(i);
                if (TextUtils.isEmpty(data.getDevId())) {
                    continue;
                }
                if (data.getDevId().equals(devId)) {
                    mAdapter.remove(data);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        DeviceBean bean = DbsThingManager.getDeviceBean(devId);
        if (mAdapter != null && !mAdapter.getData().isEmpty()) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                DevicesListItemData data = mAdapter.getData().get(i);
                if (TextUtils.isEmpty(data.getDevId())) {
                    continue;
                }
                if (data.getDevId().equals(devId)) {
                    Type type = new TypeToken<Map<String, Object>>() {
                    }.getType();
                    Map<String, Object> dps = gson.fromJson(dpStr, type);
                    if ("dbsgxghbattery".equals(data.getId())) {
                        if (bean == null) {
                            return;
                        }
                        // Slave units are taken off the list as soon as any data point arrives for
                        // them.
                        if (bean.isSlaveDevices()) {
                            mAdapter.remove(data);
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                        // Only updates that carry data point 17 or 34 can change SOC or charging;
                        // all others return without rebinding.
                        if (dps == null || (!dps.containsKey("17") && !dps.containsKey("34"))) {
                            return;
                        }
                        // The values shown come from the bean's derived SOC and charge state, not
                        // from the raw map. If both match the row, for example 80 and false
                        // against 80 and false, nothing is rebound.
                        int soc = bean.getShowSoc();
                        boolean isCharge = bean.isChargState();
                        if (soc == data.getSoc() && isCharge == data.isCharge()) {
                            return;
                        }
                        data.setSoc(soc);
                        data.setCharge(isCharge);
                        if (bean != null) {
                            data.setImgUrl(bean.getIconUrl());
                            data.setConnected(bean.getOnline());
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    return;
                }
            }
        }
    }

    @Override
    public void onRemoved(String devId) {
        if (mAdapter != null && !mAdapter.getData().isEmpty()) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                DevicesListItemData data = mAdapter.getData().get(i);
                if (TextUtils.isEmpty(data.getDevId())) {
                    continue;
                }
                if (data.getDevId().equals(devId)) {
                    mAdapter.remove(data);
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        if (mAdapter != null && !mAdapter.getData().isEmpty()) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                DevicesListItemData data = mAdapter.getData().get(i);
                if (TextUtils.isEmpty(data.getDevId())) {
                    continue;
                }
                if (data.getDevId().equals(devId)) {
                    if (data.isConnected() != online) {
                        Log.d(TAG, data.getName() + " 在线状态:" + online);
                        data.setConnected(online);
                        mAdapter.getData().sort(new Comparator<DevicesListItemData>() {
                            @Override
                            public int compare(DevicesListItemData o1, DevicesListItemData o2) {
                                if (o1.isConnected() == o2.isConnected()) {
                                    return o1.getName().compareTo(o2.getName());
                                } else {
                                    if (o1.isConnected()) {
                                        return -1;
                                    } else {
                                        return 1;
                                    }
                                }
                            }
                        });
                        mAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onNetworkStatusChanged(String s, boolean b) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {
        DeviceBean bean = DbsThingManager.getDeviceBean(devId);
        if (mAdapter != null && bean != null && !mAdapter.getData().isEmpty()) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                DevicesListItemData data = mAdapter.getData().get(i);
                if (TextUtils.isEmpty(data.getDevId())) {
                    continue;
                }
                if (data.getDevId().equals(devId)) {
                    if ("dbsgxghbattery".equals(data.getId())) {
                        int soc = bean.getShowSoc();
                        boolean isCharge = bean.isChargState();
                        if (soc == data.getSoc() && isCharge == data.isCharge()) {
                            return;
                        }
                        data.setSoc(soc);
                        data.setCharge(isCharge);
                        data.setImgUrl(bean.getIconUrl());
                        data.setConnected(bean.getOnline());
                        mAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
        }
    }

    private class NetBroadcastReceiver extends BroadcastReceiver {
        /**
         * Only the Bluetooth state action is acted on. STATE_ON and STATE_OFF update isBlueOn and
         * post a BlueStateEvent to other subscribers, while the turning states are only logged. A
         * missing extra reads as 0 and matches no case.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON: {
                        Log.e(TAG, "blue state on");
                        break;
                    }
                    case BluetoothAdapter.STATE_TURNING_OFF: {
                        Log.e(TAG, "blue state turning off");
                        break;
                    }
                    case BluetoothAdapter.STATE_OFF: {
                        Log.e(TAG, "blue state off");
                        EventBus.getDefault().post(new BlueStateEvent(false));
                        isBlueOn = false;
                        break;
                    }
                    case BluetoothAdapter.STATE_ON: {
                        Log.e(TAG, "blue state on");
                        EventBus.getDefault().post(new BlueStateEvent(true));
                        isBlueOn = true;
                        break;
                    }
                }

            }

        }
    }

    private boolean checkBluethoothState() {
        // Returns true only while Bluetooth is on and every needed permission is granted. From API
        // 31 these are scan, connect and coarse location; below that they are coarse and fine
        // location plus BLUETOOTH and BLUETOOTH_ADMIN. The checks use the literal package name.
        if (isBlueOn) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                //api>=31
                if (getActivity().getPackageManager().checkPermission(Manifest.permission.BLUETOOTH_SCAN, "com.iot.dabbsson") == PackageManager.PERMISSION_GRANTED
                        && getActivity().getPackageManager().checkPermission(Manifest.permission.BLUETOOTH_CONNECT, "com.iot.dabbsson") == PackageManager.PERMISSION_GRANTED
                        && getActivity().getPackageManager().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, "com.iot.dabbsson") == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if (getActivity().getPackageManager().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, "com.iot.dabbsson") == PackageManager.PERMISSION_GRANTED
                        && getActivity().getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, "com.iot.dabbsson") == PackageManager.PERMISSION_GRANTED
                        && getActivity().getPackageManager().checkPermission(Manifest.permission.BLUETOOTH, "com.iot.dabbsson") == PackageManager.PERMISSION_GRANTED
                        && getActivity().getPackageManager().checkPermission(Manifest.permission.BLUETOOTH_ADMIN, "com.iot.dabbsson") == PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    private void showPermissionPopup() {
        // Reads PERMISSION_POPUP_SHOW again so the popup can appear at most once. Before showing,
        // it posts the idle state to the view model, then shows the popup at the bottom centre.
        // Outside taps cannot close it. Closing it stores the flag as false and, if requestList is
        // not empty, requests those permissions.
        boolean isShow = SPUtils.getInstance().getBoolean("PERMISSION_POPUP_SHOW", true);
        LanguageUtils.getKeyLocale();
        if (isShow) {
            mViewModel.postIdle();
            PermissionPopup permissionPopup = new PermissionPopup(getActivity());
            permissionPopup.setOutSideDismiss(false);
            permissionPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //不再提示权限弹窗
                    SPUtils.getInstance().put("PERMISSION_POPUP_SHOW", false);
                    if (!requestList.isEmpty()) {
                        XXPermissions.with(requireActivity())
                                .permissions(requestList)
                                .request(new OnPermissionCallback() {

                                    @Override
                                    public void onResult(List<IPermission> grantedList, List<IPermission> deniedList) {
                                    }
                                });
                    }
                }
            });
            permissionPopup.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            permissionPopup.showPopupWindow();
        }
    }

    private void initPushSDK() {
    }
}
