/*
 * Shows a grid of product categories downloaded as JSON and, when a product is tapped, downloads a
 * manual index and opens the manual link for the current app language in a web page. initView
 * builds the adapter and starts the product download. Both downloads run on plain background
 * threads. Their results come back either through runOnUiThread or through the view model's errMsg
 * and urlMsg LiveData, which initObserver turns into a toast or a WebActivity launch. Loading
 * state is raised with postLoading before each thread starts and cleared with postIdle on the
 * finishing paths. A failed product download shows a prompt popup, and dismissing it closes the
 * screen.
 */
package com.iot.dabbsson.mine;

import com.iot.dbsthing.net.Hosts;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.iot.dabbsson.R;
import com.iot.dabbsson.adapters.AddDeviceLocalAdapter;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.databinding.ActivityProductListBinding;
import com.iot.dabbsson.mine.bean.LocalDeviceBean;
import com.iot.dabbsson.popup.TipPopup;
import com.iot.dabbsson.utils.BytLogImpl;
import com.iot.dbsthing.uitls.HttpUtil;
import com.iot.dabbsson.utils.LanguageUtils;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dabbsson.web.WebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

public class ProductListActivity extends BaseActivity<ActivityProductListBinding, ProductListViewMode> {
    private AddDeviceLocalAdapter mAddDeviceLocalAdapter;
    /**
     * Rows built by the product download: each category header (type 0) is followed by its
     * products (type 1). The list is replaced with a fresh one at the start of each download.
     */
    private List<LocalDeviceBean> mLocalDatas = new ArrayList<>();
    /**
     * Kept so showTipPopup can tell whether a prompt is already on screen.
     */
    TipPopup popup;
    private HashMap<String, Map<String, String>> pWebUrl = new HashMap<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ProductListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();

        // Also passed to WebActivity as the page title when a manual opens.
        title = StringUtils.getString(R.string.product_fag);

