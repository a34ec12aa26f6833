/*
 * Sets up each app process. Analytics, WeChat and JPush start in every process. Only the main
 * process adds ads, local data, startup reporting, broadcast receivers, the SDK launcher and a
 * scheduled background job. Back in every process, it wraps the default uncaught-exception
 * handler, sets up Umeng push with a custom notification builder and click handler, and starts
 * MonitorService. Receivers are registered on the application context, and the fields hold them
 * for the life of the process.
 */
package com.pelrara.town;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;

import com.ad.lib.AdManager;
import com.evernote.android.job.JobManager;
import com.pelrara.town.ali.MonitorService;
import com.pelrara.town.ali.job.AliveJob;
import com.pelrara.town.ali.job.AliveJobCreator;
import com.pelrara.town.broadcast.BatteryBroadcast;
import com.pelrara.town.broadcast.ScreenOnOffBroadCast;
import com.pelrara.town.broadcast.WifiStatusBroadcast;
import com.pelrara.town.cache.DataManager;
import com.pelrara.town.notify.NotificationHelper;
import com.pelrara.town.service.gms.GmsService;
import com.pelrara.town.service.rg.RankService;
import com.pelrara.town.wxapi.WeChatHelper;
import com.sdk.Analytics;
import com.sdk.SdkLauncher;
import com.sdk.util.ProcessUtil;
import com.umeng.api.UmengManager;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class TownApplication extends MultiDexApplication {

    private ScreenOnOffBroadCast screenReceiver;
    private WifiStatusBroadcast wifiReceiver;
    private BatteryBroadcast batteryReceiver;

    /**
     * The creator is added before scheduling, since JobManager builds jobs only through its
     * registered creators.
     */
    private void initBackgroundTasks() {
        JobManager.create(this).addJobCreator(new AliveJobCreator());
        AliveJob.schedule();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Analytics.init(this);
        WeChatHelper.init(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        // The application object is created once per process. Comparing the current process name
        // with the package name keeps the main-process setup from running in any other process of
        // the app.
        String processName = ProcessUtil.getProcessName(this);
        if (getPackageName().equals(processName)) {
            AdManager.init(this);
            DataManager.getInstance(this).init();
            //统计数据
            Analytics.getInstance().onEvent(this, "a_s");
            RankService.claimIfAvailable();
            GmsService.syncStatus();

            registerReceivers();

            SdkLauncher.start(this);
            // 初始化背后台开启的服务
            initBackgroundTasks();
        }

        // Logs uncaught exceptions, then hands them on to the handler it replaces, so the default
        // crash handling still ends the process.
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable error) {
                Log.e("报错", Log.getStackTraceString(error));
                if (previousHandler != null) {
                    previousHandler.uncaughtException(t, error);
                }
            }
        });

        // Umeng setup and push registration run in every process, not only the main one.
        UmengManager.init(this);
        //注册推送
        PushAgent agent = UmengManager.initPush(this);
        //处理推送消息
        agent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                // builder_id 1 builds a custom-layout notification that opens the splash screen; 2
                // shows the helper's own notification only; other ids get the default one.
                switch (uMessage.builder_id) {
                    case 1:
                        NotificationHelper.getInstance().init(Analytics.getContext());
                        Notification.Builder builder = new Notification.Builder(context);
                        RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, uMessage.title);
                        myNotificationView.setTextViewText(R.id.notification_text, uMessage.text);
                        builder.setContent(myNotificationView)
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setTicker(uMessage.ticker)
                                .setAutoCancel(true);

                        // Tapping opens SplashActivity through NotificationHelper's intent.
                        // Request code 0 with FLAG_UPDATE_CURRENT makes a matching earlier
                        // PendingIntent be updated rather than a new one created.
                        Intent action = NotificationHelper.createIntent(context, "com.pelrara.town.SplashActivity");
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, action, PendingIntent.FLAG_UPDATE_CURRENT);
                        builder.setContentIntent(pendingIntent);
                        // From Android 8.0 a notification must name a channel to be shown, so the
                        // helper's CHANNEL_ID is set on those versions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            builder.setChannelId(NotificationHelper.CHANNEL_ID);
                        }

                        // getNotification() is the deprecated equivalent of build().
                        return builder.getNotification();
                    case 2:
                        NotificationHelper.getInstance().init(Analytics.getContext());
                        NotificationHelper.getInstance().showNotification(Analytics.getContext(), uMessage.text, uMessage.title);
                        // The helper posts its own notification, and null is returned instead of a
                        // built one.
                        return null;
                }
                return super.getNotification(context, uMessage);
            }
        });

        agent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                // Custom push actions are only logged.
                Log.e("手打", "dd");
            }
        });
        startMonitorService();
    }

    private void registerReceivers() {
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenFilter.addAction("com.secure.master.SCREEN_OFF");
        // ACTION_TIME_TICK reaches only receivers registered in code, as this one is, and arrives
        // once a minute.
        screenFilter.addAction(Intent.ACTION_TIME_TICK);
        screenFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Priority orders this receiver among others for ordered broadcasts; it has no effect on
        // normal ones.
        screenFilter.setPriority(1000);
        screenReceiver = new ScreenOnOffBroadCast();
        // Registered on the application context, so it stays registered for the life of the
        // process.
        registerReceiver(screenReceiver, screenFilter);

        registerWifiReceiver();

        registerBatteryReceiver();
    }

    private void registerWifiReceiver() {

        IntentFilter wifiFilter = new IntentFilter();

        wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        wifiFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        wifiFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);

        wifiReceiver = new WifiStatusBroadcast();

        // All five actions go to one WifiStatusBroadcast, which must tell them apart by action.
        registerReceiver(wifiReceiver, wifiFilter);
    }

    private void registerBatteryReceiver() {
        IntentFilter batteryFilter = new IntentFilter();
        // ACTION_BATTERY_CHANGED is sticky, so registering also delivers the last battery state at
        // once.
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryFilter.addAction(Intent.ACTION_BATTERY_LOW);
        batteryFilter.addAction(Intent.ACTION_BATTERY_OKAY);
        batteryFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        batteryFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);

        batteryReceiver = new BatteryBroadcast();

        registerReceiver(batteryReceiver, batteryFilter);
    }


    private void startMonitorService() {
        MonitorService.start(this);
    }
}
