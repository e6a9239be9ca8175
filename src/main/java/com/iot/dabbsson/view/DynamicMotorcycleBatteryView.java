/*
 * Draws a battery image centred in the view over an oval shadow, choosing one of nine level images
 * or an offline image. Callers pass state through setBatteryLevel, which clamps the level and then
 * either starts an endlessly repeating three-second charging animation or stops it and shows the
 * still image. While the animation runs, each frame raises an interim level from the current level
 * toward 100 and swaps the bitmap. Every image change goes through updateBatteryBitmap and then
 * postInvalidate, reading the shared online, isCharging and level fields.
 */
package com.iot.dabbsson.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import androidx.core.content.ContextCompat;

import com.iot.dabbsson.R;

public class DynamicMotorcycleBatteryView extends View {

    private Paint paint;
    private Paint npaint;
    private Bitmap currentBitmap;
    private int currentBatteryLevel = 0;
    /**
     * Level shown while charging; only the animation writes it, and updateBatteryBitmap reads it
     * instead of currentBatteryLevel while isCharging is set.
     */
    private int animBatteryLevel = 0;
    /**
     * Marks whether the animation has been started, so repeated start or stop calls do nothing.
     */
    private boolean isCharging = false;
    private boolean online = false;
    private ChargingAnimation  chargingAnimation;


    /**
     * Indexed by getBatteryIndex, so levels 41 to 60 all share the fifth image.
     */
    private int[] batteryResIds = {
            R.mipmap.ic_charging_device_10,
            R.mipmap.ic_charging_device_20,
            R.mipmap.ic_charging_device_30,
            R.mipmap.ic_charging_device_40,
            R.mipmap.ic_charging_device_60,
            R.mipmap.ic_charging_device_70,
            R.mipmap.ic_charging_device_80,
            R.mipmap.ic_charging_device_90,
            R.mipmap.ic_charging_device_100
    };

    public DynamicMotorcycleBatteryView(Context context) {
        super(context);
        init();
    }

    public DynamicMotorcycleBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DynamicMotorcycleBatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.dbs_color_primary));
        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.CENTER);

        npaint = new Paint();
        npaint.setStyle(Paint.Style.FILL);
        npaint.setColor(ContextCompat.getColor(getContext(), R.color.dbs_shadow_chaging));
        currentBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_charging_device_offline);

         // The animation is built once here and reused by every later start.
         chargingAnimation=new ChargingAnimation();
         chargingAnimation.setDuration(3000);
         chargingAnimation.setInterpolator(new LinearInterpolator());
         chargingAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The shadow oval is 19dp tall and its bottom sits 8dp above the view's bottom edge. Its
        // width comes from the unscaled bitmap width, for example density 2 and a 200px bitmap
        // give left 16 and right 200 + 16 - 48 = 168.
        float height = dp(19);

        float shadowWidth = (currentBitmap != null) ? currentBitmap.getWidth() : 0;
        float shadowLeft = dp(8);
        float shadowTop = getHeight() - height - dp(8);
        float shadowRight = shadowWidth + shadowLeft - dp(24);
        float shadowBottom = shadowTop + height;

        RectF shadowRect = new RectF(shadowLeft, shadowTop, shadowRight, shadowBottom);
        canvas.drawOval(shadowRect, npaint);
        if (currentBitmap != null) {
            int canvasWidth = getWidth();
            int canvasHeight = getHeight();
            int bitmapWidth = currentBitmap.getWidth();
            int bitmapHeight = currentBitmap.getHeight();
            // Fits the bitmap inside the view at 80 percent. For example, a 400x300 view and a
            // 200x200 bitmap give min(2, 1.5) * 0.8 = 1.2, so the destination is (80, 30) to (320,
            // 270).
            float scale = Math.min((float) canvasWidth / bitmapWidth, (float) canvasHeight / bitmapHeight) * 0.8f;
            int halfScaledWidth = (int) (bitmapWidth * scale) / 2;
            int halfScaledHeight = (int) (bitmapHeight * scale) / 2;
            int centerX = canvasWidth / 2;
            int centerY = canvasHeight / 2;
            Rect srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
            Rect destRect = new Rect(
                    centerX - halfScaledWidth,
                    centerY - halfScaledHeight,
                    centerX + halfScaledWidth,
                    centerY + halfScaledHeight
            );

            canvas.drawBitmap(currentBitmap, srcRect, destRect, paint);
        }
    }

    public void setBatteryLevel(int level, boolean isCharging,boolean online) {
        // Clamps the level to 0..100, so -5 becomes 0 and 130 becomes 100.
        currentBatteryLevel = level < 0 ? 0 : (level > 100 ? 100 : level);
        this.online=online;
        // When charging online, the bitmap is left to the animation frames. Otherwise the still
        // image is refreshed here, because stopChargingAnimation only redraws if charging was on.
        if (isCharging && online) {
            startChargingAnimation();
        } else {
            stopChargingAnimation();
            updateBatteryBitmap();
            postInvalidate();
        }


    }

    public void startChargingAnimation() {
        // An animation already running is not restarted; a new level reaches the next frame
        // through currentBatteryLevel.
        if(! isCharging) {

            isCharging = true;
            startAnimation(chargingAnimation);
        }
    }

    public void stopChargingAnimation() {
        if(isCharging) {
            isCharging = false;
            clearAnimation();
            updateBatteryBitmap();
            postInvalidate();
        }
    }

    private void updateBatteryBitmap() {
        int index = getBatteryIndex(isCharging ? animBatteryLevel : currentBatteryLevel);
        if(!online){
            currentBitmap = BitmapFactory.decodeResource(getResources(),  R.mipmap.ic_charging_device_offline);
        }
        else {
            if(index>=0&& index<batteryResIds.length) {
                currentBitmap = BitmapFactory.decodeResource(getResources(), batteryResIds[index]);
            }
        }
    }

    public int getCurrentBatteryLevel() {
        return currentBatteryLevel;
    }

    public boolean isCharging() {
        return isCharging;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * Maps a level to its image band: 10 or less gives 0, 41 to 60 gives 4, and above 90 gives 8.
     * The result always lies in 0..8.
     */
    private int getBatteryIndex(int level) {
        if (level <= 10) return 0;
        if (level <= 20) return 1;
        if (level <= 30) return 2;
        if (level <= 40) return 3;
        if (level <= 60) return 4;
        if (level <= 70) return 5;
        if (level <= 80) return 6;
        if (level <= 90) return 7;
        return 8;
    }


    private class ChargingAnimation extends Animation {
        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // Seeds the interim level when the animation starts; a full battery starts from 90.
            animBatteryLevel = currentBatteryLevel;
            if (animBatteryLevel >= 100) {
                animBatteryLevel = 90;
            }
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Sweeps linearly from the current level to 100 over each cycle. For example, current
            // 40 at interpolatedTime 0.5 gives 70, which selects index 5.
            animBatteryLevel = (int) (currentBatteryLevel + (100 - currentBatteryLevel) * interpolatedTime);
            updateBatteryBitmap();
            postInvalidate();

        }
    }
}
