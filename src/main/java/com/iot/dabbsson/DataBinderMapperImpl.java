/*
 * Picks and builds the data binding class for each of 75 layouts of this package, given a layout
 * resource id and an inflated root view. A static SparseIntArray first turns an R.layout id into a
 * local number from 1 to 75. getDataBinder switches on that number, checks that the root view's
 * tag is the exact string expected for that layout, and constructs the matching BindingImpl with
 * the component and view. getLayoutId goes the other way, from a tag string back to the R.layout
 * id, and convertBrIdToString turns a numeric binding variable id into its name. Layouts not
 * listed here give null or 0 instead of an error, and the constants, lookup table, switch cases
 * and tag map must all be changed together.
 */
package com.iot.dabbsson;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.databinding.ActDeviceShareDetailBindingImpl;
import com.iot.dabbsson.databinding.ActInvestigatioMethodBindingImpl;
import com.iot.dabbsson.databinding.ActSetPasswordBindingImpl;
import com.iot.dabbsson.databinding.ActVerificationBindingImpl;
import com.iot.dabbsson.databinding.ActivityAboutBindingImpl;
import com.iot.dabbsson.databinding.ActivityAccountSettingBindingImpl;
import com.iot.dabbsson.databinding.ActivityAmapBindingImpl;
import com.iot.dabbsson.databinding.ActivityAmapEditGeofenceBindingImpl;
import com.iot.dabbsson.databinding.ActivityAmapGeofenceBindingImpl;
import com.iot.dabbsson.databinding.ActivityAmapGeofenceListBindingImpl;
import com.iot.dabbsson.databinding.ActivityAmapTrackBindingImpl;
import com.iot.dabbsson.databinding.ActivityAmapWalkrouteBindingImpl;
import com.iot.dabbsson.databinding.ActivityBleAddBindingImpl;
import com.iot.dabbsson.databinding.ActivityBleDeviceActiviteBindingImpl;
import com.iot.dabbsson.databinding.ActivityBleDeviceDetailBindingImpl;
import com.iot.dabbsson.databinding.ActivityBleDeviceParallBindingImpl;
import com.iot.dabbsson.databinding.ActivityBleLcdDetailBindingImpl;
import com.iot.dabbsson.databinding.ActivityBleOtaDbsBindingImpl;
import com.iot.dabbsson.databinding.ActivityChargerControlBindingImpl;
import com.iot.dabbsson.databinding.ActivityChargingDevicesBindingImpl;
import com.iot.dabbsson.databinding.ActivityChargingMyDevicesBindingImpl;
import com.iot.dabbsson.databinding.ActivityChargingRecordsBindingImpl;
import com.iot.dabbsson.databinding.ActivityChargingSettingBindingImpl;
import com.iot.dabbsson.databinding.ActivityDeviceAboatBindingImpl;
import com.iot.dabbsson.databinding.ActivityDeviceAlartMessagesBindingImpl;
import com.iot.dabbsson.databinding.ActivityDeviceAlartSettingsBindingImpl;
import com.iot.dabbsson.databinding.ActivityDeviceDetailBindingImpl;
import com.iot.dabbsson.databinding.ActivityDeviceMapBindingImpl;
import com.iot.dabbsson.databinding.ActivityDeviceUnbindBindingImpl;
import com.iot.dabbsson.databinding.ActivityDistributorApplyBindingImpl;
import com.iot.dabbsson.databinding.ActivityIotcardAboatBindingImpl;
import com.iot.dabbsson.databinding.ActivityLcdDeviceSettingBindingImpl;
import com.iot.dabbsson.databinding.ActivityLoginBindingImpl;
import com.iot.dabbsson.databinding.ActivityMainBindingImpl;
import com.iot.dabbsson.databinding.ActivityMessageDetailBindingImpl;
import com.iot.dabbsson.databinding.ActivityMineSettingBindingImpl;
import com.iot.dabbsson.databinding.ActivityMyDevicesBindingImpl;
import com.iot.dabbsson.databinding.ActivityMyMessageSettingsBindingImpl;
import com.iot.dabbsson.databinding.ActivityNameSettingBindingImpl;
import com.iot.dabbsson.databinding.ActivityPersionalSettingsBindingImpl;
import com.iot.dabbsson.databinding.ActivityPhoneSettingBindingImpl;
import com.iot.dabbsson.databinding.ActivityProductListBindingImpl;
import com.iot.dabbsson.databinding.ActivityRegisterBindingImpl;
import com.iot.dabbsson.databinding.ActivityRemoteSettingsBindingImpl;
import com.iot.dabbsson.databinding.ActivityScanAddBindingImpl;
import com.iot.dabbsson.databinding.ActivitySignBindingImpl;
import com.iot.dabbsson.databinding.ActivitySplashBindingImpl;
import com.iot.dabbsson.databinding.ActivitySuperaiBmsBindingImpl;
import com.iot.dabbsson.databinding.ActivityTrackPlayBindingImpl;
import com.iot.dabbsson.databinding.ActivityTzoneListBindingImpl;
import com.iot.dabbsson.databinding.ActivityWaringSocSettingBindingImpl;
import com.iot.dabbsson.databinding.ActivityWebBindingImpl;
import com.iot.dabbsson.databinding.DeviceSettingTipBindingImpl;
import com.iot.dabbsson.databinding.FragmentDeviceListBindingImpl;
import com.iot.dabbsson.databinding.FragmentMineBindingImpl;
import com.iot.dabbsson.databinding.FragmentNotifyMessageListBindingImpl;
import com.iot.dabbsson.databinding.FragmentWaringMessageListBindingImpl;
import com.iot.dabbsson.databinding.ItemAddDevcieTitleLocalBindingImpl;
import com.iot.dabbsson.databinding.ItemAddDeviceLocalBindingImpl;
import com.iot.dabbsson.databinding.ItemAlartMessageBindingImpl;
import com.iot.dabbsson.databinding.ItemBindDeviceBindingImpl;
import com.iot.dabbsson.databinding.ItemBlueAddDevcieTitleBindingImpl;
import com.iot.dabbsson.databinding.ItemBlueAddDevcielBindingImpl;
import com.iot.dabbsson.databinding.ItemBmsAiMenuBindingImpl;
import com.iot.dabbsson.databinding.ItemBmsCellBindingImpl;
import com.iot.dabbsson.databinding.ItemDetailDeviceBindingImpl;
import com.iot.dabbsson.databinding.ItemDevcieFaultTitleBindingImpl;
import com.iot.dabbsson.databinding.ItemDeviceBindingImpl;
import com.iot.dabbsson.databinding.ItemDeviceFaultBindingImpl;
import com.iot.dabbsson.databinding.ItemGeofenceBindingImpl;
import com.iot.dabbsson.databinding.ItemMessageWithIconBindingImpl;
import com.iot.dabbsson.databinding.ItemMetricBindingImpl;
import com.iot.dabbsson.databinding.ItemScanDevcielBindingImpl;
import com.iot.dabbsson.databinding.ItemShareUserBindingImpl;
import com.iot.dabbsson.databinding.ItemTextviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every table here is static and filled once in a class initializer, and no shown method writes to
 * them afterwards. Instances therefore carry no state of their own, and any two instances answer
 * every call the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 75 with no gaps, one per imported BindingImpl class and in
   * the same order as the imports. Each must stay above zero, because getDataBinder reads the 0
   * that SparseIntArray.get returns for a missing key as "not a layout of this mapper".
   */
  private static final int LAYOUT_ACTDEVICESHAREDETAIL = 1;

  private static final int LAYOUT_ACTINVESTIGATIOMETHOD = 2;

  private static final int LAYOUT_ACTSETPASSWORD = 3;

  private static final int LAYOUT_ACTVERIFICATION = 4;

  /**
   * Numbers 5 to 52 cover the layouts whose names start with activity_. Numbers 1 to 4 come first
   * because act_ sorts before activity_.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 5;

  private static final int LAYOUT_ACTIVITYACCOUNTSETTING = 6;

  private static final int LAYOUT_ACTIVITYAMAP = 7;

  private static final int LAYOUT_ACTIVITYAMAPEDITGEOFENCE = 8;

  private static final int LAYOUT_ACTIVITYAMAPGEOFENCE = 9;

  private static final int LAYOUT_ACTIVITYAMAPGEOFENCELIST = 10;

  private static final int LAYOUT_ACTIVITYAMAPTRACK = 11;

  private static final int LAYOUT_ACTIVITYAMAPWALKROUTE = 12;

  private static final int LAYOUT_ACTIVITYBLEADD = 13;

  private static final int LAYOUT_ACTIVITYBLEDEVICEACTIVITE = 14;

  private static final int LAYOUT_ACTIVITYBLEDEVICEDETAIL = 15;

  private static final int LAYOUT_ACTIVITYBLEDEVICEPARALL = 16;

  private static final int LAYOUT_ACTIVITYBLELCDDETAIL = 17;

  private static final int LAYOUT_ACTIVITYBLEOTADBS = 18;

  private static final int LAYOUT_ACTIVITYCHARGERCONTROL = 19;

  private static final int LAYOUT_ACTIVITYCHARGINGDEVICES = 20;

  private static final int LAYOUT_ACTIVITYCHARGINGMYDEVICES = 21;

  private static final int LAYOUT_ACTIVITYCHARGINGRECORDS = 22;

  private static final int LAYOUT_ACTIVITYCHARGINGSETTING = 23;

  private static final int LAYOUT_ACTIVITYDEVICEABOAT = 24;

  private static final int LAYOUT_ACTIVITYDEVICEALARTMESSAGES = 25;

  private static final int LAYOUT_ACTIVITYDEVICEALARTSETTINGS = 26;

  private static final int LAYOUT_ACTIVITYDEVICEDETAIL = 27;

  private static final int LAYOUT_ACTIVITYDEVICEMAP = 28;

  private static final int LAYOUT_ACTIVITYDEVICEUNBIND = 29;

  private static final int LAYOUT_ACTIVITYDISTRIBUTORAPPLY = 30;

  private static final int LAYOUT_ACTIVITYIOTCARDABOAT = 31;

  private static final int LAYOUT_ACTIVITYLCDDEVICESETTING = 32;

  private static final int LAYOUT_ACTIVITYLOGIN = 33;

  private static final int LAYOUT_ACTIVITYMAIN = 34;

  private static final int LAYOUT_ACTIVITYMESSAGEDETAIL = 35;

  private static final int LAYOUT_ACTIVITYMINESETTING = 36;

  private static final int LAYOUT_ACTIVITYMYDEVICES = 37;

  private static final int LAYOUT_ACTIVITYMYMESSAGESETTINGS = 38;

  private static final int LAYOUT_ACTIVITYNAMESETTING = 39;

  private static final int LAYOUT_ACTIVITYPERSIONALSETTINGS = 40;

  private static final int LAYOUT_ACTIVITYPHONESETTING = 41;

  private static final int LAYOUT_ACTIVITYPRODUCTLIST = 42;

  private static final int LAYOUT_ACTIVITYREGISTER = 43;

  private static final int LAYOUT_ACTIVITYREMOTESETTINGS = 44;

  private static final int LAYOUT_ACTIVITYSCANADD = 45;

  private static final int LAYOUT_ACTIVITYSIGN = 46;

  private static final int LAYOUT_ACTIVITYSPLASH = 47;

  private static final int LAYOUT_ACTIVITYSUPERAIBMS = 48;

  private static final int LAYOUT_ACTIVITYTRACKPLAY = 49;

  private static final int LAYOUT_ACTIVITYTZONELIST = 50;

  private static final int LAYOUT_ACTIVITYWARINGSOCSETTING = 51;

  private static final int LAYOUT_ACTIVITYWEB = 52;

  /**
   * device_setting_tip is the single layout here whose name starts with neither act nor fragment
   * nor item. It is looked up and checked exactly like the others.
   */
  private static final int LAYOUT_DEVICESETTINGTIP = 53;

  /**
   * Numbers 54 to 57 cover the four fragment_ layouts.
   */
  private static final int LAYOUT_FRAGMENTDEVICELIST = 54;

  private static final int LAYOUT_FRAGMENTMINE = 55;

  private static final int LAYOUT_FRAGMENTNOTIFYMESSAGELIST = 56;

  private static final int LAYOUT_FRAGMENTWARINGMESSAGELIST = 57;

  /**
   * Numbers 58 to 75 cover the item_ layouts. They are built through the same single-view path as
   * the activity layouts.
   */
  private static final int LAYOUT_ITEMADDDEVCIETITLELOCAL = 58;

  private static final int LAYOUT_ITEMADDDEVICELOCAL = 59;

  private static final int LAYOUT_ITEMALARTMESSAGE = 60;

  private static final int LAYOUT_ITEMBINDDEVICE = 61;

  private static final int LAYOUT_ITEMBLUEADDDEVCIETITLE = 62;

  private static final int LAYOUT_ITEMBLUEADDDEVCIEL = 63;

  private static final int LAYOUT_ITEMBMSAIMENU = 64;

  private static final int LAYOUT_ITEMBMSCELL = 65;

  private static final int LAYOUT_ITEMDETAILDEVICE = 66;

  private static final int LAYOUT_ITEMDEVCIEFAULTTITLE = 67;

  private static final int LAYOUT_ITEMDEVICE = 68;

  private static final int LAYOUT_ITEMDEVICEFAULT = 69;

  private static final int LAYOUT_ITEMGEOFENCE = 70;

  private static final int LAYOUT_ITEMMESSAGEWITHICON = 71;

  private static final int LAYOUT_ITEMMETRIC = 72;

  private static final int LAYOUT_ITEMSCANDEVCIEL = 73;

  private static final int LAYOUT_ITEMSHAREUSER = 74;

  /**
   * 75 is both the highest local number and the entry count. That is why INTERNAL_LAYOUT_ID_LOOKUP
   * and InnerLayoutIdLookup.sKeys are both created with room for 75.
   */
  private static final int LAYOUT_ITEMTEXTVIEW = 75;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. Capacity 75 equals the
   * number of puts, so the arrays never grow. A key absent from the table reads back as 0, for
   * example a layout owned by another module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(75);

  static {
    // Each put pairs one resource id with its local number. Here R.layout.act_device_share_detail
    // maps to 1, the first switch case in getDataBinder. Every layout that appears here also needs
    // a case in the switch and an entry in InnerLayoutIdLookup, or lookups in one direction will
    // fail.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_device_share_detail, LAYOUT_ACTDEVICESHAREDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_investigatio_method, LAYOUT_ACTINVESTIGATIOMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_set_password, LAYOUT_ACTSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_verification, LAYOUT_ACTVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_setting, LAYOUT_ACTIVITYACCOUNTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_amap, LAYOUT_ACTIVITYAMAP);
    // activity_amap_edit_geofence gets 8 and plain activity_amap gets 7. The two are separate
    // keys, even though their names share a prefix.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_amap_edit_geofence, LAYOUT_ACTIVITYAMAPEDITGEOFENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_amap_geofence, LAYOUT_ACTIVITYAMAPGEOFENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_amap_geofence_list, LAYOUT_ACTIVITYAMAPGEOFENCELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_amap_track, LAYOUT_ACTIVITYAMAPTRACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_amap_walkroute, LAYOUT_ACTIVITYAMAPWALKROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ble_add, LAYOUT_ACTIVITYBLEADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ble_device_activite, LAYOUT_ACTIVITYBLEDEVICEACTIVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ble_device_detail, LAYOUT_ACTIVITYBLEDEVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ble_device_parall, LAYOUT_ACTIVITYBLEDEVICEPARALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ble_lcd_detail, LAYOUT_ACTIVITYBLELCDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ble_ota_dbs, LAYOUT_ACTIVITYBLEOTADBS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_charger_control, LAYOUT_ACTIVITYCHARGERCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_charging_devices, LAYOUT_ACTIVITYCHARGINGDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_charging_my_devices, LAYOUT_ACTIVITYCHARGINGMYDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_charging_records, LAYOUT_ACTIVITYCHARGINGRECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_charging_setting, LAYOUT_ACTIVITYCHARGINGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_aboat, LAYOUT_ACTIVITYDEVICEABOAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_alart_messages, LAYOUT_ACTIVITYDEVICEALARTMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_alart_settings, LAYOUT_ACTIVITYDEVICEALARTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_detail, LAYOUT_ACTIVITYDEVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_map, LAYOUT_ACTIVITYDEVICEMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_unbind, LAYOUT_ACTIVITYDEVICEUNBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_distributor_apply, LAYOUT_ACTIVITYDISTRIBUTORAPPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_iotcard_aboat, LAYOUT_ACTIVITYIOTCARDABOAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lcd_device_setting, LAYOUT_ACTIVITYLCDDEVICESETTING);
    // R.layout.activity_login maps to 33. getDataBinder(component, view, R.layout.activity_login)
    // therefore lands in the LAYOUT_ACTIVITYLOGIN case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_detail, LAYOUT_ACTIVITYMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine_setting, LAYOUT_ACTIVITYMINESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_devices, LAYOUT_ACTIVITYMYDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_message_settings, LAYOUT_ACTIVITYMYMESSAGESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_name_setting, LAYOUT_ACTIVITYNAMESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_persional_settings, LAYOUT_ACTIVITYPERSIONALSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone_setting, LAYOUT_ACTIVITYPHONESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_product_list, LAYOUT_ACTIVITYPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_remote_settings, LAYOUT_ACTIVITYREMOTESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_add, LAYOUT_ACTIVITYSCANADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign, LAYOUT_ACTIVITYSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_superai_bms, LAYOUT_ACTIVITYSUPERAIBMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_track_play, LAYOUT_ACTIVITYTRACKPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tzone_list, LAYOUT_ACTIVITYTZONELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_waring_soc_setting, LAYOUT_ACTIVITYWARINGSOCSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    // device_setting_tip gets 53. That sits between the activity_ block ending at 52 and the
    // fragment_ block starting at 54.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_setting_tip, LAYOUT_DEVICESETTINGTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_list, LAYOUT_FRAGMENTDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notify_message_list, LAYOUT_FRAGMENTNOTIFYMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_waring_message_list, LAYOUT_FRAGMENTWARINGMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_devcie_title_local, LAYOUT_ITEMADDDEVCIETITLELOCAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_device_local, LAYOUT_ITEMADDDEVICELOCAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_alart_message, LAYOUT_ITEMALARTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bind_device, LAYOUT_ITEMBINDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blue_add_devcie_title, LAYOUT_ITEMBLUEADDDEVCIETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blue_add_devciel, LAYOUT_ITEMBLUEADDDEVCIEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bms_ai_menu, LAYOUT_ITEMBMSAIMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bms_cell, LAYOUT_ITEMBMSCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_detail_device, LAYOUT_ITEMDETAILDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_devcie_fault_title, LAYOUT_ITEMDEVCIEFAULTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device, LAYOUT_ITEMDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_fault, LAYOUT_ITEMDEVICEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_geofence, LAYOUT_ITEMGEOFENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_with_icon, LAYOUT_ITEMMESSAGEWITHICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_metric, LAYOUT_ITEMMETRIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scan_devciel, LAYOUT_ITEMSCANDEVCIEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_share_user, LAYOUT_ITEMSHAREUSER);
    // Last entry. After this initializer the table holds 75 pairs, one for each local number from
    // 1 to 75.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_textview, LAYOUT_ITEMTEXTVIEW);
  }

  /**
   * Builds the binding for one root view. The resource id is turned into a local number, and the
   * switch then compares the view's tag against the single string that layout accepts. For
   * R.layout.activity_login with a view tagged "layout/activity_login_0", the lookup gives 33, the
   * equals check passes, and a new ActivityLoginBindingImpl is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId that was never put into the table yields 0. That skips the tag check and the
    // switch and goes straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled here. An unknown layout with
      // an untagged view therefore still returns null, and only a known layout with no tag throws.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has one case for each number from 1 to 75, so any value that passes the check
      // above finds a case. In every case the string literal calls equals on the tag, so a tag
      // that is not a String just fails the match and throws nothing beyond the
      // IllegalArgumentException. Every case either returns or throws, so none falls through to
      // the next.
      switch(localizedLayoutId) {
        // Local number 1: the tag must be exactly "layout/act_device_share_detail_0". The binding
        // constructor receives the same component and root view passed in.
        case  LAYOUT_ACTDEVICESHAREDETAIL: {
          if ("layout/act_device_share_detail_0".equals(tag)) {
            return new ActDeviceShareDetailBindingImpl(component, view);
          }
          // The message carries the tag actually received, so a wrong layout or stale tag shows in
          // the exception text.
          throw new IllegalArgumentException("The tag for act_device_share_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTINVESTIGATIOMETHOD: {
          if ("layout/act_investigatio_method_0".equals(tag)) {
            return new ActInvestigatioMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_investigatio_method is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSETPASSWORD: {
          if ("layout/act_set_password_0".equals(tag)) {
            return new ActSetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_set_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTVERIFICATION: {
          if ("layout/act_verification_0".equals(tag)) {
            return new ActVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYABOUT: {
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTSETTING: {
          if ("layout/activity_account_setting_0".equals(tag)) {
            return new ActivityAccountSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_setting is invalid. Received: " + tag);
        }
        // The match is exact. A view tagged "layout/activity_amap_edit_geofence_0" that reaches
        // this case throws, even though it starts with the same text.
        case  LAYOUT_ACTIVITYAMAP: {
          if ("layout/activity_amap_0".equals(tag)) {
            return new ActivityAmapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_amap is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAMAPEDITGEOFENCE: {
          if ("layout/activity_amap_edit_geofence_0".equals(tag)) {
            return new ActivityAmapEditGeofenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_amap_edit_geofence is invalid. Received: " + tag);
        }
        // activity_amap_geofence and activity_amap_geofence_list (next case) differ only by a
        // suffix. Each accepts only its own full tag.
        case  LAYOUT_ACTIVITYAMAPGEOFENCE: {
          if ("layout/activity_amap_geofence_0".equals(tag)) {
            return new ActivityAmapGeofenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_amap_geofence is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAMAPGEOFENCELIST: {
          if ("layout/activity_amap_geofence_list_0".equals(tag)) {
            return new ActivityAmapGeofenceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_amap_geofence_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAMAPTRACK: {
          if ("layout/activity_amap_track_0".equals(tag)) {
            return new ActivityAmapTrackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_amap_track is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAMAPWALKROUTE: {
          if ("layout/activity_amap_walkroute_0".equals(tag)) {
            return new ActivityAmapWalkrouteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_amap_walkroute is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLEADD: {
          if ("layout/activity_ble_add_0".equals(tag)) {
            return new ActivityBleAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ble_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLEDEVICEACTIVITE: {
          if ("layout/activity_ble_device_activite_0".equals(tag)) {
            return new ActivityBleDeviceActiviteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ble_device_activite is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLEDEVICEDETAIL: {
          if ("layout/activity_ble_device_detail_0".equals(tag)) {
            return new ActivityBleDeviceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ble_device_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLEDEVICEPARALL: {
          if ("layout/activity_ble_device_parall_0".equals(tag)) {
            return new ActivityBleDeviceParallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ble_device_parall is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLELCDDETAIL: {
          if ("layout/activity_ble_lcd_detail_0".equals(tag)) {
            return new ActivityBleLcdDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ble_lcd_detail is invalid. Received: " + tag);
        }
        // Local number 18. The tag must contain ble_ota_dbs exactly as spelled in the layout name.
        case  LAYOUT_ACTIVITYBLEOTADBS: {
          if ("layout/activity_ble_ota_dbs_0".equals(tag)) {
            return new ActivityBleOtaDbsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ble_ota_dbs is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHARGERCONTROL: {
          if ("layout/activity_charger_control_0".equals(tag)) {
            return new ActivityChargerControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_charger_control is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHARGINGDEVICES: {
          if ("layout/activity_charging_devices_0".equals(tag)) {
            return new ActivityChargingDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_charging_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHARGINGMYDEVICES: {
          if ("layout/activity_charging_my_devices_0".equals(tag)) {
            return new ActivityChargingMyDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_charging_my_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHARGINGRECORDS: {
          if ("layout/activity_charging_records_0".equals(tag)) {
            return new ActivityChargingRecordsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_charging_records is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHARGINGSETTING: {
          if ("layout/activity_charging_setting_0".equals(tag)) {
            return new ActivityChargingSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_charging_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEABOAT: {
          if ("layout/activity_device_aboat_0".equals(tag)) {
            return new ActivityDeviceAboatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_aboat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEALARTMESSAGES: {
          if ("layout/activity_device_alart_messages_0".equals(tag)) {
            return new ActivityDeviceAlartMessagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_alart_messages is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEALARTSETTINGS: {
          if ("layout/activity_device_alart_settings_0".equals(tag)) {
            return new ActivityDeviceAlartSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_alart_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEDETAIL: {
          if ("layout/activity_device_detail_0".equals(tag)) {
            return new ActivityDeviceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEMAP: {
          if ("layout/activity_device_map_0".equals(tag)) {
            return new ActivityDeviceMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEUNBIND: {
          if ("layout/activity_device_unbind_0".equals(tag)) {
            return new ActivityDeviceUnbindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_unbind is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDISTRIBUTORAPPLY: {
          if ("layout/activity_distributor_apply_0".equals(tag)) {
            return new ActivityDistributorApplyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_distributor_apply is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIOTCARDABOAT: {
          if ("layout/activity_iotcard_aboat_0".equals(tag)) {
            return new ActivityIotcardAboatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_iotcard_aboat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLCDDEVICESETTING: {
          if ("layout/activity_lcd_device_setting_0".equals(tag)) {
            return new ActivityLcdDeviceSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lcd_device_setting is invalid. Received: " + tag);
        }
        // Case 33, reached for R.layout.activity_login. The tag "layout/activity_login_0" returns
        // an ActivityLoginBindingImpl, and any other tag throws "The tag for activity_login is
        // invalid. Received: " followed by that tag.
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // Trace of a mismatch: a view tagged "layout/activity_login_0" passed with
        // R.layout.activity_main reaches case 34. equals fails and the call throws with "Received:
        // layout/activity_login_0".
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMESSAGEDETAIL: {
          if ("layout/activity_message_detail_0".equals(tag)) {
            return new ActivityMessageDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINESETTING: {
          if ("layout/activity_mine_setting_0".equals(tag)) {
            return new ActivityMineSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYDEVICES: {
          if ("layout/activity_my_devices_0".equals(tag)) {
            return new ActivityMyDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYMESSAGESETTINGS: {
          if ("layout/activity_my_message_settings_0".equals(tag)) {
            return new ActivityMyMessageSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_message_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNAMESETTING: {
          if ("layout/activity_name_setting_0".equals(tag)) {
            return new ActivityNameSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_name_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSIONALSETTINGS: {
          if ("layout/activity_persional_settings_0".equals(tag)) {
            return new ActivityPersionalSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_persional_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHONESETTING: {
          if ("layout/activity_phone_setting_0".equals(tag)) {
            return new ActivityPhoneSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRODUCTLIST: {
          if ("layout/activity_product_list_0".equals(tag)) {
            return new ActivityProductListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREMOTESETTINGS: {
          if ("layout/activity_remote_settings_0".equals(tag)) {
            return new ActivityRemoteSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_remote_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANADD: {
          if ("layout/activity_scan_add_0".equals(tag)) {
            return new ActivityScanAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGN: {
          if ("layout/activity_sign_0".equals(tag)) {
            return new ActivitySignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUPERAIBMS: {
          if ("layout/activity_superai_bms_0".equals(tag)) {
            return new ActivitySuperaiBmsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_superai_bms is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRACKPLAY: {
          if ("layout/activity_track_play_0".equals(tag)) {
            return new ActivityTrackPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_track_play is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTZONELIST: {
          if ("layout/activity_tzone_list_0".equals(tag)) {
            return new ActivityTzoneListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tzone_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWARINGSOCSETTING: {
          if ("layout/activity_waring_soc_setting_0".equals(tag)) {
            return new ActivityWaringSocSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_waring_soc_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        // Case 53. device_setting_tip binds through the same single-view path as the activity
        // layouts.
        case  LAYOUT_DEVICESETTINGTIP: {
          if ("layout/device_setting_tip_0".equals(tag)) {
            return new DeviceSettingTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_setting_tip is invalid. Received: " + tag);
        }
        // Fragment layouts, numbers 54 to 57, are matched the same way. Their tags also begin with
        // "layout/" and end in "_0".
        case  LAYOUT_FRAGMENTDEVICELIST: {
          if ("layout/fragment_device_list_0".equals(tag)) {
            return new FragmentDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFYMESSAGELIST: {
          if ("layout/fragment_notify_message_list_0".equals(tag)) {
            return new FragmentNotifyMessageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notify_message_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWARINGMESSAGELIST: {
          if ("layout/fragment_waring_message_list_0".equals(tag)) {
            return new FragmentWaringMessageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_waring_message_list is invalid. Received: " + tag);
        }
        // The layout name is spelled item_add_devcie_title_local, and the tag must use that
        // spelling. Case 59 below, item_add_device_local, is a different layout with its own tag.
        case  LAYOUT_ITEMADDDEVCIETITLELOCAL: {
          if ("layout/item_add_devcie_title_local_0".equals(tag)) {
            return new ItemAddDevcieTitleLocalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_add_devcie_title_local is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDDEVICELOCAL: {
          if ("layout/item_add_device_local_0".equals(tag)) {
            return new ItemAddDeviceLocalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_add_device_local is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALARTMESSAGE: {
          if ("layout/item_alart_message_0".equals(tag)) {
            return new ItemAlartMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_alart_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBINDDEVICE: {
          if ("layout/item_bind_device_0".equals(tag)) {
            return new ItemBindDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bind_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLUEADDDEVCIETITLE: {
          if ("layout/item_blue_add_devcie_title_0".equals(tag)) {
            return new ItemBlueAddDevcieTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blue_add_devcie_title is invalid. Received: " + tag);
        }
        // The tag "layout/item_blue_add_devciel_0" must match character for character. Case 62,
        // item_blue_add_devcie_title, accepts only its own tag.
        case  LAYOUT_ITEMBLUEADDDEVCIEL: {
          if ("layout/item_blue_add_devciel_0".equals(tag)) {
            return new ItemBlueAddDevcielBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blue_add_devciel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBMSAIMENU: {
          if ("layout/item_bms_ai_menu_0".equals(tag)) {
            return new ItemBmsAiMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bms_ai_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBMSCELL: {
          if ("layout/item_bms_cell_0".equals(tag)) {
            return new ItemBmsCellBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bms_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDETAILDEVICE: {
          if ("layout/item_detail_device_0".equals(tag)) {
            return new ItemDetailDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_detail_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVCIEFAULTTITLE: {
          if ("layout/item_devcie_fault_title_0".equals(tag)) {
            return new ItemDevcieFaultTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_devcie_fault_title is invalid. Received: " + tag);
        }
        // Case 68 accepts only "layout/item_device_0". A view tagged "layout/item_device_fault_0"
        // sent here throws, because that tag belongs to case 69.
        case  LAYOUT_ITEMDEVICE: {
          if ("layout/item_device_0".equals(tag)) {
            return new ItemDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEFAULT: {
          if ("layout/item_device_fault_0".equals(tag)) {
            return new ItemDeviceFaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_fault is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGEOFENCE: {
          if ("layout/item_geofence_0".equals(tag)) {
            return new ItemGeofenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_geofence is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGEWITHICON: {
          if ("layout/item_message_with_icon_0".equals(tag)) {
            return new ItemMessageWithIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message_with_icon is invalid. Received: " + tag);
        }
        // Case 72. For example, the tag that getLayoutId maps back to R.layout.item_metric is the
        // same string accepted here.
        case  LAYOUT_ITEMMETRIC: {
          if ("layout/item_metric_0".equals(tag)) {
            return new ItemMetricBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_metric is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCANDEVCIEL: {
          if ("layout/item_scan_devciel_0".equals(tag)) {
            return new ItemScanDevcielBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scan_devciel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHAREUSER: {
          if ("layout/item_share_user_0".equals(tag)) {
            return new ItemShareUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_share_user is invalid. Received: " + tag);
        }
        // Case 75 is the last local number. Together with case 1 above, this shows the switch
        // spans the full range stored in the table.
        case  LAYOUT_ITEMTEXTVIEW: {
          if ("layout/item_textview_0".equals(tag)) {
            return new ItemTextviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_textview is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0, because every number from 1 to 75 has a case that
    // returns or throws. Returning null instead of throwing tells the caller this mapper does not
    // handle the layout.
    return null;
  }

  /**
   * Multi-view form of getDataBinder. It shares the lookup table and the tag rule with the
   * single-view form, but it only ever reads the first view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or zero-length array returns null before any lookup. So views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view form, an unregistered layoutId gives 0 and goes straight to return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The tags of any later views in the array are never
      // read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case labels exist. A registered layout whose first view has a tag falls through to
      // return null, and one whose first view has no tag throws the RuntimeException above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse mapping from a root tag string to its R.layout id. For example,
   * "layout/activity_web_0" gives R.layout.activity_web, while "layout/activity_web_1", an empty
   * string or any unlisted tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 here, before InnerLayoutIdLookup is touched. Such a call therefore
    // never triggers that class's static initializer.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The value is checked for null before it is unboxed, so a missing key yields 0 rather than a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name using InnerBrLookup. Ids 0 to 14 give a name, for
   * example 9 gives "loginViewModel". Any other id, negative or 15 and up, gives the null that
   * SparseArray.get returns for a missing key, and that null is passed back unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers this one depends on. A new list and new mapper instances are created
   * on every call, so callers may keep or change the list without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two adds below, so the list does not grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The baseAdapters mapper is added first and the com.chad.library mapper second. That is the
    // order in which they appear to anyone iterating the result.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table from variable id to name. As a nested static class it is initialized only when
   * convertBrIdToString first reads sKeys, so the table is not built until then.
   */
  private static class InnerBrLookup {
    /**
     * Keys run from 0 to 14 with no gaps, matching the capacity of 15.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      // Id 0 is "_all". After it, the names appear in ASCII order, capitals before lower case,
      // with ids rising by one: "Device" through "VerfViewModel" take 1 to 6, and "cellData"
      // through "userinfo" take 7 to 14.
      sKeys.put(0, "_all");
      sKeys.put(1, "Device");
      sKeys.put(2, "DeviceBind");
      sKeys.put(3, "DeviceInfo");
      sKeys.put(4, "FaultBind");
      sKeys.put(5, "ScanBleBean");
      sKeys.put(6, "VerfViewModel");
      sKeys.put(7, "cellData");
      sKeys.put(8, "dataName");
      sKeys.put(9, "loginViewModel");
      sKeys.put(10, "messagedata");
      sKeys.put(11, "registerViewModel");
      sKeys.put(12, "setPasswordVM");
      sKeys.put(13, "signViewModel");
      sKeys.put(14, "userinfo");
    }
  }

  /**
   * Holds the tag-to-layout map used by getLayoutId. It is initialized on the first getLayoutId
   * call with a non-null tag, not when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested capacity of 75 up to a table of 128, which gives a resize
     * threshold of 96 at the default load factor of 0.75. All 75 entries therefore fit without
     * rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(75);

    static {
      // Keys are the same strings getDataBinder compares against: "layout/", the layout name, then
      // "_0". For example, getLayoutId("layout/act_device_share_detail_0") returns
      // R.layout.act_device_share_detail. Passing that id to getDataBinder with a view carrying
      // the same tag looks up local number 1 and builds an ActDeviceShareDetailBindingImpl.
      sKeys.put("layout/act_device_share_detail_0", R.layout.act_device_share_detail);
      sKeys.put("layout/act_investigatio_method_0", R.layout.act_investigatio_method);
      sKeys.put("layout/act_set_password_0", R.layout.act_set_password);
      sKeys.put("layout/act_verification_0", R.layout.act_verification);
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_account_setting_0", R.layout.activity_account_setting);
      sKeys.put("layout/activity_amap_0", R.layout.activity_amap);
      sKeys.put("layout/activity_amap_edit_geofence_0", R.layout.activity_amap_edit_geofence);
      sKeys.put("layout/activity_amap_geofence_0", R.layout.activity_amap_geofence);
      sKeys.put("layout/activity_amap_geofence_list_0", R.layout.activity_amap_geofence_list);
      sKeys.put("layout/activity_amap_track_0", R.layout.activity_amap_track);
      sKeys.put("layout/activity_amap_walkroute_0", R.layout.activity_amap_walkroute);
      sKeys.put("layout/activity_ble_add_0", R.layout.activity_ble_add);
      sKeys.put("layout/activity_ble_device_activite_0", R.layout.activity_ble_device_activite);
      sKeys.put("layout/activity_ble_device_detail_0", R.layout.activity_ble_device_detail);
      sKeys.put("layout/activity_ble_device_parall_0", R.layout.activity_ble_device_parall);
      sKeys.put("layout/activity_ble_lcd_detail_0", R.layout.activity_ble_lcd_detail);
      sKeys.put("layout/activity_ble_ota_dbs_0", R.layout.activity_ble_ota_dbs);
      sKeys.put("layout/activity_charger_control_0", R.layout.activity_charger_control);
      sKeys.put("layout/activity_charging_devices_0", R.layout.activity_charging_devices);
      sKeys.put("layout/activity_charging_my_devices_0", R.layout.activity_charging_my_devices);
      sKeys.put("layout/activity_charging_records_0", R.layout.activity_charging_records);
      sKeys.put("layout/activity_charging_setting_0", R.layout.activity_charging_setting);
      sKeys.put("layout/activity_device_aboat_0", R.layout.activity_device_aboat);
      sKeys.put("layout/activity_device_alart_messages_0", R.layout.activity_device_alart_messages);
      sKeys.put("layout/activity_device_alart_settings_0", R.layout.activity_device_alart_settings);
      // "layout/activity_device_detail_0" and "layout/activity_ble_device_detail_0" are separate
      // keys pointing at separate layouts. getLayoutId matches whole strings only.
      sKeys.put("layout/activity_device_detail_0", R.layout.activity_device_detail);
      sKeys.put("layout/activity_device_map_0", R.layout.activity_device_map);
      sKeys.put("layout/activity_device_unbind_0", R.layout.activity_device_unbind);
      sKeys.put("layout/activity_distributor_apply_0", R.layout.activity_distributor_apply);
      sKeys.put("layout/activity_iotcard_aboat_0", R.layout.activity_iotcard_aboat);
      sKeys.put("layout/activity_lcd_device_setting_0", R.layout.activity_lcd_device_setting);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_message_detail_0", R.layout.activity_message_detail);
      sKeys.put("layout/activity_mine_setting_0", R.layout.activity_mine_setting);
      sKeys.put("layout/activity_my_devices_0", R.layout.activity_my_devices);
      sKeys.put("layout/activity_my_message_settings_0", R.layout.activity_my_message_settings);
      sKeys.put("layout/activity_name_setting_0", R.layout.activity_name_setting);
      sKeys.put("layout/activity_persional_settings_0", R.layout.activity_persional_settings);
      sKeys.put("layout/activity_phone_setting_0", R.layout.activity_phone_setting);
      sKeys.put("layout/activity_product_list_0", R.layout.activity_product_list);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_remote_settings_0", R.layout.activity_remote_settings);
      sKeys.put("layout/activity_scan_add_0", R.layout.activity_scan_add);
      sKeys.put("layout/activity_sign_0", R.layout.activity_sign);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_superai_bms_0", R.layout.activity_superai_bms);
      sKeys.put("layout/activity_track_play_0", R.layout.activity_track_play);
      sKeys.put("layout/activity_tzone_list_0", R.layout.activity_tzone_list);
      sKeys.put("layout/activity_waring_soc_setting_0", R.layout.activity_waring_soc_setting);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      // The device_setting_tip entry sits between the activity and fragment entries, in the same
      // order as the constants and the switch.
      sKeys.put("layout/device_setting_tip_0", R.layout.device_setting_tip);
      sKeys.put("layout/fragment_device_list_0", R.layout.fragment_device_list);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_notify_message_list_0", R.layout.fragment_notify_message_list);
      sKeys.put("layout/fragment_waring_message_list_0", R.layout.fragment_waring_message_list);
      sKeys.put("layout/item_add_devcie_title_local_0", R.layout.item_add_devcie_title_local);
      sKeys.put("layout/item_add_device_local_0", R.layout.item_add_device_local);
      sKeys.put("layout/item_alart_message_0", R.layout.item_alart_message);
      sKeys.put("layout/item_bind_device_0", R.layout.item_bind_device);
      sKeys.put("layout/item_blue_add_devcie_title_0", R.layout.item_blue_add_devcie_title);
      sKeys.put("layout/item_blue_add_devciel_0", R.layout.item_blue_add_devciel);
      sKeys.put("layout/item_bms_ai_menu_0", R.layout.item_bms_ai_menu);
      sKeys.put("layout/item_bms_cell_0", R.layout.item_bms_cell);
      sKeys.put("layout/item_detail_device_0", R.layout.item_detail_device);
      sKeys.put("layout/item_devcie_fault_title_0", R.layout.item_devcie_fault_title);
      // "layout/item_device_0" maps to R.layout.item_device. A tag that only starts with this
      // text, such as "layout/item_device_fault_0", finds its own separate entry below.
      sKeys.put("layout/item_device_0", R.layout.item_device);
      sKeys.put("layout/item_device_fault_0", R.layout.item_device_fault);
      sKeys.put("layout/item_geofence_0", R.layout.item_geofence);
      sKeys.put("layout/item_message_with_icon_0", R.layout.item_message_with_icon);
      sKeys.put("layout/item_metric_0", R.layout.item_metric);
      sKeys.put("layout/item_scan_devciel_0", R.layout.item_scan_devciel);
      sKeys.put("layout/item_share_user_0", R.layout.item_share_user);
      // Last of 75 entries, one for each key in INTERNAL_LAYOUT_ID_LOOKUP. A tag listed here whose
      // layout is missing from that table would make getLayoutId return an id that getDataBinder
      // then maps to null.
      sKeys.put("layout/item_textview_0", R.layout.item_textview);
    }
  }
}
