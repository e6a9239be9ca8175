/*
 * Rebuilds a device list adapter from a home's devices and publishes the IDs that are shown.
 * initTcpData posts its work to a static Handler, which copies the home's device list and sorts it
 * online first and then by name. It skips slave devices and maps each remaining device into a
 * DevicesListItemData with its connection state and, for the battery product, charge fields. The
 * resulting IDs go to the devIds LiveData and their count to IotApplication.deviceCnt before the
 * adapter is told to redraw. An empty home yields a null devIds value, a count of zero and a
 * cleared adapter.
 */
package com.iot.dabbsson.main;

import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.MutableLiveData;

import com.iot.dabbsson.IotApplication;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dbsthing.home.bean.HomeBean;
import com.iot.dbsthing.model.DeviceBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceListViewModel extends BaseViewModel {
    /**
     * Created without a Looper argument, so it is bound to the Looper of the thread that
     * initializes this class; its handleMessage adds nothing, and it is used here only to post
     * Runnables.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);

        }
    };
    /**
     * Receives the IDs added to the adapter, in their sorted order, or null when the home has no
     * devices.
     */
    public MutableLiveData<List<String>> devIds=new MutableLiveData<>();

    /**
     * The adapter is filled later on the handler's thread, not before this method returns; a null
     * adapter makes the posted work return before the refresh layout is finished.
     */
    public void initTcpData(final DeviceAdapter mAdapter, final SmartRefreshLayout refreshLayout, final HomeBean mHomeBean) {
        postIdle();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mAdapter == null){
                    return;
                }
                refreshLayout.finishRefresh();
                List<DeviceBean> list_all= mHomeBean.getDeviceList();
                mAdapter.getData().clear();
                // Copying lets the sort below reorder devices without reordering the list held by
                // the home bean.
                List<DeviceBean> list = new ArrayList<DeviceBean>(list_all);
                if (list.size() > 0) {
                    // Online devices sort ahead of offline ones, then by name: offline Alpha,
                    // online Zed and online Beta come out as Beta, Zed, Alpha.
                    Collections.sort(list, new Comparator<DeviceBean>() {
                        @Override
                        public int compare(DeviceBean bean, DeviceBean t1) {
                            if (bean.getOnline() == t1.getOnline()) {
                                return bean.getName().compareTo(t1.getName());
                            } else {
                                return bean.getOnline() ? -1 : 1;
                            }
                        }
                    });
                    List<String> listDevIds=new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        // A device whose fields throw is logged and skipped; because its ID is
                        // added only at the end of this block, it is also left out of devIds and
                        // the count.
                        try {
                            if ( list.get(i).isSlaveDevices()) continue;
                            DevicesListItemData item = new DevicesListItemData();
                            item.setDevId(list.get(i).getDevId());
                            item.setName(list.get(i).getName());
                            item.setImgUrl(list.get(i).getIconUrl());
                            item.setMac(list.get(i).getMac());
                            item.setId(list.get(i).getProductId());
                            item.setShare(list.get(i).isShare);
                            //动力源的 连接电池数据
                            try {
                               // Charge fields are filled only for this product when it is not
                               // reachable only over BLE; an exception here is swallowed, so the
                               // item keeps any fields already set, and showSocView keeps its
                               // default of true if it was not reached.
                               if( "dbsgxghbattery".equals(item.getId())  && !list.get(i).isOnlyBleDevice()  ){

                                   item.setParall(list.get(i).isParallerDevice());
                                   item.setSoc(list.get(i).getShowSoc());
                                   item.setCharge(list.get(i).isChargState());
                                   item.setShowSocView(true);
                               }else {
                                   item.setShowSocView(false);
                               }
                            } catch (Exception ignored) {
                            }


                            //设置设备状态
                            if (list.get(i).getOnline()) {
                                item.setConnected(true);
                                // Online devices report ble when reachable over BLE and http
                                // otherwise; offline devices get wifi with connected false below.
                                if (list.get(i).getBleOnline()) {
                                    item.setState("ble");
                                } else {
                                    item.setState("http");
                                }
                            } else { //wifi 断开连接
                                item.setState("wifi");
                                item.setConnected(false);
                            }

                            listDevIds.add(list.get(i).getDevId());
                            mAdapter.getData().add(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    devIds.postValue(listDevIds);
                    // Counts only the non-slave devices that were added, not every device in the
                    // home.
                    IotApplication.deviceCnt =listDevIds.size();
                    // Connected mirrors each device's online flag here, so this sort keeps the
                    // online-first, by-name order produced by the first sort.
                    mAdapter.getData().sort(new Comparator<DevicesListItemData>() {
                        @Override
                        public int compare(DevicesListItemData t0, DevicesListItemData t1) {
                            if (t0.isConnected() ==t1.isConnected()) {
                                return t0.getName().compareTo(t1.getName());
                            } else {
                                return t0.isConnected() ? -1 : 1;
                            }
                        }
                    });
                    mAdapter.notifyDataSetChanged();
                }else {
                    // With no devices, observers receive null rather than an empty list.
                    devIds.postValue(null);

                    mAdapter.getData().clear();
                    IotApplication.deviceCnt=0;
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
