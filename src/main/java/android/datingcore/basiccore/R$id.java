/*
 * Holds a fixed table of named int constants and nothing else: no method runs, no state changes,
 * and no instance can be made. Callers read a field such as LEFT and get a number. Each value
 * depends only on the constant's place in the list. The list runs in character-code order of the
 * names and climbs by one from 2131361792 for ALT to 2131363187 for zero_corner_chip. The fields
 * are compile-time constants, so their values are copied into the code that uses them when that
 * code is compiled, and a changed value only reaches callers that are compiled again.
 */
package android.datingcore.basiccore;

/**
 * Declared final, so no subclass can exist. Together with the private constructor below, this
 * leaves the static fields as the only way to use the type. None of those fields can be
 * reassigned, so the table cannot change while the program runs.
 */
public final class R$id {

    /**
     * Private and empty, so no code outside the class can create an instance. Nothing here needs
     * one, because each field is static and is read directly as R$id.NAME.
     */
    private R$id() {}

    /**
     * Lowest value in the table and the base for the rest. Each following constant is one more
     * than the one before it, so a constant's value is 2131361792 plus its zero-based place in the
     * list. ALT sits at place 0. SYM sits at place 47, and 2131361792 + 47 = 2131361839, which
     * matches its initializer.
     */
    public static final int ALT = 2131361792;

    /**
     * One step above ALT, which shows the unit step: 2131361792 + 1 = 2131361793. Names are
     * ordered by comparing characters by their code values. ALT comes before BLOCK because 'A' is
     * below 'B', and BLOCK comes before BOTH because 'L' (0x4C) is below 'O' (0x4F).
     */
    public static final int BLOCK = 2131361793;

    public static final int BOTH = 2131361794;

    /**
     * A name that is a prefix of longer names sorts first. That is why BOTTOM (2131361795) comes
     * before BOTTOM_END (2131361796) and BOTTOM_START (2131361797); the two longer names then
     * split on 'E' against 'S'. Lowercase bottom, at 2131361936, is a different field, so a number
     * taken from one never equals the other.
     */
    public static final int BOTTOM = 2131361795;

    public static final int BOTTOM_END = 2131361796;

    public static final int BOTTOM_START = 2131361797;

    /**
     * Capital letters have lower codes than lowercase ones, so the all-capital B names all come
     * before Backward. After BOTTOM_START (2131361797), the second characters compare 'O' (0x4F)
     * against 'a' (0x61), which gives Backward the value 2131361798. 'c' below 'l' then puts the
     * Ball names right after Backward.
     */
    public static final int Backward = 2131361798;

    /**
     * The Ball names form a run of eighteen constants, from 2131361799 to 2131361816. Inside the
     * run the order again follows character codes. For example, BallClipRotate (2131361800) comes
     * before BallClipRotateMultiple (2131361801) as its prefix, and BallPulse, BallPulseRise and
     * BallPulseSync follow each other in that order.
     */
    public static final int BallBeat = 2131361799;

    public static final int BallClipRotate = 2131361800;

    public static final int BallClipRotateMultiple = 2131361801;

    public static final int BallClipRotatePulse = 2131361802;

    public static final int BallGridBeat = 2131361803;

    public static final int BallGridPulse = 2131361804;

    public static final int BallPulse = 2131361805;

    public static final int BallPulseRise = 2131361806;

    public static final int BallPulseSync = 2131361807;

    public static final int BallRotate = 2131361808;

    public static final int BallScale = 2131361809;

    public static final int BallScaleMultiple = 2131361810;

    public static final int BallScaleRipple = 2131361811;

    public static final int BallScaleRippleMultiple = 2131361812;

    public static final int BallSpinFadeLoader = 2131361813;

    public static final int BallTrianglePath = 2131361814;

    public static final int BallZigZag = 2131361815;

    public static final int BallZigZagDeflect = 2131361816;

    /**
     * Capital-B BtnVerify (2131361817) and lowercase btnVerify (2131361976) are separate fields,
     * 159 apart. Java names are case-sensitive, so picking the wrong one still compiles and yields
     * a different number. BtnVerify sorts after the Ball names because 't' (0x74) is above 'a'
     * (0x61).
     */
    public static final int BtnVerify = 2131361817;

    public static final int CTRL = 2131361818;

    /**
     * CTRL (2131361818) comes before CubeTransition (2131361819) because at the second character
     * 'T' (0x54) is below 'u' (0x75). The same capitals-first rule puts runs of capitalised names
     * ahead of mixed-case names that share their first letter.
     */
    public static final int CubeTransition = 2131361819;

    public static final int FUNCTION = 2131361820;

    public static final int Forward = 2131361821;

    public static final int LEFT = 2131361822;

    /**
     * LEFT (2131361822) comes before LineScale (2131361823) because 'E' is below 'i'. LEFT has a
     * lowercase twin, left, at 2131362348, which is 526 places later in the list and holds a
     * different value.
     */
    public static final int LineScale = 2131361823;

    public static final int LineScaleParty = 2131361824;

    public static final int LineScalePulseOut = 2131361825;

    public static final int LineScalePulseOutRapid = 2131361826;

    public static final int LineSpinFadeLoader = 2131361827;

    public static final int META = 2131361828;

    /**
     * NONE, NORMAL and NO_DEBUG take 2131361829 to 2131361831. After the shared 'NO', the third
     * characters compare 'N' (0x4E), 'R' (0x52) and '_' (0x5F). The underscore lies above every
     * capital but below every lowercase letter, so NO_DEBUG comes last. Lowercase none
     * (2131362569) and normal (2131362570) are separate constants.
     */
    public static final int NONE = 2131361829;

    public static final int NORMAL = 2131361830;

    public static final int NO_DEBUG = 2131361831;

    /**
     * Pacman (2131361832) falls between NO_DEBUG and RIGHT because 'P' lies between 'N' and 'R'.
     * The values around it, 2131361831, 2131361832 and 2131361833, show the plain step of one per
     * name.
     */
    public static final int Pacman = 2131361832;

    /**
     * RIGHT is 2131361833, while lowercase right is 2131362643, 810 places later. The gap exists
     * because every lowercase-initial name sorts after the last capital-initial one, so the two
     * spellings can never share a value.
     */
    public static final int RIGHT = 2131361833;

    public static final int SELECT = 2131361834;

    public static final int SHIFT = 2131361835;

    /**
     * The SHOW_ names run in the order ALL, PATH, PROGRESS at 2131361836 to 2131361838. After the
     * shared 'SHOW_P', PATH comes before PROGRESS because 'A' is below 'R'.
     */
    public static final int SHOW_ALL = 2131361836;

    public static final int SHOW_PATH = 2131361837;

    public static final int SHOW_PROGRESS = 2131361838;

    public static final int SYM = 2131361839;

    /**
     * SYM (2131361839) comes before SemiCircleSpin (2131361840) because capital 'Y' (0x59) is
     * below lowercase 'e' (0x65). A dictionary that ignored case would put them the other way
     * round, so case-blind sorting cannot be used to predict values here.
     */
    public static final int SemiCircleSpin = 2131361840;

    public static final int SquareSpin = 2131361841;

    /**
     * TOP is 2131361842 and lowercase top is 2131362872. TOP_END and TOP_START follow TOP as
     * longer names with the same prefix. TRIANGLE (2131361845) and TriangleSkewSpin (2131361846)
     * then split on 'R' (0x52) against 'r' (0x72).
     */
    public static final int TOP = 2131361842;

    public static final int TOP_END = 2131361843;

    public static final int TOP_START = 2131361844;

    public static final int TRIANGLE = 2131361845;

    public static final int TriangleSkewSpin = 2131361846;

    /**
     * Last of the capital-initial names, at 2131361847. That run covers 2131361792 through
     * 2131361847, which is fifty-six values. The next value goes to the first lowercase-initial
     * name.
     */
    public static final int XRVPhotos = 2131361847;

    /**
     * First lowercase-initial name, at 2131361848 = 2131361792 + 56. From here the list runs
     * through the lowercase alphabet to the end of the class.
     */
    public static final int accelerate = 2131361848;

    /**
     * Takes 2131361849 and comes before the accessibility_custom_action_ series, because at the
     * first character that differs 'a' is below 'c'.
     */
    public static final int accessibility_action_clickable_span = 2131361849;

    /**
     * The numbered suffixes sort as text, not as numbers: 0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31,
     * 4 and on. The suffix therefore does not predict the value. For example, _0 is 2131361850 and
     * _1 is 2131361851, but _2 is 2131361862, eleven above _1, because _10 through _19 sit between
     * them.
     */
    public static final int accessibility_custom_action_0 = 2131361850;

    public static final int accessibility_custom_action_1 = 2131361851;

    public static final int accessibility_custom_action_10 = 2131361852;

    public static final int accessibility_custom_action_11 = 2131361853;

    public static final int accessibility_custom_action_12 = 2131361854;

    public static final int accessibility_custom_action_13 = 2131361855;

    public static final int accessibility_custom_action_14 = 2131361856;

    public static final int accessibility_custom_action_15 = 2131361857;

    public static final int accessibility_custom_action_16 = 2131361858;

    public static final int accessibility_custom_action_17 = 2131361859;

    public static final int accessibility_custom_action_18 = 2131361860;

    public static final int accessibility_custom_action_19 = 2131361861;

    public static final int accessibility_custom_action_2 = 2131361862;

    /**
     * _20 follows _2 directly because _2 is its prefix, so _20 is 2131361862 + 1 = 2131361863. _3
     * has to wait until after _29 and lands at 2131361873.
     */
    public static final int accessibility_custom_action_20 = 2131361863;

    public static final int accessibility_custom_action_21 = 2131361864;

    public static final int accessibility_custom_action_22 = 2131361865;

    public static final int accessibility_custom_action_23 = 2131361866;

    public static final int accessibility_custom_action_24 = 2131361867;

    public static final int accessibility_custom_action_25 = 2131361868;

    public static final int accessibility_custom_action_26 = 2131361869;

    public static final int accessibility_custom_action_27 = 2131361870;

    public static final int accessibility_custom_action_28 = 2131361871;

    public static final int accessibility_custom_action_29 = 2131361872;

    public static final int accessibility_custom_action_3 = 2131361873;

    /**
     * _30 and _31 are 2131361874 and 2131361875, placed between _3 (2131361873) and _4
     * (2131361876). The thirty-two numbered names, 0 to 31, fill the span 2131361850 to
     * 2131361881, and no value is shared among them.
     */
    public static final int accessibility_custom_action_30 = 2131361874;

