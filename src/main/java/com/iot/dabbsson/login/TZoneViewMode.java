/*
 * Builds the data for the region picker: one CityInfoModel per ISO region code whose display name
 * in the default locale is non-empty, each with a one-letter sortId for the index bar and a full
 * sortName for ordering. Under a Chinese default locale, names are turned into pinyin without
 * tones using jpinyin. Otherwise the sort keys come from the English region name while the
 * displayed name stays in the default locale. The list is sorted by sortName and returned to
 * TZoneAcitivty. The class also holds helpers for time zone names, for detecting Chinese
 * characters and for reading timezone ids from the timezones XML resource.
 */
package com.iot.dabbsson.login;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.icu.text.TimeZoneNames;
import android.text.TextUtils;
import android.util.Log;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseViewModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParserException;

public class TZoneViewMode extends BaseViewModel {

    // 加载时区数据
    private static final String XMLTAG_TIMEZONE = "timezone";

    public static final String KEY_DISPLAYNAME = "name";
    public static final String KEY_GMT = "gmt";
    public static final String KEY_OFFSET = "offset";
    public static final String KEY_ID = "id";


    /**
     * Called once from TZoneAcitivty.initView; the language check against "zh" uses the default
     * locale captured at the start.
     */
    public List<CityInfoModel> getCityList(Context context) {
        Locale locale = Locale.getDefault();
        Date now = new Date();
        TimeZoneNames zoneNames = TimeZoneNames.getInstance(locale);
        TimeZoneNames enUSnames = TimeZoneNames.getInstance(Locale.ENGLISH);
        HashSet<String> existingZoneNames = new HashSet<>();
        List<com.iot.dabbsson.login.CityInfoModel> infoModelList = new ArrayList<>();
        List<String> timezonesToDisplay = readTimezonesToDisplay(context);
        int zoneCount = timezonesToDisplay.size();
        // Locale.getISOCountries() 国家地区的表示符，每个国家都有默认的两个字母的表示，
        // 返回的是一个字符串数组， 每个字符串是两个字母。
        String iSOCountries[] = Locale.getISOCountries();

        for (String str : iSOCountries) {
            // A Locale with an empty language and only a region, so getDisplayCountry() names the
            // region in the default locale.
            Locale locale2 = new Locale("", str);
            String locale_zh = locale2.getDisplayCountry();
            if(!TZoneAcitivty.countoryIOS.containsKey(str)){
                // 未收录区号的国家打印日志
                Log.e("TZoneViewMode",str+":"+TZoneAcitivty.countoryIOS.get(str)+":"+locale_zh);
            }
            String locale_en = locale2.getDisplayCountry(Locale.US);
            // These three regions get fixed names in Chinese or English regardless of what the
            // locale lookup returned.
            if ("TW".equals(str)) {
                locale_zh = "zh".equals(locale.getLanguage())?"中国台湾":"Taiwan, China";
            } else if ("HK".equals(str)) {
                locale_zh = "zh".equals(locale.getLanguage())?"中国香港":"Hong Kong, China";
            } else if ("MO".equals(str)) {
                locale_zh = "zh".equals(locale.getLanguage())?"中国澳门":"Macao, China";
            }

            if (!TextUtils.isEmpty(locale_zh)) {
                CityInfoModel cityInfoModel = null;
                if("zh".equals(locale.getLanguage())){
                    try {
                        // For example "中国" becomes "zhong guo", giving sortId "Z" and sortName
                        // "ZHONG GUO". If conversion throws, the model stays null and the region
                        // is left out.
                        String pinyinTemp = PinyinHelper.convertToPinyinString(locale_zh, " ", PinyinFormat.WITHOUT_TONE);
                        cityInfoModel = new CityInfoModel(locale_zh, pinyinTemp.substring(0, 1).toUpperCase(),  pinyinTemp.toUpperCase(), str);
                    } catch (PinyinException e) {
                        e.printStackTrace();
                    }
                }else{
                    // For example with a French default locale, "Allemagne" is shown but sortId is
                    // "G" and sortName is "GERMANY", so position and letter follow the English
                    // name.
                    cityInfoModel =  new CityInfoModel(locale_zh, String.valueOf(locale_en.charAt(0)).toUpperCase(), locale_en.toUpperCase(), str);
                }
                if (cityInfoModel != null) {
                    infoModelList.add(cityInfoModel);
                }
            }
        }




        // String.compareTo orders by UTF-16 code unit, so a space sorts before letters and "A B"
        // comes before "AB". Sorting also makes each letter group contiguous, which the adapter's
        // header logic needs.
        Collections.sort(infoModelList, new Comparator<CityInfoModel>() {
            @Override
            public int compare(CityInfoModel o1, CityInfoModel o2) {
                return o1.getSortName().compareTo(o2.getSortName());
            }
        });

        return infoModelList;
    }


