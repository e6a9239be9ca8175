/*
 * Lets the signed-in user apply to become an agent or a dealer, and shows the state of any
 * application already on file. On start the view model is asked for an existing application; its
 * observer fills the matching form, selects the matching tab, shows the review status and blocks
 * tab taps while a review is pending. The dealer form needs a referrer mobile, and each exact
 * mobile typed there starts a server check whose answer sets isParnterNumble, which submit
 * requires. The title bar's scan button fills that field from a QR code, and any error message
 * from the view model opens a popup whose dismissal closes the screen.
 */
package com.iot.dabbsson.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.databinding.ActivityDistributorApplyBinding;
import com.iot.dabbsson.popup.TipPopup;
import com.iot.dabbsson.qrcode.QRCodeGenerator;
import com.iot.dabbsson.qrcode.ScanAddActivity;
import com.iot.dabbsson.utils.ImageUtils;
import com.iot.dabbsson.utils.RegexUtils;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dabbsson.view.NomalTitleLayout;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.Area;
import com.iot.dbsthing.user.bean.BmsAgentInfoValidate;
import com.iot.dbsthing.user.bean.BmsDistributor;
import com.iot.dbsthing.user.bean.DistributorApplyVO;
import com.iot.dbsthing.user.bean.User;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

public class ApplyDistributorActivity extends BaseActivity<ActivityDistributorApplyBinding, ApplyDistributorViewMode> {
    // 扫描二维码，跳转的界面
    private ActivityResultLauncher<Intent> scanLauncher;
    /**
     * The last application delivered by the view model; it is set only when the observer receives
     * a non-null value.
     */
    private BmsDistributor cBmsDistributor;
    private CommonSpinnerAdapter<BmsAgentInfoValidate> agentAdapter;
    private CommonSpinnerAdapter<Area> areaAdapter;
    private final List<BmsAgentInfoValidate> agentList = new ArrayList<>();
    private final List<Area> areaList = new ArrayList<>();
    /**
     * Request code that onActivityResult matches to recognise the result of the image picker
     * started by selectImage.
     */
    private static final int REQ_IMAGE = 1001;
    private File imageFile;
    /**
     * True only once the server has confirmed the mobile that is currently in the referrer field.
     * Every edit resets it to false before a new check starts, so a dealer submission is refused
     * while an answer is still pending.
     */
    private boolean isParnterNumble = false;

