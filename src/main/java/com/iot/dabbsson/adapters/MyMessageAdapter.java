/*
 * Lists messages with a selection checkbox and an unread marker, and one adapter-wide edit flag
 * controls both. In edit mode every row shows the checkbox with the bean's selected state and
 * hides the unread dot. Outside edit mode the checkbox is gone and the dot shows only for unread
 * messages.
 */
package com.iot.dabbsson.adapters;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.iot.dabbsson.databinding.ItemMessageWithIconBinding;
import com.iot.dabbsson.mine.bean.MessageItemData;

public class MyMessageAdapter extends BaseQuickAdapter<MessageItemData, BaseDataBindingHolder<ItemMessageWithIconBinding>> {
    public MyMessageAdapter(int layoutResId) {
        super(layoutResId);
    }

    private boolean editMode = false;

    @Override
    protected void convert(BaseDataBindingHolder<ItemMessageWithIconBinding> baseViewHolder, MessageItemData msgItemData) {
        ItemMessageWithIconBinding binding = baseViewHolder.getDataBinding();
        if (binding != null) {
            binding.setMessagedata(msgItemData);
            binding.allselect.setVisibility(editMode ? View.VISIBLE : View.GONE);
            binding.allselect.setChecked(msgItemData.isSelected());
            // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift.
            binding.readState.setVisibility(editMode || !msgItemData.isUnRead() ? View.INVISIBLE : View.VISIBLE);
            binding.executePendingBindings();
        }

    }


    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only stores the flag; rows already on screen keep their old look until they are rebound, so
     * callers must refresh the adapter after a change.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
