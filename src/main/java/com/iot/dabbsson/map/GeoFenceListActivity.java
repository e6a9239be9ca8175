/*
 * Shows the electronic fences of one device, loaded from the server by device name, and opens the
 * fence editor for a tapped entry. start() passes the name, and initView sets up the adapter with
 * an empty-state layout and loads the list. onResume loads it again, so changes made in the editor
 * show on return. Each load shows the loading state, converts every EleFenceData into a
 * GeoFenceListItem on the UI thread and tells the title bar whether the list is empty. A failed
 * load shows a toast and leaves the current list as it is.
 */
package com.iot.dabbsson.map;

import android.content.Context;
import android.content.Intent;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityAmapGeofenceListBinding;
import com.iot.dabbsson.map.adapter.GeoFencesAdapter;
import com.iot.dabbsson.map.bean.GeoFenceListItem;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dabbsson.view.NomalTitleLayout;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.EleFenceData;

import java.util.ArrayList;
import java.util.List;

public class GeoFenceListActivity extends BaseActivity<ActivityAmapGeofenceListBinding, BaseViewModel> {

    /**
     * Filter for the fence request and passed on to the editor; read from the intent in
     * initPrepare.
     */
    private String deviceName;

    private GeoFencesAdapter mGeoFencesAdapter;

    public static void start(Context context, String deviceName) {
        Intent starter = new Intent(context, GeoFenceListActivity.class);
        starter.putExtra("deviceName", deviceName);
        context.startActivity(starter);
    }

    @Override
    protected void initPrepare() {

        super.initPrepare();

        deviceName = getIntent().getStringExtra("deviceName");

    }

    @Override
    protected int initLayoutId() {

        return R.layout.activity_amap_geofence_list;
    }

    @Override
    protected int initVariableId() {

        return 0;
    }


    @Override
    protected void initView() {


        super.initView();

        mGeoFencesAdapter = new GeoFencesAdapter();
        mViewDataBinding.recy.setAdapter(mGeoFencesAdapter);
        // Layout shown whenever the adapter holds no items.
        mGeoFencesAdapter.setEmptyView(R.layout.geofence_list_empty_view);

        getGeoFenceListData();

    }

    @Override
    protected void initListener() {


        super.initListener();

        mGeoFencesAdapter.setOnItemClickListener((adapter, view, position) -> {

            GeoFenceListItem item = mGeoFencesAdapter.getData().get(position);
            // The editor receives the device name with the tapped item's type and id.
            EditGeoFenceAlarmActivity.start(GeoFenceListActivity.this, deviceName, item.getType(), item.getId());
        });

        // Back and setting taps both close the screen.
        mViewDataBinding.titlelayout.setiTitleClickListener(new NomalTitleLayout.ITitleClickListener() {
            @Override
            public void onBackClick() {
                GeoFenceListActivity.this.finish();
            }

            @Override
            public void onSettingClick() {

                GeoFenceListActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {


        super.onResume();
        // Reloads each time the screen comes back into view.
        getGeoFenceListData();

    }

    private void getGeoFenceListData() {

        // Paired with postIdle in both callbacks.
        mViewModel.postLoading();
        UserManager.getDistributorInstance().getEleFenceList(deviceName, new IThingResultCallback<List<EleFenceData>>() {
            @Override
            public void onSuccess(List<EleFenceData> eleFenceDataList) {

                GeoFenceListActivity.this.runOnUiThread(() -> {

                    List<GeoFenceListItem> items = new ArrayList<>();
                    // A null or empty response gives an empty list, which brings up the empty
                    // view.
                    if (eleFenceDataList != null && !eleFenceDataList.isEmpty()) {

                        for (EleFenceData item : eleFenceDataList) {

                            items.add(new GeoFenceListItem(item));
                        }


                    }
                    mGeoFencesAdapter.setList(items);
                    // Passes whether the list is empty so the title bar can adjust its setting
                    // image.
                    mViewDataBinding.titlelayout.setSettingImageView(items.isEmpty());

                });
                // Runs right after the UI update is posted, not inside it.
                mViewModel.postIdle();

            }

            @Override
            public void onError(String errCode, String errMsg) {

                GeoFenceListActivity.this.runOnUiThread(() -> {
                    // On error the adapter is not touched, so the previous rows stay on screen.
                    ToastUtils.s(GeoFenceListActivity.this.getString(R.string.failed));
                });
                mViewModel.postIdle();
            }
        });
    }

}