    /**
     * Starts this screen with an explicit intent and no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ApplyDistributorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_distributor_apply;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        // The Activity Result API requires launchers to be registered before the activity reaches
        // STARTED. Calling registerForActivityResult later throws, so the launcher must not be
        // created lazily in a click handler.
        scanLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            // Text that the scanner returns under the scan_result extra.
                            String scanResult = data.getStringExtra("scan_result");
                            try {
                                // When the text is JSON, the value under "mobile" wins over the
                                // value under "m". If neither key is present, mobile stays empty
                                // and the field is cleared. Because setText fires the TextWatcher,
                                // a scanned mobile is checked against the server at once.
                                String mobile = "";
                                JSONObject object = new JSONObject(scanResult);
                                if (object.has("mobile")) {
                                    mobile = object.getString("mobile");
                                } else if (object.has("m")) {
                                    mobile = object.getString("m");
                                }
                                mViewDataBinding.etagentId.setText(String.valueOf(mobile));
                            } catch (Exception exception) {
                                // Not JSON: use the raw scan text
                                mViewDataBinding.etagentId.setText(scanResult);
                            }
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();

        initSpinnerAdapter();
        // Asks for any existing application; the answer comes back through the bmsDistributor
        // observer in initObserver.
        mViewModel.getApplyDistributor();
        // Hidden until the observer receives an application or a submission succeeds.
        mViewDataBinding.status.setVisibility(View.GONE);
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {

            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // The larger of the keyboard and navigation bar heights becomes the bottom padding.
            // For example, a keyboard inset of 800 with a bar inset of 48 gives 800, and with the
            // keyboard closed it gives 48. This keeps the form above whichever is taller, and the
            // insets are returned unconsumed.
            int bottomInset = Math.max(imeInsets.bottom, systemBars.bottom);
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottomInset);
            return insets;
        });
        // Position 0 is the agent tab and position 1 the dealer tab. Submit, the tab listener and
        // the observer all depend on these positions.
        View tabView = LayoutInflater.from(this).inflate(R.layout.tab_device_style1_detail, null);
        TextView tabTitle = tabView.findViewById(R.id.tv_title);
        tabTitle.setText(R.string.apply_agent);
        // The enabled state of each tab's tv_title marks the selected tab; the tab listener
        // switches it on for the selected tab and off for the unselected one.
        tabTitle.setEnabled(true);
        mViewDataBinding.tablayout.addTab(mViewDataBinding.tablayout.newTab().setCustomView(tabView));

        View tabView2 = LayoutInflater.from(this).inflate(R.layout.tab_device_style1_detail, null);
        tabTitle = tabView2.findViewById(R.id.tv_title);
        tabTitle.setText(R.string.apply_dealer);
        mViewDataBinding.tablayout.addTab(mViewDataBinding.tablayout.newTab().setCustomView(tabView2));
        mViewDataBinding.tablayout.getTabAt(1).select();

        // 设置扫描二维码
        mViewDataBinding.titlelayout.setSettingImageView(true);

        // The dealer form is what the user sees by default and the tab bar stays hidden. The
        // observer can still switch to the agent form by selecting tab 0 in code.
        mViewDataBinding.applyAgView.setVisibility(View.GONE);
        mViewDataBinding.applyDbView.setVisibility(View.VISIBLE);
        mViewDataBinding.tablayout.setVisibility(View.GONE);

        // Fills the dealer contact field with the account phone and locks it. Any exception is
        // swallowed, for example when no user is loaded, and then the field stays empty and
        // editable.
        User user = UserManager.getUserInstance().getUser();
        try {
            mViewDataBinding.etdbMobile.setText(user.getUphone());
            mViewDataBinding.etdbMobile.setEnabled(false);
        } catch (Exception ignored) {

        }

        mViewDataBinding.etagentId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a complete mobile number is sent for checking; partial or other text clears
                // the flag and hides the icon.
                if (editable != null && RegexUtils.isMobileExact(editable.toString())) {
                    final String checkedMobile = editable.toString();
                    // Cleared before the request so submit is blocked until a matching answer
                    // arrives.
                    isParnterNumble = false;
                    UserManager.getUserInstance().checkParentMobile(checkedMobile, new IThingResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean s) {
                            // A null answer counts as not valid.
                            boolean isValid = s != null && s;

                            // The callback may arrive off the main thread, so the flag and icon
                            // update are posted to the UI thread. An answer for a number that is
                            // no longer in the field is ignored.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!checkedMobile.equals(String.valueOf(mViewDataBinding.etagentId.getText()))) {
                                        return;
                                    }
                                    isParnterNumble = isValid;
                                    // A check mark shows an accepted referrer and the fail icon a
                                    // rejected one.
                                    mViewDataBinding.agCheck.setImageResource(isParnterNumble ? R.mipmap.ic_nb_ota_gou:R.mipmap.ic_nb_fail);
                                    mViewDataBinding.agCheck.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                        @Override
                        public void onError(String code, String error) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!checkedMobile.equals(String.valueOf(mViewDataBinding.etagentId.getText()))) {
                                        return;
                                    }
                                    // A failed request clears the flag and hides the icon instead
                                    // of showing the fail icon.
                                    isParnterNumble = false;
                                    mViewDataBinding.agCheck.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    });
                }else{
                    isParnterNumble = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mViewDataBinding.agCheck.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        try {
            // Encodes the account uid as a 240 by 240 QR bitmap with no logo. On any exception the
            // image keeps its layout default, and a picked image in onActivityResult can later
            // replace it.
            Bitmap qrBitmapWithLogo = QRCodeGenerator.generateQRCodeWithLogo(DbsThingManager.getUserManager().getUser().getUid(), 240, 240, null);
            mViewDataBinding.imgShop.setImageBitmap(qrBitmapWithLogo);
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.titlelayout.setiTitleClickListener(new NomalTitleLayout.ITitleClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSettingClick() {
                // The scanner is opened with only_scan set to true, and its result is handled by
                // the scanLauncher callback registered in initPrepare.
                Intent intent = new Intent(ApplyDistributorActivity.this, ScanAddActivity.class);
                intent.putExtra("only_scan", true);
                scanLauncher.launch(intent);
            }
        });
        mViewDataBinding.btnSubmit.setOnClickListener(v -> {
            DistributorApplyVO applyVO = new DistributorApplyVO();
            // Any tab other than 0 counts as a dealer application. Only the dealer path validates
            // its form; the agent path copies the agent form as it stands.
            applyVO.userType = mViewDataBinding.tablayout.getSelectedTabPosition() == 0 ? 3 : 2;
            // Dealer checks run in this order: referrer, then name, then contact mobile. The first
            // failure shows a toast and stops, so nothing is sent.
            if (applyVO.userType == 2) {
                // The referrer must be non-empty, an exact mobile and confirmed by the server
                // through isParnterNumble.
                if (TextUtils.isEmpty(mViewDataBinding.etagentId.getText()) || !RegexUtils.isMobileExact(mViewDataBinding.etagentId.getText()) || !isParnterNumble) {
                    ToastUtils.s(getString(R.string.referrer_phone) + getString(R.string.invalid_phone));
                    return;
                }
                applyVO.parentMobile = mViewDataBinding.etagentId.getText().toString();
                // Corporation and area are optional and are sent as empty strings when blank.
                if (!TextUtils.isEmpty(mViewDataBinding.etdbCorporation.getText())) {
                    applyVO.corporation = mViewDataBinding.etdbCorporation.getText().toString();
                } else {
                    applyVO.corporation = "";
                }
                if (!TextUtils.isEmpty(mViewDataBinding.etdbarea.getText())) {
                    applyVO.area = mViewDataBinding.etdbarea.getText().toString();
                } else {
                    applyVO.area = "";
                }
                if (!TextUtils.isEmpty(mViewDataBinding.etdbName.getText())) {
                    applyVO.name = mViewDataBinding.etdbName.getText().toString();
                } else {
                    ToastUtils.s(getString(R.string.apply_personName) + getString(R.string.not_null));
                    return;
                }
                if (!TextUtils.isEmpty(mViewDataBinding.etdbMobile.getText())) {
                    applyVO.mobile = mViewDataBinding.etdbMobile.getText().toString();
                } else {
                    ToastUtils.s(getString(R.string.apply_contactWay) + getString(R.string.not_null));
                    return;
                }

                // Unlike corporation and area, a blank licence or location leaves the field unset
                // on applyVO.
                if (!TextUtils.isEmpty(mViewDataBinding.etdbbusinessNumber.getText())) {
                    applyVO.businessLicense = String.valueOf(mViewDataBinding.etdbbusinessNumber.getText());
                }

                if (!TextUtils.isEmpty(mViewDataBinding.etdbLocation.getText())) {
                    applyVO.location = String.valueOf(mViewDataBinding.etdbLocation.getText());
                }
            } else {
                // Every agent field is copied through String.valueOf without checks, so blank
                // fields go out as empty strings.
                applyVO.corporation = String.valueOf(mViewDataBinding.etCorporation.getText());
                applyVO.area = String.valueOf(mViewDataBinding.etArea.getText());
                applyVO.name = String.valueOf(mViewDataBinding.etName.getText());
                applyVO.mobile = String.valueOf(mViewDataBinding.etMobile.getText());
                applyVO.businessLicense = String.valueOf(mViewDataBinding.etLicense.getText());
                applyVO.location = String.valueOf(mViewDataBinding.etLocation.getText());
            }
            // On success the status shows "in review" and tab taps are blocked. On error the
            // server message is shown in a toast and the form stays as it is, so the user can
            // submit again.
            UserManager.getUserInstance().applyDistributorOrAgent(applyVO, new IResultCallback() {
                @Override
                public void onSuccess() {
                    ToastUtils.s(getString(R.string.success));
                    mViewDataBinding.statusImage.setImageResource(R.mipmap.shijian);
                    mViewDataBinding.txStatus.setText(getString(R.string.apply_inReview));
                    mViewDataBinding.status.setVisibility(View.VISIBLE);
                    disableTabLayout();
                }

                @Override
                public void onError(int code, String error) {
                    ToastUtils.s(getString(R.string.failed) + ":" + error);
                }
            });
        });
        mViewDataBinding.tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // These callbacks do nothing while the TabLayout is disabled, which the observer
                // does for an application under review.
                if (!mViewDataBinding.tablayout.isEnabled()) {
                    return;
                }
                // Marks the selected tab's title enabled; onTabUnselected disables the previous
                // one, so only the selected title stays enabled.
                if (tab.getPosition() == 0 || tab.getPosition() == 1 || tab.getPosition() == 2) {
                    TextView tabTitle = (TextView)tab.getCustomView().findViewById(R.id.tv_title);
                    tabTitle.setEnabled(true);
                }
                // Tab 0 shows the agent form and hides the scan button, which only the dealer
                // referrer field uses. Any other tab shows the dealer form with the scan button.
                mViewDataBinding.applyAgView.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                mViewDataBinding.applyDbView.setVisibility(tab.getPosition() == 0 ? View.GONE : View.VISIBLE);
                mViewDataBinding.titlelayout.setSettingImageView(tab.getPosition() == 0 ? false : true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (!mViewDataBinding.tablayout.isEnabled()) {
                    return;
                }
                TextView tabTitle = (TextView)tab.getCustomView().findViewById(R.id.tv_title);
                tabTitle.setEnabled(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void initObserver() {
        super.initObserver();
        mViewModel.bmsDistributor.observe(this, new Observer<BmsDistributor>() {
            @Override
            public void onChanged(BmsDistributor bmsDistributor) {
                if (bmsDistributor != null) {
                    cBmsDistributor = bmsDistributor;
                    // A userType of 2 fills the dealer form and selects tab 1. Any other userType
                    // fills the agent form and selects tab 0.
                    if (cBmsDistributor.getUserType() == 2) {
                        // Setting the referrer runs the TextWatcher, so a stored referrer is
                        // checked again and can make isParnterNumble true for a resubmission.
                        mViewDataBinding.etagentId.setText(cBmsDistributor.getParentMobile());
                        mViewDataBinding.etdbCorporation.setText(cBmsDistributor.getCorporation());
                        mViewDataBinding.etdbarea.setText(cBmsDistributor.getArea());
                        mViewDataBinding.etdbName.setText(cBmsDistributor.getName());
                        mViewDataBinding.etdbMobile.setText(cBmsDistributor.getMobile());
                        mViewDataBinding.etdbbusinessNumber.setText(cBmsDistributor.getBusinessLicense());
                        mViewDataBinding.etdbLocation.setText(cBmsDistributor.getLocation());
                        mViewDataBinding.tablayout.getTabAt(1).select();
                    } else {
                        mViewDataBinding.etCorporation.setText(cBmsDistributor.getCorporation());
                        mViewDataBinding.etArea.setText(cBmsDistributor.getArea());
                        mViewDataBinding.etName.setText(cBmsDistributor.getName());
                        mViewDataBinding.etMobile.setText(cBmsDistributor.getMobile());
                        mViewDataBinding.etLicense.setText(cBmsDistributor.getBusinessLicense());
                        mViewDataBinding.etLocation.setText(cBmsDistributor.getLocation());
                        mViewDataBinding.tablayout.getTabAt(0).select();
                    }
                    mViewDataBinding.status.setVisibility(View.VISIBLE);
                    // The TabLayout is enabled again after the tab is selected. The review branch
                    // below may disable it once more.
                    mViewDataBinding.tablayout.setEnabled(true);
                    // An isPass of 1 means approved: the tab bar is hidden and the title names the
                    // approved role. A value of 0 means rejected, and the forms stay usable for a
                    // new submission. Any other value is treated as in review, which disables the
                    // tab listener and blocks tab taps.
                    if (cBmsDistributor.getIsPass() == 1) {
                        mViewDataBinding.statusImage.setImageResource(R.mipmap.ic_nb_ota_gou);
                        mViewDataBinding.txStatus.setText(getString(R.string.apply_Approved));
                        mViewDataBinding.tablayout.setVisibility(View.GONE);
                        mViewDataBinding.titlelayout.setTitleText(cBmsDistributor.getUserType() == 2 ? getString(R.string.apply_dealer) : getString(R.string.apply_agent));
                    } else if (cBmsDistributor.getIsPass() == 0) {
                        mViewDataBinding.statusImage.setImageResource(R.mipmap.ic_nb_fail);
                        mViewDataBinding.txStatus.setText(getString(R.string.apply_ReviewFailed));
                    } else{
                        mViewDataBinding.statusImage.setImageResource(R.mipmap.shijian);
                        mViewDataBinding.txStatus.setText(getString(R.string.apply_inReview));
                        mViewDataBinding.tablayout.setEnabled(false);
                        disableTabLayout();
                    }
                }
            }
        });
        mViewModel.areaList.observe(this, list -> {

        });
        // Any error message opens a popup, and dismissing that popup closes this screen.
        mViewModel.errMsg.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String err) {
                showTipPopup(err);
            }
        });
    }

    TipPopup popup;

    /**
     * Only one popup is shown at a time; further messages are dropped while one is visible. Its
     * dismissal finishes the activity.
     */
    private void showTipPopup(String tips) {
        if (popup != null && popup.isShowing()) {
            return;
        }
        popup = new TipPopup(this);
        popup.setTip(StringUtils.getString(R.string.prompt), tips);
        popup.setPopupGravity(Gravity.CENTER);
        popup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ApplyDistributorActivity.this.finish();
            }
        });
        popup.showPopupWindow();
    }

    /**
     * Spinner adapter that renders String, BmsAgentInfoValidate and Area items as text. An item of
     * any other type leaves the inflated or recycled view's text unchanged.
     */
    public class CommonSpinnerAdapter<T> extends ArrayAdapter<T> {
        public CommonSpinnerAdapter(Context context, List<T> items) {
            super(context, android.R.layout.simple_spinner_item, items);
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused and only inflated when none is given.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        android.R.layout.simple_spinner_item, parent, false);
            }

            TextView text = convertView.findViewById(android.R.id.text1);
            T item = getItem(position);

            if (item instanceof String) {
                text.setText((String) item);
                return convertView;
            }else if(item instanceof BmsAgentInfoValidate){
                BmsAgentInfoValidate agentInfoValidate = ((BmsAgentInfoValidate) item);
                // An agent appears as its name followed by its area name in parentheses.
                text.setText(agentInfoValidate.getName() + "(" + agentInfoValidate.getAreaName() + ")");
                return convertView;
            }else if(item instanceof Area){
                // A default locale language of "zh" shows the Chinese area name; every other
                // language shows getAreaName.
                if("zh".equals(Locale.getDefault().getLanguage())){
                    text.setText(((Area) item).getAreaNameCn());
                    return convertView;
                }
                text.setText(((Area) item).getAreaName());
            }

            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            }

            TextView text = convertView.findViewById(android.R.id.text1);
            T item = getItem(position);
            // A null item returns the view without setting any text.
            if (item == null) {
                return convertView;
            }
            if (item instanceof String) {
                text.setText((String) item);
                return convertView;
            }else if(item instanceof BmsAgentInfoValidate){
                BmsAgentInfoValidate agentInfoValidate = ((BmsAgentInfoValidate) item);
                text.setText(agentInfoValidate.getName() + "(" + agentInfoValidate.getAreaName() + ")");
                return convertView;
            }else if(item instanceof Area){
                if("zh".equals(Locale.getDefault().getLanguage())){
                    text.setText(((Area) item).getAreaNameCn());
                    return convertView;
                }
                text.setText(((Area) item).getAreaName());
            }

            return convertView;
        }
    }

    private void initSpinnerAdapter() {
    }

    private void selectImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQ_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri imageUri = data.getData();
            imageFile = ImageUtils.compress(this, imageUri);
            Glide.with(this).load(imageUri).into(mViewDataBinding.imgShop);
        }
    }

    /**
     * Gives every tab view in the TabLayout's first child a touch listener that consumes all
     * touches, so taps can no longer change the tab, while select() in code still works. Nothing
     * in this screen removes these listeners, so tab taps stay blocked for the rest of the
     * activity's life.
     */
    private void disableTabLayout() {
        // 直接禁用TabLayout的触摸事件
        LinearLayout tabStrip = (LinearLayout) mViewDataBinding.tablayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setOnTouchListener((v, event) -> true);
        }
    }

}
