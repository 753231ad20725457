package cut.out.pro;

public final class R {

    public static final class attr {
        public static int background_image = 2130903131;
        public static int firstImageSrc = 2130903589;
        public static int foreground_image = 2130903645;
        public static int isEditable = 2130903725;
        public static int isNegative = 2130903730;
        public static int secondImageSrc = 2130904157;
        public static int slider_icon = 2130904216;

        private attr() {
        }
    }

    public static final class color {
        public static int activeInput = 2131034139;
        public static int appRed = 2131034142;
        public static int bg1 = 2131034147;
        public static int bg2 = 2131034148;
        public static int bg3 = 2131034149;
        public static int bg4 = 2131034150;
        public static int black = 2131034151;
        public static int cardGradientBottom = 2131034166;
        public static int fullTransparent = 2131034228;
        public static int gradientFirst = 2131034229;
        public static int gradientSecond = 2131034230;
        public static int gray100 = 2131034231;
        public static int gray200 = 2131034232;
        public static int gray300 = 2131034233;
        public static int gray400 = 2131034234;
        public static int gray500 = 2131034235;
        public static int gray600 = 2131034236;
        public static int gray700 = 2131034237;
        public static int halfTransparent = 2131034238;
        public static int ic_launcher_background = 2131034241;
        public static int instructions_subtitle_color = 2131034242;
        public static int onboard_inactive_color = 2131035070;
        public static int onboard_subtitle_color = 2131035071;
        public static int premInactiveColor = 2131035072;
        public static int primary100 = 2131035073;
        public static int primary500 = 2131035074;
        public static int primaryBase = 2131035075;
        public static int primaryTransparent = 2131035076;
        public static int resultBtnBg = 2131035085;
        public static int resultBtnStroke = 2131035086;
        public static int secondary100 = 2131035089;
        public static int shotDim = 2131035094;
        public static int strokeColor = 2131035095;
        public static int white = 2131035104;
        public static int whiteTransparent = 2131035105;

        private color() {
        }
    }

