package com.torvador.singapore.vpn;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int text = 2130903043;

        private array() {
        }
    }

    public static final class color {
        public static final int black = 2131099683;
        public static final int no_color = 2131100282;
        public static final int purple_200 = 2131100295;
        public static final int purple_500 = 2131100296;
        public static final int purple_700 = 2131100297;
        public static final int teal_200 = 2131100313;
        public static final int teal_700 = 2131100314;
        public static final int white = 2131100317;
        public static final int yes_color = 2131100318;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ad = 2131230873;
        public static final int ae = 2131230876;
        public static final int af = 2131230877;
        public static final int ag = 2131230878;
        public static final int ai = 2131230879;
        public static final int al = 2131230880;
        public static final int allpaymenticon = 2131230881;
        public static final int am = 2131230882;
        public static final int ao = 2131230883;
        public static final int aq = 2131230884;
        public static final int ar = 2131230885;
        public static final int as = 2131230886;
        public static final int at = 2131230887;
        public static final int au = 2131230888;
        public static final int aw = 2131230891;
        public static final int ax = 2131230892;
        public static final int az = 2131230893;
        public static final int ba = 2131230894;
        public static final int backicon = 2131230895;
        public static final int bb = 2131230896;
        public static final int bch = 2131230897;
        public static final int bd = 2131230898;
        public static final int be = 2131230899;
        public static final int bf = 2131230900;
        public static final int bg = 2131230901;
        public static final int bgg = 2131230902;
        public static final int bh = 2131230903;
        public static final int bi = 2131230904;
        public static final int bj = 2131230905;
        public static final int bks = 2131230906;
        public static final int bks_one_year = 2131230907;
        public static final int bks_oneday = 2131230908;
        public static final int bks_onemonth = 2131230909;
        public static final int bks_oneweek = 2131230910;
        public static final int bks_six_month = 2131230911;
        public static final int bks_tree_month = 2131230912;
        public static final int bl = 2131230913;
        public static final int blanckbgbtn = 2131230914;
        public static final int bm = 2131230915;
        public static final int bn = 2131230916;
        public static final int bo = 2131230917;
        public static final int br = 2131230918;
        public static final int bs = 2131230919;
        public static final int bt = 2131230920;
        public static final int btc = 2131230921;
        public static final int btg = 2131230922;
        public static final int bw = 2131230931;
        public static final int by = 2131230932;
        public static final int bz = 2131230933;
        public static final int ca = 2131230934;
        public static final int cd = 2131230935;
        public static final int cf = 2131230936;
        public static final int cg = 2131230937;
        public static final int ch = 2131230938;
        public static final int checkouticon = 2131230939;
        public static final int circum_lock = 2131230940;
        public static final int ck = 2131230941;
        public static final int cl = 2131230942;
        public static final int closse = 2131230943;
        public static final int cm = 2131230944;
        public static final int cn = 2131230945;
        public static final int co = 2131230946;
        public static final int continuebtn = 2131230966;
        public static final int copyicon = 2131230967;
        public static final int countryflg = 2131230968;
        public static final int cr = 2131230969;
        public static final int crown = 2131230970;
        public static final int cryptopaymentbtn = 2131230971;
        public static final int cu = 2131230972;
        public static final int cv = 2131230973;
        public static final int cx = 2131230974;
        public static final int cy = 2131230975;
        public static final int cz = 2131230976;
        public static final int dash = 2131230977;
        public static final int de = 2131230978;
        public static final int dj = 2131230984;
        public static final int dk = 2131230985;
        public static final int dm = 2131230986;
        public static final int doge = 2131230987;
        public static final int downicon = 2131230988;
        public static final int dz = 2131230989;
        public static final int ec = 2131230990;
        public static final int ee = 2131230991;
        public static final int eg = 2131230992;
        public static final int eh = 2131230993;
        public static final int er = 2131230994;
        public static final int es = 2131230995;
        public static final int et = 2131230996;
        public static final int eth = 2131230997;
        public static final int fff = 2131230998;
        public static final int fi = 2131230999;
        public static final int fo = 2131231000;
        public static final int fr = 2131231001;
        public static final int ga = 2131231002;
        public static final int gb = 2131231003;
        public static final int gd = 2131231004;
        public static final int ge = 2131231005;
        public static final int gg = 2131231006;
        public static final int gh = 2131231007;
        public static final int gi = 2131231008;
        public static final int gl = 2131231009;
        public static final int gm = 2131231010;
        public static final int gn = 2131231011;
        public static final int googlepaybtn = 2131231014;
        public static final int gq = 2131231015;
        public static final int gr = 2131231016;
        public static final int gt = 2131231017;
        public static final int gu = 2131231018;
        public static final int gw = 2131231019;
        public static final int gy = 2131231020;
        public static final int hand = 2131231021;
        public static final int helpimg = 2131231022;
        public static final int hk = 2131231023;
        public static final int hn = 2131231024;
        public static final int hr = 2131231025;
        public static final int ht = 2131231026;
        public static final int hu = 2131231027;
        public static final int ic_arrow_back_black_24dp = 2131231029;
        public static final int ic_baseline_location_on_24 = 2131231030;
        public static final int ic_baseline_privacy_tip_24 = 2131231031;
        public static final int ic_circle_filled = 2131231032;
        public static final int ic_circle_outline = 2131231033;
        public static final int ic_hare_connect = 2131231036;
        public static final int ic_hare_connected = 2131231037;
        public static final int ic_launcher_background = 2131231039;
        public static final int ic_launcher_foreground = 2131231040;
        public static final int id = 2131231061;
        public static final int ie = 2131231062;
        public static final int il = 2131231063;
        public static final int im = 2131231064;
        public static final int in = 2131231065;
        public static final int ip_icon = 2131231066;
        public static final int ipbg = 2131231067;
        public static final int iq = 2131231068;
        public static final int ir = 2131231069;
        public static final int is = 2131231070;
        public static final int it = 2131231071;
        public static final int je = 2131231072;
        public static final int jm = 2131231073;
        public static final int jo = 2131231074;
        public static final int jp = 2131231075;
        public static final int ke = 2131231076;
        public static final int kg = 2131231077;
        public static final int kh = 2131231078;
        public static final int ki = 2131231079;
        public static final int km = 2131231080;
        public static final int kn = 2131231081;
        public static final int kp = 2131231082;
        public static final int kr = 2131231083;
        public static final int kw = 2131231084;
        public static final int ky = 2131231085;
        public static final int kz = 2131231086;
        public static final int lb = 2131231087;
        public static final int lc = 2131231088;
        public static final int li = 2131231089;
        public static final int lk = 2131231090;
        public static final int location_bg = 2131231091;
        public static final int lr = 2131231092;
        public static final int ls = 2131231093;
        public static final int lt = 2131231094;
        public static final int ltc = 2131231095;
        public static final int lu = 2131231096;
        public static final int lv = 2131231097;
        public static final int ly = 2131231098;
        public static final int ma = 2131231110;
        public static final int mc = 2131231121;
        public static final int md = 2131231122;
        public static final int me = 2131231123;
        public static final int mf = 2131231124;
        public static final int mh = 2131231125;
        public static final int ml = 2131231126;
        public static final int mm = 2131231127;
        public static final int mn = 2131231128;
        public static final int mo = 2131231129;
        public static final int moreapp = 2131231130;
        public static final int mr = 2131231131;
        public static final int mt = 2131231132;
        public static final int mu = 2131231170;
        public static final int mv = 2131231171;
        public static final int mx = 2131231172;
        public static final int my = 2131231173;
        public static final int mz = 2131231174;
        public static final int na = 2131231175;
        public static final int ne = 2131231177;
        public static final int nf = 2131231178;
        public static final int ng = 2131231179;
        public static final int ni = 2131231180;
        public static final int nl = 2131231181;
        public static final int no = 2131231182;
        public static final int np = 2131231195;
        public static final int nr = 2131231196;
        public static final int nu = 2131231197;
        public static final int nz = 2131231198;
        public static final int okimg = 2131231199;
        public static final int oktxt = 2131231200;
        public static final int om = 2131231201;
        public static final int oneday = 2131231202;
        public static final int onemonth = 2131231203;
        public static final int oneyear = 2131231204;
        public static final int onkweek = 2131231205;
        public static final int pa = 2131231206;
        public static final int paymentbkashbtn = 2131231207;
        public static final int pe = 2131231208;
        public static final int pf = 2131231209;
        public static final int pg = 2131231210;
        public static final int ph = 2131231211;
        public static final int pk = 2131231212;
        public static final int pl = 2131231213;
        public static final int pm = 2131231214;
        public static final int pr = 2131231215;
        public static final int premiumbtn = 2131231216;
        public static final int prmlogo = 2131231217;
        public static final int promotionimg = 2131231218;
        public static final int ps = 2131231219;
        public static final int pt = 2131231220;
        public static final int pubg = 2131231221;
        public static final int pw = 2131231222;
        public static final int py = 2131231223;
        public static final int qa = 2131231224;
        public static final int rabbit = 2131231225;
        public static final int ro = 2131231226;
        public static final int roundbg = 2131231227;
        public static final int rrd = 2131231228;
        public static final int rs = 2131231229;
        public static final int ru = 2131231230;
        public static final int rw = 2131231231;
        public static final int sa = 2131231232;
        public static final int sb = 2131231233;
        public static final int sc = 2131231234;
        public static final int sd = 2131231235;
        public static final int se = 2131231236;
        public static final int selectbg = 2131231237;
        public static final int setting = 2131231238;
        public static final int sg = 2131231239;
        public static final int sganimation = 2131231240;
        public static final int sherarwith = 2131231241;
        public static final int si = 2131231242;
        public static final int sid = 2131231243;
        public static final int sixmonth = 2131231244;
        public static final int sk = 2131231245;
        public static final int sl = 2131231246;
        public static final int sm = 2131231247;
        public static final int sn = 2131231248;
        public static final int so = 2131231249;
        public static final int splogo = 2131231250;
        public static final int sr = 2131231251;
        public static final int st = 2131231252;
        public static final int staar = 2131231253;
        public static final int startbtnbg = 2131231254;
        public static final int sub = 2131231255;
        public static final int subbtn = 2131231256;
        public static final int subimg = 2131231257;
        public static final int sv = 2131231258;
        public static final int sv_bg = 2131231259;
        public static final int sv_bg1 = 2131231260;
        public static final int sy = 2131231261;
        public static final int sz = 2131231262;
        public static final int td = 2131231263;
        public static final int tg = 2131231265;
        public static final int th = 2131231266;
        public static final int tj = 2131231267;
        public static final int tk = 2131231268;
        public static final int tl = 2131231269;
        public static final int tm = 2131231270;
        public static final int tn = 2131231271;
        public static final int to = 2131231272;
        public static final int tr = 2131231275;
        public static final int treemonth = 2131231276;
        public static final int trx = 2131231277;
        public static final int tt = 2131231278;
        public static final int tv = 2131231279;
        public static final int tw = 2131231280;
        public static final int tz = 2131231281;
        public static final int ua = 2131231282;
        public static final int ug = 2131231283;
        public static final int uid_u = 2131231284;
        public static final int uk = 2131231285;
        public static final int us = 2131231286;
        public static final int usdc = 2131231287;
        public static final int usdt = 2131231288;
        public static final int uy = 2131231289;
        public static final int uz = 2131231290;
        public static final int vc = 2131231291;
        public static final int ve = 2131231292;
        public static final int verifybtn = 2131231293;
        public static final int vi = 2131231294;
        public static final int vn = 2131231295;
        public static final int vu = 2131231297;
        public static final int white_rounded_bg = 2131231298;
        public static final int ws = 2131231299;
        public static final int xem = 2131231300;
        public static final int xlm = 2131231301;
        public static final int xmr = 2131231302;
        public static final int xvg = 2131231303;
        public static final int ye = 2131231304;
        public static final int za = 2131231305;
        public static final int zec = 2131231306;
        public static final int zm = 2131231307;
        public static final int zw = 2131231308;

        private drawable() {
        }
    }

    public static final class font {
        public static final int popins = 2131296256;
        public static final int poppins_bold = 2131296257;
        public static final int poppins_regular = 2131296258;

        private font() {
        }
    }

    public static final class id {
        public static final int Monthspinner = 2131361798;
        public static final int Policy = 2131361800;
        public static final int addresPay = 2131361865;
        public static final int amountPay = 2131361873;
        public static final int appBar = 2131361878;
        public static final int appimg = 2131361879;
        public static final int appname = 2131361880;
        public static final int bk = 2131361894;
        public static final int bkbtnn = 2131361895;
        public static final int bks3month = 2131361896;
        public static final int bks6month = 2131361897;
        public static final int bks_ = 2131361898;
        public static final int bksonm = 2131361899;
        public static final int bksonmonth = 2131361900;
        public static final int btnOpenServerList = 2131361913;
        public static final int cardView2 = 2131361918;
        public static final int close = 2131361937;
        public static final int connectImg = 2131361942;
        public static final int connect_time = 2131361943;
        public static final int connectedImg = 2131361944;
        public static final int contAnimation = 2131361946;
        public static final int contry_flag = 2131361952;
        public static final int contry_text = 2131361953;
        public static final int cratedat = 2131361958;
        public static final int cryptoimageView = 2131361959;
        public static final int cryptospinner = 2131361960;
        public static final int day1 = 2131361967;
        public static final int day180 = 2131361968;
        public static final int day2 = 2131361969;
        public static final int day3 = 2131361970;
        public static final int day360 = 2131361971;
        public static final int day90 = 2131361972;
        public static final int drawarHeader = 2131362000;
        public static final int drawer_layout = 2131362001;
        public static final int group1 = 2131362040;
        public static final int group2 = 2131362041;
        public static final int imagPay = 2131362057;
        public static final int imageMenu = 2131362059;
        public static final int imageView = 2131362060;
        public static final int imageView2 = 2131362061;
        public static final int imageView3 = 2131362062;
        public static final int imageView33 = 2131362063;
        public static final int imageView4 = 2131362064;
        public static final int imageView4r = 2131362065;
        public static final int imageView5 = 2131362066;
        public static final int imageView6 = 2131362067;
        public static final int imageView7 = 2131362068;
        public static final int imageView8 = 2131362069;
        public static final int imageViewd = 2131362070;
        public static final int invoicelayout = 2131362076;
        public static final int ip = 2131362078;
        public static final int ipcity = 2131362079;
        public static final int ipcityr = 2131362080;
        public static final int ipcontry = 2131362081;
        public static final int ipcontryr = 2131362082;
        public static final int iplocation = 2131362083;
        public static final int iplocationr = 2131362084;
        public static final int iptext = 2131362085;
        public static final int l = 2131362090;
        public static final int linearLayout = 2131362100;
        public static final int linearLayout2 = 2131362101;
        public static final int linearLayout3 = 2131362102;
        public static final int mShare = 2131362106;
        public static final int myads = 2131362166;
        public static final int myimg = 2131362167;
        public static final int myimgaevidew = 2131362168;
        public static final int myipfinder = 2131362169;
        public static final int myipfinderr = 2131362170;
        public static final int mysub = 2131362171;
        public static final int mysubUpdt = 2131362172;
        public static final int mysubbks = 2131362173;
        public static final int mytxt = 2131362174;
        public static final int myuid = 2131362175;
        public static final int nav_View = 2131362176;
        public static final int noste = 2131362192;
        public static final int note = 2131362193;
        public static final int nse = 2131362197;
        public static final int nsujd5osste = 2131362198;
        public static final int nsujdste = 2131362199;
        public static final int nsujosste = 2131362200;
        public static final int nsuosste = 2131362201;
        public static final int opnlistview = 2131362205;
        public static final int pay_currency = 2131362219;
        public static final int pay_network = 2131362220;
        public static final int payinvoice = 2131362221;
        public static final int payment_id = 2131362222;
        public static final int paymentstd = 2131362223;
        public static final int paytime = 2131362224;
        public static final int prembtn = 2131362230;
        public static final int priceusd = 2131362232;
        public static final int progressBar = 2131362233;
        public static final int s = 2131362248;
        public static final int serli = 2131362287;
        public static final int shareapp = 2131362288;
        public static final int support = 2131362327;
        public static final int tabs = 2131362330;
        public static final int textView = 2131362351;
        public static final int textView10 = 2131362352;
        public static final int textView11 = 2131362353;
        public static final int textView2 = 2131362354;
        public static final int textView20 = 2131362355;
        public static final int textView25 = 2131362356;
        public static final int textView3 = 2131362357;
        public static final int textView4 = 2131362358;
        public static final int textView5 = 2131362359;
        public static final int textView6 = 2131362360;
        public static final int textView7 = 2131362361;
        public static final int textView75 = 2131362362;
        public static final int textView754 = 2131362363;
        public static final int textView85 = 2131362364;
        public static final int textView9 = 2131362365;
        public static final int textdsw25 = 2131362369;
        public static final int textfa56ie5 = 2131362370;
        public static final int textfa56iedsw25 = 2131362371;
        public static final int textfaViedsw25 = 2131362372;
        public static final int textfsd25 = 2131362373;
        public static final int toolbarr = 2131362385;
        public static final int view_pager = 2131362405;
        public static final int vipopnlistview = 2131362411;
        public static final int vipstete = 2131362412;
        public static final int vpn_details = 2131362415;
        public static final int wglistview = 2131362418;
        public static final int wvBkashPayment = 2131362426;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_allpayment = 2131558428;
        public static final int activity_allserver = 2131558429;
        public static final int activity_bkpage = 2131558430;
        public static final int activity_bksh = 2131558431;
        public static final int activity_ipfindermanager = 2131558432;
        public static final int activity_main = 2131558433;
        public static final int activity_mycheckout = 2131558434;
        public static final int activity_myipcheck = 2131558435;
        public static final int activity_splash_screen = 2131558436;
        public static final int activity_sub = 2131558437;
        public static final int drawar_head_layout = 2131558458;
        public static final int fragment_opn = 2131558459;
        public static final int fragment_vip_opn = 2131558460;
        public static final int fragment_wg = 2131558461;
        public static final int item = 2131558463;
        public static final int opnv_serverlist = 2131558522;
        public static final int spiner_colour_layout = 2131558526;
        public static final int wg_serverlist = 2131558529;

        private layout() {
        }
    }

    public static final class menu {
        public static final int navigation_menu = 2131689472;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755009;
        public static final int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131951680;
        public static final int close = 2131951753;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131951754;
        public static final int default_web_client_id = 2131951818;
        public static final int gcm_defaultSenderId = 2131951902;
        public static final int google_api_key = 2131951907;
        public static final int google_app_id = 2131951908;
        public static final int google_crash_reporting_api_key = 2131951909;
        public static final int google_storage_bucket = 2131951910;
        public static final int hello_blank_fragment = 2131951912;
        public static final int open = 2131952123;
        public static final int project_id = 2131952159;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_SuperFast = 2132017764;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132148225;
        public static final int data_extraction_rules = 2132148226;

        private xml() {
        }
    }
}
