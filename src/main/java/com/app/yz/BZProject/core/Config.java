package com.app.yz.BZProject.core;

import com.app.yz.BZProject.R;

/**
 * 全局配置：服务器根地址、文件目录与接口地址
 */
public class Config {

    /**
     * 应用级配置。根地址先取启动设置，配置接口返回后由 WelcomeActivity 改写。
     */
    public static class App {
        // 启动设置：配置接口所在的根地址，可用系统属性 bz.config.root 指定
        public static final String StartRoot = withSlash(System.getProperty("bz.config.root", "http://127.0.0.1:8080/"));

        // 配置接口是否已成功返回
        public static boolean Config = false;

        // 网络请求根地址(接口)
        public static String HttpRoot = StartRoot;
        // H5页面根地址
        public static String HttpH5Root = StartRoot;
        // 图片与文件资源根地址
        public static String HttpResourceRoot = StartRoot;
        // 分享页面根地址
        public static String HttpH5ShareRoot = StartRoot;
        // 商城页面地址
        public static String HttpH5ShopStore = StartRoot;

        // 玄机风水应用的包名
        public static String Rootxjfs = "com.app.yz.xjfs";
        // 玄机风水应用的下载地址，由广告接口返回
        public static String ZwtjdownloadUrl = "";
        // 渠道号
        public static String CHANNELED_ID = "official";
    }

    /**
     * 文件目录
     */
    public static class File {
        // 临时文件目录(以"/"结尾)
        public static String TempDataPath = TJApplication.getTempDataPath();
    }

    /**
     * 通用资源
     */
    public static class Common {
        // 报告标题背景，按位置循环使用
        public static int[] ServerImgs = {R.drawable.jiugong_title1, R.drawable.jiugong_title2,
                R.drawable.jiugong_title3, R.drawable.jiugong_title4};
    }

    /**
     * 接口与H5页面地址。路径是应用自己后台的路径(测试用的后台替身提供同样的路径)：
     * 接口为 HttpRoot + 字段名去掉"Url"后的小写，H5页面为 HttpH5Root + 字段名去掉"Url"、"H5"与"_"后的小写，
     * 例如 UrlLogin = HttpRoot + "login"，UrlH5_About = HttpH5Root + "about"。
     * UrlSign、UrlXieyi、Urlxuanbishuoming 在网页中打开，也取 HttpH5Root。
     */
    public static class Url {
        // 配置接口，在 iniConfig 之前调用，所以取启动设置的根地址
        public static String UrlConfig = App.StartRoot + "config";

        public static String UrlActive;
        public static String UrlBaZiPaiPan;
        public static String UrlBaziHome;
        public static String UrlCalculateprice;
        public static String UrlClickjpush;
        public static String UrlCreateReComOrder;
        public static String UrlDailyquest;
        public static String UrlDailyreward;
        public static String UrlDefaultAddress;
        public static String UrlForgetPw;
        public static String UrlGetApplylist;
        public static String UrlGetRecomshop;
        public static String UrlGetusablecoupon;
        public static String UrlGetvipmoney;
        public static String UrlGuanggaoimg;
        public static String UrlLogin;
        public static String UrlMessageDelete;
        public static String UrlMessageRead;
        public static String UrlMessagelist;
        public static String UrlModifyPw;
        public static String UrlOrderdetail;
        public static String UrlOrderlist;
        public static String UrlReckonlist;
        public static String UrlReg;
        public static String UrlSendCode;
        public static String UrlShoporder;
        public static String UrlTagReadMessage;
        public static String UrlUpdateapp;
        public static String UrlUpgradevip;
        public static String UrlUserAddaddress;
        public static String UrlUserAddresslist;
        public static String UrlUserBirthday;
        public static String UrlUserHeader;
        public static String UrlUserInfo;
        public static String UrlUserName;
        public static String UrlUserSetchooseaddress;
        public static String UrlUserSex;
        public static String UrlUserSuggest;
        public static String UrlUserUpdateaddress;
        public static String UrlUseronline;
        public static String UrlWritePersMsg;
        public static String UrlZeridetail;
        public static String UrlZerihome;
        public static String UrlZiwei;
        public static String Urladdcesuan;
        public static String Urlanalyzelist;
        public static String Urlbazianalyzelist;
        public static String Urlbazidetailnew;
        public static String Urlbaziuser;
        public static String Urlbuyshop;
        public static String Urlcesuanlist;
        public static String Urlcoinhome;
        public static String Urlconvertcoin;
        public static String Urldeblock;
        public static String Urlgetbesttime;
        public static String Urllifehomeparentchild;
        public static String Urllifehomeparentchildreckon;
        public static String Urlliuniandayun;
        public static String Urlliuniandetail;
        public static String Urlliunianlist;
        public static String Urlmeallist;
        public static String Urlmycesuaninfo;
        public static String Urlmystarlist;
        public static String Urlquestioninfo;
        public static String Urlrechargecurrency;
        public static String Urlserverlist;
        public static String Urlserviceaddorder;
        public static String Urlserviceorder;
        public static String UrlshareBack;
        public static String Urlshishendetail;
        public static String Urlshishenlist;
        public static String Urlstardetailt;
        public static String Urlsuggestrsp;
        public static String Urlteacherdetail;
        public static String Urluserdeletecesuan;
        public static String Urluserreportdetail;
        public static String Urluserservicereport;
        public static String Urlxuanbiconf;
        public static String Urlzhifubao;
        public static String Urlziweiziweijinnang;
        public static String Urlziweiziweiquestion;
        public static String Urlziweiziweixiangjie;