    public static final class drawable {
        public static int ads_prem_icon = 2131165307;
        public static int back_nav_icon = 2131165310;
        public static int bg_removal_first = 2131165311;
        public static int bg_removal_second = 2131165312;
        public static int body_frame = 2131165313;
        public static int btn_gradient = 2131165318;
        public static int camera_roll_icon = 2131165323;
        public static int card_arrow_icon = 2131165324;
        public static int card_gradient = 2131165325;
        public static int check_icon = 2131165326;
        public static int close_gray_icon = 2131165327;
        public static int close_sheet_icon = 2131165328;
        public static int close_white_icon = 2131165329;
        public static int copy_icon = 2131165352;
        public static int cutlogotip = 2131165353;
        public static int delete_icon = 2131165354;
        public static int documents_card_first_preview = 2131165360;
        public static int documents_card_second_preview = 2131165361;
        public static int documents_feature = 2131165362;
        public static int edit_icon = 2131165363;
        public static int enhance_example = 2131165364;
        public static int enhance_prem_icon = 2131165365;
        public static int enhancement_first = 2131165366;
        public static int enhancement_second = 2131165367;
        public static int example = 2131165368;
        public static int example_empty = 2131165369;
        public static int flip_camera_icon = 2131165370;
        public static int from_camera_icon = 2131165371;
        public static int from_projects_icon = 2131165372;
        public static int handle_icon = 2131165375;
        public static int help_icon = 2131165376;
        public static int home_nav_active = 2131165377;
        public static int home_nav_inactive = 2131165378;
        public static int ic_launcher_background = 2131165391;
        public static int ic_launcher_foreground = 2131165392;
        public static int info_icon = 2131165402;
        public static int instruction_fifth = 2131165403;
        public static int instruction_first = 2131165404;
        public static int instruction_fourth = 2131165405;
        public static int instruction_second = 2131165406;
        public static int instruction_third = 2131165407;
        public static int mail_icon = 2131165420;
        public static int next_arrow = 2131165469;
        public static int next_arrow_icon = 2131165470;
        public static int next_icon = 2131165471;
        public static int none_icon = 2131165472;
        public static int onboard_fifth_img = 2131165488;
        public static int onboard_first_img = 2131165489;
        public static int onboard_fourth_img = 2131165490;
        public static int onboard_second_img = 2131165491;
        public static int onboard_third_img = 2131165492;
        public static int picker_icon = 2131165493;
        public static int prem_active_icon = 2131165494;
        public static int prem_inactive_icon = 2131165495;
        public static int prem_settings_icon = 2131165496;
        public static int print_icon = 2131165497;
        public static int pro_icon = 2131165498;
        public static int projects_nav_active = 2131165499;
        public static int projects_nav_inactive = 2131165500;
        public static int rate_icon = 2131165501;
        public static int reshot_icon = 2131165502;
        public static int result_share_icon = 2131165503;
        public static int right_icon = 2131165504;
        public static int save_icon = 2131165505;
        public static int settings_icon = 2131165506;
        public static int settings_nav_active = 2131165507;
        public static int settings_nav_inactive = 2131165508;
        public static int share_settings_icon = 2131165509;
        public static int share_sheet_icon = 2131165510;
        public static int shot_icon = 2131165511;
        public static int suit_1 = 2131165512;
        public static int suit_10 = 2131165513;
        public static int suit_10_preview = 2131165514;
        public static int suit_11 = 2131165515;
        public static int suit_11_preview = 2131165516;
        public static int suit_12 = 2131165517;
        public static int suit_12_preview = 2131165518;
        public static int suit_13 = 2131165519;
        public static int suit_13_preview = 2131165520;
        public static int suit_14 = 2131165521;
        public static int suit_14_preview = 2131165522;
        public static int suit_1_preview = 2131165523;
        public static int suit_2 = 2131165524;
        public static int suit_2_preview = 2131165525;
        public static int suit_3 = 2131165526;
        public static int suit_3_preview = 2131165527;
        public static int suit_4 = 2131165528;
        public static int suit_4_preview = 2131165529;
        public static int suit_5 = 2131165530;
        public static int suit_5_preview = 2131165531;
        public static int suit_6 = 2131165532;
        public static int suit_6_preview = 2131165533;
        public static int suit_7 = 2131165534;
        public static int suit_7_preview = 2131165535;
        public static int suit_8 = 2131165536;
        public static int suit_8_preview = 2131165537;
        public static int suit_9 = 2131165538;
        public static int suit_9_preview = 2131165539;
        public static int suit_prem_icon = 2131165540;
        public static int thumb_selector = 2131165542;
        public static int track_selector = 2131165545;
        public static int transparent_icon = 2131165546;

        private drawable() {
        }
    }

    public static final class font {
        public static int sf_pro = 2131230720;
        public static int sf_pro_bold = 2131230721;

        private font() {
        }
    }

