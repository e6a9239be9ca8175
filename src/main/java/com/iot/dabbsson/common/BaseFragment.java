/*
 * Fragment counterpart of BaseActivity. onCreateView inflates the binding, fetches the view model,
 * runs initView, initData, initListener and initObserver, and returns the binding root. The
 * default initObserver subscribes BaseFragmentObserver to stateMutableLiveData. That observer
 * shows or dismisses a non-cancelable loading dialog, which is dropped along with the view.
 */
package com.iot.dabbsson.common;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.iot.dabbsson.R;
import com.iot.dabbsson.utils.TypeUtil;

public abstract class BaseFragment<DB extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected DB mViewDataBinding;
    protected VM mViewModel;
    private AlertDialog mLoadingDialog;
    /**
     * Set in onAttach and used to build the loading dialog.
     */
    protected Context mContext;

    private void initBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflated against the container without attaching to it; the fragment framework adds the
        // returned root.
        this.mViewDataBinding = DataBindingUtil.inflate(inflater, this.initLayoutId(), container, false);
        this.mViewModel = this.getViewModel();
        this.mViewDataBinding.setVariable(this.getVariableId(), this.mViewModel);
        this.mViewDataBinding.setLifecycleOwner(this.getViewLifecycleOwner());
    }

    protected abstract int getVariableId();

    public VM getViewModel() {
        if (this.mViewModel == null) {
            ViewModelProvider.AndroidViewModelFactory androidViewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this.getActivity().getApplication());
            // Scoped to this fragment rather than the activity, so it is not the host screen's
            // view model.
            this.mViewModel = (VM) new ViewModelProvider(this, androidViewModelFactory).get((Class) TypeUtil.getType(this, 1));
        }

        return this.mViewModel;
    }

    public void initObserver() {
        // A subclass that overrides initObserver must call super, or the loading dialog stops
        // following the view model state.
        this.initStateLiveData();
    }

    protected void initStateLiveData() {
        // The owner is the fragment's view, so the observer is removed when the view is destroyed.
        this.mViewModel.stateMutableLiveData.observe(this.getViewLifecycleOwner(), new BaseFragmentObserver(this));
    }

    protected void showErrorView() {

    }

    protected abstract int initLayoutId();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getActivity() != null) {
            // Locks the host activity to portrait; skipped when there is no activity.
            this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.initBinding(inflater, container);
        this.initView();
        this.initData();
        this.initListener();
        this.initObserver();
        return this.mViewDataBinding.getRoot();
    }

    protected void initView() {

    }

    protected void initData() {

    }

    protected void initListener() {

    }

    public void onDestroyView() {
        super.onDestroyView();
        if (this.mLoadingDialog != null && this.mLoadingDialog.isShowing()) {
            this.mLoadingDialog.dismiss();
        }

        // Cleared so the next view builds a fresh dialog instead of reusing one tied to the
        // destroyed view.
        this.mLoadingDialog = null;
    }

    protected void showLoading() {
        if (this.mLoadingDialog == null) {
            View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.view_loading, (ViewGroup) null, false);
            // Unlike the activity's dialog, this one cannot be cancelled with back or by touching
            // outside.
            this.mLoadingDialog = (new AlertDialog.Builder(this.mContext)).setView(view).setCancelable(false).create();
            this.mLoadingDialog.setCanceledOnTouchOutside(false);
        }

        if (this.mLoadingDialog.getWindow() != null) {
            this.mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        // show is called on every Loading post, even when the dialog is already showing.
        this.mLoadingDialog.show();
        WindowManager.LayoutParams params = this.mLoadingDialog.getWindow().getAttributes();
        params.gravity = 17;
        this.mLoadingDialog.getWindow().setAttributes(params);
    }

    protected void dismissLoading() {
        if (this.mLoadingDialog != null && this.mLoadingDialog.isShowing()) {
            this.mLoadingDialog.dismiss();
        }

    }

    /**
     * Maps each State to a call on the fragment it was built with: Error to showErrorView, Loading
     * to showLoading, and Success and Idle to dismissLoading.
     */
    public class BaseFragmentObserver implements Observer<State> {
        final BaseFragment mBaseFragment;

        public BaseFragmentObserver(BaseFragment baseFragment) {
            this.mBaseFragment = baseFragment;
        }

        public void onChanged(State pageState) {
            switch (pageState) {
                case Error:
                    mBaseFragment.showErrorView();
                    break;
                case Loading:
                    mBaseFragment.showLoading();
                    break;
                case Success:
                    mBaseFragment.dismissLoading();
                    break;
                case Idle:
                    mBaseFragment.dismissLoading();
            }

        }
    }
}
