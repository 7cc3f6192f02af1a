/*
 * native-lib: the server addresses that the activities' Url...() natives return. Each is built
 * from BACKEND_URL, a build setting (Maven property backend.url) that points at the local
 * backend stand-in in stubs/backend.
 */
#include <jni.h>
#include <stdio.h>

#ifndef BACKEND_URL
#define BACKEND_URL "http://127.0.0.1:8089/"
#endif

static jstring address(JNIEnv *env, const char *path) {
    char url[512];
    snprintf(url, sizeof url, "%s%s", BACKEND_URL, path);
    return (*env)->NewStringUTF(env, url);
}

#define ADDRESS(cls, method, path) \
    JNIEXPORT jstring JNICALL Java_com_bramefen_toi_##cls##_##method(JNIEnv *env, jobject self) { \
        return address(env, path); \
    }

/* The game list screen: the base for logos, the ads config and the game list. */
ADDRESS(GameOptionActivity, Url, "")
ADDRESS(GameOptionActivity, UrlAds, "ads")
ADDRESS(GameOptionActivity, UrlGameList, "gamelist")

/* The games post their results to the address they name UrlGameList or UrlGamelist. */
ADDRESS(OnePlayerActivity, UrlAds, "ads")
ADDRESS(OnePlayerActivity, UrlGameList, "gameresult")
ADDRESS(OnePlayerActivity, UrlClickDetail, "clickdetail")
ADDRESS(KingQueenActivity, UrlAds, "ads")
ADDRESS(KingQueenActivity, UrlGameList, "gameresult")
ADDRESS(KingQueenActivity, UrlClickDetail, "clickdetail")
ADDRESS(LuckeyWheelActivity, UrlAds, "ads")
ADDRESS(LuckeyWheelActivity, UrlGamelist, "gameresult")
ADDRESS(LuckeyNumberActivity, UrlAds, "ads")
ADDRESS(LuckeyNumberActivity, UrlGamelist, "gameresult")