    public static final int accessibility_custom_action_31 = 2131361875;

    public static final int accessibility_custom_action_4 = 2131361876;

    public static final int accessibility_custom_action_5 = 2131361877;

    public static final int accessibility_custom_action_6 = 2131361878;

    public static final int accessibility_custom_action_7 = 2131361879;

    public static final int accessibility_custom_action_8 = 2131361880;

    public static final int accessibility_custom_action_9 = 2131361881;

    /**
     * actionDown, actionDownUp and actionUp take 2131361882 to 2131361884 and come before
     * action_bar. After 'action', their next character is a capital letter, and capitals sit below
     * '_' (0x5F).
     */
    public static final int actionDown = 2131361882;

    public static final int actionDownUp = 2131361883;

    public static final int actionUp = 2131361884;

    /**
     * action_bar is the prefix of the six action_bar_ names after it, so it takes the first value
     * of that run, 2131361885. action_bar_title closes the run at 2131361891.
     */
    public static final int action_bar = 2131361885;

    public static final int action_bar_activity_content = 2131361886;

    public static final int action_bar_container = 2131361887;

    public static final int action_bar_root = 2131361888;

    public static final int action_bar_spinner = 2131361889;

    public static final int action_bar_subtitle = 2131361890;

    public static final int action_bar_title = 2131361891;

    public static final int action_container = 2131361892;

    public static final int action_context_bar = 2131361893;

    public static final int action_divider = 2131361894;

    public static final int action_image = 2131361895;

    public static final int action_menu_divider = 2131361896;

    public static final int action_menu_presenter = 2131361897;

    public static final int action_mode_bar = 2131361898;

    public static final int action_mode_bar_stub = 2131361899;

    public static final int action_mode_close_button = 2131361900;

    public static final int action_text = 2131361901;

    /**
     * actions (2131361902) follows action_text (2131361901) because '_' (0x5F) is below 's'
     * (0x73). activity_chooser_view_content comes next because, after the shared 'acti', 'o' is
     * below 'v'.
     */
    public static final int actions = 2131361902;

    public static final int activity_chooser_view_content = 2131361903;

    public static final int add = 2131361904;

    public static final int adjust_height = 2131361905;

    public static final int adjust_width = 2131361906;

    public static final int alertTitle = 2131361907;

    public static final int aligned = 2131361908;

    public static final int all = 2131361909;

    public static final int allStates = 2131361910;

    /**
     * all, allStates, always, alwaysHide and alwaysShow run from 2131361909 to 2131361913.
     * allStates follows all as a longer name with the same start, and 'l' against 'w' at the third
     * character puts allStates before always.
     */
    public static final int always = 2131361911;

    public static final int alwaysHide = 2131361912;

    public static final int alwaysShow = 2131361913;

    public static final int animateToEnd = 2131361914;

    public static final int animateToStart = 2131361915;

    public static final int antiClockwise = 2131361916;

    public static final int anticipate = 2131361917;

    public static final int arc = 2131361918;

    public static final int asConfigured = 2131361919;

    public static final int async = 2131361920;

    /**
     * The att_ names take 2131361921 to 2131361924. They sit between async and auto because at the
     * third character 's' is below 't' and 't' is below 'u'.
     */
    public static final int att_about_btn_sim_gps = 2131361921;

    public static final int att_about_tv_copyright = 2131361922;

    public static final int att_about_tv_version = 2131361923;

    public static final int att_reset_tv_account = 2131361924;

    public static final int auto = 2131361925;

    public static final int autoComplete = 2131361926;

    public static final int autoCompleteToEnd = 2131361927;

    public static final int autoCompleteToStart = 2131361928;

    public static final int barrier = 2131361929;

    public static final int baseToolbar = 2131361930;

    public static final int baseline = 2131361931;

    public static final int beginOnFirstDraw = 2131361932;

    public static final int beginning = 2131361933;

    public static final int bestChoice = 2131361934;

    public static final int blocking = 2131361935;

    /**
     * Lowercase bottom (2131361936) and capital BOTTOM (2131361795) are 141 apart. A value held
     * for one of them will never match a comparison against the other.
     */
    public static final int bottom = 2131361936;

    public static final int bounce = 2131361937;

    public static final int bounceBoth = 2131361938;

    public static final int bounceEnd = 2131361939;

    public static final int bounceStart = 2131361940;

    public static final int browser_actions_header_text = 2131361941;

    public static final int browser_actions_menu_item_icon = 2131361942;

    public static final int browser_actions_menu_item_text = 2131361943;

    public static final int browser_actions_menu_items = 2131361944;

    public static final int browser_actions_menu_view = 2131361945;

    /**
     * The btn names whose fourth character is a capital occupy 2131361946 to 2131361979,
     * thirty-four values in character order ending at btnYes. btn_call follows at 2131361980
     * because '_' (0x5F) is above 'Y' (0x59). It is a separate constant from btnCall, which is
     * 2131361947.
     */
    public static final int btnBuy = 2131361946;

    public static final int btnCall = 2131361947;

    /**
     * btnCancel (2131361948) and btnCancle (2131361949) are two fields with their own values.
     * Their order comes from 'e' (0x65) against 'l' (0x6C) at the first character where they
     * differ.
     */
    public static final int btnCancel = 2131361948;

    public static final int btnCancle = 2131361949;

    public static final int btnConfirm = 2131361950;

    public static final int btnContinue = 2131361951;

    public static final int btnCustom = 2131361952;

    public static final int btnDelete = 2131361953;

    public static final int btnDisable = 2131361954;

    public static final int btnDone = 2131361955;

    public static final int btnForgotPw = 2131361956;

    public static final int btnGetVerified = 2131361957;

    public static final int btnGotIt = 2131361958;

    public static final int btnLogin = 2131361959;

    public static final int btnNo = 2131361960;

    public static final int btnOk = 2131361961;

    public static final int btnPay = 2131361962;

    public static final int btnPhoto = 2131361963;

    public static final int btnReady = 2131361964;

    public static final int btnReply = 2131361965;

    public static final int btnRequest = 2131361966;

    public static final int btnRetry = 2131361967;

    public static final int btnSend = 2131361968;

    public static final int btnSendMessage = 2131361969;

    public static final int btnSigin = 2131361970;

    public static final int btnSignup = 2131361971;

    public static final int btnSubmit = 2131361972;

    public static final int btnUpgrade = 2131361973;

    public static final int btnUpload = 2131361974;

    public static final int btnUserProfile = 2131361975;

    public static final int btnVerify = 2131361976;

    public static final int btnVerifyFailed = 2131361977;

    public static final int btnView = 2131361978;

    public static final int btnYes = 2131361979;

    public static final int btn_call = 2131361980;

    public static final int buttonPanel = 2131361981;

    public static final int cache_measures = 2131361982;

    public static final int callMeasure = 2131361983;

    public static final int camera = 2131361984;

    public static final int cancel_button = 2131361985;

    public static final int cardView = 2131361986;

    public static final int carryVelocity = 2131361987;

    public static final int center = 2131361988;

    public static final int centerCrop = 2131361989;

    public static final int centerInside = 2131361990;

    public static final int center_horizontal = 2131361991;

    public static final int center_vertical = 2131361992;

    public static final int chain = 2131361993;

    public static final int chain2 = 2131361994;

    public static final int chains = 2131361995;

    public static final int checkbox = 2131361996;

    public static final int checked = 2131361997;

    /**
     * chip, chip1, chip2, chip3 and chip_group take 2131361998 to 2131362002. Digits (0x30 to
     * 0x39) sort below '_', so the numbered names all come before chip_group.
     */
    public static final int chip = 2131361998;

    public static final int chip1 = 2131361999;

    public static final int chip2 = 2131362000;

    public static final int chip3 = 2131362001;

    public static final int chip_group = 2131362002;

    public static final int chronometer = 2131362003;

    public static final int ciInput = 2131362004;

    public static final int circle_center = 2131362005;

    public static final int clBottom = 2131362006;

    public static final int clCallIn = 2131362007;

    public static final int clCallOut = 2131362008;

    public static final int clCalling = 2131362009;

    public static final int clCoins = 2131362010;

    /**
     * After clCoins (2131362010), the suffixes 1 to 4 come next at 2131362011 to 2131362014, and
     * clCoinsContext and clCoinsTitle follow them. The digits go first because they sort below
     * every letter.
     */
    public static final int clCoins1 = 2131362011;

    public static final int clCoins2 = 2131362012;

    public static final int clCoins3 = 2131362013;

    public static final int clCoins4 = 2131362014;

    public static final int clCoinsContext = 2131362015;

    public static final int clCoinsTitle = 2131362016;

    public static final int clContent = 2131362017;

    public static final int clContext = 2131362018;

    public static final int clData = 2131362019;

    public static final int clGift = 2131362020;

    public static final int clGiftContent = 2131362021;

    /**
     * clItem1, clItem12 and clItem3 read 2131362022, 2131362023 and 2131362024. '12' sorts between
     * '1' and '3' because it starts with '1' and is longer, so the suffix cannot be used as an
     * offset from clItem1.
     */
    public static final int clItem1 = 2131362022;

    public static final int clItem12 = 2131362023;

    public static final int clItem3 = 2131362024;

    public static final int clLackCoins = 2131362025;

    public static final int clLock = 2131362026;

    public static final int clMPost = 2131362027;

    public static final int clMyGift = 2131362028;

    public static final int clPost = 2131362029;

    public static final int clSendGift = 2131362030;

    public static final int clSendGift1 = 2131362031;

    public static final int clSendGift2 = 2131362032;

    public static final int clSendGift3 = 2131362033;

    public static final int clSendGift4 = 2131362034;

    public static final int clSendGift5 = 2131362035;

    /**
     * clSendGift, then clSendGift1 to clSendGift5, then clSendGiftNull fill 2131362030 to
     * 2131362036. Again the digits come before the capital 'N'.
     */
    public static final int clSendGiftNull = 2131362036;

    public static final int clVerified = 2131362037;

    public static final int clVerify = 2131362038;

    public static final int clVerifyFail = 2131362039;

    public static final int clWarning = 2131362040;

    /**
     * clear_text (2131362041) comes after clWarning (2131362040) only because of case. Capital 'W'
     * is 0x57 and lowercase 'e' is 0x65, so every name that starts with 'cl' plus a capital
     * finishes first.
     */
    public static final int clear_text = 2131362041;

