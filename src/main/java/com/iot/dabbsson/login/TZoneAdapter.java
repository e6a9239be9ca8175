/*
 * RecyclerView adapter that shows one row per CityInfoModel, with its name, an optional letter
 * header and a divider, and reports row taps to a single registered listener. When a row is bound,
 * its position is compared with the first position that shares the same leading sortId character,
 * so only the first entry of each letter group shows a header. That relies on the list already
 * being sorted so that equal letters are adjacent.
 */
package com.iot.dabbsson.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iot.dabbsson.R;

import java.util.List;

public class TZoneAdapter extends RecyclerView.Adapter<TZoneAdapter.BaseViewHolder> {
    private OnItemClickListener listener;
    private List<CityInfoModel> mDatas;
    private Context mContext;


    public TZoneAdapter(Context context, List<CityInfoModel> mDatas) {
        super();
        this.mDatas = mDatas;
        this.mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that the RecyclerView attaches the row itself while the parent
        // still supplies layout params.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_layout_normal, parent, false);
        return new NormalHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        CityInfoModel cityInfoModel = mDatas.get(position);
        int section = getSectionForPosition(position);
        // The cast always holds because onCreateViewHolder only ever creates NormalHolder.
        NormalHolder holder1 = (NormalHolder) holder;
        // Example with sortIds A, A, B: position 0 finds 'A' first at 0 and shows "A"; position 1
        // also finds 0 and hides the header; position 2 finds 'B' first at 2 and shows "B".
        if (position == getPositionForSection(section)) {
            // 显示字母
            holder1.tvCage.setVisibility(View.VISIBLE);
            holder1.tvCage.setText(cityInfoModel.getSortId());
        } else {
            // 隐藏字母
            holder1.tvCage.setVisibility(View.GONE);
        }
        holder1.tvContent.setText(cityInfoModel.getCityName());

        holder1.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is read at tap time, so setItemOnClickListener must have been called
                // before any tap or this throws. Each bind replaces the click handler of the
                // recycled view with one for the current model.
                listener.onClickListener( cityInfoModel);
            }
        });

        // The last row hides its divider with INVISIBLE rather than GONE, so it keeps its space
        // and row heights stay equal.
        if(position==mDatas.size()-1){
            holder1.listdrv.setVisibility(View.INVISIBLE);
        }else{
            holder1.listdrv.setVisibility(View.VISIBLE);
        }
    }

    // 获得滚动到的位置的对应字母
    public int getSectionForPosition(int position) {
        // Returns the first character's code as an int without upper-casing it, for example "B"
        // gives 66.
        return mDatas.get(position).getSortId().charAt(0);
    }

    // 获得该字母首次出现的位置，没有则返回-1
    public int getPositionForSection(int section) {
        // Scans from the start on every bind, so binding costs time linear in the list size. A
        // result of -1 never equals a valid position, which hides the header.
        for (int i = 0; i < mDatas.size(); i++) {
            String sortStr = mDatas.get(i).getSortId().toUpperCase() ;
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, although onBindViewHolder itself reads mDatas without this
        // check.
        return mDatas != null ? mDatas.size() : 0;
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class NormalHolder extends BaseViewHolder {
        TextView tvContent;
        TextView tvCage;
        View listdrv;
        public NormalHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_city);
            tvCage = (TextView) itemView.findViewById(R.id.tv_ca);
            listdrv = itemView.findViewById(R.id.listdrv);
        }
    }

    public void setItemOnClickListener(OnItemClickListener l) {
        this.listener = l;
    }

    public interface OnItemClickListener{
        void onClickListener(CityInfoModel cityInfoModel);

    }
}
