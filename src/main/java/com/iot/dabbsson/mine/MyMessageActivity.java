/*
 * Shows a two-tab message screen and runs one shared edit mode for whichever tab is selected. The
 * alarm list sits at position 0 and the notification list at position 1. The edit button, the
 * select-all box, and the delete and read buttons each find the current fragment through the tab
 * layout's selected position in fragmentList and call the matching method on it. isEditMode is a
 * cached copy of the selected fragment's own edit state, and updateView rewrites it along with the
 * button label, which buttons are enabled, and whether the bottom bar shows. Fragments post
 * MessageBeanEvent through EventBus when their items or selections change, and the subscriber
 * reruns updateView so the controls follow the list.
 */
package com.iot.dabbsson.mine;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.iot.dabbsson.R;
import com.iot.dabbsson.adapters.SettingAdapter;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.databinding.ActivityMyMessageSettingsBinding;
import com.iot.dabbsson.mine.bean.MessageBeanEvent;
import com.iot.dabbsson.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMessageActivity extends BaseActivity<ActivityMyMessageSettingsBinding, MyMessageViewMode>{
    /**
     * Pager adapter built over fragmentList, so the page shown at an index is the fragment the
     * handlers fetch from that same index.
     */
    private SettingAdapter mSettingAdapter;
    /**
     * Page fragments in tab order, stored untyped and cast to Fragment on every lookup, so index 0
     * must stay the alarm list and index 1 the notification list.
     */
    private List fragmentList;
    /**
     * Mirrors the selected fragment's edit state as of the last updateView call; the mode button
     * negates it, and delete and read do nothing unless it is true.
     */
    boolean isEditMode = false;

    /**
     * Opens this screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy, so MessageItemUpdate gets fragment events
        // for the whole life of the activity.
        EventBus.getDefault().register(this);
        fragmentList = new ArrayList();
        fragmentList.add(WaringMessageListFragment.newInstance(""));
        fragmentList.add(NotifyMessageListFragment.newInstance());
        mSettingAdapter = new SettingAdapter(getSupportFragmentManager(), getLifecycle(), fragmentList);
        mViewDataBinding.vp.setAdapter(mSettingAdapter);
        // With only two pages, a limit of 2 keeps both fragments created while either one is
        // shown.
        mViewDataBinding.vp.setOffscreenPageLimit(2);
        new TabLayoutMediator(mViewDataBinding.tablayout, mViewDataBinding.vp, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Each tab gets a custom view whose tv_title enabled flag marks the selected tab;
                // the tab listener turns it on when a tab is selected and off when it is left.
                View view = LayoutInflater.from(MyMessageActivity.this).inflate(R.layout.tab_device_style1_detail, null);
                TextView tvTitle = view.findViewById(R.id.tv_title);
                if (position == 0) {
                    tvTitle.setText(StringUtils.getString(R.string.device_alarm));
                }else if (position == 1) {
                    tvTitle.setText(StringUtils.getString(R.string.message_notification));
                }

                tab.setCustomView(view);
                // Tab 0 is selected below, so its title starts out enabled.
                if(position == 0) {
                    tab.getCustomView().findViewById(R.id.tv_title).setEnabled(true);
                }
            }
        } ).attach();
        // Makes the alarm tab the selected one, so the first lookups by getSelectedTabPosition use
        // index 0.
        mViewDataBinding.tablayout.getTabAt(0).select();
    }
    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Controls are resynced first so isEditMode is current before referMessageList checks it.
        updateView();
        referMessageList();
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
        // Toggles edit mode on the current tab only: when isEditMode is false the fragment is told
        // true, and the updateView that follows reads the fragment's new state back into
        // isEditMode and the label.
        mViewDataBinding.mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment tabFragment = (Fragment)fragmentList.get(mViewDataBinding.tablayout.getSelectedTabPosition());
                if (tabFragment instanceof WaringMessageListFragment) {
                    ((WaringMessageListFragment)tabFragment).setEditMode(!isEditMode);
                }else if (tabFragment instanceof NotifyMessageListFragment) {
                    ((NotifyMessageListFragment)tabFragment).setEditMode(!isEditMode);
                }
                updateView();
            }
        });
        mViewDataBinding.allselect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // updateView syncs the box with clickable off; only a user's tap selects or clears all.
                if (!buttonView.isClickable()) return;
                // Select-all reaches only the current tab; the notification list posts an event
                // from setAllChecked, and that event refreshes the delete and read buttons.
                Fragment tabFragment = (Fragment)fragmentList.get(mViewDataBinding.tablayout.getSelectedTabPosition());
                if (tabFragment instanceof WaringMessageListFragment) {
                    ((WaringMessageListFragment)tabFragment).setAllChecked(isChecked);
                }else if (tabFragment instanceof NotifyMessageListFragment) {
                    ((NotifyMessageListFragment)tabFragment).setAllChecked(isChecked);
                }

            }
        });

        mViewDataBinding.tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getPosition() == 0 || tab.getPosition() == 1 || tab.getPosition() == 2) {
                    tab.getCustomView().findViewById(R.id.tv_title).setEnabled(true);
                }
                // Selecting a tab always puts that tab into view mode, so no selection survives a
                // tab change; the tab being left keeps whatever mode it had.
                Fragment tabFragment = (Fragment)fragmentList.get(tab.getPosition());
                if (tabFragment instanceof WaringMessageListFragment) {
                    ((WaringMessageListFragment)tabFragment).setEditMode(false);
                }else if (tabFragment instanceof NotifyMessageListFragment) {
                    ((NotifyMessageListFragment)tabFragment).setEditMode(false);
                }
                updateView();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Dims the title of the tab being left.
                tab.getCustomView().findViewById(R.id.tv_title).setEnabled(false);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mViewDataBinding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteMessageList();
            }
        });
        mViewDataBinding.read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readMessageList();
            }
        });

    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_my_message_settings;
    }

    /**
     * Deletes the current tab's selected items, then makes it leave edit mode; this branch only
     * runs while isEditMode is true, so !isEditMode passes false.
     */
    private void deleteMessageList() {
        if (isEditMode) {
            Fragment tabFragment = (Fragment)fragmentList.get(mViewDataBinding.tablayout.getSelectedTabPosition());
            if (tabFragment instanceof WaringMessageListFragment) {
                ((WaringMessageListFragment)tabFragment).deleteMessageList();

                ((WaringMessageListFragment)tabFragment).setEditMode(!isEditMode);
            }else if (tabFragment instanceof NotifyMessageListFragment) {

                ((NotifyMessageListFragment)tabFragment).deleteMessageList();

                ((NotifyMessageListFragment)tabFragment).setEditMode(!isEditMode);
            }
            updateView();
        }
    }

    /**
     * Same flow as deleteMessageList, but marks the selected items read instead of deleting them.
     */
    private void readMessageList() {
        if (isEditMode) {
            Fragment tabFragment = (Fragment)fragmentList.get(mViewDataBinding.tablayout.getSelectedTabPosition());
            if (tabFragment instanceof WaringMessageListFragment) {
                ((WaringMessageListFragment)tabFragment).readMessageList();

                ((WaringMessageListFragment)tabFragment).setEditMode(!isEditMode);
            }else if (tabFragment instanceof NotifyMessageListFragment) {

                ((NotifyMessageListFragment)tabFragment).readMessageList();

                ((NotifyMessageListFragment)tabFragment).setEditMode(!isEditMode);
            }
            updateView();
        }
    }

    /**
     * Reloads only the alarm list, and only outside edit mode, so a selection in progress is not
     * wiped by a refresh; the notification tab is not reloaded here.
     */
    private void referMessageList() {
        if (!isEditMode) {
            Fragment tabFragment = (Fragment)fragmentList.get(mViewDataBinding.tablayout.getSelectedTabPosition());
            if (tabFragment instanceof WaringMessageListFragment) {
                ((WaringMessageListFragment)tabFragment).referMessageList();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds all toolbar state from the selected fragment; isEditMode is cleared first, so a
     * page matching neither type leaves the screen in view mode.
     */
    private void updateView() {
        isEditMode = false;
        Fragment tabFragment = (Fragment)fragmentList.get(mViewDataBinding.tablayout.getSelectedTabPosition());
        if (tabFragment instanceof WaringMessageListFragment) {

            mViewDataBinding.allselect.setClickable(false);
            // The box shows checked only when the list reports all items selected and it is in
            // edit mode, so it reads unchecked in view mode whatever the items hold.
            mViewDataBinding.allselect.setChecked(((WaringMessageListFragment)tabFragment).getCbState() && ((WaringMessageListFragment)tabFragment).getEditMode());
            mViewDataBinding.allselect.setClickable(true);
            isEditMode = ((WaringMessageListFragment)tabFragment).getEditMode();

            // Delete and read are enabled only while at least one item is selected.
            mViewDataBinding.delete.setEnabled(((WaringMessageListFragment)tabFragment).hasSelectCount());
            mViewDataBinding.read.setEnabled(((WaringMessageListFragment)tabFragment).hasSelectCount());

            // The edit button is hidden for an empty list, so edit mode cannot be entered when
            // there is nothing to select.
            if (((WaringMessageListFragment)tabFragment).getItemCount() > 0) {
                mViewDataBinding.mode.setVisibility(View.VISIBLE);
            }else {
                mViewDataBinding.mode.setVisibility(View.GONE);
            }

        }else if (tabFragment instanceof NotifyMessageListFragment) {
            mViewDataBinding.allselect.setClickable(false);
            mViewDataBinding.allselect.setChecked(((NotifyMessageListFragment)tabFragment).getCbState() && ((NotifyMessageListFragment)tabFragment).getEditMode());
            mViewDataBinding.allselect.setClickable(true);
            isEditMode = ((NotifyMessageListFragment)tabFragment).getEditMode();
            mViewDataBinding.delete.setEnabled(((NotifyMessageListFragment)tabFragment).hasSelectCount());
            mViewDataBinding.read.setEnabled(((NotifyMessageListFragment)tabFragment).hasSelectCount());

            if (((NotifyMessageListFragment)tabFragment).getItemCount() > 0) {
                mViewDataBinding.mode.setVisibility(View.VISIBLE);
            }else {
                mViewDataBinding.mode.setVisibility(View.GONE);
            }
        }

        if (isEditMode) {
            mViewDataBinding.mode.setText(R.string.done);
        }else {
            mViewDataBinding.mode.setText(R.string.edit);
        }
        // The bottom bar holding select-all, delete and read shows only in edit mode.
        mViewDataBinding.bootbar.setVisibility(isEditMode?View.VISIBLE:View.GONE);
    }

    /**
     * Delivered on the main thread whatever thread posted the event, so updateView may touch views
     * even when a fragment posts from a network callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageItemUpdate(MessageBeanEvent event) {
        updateView();
    }


}