    public static final int clip_horizontal = 2131362042;

    public static final int clip_vertical = 2131362043;

    public static final int clockwise = 2131362044;

    public static final int closest = 2131362045;

    public static final int collapseActionView = 2131362046;

    public static final int compress = 2131362047;

    public static final int confirm_button = 2131362048;

    public static final int constraint = 2131362049;

    public static final int container = 2131362050;

    public static final int content = 2131362051;

    public static final int contentPanel = 2131362052;

    public static final int content_container = 2131362053;

    public static final int contiguous = 2131362054;

    public static final int continuousVelocity = 2131362055;

    public static final int controls_shadow = 2131362056;

    public static final int controls_wrapper = 2131362057;

    public static final int coordinator = 2131362058;

    public static final int cos = 2131362059;

    public static final int counterclockwise = 2131362060;

    public static final int ctlTabBottom = 2131362061;

    public static final int currentState = 2131362062;

    public static final int custom = 2131362063;

    public static final int customPanel = 2131362064;

    public static final int cut = 2131362065;

    public static final int cvCircle = 2131362066;

    public static final int dark = 2131362067;

    public static final int dataList = 2131362068;

    public static final int dataStars = 2131362069;

    public static final int date_picker_actions = 2131362070;

    public static final int day = 2131362071;

    public static final int decelerate = 2131362072;

    public static final int decelerateAndComplete = 2131362073;

    public static final int decor_content_parent = 2131362074;

    public static final int defaultMode = 2131362075;

    public static final int default_activity_button = 2131362076;

    public static final int deltaRelative = 2131362077;

    public static final int dependency_ordering = 2131362078;

    public static final int design_bottom_sheet = 2131362079;

    public static final int design_menu_item_action_area = 2131362080;

    public static final int design_menu_item_action_area_stub = 2131362081;

    public static final int design_menu_item_text = 2131362082;

    public static final int design_navigation_view = 2131362083;

    public static final int dialog_button = 2131362084;

    public static final int dialog_upload_ll = 2131362085;

    public static final int dimensions = 2131362086;

    public static final int direct = 2131362087;

    public static final int disableHome = 2131362088;

    public static final int disableIntraAutoTransition = 2131362089;

    public static final int disablePostScroll = 2131362090;

    public static final int disableScroll = 2131362091;

    public static final int disjoint = 2131362092;

    public static final int dragAnticlockwise = 2131362093;

    public static final int dragClockwise = 2131362094;

    public static final int dragDown = 2131362095;

    public static final int dragEnd = 2131362096;

    public static final int dragLeft = 2131362097;

    public static final int dragRight = 2131362098;

    public static final int dragStart = 2131362099;

    public static final int dragUp = 2131362100;

    public static final int dropdown_editable = 2131362101;

    public static final int dropdown_menu = 2131362102;

    public static final int dropdown_noneditable = 2131362103;

    public static final int dvDot = 2131362104;

    public static final int easeIn = 2131362105;

    public static final int easeInOut = 2131362106;

    public static final int easeOut = 2131362107;

    public static final int east = 2131362108;

    public static final int edit_query = 2131362109;

    public static final int edittext_dropdown_editable = 2131362110;

    public static final int edittext_dropdown_noneditable = 2131362111;

    public static final int elastic = 2131362112;

    public static final int emptyStateRelativeLayout = 2131362113;

    public static final int end = 2131362114;

    public static final int endToStart = 2131362115;

    public static final int enterAlways = 2131362116;

    public static final int enterAlwaysCollapsed = 2131362117;

    public static final int errorStateRelativeLayout = 2131362118;

    public static final int etConnect = 2131362119;

    public static final int etContext = 2131362120;

    public static final int etEmail = 2131362121;

    public static final int etInput = 2131362122;

    public static final int etNEmail = 2131362123;

    public static final int etNewPassword = 2131362124;

    public static final int etNewPasswordC = 2131362125;

    public static final int etNickname = 2131362126;

    public static final int etOldPassword = 2131362127;

    public static final int etPassword = 2131362128;

    public static final int etReportReason = 2131362129;

    public static final int etTitle = 2131362130;

    public static final int exitUntilCollapsed = 2131362131;

    public static final int expand_activities_button = 2131362132;

    public static final int expanded_menu = 2131362133;

    public static final int fade = 2131362134;

    public static final int fill = 2131362135;

    public static final int fill_horizontal = 2131362136;

    public static final int fill_vertical = 2131362137;

    public static final int filled = 2131362138;

    public static final int first_image = 2131362139;

    public static final int fitBottomStart = 2131362140;

    public static final int fitCenter = 2131362141;

    public static final int fitEnd = 2131362142;

    public static final int fitStart = 2131362143;

    public static final int fitToContents = 2131362144;

    public static final int fitXY = 2131362145;

    public static final int fixed = 2131362146;

    public static final int flBottom = 2131362147;

    public static final int flContainer = 2131362148;

    public static final int flError = 2131362149;

    public static final int flash_switch_view = 2131362150;

    public static final int flip = 2131362151;

    public static final int floating = 2131362152;

    public static final int focusCrop = 2131362153;

    public static final int folder_list = 2131362154;

    public static final int forever = 2131362155;

    public static final int frProgress = 2131362156;

    public static final int frSuccess = 2131362157;

    public static final int frWarning = 2131362158;

    public static final int fragmentSearch = 2131362159;

    public static final int fragment_container = 2131362160;

    public static final int fragment_container_view_tag = 2131362161;

    public static final int front_back_camera_switcher = 2131362162;

    public static final int frost = 2131362163;

    public static final int fullscreen_header = 2131362164;

    public static final int ghost_view = 2131362165;

    public static final int ghost_view_holder = 2131362166;

    public static final int giftXRV = 2131362167;

    public static final int glide_custom_view_target_tag = 2131362168;

    public static final int gone = 2131362169;

    public static final int graph = 2131362170;

    public static final int graph_wrap = 2131362171;

    public static final int group_divider = 2131362172;

    public static final int grouping = 2131362173;

    public static final int groups = 2131362174;

    public static final int guideline = 2131362175;

    public static final int gvError = 2131362176;

    public static final int head_arrowImageView = 2131362177;

    public static final int head_contentLayout = 2131362178;

    public static final int head_lastUpdatedTextView = 2131362179;

    public static final int head_progressBar = 2131362180;

    public static final int head_tipsTextView = 2131362181;

    public static final int header_refresh_time_container = 2131362182;

    public static final int header_title = 2131362183;

    public static final int hideable = 2131362184;

    public static final int home = 2131362185;

    public static final int homeAsUp = 2131362186;

    public static final int honorRequest = 2131362187;

    public static final int horizontal_only = 2131362188;

    public static final int hour = 2131362189;

    public static final int ibtnAdd = 2131362190;

    public static final int ibtnMain = 2131362191;

    public static final int ibtnRemove = 2131362192;

    public static final int icon = 2131362193;

    public static final int icon_group = 2131362194;

    public static final int icon_only = 2131362195;

    public static final int id_ll_root = 2131362196;

    public static final int id_titleBar = 2131362197;

    public static final int ifRoom = 2131362198;

    public static final int ignore = 2131362199;

    public static final int ignoreRequest = 2131362200;

    public static final int image = 2131362201;

    public static final int image_num = 2131362202;

    public static final int image_view_crop = 2131362203;

    public static final int image_view_logo = 2131362204;

    public static final int image_view_state_aspect_ratio = 2131362205;

    public static final int image_view_state_rotate = 2131362206;

    public static final int image_view_state_scale = 2131362207;

    public static final int immediateStop = 2131362208;

    public static final int included = 2131362209;

    public static final int indicator = 2131362210;

    public static final int info = 2131362211;

    public static final int invisible = 2131362212;

    public static final int inward = 2131362213;

    public static final int italic = 2131362214;

    public static final int ite_tag_tv = 2131362215;

    public static final int item_position = 2131362216;

    public static final int item_touch_helper_previous_elevation = 2131362217;

    public static final int ivAccept = 2131362218;

    public static final int ivAddPhoto = 2131362219;

    public static final int ivAddress = 2131362220;

    public static final int ivAge = 2131362221;

    public static final int ivBgBottom = 2131362222;

    public static final int ivBtnMyUpgrade = 2131362223;

    public static final int ivCallOrMessage = 2131362224;

    public static final int ivCancel = 2131362225;

    public static final int ivCandy = 2131362226;

    public static final int ivChangeCallType = 2131362227;

    public static final int ivChangeCamera = 2131362228;

    public static final int ivClose = 2131362229;

    public static final int ivCoins = 2131362230;

    public static final int ivCoins1 = 2131362231;

    public static final int ivCoins2 = 2131362232;

    public static final int ivCoins3 = 2131362233;

    public static final int ivCoins4 = 2131362234;

    public static final int ivCoinsTitle = 2131362235;

    public static final int ivDelete = 2131362236;

    public static final int ivDistance = 2131362237;

    public static final int ivEmptyImage = 2131362238;

    public static final int ivError = 2131362239;

    public static final int ivErrorImage = 2131362240;

    public static final int ivGender = 2131362241;

    public static final int ivGenderArrow = 2131362242;

    public static final int ivGenderCouple = 2131362243;

    public static final int ivGenderMan = 2131362244;

    public static final int ivGenderSingleMan = 2131362245;

    public static final int ivGenderSingleWoman = 2131362246;

    public static final int ivGenderWoman = 2131362247;

    public static final int ivGift = 2131362248;

    public static final int ivGift1 = 2131362249;

    public static final int ivGift2 = 2131362250;

    public static final int ivGift3 = 2131362251;

    public static final int ivGift4 = 2131362252;

    public static final int ivGift5 = 2131362253;

    public static final int ivGiftIcon = 2131362254;

    public static final int ivGiftTitle = 2131362255;

    public static final int ivGold = 2131362256;

    public static final int ivGoldCity = 2131362257;

    public static final int ivGoldState = 2131362258;

    public static final int ivHangUp = 2131362259;

    public static final int ivHelp = 2131362260;

    public static final int ivHomePage = 2131362261;

    public static final int ivIcon = 2131362262;

    public static final int ivImage = 2131362263;

    public static final int ivImageDetail = 2131362264;

    public static final int ivImageTop = 2131362265;

