/*
 * Controls one device, named by the id given at construction, by looking up its DeviceBean (from
 * DbsThingManager or the device cache) and sending data over Bluetooth or, for commands, through a
 * cloud passthrough. Most operations run on a private single-thread executor, so calls on one
 * instance run in submission order off the main thread, and results reach the IResultCallback
 * through a main-looper Handler. Location, parallel, activation and slave-device calls forward
 * straight to ThingDevListCacheManagerImpl on the caller's thread. Device events are routed
 * through DbsEventManager by the listener methods, and onDestroy unregisters the listener and
 * shuts the executor down, after which the executor-based methods accept no more work.
 */
package com.iot.dbsthing.devices;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.api.IDevListener;
import com.iot.dbsthing.api.IThingDevice;
import com.iot.dbsthing.ble.BluetoothMultiConnector;
import com.iot.dbsthing.common.DbsThreadFactory;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.SPHelper;
import com.iot.dbsthing.devices.tools.ThingDataPack;
import com.iot.dbsthing.home.DbsEventManager;
import com.iot.dbsthing.model.DeviceBean;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dbsthing.uitls.LoggerUitls;
import com.iot.dbsthing.user.UserManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThingDeviceImpl implements IThingDevice {
    /**
     * Callbacks are posted to the main looper, so callers get results on the main thread rather
     * than on the worker.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread per instance; because each create call makes a new factory, every
     * instance's thread is named "ThingDeviceImpl-1", and it is a daemon thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(DbsThreadFactory.create("ThingDeviceImpl"));
    private final String deviceId;
    private IDevListener devListener;


    public ThingDeviceImpl(String deviceId) {
        this.deviceId = deviceId;
        LoggerUitls.d("Device instance created for deviceId: " + deviceId);
    }

    @Override
    public void removeDevice(IResultCallback callback) {
        LoggerUitls.d("removeDevice called for device: " + deviceId);
        executor.execute(() -> {
            try {
                // A missing bean or a null product id throws here and ends in the catch, which
                // reports 400 "Operation interrupted".
                DeviceBean deviceBean = DbsThingManager.getDeviceBean(deviceId);

                // Battery devices that are bound while a user is logged in are deleted on the
                // server first, and the cache entry is dropped only when the server reports
                // success; on error it stays cached. Unbound ones, or those without a login, are
                // only removed from the cache.
                if (deviceBean.getProductId().equals("dbsgxghbattery")) {
                    if (deviceBean.isBind() && SPHelper.isLogin()) {
                        UserManager.getDistributorInstance().deleteDevice(deviceBean.getId(), new IResultCallback() {
                            @Override
                            public void onSuccess() {
                                handler.post(() -> {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                });
                                ThingDevListCacheManagerImpl.getInstance().removeDev(deviceId);
                            }

                            @Override
                            public void onError(int code, String error) {
                                handler.post(() -> {
                                    if (callback != null) {
                                        callback.onError(code, error);
                                    }
                                });
                            }
                        });
                        // Returning skips the local-only removal, since the server callbacks
                        // report the result themselves.
                        return;
                    }
                    removeFromCache(callback);
                    return;
                }

                // For other products, an online Bluetooth link first gets a set-mode packet with
                // dp "4" set to 0; the send result is not awaited before the cache entry is
                // dropped.
                if (deviceBean.getBleOnline()) {
                    Map<String, Object> dps = new ConcurrentHashMap<>();
                    dps.put("4", 0);
                    BluetoothMultiConnector.getInstance().pushData(deviceId, ThingDataPack.createSetModeDPPack("5", dps));
                }
                // An offline device is removed from the cache without contacting it.
                removeFromCache(callback);

            } catch (Exception e) {
                handler.post(() -> {
                    if (callback != null) {
                        callback.onError(400, "Operation interrupted");
                    }
                });
            }
        });
    }

    /**
     * Drops the device from the local cache and reports on the main thread. Code 400 with an
     * empty message means no cache entry was removed.
     */
    private void removeFromCache(IResultCallback callback) {
        boolean removeResult = ThingDevListCacheManagerImpl.getInstance().removeDev(deviceId);
        handler.post(() -> {
            if (callback != null) {
                if (removeResult) {
                    callback.onSuccess();
                } else {
                    callback.onError(400, "");
                }
            }
        });
    }


    @Override
    public void renameDevice(String newName, IResultCallback callback) {
        LoggerUitls.d("renameDevice called for device " + deviceId + " to new name: " + newName);
        executor.execute(() -> {
            try {
                DeviceBean deviceBean = ThingDevListCacheManagerImpl.getInstance().getDev(deviceId);

                // Only this product id can be renamed, and only in the cache; a null product id
                // gives 400 "Rename not supported", while a missing bean reports 400 "Operation
                // interrupted" through the catch.
                if ("dbsgxghbattery".equals(deviceBean.productId)) {
                    ThingDevListCacheManagerImpl.getInstance().updateDevName(deviceId,newName);
                    handler.post(() -> {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    });
                } else {
                    handler.post(() -> {
                        if (callback != null) {
                            callback.onError(400, "Rename not supported");
                        }
                    });
                }
            } catch (Exception e) {
                handler.post(() -> {
                    if (callback != null) {
                        callback.onError(400, "Operation interrupted");
                    }
                });
            }
        });
    }

    @Override
    public void reBlenameDevice(String newName,  IResultCallback callback) {
        // Runs on the caller's thread and always reports error code 101.
        callback.onError(101,"'");
    }

    @Override
    public void saveLocationCanche(double lat,double lon){
        // Runs on the caller's thread; the coordinates are stored only through the cache manager.
        ThingDevListCacheManagerImpl.getInstance().updateLocationCanche(deviceId,lat,lon);

    }



    @Override
    public void publishDps(String dps, IResultCallback callback) {
        LoggerUitls.d("publishDps called for device " + deviceId + " with DPS: " + dps);
        executor.execute(() -> {
            try {
                DeviceBean deviceBean = ThingDevListCacheManagerImpl.getInstance().getDev(deviceId);
                // Only the Bluetooth path exists: with the link offline nothing is sent and the
                // callback is never called. Success is posted as soon as pushData returns, and the
                // same callback is also handed to the connector.
                if (deviceBean.getBleOnline()) {
                    BluetoothMultiConnector.getInstance().pushData(deviceId, ThingDataPack.createSetDPPack("5", dps), callback);
                    handler.post(() -> {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    });
                }
            } catch (Exception e) {
                handler.post(() -> {
                    if (callback != null) {
                        callback.onError(400, "Failed to publish DPS");
                    }
                });
            }
        });
    }

    @Override
    public void publishCmd(String cmd, IResultCallback callback) {
        executor.execute(() -> {
            try {
                // 蓝牙在线时按十六进制直接下发，否则云端在线时走云端透传
                DeviceBean device = ThingDevListCacheManagerImpl.getInstance().getDev(deviceId);
                if (device.getBleOnline()) {
                    BluetoothMultiConnector.getInstance().pushData(deviceId, ByteUtils.HexString2Bytes(cmd),callback);
                    // Success is posted once pushData returns, in addition to the callback passed
                    // to the connector.
                    handler.post(() -> {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    });
                } else if (device.getCloudOnline()) {
                    // The cloud path addresses the device by its Bluetooth name and leaves all
                    // reporting to the distributor, which is why nothing is posted here.
                    UserManager.getDistributorInstance().passthrough(device.getBleName(),cmd,callback);
                    return;
                } else {
                    // Neither link online: reported as 400 "Failed to publish DPS".
                    handler.post(() -> {
                        if (callback != null) {
                            callback.onError(400, "Failed to publish DPS");
                        }
                    });
                }
            } catch (Exception e) {
                handler.post(() -> {
                    if (callback != null) {
                        callback.onError(400, "Failed to publish DPS");
                    }
                });
            }
        });
    }

    @Override
    public void publishData(String data, IResultCallback callback) {
        executor.execute(() -> {
            try {
                DeviceBean device = ThingDevListCacheManagerImpl.getInstance().getDev(deviceId);
                if (device.getBleOnline()) {
                    // Sends the string's UTF-8 bytes; as in publishDps, an offline link leads to
                    // no callback.
                    BluetoothMultiConnector.getInstance().pushData(deviceId, data.getBytes(StandardCharsets.UTF_8),callback);
                    handler.post(() -> {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    });
                }
            } catch (Exception e) {
                handler.post(() -> {
                    if (callback != null) {
                        callback.onError(400, "Failed to publish Data");
                    }
                });
            }
        });
    }

    @Override
    public void sendHeart(boolean browse,IResultCallback callback){
        // Runs on the caller's thread, not the executor; when the bean is missing or has no
        // Bluetooth name nothing is sent and the callback is not called.
        DeviceBean deviceBean = DbsThingManager.getDeviceBean(deviceId);
        if (deviceBean != null ){
            if (!TextUtils.isEmpty(deviceBean.getBleName()))
                UserManager.getDistributorInstance().updateAppStatus(deviceBean.getBleName(),browse,callback);
        }

    }

    @Override
    public void publishCommands(Map<String, Object> dps, IResultCallback callback) {
        LoggerUitls.d("publishCommands called for device " + deviceId + " with commands: " + dps);
        executor.execute(() -> {

            try {
                // Gson serializes the map, so a map with key "1" and value true is sent as the
                // UTF-8 bytes of {"1":true}.
                Gson gson = new Gson();
                DeviceBean deviceBean = ThingDevListCacheManagerImpl.getInstance().getDev(deviceId);
                if (deviceBean.getBleOnline()) {
                    BluetoothMultiConnector.getInstance().pushData(deviceId, gson.toJson(dps).getBytes(StandardCharsets.UTF_8),callback);
                    handler.post(() -> {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    });
                } else {
                    // Unlike publishDps, an offline link here is reported as 400 "Failed to
                    // publish commands".
                    handler.post(() -> {
                        if (callback != null) {
                            callback.onError(400, "Failed to publish commands");
                        }
                    });
                }

            } catch (Exception e) {
                handler.post(() -> {
                    if (callback != null) {
                        callback.onError(400, "Failed to publish commands");
                    }
                });
            }
        });
    }

    @Override
    public void infraredPublishDps(String subDevId, String identifier, String dps, IResultCallback callback) {
        LoggerUitls.d("infraredPublishDps called for device " + deviceId + ", subDevId: " + subDevId);
        executor.execute(() -> {
            try {
                // The callback runs on the worker thread, not through the main-looper handler; an
                // interrupt during the 600 ms wait reports 400.
                Thread.sleep(600);
                // 不实际下发，延时后直接返回成功
                if (callback != null) {
                    callback.onSuccess();
                }
            } catch (InterruptedException e) {
                if (callback != null) {
                    callback.onError(400, "Failed to publish infrared DPS");
                }
            }
        });
    }

    @Override
    public void registerDevListener(IDevListener listener) {
        LoggerUitls.d("registerDevListener called for device " + deviceId);
        // The listener is kept so unRegisterDevListener can pass the same object back; registering
        // again replaces it without unregistering the previous one.
        devListener = listener;
        DbsEventManager.getInstance().registerDevListener(deviceId, devListener);
    }

    @Override
    public void unRegisterDevListener() {
        LoggerUitls.d("unRegisterDevListener called for device " + deviceId);
        // Passes the stored listener, null if none was registered, then clears the field.
        DbsEventManager.getInstance().unregisterDevListener(deviceId,devListener);
        devListener = null;
    }

    @Override
    public void getDp(String dpId, IResultCallback callback) {
        LoggerUitls.d("getDp called for device " + deviceId + ", DP ID: " + dpId);
        executor.execute(() -> {
            try {
                DeviceBean deviceBean = ThingDevListCacheManagerImpl.getInstance().getDev(deviceId);

                // A one-element list lets a single id reuse the list-based get packet builder.
                List<String> list = new ArrayList<>();
                list.add(dpId);
                if (deviceBean.getBleOnline()) {
                    BluetoothMultiConnector.getInstance().pushData(deviceId, ThingDataPack.createGetDPPack("5", list),callback);
                    handler.post(() -> {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    });
                }
            } catch (Exception e) {
                handler.post(() -> {
                    if (callback != null) {
                        callback.onError(400, "Failed to get DP");
                    }
                });
            }
        });
    }

    @Override
    public void getDpList(List<String> dpIds, IResultCallback callback) {
        LoggerUitls.d("getDpList called for device " + deviceId + ", DP IDs: " + dpIds);
        executor.execute(() -> {
            try {
                // Looks the bean up through DbsThingManager rather than the cache manager; as in
                // getDp, nothing is reported while the link is offline.
                DeviceBean deviceBean = DbsThingManager.getDeviceBean(deviceId);
                if (deviceBean.getBleOnline()) {
                    BluetoothMultiConnector.getInstance().pushData(deviceId, ThingDataPack.createGetDPPack("5", dpIds),callback);
                    handler.post(() -> {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    });
                }
            } catch (Exception e) {
                handler.post(() -> {
                    if (callback != null) {
                        callback.onError(400, "Failed to get DP list");
                    }
                });
            }
        });
    }
    @Override
    public void releaseParall(){
        ThingDevListCacheManagerImpl.getInstance().releaseParall(deviceId);
    }

    @Override
    public void setActivte(boolean activte,String key,String value){
        // Forwards with this instance's id on the caller's thread.
        ThingDevListCacheManagerImpl.getInstance().setActivte(deviceId,activte,key,value);
    }

    @Override
    public boolean addParall(String deviceId2) {
        // Pairs this device with deviceId2 in the cache manager and returns its result.
        return ThingDevListCacheManagerImpl.getInstance().addParall(deviceId, deviceId2);
    }

    @Override
    public void saveSlaveDeviceInfo(String deviceId, String dsId) {
        // The parameter deviceId shadows the field, so this.deviceId is passed first and the
        // argument second.
        ThingDevListCacheManagerImpl.getInstance().saveSlaveDeviceInfo(this.deviceId,deviceId,dsId);
    }

    @Override
    public void onDestroy() {
        LoggerUitls.d("onDestroy called for device " + deviceId + ". Cleaning up resources.");
        // Unregistering first stops event delivery. Shutdown lets queued tasks finish, but later
        // calls to executor-based methods throw RejectedExecutionException from execute, which
        // sits outside their try blocks.
        unRegisterDevListener();
        executor.shutdown();        // Stop the executor from accepting new tasks, finish existing ones
    }
}
