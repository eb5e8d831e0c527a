/*
 * Splash screen that decides where the user lands. onCreate starts the logo animation and
 * schedules HandlerPingTask once, 1500 ms later. Message 0 on the handler runs
 * initBillingAndRoute, which takes the shared BillingHelper. That method sends users who have not
 * finished the guide to GuideOneActivity and otherwise connects the billing client. When the
 * client is already ready, or the connection listener sees code 0, verifyPurchaseAndNavigate
 * queries subscriptions and checks the signature of a heartreate_month purchase against
 * billingManager.publicKey. It then opens HomeContainerActivity on success and UserPayActivity
 * with fromIndex 1 otherwise. onStart and onNewIntent hand the launch Intent and the listener to
 * c_2.j().
 */
package com.selrilin.application.screen;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import app.billing.BillingHelper;
import app.data.AppFlags;
import app.settings.ui.HandlerPingTask;
import app.ui.BaseActivity;

import c.a.a.a.l;
import c.a.a.a.p;
import c.a.a.a.q;
import c.a.a.a.s;
import c.a.a.a.t;
import c.a.a.a.u;

import com.selrilin.application.R;
import com.selrilin.application.client.HTApplication;

import d.a.b.c_2;
import d.a.b.f;
import d.a.b.k;
import d.a.b.u0.d_2;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 启动页面
 */
public class BufferActivity extends BaseActivity {

    /**
     * Set only in initBillingAndRoute. verifyPurchaseAndNavigate dereferences it, so it must be
     * called after that method.
     */
    public BillingHelper billingManager;

    /**
     * Cast from getApplication() in onCreate. initBillingAndRoute reads the first-start flag
     * through it, so onCreate must run first.
     */
    public HTApplication app;

    public Timer timer;