    /**
     * ivLastOnline (2131362266) and iv_last_online (2131362334) are unrelated values 68 apart. The
     * underscore spelling sorts after all the iv-plus-capital names because '_' lies above the
     * capitals.
     */
    public static final int ivLastOnline = 2131362266;

    public static final int ivLevel = 2131362267;

    public static final int ivLike = 2131362268;

    public static final int ivLikeToolbar = 2131362269;

    public static final int ivLock = 2131362270;

    public static final int ivMainTop = 2131362271;

    public static final int ivMember = 2131362272;

    public static final int ivMenu = 2131362273;

    public static final int ivMessage = 2131362274;

    public static final int ivMessageToolbar = 2131362275;

    public static final int ivMicrophone = 2131362276;

    public static final int ivMoments = 2131362277;

    public static final int ivMorePhoto = 2131362278;

    public static final int ivMyGold = 2131362279;

    public static final int ivMyProfile = 2131362280;

    public static final int ivNewest = 2131362281;

    public static final int ivNext = 2131362282;

    public static final int ivPass = 2131362283;

    public static final int ivPassToolbar = 2131362284;

    public static final int ivPhoto = 2131362285;

    public static final int ivPose = 2131362286;

    public static final int ivPost = 2131362287;

    /**
     * A place check from the middle of the list: ivPraise is at zero-based place 496, and
     * 2131361792 + 496 = 2131362288, which is its value. ivPraised follows at 2131362289 as the
     * longer name with the same start.
     */
    public static final int ivPraise = 2131362288;

    public static final int ivPraised = 2131362289;

    public static final int ivPrevious = 2131362290;

    public static final int ivReport = 2131362291;

    public static final int ivSave = 2131362292;

    /**
     * ivSelected1, ivSelected12, ivSelected3 and ivSelected6 take 2131362293 to 2131362296 in text
     * order. Because 12 lands below 3, the digits in these names cannot be turned into values by
     * arithmetic.
     */
    public static final int ivSelected1 = 2131362293;

    public static final int ivSelected12 = 2131362294;

    public static final int ivSelected3 = 2131362295;

    public static final int ivSelected6 = 2131362296;

    public static final int ivSendError = 2131362297;

    public static final int ivSendGift = 2131362298;

    public static final int ivSendGift1 = 2131362299;

    public static final int ivSendGift2 = 2131362300;

    public static final int ivSendGift3 = 2131362301;

    public static final int ivSendGift4 = 2131362302;

    public static final int ivSendGift5 = 2131362303;

    /**
     * ivSendGift1 to ivSendGift5 (2131362299 to 2131362303) come before ivSendGiftC1 to
     * ivSendGiftC5 (2131362304 to 2131362308), because each digit is below 'C' (0x43).
     */
    public static final int ivSendGiftC1 = 2131362304;

    public static final int ivSendGiftC2 = 2131362305;

    public static final int ivSendGiftC3 = 2131362306;

    public static final int ivSendGiftC4 = 2131362307;

    public static final int ivSendGiftC5 = 2131362308;

    public static final int ivSplashLogo = 2131362309;

    public static final int ivStartLogo = 2131362310;

    public static final int ivStopCall = 2131362311;

    public static final int ivTipsWarning = 2131362312;

    public static final int ivTitle = 2131362313;

    public static final int ivTitleFun = 2131362314;

    public static final int ivTitleIcon = 2131362315;

    public static final int ivTitleRegis = 2131362316;

    public static final int ivTopLeft = 2131362317;

    public static final int ivTopOne = 2131362318;

    public static final int ivTopThree = 2131362319;

    public static final int ivTopTwo = 2131362320;

    public static final int ivTrans = 2131362321;

    public static final int ivTranslate = 2131362322;

    public static final int ivUnBlock = 2131362323;

    public static final int ivUnRead = 2131362324;

    public static final int ivUserAvatar = 2131362325;

    public static final int ivVerified = 2131362326;

    public static final int ivVerifyArrow = 2131362327;

    public static final int ivVerifyLogo = 2131362328;

    public static final int ivVideoGold = 2131362329;

    public static final int ivViewBg = 2131362330;

    public static final int ivViewMeGold = 2131362331;

    public static final int ivWarning = 2131362332;

    public static final int iv_center_play = 2131362333;

    public static final int iv_last_online = 2131362334;

    public static final int iv_picture = 2131362335;

    public static final int iv_play = 2131362336;

    public static final int iv_star = 2131362337;

    public static final int ivrRotate = 2131362338;

    public static final int jumpToEnd = 2131362339;

    public static final int jumpToStart = 2131362340;

    public static final int labeled = 2131362341;

    public static final int last_refresh_time = 2131362342;

    public static final int layout = 2131362343;

    public static final int layout_aspect_ratio = 2131362344;

    public static final int layout_rotate_wheel = 2131362345;

    public static final int layout_scale_wheel = 2131362346;

    public static final int lcvLoading = 2131362347;

    /**
     * Lowercase left (2131362348) is followed by leftHeadImage and leftToRight in that order. All
     * three differ from capital LEFT, which is 2131361822.
     */
    public static final int left = 2131362348;

    public static final int leftHeadImage = 2131362349;

    public static final int leftToRight = 2131362350;

    public static final int legacy = 2131362351;

    public static final int letEmail = 2131362352;

    public static final int letPassword = 2131362353;

    public static final int light = 2131362354;

    public static final int line1 = 2131362355;

    public static final int line3 = 2131362356;

    /**
     * line1 and line3 (2131362355 and 2131362356) come before lineHivTest (2131362357) because
     * digits sort below capitals. lineV, lineV1 and then linear follow, since 'V' (0x56) is below
     * 'a'.
     */
    public static final int lineHivTest = 2131362357;

    public static final int lineSafeSex = 2131362358;

    public static final int lineV = 2131362359;

    public static final int lineV1 = 2131362360;

    public static final int linear = 2131362361;

    public static final int listMode = 2131362362;

    public static final int list_item = 2131362363;

    public static final int listview_foot_more = 2131362364;

    public static final int listview_foot_progress = 2131362365;

    public static final int listview_header_arrow = 2131362366;

    public static final int listview_header_content = 2131362367;

    public static final int listview_header_progressbar = 2131362368;

    public static final int listview_header_text = 2131362369;

    public static final int llAboutme = 2131362370;

    public static final int llAge = 2131362371;

    public static final int llAgeRange = 2131362372;

    public static final int llAgreement = 2131362373;

    public static final int llBanner = 2131362374;

    public static final int llBg = 2131362375;

    public static final int llBlocked = 2131362376;

    public static final int llBlockedList = 2131362377;

    public static final int llBodytype = 2131362378;

    public static final int llChangeEmail = 2131362379;

    public static final int llChangePassword = 2131362380;

    public static final int llCity = 2131362381;

    public static final int llCoins1Bottom = 2131362382;

    public static final int llCoins2Bottom = 2131362383;

    public static final int llCoins3Bottom = 2131362384;

    public static final int llCoins4Bottom = 2131362385;

    public static final int llDisable = 2131362386;

    public static final int llDistance = 2131362387;

    public static final int llDrinking = 2131362388;

    public static final int llEditProfile = 2131362389;

    public static final int llEmoticonPanel = 2131362390;

    public static final int llEmptyView = 2131362391;

    public static final int llErrorView = 2131362392;

    public static final int llEthnicity = 2131362393;

    public static final int llExpireOn = 2131362394;

    public static final int llEyecolor = 2131362395;

    public static final int llFeed = 2131362396;

    public static final int llFeedback = 2131362397;

    public static final int llGender = 2131362398;

    public static final int llGenderBiMan = 2131362399;

    public static final int llGenderBiWoman = 2131362400;

    public static final int llGenderCouple = 2131362401;

    public static final int llGenderSingleMan = 2131362402;

    public static final int llGenderSingleWoman = 2131362403;

    public static final int llGift = 2131362404;

    public static final int llGiftTitle = 2131362405;

    public static final int llGoldOrVerified = 2131362406;

    public static final int llHaircolor = 2131362407;

    public static final int llHeight = 2131362408;

    public static final int llHivTest = 2131362409;

    public static final int llHookup = 2131362410;

    public static final int llItem = 2131362411;

    public static final int llItemBottom = 2131362412;

    public static final int llItemMomentContent = 2131362413;

    public static final int llIwant = 2131362414;

    public static final int llLastOnline = 2131362415;

    public static final int llLoading = 2131362416;

    public static final int llLocation = 2131362417;

    public static final int llLocationCity = 2131362418;

    public static final int llLocationCountry = 2131362419;

    public static final int llLocationState = 2131362420;

    public static final int llLoginInput = 2131362421;

    public static final int llLogout = 2131362422;

    public static final int llMain = 2131362423;

    public static final int llManageAccess = 2131362424;

    public static final int llMarital = 2131362425;

    public static final int llMoments = 2131362426;

    /**
     * llMonth12Bottom and llMonth12Coins (2131362427 and 2131362428) come before llMonth1Bottom
     * (2131362429). After 'llMonth1', the next characters compare '2' (0x32) against 'B' (0x42),
     * and the digit is lower.
     */
    public static final int llMonth12Bottom = 2131362427;

    public static final int llMonth12Coins = 2131362428;

    public static final int llMonth1Bottom = 2131362429;

    public static final int llMonth1Coins = 2131362430;

    public static final int llMonth3Bottom = 2131362431;

    public static final int llMonth3Coins = 2131362432;

    public static final int llMorePanel = 2131362433;

    public static final int llNearby = 2131362434;

    public static final int llNewest = 2131362435;

    public static final int llNotice = 2131362436;

    public static final int llNull = 2131362437;

    public static final int llOnline = 2131362438;

    public static final int llPass = 2131362439;

    public static final int llPending = 2131362440;

    public static final int llPicNum = 2131362441;

    public static final int llPrivacy = 2131362442;

    public static final int llProgress = 2131362443;

    public static final int llRateUs = 2131362444;

    public static final int llReadyVerified = 2131362445;

    public static final int llRejected = 2131362446;

    /**
     * llReportItem (2131362447) comes before its Type1 to Type7 variants at 2131362448 to
     * 2131362454. llReportSubmit follows at 2131362455 because 'S' is above 'I'.
     */
    public static final int llReportItem = 2131362447;

    public static final int llReportItemType1 = 2131362448;

    public static final int llReportItemType2 = 2131362449;

    public static final int llReportItemType3 = 2131362450;

