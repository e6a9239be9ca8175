/*
 * Builds a title bar by inflating item_title_nomal into itself, with a back button, a title, an
 * optional settings icon, an optional right text button and a bottom divider, all configured from
 * TitleLayout attributes. A back press goes to the listener, or finishes the host Activity if no
 * listener is set. Both the settings icon and the right text call onSettingClick and do nothing
 * without a listener.
 */
package com.iot.dabbsson.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iot.dabbsson.R;

public class NomalTitleLayout extends RelativeLayout {

    private ImageView mSettingImageView;
    private ImageView mBackImageView;
    private TextView mTitleView;
    private View bottomDriver;
    private ITitleClickListener iTitleClickListener;
    private TextView mRightView;

    public interface ITitleClickListener{
        public void onSettingClick();
        public void onBackClick();
    }

    public NomalTitleLayout(Context context) {
        this(context,null);
    }


    public NomalTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NomalTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.item_title_nomal, this);

        mSettingImageView = findViewById(R.id.img_setting);
        mBackImageView = findViewById(R.id.back);
        mTitleView = findViewById(R.id.title);
        bottomDriver = findViewById(R.id.bottom_driver);
        mRightView = findViewById(R.id.rightbtn);

        //默认不显示设置图标
        mSettingImageView.setVisibility(View.INVISIBLE);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleLayout);
        // Iterating getIndexCount and getIndex visits only the attributes actually set, so any
        // absent attribute leaves the inflated default untouched.
        int count = a.getIndexCount();
        for(int i=0;i<count;i++){
            int index = a.getIndex(i);
            if(index == R.styleable.TitleLayout_rightDrawable) {
                mSettingImageView.setImageDrawable(a.getDrawable(index));
                mSettingImageView.setVisibility(View.VISIBLE);
            }else if(index == R.styleable.TitleLayout_titleText){
                String str = a.getString(index);
                mTitleView.setText(str);
            }else if(index == R.styleable.TitleLayout_bottomdriver){

                TypedValue tValue = new TypedValue();
                a.getValue(index, tValue );
                // The divider accepts either a color or a drawable: a color type puts the ARGB int
                // in data, and anything else is read as a drawable.
                if(tValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                        tValue.type <= TypedValue.TYPE_LAST_COLOR_INT){
                    bottomDriver.setBackgroundColor(tValue.data);
                }else{
                    bottomDriver.setBackground(a.getDrawable(index));
                }
            }else if(index == R.styleable.TitleLayout_titlerightText){
                String str = a.getString(index);
                mRightView.setText(str);
                // The right button appears only when its text attribute is supplied.
                mRightView.setVisibility(View.VISIBLE);
            }
        }
        a.recycle();

        mBackImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(iTitleClickListener != null){
                    iTitleClickListener.onBackClick();
                }else{
                    finishActivity();
                }
            }
        });
        mSettingImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(iTitleClickListener != null){
                    iTitleClickListener.onSettingClick();
                }
            }
        });
        mRightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(iTitleClickListener != null){
                    // Reuses onSettingClick, so a listener cannot tell the right text from the
                    // settings icon.
                    iTitleClickListener.onSettingClick();
                }
            }
        });

    }

    public void setSettingImageView(boolean isShow){
        // Showing uses VISIBLE, while hiding uses GONE, which also drops the icon's space.
        mSettingImageView.setVisibility(isShow?View.VISIBLE:View.GONE);
    }
    public void setTitleText(String text){
        mTitleView.setText(text);
    }

    public void finishActivity(){
        Context context = getContext();
        // Finishes only when the view's context is itself an Activity; for any other context the
        // back press does nothing.
        if( context instanceof Activity){
            ((Activity) context).finish();
        }
    }

    public void setiTitleClickListener(ITitleClickListener listener){
        iTitleClickListener = listener;
    }

}