        mAddDeviceLocalAdapter = new AddDeviceLocalAdapter(new ArrayList<>());
        mAddDeviceLocalAdapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
                // Category headers (item type 0) take two spans and products take one, so a header
                // is as wide as two products.
                return mAddDeviceLocalAdapter.getData().get(position).getItemType() == 0 ? 2 : 1;
            }
        });
        mViewDataBinding.rvDeviceLocal.setAdapter(mAddDeviceLocalAdapter);

        // Started after the adapter is attached, since the download thread pushes its rows into
        // mAddDeviceLocalAdapter.
        getLocalProuctList();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mAddDeviceLocalAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Only product rows (type 1) carry a name to look up; tapping a category header
                // does nothing.
                if (mAddDeviceLocalAdapter.getData().get(i).getItemType() == 1) {
                    getUrlData(mAddDeviceLocalAdapter.getData().get(i).getName());
                }
            }
        });
    }

    @Override
    public void initObserver() {
        super.initObserver();
        // Both observers clear the loading state raised by getUrlData before reacting, because
        // each getUrlData run posts exactly one of errMsg or urlMsg.
        mViewModel.errMsg.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String errMsg) {
                mViewModel.postIdle();
                ToastUtils.s(errMsg);
            }
        });
        mViewModel.urlMsg.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                mViewModel.postIdle();
                // Opens the link under the same title shown on this screen.
                WebActivity.start(ProductListActivity.this, title, s);
            }
        });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_product_list;
    }

    private String title;

    /**
     * Downloads the manual index and takes the entry list keyed by productName, falling back to
     * the DBSdefault list. It posts the chosen link to urlMsg or a failure text to errMsg. Results
     * leave the thread through postValue because the work runs off the main thread.
     */
    private void getUrlData(String productName) {
        mViewModel.postLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays empty unless some entry supplies a link; an empty value at the end is
                // reported as failure.
                String url = "";
                try {
                    String baseUrl = Hosts.of("https://manuals.example/usermanual.json");
                    String JsonStr = HttpUtil.sendGetRequest(baseUrl, false, "", "UTF-8");
                    BytLogImpl.e(JsonStr);
                    JSONObject JsonDx = new JSONObject(JsonStr);
                    JSONObject jStart = JsonDx.getJSONObject("result");

                    boolean found = false;
                    try {
                        // Throws when result has no list for this product, which leaves found
                        // false and sends control to the DBSdefault lookup below.
                        JSONArray hsLists = jStart.getJSONArray(productName);
                        if (hsLists.length() == 0) {
                        } else {
                            int m = hsLists.length();
                            // Every entry is visited and each one overwrites url, so the last
                            // entry wins. For example, with locale es_ES, an entry with es
                            // followed by an entry with only en yields the second entry's en link.
                            for (int in = 0; in < m; in++) {
                                JSONObject idxValue = (JSONObject) hsLists.get(in);
                                // The en link is taken first as a fallback, then replaced when the
                                // entry also has a key for the current language.
                                if (idxValue.has("en")) {
                                    url = idxValue.getString("en");
                                }

                                // Locales are matched against LanguageUtils.getKeyLocale in three
                                // ways: exactly for ja_Jp and es_ES, by the bare language code for
                                // German, French and Italian, and by a substring test for vi.
                                if (LanguageUtils.getKeyLocale().equals("ja_Jp")) {
                                    if (idxValue.has("ja")) {
                                        url = idxValue.getString("ja");
                                    }
                                } else {
                                    if (LanguageUtils.getKeyLocale().equals("es_ES")) {
                                        if (idxValue.has("es")) {
                                            url = idxValue.getString("es");
                                        }
                                    } else {
                                        if (LanguageUtils.getKeyLocale().equals(Locale.GERMAN.getLanguage())) {
                                            if (idxValue.has("de")) {
                                                url = idxValue.getString("de");
                                            }
                                        } else {
                                            if (LanguageUtils.getKeyLocale().equals(Locale.FRENCH.getLanguage())) {
                                                if (idxValue.has("fr")) {
                                                    url = idxValue.getString("fr");
                                                }
                                            } else {
                                                if (LanguageUtils.getKeyLocale().equals(Locale.ITALIAN.getLanguage())) {
                                                    if (idxValue.has("it")) {
                                                        url = idxValue.getString("it");
                                                    }
                                                } else {
                                                    if (LanguageUtils.getKeyLocale().contains("vi")) {
                                                        if (idxValue.has("vi")) {
                                                            url = idxValue.getString("vi");
                                                        }
                                                    } else {
                                                        // For any other locale, getString runs without a has
                                                        // check. An entry lacking en therefore throws into
                                                        // the catch below, and the default list is tried.
                                                        url = idxValue.getString("en");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Also reached when the product's list is empty; url then stays empty and
                        // the default list is not used, so the user gets the failure toast.
                        found = true;
                    } catch (Exception ex) {
                        // 解析失败时使用默认说明书
                    }
                    if (!found) {
                        // Keys here are read without has checks, so a default entry missing the
                        // current language's key throws to the outer catch. There is no vi branch
                        // here, so a Vietnamese locale gets the en link.
                        JSONArray hsLists = jStart.getJSONArray("DBSdefault");
                        if (hsLists.length() == 0) {
                        } else {
                            int m = hsLists.length();
                            for (int in = 0; in < m; in++) {
                                JSONObject idxValue = (JSONObject) hsLists.get(in);
                                if (idxValue.has("en")) {
                                    url = idxValue.getString("en");
                                }

                                if (LanguageUtils.getKeyLocale().equals("ja_Jp")) {
                                    url = idxValue.getString("ja");
                                } else {
                                    if (LanguageUtils.getKeyLocale().equals("es_ES")) {
                                        url = idxValue.getString("es");
                                    } else {
                                        if (LanguageUtils.getKeyLocale().equals(Locale.GERMAN.getLanguage())) {
                                            url = idxValue.getString("de");
                                        } else {
                                            if (LanguageUtils.getKeyLocale().equals(Locale.FRENCH.getLanguage())) {
                                                url = idxValue.getString("fr");
                                            } else {
                                                if (LanguageUtils.getKeyLocale().equals(Locale.ITALIAN.getLanguage())) {
                                                    url = idxValue.getString("it");
                                                } else {
                                                    url = idxValue.getString("en");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (TextUtils.isEmpty(url)) {
                        mViewModel.errMsg.postValue(StringUtils.getString(R.string.get_data_failure));
                    } else {
                        mViewModel.urlMsg.postValue(url);
                    }
                } catch (Exception exception) {
                    // Request errors, top-level parse errors and a missing result or DBSdefault
                    // all land here and report the same failure text.
                    BytLogImpl.e(exception.getMessage());
                    mViewModel.errMsg.postValue(StringUtils.getString(R.string.get_data_failure));
                }
            }
        }).start();
    }

    /**
     * 获取产品列表并显示
     */
    private void getLocalProuctList() {
        // Downloads the product catalogue and fills the grid. For each category it appends a
        // header row with the localized title, then one row per product with its name and icon.
        mViewModel.postLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A fresh list for each run, so rows from an earlier download are not kept.
                    mLocalDatas = new ArrayList<>();
                    String baseUrl = Hosts.of("https://manuals.example/fittings/product.json");
                    String JsonStr = HttpUtil.sendGetRequest(baseUrl, false, "", "UTF-8");
                    BytLogImpl.e(JsonStr);
                    JSONObject JsonDx = new JSONObject(JsonStr);
                    JSONObject jStart = JsonDx.getJSONObject("result");
                    try {
                        JSONArray hsLists = jStart.getJSONArray("data");
                        int m = hsLists.length();
                        for (int in = 0; in < m; in++) {
                            JSONObject idxValue = (JSONObject) hsLists.get(in);
                            // title holds one string per language code. This lookup also has a zh
                            // branch for zh_Cn, and each getString throws if the chosen language
                            // key is absent.
                            JSONObject nameObj = (JSONObject) idxValue.get("title");

                            String name = nameObj.getString("en");

                            if (LanguageUtils.getKeyLocale().equals("ja_Jp")) {
                                name = nameObj.getString("ja");
                            } else {
                                if (LanguageUtils.getKeyLocale().equals("es_ES")) {
                                    name = nameObj.getString("es");
                                } else {
                                    if (LanguageUtils.getKeyLocale().equals(Locale.GERMAN.getLanguage())) {
                                        name = nameObj.getString("de");
                                    } else {
                                        if (LanguageUtils.getKeyLocale().equals(Locale.FRENCH.getLanguage())) {
                                            name = nameObj.getString("fr");
                                        } else {
                                            if (LanguageUtils.getKeyLocale().equals(Locale.ITALIAN.getLanguage())) {
                                                name = nameObj.getString("it");
                                            } else {
                                                if (LanguageUtils.getKeyLocale().equals("zh_Cn")) {
                                                    name = nameObj.getString("zh");
                                                } else {
                                                    if (LanguageUtils.getKeyLocale().contains("vi")) {
                                                        name = nameObj.getString("vi");
                                                    } else {
                                                        name = nameObj.getString("en");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }


                            // A category whose localized title is empty is skipped along with all
                            // its products.
                            if (!TextUtils.isEmpty(name)) {
                                LocalDeviceBean itemBean = new LocalDeviceBean();
                                itemBean.setItemType(0);
                                itemBean.setTypeNmae(name);

                                mLocalDatas.add(itemBean);
                                JSONArray hsLists2 = idxValue.getJSONArray("product");
                                if (hsLists2.length() != 0) {
                                    int m2 = hsLists2.length();
                                    for (int in2 = 0; in2 < m2; in2++) {
                                        JSONObject idxValue2 = (JSONObject) hsLists2.get(in2);
                                        itemBean = new LocalDeviceBean();
                                        itemBean.setName(idxValue2.getString("name"));
                                        itemBean.setIcon(idxValue2.getString("icon"));
                                        itemBean.setItemType(1);
                                        mLocalDatas.add(itemBean);
                                    }
                                }
                            }
                            // The adapter gets a copy after every category, so the grid fills in
                            // step by step while this thread keeps appending to mLocalDatas. With
                            // three categories, setList runs three times, and the last call holds
                            // all rows.
                            final List<LocalDeviceBean> snapshot = new ArrayList<>(mLocalDatas);
                            runOnUiThread(() -> {
                                mAddDeviceLocalAdapter.setList(snapshot);
                            });
                        }
                        // Cleared only after the loop, because the grid has already been set from
                        // the UI thread category by category.
                        mViewModel.postIdle();
                    } catch (Exception exception) {
                        // Malformed catalogue data lands here: a missing data array, title or
                        // product array, or language key. The exception message itself is shown in
                        // the popup.
                        mViewModel.postIdle();
                        BytLogImpl.e(exception.getMessage());
                        runOnUiThread(() -> {
                            showTipPopup(exception.getMessage());
                        });
                    }
                } catch (Exception exception) {
                    // Failures before the catalogue is read, such as the request or the top-level
                    // parse, are shown as a network timeout.
                    BytLogImpl.e(exception.getMessage());
                    mViewModel.postIdle();
                    runOnUiThread(() -> {
                        showTipPopup(StringUtils.getString(R.string.error_network_timeout));
                    });
                }
            }
        }).start();
    }


    /**
     * Shows at most one prompt at a time. A second call while a popup is up is ignored, so the
     * message of the first failure stays.
     */
    private void showTipPopup(String tip) {
        if (popup != null && popup.isShowing()) {
            return;
        }
        popup = new TipPopup(this);
        popup.setTip(StringUtils.getString(R.string.prompt), tip);
        popup.setPopupGravity(Gravity.CENTER);
        // Dismissing the prompt closes the screen, because the failure paths that call this leave
        // no product list to show.
        popup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        popup.showPopupWindow();
    }

    private void updateAdapterEmptyView(boolean networkError) {
    }

    @Override
    protected void destroyData() {
        super.destroyData();
    }

}