    public static final int llReportItemType4 = 2131362451;

    public static final int llReportItemType5 = 2131362452;

    public static final int llReportItemType6 = 2131362453;

    public static final int llReportItemType7 = 2131362454;

    public static final int llReportSubmit = 2131362455;

    /**
     * These fields are constant expressions, so they can be used as case labels in a switch. Their
     * values are all distinct, so two different constants from this class never clash as duplicate
     * labels.
     */
    public static final int llRoot = 2131362456;

    public static final int llSafeSex = 2131362457;

    public static final int llSexualorientation = 2131362458;

    public static final int llSmoking = 2131362459;

    public static final int llSortByContent = 2131362460;

    public static final int llSplash = 2131362461;

    public static final int llStartHookup = 2131362462;

    public static final int llStartVerified = 2131362463;

    public static final int llSubscriptions = 2131362464;

    public static final int llTap = 2131362465;

    public static final int llTermService = 2131362466;

    public static final int llTextPanel = 2131362467;

    public static final int llTime = 2131362468;

    public static final int llTitle = 2131362469;

    public static final int llToolbar = 2131362470;

    public static final int llTop = 2131362471;

    public static final int llTopBtn = 2131362472;

    public static final int llTopOne = 2131362473;

    public static final int llTopThree = 2131362474;

    public static final int llTopTwo = 2131362475;

    public static final int llTransVerify = 2131362476;

    public static final int llUpgradeBanner = 2131362477;

    public static final int llUpgradeContext = 2131362478;

    public static final int llUpgradeTitle = 2131362479;

    public static final int llUserInfo = 2131362480;

    public static final int llVerified = 2131362481;

    public static final int llVerify = 2131362482;

    public static final int llVersion = 2131362483;

    public static final int llVideo = 2131362484;

    public static final int llView = 2131362485;

    public static final int llViewBg = 2131362486;

    public static final int ll_check = 2131362487;

    public static final int ll_controller = 2131362488;

    public static final int lmMain = 2131362489;

    public static final int lnlContent = 2131362490;

    public static final int loading = 2131362491;

    public static final int loadingStateRelativeLayout = 2131362492;

    public static final int mLoadingView = 2131362493;

    public static final int masked = 2131362494;

    public static final int match_constraint = 2131362495;

    public static final int match_parent = 2131362496;

    /**
     * The material_ names run from 2131362497 to 2131362515, nineteen in all.
     * material_clock_display through material_clock_period_toggle come first because 'c' is below
     * 'h', 'l', 'm' and 't'.
     */
    public static final int material_clock_display = 2131362497;

    public static final int material_clock_face = 2131362498;

    public static final int material_clock_hand = 2131362499;

    public static final int material_clock_period_am_button = 2131362500;

    public static final int material_clock_period_pm_button = 2131362501;

    public static final int material_clock_period_toggle = 2131362502;

    public static final int material_hour_text_input = 2131362503;

    public static final int material_hour_tv = 2131362504;

    public static final int material_label = 2131362505;

    public static final int material_minute_text_input = 2131362506;

    public static final int material_minute_tv = 2131362507;

    public static final int material_textinput_timepicker = 2131362508;

    public static final int material_timepicker_cancel_button = 2131362509;

    public static final int material_timepicker_container = 2131362510;

    public static final int material_timepicker_edit_text = 2131362511;

    public static final int material_timepicker_mode_button = 2131362512;

    public static final int material_timepicker_ok_button = 2131362513;

    public static final int material_timepicker_view = 2131362514;

    public static final int material_value_index = 2131362515;

    public static final int matrix = 2131362516;

    public static final int menu_crop = 2131362517;

    public static final int menu_loader = 2131362518;

    public static final int message = 2131362519;

    public static final int middle = 2131362520;

    public static final int min = 2131362521;

    public static final int mini = 2131362522;

    public static final int month = 2131362523;

    public static final int month_grid = 2131362524;

    public static final int month_navigation_bar = 2131362525;

    public static final int month_navigation_fragment_toggle = 2131362526;

    public static final int month_navigation_next = 2131362527;

    public static final int month_navigation_previous = 2131362528;

    public static final int month_title = 2131362529;

    public static final int motion_base = 2131362530;

    /**
     * msvRoot (2131362531) comes just before the mtrl_ run, which starts at 2131362532, because
     * 's' (0x73) is below 't' (0x74).
     */
    public static final int msvRoot = 2131362531;

    public static final int mtrl_anchor_parent = 2131362532;

    public static final int mtrl_calendar_day_selector_frame = 2131362533;

    public static final int mtrl_calendar_days_of_week = 2131362534;

    public static final int mtrl_calendar_frame = 2131362535;

    public static final int mtrl_calendar_main_pane = 2131362536;

    public static final int mtrl_calendar_months = 2131362537;

    public static final int mtrl_calendar_selection_frame = 2131362538;

    public static final int mtrl_calendar_text_input_frame = 2131362539;

    public static final int mtrl_calendar_year_selector_frame = 2131362540;

    public static final int mtrl_card_checked_layer_id = 2131362541;

    public static final int mtrl_child_content_container = 2131362542;

    public static final int mtrl_internal_children_alpha_tag = 2131362543;

    public static final int mtrl_motion_snapshot_view = 2131362544;

    public static final int mtrl_picker_fullscreen = 2131362545;

    public static final int mtrl_picker_header = 2131362546;

    public static final int mtrl_picker_header_selection_text = 2131362547;

    public static final int mtrl_picker_header_title_and_selection = 2131362548;

    public static final int mtrl_picker_header_toggle = 2131362549;

    public static final int mtrl_picker_text_input_date = 2131362550;

    public static final int mtrl_picker_text_input_range_end = 2131362551;

    public static final int mtrl_picker_text_input_range_start = 2131362552;

    public static final int mtrl_picker_title_text = 2131362553;

    public static final int mtrl_view_tag_bottom_padding = 2131362554;

    public static final int multiply = 2131362555;

    public static final int mvMessage = 2131362556;

    public static final int navigation_bar_item_active_indicator_view = 2131362557;

    public static final int navigation_bar_item_icon_container = 2131362558;

    public static final int navigation_bar_item_icon_view = 2131362559;

    public static final int navigation_bar_item_labels_group = 2131362560;

    public static final int navigation_bar_item_large_label_view = 2131362561;

    public static final int navigation_bar_item_small_label_view = 2131362562;

    public static final int navigation_header_container = 2131362563;

    /**
     * never, neverCompleteToEnd, neverCompleteToStart, noScroll, noState, none and normal run from
     * 2131362564 to 2131362570. noScroll and noState come before none because capital 'S' (0x53)
     * is below lowercase 'n' (0x6E).
     */
    public static final int never = 2131362564;

    public static final int neverCompleteToEnd = 2131362565;

    public static final int neverCompleteToStart = 2131362566;

    public static final int noScroll = 2131362567;

    public static final int noState = 2131362568;

    public static final int none = 2131362569;

    public static final int normal = 2131362570;

    public static final int north = 2131362571;

    /**
     * north (2131362571) comes before notification_background (2131362572) because at the fourth
     * character 'r' is below 't'. number follows the notification_ names at 2131362575 because 'o'
     * is below 'u'.
     */
    public static final int notification_background = 2131362572;

    public static final int notification_main_column = 2131362573;

    public static final int notification_main_column_container = 2131362574;

    public static final int number = 2131362575;

    public static final int off = 2131362576;

    public static final int on = 2131362577;

    public static final int onInterceptTouchReturnSwipe = 2131362578;

    public static final int options1 = 2131362579;

    public static final int options2 = 2131362580;

    public static final int options3 = 2131362581;

    public static final int optionspicker = 2131362582;

    public static final int ospList = 2131362583;

    public static final int other = 2131362584;

    public static final int outline = 2131362585;

    public static final int outmost_container = 2131362586;

    public static final int outward = 2131362587;

    /**
     * All values lie between 2131361792 and 2131363187. That makes every one positive and well
     * below Integer.MAX_VALUE (2147483647), so each fits an int without sign or overflow issues.
     * The whole span is 1396 values wide.
     */
    public static final int overshoot = 2131362588;

    public static final int packed = 2131362589;

    public static final int pager = 2131362590;

    public static final int parallax = 2131362591;

    public static final int parent = 2131362592;

    public static final int parentPanel = 2131362593;

    public static final int parentRelative = 2131362594;

    public static final int parent_matrix = 2131362595;

    public static final int password_toggle = 2131362596;

    public static final int path = 2131362597;

    public static final int pathRelative = 2131362598;

    public static final int pdvView = 2131362599;

    public static final int peekHeight = 2131362600;

    public static final int percent = 2131362601;

    public static final int pickLlOk = 2131362602;

    public static final int pickRecyclerView = 2131362603;

    public static final int pickRlTitle = 2131362604;

    public static final int pickTvBack = 2131362605;

    public static final int pickTvCancel = 2131362606;

    public static final int pickTvNumber = 2131362607;

    public static final int pickTvOk = 2131362608;

    public static final int pickTvPreview = 2131362609;

    public static final int pickTvTitle = 2131362610;

    public static final int pick_tv_empty = 2131362611;

    public static final int pin = 2131362612;

    public static final int position = 2131362613;

    public static final int postLayout = 2131362614;

    public static final int ppViewPage = 2131362615;

    public static final int prb_tick_tag_id = 2131362616;

    public static final int previewContainer = 2131362617;

    public static final int preview_fragment_container = 2131362618;

    public static final int preview_image = 2131362619;

    public static final int preview_ll_ok = 2131362620;

    public static final int preview_pager = 2131362621;

    public static final int preview_rl_bottom = 2131362622;

    public static final int preview_rl_title = 2131362623;

    public static final int preview_tv_ok_number = 2131362624;

    public static final int preview_tv_ok_text = 2131362625;

    public static final int preview_video = 2131362626;

    public static final int progressWheel = 2131362627;

    public static final int progress_circular = 2131362628;

    public static final int progress_horizontal = 2131362629;

    public static final int pvpUpgrade = 2131362630;

    public static final int pwLoading = 2131362631;

    public static final int radio = 2131362632;

    public static final int range = 2131362633;

    public static final int ratio = 2131362634;

    public static final int record_button = 2131362635;

    public static final int record_duration_text = 2131362636;

    public static final int record_panel = 2131362637;

    public static final int record_size_mb_text = 2131362638;

    public static final int rectangles = 2131362639;

