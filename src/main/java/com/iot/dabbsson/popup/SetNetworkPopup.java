/*
 * Bottom-sliding popup that collects a Wi-Fi SSID and password and hands both to an
 * OnCheckListener when confirm is tapped. The constructor sets the layout, and onViewCreated then
 * looks up the views and wires the cancel, confirm and show-password controls, so setters such as
 * setTitle and setDefaultWifiSSid only work once construction has finished. A second, plain
 * PopupWindow holding a RecyclerView of SSIDs is built lazily by intPopWindow and anchored under
 * the SSID input. ssidList is the list shared by that dropdown's refresh and its row taps.
 */
package com.iot.dabbsson.popup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.iot.dabbsson.R;
import com.iot.dabbsson.adapters.BasewifiAdapter;
import com.iot.dabbsson.utils.ConvertUtils;
import com.iot.dabbsson.view.CustomEditText;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class SetNetworkPopup extends BasePopupWindow implements TextWatcher {
    private OnCheckListener mListener;
    private View cancel;
    private TextView confirm;
    private TextView mTvTitle;
    private CustomEditText etWifi;
    private CustomEditText etPsd;
    private CheckBox cbShowPsd;

    private View wifiInput;
    private View selectwifi;
    /**
     * Created on the first intPopWindow call and reused on later calls.
     */
    private PopupWindow mPopupWindow;
    private BasewifiAdapter basewifiAdapter;
    /**
     * Replaced by updateWifiListData with a fresh ArrayList rather than the caller's list; row
     * taps in the dropdown index into it.
     */
    private ArrayList<String> ssidList = new ArrayList<>();

    public SetNetworkPopup(Context context) {
        super(context);
        setContentView(R.layout.popup_set_network);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        confirm = contentView.findViewById(R.id.confirm);
        mTvTitle = contentView.findViewById(R.id.tv_title);
        etWifi = contentView.findViewById(R.id.etWifi);
        etPsd = contentView.findViewById(R.id.etPsd);
        cbShowPsd = contentView.findViewById(R.id.cbShowPsd);
        wifiInput = contentView.findViewById(R.id.wifi_input);
        selectwifi = contentView.findViewById(R.id.selectwifi);
        cancel = (View) contentView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Registers this class as the watcher, but its three callbacks are empty, so typing in the
        // SSID field triggers nothing here.
        etWifi.addTextChangedListener(this);
        selectwifi.setOnClickListener(v -> {

        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passes the raw field text, so either value may be an empty string; the popup
                    // is not dismissed here, which is left to the listener.
                    mListener.onConfirm(etWifi.getText().toString(), etPsd.getText().toString());
                }
            }
        });
        // Applies the mask once to match the checkbox's initial state from the layout, because the
        // change listener below only fires on later toggles.
        if (!cbShowPsd.isChecked()) {
            etPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            etPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        cbShowPsd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    //隐藏密码
                    etPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    //显示密码
                    etPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    /**
     * etWifi is only assigned in onViewCreated, so this must be called after the constructor has
     * returned.
     */
    public void setDefaultWifiSSid(String ssid) {
        etWifi.setText(ssid);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setOnCheckListener(OnCheckListener listener) {
        mListener = listener;
    }

    public interface OnCheckListener {
        void onConfirm(String ssid, String password);


    }

    /**
     * Builds the SSID dropdown on first use, refreshes its rows from ssidList, then shows it under
     * wifiInput if it is not already visible.
     */
    private void intPopWindow() {
        if (mPopupWindow == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.popwindow_wifi, null);
            mPopupWindow = new PopupWindow(view);
            RecyclerView recyclerView = view.findViewById(R.id.rv_wifi);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // This height is in pixels, not dp, so the list is 200 px tall whatever the screen
            // density.
            mPopupWindow.setHeight(200);
            mPopupWindow.setFocusable(true);

            // Starts with no rows; they arrive through updateWifiListData.
            basewifiAdapter = new BasewifiAdapter(R.layout.item_wifi, null);
            basewifiAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                    // Position i is looked up in ssidList, not in the adapter's data, so a tap
                    // fills in the right SSID only while both hold the same names in the same
                    // order.
                    etWifi.setText(ssidList.get(i));
                    mPopupWindow.dismiss();
                }
            });
            LinearLayoutManager mLinearLayouManager = new LinearLayoutManager(getContext());
            mLinearLayouManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLinearLayouManager);
            recyclerView.setAdapter(basewifiAdapter);
            mPopupWindow.update();

        }
        // Passing ssidList to itself refills the adapter from the current list; this refill
        // happens only when ssidList is non-empty.
        updateWifiListData(ssidList);
        // Posted to wifiInput's queue so the dropdown is shown after the anchor view is laid out;
        // the isShowing check keeps repeated calls from showing it twice.
        wifiInput.post(() -> {
            if (!mPopupWindow.isShowing()) {
                // No horizontal offset and 1 dp, converted to pixels, downward, so the list sits
                // just below the input.
                mPopupWindow.showAsDropDown(wifiInput, 0, ConvertUtils.dp2px(1.0F));
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Example: with ssidList holding two names and the adapter built, passing three names replaces
     * the adapter's rows with those three; if the dropdown is closed, ssidList also becomes the
     * three, but if it is open ssidList keeps the two. While ssidList is empty the adapter is left
     * alone on that call even though ssidList is then filled.
     */
    public void updateWifiListData(ArrayList<String> list) {
        try {
            if (basewifiAdapter != null && ssidList.size() != 0) {
                ArrayList<String> newSsidList = new ArrayList<>(list);
                // Clearing getData() first makes the following addData replace the rows instead of
                // appending to them.
                basewifiAdapter.getData().clear();
                basewifiAdapter.addData(newSsidList);
                basewifiAdapter.notifyDataSetChanged();
            }
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                // Refreshes the open dropdown's window state after its rows have changed.
                mPopupWindow.update();
            } else {
                ssidList = new ArrayList<>(list);
            }
        } catch (Exception e) {
        }
    }
}
