/*
 * Base for data-binding screens. onCreate styles the window, then runs initPrepare, initBinding,
 * initView, initStateLiveData, initData, initObserver and initListener in that order. Subclasses
 * therefore read intent data first and find mViewDataBinding and mViewModel ready in every later
 * hook. The view model's stateMutableLiveData drives a shared loading dialog, and
 * stateMutableLiveLoad changes its text. Resources pass through AutoSize density conversion, and
 * the base context passes through LanguageUtils.
 */
package com.iot.dabbsson.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.iot.dabbsson.IotApplication;
import com.iot.dabbsson.R;
import com.iot.dabbsson.utils.BytLogImpl;
import com.iot.dabbsson.utils.LanguageUtils;
import com.iot.dabbsson.utils.ThreadUtils;
import com.iot.dabbsson.utils.TypeUtil;

import java.util.Locale;

import me.jessyan.autosize.AutoSizeCompat;

public abstract class BaseActivity<DB extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {

    /**
     * Starts as the base class name and is replaced with the subclass's simple name in
     * initPrepare.
     */
    protected String TAG = BaseActivity.class.getName();
    protected DB mViewDataBinding;
    /**
     * Created lazily by showLoading and reused; tvLoad points into its layout and is null until
     * then.
     */
    private AlertDialog mLoadingDialog;
    protected VM mViewModel;
    private TextView tvLoad;

    private void initBinding() {
        // Inflated without a parent and then set as the content view; the view model is fetched
        // before setVariable so the binding receives the instance.
        this.mViewDataBinding = DataBindingUtil.inflate(this.getLayoutInflater(), this.initLayoutId(), (ViewGroup) null, false);
        this.mViewModel = this.getViewModel();
        this.mViewDataBinding.setVariable(this.initVariableId(), this.mViewModel);
        // The lifecycle owner lets LiveData expressions in the layout update while the activity is
        // active.
        this.mViewDataBinding.setLifecycleOwner(this);
        this.setContentView(this.mViewDataBinding.getRoot());
        this.mViewDataBinding.executePendingBindings();
    }

    protected void destroyData() {
        this.dismissLoading();
    }

    protected void showLoading() {
        if (this.mLoadingDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_loading, (ViewGroup) null, false);
            tvLoad = view.findViewById(R.id.tvload);
            // The back button can cancel the dialog, which calls cancelLoading, but touches
            // outside it cannot.
            this.mLoadingDialog = new AlertDialog.Builder(this).setView(view).setCancelable(true).create();
            this.mLoadingDialog.setCanceledOnTouchOutside(false);

            this.mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    cancelLoading();
                }
            });
        }

        if (this.mLoadingDialog.getWindow() != null) {
            this.mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        // Showing only when not already shown makes repeated Loading posts harmless; window
        // attributes are applied after show.
        if (!this.mLoadingDialog.isShowing()) {
            this.mLoadingDialog.show();
            WindowManager.LayoutParams params = this.mLoadingDialog.getWindow().getAttributes();
            params.gravity = 17;
            this.mLoadingDialog.getWindow().setAttributes(params);
        }

    }

    protected void dismissLoading() {
        if (this.mLoadingDialog != null && this.mLoadingDialog.isShowing()) {
            this.mLoadingDialog.dismiss();
        }

    }

    protected void cancelLoading() {
        if (this.mLoadingDialog != null && this.mLoadingDialog.isShowing()) {
            this.mLoadingDialog.dismiss();
        }

    }

    /**
     * Runs AutoSize density conversion on the main thread before handing out resources; other
     * threads get the resources unchanged.
     */
    public Resources getResources() {
        if (ThreadUtils.isMainThread()) {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        }
        return super.getResources();
    }

    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtils.attachBaseContext(newBase));
    }

    protected VM getViewModel() {
        if (this.mViewModel == null) {
            ViewModelProvider.AndroidViewModelFactory androidViewModelFactory = new ViewModelProvider.AndroidViewModelFactory(this.getApplication());
            // ViewModelProvider keeps one instance per owner and class, so later lookups return
            // the same view model; the class comes from TypeUtil.getType with index 1.
            this.mViewModel = (VM) new ViewModelProvider(this, androidViewModelFactory).get((Class) TypeUtil.getType(this, 1));
        }

        return this.mViewModel;
    }

    protected void initPrepare() {
        this.TAG = this.getClass().getSimpleName();
    }

    protected void initStateLiveData() {
        // Loading shows the dialog, Success and Idle dismiss it, and Error calls showErrorView,
        // which does nothing unless overridden.
        this.mViewModel.stateMutableLiveData.observe(this, new Observer<State>() {
            public void onChanged(State pageState) {
                switch (pageState) {
                    case Error:
                        showErrorView();
                        break;
                    case Loading:
                        showLoading();
                        break;
                    case Success:
                        dismissLoading();
                        break;
                    case Idle:
                        dismissLoading();
                }

            }
        });

        this.mViewModel.stateMutableLiveLoad.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // New loading text is applied only once the dialog exists, that is after
                // showLoading has run once; before that the text is ignored.
                if (mLoadingDialog != null) {
                    tvLoad.setText(s);
                    showLoading();
                }
            }
        });
    }

    protected void showErrorView() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState !=null){
            BytLogImpl.e("savedInstanceState !=null");
        }
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Window window = getWindow();
        View decorView = window.getDecorView();
        window.setStatusBarColor(Color.TRANSPARENT);
        // A transparent status bar plus a fullscreen layout lets content draw beneath the status
        // bar, whose icons are dark unless the system is in night mode.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        WindowInsetsControllerCompat
                windowInsetsController = new WindowInsetsControllerCompat(window, decorView);
        boolean isNightMode = (getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        windowInsetsController.setAppearanceLightStatusBars(!isNightMode);

        ViewCompat.setOnApplyWindowInsetsListener(decorView, (v, insets) -> {
            // 这里是手机底部导航栏和小白条高度
            int bottomInset = Math.max(
                    insets.getInsets(WindowInsetsCompat.Type.ime()).bottom,
                    insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
            // Pads the root's bottom by the system bar inset so content clears the navigation bar,
            // and returns the insets as given.
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom);
            return insets;
        });
        // initPrepare must precede initBinding and initView, and initStateLiveData must follow
        // initBinding because it observes mViewModel.
        this.initPrepare();
        this.initBinding();
        this.initView();
        this.initStateLiveData();
        this.initData();
        this.initObserver();
        this.initListener();
    }

    public void initObserver() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected abstract int initVariableId();

    protected abstract int initLayoutId();

    @Override
    protected void onResume() {
        super.onResume();
        Locale appCurrentLanguage = LanguageUtils.getAppliedLanguage();
        Locale locale = IotApplication.getAppLocale(IotApplication.getInstance());
        // Only the language codes are compared; when the applied language differs from the app
        // locale, LanguageUtils.attachBaseContext is called on the application.
        if (!appCurrentLanguage.getLanguage().equals(locale.getLanguage())){
            LanguageUtils.attachBaseContext(IotApplication.getInstance());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog so it does not outlive the activity.
        destroyData();
    }
}
