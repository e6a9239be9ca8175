/*
 * Shows countries and regions in alphabetical order with a letter index bar, and hands the picked
 * entry back to its caller as an activity result. initView asks TZoneViewMode for the sorted
 * CityInfoModel list and binds it to a RecyclerView through TZoneAdapter. initListener then
 * connects the index bar to list scrolling, and connects the adapter's row taps to returning
 * "country" and "timezone" extras with RESULT_OK. The list, adapter and layout manager set in
 * initView are used by those listeners, so initListener depends on initView having run first. The
 * static countoryIOS table maps two-letter region codes to digit strings and is consulted by
 * TZoneViewMode while it builds the list.
 */
package com.iot.dabbsson.login;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.databinding.ActivityTzoneListBinding;
import com.iot.dabbsson.view.FastIndexView;

import java.util.HashMap;
import java.util.List;

public class TZoneAcitivty extends BaseActivity<ActivityTzoneListBinding, TZoneViewMode> {


    /**
     * Sorted entries from TZoneViewMode. The adapter is given this same list reference and
     * moveToLetterPosition searches it, so an index found here is the adapter position to scroll
     * to.
     */
    private List<CityInfoModel> list;
    private TZoneAdapter mainAdapter;
    /**
     * Kept as a field because moveToLetterPosition needs it to scroll by position; the
     * RecyclerView alone is not used for that.
     */
    private LinearLayoutManager layoutManager;

    @Override
    protected void initView() {
        super.initView();
        // Builds the whole list synchronously on the calling thread, including resource reading
        // and sorting, before the adapter exists.
        list = mViewModel.getCityList(this);
        layoutManager = new LinearLayoutManager(this);
        mViewDataBinding.recyList.setLayoutManager(layoutManager);
        // The adapter receives the same list object, not a copy, so later changes to list would
        // show up in the adapter's rows.
        mainAdapter = new TZoneAdapter(TZoneAcitivty.this, list);
        mViewDataBinding.recyList.setAdapter(mainAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each letter reported by the index bar is forwarded unchanged, so the index bar's letters
        // must use the same letters as the sortId values.
        mViewDataBinding.fastIndexView.setListener(new FastIndexView.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                moveToLetterPosition( letter);
            }
        });

