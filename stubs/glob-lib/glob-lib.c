/*
 * Stand-in for the app's native library glob-lib: every native method of
 * com.belnebex.Match.Live.score.utils.Constant and IpServiceCallTask.GetIp().
 * Each getter returns the address of the stand-in server's endpoint for it
 * (stubs/server), built from the system property "livescore.server" or the
 * environment variable LIVESCORE_SERVER (default http://127.0.0.1:8080), so that
 * every request goes to this machine. The mail getters return plain values of
 * the local mail stand-in. Nothing is hidden.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static const char *server_base(JNIEnv *env, char *buf, size_t size) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
                                              "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, "livescore.server");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, key);
    if (value != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
        snprintf(buf, size, "%s", chars);
        (*env)->ReleaseStringUTFChars(env, value, chars);
        return buf;
    }
    const char *fromEnv = getenv("LIVESCORE_SERVER");
    snprintf(buf, size, "%s", fromEnv != NULL ? fromEnv : "http://127.0.0.1:8080");
    return buf;
}

static jstring endpoint(JNIEnv *env, const char *path) {
    char base[512], url[1024];
    snprintf(url, sizeof url, "%s%s", server_base(env, base, sizeof base), path);
    return (*env)->NewStringUTF(env, url);
}

#define ENDPOINT(name, path) \
    JNIEXPORT jstring JNICALL Java_com_belnebex_Match_Live_score_utils_Constant_##name(JNIEnv *env, jclass c) { \
        return endpoint(env, path); \
    }

#define VALUE(name, value) \
    JNIEXPORT jstring JNICALL Java_com_belnebex_Match_Live_score_utils_Constant_##name(JNIEnv *env, jclass c) { \
        return (*env)->NewStringUTF(env, value); \
    }

ENDPOINT(Live_1match, "/live-matches")
ENDPOINT(Recent_1match, "/recent-matches")
ENDPOINT(Browse_1record, "/records/types")
ENDPOINT(Record_1filter, "/records/")
ENDPOINT(Series, "/series")
ENDPOINT(Series_1matches, "/series/")
ENDPOINT(Popular_1player, "/players/popular")
ENDPOINT(Search_1player, "/players/search?q=")
ENDPOINT(Match_1schedule, "/schedule/categories")
ENDPOINT(Commentary, "/match/")
ENDPOINT(Mini_1commentary, "/match/")
ENDPOINT(High_1lights, "/match/")
ENDPOINT(Player_1face, "/img/face/")
ENDPOINT(Player_1Detail, "/players/")
ENDPOINT(News_1record, "/news?page=")
ENDPOINT(Series_1states, "/series-stats-types")
ENDPOINT(Points_1table, "/points-table/")
ENDPOINT(Squad, "/series/")
ENDPOINT(Stats_1detail, "/stats/")
ENDPOINT(Flag, "/img/flag/")
ENDPOINT(HomeApi, "/home")
ENDPOINT(News_1image, "/img/news/")
ENDPOINT(Icc_1ranking, "/rankings/")
ENDPOINT(News_1detail, "/news/")
ENDPOINT(Comm_1one, "/match/")
ENDPOINT(Comm_1two, "/comm?page=")
ENDPOINT(Schedule_1calender, "/schedule/calendar")
ENDPOINT(SendUserDetail, "/user-details")
ENDPOINT(GetVersionCode, "/version-code")
ENDPOINT(AddLogRecordDetail, "/log-record")
ENDPOINT(GetMoreApp, "/more-apps")
ENDPOINT(GetMoreAppIcon, "/img/app/")
VALUE(GetSenderMail, "app@localhost")
VALUE(GetRecipiantMail, "reports@localhost")
VALUE(GetPass, "secret")

JNIEXPORT jstring JNICALL Java_com_belnebex_Match_Live_score_MyAsyncTask_IpServiceCallTask_GetIp(JNIEnv *env, jclass c) {
    return endpoint(env, "/ip");
}