    /**
     * Branch SDK 初始化回调
     */
    public c_2.e_2 listener = new c_2.e_2() {
        @Override
        public void a(d.a.a.a_2 urlParams, d_2 urlBuilder, f error) {
        }
    };


    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    runInitBilling(BufferActivity.this);
                }
                break;
            }
        }
    };

    public static void runInitBilling(BufferActivity bufferActivity) {
        bufferActivity.initBillingAndRoute();
    }

    public static void runVerifyPurchase(BufferActivity bufferActivity) {
        bufferActivity.verifyPurchaseAndNavigate();
    }


    /**
     * 初始化计费并跳转
     */
    public final void initBillingAndRoute() {

        //配置计费相关信息
        String licenseKey = "YOUR_PLAY_LICENSE_KEY";
        // Creates the BillingHelper singleton on first use. Later splashes in the same process
        // reuse that instance.
        if (BillingHelper.instance == null) {
            BillingHelper.instance = new BillingHelper(this, licenseKey);
        }
        this.billingManager = BillingHelper.instance;

        //读取是否首次启动
        String app_Is_First_Start = app.getAppData().preferences.getString("App_Is_First_Start", "false");
        // "false" is also the default for a missing entry. GuideOneActivity writes "true" once the
        // guide is completed, so only a user who has not finished the guide is sent there.
        if(app_Is_First_Start.equals("false")) {

            //跳转欢迎页
            jumpTo(GuideOneActivity.class);
            finish();

        } else {
            BillingHelper billingManager = this.billingManager;

            //计费服务连接结果回调监听器
            q listener = new q() {
                // Code 0 leads to purchase verification, and any other code to the purchase page.
                // Failures call this listener directly below, and the bind path hands it to the
                // connection object.
                @Override
                public void a(s billingResult) {
                    if (billingResult.a == 0) { //参数BillingResponse.BILLING_RESPONSE_RESULT_OK==0表示初始化成功
                        //查询并校验订单
                        runVerifyPurchase(BufferActivity.this);
                    } else {
                        //进入用户购买界面
                        runGoToUserPay(BufferActivity.this);
                    }
                }
            };

            // 客户端未就绪时走连接流程，不直接校验订单
            boolean down = false;

            // 计费客户端是否已就绪
            boolean result1 = billingManager.billingClient.a();
            // Only a client that is not ready goes through the connection sequence. A ready client
            // skips straight to verifyPurchaseAndNavigate at the end.
            if (!result1) {
                l client = (l) billingManager.billingClient;
                s responseManager = null;
                // 服务绑定成功时不立即回调
                boolean notifyResult = true;

                // A second readiness check on the concrete client. If it passes now, listener
                // receives t.m at once.
                if(client.a()) {
                    c.a.a.b.a_2.a("BillingClient", "Service connection is valid. No need to re-initialize.");
                    responseManager = t.m;

                } else {
                    // client.a is 1 while connecting and 0 after a failed setup, and 3 matches the
                    // closed message. States 1 and 3 report immediately without a new attempt.
                    switch(client.a) {
                        case 1:
                            c.a.a.b.a_2.b("BillingClient", "Client is already in the process of connecting to billing service.");
                            responseManager = t.d;
                            break;
                        case 3:
                            c.a.a.b.a_2.b("BillingClient", "Client was already closed and can\'t be reused. Please create another instance.");
                            responseManager = t.n;
                            break;
                        default:
                            // The client is marked as connecting before any step that can fail.
                            // Each failure path below sets it back to 0, so a later call can start
                            // again.
                            client.a = 1;

                            // 注册购买更新广播
                            c.a.a.a.c_2 broadcastManager = client.d;
                            c.a.a.a.c_2.b_2 receiver = broadcastManager.b;
                            Context context = broadcastManager.a;
                            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                            // receiver.b records the registration, so this receiver is registered
                            // with the context at most once.
                            if (!receiver.b) {
                                context.registerReceiver(broadcastManager.b, filter);
                                receiver.b = true;
                            }

                            c.a.a.b.a_2.a("BillingClient", "Starting in-app billing setup.");
                            // Here listener is the local q, which shadows the field of the same
                            // name. This d_2 object is then passed as the ServiceConnection to
                            // bindService.
                            client.i = client.new d_2(listener, null);

                            Intent bindIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                            bindIntent.setPackage("com.android.vending");
                            // Queries services that answer the bind action inside the Play Store
                            // package; only the first match is used.
                            List<ResolveInfo> resolveInfoList = client.e.getPackageManager().queryIntentServices(bindIntent, 0);
                            if(resolveInfoList != null && !resolveInfoList.isEmpty()) {
                                ResolveInfo serviceInfo = (ResolveInfo)resolveInfoList.get(0);
                                if(serviceInfo.serviceInfo != null) {
                                    String packageName = serviceInfo.serviceInfo.packageName;
                                    String className = serviceInfo.serviceInfo.name;
                                    String errMsg;
                                    // A match from another package, or one without a class name,
                                    // is rejected. This path and the two other failure paths set
                                    // the state back to 0 and report t.c_4.
                                    if(!"com.android.vending".equals(packageName) || className == null) {
                                        errMsg = "The device doesn\'t have valid Play Store.";
                                        c.a.a.b.a_2.b("BillingClient", errMsg);
                                        client.a = 0;
                                        c.a.a.b.a_2.a("BillingClient", "Billing service unavailable on device.");
                                        responseManager = t.c_4;
                                    } else {
                                        ComponentName componentName = new ComponentName(packageName, className);
                                        Intent startServiceIntent = new Intent(bindIntent);
                                        startServiceIntent.setComponent(componentName);
                                        startServiceIntent.putExtra("playBillingLibraryVersion", client.b);

                                        // Flag 1 is Context.BIND_AUTO_CREATE. A successful bind
                                        // clears notifyResult, so this method does not call
                                        // listener in that case.
                                        boolean isBindingService = client.e.bindService(startServiceIntent, client.i, 1);
                                        if(isBindingService) {
                                            c.a.a.b.a_2.a("BillingClient", "Service was bonded successfully.");
                                            notifyResult = false;
                                        } else {
                                            errMsg = "Connection to Billing service is blocked.";
                                            c.a.a.b.a_2.b("BillingClient", errMsg);
                                            client.a = 0;
                                            c.a.a.b.a_2.a("BillingClient", "Billing service unavailable on device.");
                                            responseManager = t.c_4;
                                        }
                                    }
                                } else {
                                    client.a = 0;
                                    c.a.a.b.a_2.a("BillingClient", "Billing service unavailable on device.");
                                    responseManager = t.c_4;
                                }
                            } else {
                                client.a = 0;
                                c.a.a.b.a_2.a("BillingClient", "Billing service unavailable on device.");
                                responseManager = t.c_4;
                            }
                    }
                }

                // Every outcome except a successful bind reports responseManager to listener right
                // away, on the current thread.
                if (notifyResult) {
                    listener.a(responseManager);
                }
                // down records that the connection path ran, so the direct verification below is
                // skipped. Verification then happens only through listener seeing code 0.
                down = true;
            }

            if(!down) {
                verifyPurchaseAndNavigate();
            }
        }

    }


    /**
     * 验证交易
     */
    public final void verifyPurchaseAndNavigate() {

        //验证订单
        boolean isAvailable = false; //是否找到有效的订阅

        // If isSupported() is false, no query is made and isAvailable stays false, which leads to
        // the purchase page.
        if (billingManager.isSupported()) {

            l client = (l) billingManager.billingClient;
            u.a_2 purchasesResult;

            // A client that is not connected gives t.n without a query.
            if (!client.a()) {
                purchasesResult = new u.a_2(t.n,null);
            } else if (TextUtils.isEmpty("subs")) {
                c.a.a.b.a_2.b("BillingClient", "Please provide a valid SKU type.");
                purchasesResult = new u.a_2(t.f,null);
            } else {
                // The subs query is submitted with a 5000 ms value. future.get then blocks the
                // calling thread for up to another 5000 ms; when reached through message 0, that
                // is the handler's thread.
                Future future = client.a(new p(client,"subs"),5000L,null);

                try {
                    purchasesResult = (u.a_2) future.get(5000L, TimeUnit.MILLISECONDS);
                } catch (TimeoutException | CancellationException e) {
                    // A timeout or a cancellation maps to t.o, and any other exception maps to
                    // t.j.
                    purchasesResult = new u.a_2(t.o,null);
                } catch (Exception e) {
                    purchasesResult = new u.a_2(t.j,null);
                }
            }

            // Only response code 0 reads the purchase list. Any other code is printed and
            // isAvailable stays false.
            int responseCode = purchasesResult.b.a;
            if (responseCode == 0) {
                for (u next : purchasesResult.a) {
                    // Every purchase up to and including the first verified heartreate_month one
                    // goes to handlePurchase; purchases after the break do not.
                    billingManager.handlePurchase(next, null);
                    // Only purchases whose a() equals heartreate_month, ignoring case, get a
                    // signature check.
                    if (next.a().equalsIgnoreCase("heartreate_month")) {
                        // 校验订单签名
                        PublicKey publicKey = billingManager.publicKey;
                        String signedData = next.a;
                        String signature = next.b;
                        boolean verified = false;
                        byte[] signatureBytes = null;
                        try {
                            // Flag 0 is Base64.DEFAULT. Malformed input throws
                            // IllegalArgumentException and leaves signatureBytes null, so
                            // verification is skipped and verified stays false.
                            signatureBytes = Base64.decode(signature, 0);
                        } catch (IllegalArgumentException e) {
                            c.a.a.b.a_2.b("IABUtil/Security", "Base64 decoding failed.");
                        }
                        if (signatureBytes != null) {
                            try {
                                // Verifies an RSA signature over a SHA-1 digest of the purchase
                                // data, encoded in the platform default charset, against
                                // billingManager.publicKey.
                                Signature verifier = Signature.getInstance("SHA1withRSA");
                                verifier.initVerify(publicKey);
                                verifier.update(signedData.getBytes());
                                if (verifier.verify(signatureBytes)) {
                                    verified = true;
                                } else {
                                    c.a.a.b.a_2.b("IABUtil/Security", "Signature verification failed.");
                                }
                            } catch (NoSuchAlgorithmException e) {
                                // A missing SHA1withRSA provider is rethrown unchecked and ends
                                // the method. Key and signature errors only log and leave verified
                                // false.
                                throw new RuntimeException(e);
                            } catch (InvalidKeyException e) {
                                c.a.a.b.a_2.b("IABUtil/Security", "Invalid key specification.");
                            } catch (SignatureException e) {
                                c.a.a.b.a_2.b("IABUtil/Security", "Signature exception.");
                            }
                        }
                        // One verified purchase is enough: the loop stops and the user counts as a
                        // buyer.
                        if (verified) {
                            isAvailable = true;
                            break;
                        }
                    }
                }
            } else {
                System.out.println("Fail:"+responseCode);
            }

        } else {
            System.out.println("Not support ");
        }


        // 判定是否为已购用户
        if (isAvailable) {
             //标记为已购买
             AppFlags.enabled = true;
             // AppFlags.enabled, set just above, is the same flag GuideOneActivity reads to choose
             // its target page.
             jumpTo(HomeContainerActivity.class);
             finish();

        } else {
             // fromIndex 1 is the same extra that goToUserPay and GuideOneActivity pass when they
             // open the purchase page.
             jumpTo(UserPayActivity.class, "fromIndex", 1);
             finish();
        }

    }


    /**
     *  进入用户购买界面
     */
    public static void runGoToUserPay(BufferActivity mActivity) { mActivity.goToUserPay(); }

    /**
     * Reached from the connection listener for any non-zero code. finish() removes the splash from
     * the back stack.
     */
    public final void goToUserPay() {
        jumpTo(UserPayActivity.class,"fromIndex",1);
        finish();
    }


    /**
     * 活动生命周期
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must be set before message 0 arrives, because initBillingAndRoute reads app.
        app = (HTApplication)this.getApplication();
        setContentView(R.layout.screen_app_buffer);

        // Logo放大动画
        RelativeLayout logoLayout = findViewById(R.id.buffer_logo_layout);
        Animation showAnim  = AnimationUtils.loadAnimation(this, R.anim.anim_scale_show2);
        logoLayout.setAnimation(showAnim);
        timer = new Timer();
        // Runs HandlerPingTask once, 1500 ms after onCreate. onDestroy cancels it.
        timer.schedule(new HandlerPingTask(this), 1500);

        c.d.a.f analytics = c.d.a.f.a(this);
        analytics.f.b = 0;
        analytics.b();
    }


    /**
     * 活动生命周期
     */
    @Override
    public void onStart() {
        // Both c_2.j() calls below come after super.onStart(). The first gets the Intent's data
        // URI, or null when there is no Intent; the second gets the field listener wrapped in k.
        super.onStart();

        // 初始化Branch SDK服务并检查初始化回调
        c_2.j().a(this.getIntent() != null ? this.getIntent().getData() : null, this);

        // 读取深层网址中的深层链接选项
        c_2.j().a(new k(listener), this);
    }

    @Override
    public void onDestroy() {
        // A splash left before its 1.5 seconds neither sets up billing nor navigates.
        timer.cancel();
        // Timer.cancel() only stops a task that has not run yet. A message 0 already queued on the
        // handler would still run initBillingAndRoute, so it is removed as well.
        handler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {

        // setIntent replaces what getIntent() returns, so any later getIntent() call, including
        // the one in onStart, sees the new Intent.
        super.onNewIntent(intent);

        // 保存新的 Intent
        this.setIntent(intent);

        // 将新的 Intent 交给 Branch SDK 处理
        c_2.j().a(this, this.listener);
    }
}
