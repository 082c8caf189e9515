/*
 * Holds one int constant per view or tag identifier name, giving each name a distinct value so
 * code can refer to a layout element or a tag slot by a Java symbol instead of a raw number. The
 * values run consecutively from 0x7f090000 to 0x7f09024a, one step per constant, in the same order
 * the names are declared. The names are sorted by character code, so every upper-case name comes
 * before every lower-case one. Each member is a static final int set from a literal, which makes
 * it a compile-time constant that referring classes inline and may use as a switch case label. No
 * state is held and nothing is computed at run time; the private constructor leaves the class as a
 * pure namespace.
 */
package com.dalsania.newHampshireCovidApp;

/**
 * Marked final and given only a private constructor, so it can be neither subclassed nor
 * instantiated, and every access is static, as in R$id.ENGLISH. The dollar sign is an ordinary
 * identifier character here, so imports and references must spell the name exactly as R$id.
 */
public final class R$id {
   /**
    * First value of the table. Each following constant is exactly one greater, so an entry's value
    * equals 0x7f090000 plus its zero-based position in declaration order: ARABIC, third, is
    * 0x7f090002. Keeping that rule means a new name must go where its spelling sorts, and every
    * later value moves up by one.
    */
   public static final int AFRIKAANS = 0x7f090000;
   public static final int ALT = 0x7f090001;
   /**
    * The upper-case language names are interleaved with the other upper-case names purely by
    * spelling, which is why ALT sits between AFRIKAANS and ARABIC. A language's value says nothing
    * about its place in any list of languages. Code that needs such a list has to build it from
    * these constants, because iterating over a numeric range would also pick up unrelated entries.
    */
   public static final int ARABIC = 0x7f090002;
   public static final int BENGALI = 0x7f090003;
   /**
    * BOTTOM_END, BOTTOM_START, TOP_END and TOP_START share no numeric pattern. Sorting puts the
    * BOTTOM pair at 0x7f090004 and 0x7f090005 but the TOP pair near TURKISH at 0x7f090042 and
    * 0x7f090043, so a corner cannot be derived from another by adding an offset.
    */
   public static final int BOTTOM_END = 0x7f090004;
   public static final int BOTTOM_START = 0x7f090005;
   /**
    * CENTER is 0x7f090006, while the lower-case center further down is 0x7f0900a5, 159 entries
    * later. Java names are case-sensitive, so these are separate constants with different values
    * and must not be swapped. The same holds for LEFT and left and for RIGHT and right.
    */
   public static final int CENTER = 0x7f090006;
   public static final int CHINESE_SIMPLIFIED = 0x7f090007;
   public static final int CHINESE_TRADITIONAL = 0x7f090008;
   /**
    * ALT, CTRL, FUNCTION, META, SHIFT and SYM get consecutive ids like any other entry, not powers
    * of two, so they cannot be combined as flags. For example, ALT | CTRL, that is 0x7f090001 |
    * 0x7f090009, equals 0x7f090009, which is CTRL itself, and the ALT part is lost.
    */
   public static final int CTRL = 0x7f090009;
   public static final int CZECH = 0x7f09000a;
   public static final int DANISH = 0x7f09000b;
   public static final int DUTCH = 0x7f09000c;
   /**
    * ENGLISH and every other member is a constant variable, so a class that compares against
    * R$id.ENGLISH holds the literal 0x7f09000d rather than a reference to this field. If values
    * here change, such classes keep the old number until they are recompiled.
    */
   public static final int ENGLISH = 0x7f09000d;
   public static final int FARSI = 0x7f09000e;
   /**
    * FIXED_LINE, FIXED_LINE_OR_MOBILE, MOBILE, PAGER, PERSONAL_NUMBER, PREMIUM_RATE, SHARED_COST,
    * TOLL_FREE, UAN, UNKNOWN, VOICEMAIL and VOIP read like kinds of phone number. As with every
    * other group, this class fixes only a distinct int for each and holds no mapping between them
    * and any number-type enumeration.
    */
   public static final int FIXED_LINE = 0x7f09000f;
   public static final int FIXED_LINE_OR_MOBILE = 0x7f090010;
   public static final int FRENCH = 0x7f090011;
   public static final int FUNCTION = 0x7f090012;
   public static final int GERMAN = 0x7f090013;
   public static final int GREEK = 0x7f090014;
   public static final int GUJARATI = 0x7f090015;
   public static final int HEBREW = 0x7f090016;
   public static final int HINDI = 0x7f090017;
   /**
    * Because all values are distinct, any set of these constants can appear together as case
    * labels of one switch. If two entries ever shared a value, a switch listing both would fail to
    * compile with a duplicate label.
    */
   public static final int INDONESIA = 0x7f090018;
   public static final int ITALIAN = 0x7f090019;
   public static final int JAPANESE = 0x7f09001a;
   public static final int KAZAKH = 0x7f09001b;
   public static final int KOREAN = 0x7f09001c;
   public static final int LEFT = 0x7f09001d;
   /**
    * Fifteen names combine LOCALE, NETWORK and SIM. For each leading word there is an _ONLY form,
    * two forms that add one more word, and two that name all three in different orders. Each
    * family stays contiguous unless another name sorts between: MARATHI, META and MOBILE fall
    * between LOCALE_SIM_NETWORK at 0x7f090022 and NETWORK_LOCALE at 0x7f090026. The word order
    * inside a name is only spelling; this class attaches no precedence to it.
    */
   public static final int LOCALE_NETWORK = 0x7f09001e;
   public static final int LOCALE_NETWORK_SIM = 0x7f09001f;
   public static final int LOCALE_ONLY = 0x7f090020;
   public static final int LOCALE_SIM = 0x7f090021;
   public static final int LOCALE_SIM_NETWORK = 0x7f090022;
   public static final int MARATHI = 0x7f090023;
   public static final int META = 0x7f090024;
   public static final int MOBILE = 0x7f090025;
   public static final int NETWORK_LOCALE = 0x7f090026;
   public static final int NETWORK_LOCALE_SIM = 0x7f090027;
   public static final int NETWORK_ONLY = 0x7f090028;
   public static final int NETWORK_SIM = 0x7f090029;
   public static final int NETWORK_SIM_LOCALE = 0x7f09002a;
   /**
    * The only mixed-case name in the upper-case block. It sorts after NETWORK_SIM_LOCALE because
    * lower-case o (0x6f) follows upper-case E (0x45) in the second position, and before PAGER
    * because N precedes P. New names must be placed by this character-code rule, not by dictionary
    * order, for the numbering to stay in step with declaration order.
    */
   public static final int NotificationRecyclerview = 0x7f09002b;
   public static final int PAGER = 0x7f09002c;
   public static final int PERSONAL_NUMBER = 0x7f09002d;
   public static final int POLISH = 0x7f09002e;
   public static final int PORTUGUESE = 0x7f09002f;
   public static final int PREMIUM_RATE = 0x7f090030;
   public static final int PUNJABI = 0x7f090031;
   public static final int RIGHT = 0x7f090032;
   public static final int RUSSIAN = 0x7f090033;
   public static final int SHARED_COST = 0x7f090034;
   public static final int SHIFT = 0x7f090035;
   public static final int SIM_LOCALE = 0x7f090036;
   public static final int SIM_LOCALE_NETWORK = 0x7f090037;
   public static final int SIM_NETWORK = 0x7f090038;
   public static final int SIM_NETWORK_LOCALE = 0x7f090039;
   public static final int SIM_ONLY = 0x7f09003a;
   public static final int SLOVAK = 0x7f09003b;
   public static final int SLOVENIAN = 0x7f09003c;
   public static final int SPANISH = 0x7f09003d;
   public static final int SWEDISH = 0x7f09003e;
   public static final int SYM = 0x7f09003f;
   public static final int TAGALOG = 0x7f090040;
   public static final int TOLL_FREE = 0x7f090041;
   public static final int TOP_END = 0x7f090042;
   public static final int TOP_START = 0x7f090043;
   public static final int TURKISH = 0x7f090044;
   public static final int UAN = 0x7f090045;
   public static final int UKRAINIAN = 0x7f090046;
   public static final int UNKNOWN = 0x7f090047;
   public static final int URDU = 0x7f090048;
   public static final int UZBEK = 0x7f090049;
   public static final int VIETNAMESE = 0x7f09004a;
   public static final int VOICEMAIL = 0x7f09004b;
   public static final int VOIP = 0x7f09004c;
   /**
    * First lower-case entry, at 0x7f09004d, directly after VOIP at 0x7f09004c. Every upper-case
    * letter has a lower character code than any lower-case letter, which is why the whole
    * upper-case block comes first.
    */
   public static final int accessibility_action_clickable_span = 0x7f09004d;
   /**
    * The thirty-two custom action ids _0 to _31 occupy 0x7f09004e through 0x7f09006d, but in
    * string order, not numeric order: _0, _1, _10 to _19, _2, _20 and so on. A value cannot be
    * computed as the _0 value plus an index. For example, _10 is 0x7f090050, only two above _0,
    * and _2 is 0x7f09005a. Getting the id for index n needs an explicit table of these constants.
    */
   public static final int accessibility_custom_action_0 = 0x7f09004e;
   public static final int accessibility_custom_action_1 = 0x7f09004f;
   public static final int accessibility_custom_action_10 = 0x7f090050;
   public static final int accessibility_custom_action_11 = 0x7f090051;
   public static final int accessibility_custom_action_12 = 0x7f090052;
   public static final int accessibility_custom_action_13 = 0x7f090053;
   public static final int accessibility_custom_action_14 = 0x7f090054;
   public static final int accessibility_custom_action_15 = 0x7f090055;
   public static final int accessibility_custom_action_16 = 0x7f090056;
   public static final int accessibility_custom_action_17 = 0x7f090057;
   public static final int accessibility_custom_action_18 = 0x7f090058;
   public static final int accessibility_custom_action_19 = 0x7f090059;
   public static final int accessibility_custom_action_2 = 0x7f09005a;
   public static final int accessibility_custom_action_20 = 0x7f09005b;
   public static final int accessibility_custom_action_21 = 0x7f09005c;
   public static final int accessibility_custom_action_22 = 0x7f09005d;
   public static final int accessibility_custom_action_23 = 0x7f09005e;
   public static final int accessibility_custom_action_24 = 0x7f09005f;
   public static final int accessibility_custom_action_25 = 0x7f090060;
   public static final int accessibility_custom_action_26 = 0x7f090061;
   public static final int accessibility_custom_action_27 = 0x7f090062;
   public static final int accessibility_custom_action_28 = 0x7f090063;
   public static final int accessibility_custom_action_29 = 0x7f090064;
   public static final int accessibility_custom_action_3 = 0x7f090065;
   public static final int accessibility_custom_action_30 = 0x7f090066;
   public static final int accessibility_custom_action_31 = 0x7f090067;
   public static final int accessibility_custom_action_4 = 0x7f090068;
   public static final int accessibility_custom_action_5 = 0x7f090069;
   public static final int accessibility_custom_action_6 = 0x7f09006a;
   public static final int accessibility_custom_action_7 = 0x7f09006b;
   public static final int accessibility_custom_action_8 = 0x7f09006c;
   public static final int accessibility_custom_action_9 = 0x7f09006d;
   /**
    * action0 comes before action_bar because the digit 0 (0x30) sorts ahead of the underscore
    * (0x5f). The same rule puts guideline1 to guideline3 ahead of guidelineHorizontal, and text2
    * ahead of textEnd.
    */
   public static final int action0 = 0x7f09006e;
   public static final int action_bar = 0x7f09006f;
   public static final int action_bar_activity_content = 0x7f090070;
   public static final int action_bar_container = 0x7f090071;
   public static final int action_bar_root = 0x7f090072;
   public static final int action_bar_spinner = 0x7f090073;
   public static final int action_bar_subtitle = 0x7f090074;
   public static final int action_bar_title = 0x7f090075;
   public static final int action_container = 0x7f090076;
   public static final int action_context_bar = 0x7f090077;
   public static final int action_divider = 0x7f090078;
   public static final int action_image = 0x7f090079;
   public static final int action_menu_divider = 0x7f09007a;
   public static final int action_menu_presenter = 0x7f09007b;
   public static final int action_mode_bar = 0x7f09007c;
   public static final int action_mode_bar_stub = 0x7f09007d;
   public static final int action_mode_close_button = 0x7f09007e;
   public static final int action_text = 0x7f09007f;
   public static final int actions = 0x7f090080;
   public static final int activity_chooser_view_content = 0x7f090081;
   public static final int add = 0x7f090082;
   public static final int add_category = 0x7f090083;
   public static final int add_radius_layout = 0x7f090084;
   public static final int adjust_height = 0x7f090085;
   public static final int adjust_width = 0x7f090086;
   public static final int alertTitle = 0x7f090087;
   public static final int all = 0x7f090088;
   public static final int always = 0x7f090089;
   public static final int assesment_layout = 0x7f09008a;
   public static final int async = 0x7f09008b;
   public static final int auto = 0x7f09008c;
   public static final int avatar_title = 0x7f09008d;
   public static final int back_link = 0x7f09008e;
   public static final int barrier = 0x7f09008f;
   public static final int baseline = 0x7f090090;
   public static final int beginning = 0x7f090091;
   public static final int blocking = 0x7f090092;
   public static final int bottom = 0x7f090093;
   public static final int bottom_image = 0x7f090094;
   public static final int bottom_ok = 0x7f090095;
   public static final int bottom_sheet = 0x7f090096;
   public static final int bottom_text = 0x7f090097;
   public static final int bottom_title = 0x7f090098;
   public static final int bottom_warning_text = 0x7f090099;
   public static final int buttonPanel = 0x7f09009a;
   public static final int call_helpline = 0x7f09009b;
   public static final int cancel = 0x7f09009c;
   public static final int cancel_action = 0x7f09009d;
   public static final int cancel_button = 0x7f09009e;
   public static final int category = 0x7f09009f;
   public static final int ccp = 0x7f0900a0;
   public static final int cdc_faq = 0x7f0900a1;
   public static final int cdc_link = 0x7f0900a2;
   public static final int celebrityRecyclerview = 0x7f0900a3;
   public static final int celebrity_title = 0x7f0900a4;
   public static final int center = 0x7f0900a5;
   public static final int centerCrop = 0x7f0900a6;
   public static final int center_horizontal = 0x7f0900a7;
   public static final int center_vertical = 0x7f0900a8;
   public static final int chains = 0x7f0900a9;
   public static final int change = 0x7f0900aa;
   public static final int change_lang = 0x7f0900ab;
   public static final int chatbot_link = 0x7f0900ac;
   public static final int checkbox = 0x7f0900ad;
   public static final int checked = 0x7f0900ae;
   public static final int chip = 0x7f0900af;
   public static final int chip_group = 0x7f0900b0;
   public static final int chronometer = 0x7f0900b1;
   public static final int class_name = 0x7f0900b2;
   public static final int class_title = 0x7f0900b3;
   public static final int clear_text = 0x7f0900b4;
   public static final int clip_horizontal = 0x7f0900b5;
   public static final int clip_vertical = 0x7f0900b6;
   public static final int collapseActionView = 0x7f0900b7;
   public static final int college = 0x7f0900b8;
   public static final int column = 0x7f0900b9;
   public static final int column_reverse = 0x7f0900ba;
   public static final int community_response = 0x7f0900bb;
   public static final int confirm_button = 0x7f0900bc;
   public static final int confirm_password_layout = 0x7f0900bd;
   /**
    * confirmed, deceased and recovered each come with _change, _inc and _title variants. The four
    * entries of a family are adjacent, for example 0x7f0900be to 0x7f0900c1 for confirmed. The
    * families themselves are far apart: deceased starts 17 entries after confirmed, and recovered
    * starts 209 entries after deceased. Code filling one family's views therefore cannot step to
    * the next family by a fixed offset.
    */
   public static final int confirmed = 0x7f0900be;
   public static final int confirmed_change = 0x7f0900bf;
   public static final int confirmed_inc = 0x7f0900c0;
   public static final int confirmed_title = 0x7f0900c1;
   public static final int contact_no = 0x7f0900c2;
   public static final int container = 0x7f0900c3;
   public static final int content = 0x7f0900c4;
   public static final int contentPanel = 0x7f0900c5;
   public static final int coordinator = 0x7f0900c6;
   public static final int countryCodeHolder = 0x7f0900c7;
   public static final int country_title = 0x7f0900c8;
   public static final int covid_update_recyclerView = 0x7f0900c9;
   public static final int custom = 0x7f0900ca;
   public static final int customPanel = 0x7f0900cb;
   public static final int cut = 0x7f0900cc;
   public static final int dark = 0x7f0900cd;
   public static final int date_picker_actions = 0x7f0900ce;
   public static final int deceased = 0x7f0900cf;
   public static final int deceased_change = 0x7f0900d0;
   public static final int deceased_inc = 0x7f0900d1;
   public static final int deceased_title = 0x7f0900d2;
   public static final int decor_content_parent = 0x7f0900d3;
   public static final int default_activity_button = 0x7f0900d4;
   public static final int description = 0x7f0900d5;
   public static final int design_bottom_sheet = 0x7f0900d6;
   public static final int design_menu_item_action_area = 0x7f0900d7;
   public static final int design_menu_item_action_area_stub = 0x7f0900d8;
   public static final int design_menu_item_text = 0x7f0900d9;
   public static final int design_navigation_view = 0x7f0900da;
   public static final int detail_layout = 0x7f0900db;
   public static final int dialog_button = 0x7f0900dc;
   public static final int dimensions = 0x7f0900dd;
   public static final int direct = 0x7f0900de;
   public static final int disableHome = 0x7f0900df;
   public static final int divider = 0x7f0900e0;
   public static final int docsRecyclerview = 0x7f0900e1;
   public static final int donate_to_pm_image = 0x7f0900e2;
   public static final int donate_upi_image = 0x7f0900e3;
   public static final int dropdown_menu = 0x7f0900e4;
   public static final int dummy_background = 0x7f0900e5;
   public static final int editText_search = 0x7f0900e6;
   public static final int edit_query = 0x7f0900e7;
   public static final int email = 0x7f0900e8;
   public static final int email_layout = 0x7f0900e9;
   public static final int end = 0x7f0900ea;
   public static final int end_padder = 0x7f0900eb;
   public static final int enrolled_class = 0x7f0900ec;
   public static final int enterAlways = 0x7f0900ed;
   public static final int enterAlwaysCollapsed = 0x7f0900ee;
   public static final int exitUntilCollapsed = 0x7f0900ef;
   public static final int expand_activities_button = 0x7f0900f0;
   public static final int expandableListView = 0x7f0900f1;
   public static final int expandedListItem = 0x7f0900f2;
   public static final int expanded_menu = 0x7f0900f3;
   public static final int fade = 0x7f0900f4;
   public static final int fastscroll = 0x7f0900f5;
   public static final int female = 0x7f0900f6;
   /**
    * The six _pic names are ordered by spelling, not by ordinal. fifth_pic (0x7f0900f7) precedes
    * first_pic (0x7f0900fe), fourth_pic is 0x7f090107, second_pic 0x7f0901cb, sixth_pic 0x7f0901d8
    * and third_pic 0x7f090210. Indexing them by ordinal requires an explicit array in the intended
    * order.
    */
   public static final int fifth_pic = 0x7f0900f7;
   public static final int fill = 0x7f0900f8;
   public static final int fill_horizontal = 0x7f0900f9;
   public static final int fill_vertical = 0x7f0900fa;
   public static final int filled = 0x7f0900fb;
   public static final int filter_chip = 0x7f0900fc;
   public static final int first_name = 0x7f0900fd;
   public static final int first_pic = 0x7f0900fe;
   public static final int fitCenter = 0x7f0900ff;
   public static final int fitToContents = 0x7f090100;
   public static final int fitXY = 0x7f090101;
   public static final int fixed = 0x7f090102;
   public static final int flex_end = 0x7f090103;
   public static final int flex_start = 0x7f090104;
   public static final int forever = 0x7f090105;
   public static final int forgot_password = 0x7f090106;
   public static final int fourth_pic = 0x7f090107;
   public static final int fragment_container_view_tag = 0x7f090108;
   public static final int gender = 0x7f090109;
   public static final int get_directions = 0x7f09010a;
   public static final int ghost_view = 0x7f09010b;
   public static final int ghost_view_holder = 0x7f09010c;
   public static final int give_us_a_review_landmine_button = 0x7f09010d;
   public static final int give_us_a_review_landmine_main_layout = 0x7f09010e;
   public static final int give_us_a_review_landmine_text_1 = 0x7f09010f;
   public static final int give_us_a_review_landmine_text_2 = 0x7f090110;
   public static final int gone = 0x7f090111;
   public static final int graph_image = 0x7f090112;
   public static final int group_divider = 0x7f090113;
   public static final int groups = 0x7f090114;
   public static final int guideline1 = 0x7f090115;
   public static final int guideline2 = 0x7f090116;
   public static final int guideline3 = 0x7f090117;
   public static final int guidelineHorizontal = 0x7f090118;
   public static final int guidelineLeft = 0x7f090119;
   public static final int guidelineLeft50 = 0x7f09011a;
   public static final int guidelineLeft60 = 0x7f09011b;
   public static final int guidelineLeft70 = 0x7f09011c;
   public static final int guideline_link = 0x7f09011d;
   public static final int height_support_bottom_view = 0x7f09011e;
   public static final int height_support_top_view = 0x7f09011f;
   public static final int hideable = 0x7f090120;
   /**
    * homeAsUp follows home directly because a name that is a prefix of another sorts first. The
    * same rule places email before email_layout, and wrap before wrap_content and wrap_reverse.
    */
   public static final int home = 0x7f090121;
   public static final int homeAsUp = 0x7f090122;
   public static final int ic_notification_count = 0x7f090123;
   public static final int icmr_approved = 0x7f090124;
   public static final int icon = 0x7f090125;
   public static final int icon_group = 0x7f090126;
   public static final int icon_only = 0x7f090127;
   public static final int ifRoom = 0x7f090128;
   public static final int image = 0x7f090129;
   public static final int imageView_arrow = 0x7f09012a;
   public static final int image_flag = 0x7f09012b;
   public static final int img_clear_query = 0x7f09012c;
   public static final int img_dismiss = 0x7f09012d;
   public static final int impacted_areas = 0x7f09012e;
   public static final int infection_status = 0x7f09012f;
   public static final int infection_status_short = 0x7f090130;
   public static final int infection_status_title = 0x7f090131;
   public static final int info = 0x7f090132;
   public static final int invisible = 0x7f090133;
   public static final int italic = 0x7f090134;
   public static final int item_touch_helper_previous_elevation = 0x7f090135;
   public static final int ivGroupIndicator = 0x7f090136;
   public static final int labeled = 0x7f090137;
   public static final int largeLabel = 0x7f090138;
   public static final int last_examination = 0x7f090139;
   public static final int last_name = 0x7f09013a;
   /**
    * left (0x7f09013b) and right (0x7f0901aa) differ from LEFT (0x7f09001d) and RIGHT (0x7f090032)
    * only in case. Any lookup that upper-cases or lower-cases a name before matching it would
    * merge two distinct ids.
    */
   public static final int left = 0x7f09013b;
   public static final int light = 0x7f09013c;
   public static final int line1 = 0x7f09013d;
   public static final int line3 = 0x7f09013e;
   public static final int linear_flag_border = 0x7f09013f;
   public static final int linear_flag_holder = 0x7f090140;
   public static final int links = 0x7f090141;
   public static final int listMode = 0x7f090142;
   public static final int listTitle = 0x7f090143;
   public static final int list_item = 0x7f090144;
   public static final int location = 0x7f090145;
   public static final int location_title = 0x7f090146;
   public static final int login_field_bg = 0x7f090147;
   public static final int login_link = 0x7f090148;
   public static final int login_user = 0x7f090149;
   public static final int logo_image = 0x7f09014a;
   public static final int logout = 0x7f09014b;
   public static final int main_bg = 0x7f09014c;
   public static final int main_layout = 0x7f09014d;
   public static final int male = 0x7f09014e;
   public static final int masked = 0x7f09014f;
   public static final int media_actions = 0x7f090150;
   public static final int message = 0x7f090151;
   public static final int message_content = 0x7f090152;
   public static final int middle = 0x7f090153;
   public static final int mini = 0x7f090154;
   public static final int mobile_layout = 0x7f090155;
   public static final int month_grid = 0x7f090156;
   public static final int month_navigation_bar = 0x7f090157;
   public static final int month_navigation_fragment_toggle = 0x7f090158;
   public static final int month_navigation_next = 0x7f090159;
   public static final int month_navigation_previous = 0x7f09015a;
   public static final int month_title = 0x7f09015b;
   /**
    * This run of mtrl_ names, from 0x7f09015c to 0x7f09016f, is unbroken only because no other
    * name sorts between its members. Adding, say, a name starting mtrl_d would land after
    * mtrl_child_content_container and shift every later value by one. Any class that had inlined
    * an old value would then hold a number that names a different entry.
    */
   public static final int mtrl_calendar_day_selector_frame = 0x7f09015c;
   public static final int mtrl_calendar_days_of_week = 0x7f09015d;
   public static final int mtrl_calendar_frame = 0x7f09015e;
   public static final int mtrl_calendar_main_pane = 0x7f09015f;
   public static final int mtrl_calendar_months = 0x7f090160;
   public static final int mtrl_calendar_selection_frame = 0x7f090161;
   public static final int mtrl_calendar_text_input_frame = 0x7f090162;
   public static final int mtrl_calendar_year_selector_frame = 0x7f090163;
   public static final int mtrl_card_checked_layer_id = 0x7f090164;
   public static final int mtrl_child_content_container = 0x7f090165;
   public static final int mtrl_internal_children_alpha_tag = 0x7f090166;
   public static final int mtrl_picker_fullscreen = 0x7f090167;
   public static final int mtrl_picker_header = 0x7f090168;
   public static final int mtrl_picker_header_selection_text = 0x7f090169;
   public static final int mtrl_picker_header_title_and_selection = 0x7f09016a;
   public static final int mtrl_picker_header_toggle = 0x7f09016b;
   public static final int mtrl_picker_text_input_date = 0x7f09016c;
   public static final int mtrl_picker_text_input_range_end = 0x7f09016d;
   public static final int mtrl_picker_text_input_range_start = 0x7f09016e;
   public static final int mtrl_picker_title_text = 0x7f09016f;
   public static final int multiply = 0x7f090170;
   public static final int nav_controller_view_tag = 0x7f090171;
   public static final int nav_host_fragment_container = 0x7f090172;
   public static final int navigation = 0x7f090173;
   public static final int navigation_header_container = 0x7f090174;
   public static final int navigation_media = 0x7f090175;
   public static final int navigation_your_status = 0x7f090176;
   public static final int never = 0x7f090177;
   public static final int next = 0x7f090178;
   public static final int noScroll = 0x7f090179;
   public static final int none = 0x7f09017a;
   public static final int normal = 0x7f09017b;
   public static final int notification = 0x7f09017c;
   public static final int notification_background = 0x7f09017d;
   public static final int notification_main_column = 0x7f09017e;
   public static final int notification_main_column_container = 0x7f09017f;
   public static final int nowrap = 0x7f090180;
   public static final int off = 0x7f090181;
   public static final int ok_button = 0x7f090182;
   public static final int on = 0x7f090183;
   public static final int other = 0x7f090184;
   public static final int otp_pin = 0x7f090185;
   public static final int outline = 0x7f090186;
   public static final int pDialog = 0x7f090187;
   public static final int packed = 0x7f090188;
   public static final int parallax = 0x7f090189;
   public static final int parent = 0x7f09018a;
   public static final int parentPanel = 0x7f09018b;
   public static final int parent_matrix = 0x7f09018c;
   public static final int password_layout = 0x7f09018d;
   public static final int password_toggle = 0x7f09018e;
   public static final int peekHeight = 0x7f09018f;
   public static final int percent = 0x7f090190;
   public static final int pin = 0x7f090191;
   public static final int pm_cares_image = 0x7f090192;
   public static final int preferenceDivider = 0x7f090193;
   public static final int preferred_name = 0x7f090194;
   public static final int prevention_guidelines = 0x7f090195;
   public static final int progress = 0x7f090196;
   public static final int progress_circular = 0x7f090197;
   public static final int progress_horizontal = 0x7f090198;
   public static final int protect_arrow = 0x7f090199;
   public static final int protect_yourself = 0x7f09019a;
   public static final int pyo_recyclerview = 0x7f09019b;
   public static final int qrCode = 0x7f09019c;
   public static final int radio = 0x7f09019d;
   public static final int radius_area_effect_layout = 0x7f09019e;
   public static final int recover_email = 0x7f09019f;
   public static final int recovered = 0x7f0901a0;
   public static final int recovered_change = 0x7f0901a1;
   public static final int recovered_inc = 0x7f0901a2;
   public static final int recovered_title = 0x7f0901a3;
   public static final int recycler_countryDialog = 0x7f0901a4;
   public static final int remember_me = 0x7f0901a5;
   public static final int report_unsafe_conditions = 0x7f0901a6;
   public static final int resend_code = 0x7f0901a7;
   public static final int result_long = 0x7f0901a8;
   public static final int result_time = 0x7f0901a9;
   public static final int right = 0x7f0901aa;
   public static final int right_icon = 0x7f0901ab;
   public static final int right_side = 0x7f0901ac;
   public static final int rlClickConsumer = 0x7f0901ad;
   public static final int rl_holder = 0x7f0901ae;
   public static final int rl_query_holder = 0x7f0901af;
   public static final int rl_title = 0x7f0901b0;
   public static final int role_type = 0x7f0901b1;
   public static final int root = 0x7f0901b2;
   public static final int root_frame = 0x7f0901b3;
   public static final int rounded = 0x7f0901b4;
   public static final int row = 0x7f0901b5;
   public static final int row_reverse = 0x7f0901b6;
   public static final int rv_items = 0x7f0901b7;
   public static final int save_non_transition_alpha = 0x7f0901b8;
   public static final int save_overlay_view = 0x7f0901b9;
   public static final int scale = 0x7f0901ba;
   public static final int screen = 0x7f0901bb;
   public static final int scroll = 0x7f0901bc;
   public static final int scrollIndicatorDown = 0x7f0901bd;
   public static final int scrollIndicatorUp = 0x7f0901be;
   public static final int scrollView = 0x7f0901bf;
   public static final int scrollable = 0x7f0901c0;
   public static final int search_badge = 0x7f0901c1;
   public static final int search_bar = 0x7f0901c2;
   public static final int search_button = 0x7f0901c3;
   public static final int search_close_btn = 0x7f0901c4;
   public static final int search_edit_frame = 0x7f0901c5;
   public static final int search_go_btn = 0x7f0901c6;
   public static final int search_mag_icon = 0x7f0901c7;
   public static final int search_plate = 0x7f0901c8;
   public static final int search_src_text = 0x7f0901c9;
   public static final int search_voice_btn = 0x7f0901ca;
   public static final int second_pic = 0x7f0901cb;
   public static final int select_dialog_listview = 0x7f0901cc;
   public static final int selected = 0x7f0901cd;
   public static final int self = 0x7f0901ce;
   public static final int self_exam = 0x7f0901cf;
   public static final int short_result = 0x7f0901d0;
   public static final int shortcut = 0x7f0901d1;
   public static final int showCustom = 0x7f0901d2;
   public static final int showHome = 0x7f0901d3;
   public static final int showTitle = 0x7f0901d4;
   public static final int side_bg = 0x7f0901d5;
   public static final int signUp = 0x7f0901d6;
   public static final int signup_help_link = 0x7f0901d7;
   public static final int sixth_pic = 0x7f0901d8;
   public static final int skipCollapsed = 0x7f0901d9;
   public static final int slide = 0x7f0901da;
   public static final int smallLabel = 0x7f0901db;
   public static final int snackbar_action = 0x7f0901dc;
   public static final int snackbar_text = 0x7f0901dd;
   public static final int snap = 0x7f0901de;
   public static final int snapMargins = 0x7f0901df;
   public static final int space_around = 0x7f0901e0;
   public static final int space_between = 0x7f0901e1;
   public static final int spacer = 0x7f0901e2;
   public static final int spinner1 = 0x7f0901e3;
   public static final int splash_bg = 0x7f0901e4;
   public static final int split_action_bar = 0x7f0901e5;
   public static final int spread = 0x7f0901e6;
   public static final int spread_inside = 0x7f0901e7;
   public static final int src_atop = 0x7f0901e8;
   public static final int src_in = 0x7f0901e9;
   public static final int src_over = 0x7f0901ea;
   public static final int standard = 0x7f0901eb;
   public static final int start = 0x7f0901ec;
   public static final int status_bar_latest_event_content = 0x7f0901ed;
   public static final int stretch = 0x7f0901ee;
   public static final int student_id = 0x7f0901ef;
   public static final int student_id_title = 0x7f0901f0;
   public static final int sub_title = 0x7f0901f1;
   public static final int submenuarrow = 0x7f0901f2;
   public static final int submit = 0x7f0901f3;
   public static final int submit_area = 0x7f0901f4;
   public static final int tabMode = 0x7f0901f5;
   /**
    * Any value in this table can serve as a key for View.setTag(int, Object), which the platform
    * accepts only for resource ids. A hand-picked small int such as 1 is rejected there with
    * IllegalArgumentException. The tag_ entries run from 0x7f0901f6 to 0x7f0901fd.
    */
   public static final int tag_accessibility_actions = 0x7f0901f6;
   public static final int tag_accessibility_clickable_spans = 0x7f0901f7;
   public static final int tag_accessibility_heading = 0x7f0901f8;
   public static final int tag_accessibility_pane_title = 0x7f0901f9;
   public static final int tag_screen_reader_focusable = 0x7f0901fa;
   public static final int tag_transition_group = 0x7f0901fb;
   public static final int tag_unhandled_key_event_manager = 0x7f0901fc;
   public static final int tag_unhandled_key_listeners = 0x7f0901fd;
   public static final int test_checkbox_android_button_tint = 0x7f0901fe;
   public static final int test_checkbox_app_button_tint = 0x7f0901ff;
   public static final int text = 0x7f090200;
   public static final int text2 = 0x7f090201;
   public static final int textEnd = 0x7f090202;
   public static final int textSpacerNoButtons = 0x7f090203;
   public static final int textSpacerNoTitle = 0x7f090204;
   public static final int textStart = 0x7f090205;
   /**
    * The textView_ names sort before text_input_end_icon because V (0x56) is below the underscore
    * (0x5f). textinput_counter follows text_input_start_icon because the underscore is below i
    * (0x69). The three spellings of a text prefix therefore form three separate runs rather than
    * one block.
    */
   public static final int textView_code = 0x7f090206;
   public static final int textView_countryName = 0x7f090207;
   public static final int textView_noresult = 0x7f090208;
   public static final int textView_selectedCountry = 0x7f090209;
   public static final int textView_title = 0x7f09020a;
   public static final int text_input_end_icon = 0x7f09020b;
   public static final int text_input_start_icon = 0x7f09020c;
   public static final int textinput_counter = 0x7f09020d;
   public static final int textinput_error = 0x7f09020e;
   public static final int textinput_helper_text = 0x7f09020f;
   public static final int third_pic = 0x7f090210;
   public static final int time = 0x7f090211;
   public static final int title = 0x7f090212;
   public static final int titleDividerNoCustom = 0x7f090213;
   public static final int title_template = 0x7f090214;
   public static final int title_text = 0x7f090215;
   public static final int toast_layout_root = 0x7f090216;
   public static final int top = 0x7f090217;
   public static final int topPanel = 0x7f090218;
   public static final int top_bg = 0x7f090219;
   public static final int top_layout = 0x7f09021a;
   public static final int top_pic = 0x7f09021b;
   public static final int top_text = 0x7f09021c;
   public static final int touch_outside = 0x7f09021d;
   public static final int transition_current_scene = 0x7f09021e;
   public static final int transition_layout_save = 0x7f09021f;
   public static final int transition_position = 0x7f090220;
   public static final int transition_scene_layoutid_cache = 0x7f090221;
   public static final int transition_transform = 0x7f090222;
   public static final int trendingRecyclerview = 0x7f090223;
   public static final int txt_search = 0x7f090224;
   public static final int txt_title = 0x7f090225;
   public static final int unchecked = 0x7f090226;
   public static final int uniform = 0x7f090227;
   public static final int unlabeled = 0x7f090228;
   public static final int up = 0x7f090229;
   public static final int update_info = 0x7f09022a;
   public static final int useLogo = 0x7f09022b;
   public static final int user_confirm_password_value = 0x7f09022c;
   public static final int user_id = 0x7f09022d;
   public static final int user_id_link = 0x7f09022e;
   public static final int user_name = 0x7f09022f;
   public static final int user_number = 0x7f090230;
   public static final int user_number_title = 0x7f090231;
   public static final int user_pic = 0x7f090232;
   public static final int user_role = 0x7f090233;
   public static final int username_value = 0x7f090234;
   public static final int userpassword_value = 0x7f090235;
   public static final int view_offset_helper = 0x7f090236;
   public static final int visible = 0x7f090237;
   public static final int visible_removing_fragment_view_tag = 0x7f090238;
   public static final int visitor_layout = 0x7f090239;
   public static final int webView = 0x7f09023a;
   public static final int wide = 0x7f09023b;
   public static final int withText = 0x7f09023c;
   public static final int wrap = 0x7f09023d;
   public static final int wrap_content = 0x7f09023e;
   public static final int wrap_reverse = 0x7f09023f;
   /**
    * The zxing_ entries close the table, because z sorts after every other leading letter used
    * here. They stay last unless a new name sorts after zxing_viewfinder_view.
    */
   public static final int zxing_back_button = 0x7f090240;
   public static final int zxing_barcode_scanner = 0x7f090241;
   public static final int zxing_barcode_surface = 0x7f090242;
   public static final int zxing_camera_error = 0x7f090243;
   public static final int zxing_decode = 0x7f090244;
   public static final int zxing_decode_failed = 0x7f090245;
   public static final int zxing_decode_succeeded = 0x7f090246;
   public static final int zxing_possible_result_points = 0x7f090247;
   public static final int zxing_prewiew_size_ready = 0x7f090248;
   public static final int zxing_status_view = 0x7f090249;
   /**
    * The last value, 0x7f09024a, is 586 above the first, so the table holds 587 constants. In
    * decimal the range is 2131296256 to 2131296842, which is how an id appears when printed with
    * Integer.toString.
    */
   public static final int zxing_viewfinder_view = 0x7f09024a;

   /**
    * Private and empty, so no instance can be created from outside. Nothing needs an instance,
    * since every member is static.
    */
   private R$id() {
   }
}