        public static String UrlH5Constellation;
        public static String UrlH5Desxiuxing;
        public static String UrlH5LEFT;
        public static String UrlH5ProductDetail;
        public static String UrlH5Rename;
        public static String UrlH5Shop;
        public static String UrlH5ShopDaoGuan;
        public static String UrlH5ShopDaoZhang;
        public static String UrlH5Vip;
        public static String UrlH5ZhouGongdream;
        public static String UrlH5Zodiac;
        public static String UrlH5_About;
        public static String UrlH5_Calendar;
        public static String UrlH5_Desuse;
        public static String UrlH5_PushSetting;
        public static String UrlH5_Share;
        public static String UrlH5_XT;
        public static String UrlH5_ZX;
        public static String UrlH5activity;
        public static String UrlH5bazischool;
        public static String UrlH5chouqian;
        public static String UrlH5deslingdou;
        public static String UrlH5destianyu;
        public static String UrlH5licensePlate;
        public static String UrlH5mahjongDivination;
        public static String UrlH5mysteryReport;
        public static String UrlH5plantingLand;
        public static String UrlH5vipinfo;
        public static String UrlH5xieyikg;
        public static String UrlH5yuanzhentuandui;
        public static String UrlH5zodiacPair;
        public static String UrlSign;
        public static String UrlXieyi;
        public static String Urlxuanbishuoming;

        static {
            iniConfig();
        }

