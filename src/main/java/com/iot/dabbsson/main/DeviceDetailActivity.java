/*
 * Shows one device's data points as a list sorted by numeric id, plus an offline overlay, and
 * keeps both current from IDevListener callbacks. initPrepare reads the device id from the "dvid"
 * extra and registers this activity as listener; initData then uses that id to seed the name,
 * online flag and data-point map from the cached DeviceBean. Later data-point pushes are merged
 * into the same map, and online changes update the flag; in both cases updateView rebuilds the
 * whole list. A send button publishes the text box's contents to the device, and destroyData
 * unregisters the listener and releases the device.
 */
package com.iot.dabbsson.main;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityDeviceDetailBinding;
import com.iot.dabbsson.devices.DeviceModel;
import com.iot.dabbsson.devices.share.DeviceShareDetailActivity;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.api.IDevListener;
import com.iot.dbsthing.api.IThingDevice;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.devices.tools.ThingDataPack;
import com.iot.dbsthing.home.impl.ThingHomeManager;
import com.iot.dbsthing.model.DeviceBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceDetailActivity extends BaseActivity<ActivityDeviceDetailBinding, BaseViewModel> implements IDevListener {

    private IThingDevice device ;
    private String deviceID;
    private DeviceDetailAdapter deviceDetailAdapter;
    /**
     * Registering MapNumberTypeAdapter for Map<String, Object> makes incoming data-point JSON go
     * through that adapter instead of Gson's default handling, which reads every JSON number as a
     * Double.
     */
    Gson gson = new GsonBuilder()
            .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                    }.getType(),
                    new ThingDataPack.MapNumberTypeAdapter()
            ).create();
    /**
     * initData replaces this with the map from getDps, and onDpUpdate then merges new values into
     * that same map.
     */
    Map<String,Object> dpsMap =new HashMap<>();

    /**
     * The id is passed under "dvid", the key initPrepare reads back.
     */
    public static void startActivity(Context context, String deviceID) {
        Intent intent =new Intent();
        intent.setClass(context, DeviceDetailActivity.class);
        intent.putExtra("dvid",deviceID);
        context.startActivity(intent);
    }
    private boolean isOnLine =false;


    @Override
    protected void initPrepare() {
        super.initPrepare();
        deviceID=getIntent().getStringExtra("dvid");
        DeviceModel.getInstance().initDevice(deviceID);
        device = ThingHomeManager.newDeviceInstance(deviceID);
        device.registerDevListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Bottom padding is set to the larger of the keyboard and system-bar insets. For example,
        // an open keyboard of 800 px and a 48 px bar give 800, and with the keyboard closed it is
        // 48. The insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener((FrameLayout) findViewById(android.R.id.content), (v, windowInsets) -> {
            Insets imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime());
            Insets systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            int bottomPadding = Math.max(imeInsets.bottom, systemBarsInsets.bottom);
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottomPadding);
            return windowInsets;
        });
    }

    @Override
    protected void initData() {
        super.initData();

        DeviceBean deviceBean= DbsThingManager.getDeviceBean(deviceID);
        mViewDataBinding.title.setText(deviceBean.getName());
        isOnLine =deviceBean.getOnline();
        dpsMap =deviceBean.getDps();
        deviceDetailAdapter=new DeviceDetailAdapter();
        mViewDataBinding.rayView.setAdapter(deviceDetailAdapter);
        updateView();
        // Prefills the send box with a fixed default message that the user can edit before
        // sending.
        mViewDataBinding.message.setText("{\"0:5\":{\"ID\":{\"get\":[\"All\"]}}}");
    }

    private void updateView(){
        Log.e("DeviceDetailActivity","updateView start isOnLine:"+isOnLine);
        List<DeviceDetailItemData> datas= new ArrayList<>();
        // Builds one row per data point, and the Object constructor turns each value into text.
        for (Map.Entry <String,Object> entrymap :dpsMap.entrySet()) {
            DeviceDetailItemData detailItemData =new DeviceDetailItemData(entrymap.getKey(),entrymap.getValue());
            datas.add(detailItemData);
        }
        // The sort is numeric, so "2" comes before "10", unlike string order. Every key must be an
        // integer string, because parseInt throws on anything else.
        datas.sort((d1,d2)->
            Integer.valueOf(Integer.parseInt(d1.getDpid())).compareTo(Integer.parseInt(d2.getDpid()))
        );
        mViewDataBinding.title.setEnabled(isOnLine);
        mViewDataBinding.state.setEnabled(isOnLine);
        deviceDetailAdapter.setList(datas);
        // The overlay shows exactly when the device is offline, and it is updated together with
        // the enabled state of the title and status views.
        mViewDataBinding.offlineView.setVisibility(isOnLine?View.GONE:View.VISIBLE);
        Log.e("DeviceDetailActivity","updateView end isOnLine:"+isOnLine);
    }
    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.back.setOnClickListener(v -> finish());
        mViewDataBinding.imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceShareDetailActivity.start(DeviceDetailActivity.this);
            }
        });
        mViewDataBinding.send.setOnClickListener(v -> {
             if (mViewDataBinding.message.getText() != null) {
                 String msg= mViewDataBinding.message.getText().toString();
                 // A carriage return is appended to the typed text, and the result is only
                 // reported to the user as a toast.
                 device.publishData(msg+"\r", new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.s("成功");
                    }

                    @Override
                    public void onError(int code, String error) {
                        ToastUtils.s("失败");
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void destroyData() {
        super.destroyData();
        if(device!=null){
            // The listener is removed before the device is destroyed, so no callback reaches the
            // finishing activity.
            device.unRegisterDevListener();
            device.onDestroy();
        }
        Log.e("DeviceDetailActivity","destroyData");
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_device_detail;
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
          // Events for other device ids are ignored.
          if(devId.equals(deviceID)){
            //dp更新
              try{
                  Type type = new TypeToken<Map<String,Object>>() {
                  }.getType();
                  // New values overwrite existing keys and leave other keys untouched. A parse
                  // failure, or an exception in updateView, is caught and leaves the displayed
                  // list unchanged.
                  Map<String,Object>  tmap =gson.fromJson(dpStr, type);
                  dpsMap.putAll(tmap);
                  updateView();
              }catch (Exception e){
              }
        }
    }

    @Override
    public void onRemoved(String devId) {
        // The screen closes on any removal event, whatever the devId.
        finish();
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        if(devId.equals(deviceID)) {
            // The list is rebuilt only when the online flag actually flips, so repeated reports of
            // the same state cost nothing.
            if(online != isOnLine) {
                Log.e("DeviceDetailActivity","onStatusChanged");
                isOnLine = online;
                updateView();
            }
        }
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }
}