    public static final int redRound = 2131362640;

    public static final int refresh_status_textview = 2131362641;

    public static final int reverseSawtooth = 2131362642;

    /**
     * Lowercase right is 2131362643, and rightToLeft and right_icon follow at 2131362644 and
     * 2131362645. 'T' (0x54) sorts below '_' (0x5F), which decides that order. Capital RIGHT, at
     * 2131361833, is a different field.
     */
    public static final int right = 2131362643;

    public static final int rightToLeft = 2131362644;

    public static final int right_icon = 2131362645;

    public static final int right_side = 2131362646;

    public static final int rlBack = 2131362647;

    public static final int rlBrowse = 2131362648;

    public static final int rlClose = 2131362649;

    public static final int rlContact = 2131362650;

    public static final int rlDetial = 2131362651;

    public static final int rlDone = 2131362652;

    public static final int rlFeedback = 2131362653;

    public static final int rlGenderCouple = 2131362654;

    public static final int rlGenderMan = 2131362655;

    public static final int rlGenderWoman = 2131362656;

    public static final int rlHeadimage = 2131362657;

    /**
     * rlItem, rlItem1, rlItem12, rlItem3, rlItem6 and rlItemMoment run from 2131362658 to
     * 2131362663. The bare prefix comes first, then the digits in text order, and the capital 'M'
     * comes last.
     */
    public static final int rlItem = 2131362658;

    public static final int rlItem1 = 2131362659;

    public static final int rlItem12 = 2131362660;

    public static final int rlItem3 = 2131362661;

    public static final int rlItem6 = 2131362662;

    public static final int rlItemMoment = 2131362663;

    public static final int rlKeyboard = 2131362664;

    public static final int rlLeftFilter = 2131362665;

    public static final int rlLeftFilter2 = 2131362666;

    public static final int rlLeftMessage = 2131362667;

    public static final int rlLeftPanel = 2131362668;

    public static final int rlLocation = 2131362669;

    public static final int rlLogo = 2131362670;

    public static final int rlMain = 2131362671;

    public static final int rlMenu = 2131362672;

    public static final int rlMyPremium = 2131362673;

    public static final int rlMyProfile = 2131362674;

    public static final int rlNotice = 2131362675;

    public static final int rlPrivateBg = 2131362676;

    public static final int rlRewound = 2131362677;

    public static final int rlRightFilter = 2131362678;

    public static final int rlRightMessage = 2131362679;

    public static final int rlRightPanel = 2131362680;

    public static final int rlRoot = 2131362681;

    public static final int rlSave = 2131362682;

    public static final int rlSendStatus = 2131362683;

    public static final int rlSetting = 2131362684;

    public static final int rlTitle = 2131362685;

    public static final int rlTranslate = 2131362686;

    public static final int rlUpgrade = 2131362687;

    public static final int rlUpload = 2131362688;

    public static final int rlVideo = 2131362689;

    public static final int rlViewMyProfile = 2131362690;

    public static final int rlVoice = 2131362691;

    public static final int rl_bottom = 2131362692;

    public static final int rl_camera_control = 2131362693;

    public static final int rl_container = 2131362694;

    public static final int rl_first_image = 2131362695;

    public static final int root = 2131362696;

    public static final int rotate_scroll_wheel = 2131362697;

    public static final int rounded = 2131362698;

    public static final int row_index_key = 2131362699;

    public static final int rsbAgeRange = 2131362700;

    public static final int rvData = 2131362701;

    public static final int rvLViewedMeList = 2131362702;

    public static final int rvMomentsList = 2131362703;

    public static final int rvPraiseList = 2131362704;

    public static final int rvPrivatePhotos = 2131362705;

    public static final int rvPublicPhotos = 2131362706;

    public static final int rv_topbar = 2131362707;

    public static final int save_non_transition_alpha = 2131362708;

    public static final int save_overlay_view = 2131362709;

    public static final int sawtooth = 2131362710;

    public static final int sbHookup = 2131362711;

    public static final int sbNearby = 2131362712;

    public static final int sbNewLikeMe = 2131362713;

    public static final int sbNewMatch = 2131362714;

    public static final int sbNewMessage = 2131362715;

    public static final int sbOnlineOnly = 2131362716;

    public static final int sbOnlyGoldMessage = 2131362717;

    public static final int sbSystemMessage = 2131362718;

    public static final int sbVerifiedOnly = 2131362719;

    public static final int scale = 2131362720;

    public static final int scale_scroll_wheel = 2131362721;

    public static final int screen = 2131362722;

    public static final int scroll = 2131362723;

    public static final int scrollIndicatorDown = 2131362724;

    public static final int scrollIndicatorUp = 2131362725;

    public static final int scrollView = 2131362726;

    public static final int scrollable = 2131362727;

    public static final int sdvAdmirer = 2131362728;

    /**
     * sdvHeadImage (2131362729) and sdvHeadimg (2131362730) are two fields. They first differ at
     * capital 'I' (0x49) against lowercase 'i' (0x69), which puts the capitalised one first.
     */
    public static final int sdvHeadImage = 2131362729;

    public static final int sdvHeadimg = 2131362730;

    public static final int sdvImage = 2131362731;

    public static final int sdvImageBg = 2131362732;

    public static final int sdvLikeThis = 2131362733;

    public static final int sdvMTImage = 2131362734;

    public static final int sdvMyHeader = 2131362735;

    public static final int sdvRightHeadImage = 2131362736;

    public static final int sdvScreenshot = 2131362737;

    public static final int sdvTopImageOne = 2131362738;

    public static final int sdvTopImageThree = 2131362739;

    public static final int sdvTopImageTwo = 2131362740;

    public static final int sdvUrl = 2131362741;

    public static final int sdvUserHeader = 2131362742;

    public static final int sdvVerifiedLikeThis = 2131362743;

    public static final int sdvVerifiedUserHeadImg = 2131362744;

    public static final int search_badge = 2131362745;

    public static final int search_bar = 2131362746;

    public static final int search_button = 2131362747;

    public static final int search_close_btn = 2131362748;

    public static final int search_edit_frame = 2131362749;

    public static final int search_go_btn = 2131362750;

    public static final int search_mag_icon = 2131362751;

    public static final int search_plate = 2131362752;

    public static final int search_src_text = 2131362753;

    public static final int search_voice_btn = 2131362754;

    public static final int second = 2131362755;

    public static final int seekbar_progress = 2131362756;

    public static final int select_dialog_listview = 2131362757;

    public static final int selected = 2131362758;

    public static final int selection_type = 2131362759;

    public static final int settings_view = 2131362760;

    public static final int sharedValueSet = 2131362761;

    public static final int sharedValueUnset = 2131362762;

    public static final int shortcut = 2131362763;

    public static final int showCustom = 2131362764;

    public static final int showHome = 2131362765;

    public static final int showTitle = 2131362766;

    public static final int sin = 2131362767;

    public static final int single = 2131362768;

    public static final int skipCollapsed = 2131362769;

    public static final int skipped = 2131362770;

    public static final int slRoot = 2131362771;

    public static final int slide = 2131362772;

    public static final int snackbar_action = 2131362773;

    public static final int snackbar_text = 2131362774;

    public static final int snap = 2131362775;

    public static final int snapMargins = 2131362776;

    public static final int south = 2131362777;

    public static final int spacer = 2131362778;

    public static final int spline = 2131362779;

    public static final int split_action_bar = 2131362780;

    public static final int spread = 2131362781;

    public static final int spread_inside = 2131362782;

    public static final int spring = 2131362783;

    public static final int square = 2131362784;

    public static final int src_atop = 2131362785;

    public static final int src_in = 2131362786;

    public static final int src_over = 2131362787;

    /**
     * Second place check: srl_camera is at zero-based place 996, and 2131361792 + 996 =
     * 2131362788, matching its initializer. Since the value is inlined into callers at compile
     * time, a caller compiled against an older list keeps whatever number it saw then.
     */
    public static final int srl_camera = 2131362788;

    public static final int ssvRoot = 2131362789;

    public static final int stSuccess = 2131362790;

    public static final int standard = 2131362791;

    public static final int start = 2131362792;

    public static final int startHorizontal = 2131362793;

    public static final int startToEnd = 2131362794;

    public static final int startVertical = 2131362795;

    public static final int state_aspect_ratio = 2131362796;

    public static final int state_rotate = 2131362797;

    public static final int state_scale = 2131362798;

    public static final int staticLayout = 2131362799;

    public static final int staticPostLayout = 2131362800;

    public static final int stlTablayout = 2131362801;

    public static final int stop = 2131362802;

    public static final int stretch = 2131362803;

    public static final int submenuarrow = 2131362804;

    public static final int submit_area = 2131362805;

    public static final int supportScrollUp = 2131362806;

    public static final int surface_video_container = 2131362807;

    public static final int svgGift = 2131362808;

    public static final int svsLoading = 2131362809;

    public static final int svsSending = 2131362810;

    public static final int svsTranslate = 2131362811;

    public static final int svvVideo = 2131362812;

    public static final int tabLineTitle = 2131362813;

    public static final int tabMode = 2131362814;

    public static final int tabTitle = 2131362815;

    /**
     * The tag_ names take 2131362816 to 2131362828, thirteen values. tcvList (2131362829) follows
     * them because 'a' is below 'c' at the second character.
     */
    public static final int tag_accessibility_actions = 2131362816;

    public static final int tag_accessibility_clickable_spans = 2131362817;

    public static final int tag_accessibility_heading = 2131362818;

    public static final int tag_accessibility_pane_title = 2131362819;

    public static final int tag_on_apply_window_listener = 2131362820;

    public static final int tag_on_receive_content_listener = 2131362821;

    public static final int tag_on_receive_content_mime_types = 2131362822;

    public static final int tag_screen_reader_focusable = 2131362823;

    public static final int tag_state_description = 2131362824;

    public static final int tag_transition_group = 2131362825;

    public static final int tag_unhandled_key_event_manager = 2131362826;

    public static final int tag_unhandled_key_listeners = 2131362827;

    public static final int tag_window_insets_animation_callback = 2131362828;

    public static final int tcvList = 2131362829;

    public static final int tcvProfileInfo = 2131362830;

    /**
     * The test_ names (2131362831 to 2131362834) follow tcvProfileInfo (2131362830) because 'c' is
     * below 'e' at the second character.
     */
    public static final int test_checkbox_android_button_tint = 2131362831;