        /**
         * 用配置接口返回的根地址重建所有地址(配置接口除外)
         */
        public static void iniConfig() {
            String api = withSlash(App.HttpRoot);
            String h5 = withSlash(App.HttpH5Root);

            UrlActive = api + "active";
            UrlBaZiPaiPan = api + "bazipaipan";
            UrlBaziHome = api + "bazihome";
            UrlCalculateprice = api + "calculateprice";
            UrlClickjpush = api + "clickjpush";
            UrlCreateReComOrder = api + "createrecomorder";
            UrlDailyquest = api + "dailyquest";
            UrlDailyreward = api + "dailyreward";
            UrlDefaultAddress = api + "defaultaddress";
            UrlForgetPw = api + "forgetpw";
            UrlGetApplylist = api + "getapplylist";
            UrlGetRecomshop = api + "getrecomshop";
            UrlGetusablecoupon = api + "getusablecoupon";
            UrlGetvipmoney = api + "getvipmoney";
            UrlGuanggaoimg = api + "guanggaoimg";
            UrlLogin = api + "login";
            UrlMessageDelete = api + "messagedelete";
            UrlMessageRead = api + "messageread";
            UrlMessagelist = api + "messagelist";
            UrlModifyPw = api + "modifypw";
            UrlOrderdetail = api + "orderdetail";
            UrlOrderlist = api + "orderlist";
            UrlReckonlist = api + "reckonlist";
            UrlReg = api + "reg";
            UrlSendCode = api + "sendcode";
            UrlShoporder = api + "shoporder";
            UrlTagReadMessage = api + "tagreadmessage";
            UrlUpdateapp = api + "updateapp";
            UrlUpgradevip = api + "upgradevip";
            UrlUserAddaddress = api + "useraddaddress";
            UrlUserAddresslist = api + "useraddresslist";
            UrlUserBirthday = api + "userbirthday";
            UrlUserHeader = api + "userheader";
            UrlUserInfo = api + "userinfo";
            UrlUserName = api + "username";
            UrlUserSetchooseaddress = api + "usersetchooseaddress";
            UrlUserSex = api + "usersex";
            UrlUserSuggest = api + "usersuggest";
            UrlUserUpdateaddress = api + "userupdateaddress";
            UrlUseronline = api + "useronline";
            UrlWritePersMsg = api + "writepersmsg";
            UrlZeridetail = api + "zeridetail";
            UrlZerihome = api + "zerihome";
            UrlZiwei = api + "ziwei";
            Urladdcesuan = api + "addcesuan";
            Urlanalyzelist = api + "analyzelist";
            Urlbazianalyzelist = api + "bazianalyzelist";
            Urlbazidetailnew = api + "bazidetailnew";
            Urlbaziuser = api + "baziuser";
            Urlbuyshop = api + "buyshop";
            Urlcesuanlist = api + "cesuanlist";
            Urlcoinhome = api + "coinhome";
            Urlconvertcoin = api + "convertcoin";
            Urldeblock = api + "deblock";
            Urlgetbesttime = api + "getbesttime";
            Urllifehomeparentchild = api + "lifehomeparentchild";
            Urllifehomeparentchildreckon = api + "lifehomeparentchildreckon";
            Urlliuniandayun = api + "liuniandayun";
            Urlliuniandetail = api + "liuniandetail";
            Urlliunianlist = api + "liunianlist";
            Urlmeallist = api + "meallist";
            Urlmycesuaninfo = api + "mycesuaninfo";
            Urlmystarlist = api + "mystarlist";
            Urlquestioninfo = api + "questioninfo";
            Urlrechargecurrency = api + "rechargecurrency";
            Urlserverlist = api + "serverlist";
            Urlserviceaddorder = api + "serviceaddorder";
            Urlserviceorder = api + "serviceorder";
            UrlshareBack = api + "shareback";
            Urlshishendetail = api + "shishendetail";
            Urlshishenlist = api + "shishenlist";
            Urlstardetailt = api + "stardetailt";
            Urlsuggestrsp = api + "suggestrsp";
            Urlteacherdetail = api + "teacherdetail";
            Urluserdeletecesuan = api + "userdeletecesuan";
            Urluserreportdetail = api + "userreportdetail";
            Urluserservicereport = api + "userservicereport";
            Urlxuanbiconf = api + "xuanbiconf";
            Urlzhifubao = api + "zhifubao";
            Urlziweiziweijinnang = api + "ziweiziweijinnang";
            Urlziweiziweiquestion = api + "ziweiziweiquestion";
            Urlziweiziweixiangjie = api + "ziweiziweixiangjie";

            UrlH5Constellation = h5 + "constellation";
            UrlH5Desxiuxing = h5 + "desxiuxing";
            UrlH5LEFT = h5 + "left";
            UrlH5ProductDetail = h5 + "productdetail";
            UrlH5Rename = h5 + "rename";
            UrlH5Shop = h5 + "shop";
            UrlH5ShopDaoGuan = h5 + "shopdaoguan";
            UrlH5ShopDaoZhang = h5 + "shopdaozhang";
            UrlH5Vip = h5 + "vip";
            UrlH5ZhouGongdream = h5 + "zhougongdream";
            UrlH5Zodiac = h5 + "zodiac";
            UrlH5_About = h5 + "about";
            UrlH5_Calendar = h5 + "calendar";
            UrlH5_Desuse = h5 + "desuse";
            UrlH5_PushSetting = h5 + "pushsetting";
            UrlH5_Share = h5 + "share";
            UrlH5_XT = h5 + "xt";
            UrlH5_ZX = h5 + "zx";
            UrlH5activity = h5 + "activity";
            UrlH5bazischool = h5 + "bazischool";
            UrlH5chouqian = h5 + "chouqian";
            UrlH5deslingdou = h5 + "deslingdou";
            UrlH5destianyu = h5 + "destianyu";
            UrlH5licensePlate = h5 + "licenseplate";
            UrlH5mahjongDivination = h5 + "mahjongdivination";
            UrlH5mysteryReport = h5 + "mysteryreport";
            UrlH5plantingLand = h5 + "plantingland";
            UrlH5vipinfo = h5 + "vipinfo";
            UrlH5xieyikg = h5 + "xieyikg";
            UrlH5yuanzhentuandui = h5 + "yuanzhentuandui";
            UrlH5zodiacPair = h5 + "zodiacpair";
            UrlSign = h5 + "sign";
            UrlXieyi = h5 + "xieyi";
            Urlxuanbishuoming = h5 + "xuanbishuoming";
        }
    }

    /**
     * 根地址统一以"/"结尾，空值退回启动设置
     */
    private static String withSlash(String root) {
        if (root == null || root.length() == 0) {
            root = System.getProperty("bz.config.root", "http://127.0.0.1:8080/");
        }
        return root.endsWith("/") ? root : root + "/";
    }
}
