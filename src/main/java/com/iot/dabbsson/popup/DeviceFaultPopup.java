/*
 * Popup that lists DeviceFaultBean items in a RecyclerView, with a title, a cancel button and
 * slide animations. The constructor builds the adapter and its span lookup and inflates the
 * layout. It then runs init, which looks up the views and attaches the adapter, so setTitleText
 * and showCancel work right after construction.
 */
package com.iot.dabbsson.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.iot.dabbsson.R;
import com.iot.dabbsson.adapters.DeviceFaultAdapter;
import com.iot.dabbsson.adapters.DeviceFaultBean;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class DeviceFaultPopup extends BasePopupWindow {

    private View contentView;

    private RecyclerView recyclerView;
    private DeviceFaultAdapter mAdapter;
    private boolean fromTop;
    private Context mContext;
    private List<DeviceFaultBean> data;
    private TextView tv_title;
    private View cancel;

    public DeviceFaultPopup(Context mContext, List<DeviceFaultBean> data) {
        super(mContext);
        this.mContext = mContext;
        this.data = data;
        mAdapter = new DeviceFaultAdapter(this.data);

        // Items whose type is 0 take 4 spans and every other item takes 1, so in a four-span grid
        // a type-0 item fills a whole row and the rest sit four to a row.
        mAdapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
                // position indexes the adapter's current data list, which starts as the list
                // passed to the constructor.
                if (mAdapter.getData().get(position).getItemType() == 0) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        // contentView has to be assigned before init, which finds every view inside it.
        contentView = onCreateContentView();
        setContentView(contentView);
        // fromTop is assigned only here, so both animation methods take their bottom branches: the
        // popup slides in from the bottom and out to the bottom.
        fromTop = false;
        init();
    }

    private void init() {
        recyclerView = contentView.findViewById(R.id.rcy_normal_setting_popup);
        tv_title = contentView.findViewById(R.id.tv_title);
        recyclerView.setAdapter(mAdapter);
        cancel = contentView.findViewById(R.id.cancel);
        // Cancel only dismisses; no callback reaches the caller.
        cancel.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        //添加了fromTop记录以保证退出动画的时候能保证与进入动画互逆
        if (fromTop) {
            return AnimationHelper.asAnimation()
                    .withTranslation(TranslationConfig.TO_TOP)
                    .toDismiss();
        } else {
            return AnimationHelper.asAnimation()
                    .withTranslation(TranslationConfig.TO_BOTTOM)
                    .toDismiss();
        }
    }

    public void showCancel(boolean isShow) {
        cancel.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * tv_title is bound in init, so this can be called any time after construction.
     */
    public void setTitleText(String text) {
        tv_title.setText(text);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        if (fromTop) {
            return AnimationHelper.asAnimation()
                    .withTranslation(TranslationConfig.FROM_TOP)
                    .toDismiss();
        } else {
            return AnimationHelper.asAnimation()
                    .withTranslation(TranslationConfig.FROM_BOTTOM)
                    .toShow();
        }
    }

    public View onCreateContentView() {

        return createPopupById(R.layout.popup_device_fault_dialog);
    }
}