        // mainAdapter is dereferenced here, which is why initView must already have created it.
        mainAdapter.setItemOnClickListener(new TZoneAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(CityInfoModel model) {
                // The extras are added to the intent that started this screen and that same intent
                // is returned, so the caller gets back its own extras plus "country" and
                // "timezone".
                getIntent().putExtra("country", model.getCityName());
                getIntent().putExtra("timezone",model.getTimezone());
                setResult(RESULT_OK, getIntent());
                // Finishing right after setResult delivers the result to the caller; a back press
                // without a tap leaves the result unset.
                finish();
            }
        });
    }

    // 字母滚动
    private void moveToLetterPosition( String letter) {
        // The index bar's "#" is matched as "*" against sortId values; any other letter is
        // compared as given.
        if ("#".equals(letter)) {
            letter = "*";
        }
        // Linear scan for the first entry whose upper-cased sortId equals the letter, for example
        // "C" with the first "C" entry at index 5 puts row 5 at the top with offset 0. If no entry
        // matches, the list does not move.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSortId().toUpperCase().equals(letter)) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_tzone_list;
    }

    @Override
    protected int initVariableId() {
        return 21;
    }



    // 获取的区域整理
    public static HashMap<String, String> countoryIOS = new HashMap<>();

    static {
        // Keys are two-letter ISO region codes and values are digit strings. TZoneViewMode uses
        // the map only through containsKey and get to log regions missing from it, so a missing
        // key only produces a log line. Keys put twice, such as LY, MM, SV and TD, keep the later
        // value, which here equals the first one.
        countoryIOS.put("AE", "971");
        countoryIOS.put("AO", "244");
        countoryIOS.put("AF", "93");
        countoryIOS.put("AL", "355");
        countoryIOS.put("DZ", "213");
        countoryIOS.put("AD", "376");
        countoryIOS.put("AI", "1264");
        countoryIOS.put("AG", "1268");
        countoryIOS.put("AR", "54");
        countoryIOS.put("AM", "374");
        countoryIOS.put("AU", "61");
        countoryIOS.put("AT", "43");
        countoryIOS.put("AZ", "994");
        countoryIOS.put("BS", "1242");
        countoryIOS.put("BH", "973");
        countoryIOS.put("BD", "880");
        countoryIOS.put("BB", "1246");
        countoryIOS.put("BY", "375");
        countoryIOS.put("BE", "32");
        countoryIOS.put("BZ", "501");
        countoryIOS.put("BJ", "229");
        countoryIOS.put("BL", "970");
        countoryIOS.put("BM", "1441");
        countoryIOS.put("BO", "591");
        countoryIOS.put("BW", "267");
        countoryIOS.put("BR", "55");
        countoryIOS.put("BN", "673");
        countoryIOS.put("BG", "359");
        countoryIOS.put("BF", "226");
        countoryIOS.put("MM", "95");
        countoryIOS.put("BI", "257");
        countoryIOS.put("CM", "237");
        // CA here and US below both map to "1", so values are not unique and a value cannot be
        // mapped back to one key.
        countoryIOS.put("CA", "1");
        countoryIOS.put("CF", "236");
        countoryIOS.put("TD", "235");
        countoryIOS.put("CL", "56");
        countoryIOS.put("CN", "86");
        countoryIOS.put("CO", "57");
        countoryIOS.put("CG", "242");
        countoryIOS.put("CK", "682");
        countoryIOS.put("CR", "506");
        countoryIOS.put("CU", "53");
        countoryIOS.put("CY", "357");
        countoryIOS.put("CZ", "420");
        countoryIOS.put("DK", "45");
        countoryIOS.put("DJ", "253");
        countoryIOS.put("DO", "1890");
        countoryIOS.put("EC", "593");
        countoryIOS.put("ES", "34");
        countoryIOS.put("EG", "20");
        countoryIOS.put("SV", "503");
        countoryIOS.put("EE", "372");
        countoryIOS.put("ET", "251");
        countoryIOS.put("FJ", "679");
        countoryIOS.put("FI", "358");
        countoryIOS.put("FR", "33");
        countoryIOS.put("GF", "594");
        countoryIOS.put("GA", "241");
        countoryIOS.put("GM", "220");
        countoryIOS.put("GE", "995");
        countoryIOS.put("DE", "49");
        countoryIOS.put("GB", "44");
        countoryIOS.put("GH", "233");
        countoryIOS.put("GI", "350");
        countoryIOS.put("GR", "30");
        countoryIOS.put("GD", "1809");
        countoryIOS.put("GU", "1671");
        countoryIOS.put("GT", "502");
        countoryIOS.put("GN", "224");
        countoryIOS.put("GY", "592");
        countoryIOS.put("HT", "509");
        countoryIOS.put("HN", "504");
        countoryIOS.put("HK", "852");
        countoryIOS.put("HU", "36");
        countoryIOS.put("IS", "354");
        countoryIOS.put("IN", "91");
        countoryIOS.put("ID", "62");
        countoryIOS.put("IR", "98");
        countoryIOS.put("IQ", "964");
        countoryIOS.put("IE", "353");
        countoryIOS.put("IL", "972");
        countoryIOS.put("IT", "39");
        countoryIOS.put("JM", "1876");
        countoryIOS.put("JP", "81");
        countoryIOS.put("JO", "962");
        countoryIOS.put("KH", "855");
        countoryIOS.put("KZ", "327");
        countoryIOS.put("KP", "850");
        countoryIOS.put("KE", "254");
        countoryIOS.put("KR", "82");
        countoryIOS.put("KT", "225");
        countoryIOS.put("KW", "965");
        countoryIOS.put("KG", "331");
        countoryIOS.put("LA", "856");
        countoryIOS.put("LB", "961");
        countoryIOS.put("LS", "266");
        countoryIOS.put("LR", "231");
        countoryIOS.put("LY", "218");
        countoryIOS.put("LI", "423");
        countoryIOS.put("LT", "370");
        countoryIOS.put("LC", "1758");
        countoryIOS.put("LK", "94");
        countoryIOS.put("LU", "352");
        countoryIOS.put("LV", "371");
        countoryIOS.put("LY", "218");
        countoryIOS.put("MA", "212");
        countoryIOS.put("MC", "377");
        countoryIOS.put("MD", "373");
        countoryIOS.put("MG", "261");
        countoryIOS.put("ML", "223");
        countoryIOS.put("MM", "95");
        countoryIOS.put("MN", "976");
        countoryIOS.put("MO", "853");
        countoryIOS.put("MS", "1664");
        countoryIOS.put("MT", "356");
        countoryIOS.put("MU", "230");
        countoryIOS.put("MV", "960");
        countoryIOS.put("MW", "265");
        countoryIOS.put("MY", "60");
        countoryIOS.put("MX", "52");
        countoryIOS.put("MZ", "258");
        countoryIOS.put("NA", "264");
        countoryIOS.put("NE", "227");
        countoryIOS.put("NG", "234");
        countoryIOS.put("NI", "505");
        countoryIOS.put("NL", "31");
        countoryIOS.put("NO", "47");
        countoryIOS.put("NP", "977");
        countoryIOS.put("NR", "674");
        countoryIOS.put("NZ", "64");
        countoryIOS.put("OM", "968");
        countoryIOS.put("PA", "507");
        countoryIOS.put("PE", "51");
        countoryIOS.put("PF", "689");
        countoryIOS.put("PG", "675");
        countoryIOS.put("PH", "63");
        countoryIOS.put("PK", "92");
        countoryIOS.put("PL", "48");
        countoryIOS.put("PR", "1787");
        countoryIOS.put("PT", "351");
        countoryIOS.put("PY", "595");
        countoryIOS.put("QA", "974");
        countoryIOS.put("RO", "40");
        countoryIOS.put("RU", "7");
        countoryIOS.put("SA", "966");
        countoryIOS.put("SB", "677");
        countoryIOS.put("SC", "248");
        countoryIOS.put("SD", "249");
        countoryIOS.put("SE", "46");
        countoryIOS.put("SG", "65");
        countoryIOS.put("SI", "386");
        countoryIOS.put("SK", "421");
        countoryIOS.put("SL", "232");
        countoryIOS.put("SM", "378");
        countoryIOS.put("SN", "221");
        countoryIOS.put("SO", "252");
        countoryIOS.put("SR", "597");
        countoryIOS.put("ST", "239");
        countoryIOS.put("SV", "503");
        countoryIOS.put("SY", "963");
        countoryIOS.put("SZ", "268");
        countoryIOS.put("TD", "235");
        countoryIOS.put("TG", "228");
        countoryIOS.put("TH", "66");
        countoryIOS.put("TJ", "992");
        countoryIOS.put("TM", "993");
        countoryIOS.put("TN", "216");
        countoryIOS.put("TO", "676");
        countoryIOS.put("TR", "90");
        countoryIOS.put("TT", "1809");
        countoryIOS.put("TW", "886");
        countoryIOS.put("TZ", "255");
        countoryIOS.put("UA", "380");
        countoryIOS.put("UG", "256");
        // Lookups are case-sensitive, so only upper-case codes such as those from
        // Locale.getISOCountries() will match these keys.
        countoryIOS.put("US", "1");
        countoryIOS.put("UY", "598");
        countoryIOS.put("UZ", "998");
        countoryIOS.put("VC", "1784");
        countoryIOS.put("VE", "58");
        countoryIOS.put("VN", "84");
        countoryIOS.put("YE", "967");
        countoryIOS.put("YU", "381");
        countoryIOS.put("ZA", "27");
        countoryIOS.put("ZM", "260");
        countoryIOS.put("ZR", "243");
        countoryIOS.put("ZW", "263");

    }
}