    public static final int test_checkbox_app_button_tint = 2131362832;

    public static final int test_radiobutton_android_button_tint = 2131362833;

    public static final int test_radiobutton_app_button_tint = 2131362834;

    /**
     * After text (2131362835) come text2, textEnd, textSpacerNoButtons, textSpacerNoTitle,
     * textStart and textTop, then the text_ names. '2' sorts below every capital, and '_' sits
     * above the capitals, so text_input_end_icon (2131362842) comes after textTop (2131362841).
     * textinput_counter (2131362848) comes later still, because '_' is below 'i'.
     */
    public static final int text = 2131362835;

    public static final int text2 = 2131362836;

    public static final int textEnd = 2131362837;

    public static final int textSpacerNoButtons = 2131362838;

    public static final int textSpacerNoTitle = 2131362839;

    public static final int textStart = 2131362840;

    public static final int textTop = 2131362841;

    public static final int text_input_end_icon = 2131362842;

    public static final int text_input_error_icon = 2131362843;

    public static final int text_input_start_icon = 2131362844;

    public static final int text_view_crop = 2131362845;

    public static final int text_view_rotate = 2131362846;

    public static final int text_view_scale = 2131362847;

    public static final int textinput_counter = 2131362848;

    public static final int textinput_error = 2131362849;

    public static final int textinput_helper_text = 2131362850;

    public static final int textinput_placeholder = 2131362851;

    public static final int textinput_prefix_text = 2131362852;

    public static final int textinput_suffix_text = 2131362853;

    public static final int time = 2131362854;

    public static final int timepicker = 2131362855;

    /**
     * title, titleDividerNoCustom and title_template take 2131362856 to 2131362858. The prefix
     * comes first, then the capital 'D', then the underscore.
     */
    public static final int title = 2131362856;

    public static final int titleDividerNoCustom = 2131362857;

    public static final int title_template = 2131362858;

    public static final int tivBack = 2131362859;

    public static final int tivClose = 2131362860;

    public static final int tivImage = 2131362861;

    public static final int tivMyProfile = 2131362862;

    public static final int tivMyProfileRed = 2131362863;

    public static final int tivShowEmail = 2131362864;

    public static final int toggle = 2131362865;

    public static final int toolbar_rl_blood = 2131362866;

    public static final int toolbar_rl_close_icon = 2131362867;

    public static final int toolbar_rl_help = 2131362868;

    public static final int toolbar_rl_match_call_history = 2131362869;

    public static final int toolbar_rl_meet_history = 2131362870;

    public static final int toolbar_title = 2131362871;

    /**
     * Lowercase top is 2131362872 and topPanel is 2131362873. Capital TOP, at 2131361842, is 1030
     * places earlier and is a different value.
     */
    public static final int top = 2131362872;

    public static final int topPanel = 2131362873;

    public static final int touchAlwaysShow = 2131362874;

    public static final int touch_outside = 2131362875;

    public static final int transitionToEnd = 2131362876;

    public static final int transitionToStart = 2131362877;

    public static final int transition_current_scene = 2131362878;

    public static final int transition_layout_save = 2131362879;

    public static final int transition_position = 2131362880;

    public static final int transition_scene_layoutid_cache = 2131362881;

    public static final int transition_transform = 2131362882;

    /**
     * Lowercase triangle (2131362883) is distinct from capital TRIANGLE (2131361845). The tv names
     * start right after it at 2131362884, because 'r' is below 'v'.
     */
    public static final int triangle = 2131362883;

    /**
     * tvAboutMe (2131362884) and tvAboutme (2131362885) differ only by case at the eighth
     * character. Capital 'M' (0x4D) is below 'm' (0x6D), so the capitalised spelling gets the
     * lower value.
     */
    public static final int tvAboutMe = 2131362884;

    public static final int tvAboutme = 2131362885;

    public static final int tvAboutmeTranslate = 2131362886;

    public static final int tvAccept = 2131362887;

    public static final int tvAccepted = 2131362888;

    public static final int tvAddCharm = 2131362889;

    public static final int tvAddPhoto = 2131362890;

    public static final int tvAddress = 2131362891;

    public static final int tvAdmirerGiftNumber = 2131362892;

    public static final int tvAdmirerName = 2131362893;

    public static final int tvAge = 2131362894;

    public static final int tvAgeAndCity = 2131362895;

    public static final int tvAgeRange = 2131362896;

    public static final int tvAgreement = 2131362897;

    public static final int tvBlock = 2131362898;

    public static final int tvBlockAndReport = 2131362899;

    public static final int tvBodytype = 2131362900;

    public static final int tvBuy = 2131362901;

    public static final int tvBuyCoins = 2131362902;

    public static final int tvCallTitle = 2131362903;

    public static final int tvCallingIn = 2131362904;

    public static final int tvCancel = 2131362905;

    public static final int tvChangeCallType = 2131362906;

    public static final int tvCharm = 2131362907;

    public static final int tvCharmNum = 2131362908;

    public static final int tvCity = 2131362909;

    public static final int tvCloseTip = 2131362910;

    public static final int tvCoins = 2131362911;

    /**
     * tvCoins1Num, tvCoins1Price and tvCoins1SumNum (2131362912 to 2131362914) are ordered by 'N'
     * < 'P' < 'S'. tvCoins2Free starts the next group because 'F' is below 'N'.
     */
    public static final int tvCoins1Num = 2131362912;

    public static final int tvCoins1Price = 2131362913;

    public static final int tvCoins1SumNum = 2131362914;

    public static final int tvCoins2Free = 2131362915;

    public static final int tvCoins2Num = 2131362916;

    public static final int tvCoins2Price = 2131362917;

    public static final int tvCoins2SumNum = 2131362918;

    public static final int tvCoins3Free = 2131362919;

    public static final int tvCoins3Num = 2131362920;

    public static final int tvCoins3Price = 2131362921;

    public static final int tvCoins3SumNum = 2131362922;

    public static final int tvCoins4Free = 2131362923;

    public static final int tvCoins4Num = 2131362924;

    public static final int tvCoins4Price = 2131362925;

    public static final int tvCoins4SumNum = 2131362926;

    public static final int tvCoinsNumber = 2131362927;

    public static final int tvCoinsSumNumber = 2131362928;

    public static final int tvCoinsTitle = 2131362929;

    public static final int tvConnect = 2131362930;

    public static final int tvConnectDe = 2131362931;

    public static final int tvContactNum = 2131362932;

    public static final int tvContactUs = 2131362933;

    public static final int tvContent = 2131362934;

    public static final int tvContext = 2131362935;

    public static final int tvDecline = 2131362936;

    public static final int tvDeclined = 2131362937;

    public static final int tvDesc = 2131362938;

    public static final int tvDetail = 2131362939;

    public static final int tvDistance = 2131362940;

    public static final int tvDone = 2131362941;

    public static final int tvDrinking = 2131362942;

    public static final int tvDuration = 2131362943;

    public static final int tvEmail = 2131362944;

    public static final int tvEmptyContent = 2131362945;

    public static final int tvEmptyTitle = 2131362946;

    public static final int tvErrorContent = 2131362947;

    public static final int tvErrorTitle = 2131362948;

    public static final int tvEthnicity = 2131362949;

    public static final int tvExpire = 2131362950;

    public static final int tvExpireTime = 2131362951;

    public static final int tvEyecolor = 2131362952;

    /**
     * tvFGPassword (2131362953) comes before tvFeedbackUnreadNumber (2131362954). At the fourth
     * character, capital 'G' (0x47) is below lowercase 'e' (0x65).
     */
    public static final int tvFGPassword = 2131362953;

    public static final int tvFeedbackUnreadNumber = 2131362954;

    public static final int tvFunTitle = 2131362955;

    public static final int tvFunTitleDe = 2131362956;

    public static final int tvGender = 2131362957;

    public static final int tvGenderCouple = 2131362958;

    public static final int tvGenderMan = 2131362959;

    public static final int tvGenderSingleMan = 2131362960;

    public static final int tvGenderSingleWoman = 2131362961;

    public static final int tvGenderWoman = 2131362962;

    public static final int tvGift = 2131362963;

    public static final int tvGiftName = 2131362964;

    public static final int tvGiftName1 = 2131362965;

    public static final int tvGiftName2 = 2131362966;

    public static final int tvGiftName3 = 2131362967;

    public static final int tvGiftName4 = 2131362968;

    public static final int tvGiftName5 = 2131362969;

    /**
     * The tvGiftNewNum1 to tvGiftNewNum5 names (2131362970 to 2131362974) all come before
     * tvGiftNum1 (2131362975). After 'tvGiftN', 'e' is below 'u'.
     */
    public static final int tvGiftNewNum1 = 2131362970;

    public static final int tvGiftNewNum2 = 2131362971;

    public static final int tvGiftNewNum3 = 2131362972;

    public static final int tvGiftNewNum4 = 2131362973;

    public static final int tvGiftNewNum5 = 2131362974;

    public static final int tvGiftNum1 = 2131362975;

    public static final int tvGiftNum2 = 2131362976;

    public static final int tvGiftNum3 = 2131362977;

    public static final int tvGiftNum4 = 2131362978;

    public static final int tvGiftNum5 = 2131362979;

    public static final int tvGiftNumbers = 2131362980;

    public static final int tvGiftTitle = 2131362981;

    public static final int tvGoogleHelp = 2131362982;

    public static final int tvHaircolor = 2131362983;

    public static final int tvHandUp = 2131362984;

    public static final int tvHeight = 2131362985;

    public static final int tvHivTest = 2131362986;

    public static final int tvIwant = 2131362987;

    public static final int tvLastMessage = 2131362988;

    public static final int tvLastOnline = 2131362989;

    public static final int tvLeftDesc = 2131362990;

    public static final int tvLevelValue = 2131362991;

    public static final int tvLocation = 2131362992;

    public static final int tvLocationCity = 2131362993;

    public static final int tvLocationCountry = 2131362994;

    public static final int tvLocationState = 2131362995;

    public static final int tvLocationTitle = 2131362996;

    /**
     * tvMTConnect (2131362997) sorts far ahead of tvMtNoticeNum (2131363026), 29 places apart. The
     * capital 'T' (0x54) at the fifth character puts it before even tvMarital, because 'T' is
     * below lowercase 'a'.
     */
    public static final int tvMTConnect = 2131362997;

    public static final int tvMarital = 2131362998;

