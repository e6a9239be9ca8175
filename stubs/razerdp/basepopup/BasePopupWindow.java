// Stands in for razerdp BasePopup's BasePopupWindow (not served by Maven Central): a full-screen Dialog with a dim mask.
package razerdp.basepopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * The content view sits in a full-screen mask inside a Dialog, placed by the popup gravity.
 * A touch on the mask outside the content dismisses the popup while outSideDismiss is true;
 * the back key always dismisses it. onViewCreated runs inside setContentView.
 */
public class BasePopupWindow {
    private static final int MASK_COLOR = 0x80000000;

    private final Context context;
    private View contentView;
    private FrameLayout mask;
    private Dialog dialog;
    private int popupGravity = Gravity.CENTER;
    private boolean outSideDismiss = true;
    private boolean outSideTouchable = false;
    private boolean autoShowKeyboard = false;
    private boolean overlayNavigationBar = true;
    private OnDismissListener onDismissListener;

    public BasePopupWindow(Context context) {
        Activity activity = findActivity(context);
        this.context = activity != null ? activity : context;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The activity the popup shows on, or the given context when none wraps an activity. */
    public Context getContext() {
        return context;
    }

    /** Inflates the layout with a FrameLayout as parent so that its root keeps its layout params. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public void setContentView(int layoutId) {
        setContentView(createPopupById(layoutId));
    }

    public void setContentView(View view) {
        contentView = view;
        onViewCreated(view);
    }

    public void onViewCreated(View contentView) {
    }

    /** Called when the popup has been dismissed, before the OnDismissListener. */
    public void onDismiss() {
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    /** The popup closes at once, so this animation is not played. */
    protected Animation onCreateDismissAnimation() {
        return null;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        popupGravity = gravity;
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
        return this;
    }

    /** True lets touches outside the content reach the window below (no mask then). */
    public BasePopupWindow setOutSideTouchable(boolean outSideTouchable) {
        this.outSideTouchable = outSideTouchable;
        return this;
    }

    public BasePopupWindow setAutoShowKeyboard(boolean autoShowKeyboard) {
        this.autoShowKeyboard = autoShowKeyboard;
        return this;
    }

    /** False keeps the popup above the navigation bar. */
    public BasePopupWindow setOverlayNavigationBar(boolean overlayNavigationBar) {
        this.overlayNavigationBar = overlayNavigationBar;
        return this;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void showPopupWindow() {
        if (contentView == null || isShowing()) return;
        if (dialog == null) createDialog();
        FrameLayout.LayoutParams lp = contentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                ? new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) contentView.getLayoutParams())
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = popupGravity;
        contentView.setLayoutParams(lp);

        Window window = dialog.getWindow();
        mask.setBackgroundColor(outSideTouchable ? Color.TRANSPARENT : MASK_COLOR);
        int size = outSideTouchable ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        window.setLayout(size, size);
        window.setGravity(popupGravity);
        if (outSideTouchable) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }
        if (overlayNavigationBar) {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | (autoShowKeyboard ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN));
        dialog.show();
        Animation animation = onCreateShowAnimation();
        if (animation != null) contentView.startAnimation(animation);
    }

    private void createDialog() {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        mask = new FrameLayout(context);
        mask.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && outSideDismiss
                    && (event.getX() < contentView.getLeft() || event.getX() > contentView.getRight()
                    || event.getY() < contentView.getTop() || event.getY() > contentView.getBottom())) {
                dismiss();
                return true;
            }
            return false;
        });
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        mask.addView(contentView);
        dialog.setContentView(mask);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnDismissListener(d -> {
            onDismiss();
            if (onDismissListener != null) onDismissListener.onDismiss();
        });
    }

    public void dismiss() {
        if (isShowing()) dialog.dismiss();
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
