/*
 * Holds shared endpoint strings and settings in public static fields, most filled by native
 * methods of glob-lib when the class is first used. Java runs static blocks and field initializers
 * in text order, so the library load in the first block has to come before any initializer that
 * calls a native method; moving a native-backed field above it would fail class initialization.
 * Besides endpoints, the native calls supply mail addresses and a pass value. A few fields are
 * literals: the request method, an error prefix, an image name and two default sizes.
 */
package com.belnebex.Match.Live.score.utils;

public class Constant {

    static {
        System.loadLibrary("glob-lib");
        // HomeApi is called only here and its result is discarded; no field stores it.
        HomeApi();
    }

    public static native String Live_match();

    public static native String Recent_match();

    public static native String Browse_record();

    public static native String Record_filter();

    public static native String Series();

    public static native String Series_matches();

    public static native String Popular_player();

    public static native String Search_player();

    public static native String Match_schedule();

    public static native String Commentary();


    public static native String Mini_commentary();

    public static native String High_lights();

    public static native String Player_face();

    public static native String Player_Detail();

    public static native String News_record();

    public static native String Series_states();

    public static native String Points_table();

    public static native String Squad();

    public static native String Stats_detail();

    public static native String Flag();

    public static native String HomeApi();

    public static native String News_image();

    public static native String Icc_ranking();

    public static native String News_detail();

    public static native String Comm_one();

    public static native String Comm_two();

    public static native String Schedule_calender();

    public static native String SendUserDetail();

    public static native String GetVersionCode();

    public static native String AddLogRecordDetail();

    public static native String GetMoreApp();

    public static native String GetMoreAppIcon();

    public static native String GetSenderMail();

    public static native String GetRecipiantMail();

    public static native String GetPass();

    public static String liveMatch = Live_match();
    public static String recentMatch = Recent_match();
    public static String browseRecord = Browse_record();
    public static String recordFilter = Record_filter();
    public static String series = Series();
    public static String seriesMatches = Series_matches();
    public static String popularPlayer = Popular_player();
    public static String searchPlayer = Search_player();
    public static String matchSchedule = Match_schedule();
    /**
     * commentary and commentaryBase each come from their own call to Commentary.
     */
    public static String commentary = Commentary();
    public static String commentaryBase = Commentary();
    /**
     * commentaryAlt comes from Mini_commentary, not from Commentary.
     */
    public static String commentaryAlt = Mini_commentary();
    public static String highLights = High_lights();
    public static String playerFace = Player_face();
    public static String playerDetail = Player_Detail();
    public static String newsRecord = News_record();
    public static String seriesStates = Series_states();
    public static String pointsTable = Points_table();
    public static String squad = Squad();
    public static String statsDetail = Stats_detail();
    public static String flag = Flag();

    static {
        // the returned value is not kept
        News_image();
    }

    public static String noThumbImage = "no_thumb_cric_score";
    public static String iccRanking = Icc_ranking();
    public static String newsDetail = News_detail();
    public static String commOne = Comm_one();
    public static String commTwo = Comm_two();
    public static String scheduleCalendar = Schedule_calender();
    public static String sendUserDetail = SendUserDetail();
    public static String versionCode = GetVersionCode();
    public static String addLogRecordDetail = AddLogRecordDetail();
    public static String moreApp = GetMoreApp();
    public static String moreAppIcon = GetMoreAppIcon();
    /**
     * httpMethod is the literal "GET" rather than a native value.
     */
    public static String httpMethod = "GET";
    public static String senderMail = GetSenderMail();
    public static String recipientMail = GetRecipiantMail();
    public static String pass = GetPass();
    public static String errorPrefix = "ERROR:APP - ";
    /**
     * defaultCount is the string "20" while defaultLimit is the int 30; they are separate values,
     * not one setting kept in two types.
     */
    public static String defaultCount = "20";
    public static int defaultLimit = 30;
}