    private String getZoneLongName(TimeZoneNames zoneNames, TimeZone zone, Date now) {
        // Daylight time is checked at the given instant, which decides between the long daylight
        // and long standard name types.
        boolean withDaylightNames = zone.inDaylightTime(now);
        TimeZoneNames.NameType nameType;
        if (withDaylightNames) {
            nameType = TimeZoneNames.NameType.LONG_DAYLIGHT;
        } else {
            nameType = TimeZoneNames.NameType.LONG_STANDARD;
        }
        String exemplarLocationName = zoneNames.getExemplarLocationName(zone.getID());
        return exemplarLocationName;
    }


    /**
     * 使用Unicode编码处理判断当前字符是否是汉字
     *
     * @param c 被检字符
     * @return boolean 汉字返回true, 否则返回false
     */
    public boolean isChinese(char c) {
        // The range is the basic CJK Unified Ideographs block; characters outside it, such as
        // extension blocks or punctuation, return false.
        if (c >= 0x4E00 && c <= 0x9FA5) {
            return true;
        }
        return false;
    }

    /**
     * 是否包含汉字
     *
     * @param ch 被检字符串
     * @return true   包含
     */
    public boolean containsChinese(String ch) {
        // 将字符串转为字符数组
        char[] chChars = ch.toCharArray();
        // Returns at the first Chinese character found; an empty string returns false and a null
        // argument throws.
        for (int i = 0; i < chChars.length; i++) {
            char charTemp = chChars[i];
            // 判断是否包含汉字
            boolean chineseTemp = isChinese(charTemp);
            if (chineseTemp) {
                return true;
            }
        }
        return false;
    }


    private List<String> readTimezonesToDisplay(Context context) {
        final List<String> timeZones = new ArrayList<>();
        // try-with-resources closes the parser on every exit, including the early return inside
        // the loop.
        try (XmlResourceParser xrp = context.getResources().getXml(R.xml.timezones)) {
            // Skips to the root element's start tag, and the next line steps past it to reach its
            // children.
            while (xrp.next() != XmlResourceParser.START_TAG) {
                continue;
            }
            xrp.next();
            // Each pass handles one child element, and the pass ends after that child's end tag.
            while (xrp.getEventType() != XmlResourceParser.END_TAG) {
                while (xrp.getEventType() != XmlResourceParser.START_TAG) {
                    // Reaching the end of the document returns the ids collected so far, which is
                    // how the loop ends when text follows the last child.
                    if (xrp.getEventType() == XmlResourceParser.END_DOCUMENT) {
                        return timeZones;
                    }
                    xrp.next();
                }
                if (xrp.getName().equals(XMLTAG_TIMEZONE)) {
                    // Takes attribute 0 as the id, so the id must be the first attribute of each
                    // timezone element.
                    String id = xrp.getAttributeValue(0);
                    timeZones.add(id);
                }
                // Stops at the first end tag, so each child element is expected to have no nested
                // elements.
                while (xrp.getEventType() != XmlResourceParser.END_TAG) {
                    xrp.next();
                }
                xrp.next();
            }
        } catch (XmlPullParserException xppe) {
            // On a parse or read error the failure is logged and the ids read before it are still
            // returned.
            Log.e("TZoneViewMode", "Ill-formatted timezones.xml file");
        } catch (IOException ioe) {
            Log.e("TZoneViewMode", "Unable to read timezones.xml file");
        }

        return timeZones;
    }

}
