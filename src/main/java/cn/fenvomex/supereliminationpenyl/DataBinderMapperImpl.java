/*
 * Creates Android data binding objects for this module's layouts and answers the framework's
 * reverse lookups. A static table turns each R.layout resource id into a dense local number from 1
 * to 94. getDataBinder checks that the root view has a tag, then uses that number to pick one of
 * two helper methods, in blocks of 50. The helper compares the tag with one exact string and
 * builds the matching generated binding class. getLayoutId goes the other way, from tag string to
 * resource id, through a map that is built on first use; convertBrIdToString reads a one-entry
 * table, and collectDependencies lists three further mappers. Every table is filled in a static
 * initializer, and instances hold no fields of their own.
 */
package cn.fenvomex.supereliminationpenyl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.fenvomex.supereliminationpenyl.databinding.AboutAdapterLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityAboutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityAddwatermarkHomeBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityClearWaterMarkNewBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityConsumptionDetailBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityConsumptionRecordBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityDoubleContrastBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityDoubleFreeBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityEliminatePenBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityEliminatePenEditBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityEliminatePenEditNewBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityEliminatePenFreeBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityEmailExportBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityFeedbackBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityFeedbackEditBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityFeedbackInfoBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityFeedbackMyBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityFeedbackOkBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityFirstMattingBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityFirstMattingWaterBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityIdphotoOrderBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityLinkExportBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityLoginBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityLoginOtherBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityMainBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityMemberCenterBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityMsgFeedbackChatBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityNoticeBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityNoticeDetailBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityNoticeListBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityOtherSoftwareBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityPayMustBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityPictureEditorBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityPictureFreeBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityPrivacyPolicyBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityQrcodeExportBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityRegisterBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivitySavePicturesBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivitySecondMattingBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivitySettingBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivitySoftDetailBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivitySoftwareShareBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivitySplashBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityUploadPicturesBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityWatermarkClearBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityWatermarkImgBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityWatermarkTextBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityWebHtmlBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ActivityZhuxiaoBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.AddCustomLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ApplistAdapterLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ColorAdapterLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ColorSelectLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ConsumptionRecordLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.FeedbackAdapterLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.FlowLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.FontTypeLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.FragmentHomeBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.FragmentHomeWaterBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.FragmentMySelfBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.FragmentMySelfWaterBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.FragmentRecordBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.FragmentRecordTabBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ImgWatermarkLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.LayoutBannerBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.MoreMoudleImgLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.MoreMoudleLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.NoticeAdapterLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.NoticeListAdapterLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.OpenSettingAdapterLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.OrderAdapterLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.Pop2AdapterLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.PopupwindowLayout2BindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.PopupwindowLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.PopupwindowMoreBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.PrivacyFirstLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.PrivacyLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.PrivacySecondLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.RecordTabChildLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.RecordTabLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.ShareBottomLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.SoftBottomLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.SoftMiddleLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.TaskAdapterLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.TbgLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.TextColorListLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.TextStyleLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.TextWatermarkLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.TitleGrayLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.TitleLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.TitleWhiteLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.TucengAdapterLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.TucengLayoutBindingImpl;
import cn.fenvomex.supereliminationpenyl.databinding.TypefaceLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends DataBinderMapper so callers can ask it for a binding by resource id, or for a resource
 * id by tag string. It only answers for the 94 layouts registered below. For any other layout it
 * returns null or 0 rather than throwing, so a caller can try another mapper. A registered layout
 * whose root view has a missing or wrong tag throws instead.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0. SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats any value not above 0 as an unregistered layout. A constant equal to 0 would make its
   * layout unreachable.
   */
  private static final int LAYOUT_ABOUTADAPTERLAYOUT = 1;

  /**
   * The constants run in steps of one, in the alphabetical order of the layout names. The block
   * split in getDataBinder depends on each value, so inserting a layout renumbers everything after
   * it and can move cases between the two helpers.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 2;

  private static final int LAYOUT_ACTIVITYADDWATERMARKHOME = 3;

  private static final int LAYOUT_ACTIVITYCLEARWATERMARKNEW = 4;

  private static final int LAYOUT_ACTIVITYCONSUMPTIONDETAIL = 5;

  private static final int LAYOUT_ACTIVITYCONSUMPTIONRECORD = 6;

  private static final int LAYOUT_ACTIVITYDOUBLECONTRAST = 7;

  private static final int LAYOUT_ACTIVITYDOUBLEFREE = 8;

  private static final int LAYOUT_ACTIVITYELIMINATEPEN = 9;

  private static final int LAYOUT_ACTIVITYELIMINATEPENEDIT = 10;

  /**
   * Local id 11, next to activity_eliminate_pen (9) and activity_eliminate_pen_edit (10). The
   * three names share a prefix, but each has its own number and its own exact tag string.
   */
  private static final int LAYOUT_ACTIVITYELIMINATEPENEDITNEW = 11;

  private static final int LAYOUT_ACTIVITYELIMINATEPENFREE = 12;

  private static final int LAYOUT_ACTIVITYEMAILEXPORT = 13;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 14;

  private static final int LAYOUT_ACTIVITYFEEDBACKEDIT = 15;

  private static final int LAYOUT_ACTIVITYFEEDBACKINFO = 16;

  private static final int LAYOUT_ACTIVITYFEEDBACKMY = 17;

  private static final int LAYOUT_ACTIVITYFEEDBACKOK = 18;

  private static final int LAYOUT_ACTIVITYFIRSTMATTING = 19;

  private static final int LAYOUT_ACTIVITYFIRSTMATTINGWATER = 20;

  private static final int LAYOUT_ACTIVITYIDPHOTOORDER = 21;

  private static final int LAYOUT_ACTIVITYLINKEXPORT = 22;

  private static final int LAYOUT_ACTIVITYLOGIN = 23;

  private static final int LAYOUT_ACTIVITYLOGINOTHER = 24;

  /**
   * Local id 25. (25 - 1) / 50 = 0, so this layout is served by internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 25;

  private static final int LAYOUT_ACTIVITYMEMBERCENTER = 26;

  private static final int LAYOUT_ACTIVITYMSGFEEDBACKCHAT = 27;

  private static final int LAYOUT_ACTIVITYNOTICE = 28;

  private static final int LAYOUT_ACTIVITYNOTICEDETAIL = 29;

  private static final int LAYOUT_ACTIVITYNOTICELIST = 30;

  private static final int LAYOUT_ACTIVITYOTHERSOFTWARE = 31;

  private static final int LAYOUT_ACTIVITYPAYMUST = 32;

  private static final int LAYOUT_ACTIVITYPICTUREEDITOR = 33;

  private static final int LAYOUT_ACTIVITYPICTUREFREE = 34;

  private static final int LAYOUT_ACTIVITYPRIVACYPOLICY = 35;

  private static final int LAYOUT_ACTIVITYQRCODEEXPORT = 36;

  private static final int LAYOUT_ACTIVITYREGISTER = 37;

  private static final int LAYOUT_ACTIVITYSAVEPICTURES = 38;

  private static final int LAYOUT_ACTIVITYSECONDMATTING = 39;

  private static final int LAYOUT_ACTIVITYSETTING = 40;

  private static final int LAYOUT_ACTIVITYSOFTDETAIL = 41;

  private static final int LAYOUT_ACTIVITYSOFTWARESHARE = 42;

  private static final int LAYOUT_ACTIVITYSPLASH = 43;

  private static final int LAYOUT_ACTIVITYUPLOADPICTURES = 44;

  private static final int LAYOUT_ACTIVITYWATERMARKCLEAR = 45;

  private static final int LAYOUT_ACTIVITYWATERMARKIMG = 46;

  private static final int LAYOUT_ACTIVITYWATERMARKTEXT = 47;

  private static final int LAYOUT_ACTIVITYWEBHTML = 48;

  private static final int LAYOUT_ACTIVITYZHUXIAO = 49;

  /**
   * Local id 50 is the last one that internalGetViewDataBinding0 handles, because (50 - 1) / 50 =
   * 0. If a new layout sorted ahead of this one, it would become 51 and its case would have to
   * move to the second helper.
   */
  private static final int LAYOUT_ADDCUSTOMLAYOUT = 50;

  /**
   * Local id 51 is the first one routed to internalGetViewDataBinding1, because (51 - 1) / 50 = 1.
   */
  private static final int LAYOUT_APPLISTADAPTERLAYOUT = 51;

  private static final int LAYOUT_COLORADAPTERLAYOUT = 52;

  private static final int LAYOUT_COLORSELECTLAYOUT = 53;

  private static final int LAYOUT_CONSUMPTIONRECORDLAYOUT = 54;

  private static final int LAYOUT_FEEDBACKADAPTERLAYOUT = 55;

  private static final int LAYOUT_FLOWLAYOUT = 56;

  private static final int LAYOUT_FONTTYPELAYOUT = 57;

  private static final int LAYOUT_FRAGMENTHOME = 58;

  private static final int LAYOUT_FRAGMENTHOMEWATER = 59;

  private static final int LAYOUT_FRAGMENTMYSELF = 60;

  private static final int LAYOUT_FRAGMENTMYSELFWATER = 61;

  private static final int LAYOUT_FRAGMENTRECORD = 62;

  private static final int LAYOUT_FRAGMENTRECORDTAB = 63;

  private static final int LAYOUT_IMGWATERMARKLAYOUT = 64;

  private static final int LAYOUT_LAYOUTBANNER = 65;

  private static final int LAYOUT_MOREMOUDLEIMGLAYOUT = 66;

  private static final int LAYOUT_MOREMOUDLELAYOUT = 67;

  private static final int LAYOUT_NOTICEADAPTERLAYOUT = 68;

  private static final int LAYOUT_NOTICELISTADAPTERLAYOUT = 69;

  private static final int LAYOUT_OPENSETTINGADAPTERLAYOUT = 70;

  private static final int LAYOUT_ORDERADAPTERLAYOUT = 71;

  private static final int LAYOUT_POP2ADAPTERLAYOUT = 72;

  private static final int LAYOUT_POPUPWINDOWLAYOUT = 73;

  /**
   * Local id 74, kept apart from POPUPWINDOWLAYOUT (73) even though the layout names differ only
   * by the trailing 2.
   */
  private static final int LAYOUT_POPUPWINDOWLAYOUT2 = 74;

  private static final int LAYOUT_POPUPWINDOWMORE = 75;

  private static final int LAYOUT_PRIVACYFIRSTLAYOUT = 76;

  private static final int LAYOUT_PRIVACYLAYOUT = 77;

  private static final int LAYOUT_PRIVACYSECONDLAYOUT = 78;

  private static final int LAYOUT_RECORDTABCHILDLAYOUT = 79;

  private static final int LAYOUT_RECORDTABLAYOUT = 80;

  private static final int LAYOUT_SHAREBOTTOMLAYOUT = 81;

  private static final int LAYOUT_SOFTBOTTOMLAYOUT = 82;

  private static final int LAYOUT_SOFTMIDDLELAYOUT = 83;

  private static final int LAYOUT_TASKADAPTERLAYOUT = 84;

  private static final int LAYOUT_TBGLAYOUT = 85;

  private static final int LAYOUT_TEXTCOLORLISTLAYOUT = 86;

  private static final int LAYOUT_TEXTSTYLELAYOUT = 87;

  private static final int LAYOUT_TEXTWATERMARKLAYOUT = 88;

  private static final int LAYOUT_TITLEGRAYLAYOUT = 89;

  private static final int LAYOUT_TITLELAYOUT = 90;

  private static final int LAYOUT_TITLEWHITELAYOUT = 91;

  private static final int LAYOUT_TUCENGADAPTERLAYOUT = 92;

  private static final int LAYOUT_TUCENGLAYOUT = 93;

  /**
   * The highest local id, and equal to the initial capacity given to INTERNAL_LAYOUT_ID_LOOKUP and
   * to the InnerLayoutIdLookup map. Ids up to 100 would still go to the second helper. Id 101
   * gives (101 - 1) / 50 = 2, which has no case in getDataBinder, so it would yield null.
   */
  private static final int LAYOUT_TYPEFACELAYOUT = 94;

  /**
   * Maps R.layout resource ids to the small local ids above, so getDataBinder can switch on values
   * from 1 to 94. The capacity of 94 equals the number of puts in the static block below, so the
   * array does not grow while it is filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(94);

  static {
    // Each put pairs one resource id with its local id. A layout with no put here gets 0 from the
    // lookup. getDataBinder then returns null for it, even if a binding class and a helper case
    // exist.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.about_adapter_layout, LAYOUT_ABOUTADAPTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_addwatermark_home, LAYOUT_ACTIVITYADDWATERMARKHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_clear_water_mark_new, LAYOUT_ACTIVITYCLEARWATERMARKNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_consumption_detail, LAYOUT_ACTIVITYCONSUMPTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_consumption_record, LAYOUT_ACTIVITYCONSUMPTIONRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_double_contrast, LAYOUT_ACTIVITYDOUBLECONTRAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_double_free, LAYOUT_ACTIVITYDOUBLEFREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_eliminate_pen, LAYOUT_ACTIVITYELIMINATEPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_eliminate_pen_edit, LAYOUT_ACTIVITYELIMINATEPENEDIT);
    // The three eliminate_pen layouts are registered under different resource ids. A lookup for
    // one can never return another's local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_eliminate_pen_edit_new, LAYOUT_ACTIVITYELIMINATEPENEDITNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_eliminate_pen_free, LAYOUT_ACTIVITYELIMINATEPENFREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_email_export, LAYOUT_ACTIVITYEMAILEXPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_edit, LAYOUT_ACTIVITYFEEDBACKEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_info, LAYOUT_ACTIVITYFEEDBACKINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_my, LAYOUT_ACTIVITYFEEDBACKMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback_ok, LAYOUT_ACTIVITYFEEDBACKOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_first_matting, LAYOUT_ACTIVITYFIRSTMATTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_first_matting_water, LAYOUT_ACTIVITYFIRSTMATTINGWATER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_idphoto_order, LAYOUT_ACTIVITYIDPHOTOORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_link_export, LAYOUT_ACTIVITYLINKEXPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_other, LAYOUT_ACTIVITYLOGINOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_center, LAYOUT_ACTIVITYMEMBERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_msg_feedback_chat, LAYOUT_ACTIVITYMSGFEEDBACKCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice, LAYOUT_ACTIVITYNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_detail, LAYOUT_ACTIVITYNOTICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_list, LAYOUT_ACTIVITYNOTICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_other_software, LAYOUT_ACTIVITYOTHERSOFTWARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_must, LAYOUT_ACTIVITYPAYMUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_picture_editor, LAYOUT_ACTIVITYPICTUREEDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_picture_free, LAYOUT_ACTIVITYPICTUREFREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_policy, LAYOUT_ACTIVITYPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qrcode_export, LAYOUT_ACTIVITYQRCODEEXPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_save_pictures, LAYOUT_ACTIVITYSAVEPICTURES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_second_matting, LAYOUT_ACTIVITYSECONDMATTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_soft_detail, LAYOUT_ACTIVITYSOFTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_software_share, LAYOUT_ACTIVITYSOFTWARESHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upload_pictures, LAYOUT_ACTIVITYUPLOADPICTURES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_watermark_clear, LAYOUT_ACTIVITYWATERMARKCLEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_watermark_img, LAYOUT_ACTIVITYWATERMARKIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_watermark_text, LAYOUT_ACTIVITYWATERMARKTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_html, LAYOUT_ACTIVITYWEBHTML);
    // Local id 49, the second-to-last entry served by the first helper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_zhuxiao, LAYOUT_ACTIVITYZHUXIAO);
    // Local id 50, the last entry served by internalGetViewDataBinding0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_custom_layout, LAYOUT_ADDCUSTOMLAYOUT);
    // Local id 51, the first entry served by internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.applist_adapter_layout, LAYOUT_APPLISTADAPTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.color_adapter_layout, LAYOUT_COLORADAPTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.color_select_layout, LAYOUT_COLORSELECTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.consumption_record_layout, LAYOUT_CONSUMPTIONRECORDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feedback_adapter_layout, LAYOUT_FEEDBACKADAPTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flow_layout, LAYOUT_FLOWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.font_type_layout, LAYOUT_FONTTYPELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_water, LAYOUT_FRAGMENTHOMEWATER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_self, LAYOUT_FRAGMENTMYSELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_self_water, LAYOUT_FRAGMENTMYSELFWATER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_record, LAYOUT_FRAGMENTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_record_tab, LAYOUT_FRAGMENTRECORDTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.img_watermark_layout, LAYOUT_IMGWATERMARKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_banner, LAYOUT_LAYOUTBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_moudle_img_layout, LAYOUT_MOREMOUDLEIMGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_moudle_layout, LAYOUT_MOREMOUDLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notice_adapter_layout, LAYOUT_NOTICEADAPTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notice_list_adapter_layout, LAYOUT_NOTICELISTADAPTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.open_setting_adapter_layout, LAYOUT_OPENSETTINGADAPTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_adapter_layout, LAYOUT_ORDERADAPTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop2_adapter_layout, LAYOUT_POP2ADAPTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popupwindow_layout, LAYOUT_POPUPWINDOWLAYOUT);
    // popupwindow_layout and popupwindow_layout2 are separate resources with separate local ids
    // (73 and 74).
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popupwindow_layout2, LAYOUT_POPUPWINDOWLAYOUT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popupwindow_more, LAYOUT_POPUPWINDOWMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_first_layout, LAYOUT_PRIVACYFIRSTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_layout, LAYOUT_PRIVACYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_second_layout, LAYOUT_PRIVACYSECONDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.record_tab_child_layout, LAYOUT_RECORDTABCHILDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.record_tab_layout, LAYOUT_RECORDTABLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_bottom_layout, LAYOUT_SHAREBOTTOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.soft_bottom_layout, LAYOUT_SOFTBOTTOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.soft_middle_layout, LAYOUT_SOFTMIDDLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.task_adapter_layout, LAYOUT_TASKADAPTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tbg_layout, LAYOUT_TBGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_color_list_layout, LAYOUT_TEXTCOLORLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_style_layout, LAYOUT_TEXTSTYLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_watermark_layout, LAYOUT_TEXTWATERMARKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_gray_layout, LAYOUT_TITLEGRAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_layout, LAYOUT_TITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_white_layout, LAYOUT_TITLEWHITELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tuceng_adapter_layout, LAYOUT_TUCENGADAPTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tuceng_layout, LAYOUT_TUCENGLAYOUT);
    // SparseIntArray keeps one value per key. If two puts ever used the same resource id, the
    // later put would silently replace the earlier one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.typeface_layout, LAYOUT_TYPEFACELAYOUT);
  }

  /**
   * Returns the binding for a layout inflated with a single root view. An unknown resource id
   * returns null before the view is touched. A known id whose root view has no tag throws, because
   * the helpers need the tag to check the view against the expected layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a resource id that was never put, so the > 0 test below
    // doubles as the membership check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the root view that was passed in. For a matching layout it is a
      // string such as "layout/activity_main_0", which the helpers compare with equals.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag raises a plain RuntimeException. A tag that is present but does not match
        // raises IllegalArgumentException in the helpers instead.
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split across the helper methods in blocks of 50
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Example: activity_zhuxiao has local id 49, so (49 - 1) / 50 = 0 and helper 0 runs.
      // applist_adapter_layout has id 51, giving 1 and helper 1. typeface_layout has id 94, giving
      // 93 / 50 = 1, also helper 1.
      switch(methodIndex) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // This is reached for an unregistered resource id, and whenever the chosen helper returns
    // null. Callers should read null as "not a layout this mapper knows", not as a failure.
    return null;
  }

  /**
   * Overload for a layout whose inflation produced several root views. Only the first view's tag
   * is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is read only when the
    // array has at least one element.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the tag of element 0 decides whether the call throws. The tags of later elements are
      // never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases. For a registered layout with a tagged first view, the method
      // falls through to the return of null. Its only other outcome is the missing-tag exception
      // above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Looks up the R.layout id for a view tag string. Only the exact strings stored in
   * InnerLayoutIdLookup match. For example, "layout/fragment_home_0" matches, but "fragment_home"
   * returns 0, the same value as a null tag.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static initializer. The 94-entry map is
    // therefore built on the first call here, not when DataBinderMapperImpl loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A key that is not in the map gives null. Mapping it to 0 before returning avoids unboxing
    // null into the int result, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a BR id. Only id 0 is registered, giving "_all". Any other id gets null
   * from SparseArray.get, and that null is returned unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of three other modules, creating new instances on every call. The list
   * capacity of 3 matches the number of adds. The order follows the add calls: base adapters, then
   * the feedback library, then the imaging module.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The base adapters mapper comes from the androidx data binding library itself. The next two
    // come from other packages that this module depends on.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.com.fenvomex.feedbacklib.DataBinderMapperImpl());
    result.add(new me.minetsh.imaging.DataBinderMapperImpl());
    return result;
  }

  /**
   * Handles local ids 1 to 50, one case each. A tag equal to the expected string builds the
   * binding from the component and root view. Any other tag throws IllegalArgumentException naming
   * the expected layout and the tag received, including a string tag that belongs to a different
   * layout.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // The cases use the absolute local ids 1 to 50, so getDataBinder passes localizedLayoutId
    // through without any offset.
    switch(localizedLayoutId) {
      case  LAYOUT_ABOUTADAPTERLAYOUT: {
        // equals is called on the literal, not on tag. A tag that is not a String, such as an
        // Integer, compares false and reaches the throw below, rather than causing a
        // ClassCastException.
        if ("layout/about_adapter_layout_0".equals(tag)) {
          return new AboutAdapterLayoutBindingImpl(component, view);
        }
        // Throwing here lets the error reach the caller of getDataBinder. By contrast, an
        // unregistered resource id produces a quiet null.
        throw new IllegalArgumentException("The tag for about_adapter_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYABOUT: {
        if ("layout/activity_about_0".equals(tag)) {
          return new ActivityAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDWATERMARKHOME: {
        if ("layout/activity_addwatermark_home_0".equals(tag)) {
          return new ActivityAddwatermarkHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_addwatermark_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCLEARWATERMARKNEW: {
        if ("layout/activity_clear_water_mark_new_0".equals(tag)) {
          return new ActivityClearWaterMarkNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_clear_water_mark_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONSUMPTIONDETAIL: {
        if ("layout/activity_consumption_detail_0".equals(tag)) {
          return new ActivityConsumptionDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_consumption_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONSUMPTIONRECORD: {
        if ("layout/activity_consumption_record_0".equals(tag)) {
          return new ActivityConsumptionRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_consumption_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOUBLECONTRAST: {
        if ("layout/activity_double_contrast_0".equals(tag)) {
          return new ActivityDoubleContrastBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_double_contrast is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDOUBLEFREE: {
        if ("layout/activity_double_free_0".equals(tag)) {
          return new ActivityDoubleFreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_double_free is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYELIMINATEPEN: {
        if ("layout/activity_eliminate_pen_0".equals(tag)) {
          return new ActivityEliminatePenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_eliminate_pen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYELIMINATEPENEDIT: {
        // Exact comparison keeps this case apart from its neighbours. A view tagged
        // "layout/activity_eliminate_pen_0" or "layout/activity_eliminate_pen_edit_new_0" that
        // arrives with local id 10 throws; it is not bound as ActivityEliminatePenEditBindingImpl.
        if ("layout/activity_eliminate_pen_edit_0".equals(tag)) {
          return new ActivityEliminatePenEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_eliminate_pen_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYELIMINATEPENEDITNEW: {
        // The tag must end in "_edit_new_0". The shorter "layout/activity_eliminate_pen_edit_0" is
        // rejected here, even though it is a prefix of this string apart from the suffix.
        if ("layout/activity_eliminate_pen_edit_new_0".equals(tag)) {
          return new ActivityEliminatePenEditNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_eliminate_pen_edit_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYELIMINATEPENFREE: {
        if ("layout/activity_eliminate_pen_free_0".equals(tag)) {
          return new ActivityEliminatePenFreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_eliminate_pen_free is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEMAILEXPORT: {
        if ("layout/activity_email_export_0".equals(tag)) {
          return new ActivityEmailExportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_email_export is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feedback_0".equals(tag)) {
          return new ActivityFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACKEDIT: {
        if ("layout/activity_feedback_edit_0".equals(tag)) {
          return new ActivityFeedbackEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACKINFO: {
        if ("layout/activity_feedback_info_0".equals(tag)) {
          return new ActivityFeedbackInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACKMY: {
        if ("layout/activity_feedback_my_0".equals(tag)) {
          return new ActivityFeedbackMyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback_my is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACKOK: {
        if ("layout/activity_feedback_ok_0".equals(tag)) {
          return new ActivityFeedbackOkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback_ok is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFIRSTMATTING: {
        if ("layout/activity_first_matting_0".equals(tag)) {
          return new ActivityFirstMattingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_first_matting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFIRSTMATTINGWATER: {
        // Only the water variant's tag is accepted. "layout/activity_first_matting_0" with local
        // id 20 throws, even though it is valid for local id 19.
        if ("layout/activity_first_matting_water_0".equals(tag)) {
          return new ActivityFirstMattingWaterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_first_matting_water is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIDPHOTOORDER: {
        if ("layout/activity_idphoto_order_0".equals(tag)) {
          return new ActivityIdphotoOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_idphoto_order is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLINKEXPORT: {
        if ("layout/activity_link_export_0".equals(tag)) {
          return new ActivityLinkExportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_link_export is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINOTHER: {
        if ("layout/activity_login_other_0".equals(tag)) {
          return new ActivityLoginOtherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_other is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        // For local id 25, a root view tagged "layout/activity_main_0" produces
        // ActivityMainBindingImpl. Any other tag value produces the exception below, and its
        // message includes that value.
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEMBERCENTER: {
        if ("layout/activity_member_center_0".equals(tag)) {
          return new ActivityMemberCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_member_center is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMSGFEEDBACKCHAT: {
        if ("layout/activity_msg_feedback_chat_0".equals(tag)) {
          return new ActivityMsgFeedbackChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_msg_feedback_chat is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTICE: {
        if ("layout/activity_notice_0".equals(tag)) {
          return new ActivityNoticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTICEDETAIL: {
        if ("layout/activity_notice_detail_0".equals(tag)) {
          return new ActivityNoticeDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTICELIST: {
        if ("layout/activity_notice_list_0".equals(tag)) {
          return new ActivityNoticeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notice_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOTHERSOFTWARE: {
        if ("layout/activity_other_software_0".equals(tag)) {
          return new ActivityOtherSoftwareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_other_software is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAYMUST: {
        if ("layout/activity_pay_must_0".equals(tag)) {
          return new ActivityPayMustBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay_must is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPICTUREEDITOR: {
        if ("layout/activity_picture_editor_0".equals(tag)) {
          return new ActivityPictureEditorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_picture_editor is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPICTUREFREE: {
        if ("layout/activity_picture_free_0".equals(tag)) {
          return new ActivityPictureFreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_picture_free is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRIVACYPOLICY: {
        if ("layout/activity_privacy_policy_0".equals(tag)) {
          return new ActivityPrivacyPolicyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_privacy_policy is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQRCODEEXPORT: {
        if ("layout/activity_qrcode_export_0".equals(tag)) {
          return new ActivityQrcodeExportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qrcode_export is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTER: {
        if ("layout/activity_register_0".equals(tag)) {
          return new ActivityRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSAVEPICTURES: {
        if ("layout/activity_save_pictures_0".equals(tag)) {
          return new ActivitySavePicturesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_save_pictures is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSECONDMATTING: {
        if ("layout/activity_second_matting_0".equals(tag)) {
          return new ActivitySecondMattingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_second_matting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSOFTDETAIL: {
        if ("layout/activity_soft_detail_0".equals(tag)) {
          return new ActivitySoftDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_soft_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSOFTWARESHARE: {
        if ("layout/activity_software_share_0".equals(tag)) {
          return new ActivitySoftwareShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_software_share is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPLOADPICTURES: {
        if ("layout/activity_upload_pictures_0".equals(tag)) {
          return new ActivityUploadPicturesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_upload_pictures is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWATERMARKCLEAR: {
        if ("layout/activity_watermark_clear_0".equals(tag)) {
          return new ActivityWatermarkClearBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_watermark_clear is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWATERMARKIMG: {
        if ("layout/activity_watermark_img_0".equals(tag)) {
          return new ActivityWatermarkImgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_watermark_img is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWATERMARKTEXT: {
        if ("layout/activity_watermark_text_0".equals(tag)) {
          return new ActivityWatermarkTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_watermark_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBHTML: {
        if ("layout/activity_web_html_0".equals(tag)) {
          return new ActivityWebHtmlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_html is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYZHUXIAO: {
        if ("layout/activity_zhuxiao_0".equals(tag)) {
          return new ActivityZhuxiaoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_zhuxiao is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDCUSTOMLAYOUT: {
        // Local id 50 is the last case in this helper. If a layout were added before it in the
        // numbering, this case would have to move into internalGetViewDataBinding1 along with its
        // new id.
        if ("layout/add_custom_layout_0".equals(tag)) {
          return new AddCustomLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_custom_layout is invalid. Received: " + tag);
      }
    }
    // This is reached only when localizedLayoutId matches no case here, for example a value above
    // 50. getDataBinder passes this null back to its own caller.
    return null;
  }

  /**
   * Handles local ids 51 to 94, one case each, with the same tag check and exception as
   * internalGetViewDataBinding0.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // The switch uses absolute ids, so case 51 means local id 51 itself, not the first slot after
    // an offset.
    switch(localizedLayoutId) {
      case  LAYOUT_APPLISTADAPTERLAYOUT: {
        // First case of this helper. getDataBinder routes id 51 here because (51 - 1) / 50 = 1.
        if ("layout/applist_adapter_layout_0".equals(tag)) {
          return new ApplistAdapterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for applist_adapter_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_COLORADAPTERLAYOUT: {
        if ("layout/color_adapter_layout_0".equals(tag)) {
          return new ColorAdapterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for color_adapter_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_COLORSELECTLAYOUT: {
        if ("layout/color_select_layout_0".equals(tag)) {
          return new ColorSelectLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for color_select_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CONSUMPTIONRECORDLAYOUT: {
        if ("layout/consumption_record_layout_0".equals(tag)) {
          return new ConsumptionRecordLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for consumption_record_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FEEDBACKADAPTERLAYOUT: {
        if ("layout/feedback_adapter_layout_0".equals(tag)) {
          return new FeedbackAdapterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for feedback_adapter_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FLOWLAYOUT: {
        if ("layout/flow_layout_0".equals(tag)) {
          return new FlowLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flow_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FONTTYPELAYOUT: {
        if ("layout/font_type_layout_0".equals(tag)) {
          return new FontTypeLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for font_type_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOMEWATER: {
        if ("layout/fragment_home_water_0".equals(tag)) {
          return new FragmentHomeWaterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_water is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYSELF: {
        if ("layout/fragment_my_self_0".equals(tag)) {
          return new FragmentMySelfBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_self is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYSELFWATER: {
        if ("layout/fragment_my_self_water_0".equals(tag)) {
          return new FragmentMySelfWaterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_self_water is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECORD: {
        if ("layout/fragment_record_0".equals(tag)) {
          return new FragmentRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_record is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECORDTAB: {
        if ("layout/fragment_record_tab_0".equals(tag)) {
          return new FragmentRecordTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_record_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_IMGWATERMARKLAYOUT: {
        if ("layout/img_watermark_layout_0".equals(tag)) {
          return new ImgWatermarkLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for img_watermark_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBANNER: {
        if ("layout/layout_banner_0".equals(tag)) {
          return new LayoutBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_MOREMOUDLEIMGLAYOUT: {
        if ("layout/more_moudle_img_layout_0".equals(tag)) {
          return new MoreMoudleImgLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for more_moudle_img_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_MOREMOUDLELAYOUT: {
        if ("layout/more_moudle_layout_0".equals(tag)) {
          return new MoreMoudleLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for more_moudle_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTICEADAPTERLAYOUT: {
        if ("layout/notice_adapter_layout_0".equals(tag)) {
          return new NoticeAdapterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notice_adapter_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_NOTICELISTADAPTERLAYOUT: {
        if ("layout/notice_list_adapter_layout_0".equals(tag)) {
          return new NoticeListAdapterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notice_list_adapter_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_OPENSETTINGADAPTERLAYOUT: {
        if ("layout/open_setting_adapter_layout_0".equals(tag)) {
          return new OpenSettingAdapterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for open_setting_adapter_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ORDERADAPTERLAYOUT: {
        if ("layout/order_adapter_layout_0".equals(tag)) {
          return new OrderAdapterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_adapter_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_POP2ADAPTERLAYOUT: {
        if ("layout/pop2_adapter_layout_0".equals(tag)) {
          return new Pop2AdapterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop2_adapter_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPWINDOWLAYOUT: {
        // "layout/popupwindow_layout_0" and "layout/popupwindow_layout2_0" differ by one character
        // before the suffix. Because equals compares whole strings, each case accepts only its own
        // tag.
        if ("layout/popupwindow_layout_0".equals(tag)) {
          return new PopupwindowLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popupwindow_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPWINDOWLAYOUT2: {
        if ("layout/popupwindow_layout2_0".equals(tag)) {
          return new PopupwindowLayout2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popupwindow_layout2 is invalid. Received: " + tag);
      }
      case  LAYOUT_POPUPWINDOWMORE: {
        if ("layout/popupwindow_more_0".equals(tag)) {
          return new PopupwindowMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popupwindow_more is invalid. Received: " + tag);
      }
      case  LAYOUT_PRIVACYFIRSTLAYOUT: {
        if ("layout/privacy_first_layout_0".equals(tag)) {
          return new PrivacyFirstLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for privacy_first_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PRIVACYLAYOUT: {
        // privacy_layout sits between privacy_first_layout and privacy_second_layout in the
        // numbering. Each of the three checks its own full tag, so a tag from one of the others
        // throws here.
        if ("layout/privacy_layout_0".equals(tag)) {
          return new PrivacyLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for privacy_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PRIVACYSECONDLAYOUT: {
        if ("layout/privacy_second_layout_0".equals(tag)) {
          return new PrivacySecondLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for privacy_second_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_RECORDTABCHILDLAYOUT: {
        if ("layout/record_tab_child_layout_0".equals(tag)) {
          return new RecordTabChildLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for record_tab_child_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_RECORDTABLAYOUT: {
        if ("layout/record_tab_layout_0".equals(tag)) {
          return new RecordTabLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for record_tab_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SHAREBOTTOMLAYOUT: {
        if ("layout/share_bottom_layout_0".equals(tag)) {
          return new ShareBottomLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for share_bottom_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SOFTBOTTOMLAYOUT: {
        if ("layout/soft_bottom_layout_0".equals(tag)) {
          return new SoftBottomLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for soft_bottom_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_SOFTMIDDLELAYOUT: {
        if ("layout/soft_middle_layout_0".equals(tag)) {
          return new SoftMiddleLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for soft_middle_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TASKADAPTERLAYOUT: {
        if ("layout/task_adapter_layout_0".equals(tag)) {
          return new TaskAdapterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for task_adapter_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TBGLAYOUT: {
        if ("layout/tbg_layout_0".equals(tag)) {
          return new TbgLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tbg_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TEXTCOLORLISTLAYOUT: {
        if ("layout/text_color_list_layout_0".equals(tag)) {
          return new TextColorListLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for text_color_list_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TEXTSTYLELAYOUT: {
        if ("layout/text_style_layout_0".equals(tag)) {
          return new TextStyleLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for text_style_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TEXTWATERMARKLAYOUT: {
        if ("layout/text_watermark_layout_0".equals(tag)) {
          return new TextWatermarkLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for text_watermark_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TITLEGRAYLAYOUT: {
        if ("layout/title_gray_layout_0".equals(tag)) {
          return new TitleGrayLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for title_gray_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TITLELAYOUT: {
        // "layout/title_layout_0" has no colour word. Tags for title_gray_layout or
        // title_white_layout arriving with local id 90 fail the comparison and throw.
        if ("layout/title_layout_0".equals(tag)) {
          return new TitleLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for title_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TITLEWHITELAYOUT: {
        if ("layout/title_white_layout_0".equals(tag)) {
          return new TitleWhiteLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for title_white_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TUCENGADAPTERLAYOUT: {
        // tuceng_adapter_layout (92) and tuceng_layout (93) are separate cases. Swapping their
        // tags causes the exception, not a binding of the other class.
        if ("layout/tuceng_adapter_layout_0".equals(tag)) {
          return new TucengAdapterLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tuceng_adapter_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TUCENGLAYOUT: {
        if ("layout/tuceng_layout_0".equals(tag)) {
          return new TucengLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tuceng_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TYPEFACELAYOUT: {
        // Last case, local id 94. A new layout with id 95 to 100 would still be routed here by
        // getDataBinder, but it would need its own case to be handled.
        if ("layout/typeface_layout_0".equals(tag)) {
          return new TypefaceLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for typeface_layout is invalid. Received: " + tag);
      }
    }
    // This is reached only for an id with no case in this helper. getDataBinder returns the null
    // unchanged.
    return null;
  }

  /**
   * Holds the BR id names for convertBrIdToString. As a nested static class, its table is created
   * on the first call to that method rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // 0 is the only key, so convertBrIdToString returns "_all" for 0 and null for every other
      // id.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-resource map used only by getLayoutId. Its keys are the same strings the helper methods
   * compare against. A tag that getLayoutId resolves is therefore accepted by getDataBinder for
   * the returned id, as long as both lists are edited together.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With an initial capacity of 94, HashMap rounds its table up to 128 slots. At the default
     * load factor of 0.75 it resizes only after 96 entries, so the 94 puts below never trigger a
     * resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(94);

    static {
      // Adding a layout needs five things: an entry here, a constant, a put in
      // INTERNAL_LAYOUT_ID_LOOKUP, a case in the correct helper, and an import. Leaving out only
      // this entry makes getLayoutId return 0 for the tag, while getDataBinder keeps working.
      sKeys.put("layout/about_adapter_layout_0", R.layout.about_adapter_layout);
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_addwatermark_home_0", R.layout.activity_addwatermark_home);
      sKeys.put("layout/activity_clear_water_mark_new_0", R.layout.activity_clear_water_mark_new);
      sKeys.put("layout/activity_consumption_detail_0", R.layout.activity_consumption_detail);
      sKeys.put("layout/activity_consumption_record_0", R.layout.activity_consumption_record);
      sKeys.put("layout/activity_double_contrast_0", R.layout.activity_double_contrast);
      sKeys.put("layout/activity_double_free_0", R.layout.activity_double_free);
      sKeys.put("layout/activity_eliminate_pen_0", R.layout.activity_eliminate_pen);
      sKeys.put("layout/activity_eliminate_pen_edit_0", R.layout.activity_eliminate_pen_edit);
      sKeys.put("layout/activity_eliminate_pen_edit_new_0", R.layout.activity_eliminate_pen_edit_new);
      sKeys.put("layout/activity_eliminate_pen_free_0", R.layout.activity_eliminate_pen_free);
      sKeys.put("layout/activity_email_export_0", R.layout.activity_email_export);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_feedback_edit_0", R.layout.activity_feedback_edit);
      sKeys.put("layout/activity_feedback_info_0", R.layout.activity_feedback_info);
      sKeys.put("layout/activity_feedback_my_0", R.layout.activity_feedback_my);
      sKeys.put("layout/activity_feedback_ok_0", R.layout.activity_feedback_ok);
      sKeys.put("layout/activity_first_matting_0", R.layout.activity_first_matting);
      sKeys.put("layout/activity_first_matting_water_0", R.layout.activity_first_matting_water);
      sKeys.put("layout/activity_idphoto_order_0", R.layout.activity_idphoto_order);
      sKeys.put("layout/activity_link_export_0", R.layout.activity_link_export);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_login_other_0", R.layout.activity_login_other);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_member_center_0", R.layout.activity_member_center);
      sKeys.put("layout/activity_msg_feedback_chat_0", R.layout.activity_msg_feedback_chat);
      sKeys.put("layout/activity_notice_0", R.layout.activity_notice);
      sKeys.put("layout/activity_notice_detail_0", R.layout.activity_notice_detail);
      sKeys.put("layout/activity_notice_list_0", R.layout.activity_notice_list);
      sKeys.put("layout/activity_other_software_0", R.layout.activity_other_software);
      sKeys.put("layout/activity_pay_must_0", R.layout.activity_pay_must);
      sKeys.put("layout/activity_picture_editor_0", R.layout.activity_picture_editor);
      sKeys.put("layout/activity_picture_free_0", R.layout.activity_picture_free);
      sKeys.put("layout/activity_privacy_policy_0", R.layout.activity_privacy_policy);
      sKeys.put("layout/activity_qrcode_export_0", R.layout.activity_qrcode_export);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_save_pictures_0", R.layout.activity_save_pictures);
      sKeys.put("layout/activity_second_matting_0", R.layout.activity_second_matting);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_soft_detail_0", R.layout.activity_soft_detail);
      sKeys.put("layout/activity_software_share_0", R.layout.activity_software_share);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_upload_pictures_0", R.layout.activity_upload_pictures);
      sKeys.put("layout/activity_watermark_clear_0", R.layout.activity_watermark_clear);
      sKeys.put("layout/activity_watermark_img_0", R.layout.activity_watermark_img);
      sKeys.put("layout/activity_watermark_text_0", R.layout.activity_watermark_text);
      sKeys.put("layout/activity_web_html_0", R.layout.activity_web_html);
      sKeys.put("layout/activity_zhuxiao_0", R.layout.activity_zhuxiao);
      // Each value here is the same R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to local id
      // 50, so the two tables agree on add_custom_layout.
      sKeys.put("layout/add_custom_layout_0", R.layout.add_custom_layout);
      // Paired with local id 51 in the other table. Which helper builds the binding does not
      // matter to this lookup.
      sKeys.put("layout/applist_adapter_layout_0", R.layout.applist_adapter_layout);
      sKeys.put("layout/color_adapter_layout_0", R.layout.color_adapter_layout);
      sKeys.put("layout/color_select_layout_0", R.layout.color_select_layout);
      sKeys.put("layout/consumption_record_layout_0", R.layout.consumption_record_layout);
      sKeys.put("layout/feedback_adapter_layout_0", R.layout.feedback_adapter_layout);
      sKeys.put("layout/flow_layout_0", R.layout.flow_layout);
      sKeys.put("layout/font_type_layout_0", R.layout.font_type_layout);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_home_water_0", R.layout.fragment_home_water);
      sKeys.put("layout/fragment_my_self_0", R.layout.fragment_my_self);
      sKeys.put("layout/fragment_my_self_water_0", R.layout.fragment_my_self_water);
      sKeys.put("layout/fragment_record_0", R.layout.fragment_record);
      sKeys.put("layout/fragment_record_tab_0", R.layout.fragment_record_tab);
      sKeys.put("layout/img_watermark_layout_0", R.layout.img_watermark_layout);
      sKeys.put("layout/layout_banner_0", R.layout.layout_banner);
      sKeys.put("layout/more_moudle_img_layout_0", R.layout.more_moudle_img_layout);
      sKeys.put("layout/more_moudle_layout_0", R.layout.more_moudle_layout);
      sKeys.put("layout/notice_adapter_layout_0", R.layout.notice_adapter_layout);
      sKeys.put("layout/notice_list_adapter_layout_0", R.layout.notice_list_adapter_layout);
      sKeys.put("layout/open_setting_adapter_layout_0", R.layout.open_setting_adapter_layout);
      sKeys.put("layout/order_adapter_layout_0", R.layout.order_adapter_layout);
      sKeys.put("layout/pop2_adapter_layout_0", R.layout.pop2_adapter_layout);
      sKeys.put("layout/popupwindow_layout_0", R.layout.popupwindow_layout);
      sKeys.put("layout/popupwindow_layout2_0", R.layout.popupwindow_layout2);
      sKeys.put("layout/popupwindow_more_0", R.layout.popupwindow_more);
      sKeys.put("layout/privacy_first_layout_0", R.layout.privacy_first_layout);
      sKeys.put("layout/privacy_layout_0", R.layout.privacy_layout);
      sKeys.put("layout/privacy_second_layout_0", R.layout.privacy_second_layout);
      sKeys.put("layout/record_tab_child_layout_0", R.layout.record_tab_child_layout);
      sKeys.put("layout/record_tab_layout_0", R.layout.record_tab_layout);
      sKeys.put("layout/share_bottom_layout_0", R.layout.share_bottom_layout);
      sKeys.put("layout/soft_bottom_layout_0", R.layout.soft_bottom_layout);
      sKeys.put("layout/soft_middle_layout_0", R.layout.soft_middle_layout);
      sKeys.put("layout/task_adapter_layout_0", R.layout.task_adapter_layout);
      sKeys.put("layout/tbg_layout_0", R.layout.tbg_layout);
      sKeys.put("layout/text_color_list_layout_0", R.layout.text_color_list_layout);
      sKeys.put("layout/text_style_layout_0", R.layout.text_style_layout);
      sKeys.put("layout/text_watermark_layout_0", R.layout.text_watermark_layout);
      sKeys.put("layout/title_gray_layout_0", R.layout.title_gray_layout);
      sKeys.put("layout/title_layout_0", R.layout.title_layout);
      sKeys.put("layout/title_white_layout_0", R.layout.title_white_layout);
      sKeys.put("layout/tuceng_adapter_layout_0", R.layout.tuceng_adapter_layout);
      sKeys.put("layout/tuceng_layout_0", R.layout.tuceng_layout);
      // Last of the 94 entries, matching the count of constants and of puts in
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/typeface_layout_0", R.layout.typeface_layout);
    }
  }
}
