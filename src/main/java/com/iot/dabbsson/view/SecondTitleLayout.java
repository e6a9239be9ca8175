/*
 * Inflates the shared title layout into itself, hides the settings image and the right-hand
 * button, and sets the title from the titleText attribute when one is given. The back click checks
 * for a listener at click time, so a listener set after construction still takes effect.
 * setTitleText can replace the title at any point after construction.
 */
package com.iot.dabbsson.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iot.dabbsson.R;

/**
 * The title bar of the login-side screens: a back button and a title, no settings icon. It uses
 * the same item_title_nomal layout and TitleLayout titleText attribute as NomalTitleLayout.
 */
public class SecondTitleLayout extends RelativeLayout {

    private TextView mTitleView;
    private ITitleClickListener iTitleClickListener;

    public interface ITitleClickListener {
        public void onBackClick();
    }

    public SecondTitleLayout(Context context) {
        this(context, null);
    }

    public SecondTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated views as children of this RelativeLayout,
        // which is why findViewById finds them right after.
        inflate(context, R.layout.item_title_nomal, this);

        ImageView backImageView = findViewById(R.id.back);
        mTitleView = findViewById(R.id.title);
        // GONE takes these views out of the layout as well as hiding them, so they leave no empty
        // space.
        findViewById(R.id.img_setting).setVisibility(View.GONE);
        findViewById(R.id.rightbtn).setVisibility(View.GONE);

        // attrs is null when the view is created in code; the TypedArray then has no value and the
        // title stays as inflated.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleLayout);
        if (a.hasValue(R.styleable.TitleLayout_titleText)) {
            mTitleView.setText(a.getString(R.styleable.TitleLayout_titleText));
        }
        // recycle hands the TypedArray back to the framework, so it must not be read after this
        // line.
        a.recycle();

        backImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, back finishes the host activity.
                if (iTitleClickListener != null) {
                    iTitleClickListener.onBackClick();
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitleText(String text) {
        mTitleView.setText(text);
    }

    public void setiTitleClickListener(ITitleClickListener listener) {
        iTitleClickListener = listener;
    }
}
