/*
 * Keeps at most one BleConnectionControl per key in a concurrent map, keyed by the scan result's
 * uuid. Starting a key stops its previous task first. Tasks report their end through
 * onTaskCompleted, which drops the entry for the key it is given. Stopping everything snapshots
 * and clears the map under its lock. It then runs the disconnecting stops on one shared worker
 * thread, or on a new thread once that worker is shut down.
 */
package com.iot.dbsthing.ble.add;

import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.common.DbsThreadFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BleAddActivatorImpl implements IBleActivator, IBleAddCallBack {

    /**
     * Shared by every instance, this holds one worker thread that runs the queued stop(true)
     * calls, so closing GATT connections stays off the caller's thread.
     */
    private static final ExecutorService bleExecutor = Executors.newSingleThreadExecutor(DbsThreadFactory.create("BleAddActivatorImpl")); // 处理蓝牙断开
    private final Map<String, BleConnectionControl> connectionTasks = new ConcurrentHashMap<>();

    @Override
    public void startActivator(BleActivatorBean bleActivatorBean, IBleActivatorListener listener) {
        // The map key comes from the scan result's uuid, while each task reports onTaskCompleted
        // with the scan result's address.
        String macAddress = bleActivatorBean.getScanDeviceBean().getUuid();
        // The lock makes stopping, replacing and starting the task for one key a single step with
        // respect to other starts and stops.
        synchronized (connectionTasks) {
            BleConnectionControl oldTask = connectionTasks.get(macAddress);
            if (oldTask != null) {
                oldTask.stop();
            }

            BleConnectionControl newTask = new BleConnectionControl(DbsThingManager.application, bleActivatorBean, listener, this);
            connectionTasks.put(macAddress, newTask);
            newTask.start();
        }
    }

    @Override
    public void stopActivator(String macAddress) {
        if(macAddress ==null){
            return;
        }
        synchronized (connectionTasks) {
            BleConnectionControl oldTask = connectionTasks.remove(macAddress);
            if (oldTask != null) {
                oldTask.stop();
            }
        }
    }

    @Override
    public void stopAllActivator() {
        final List<BleConnectionControl> connectionTasksList;
        synchronized (connectionTasks) {
            // The snapshot is taken under the lock, so tasks started after the clear are not
            // stopped by this call.
            connectionTasksList = List.copyOf(connectionTasks.values());
            connectionTasks.clear();
        }

        Runnable stopTasks = () -> {
            for (BleConnectionControl task : connectionTasksList) {
                if (task != null) {
                    task.stop(true);
                }
            }
        };
        if (bleExecutor != null && !bleExecutor.isShutdown()) {
            bleExecutor.execute(stopTasks);
        } else if (!connectionTasksList.isEmpty()) {
            new Thread(stopTasks, "BleAddActivatorImpl").start();
        }
    }


    @Override
    public boolean hasBleConnecting() {
        return !connectionTasks.isEmpty();
    }

    @Override
    public void onTaskStarted(String macAddress) {

    }

    @Override
    public void onTaskCompleted(String macAddress) {
        synchronized (connectionTasks) {
            connectionTasks.remove(macAddress);
        }
    }

    @Override
    public void onDestroy() {
        stopAllActivator();
        // Shutdown still runs the stops that stopAllActivator just queued. Because the executor is
        // static, any later stopAllActivator on any instance runs its stops on a separate thread.
        bleExecutor.shutdown();
    }
}