    public static final class id {
        public static int action_onboardingFragment_to_homeFragment = 2131296324;
        public static int alphaSlideBar = 2131296336;
        public static int americanVisa = 2131296339;
        public static int amountIcon = 2131296340;
        public static int amountSelector = 2131296341;
        public static int amoutCountTxt = 2131296342;
        public static int amoutTxt = 2131296343;
        public static int backNavBtn = 2131296361;
        public static int backgroundRemovalInclude = 2131296362;
        public static int background_image = 2131296363;
        public static int bgRemovalFragment = 2131296370;
        public static int bgsListLayout = 2131296371;
        public static int bodyFrameImage = 2131296373;
        public static int bottomContainer = 2131296375;
        public static int bottomLayout = 2131296376;
        public static int bottomNav = 2131296377;
        public static int bottomResultLayout = 2131296378;
        public static int brightnessSlide = 2131296383;
        public static int btnAdjust = 2131296391;
        public static int btnBack = 2131296392;
        public static int btnCancel = 2131296393;
        public static int btnClose = 2131296394;
        public static int btnContinue = 2131296395;
        public static int btnEmail = 2131296396;
        public static int btnFlip = 2131296397;
        public static int btnLayout = 2131296398;
        public static int btnLimited = 2131296399;
        public static int btnMail = 2131296400;
        public static int btnNext = 2131296401;
        public static int btnPrint = 2131296402;
        public static int btnPrivacy = 2131296403;
        public static int btnRate = 2131296404;
        public static int btnReshot = 2131296405;
        public static int btnSave = 2131296406;
        public static int btnSaveImg = 2131296407;
        public static int btnShare = 2131296408;
        public static int btnShot = 2131296409;
        public static int btnSubmit = 2131296410;
        public static int btnTerms = 2131296411;
        public static int cameraFragment = 2131296416;
        public static int cameraLayout = 2131296417;
        public static int cancelAnytimeTxt = 2131296418;
        public static int cancelButton = 2131296419;
        public static int cancelTxt = 2131296420;
        public static int cardInch = 2131296422;
        public static int cardMM = 2131296423;
        public static int cardTitle = 2131296424;
        public static int centerGuideline = 2131296428;
        public static int closeBtn = 2131296443;
        public static int closeResultBtn = 2131296444;
        public static int contentScroll = 2131296456;
        public static int copyIcon = 2131296460;
        public static int coverImg = 2131296463;
        public static int cover_img = 2131296464;
        public static int cropLayout = 2131296466;
        public static int customItem = 2131296469;
        public static int customSizeDone = 2131296471;
        public static int customSizeLayout = 2131296472;
        public static int dialogMessage = 2131296487;
        public static int docsInclude = 2131296497;
        public static int dragIcon = 2131296502;
        public static int driverLicense = 2131296507;
        public static int editFragment = 2131296514;
        public static int editableView = 2131296517;
        public static int emptyLayout = 2131296520;
        public static int enhanceProIcon = 2131296524;
        public static int enhancementFragment = 2131296525;
        public static int enhancementInclude = 2131296526;
        public static int featureFragment = 2131296535;
        public static int featureVideo = 2131296536;
        public static int fifthIndicator = 2131296537;
        public static int finishedFragment = 2131296545;
        public static int firstImg = 2131296546;
        public static int firstIndicator = 2131296547;
        public static int foreground_image = 2131296556;
        public static int formatIcon = 2131296558;
        public static int formatSelector = 2131296559;
        public static int formatTxt = 2131296560;
        public static int formatTypeTxt = 2131296561;
        public static int fourthIndicator = 2131296562;
        public static int fromCamera = 2131296564;
        public static int fromGallery = 2131296565;
        public static int fromProjects = 2131296566;
        public static int guideline = 2131296578;
        public static int heightCard = 2131296581;
        public static int heightError = 2131296582;
        public static int heightInput = 2131296583;
        public static int helpBtn = 2131296584;
        public static int homeFragment = 2131296590;
        public static int homeItem = 2131296591;
        public static int idCards = 2131296598;
        public static int imageConstraint = 2131296603;
        public static int imageCover = 2131296604;
        public static int imageSlider = 2131296605;
        public static int imgContainer = 2131296606;
        public static int importLayout = 2131296608;
        public static int indicators = 2131296611;
        public static int inputHLabel = 2131296613;
        public static int inputWLabel = 2131296614;
        public static int isColoredEnabled = 2131296617;
        public static int isSpaceEnabled = 2131296618;
        public static int itemsLayout = 2131296621;
        public static int linkedIn = 2131296634;
        public static int main = 2131296641;
        public static int main_navigation = 2131296642;
        public static int manageDataBtn = 2131296643;
        public static int message = 2131296669;
        public static int nav_host_main = 2131296704;
        public static int onboardPager = 2131296732;
        public static int onboardingFragment = 2131296733;
        public static int passportVisa = 2131296760;
        public static int pdfContent = 2131296764;
        public static int pdfContentCard = 2131296765;
        public static int positionIcon = 2131296771;
        public static int positionSelector = 2131296772;
        public static int positionTxt = 2131296773;
        public static int positionTypeTxt = 2131296774;
        public static int premBtn = 2131296776;
        public static int premIcon = 2131296777;
        public static int premVideoView = 2131296778;
        public static int privacyBtn = 2131296780;
        public static int progressBar = 2131296781;
        public static int progressLayout = 2131296782;
        public static int projectsItem = 2131296785;
        public static int projectsListFragment = 2131296786;
        public static int projectsRecycler = 2131296787;
        public static int resultFragment = 2131296793;
        public static int resultImg = 2131296794;
        public static int resultImgLayout = 2131296795;
        public static int resultLayout = 2131296796;
        public static int saveButton = 2131296807;
        public static int sbImageSeek = 2131296811;
        public static int screenTitle = 2131296814;
        public static int secondImg = 2131296830;
        public static int secondIndicator = 2131296831;
        public static int selectSizeLayout = 2131296832;
        public static int settingsFragment = 2131296836;
        public static int settingsItem = 2131296837;
        public static int sizeSelector = 2131296845;
        public static int sizeTxt = 2131296846;
        public static int slider_bar = 2131296850;
        public static int slider_image = 2131296851;
        public static int starsLayout = 2131296873;
        public static int submitTxt = 2131296884;
        public static int suitListLayout = 2131296886;
        public static int suitPreview = 2131296887;
        public static int suit_1 = 2131296888;
        public static int suit_10 = 2131296889;
        public static int suit_11 = 2131296890;
        public static int suit_12 = 2131296891;
        public static int suit_13 = 2131296892;
        public static int suit_14 = 2131296893;
        public static int suit_2 = 2131296894;
        public static int suit_3 = 2131296895;
        public static int suit_4 = 2131296896;
        public static int suit_5 = 2131296897;
        public static int suit_6 = 2131296898;
        public static int suit_7 = 2131296899;
        public static int suit_8 = 2131296900;
        public static int suit_9 = 2131296901;
        public static int suit_img = 2131296902;
        public static int suitableCVs = 2131296903;
        public static int supportBtn = 2131296904;
        public static int target = 2131296922;
        public static int termsBtn = 2131296923;
        public static int thirdIndicator = 2131296940;
        public static int title = 2131296942;
        public static int titleContent = 2131296943;
        public static int toolbarLayout = 2131296947;
        public static int topCover = 2131296949;
        public static int topLayout = 2131296950;
        public static int transparentBg = 2131296964;
        public static int txtInch = 2131296966;
        public static int txtMM = 2131296967;
        public static int txtVersion = 2131296968;
        public static int viewFinder = 2131296976;
        public static int weekActiveCard = 2131296986;
        public static int weekActiveLayout = 2131296987;
        public static int weekCheckedPrice = 2131296988;
        public static int weekInactiveCard = 2131296989;
        public static int weekUncheckedPrice = 2131296990;
        public static int widthCard = 2131296993;
        public static int widthError = 2131296994;
        public static int widthInput = 2131296995;
        public static int yearActiveLayout = 2131297004;
        public static int yearCard = 2131297005;
        public static int yearCheckedIcon = 2131297006;
        public static int yearCheckedPrice = 2131297007;
        public static int yearUncheckedIcon = 2131297008;
        public static int yearUncheckedPrice = 2131297009;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131492892;
        public static int amount_layout = 2131492894;
        public static int bottom_sheet_layout = 2131492895;
        public static int buy_premium_layout = 2131492898;
        public static int custom_alpha_slider = 2131492901;
        public static int custom_contrast_slider = 2131492902;
        public static int fragment_bg_removal = 2131492919;
        public static int fragment_camera = 2131492920;
        public static int fragment_edit = 2131492921;
        public static int fragment_enhancement = 2131492922;
        public static int fragment_feature = 2131492923;
        public static int fragment_finished = 2131492924;
        public static int fragment_home = 2131492925;
        public static int fragment_onboarding = 2131492926;
        public static int fragment_projects_list = 2131492927;
        public static int fragment_result = 2131492928;
        public static int fragment_settings = 2131492929;
        public static int gravity_layout = 2131492930;
        public static int home_card_layout = 2131492931;
        public static int image_indicator = 2131492932;
        public static int image_slider = 2131492933;
        public static int image_slider_layout = 2131492934;
        public static int img_type_layout = 2131492937;
        public static int import_from_projects_layout = 2131492938;
        public static int instruction_fifth_page = 2131492939;
        public static int instruction_first_page = 2131492940;
        public static int instruction_fourth_page = 2131492941;
        public static int instruction_second_page = 2131492942;
        public static int instruction_third_page = 2131492943;
        public static int instructions_layout = 2131492944;
        public static int onboard_fifth_page = 2131493005;
        public static int onboard_first_page = 2131493006;
        public static int onboard_fourth_page = 2131493007;
        public static int onboard_second_page = 2131493008;
        public static int onboard_third_page = 2131493009;
        public static int project_item_card = 2131493010;
        public static int rate_us_layout = 2131493011;
        public static int remove_layout = 2131493012;
        public static int suit_item_layout = 2131493016;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int main_navigation = 2131689472;

