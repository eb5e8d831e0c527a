/*
 * Sets up the process when the app starts. On the first run in a process it creates the shared c_2
 * object in c_2.y, looks up a key string in manifest meta-data or string resources, and attaches
 * the application to that object. If a system property names a preinstall path, it hands the path
 * to a g task on a new thread. Finally it opens the shared PrefStore and sets AppFlags.enabled
 * from the stored App_Is_Buy value, which the screens read to pick a route.
 */
package com.selrilin.application.client;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import app.data.AppFlags;
import app.data.PrefStore;

import d.a.b.a0;
import d.a.b.c_2;
import d.a.b.g;
import d.a.b.l;

import java.lang.reflect.Method;

/**
 * 全局应用对象
 */
public class HTApplication extends Application {

    public PrefStore appData;


    public PrefStore getAppData() {
        return appData;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        c_2.z_2 = true;

        boolean isDebug = l.a(this);

        c_2 branch = c_2.y;

        if (branch == null) {

            // 初始化 Branch SDK
            c_2.y = new c_2(getApplicationContext());
            l.a = isDebug;
            String branchKey = null;


            //若未输入Branch密钥，则在方法内自行查找
            if (TextUtils.isEmpty(branchKey)) {
                {
                    String keyName;
                    // l.a was set from the debug check just above, so debug builds look for the
                    // .test key name and other builds for the plain name; the resource lookup
                    // below reuses the same name.
                    if (l.a) {
                        keyName = "io.branch.sdk.BranchKey.test";
                    } else {
                        keyName = "io.branch.sdk.BranchKey";
                    }

                    // 根据请求的模式，我们在manifest文件中查找密钥
                    try {
                        ApplicationInfo appInfo = getPackageManager()
                            .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                        if (appInfo.metaData != null) {
                            branchKey = appInfo.metaData.getString(keyName);

                            try {
                                // A debug build with no test key falls back to the live key. For
                                // example, meta-data holding only io.branch.sdk.BranchKey still
                                // yields a key.
                                if (branchKey == null && l.a) {
                                    branchKey = appInfo.metaData.getString("io.branch.sdk.BranchKey");
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    } catch (Exception e) {
                        branchKey = null;
                    }

                    // 如果在manifest中找不到密钥，我们在res文件夹中的资源文件中查找相关密钥
                    if (TextUtils.isEmpty(branchKey)) {
                        try {
                            Resources resources = getResources();
                            // getIdentifier returns 0 when no such string exists. getString(0)
                            // then throws Resources.NotFoundException, which the catch absorbs, so
                            // branchKey stays empty.
                            int resId = resources.getIdentifier(keyName, "string", getPackageName());
                            branchKey = resources.getString(resId);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }

            if (TextUtils.isEmpty(branchKey)) {
                a0.m("Warning: Please enter your branch_key in your project\'s Manifest file!");
                // After the warning this fixed marker is used, so the calls below always receive a
                // non-empty key.
                branchKey = "bnc_no_value";
            }
            // When d_4.h(branchKey) returns true, k is cleared and h_3.a() runs; both happen
            // before the context and the flag are set below.
            if (c_2.y.d_4.h(branchKey)) {
                c_2.y.k.clear();
                c_2.y.h_3.a();
            }

            c_2.y.f = getApplicationContext();
            c_2.z_2 = true;
            c_2.y.a(this);
        }

        // 读取预装应用配置路径
        c_2 current = c_2.y;
        if (current != null) {
            String path = null;

            try {
                // android.os.SystemProperties is not public API, so it is reached by reflection.
                // Any failure leaves path null and skips the preinstall step.
                Class<?> propsClass = Class.forName("android.os.SystemProperties");
                Method getter = propsClass.getMethod("get", String.class);
                path = (String)getter.invoke(null, "io.branch.preinstall.apps.path");
            } catch (Exception ignored) {
            }

            // The work on a non-empty path runs on a new thread, so onCreate does not wait for it.
            if (!TextUtils.isEmpty(path)) {
                (new Thread(new g(path, current, this))).start();
            }
        }

        //初始化本地存储
        if (PrefStore.instance == null) {
            // An existing PrefStore is reused, so appData and PrefStore.instance are the same
            // object.
            PrefStore.instance = new PrefStore(this);
        }
        appData = PrefStore.instance;
        // parseBoolean is true only for "true" in any letter case. A missing entry reads as
        // "false", and every other value also gives false.
        AppFlags.enabled = Boolean.parseBoolean(appData.getString("App_Is_Buy", String.valueOf(false)));
    }

}
