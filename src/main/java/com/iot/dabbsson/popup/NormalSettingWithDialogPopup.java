/*
 * Shows a list of strings in a popup where one row can be marked with a radio button, along with a
 * title and a cancel control that dismisses the popup. Both constructors build the adapter over
 * the caller's list, inflate and set the content view, store the slide direction and then call
 * init, which wires the list, its divider and the cancel click. Callers attach row clicks through
 * setOnItemClickListener, which forwards to the adapter, and mark a row with setSelectPosition,
 * which redraws every row. The fromTop flag decides whether the show and dismiss animations slide
 * from and to the top or the bottom edge.
 */
package com.iot.dabbsson.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iot.dabbsson.R;
import com.iot.dabbsson.utils.ColorUtils;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class NormalSettingWithDialogPopup extends BasePopupWindow {

    private Context mContext;
    private RecyclerView recyclerView;
    private NormalSettingPopupAdapter mAdapter;
    private View contentView;
    private List<String> data;
    private boolean fromTop;
    private View cancel;
    private TextView tv_title;

    /**
     * Same steps as the three-argument constructor, but the popup always slides in from and out to
     * the bottom.
     */
    public NormalSettingWithDialogPopup(Context context, List<String> data ) {
        super(context);
        mContext = context;
        this.data = data;
        mAdapter = new NormalSettingPopupAdapter(this, data);
        // The inflated view is kept in a field because init looks up every child view on it rather
        // than on the popup.
        contentView = onCreateContentView();
        setContentView(contentView);
        fromTop = false;
        // init has to run after contentView is assigned, because each findViewById call in it goes
        // through that field.
        init();
    }

    public NormalSettingWithDialogPopup(Context context, List<String> data, boolean fromTop) {
        super(context);
        mContext = context;
        this.data = data;
        mAdapter = new NormalSettingPopupAdapter(this, data);
        contentView = onCreateContentView();
        setContentView(contentView);
        this.fromTop = fromTop;
        init();
    }

    private void init(){
        recyclerView = contentView.findViewById(R.id.rcy_normal_setting_popup);
        tv_title = contentView.findViewById(R.id.tv_title);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        // Rows are separated by a divider drawn with this drawable rather than the default list
        // divider.
        dividerItemDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.transpant_bg));
        recyclerView.addItemDecoration(dividerItemDecoration);

        cancel = contentView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses and calls nothing back, so a caller cannot tell a cancel
                // from any other dismissal here.
                dismiss();
            }
        });
    }

    /**
     * GONE removes the control from the layout entirely instead of leaving an empty gap.
     */
    public void showCancel(boolean visiable){
        cancel.setVisibility(visiable? View.VISIBLE : View.GONE);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        if (fromTop)
            return AnimationHelper.asAnimation()
                    .withTranslation(TranslationConfig.TO_TOP)
                    .toDismiss();
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }

    public void setTitleText(String title){
        tv_title.setText( title);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        if (fromTop)
            return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_TOP).toShow();
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_setting_normal_setting_dialog);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
    }

    /**
     * The listener receives row clicks but nothing here moves the mark or dismisses the popup, so
     * the listener has to call setSelectPosition or dismiss itself if either should happen.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mAdapter.setOnItemClickListener(onItemClickListener);
    }


    /**
     * the adapter for list of popup
     */
    private class NormalSettingPopupAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        /**
         * -1 means no row is marked, since layout positions start at 0.
         */
        private int selectionPosition = -1;

        public NormalSettingPopupAdapter(NormalSettingWithDialogPopup popup, List<String> data) {
            super(R.layout.item_popup_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv, item);
            // Both branches set the color and the check state because row views are recycled, e.g.
            // with selectionPosition 2 the third row is checked in the icon color and a reused
            // holder for any other row is reset to unchecked in the primary color.
            if (helper.getLayoutPosition() == selectionPosition) {
                helper.setTextColor(R.id.tv, ColorUtils.getAttrColor(getContext(), R.attr.dbs_color_icon));
                ((RadioButton)(helper.findView(R.id.cbsel))).setChecked(true);
            } else {
                helper.setTextColor(R.id.tv, ColorUtils.getAttrColor(getContext(), R.attr.dbs_color_primary));
                ((RadioButton)(helper.findView(R.id.cbsel))).setChecked(false);
            }
        }

        public void setSelectionPosition(int selectionPosition) {
            this.selectionPosition = selectionPosition;
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so the old row loses its mark and the new one gains
     * it; any position outside the list, such as -1, leaves every row unchecked.
     */
    public void setSelectPosition(int position) {
        mAdapter.setSelectionPosition(position);
        mAdapter.notifyDataSetChanged();
    }
}