    public static final int tvMatch = 2131362999;

    public static final int tvMatchNum = 2131363000;

    public static final int tvMatchRedNum = 2131363001;

    public static final int tvMaxAge = 2131363002;

    public static final int tvMessageNum = 2131363003;

    public static final int tvMessageTime = 2131363004;

    public static final int tvMinAge = 2131363005;

    public static final int tvMomentsNum = 2131363006;

    public static final int tvMomentsTitle = 2131363007;

    /**
     * tvMonth1 is 2131363008. The five tvMonth12 names follow at 2131363009 to 2131363013, and
     * only then does tvMonth1Mo come, at 2131363014. After 'tvMonth1', the digit '2' is below 'M'.
     */
    public static final int tvMonth1 = 2131363008;

    public static final int tvMonth12 = 2131363009;

    public static final int tvMonth12Mo = 2131363010;

    public static final int tvMonth12MoPrice = 2131363011;

    public static final int tvMonth12Price = 2131363012;

    public static final int tvMonth12SumPrice = 2131363013;

    public static final int tvMonth1Mo = 2131363014;

    public static final int tvMonth1MoPrice = 2131363015;

    public static final int tvMonth1Price = 2131363016;

    public static final int tvMonth1SumPrice = 2131363017;

    public static final int tvMonth3 = 2131363018;

    public static final int tvMonth3Mo = 2131363019;

    public static final int tvMonth3MoPrice = 2131363020;

    public static final int tvMonth3Price = 2131363021;

    public static final int tvMonth3SumPrice = 2131363022;

    /**
     * tvMonth6MoPrice and tvMonth6SumPrice (2131363023 and 2131363024) follow tvMonth3SumPrice
     * (2131363022), because '6' is above '3'. Their order between themselves comes from 'M'
     * against 'S'.
     */
    public static final int tvMonth6MoPrice = 2131363023;

    public static final int tvMonth6SumPrice = 2131363024;

    public static final int tvMoreTop = 2131363025;

    public static final int tvMtNoticeNum = 2131363026;

    public static final int tvMyGold = 2131363027;

    public static final int tvMyLike = 2131363028;

    public static final int tvMyLikeNum = 2131363029;

    public static final int tvMyProfileNum = 2131363030;

    public static final int tvNPassword = 2131363031;

    public static final int tvNeedHelp = 2131363032;

    public static final int tvNewPasswordC = 2131363033;

    public static final int tvNewVersion = 2131363034;

    public static final int tvNewest = 2131363035;

    public static final int tvNext = 2131363036;

    public static final int tvNickname = 2131363037;

    public static final int tvNicknameAndAge = 2131363038;

    public static final int tvNumber = 2131363039;

    public static final int tvOEmail = 2131363040;

    public static final int tvOEmailAddress = 2131363041;

    public static final int tvOldPassword = 2131363042;

    public static final int tvPass = 2131363043;

    public static final int tvPassword = 2131363044;

    public static final int tvPending = 2131363045;

    public static final int tvPhotoActionTip = 2131363046;

    public static final int tvPicNum = 2131363047;

    public static final int tvPost = 2131363048;

    public static final int tvPraiseNum = 2131363049;

    public static final int tvPriAlbumNum = 2131363050;

    public static final int tvPriPhotoTitle = 2131363051;

    public static final int tvReplyContent = 2131363052;

    public static final int tvReport = 2131363053;

    public static final int tvRequestAlbum = 2131363054;

    public static final int tvResetPassWord = 2131363055;

    public static final int tvResetTitle = 2131363056;

    public static final int tvRevoke = 2131363057;

    public static final int tvRightDesc = 2131363058;

    public static final int tvSafeSex = 2131363059;

    public static final int tvSave = 2131363060;

    public static final int tvSave12 = 2131363061;

    public static final int tvSave3 = 2131363062;

    public static final int tvSave6 = 2131363063;

    public static final int tvSendGift = 2131363064;

    public static final int tvSendGiftPrice1 = 2131363065;

    public static final int tvSendGiftPrice2 = 2131363066;

    public static final int tvSendGiftPrice3 = 2131363067;

    public static final int tvSendGiftPrice4 = 2131363068;

    public static final int tvSendGiftPrice5 = 2131363069;

    public static final int tvSenderNickname = 2131363070;

    public static final int tvSexualorientation = 2131363071;

    public static final int tvSignup = 2131363072;

    public static final int tvSkip = 2131363073;

    public static final int tvSmoking = 2131363074;

    public static final int tvSortByTitle = 2131363075;

    public static final int tvSplashTitle = 2131363076;

    public static final int tvSplashTitleDe = 2131363077;

    public static final int tvStop = 2131363078;

    public static final int tvStopCall = 2131363079;

    public static final int tvSubtitle = 2131363080;

    public static final int tvSupportEmail = 2131363081;

    public static final int tvSystemMessage = 2131363082;

    public static final int tvText = 2131363083;

    public static final int tvTime = 2131363084;

    public static final int tvTimeAll = 2131363085;

    public static final int tvTimeLastWeek = 2131363086;

    public static final int tvTimeTitle = 2131363087;

    public static final int tvTips = 2131363088;

    public static final int tvTipsError = 2131363089;

    public static final int tvTipsFreeMessage = 2131363090;

    public static final int tvTipsWarn = 2131363091;

    public static final int tvTipsWarning = 2131363092;

    public static final int tvTipsWarningDe = 2131363093;

    public static final int tvTitle = 2131363094;

    public static final int tvTitle2 = 2131363095;

    public static final int tvTitleDe = 2131363096;

    public static final int tvTopOne = 2131363097;

    public static final int tvTopThree = 2131363098;

    public static final int tvTopTwo = 2131363099;

    public static final int tvTopUsernameOne = 2131363100;

    public static final int tvTopUsernameThree = 2131363101;

    public static final int tvTopUsernameTwo = 2131363102;

    public static final int tvTranslate = 2131363103;

    public static final int tvUnread = 2131363104;

    public static final int tvUnreadNum = 2131363105;

    /**
     * tvUserName (2131363106) and tvUsername (2131363107) are separate constants. They differ at
     * capital 'N' against lowercase 'n', so the capitalised spelling is one lower.
     */
    public static final int tvUserName = 2131363106;

    public static final int tvUsername = 2131363107;

    public static final int tvVerifyState = 2131363108;

    public static final int tvVersionCode = 2131363109;

    public static final int tvViewDe = 2131363110;

    public static final int tvViewMe = 2131363111;

    public static final int tvViewMeGold = 2131363112;

    public static final int tvViewMeNum = 2131363113;

    public static final int tvViewMeRedNum = 2131363114;

    public static final int tvViewNewNum = 2131363115;

    public static final int tvViewTitle = 2131363116;

    public static final int tvVoicePanel = 2131363117;

    public static final int tvWealth = 2131363118;

    /**
     * tv_check (2131363119) comes after tvWealth (2131363118) because '_' (0x5F) is above 'W'
     * (0x57). tvcVideo (2131363127) follows the tv_ run because '_' is below 'c'.
     */
    public static final int tv_check = 2131363119;

    public static final int tv_currentProgress = 2131363120;

    public static final int tv_folder_name = 2131363121;

    public static final int tv_isGif = 2131363122;

    public static final int tv_long_chart = 2131363123;

    public static final int tv_sign = 2131363124;

    public static final int tv_title_camera = 2131363125;

    public static final int tv_totalProgress = 2131363126;

    public static final int tvcVideo = 2131363127;

    public static final int tvldEmailFH = 2131363128;

    public static final int txUserVideo = 2131363129;

    public static final int ucrop = 2131363130;

    public static final int ucrop_frame = 2131363131;

    public static final int ucrop_photobox = 2131363132;

    public static final int unchecked = 2131363133;

    public static final int uniform = 2131363134;

    public static final int unlabeled = 2131363135;

    public static final int up = 2131363136;

    public static final int useLogo = 2131363137;

    public static final int userContainer = 2131363138;

    public static final int vAdmirer = 2131363139;

    public static final int vBg = 2131363140;

    public static final int vCloseView = 2131363141;

    public static final int vGiftLine = 2131363142;

    public static final int vLine = 2131363143;

    public static final int vLine1 = 2131363144;

    public static final int vMaskLeft = 2131363145;

    public static final int vMaskRight = 2131363146;

    public static final int vOnline = 2131363147;

    public static final int vPassNumber = 2131363148;

    public static final int vPassUnNumber = 2131363149;

    public static final int vRoot = 2131363150;

    public static final int vSplashLine = 2131363151;

    public static final int vertical_only = 2131363152;

    public static final int video_view = 2131363153;

    public static final int viewCupid = 2131363154;

    public static final int viewStartImage = 2131363155;

    public static final int view_fl = 2131363156;

    public static final int view_offset_helper = 2131363157;

    public static final int view_overlay = 2131363158;

    public static final int view_page = 2131363159;

    public static final int view_transition = 2131363160;

    public static final int visible = 2131363161;

    public static final int visible_removing_fragment_view_tag = 2131363162;

    /**
     * vp2Photos (2131363163) comes before vpContent (2131363164) because the digit '2' is below
     * the capital 'C'.
     */
    public static final int vp2Photos = 2131363163;

    public static final int vpContent = 2131363164;

    public static final int vprvRound = 2131363165;

    public static final int vprvUpgrade = 2131363166;

    public static final int vsvSendVoice = 2131363167;

    public static final int vvVideo = 2131363168;

    public static final int west = 2131363169;

    public static final int wide = 2131363170;

    public static final int withText = 2131363171;

    public static final int withinBounds = 2131363172;

    public static final int wrap = 2131363173;

    public static final int wrap_content = 2131363174;

    public static final int wrap_content_constrained = 2131363175;

    public static final int wrapper_controls = 2131363176;

    public static final int wrapper_reset_rotate = 2131363177;

    public static final int wrapper_rotate_by_angle = 2131363178;

    public static final int wrapper_states = 2131363179;

    public static final int wvContext = 2131363180;

    public static final int x = 2131363181;

    public static final int x_left = 2131363182;

    public static final int x_right = 2131363183;

    public static final int y = 2131363184;

    public static final int year = 2131363185;

    public static final int z = 2131363186;

    /**
     * Last constant: 2131363187 = 2131361792 + 1395. The class therefore holds 1396 fields with
     * 1396 different values and no value repeated.
     */
    public static final int zero_corner_chip = 2131363187;
}