        private navigation() {
        }
    }

    public static final class raw {
        public static int bg_removal_preview = 2131820544;
        public static int doc_preview = 2131820547;
        public static int empty_animation = 2131820548;
        public static int enhance_preview = 2131820549;
        public static int premium_video = 2131821037;
        public static int realesr_general_x4v3 = 2131821038;

        private raw() {
        }
    }

    public static final class string {
        public static int _102x152_mm = 2131886080;
        public static int _127x178_mm = 2131886081;
        public static int _1_38x1_77_inches = 2131886082;
        public static int _1_57x2_36_inches = 2131886083;
        public static int _2_x_2_8_def = 2131886084;
        public static int _2_x_2_def_val = 2131886085;
        public static int _2x2_inches = 2131886086;
        public static int _35x45_mm = 2131886087;
        public static int _3_x_4 = 2131886088;
        public static int _3x4_inches = 2131886089;
        public static int _40x60_mm = 2131886090;
        public static int _4_def_amount = 2131886091;
        public static int _4x6_inches = 2131886092;
        public static int _51x51_mm = 2131886093;
        public static int _5x7_inches = 2131886094;
        public static int _76x102_mm = 2131886095;
        public static int add_your_photo = 2131886123;
        public static int adjust_title = 2131886124;
        public static int after_title = 2131886125;
        public static int american_visas_including_green_card = 2131886126;
        public static int amount_label = 2131886127;
        public static int annual_title = 2131886129;
        public static int app_name = 2131886130;
        public static int app_prem_first_title = 2131886131;
        public static int application_logo_desc = 2131886133;
        public static int arrow_icon_desc = 2131886134;
        public static int back_navigation_icon = 2131886135;
        public static int background_label = 2131886136;
        public static int background_removal_title = 2131886137;
        public static int before_title = 2131886138;
        public static int body_frame_desc = 2131886139;
        public static int buy_prem_title = 2131886145;
        public static int camera_info_title = 2131886153;
        public static int cancel_anytime_title = 2131886154;
        public static int cancel_btn_title = 2131886155;
        public static int center_def_pos = 2131886156;
        public static int close_button_desc = 2131886161;
        public static int close_camera_icon = 2131886162;
        public static int colored_label = 2131886163;
        public static int continue_title = 2131886182;
        public static int copy_email = 2131886183;
        public static int custom_btn_title = 2131886185;
        public static int custom_size_title = 2131886186;
        public static int delete_btn_title = 2131886187;
        public static int delete_icon_desc = 2131886188;
        public static int delete_message = 2131886189;
        public static int delete_photo_title = 2131886190;
        public static int documents_and_id_cards = 2131886192;
        public static int done_title = 2131886193;
        public static int edit_icon_desc = 2131886194;
        public static int email_copied = 2131886195;
        public static int email_icon_desc = 2131886196;
        public static int email_label = 2131886197;
        public static int enhancement_info = 2131886198;
        public static int enhancement_title = 2131886199;
        public static int example_label = 2131886202;
        public static int flip_camera_icon = 2131886209;
        public static int for_documents_title = 2131886210;
        public static int format_label = 2131886211;
        public static int from_camera_label = 2131886212;
        public static int from_camera_roll_label = 2131886213;
        public static int from_projects_label = 2131886214;
        public static int h_required = 2131886215;
        public static int height_label = 2131886216;
        public static int hello_blank_fragment = 2131886217;
        public static int helper_icon_desc = 2131886218;
        public static int home_nav_title = 2131886220;
        public static int home_screen_title = 2131886221;
        public static int import_from_projects_title = 2131886223;
        public static int import_photo_title = 2131886224;
        public static int inch_max = 2131886225;
        public static int inch_title = 2131886226;
        public static int instruction_fifth_subtitle = 2131886227;
        public static int instruction_first_subtitle = 2131886228;
        public static int instruction_fourth_subtitle = 2131886229;
        public static int instruction_second_subtitle = 2131886230;
        public static int instruction_subtitle = 2131886231;
        public static int instruction_third_subtitle = 2131886232;
        public static int instruction_title = 2131886233;
        public static int instructions_title = 2131886234;
        public static int jpeg_def_format = 2131886240;
        public static int jpeg_type = 2131886241;
        public static int left_label = 2131886242;
        public static int limited_version = 2131886243;
        public static int manage_data_label = 2131886261;
        public static int maximum_size_error = 2131886284;
        public static int milimeters = 2131886285;
        public static int millimeter_max = 2131886286;
        public static int minimum_size_error = 2131886287;
        public static int next_btn_title = 2131886361;
        public static int onboard_fifth_subtitle = 2131886373;
        public static int onboard_fifth_title = 2131886374;
        public static int onboard_first_subtitle = 2131886375;
        public static int onboard_first_title = 2131886376;
        public static int onboard_fourth_subtitle = 2131886377;
        public static int onboard_fourth_title = 2131886378;
        public static int onboard_second_subtitle = 2131886379;
        public static int onboard_second_title = 2131886380;
        public static int onboard_third_subtitle = 2131886381;
        public static int onboard_third_title = 2131886382;
        public static int options_title = 2131886383;
        public static int passport_and_visa_photos = 2131886384;
        public static int passports_driver_s_licenses_for_linkedin = 2131886385;
        public static int passports_visas_driver_s_licenses = 2131886386;
        public static int passports_visas_suitable_for_cvs = 2131886387;
        public static int pdf_type = 2131886393;
        public static int png_type = 2131886394;
        public static int position_label = 2131886395;
        public static int prem_ads_title = 2131886396;
        public static int prem_enhance_title = 2131886397;
        public static int prem_suit_title = 2131886398;
        public static int premium_lable = 2131886399;
        public static int print_icon_desc = 2131886400;
        public static int print_label = 2131886401;
        public static int privacy_amp_policy_label = 2131886402;
        public static int privacy_policy_label = 2131886403;
        public static int projects_nav_title = 2131886404;
        public static int projects_screen_title = 2131886405;
        public static int rate_us = 2131886406;
        public static int rate_us_message = 2131886407;
        public static int remove_title = 2131886408;
        public static int reshot = 2131886409;
        public static int result_image_desc = 2131886410;
        public static int result_title = 2131886411;
        public static int right_label = 2131886412;
        public static int save_btn_title = 2131886420;
        public static int save_percent = 2131886421;
        public static int select_a_photo_to_continue = 2131886426;
        public static int select_size_title = 2131886427;
        public static int settings_button_desc = 2131886428;
        public static int settings_nav_title = 2131886429;
        public static int settings_title = 2131886430;
        public static int share_icon_desc = 2131886431;
        public static int share_label = 2131886432;
        public static int shot_camera_icon = 2131886433;
        public static int size_label = 2131886436;
        public static int space_label = 2131886437;
        public static int submit_btn_title = 2131886439;
        public static int submit_title = 2131886440;
        public static int subscribe_label = 2131886441;
        public static int suits_label = 2131886442;
        public static int support_label = 2131886443;
        public static int take_a_picture_title = 2131886444;
        public static int terms_amp_conditions_label = 2131886445;
        public static int terms_conditions_label = 2131886446;
        public static int trial_title = 2131886447;
        public static int upload_from_gallery = 2131886448;
        public static int version_template = 2131886449;
        public static int w_required = 2131886450;
        public static int weekly_title = 2131886452;
        public static int width_and_height_must_be_numbers = 2131886453;
        public static int width_label = 2131886454;
        public static int you_don_t_have_any_photo_yet = 2131886455;
        public static int you_don_t_have_any_project_yet = 2131886456;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_CutoutPro = 2131951704;
        public static int FullScreenDialog = 2131951910;
        public static int FullScreenPremiumDialog = 2131951911;
        public static int PermissionsDialogTheme = 2131951938;
        public static int Theme_CutoutPro = 2131952233;
        public static int TransparentBottomSheetDialog = 2131952438;

        private style() {
        }
    }

    public static final class styleable {
        public static int CustomCanvasView_firstImageSrc = 0;
        public static int CustomCanvasView_isEditable = 1;
        public static int CustomCanvasView_isNegative = 2;
        public static int CustomCanvasView_secondImageSrc = 3;
        public static int ImageSlider_background_image = 0;
        public static int ImageSlider_foreground_image = 1;
        public static int ImageSlider_slider_icon = 2;
        public static int[] CustomCanvasView = {R.attr.firstImageSrc, R.attr.isEditable, R.attr.isNegative, R.attr.secondImageSrc};
        public static int[] ImageSlider = {R.attr.background_image, R.attr.foreground_image, R.attr.slider_icon};

        private styleable() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082690;
        public static int provider_paths = 2132082696;

        private xml() {
        }
    }

    private R() {
    }
}
