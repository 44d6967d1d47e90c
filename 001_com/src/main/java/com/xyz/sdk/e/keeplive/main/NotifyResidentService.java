package com.xyz.sdk.e.keeplive.main;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.ellefen.android.e.AppConstants;
import com.ellefen.android.e.StatisticsUtil;
import com.ellefen.android.e.WeatherIconUtil;
import com.xinmeng.mediation.R;
import com.xyz.sdk.e.keeplive.KeepLiveConfig;
import com.xyz.sdk.e.keeplive.daemon.component.DaemonBaseService;
import com.xyz.sdk.e.keeplive.notification.NotificationHelper;
import com.xyz.sdk.e.keeplive.notification.SharedPrefsUtil;
import com.xyz.sdk.e.keeplive.notification.receiver.UpdateWeatherReceiver;
import com.xyz.sdk.e.keeplive.notification.model.WeatherData;

import org.json.JSONObject;

public class NotifyResidentService extends DaemonBaseService {
    private NotificationManager notificationManager;
    private int startCount;
    public static boolean started = false;

    public static void startResident(Context context, Intent intent) {
        if (started) {
            return;
        }
        started = true;
        if (intent == null) {
            intent = new Intent();
        }
        intent.setComponent(new ComponentName(context, NotifyResidentService.class));
        intent.putExtra("key_weather_notify_command", 7);
        startServiceCompat(context, intent);
    }

    private void setupNotifications() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
        ensureNotificationManager();
        showKeepAliveNotification();
    }


    private static void startServiceCompat(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0及以上
            context.startForegroundService(intent);
        } else {
            // Android 8.0以下
            context.startService(intent);
        }
    }

    private void ensureNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }


    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = KeepLiveConfig.CHANNEL_ID;
            String channelName = "天气通知";
            int channelDefaultImportance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, channelDefaultImportance);
            channel.setDescription("天气通知内容");
            ensureNotificationManager();
            try {
                notificationManager.createNotificationChannel(channel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.sendBroadcast(new Intent(this, MainProcessReceiver.class));
        setupNotifications();
        StatisticsUtil.record(this, AppConstants.KEY_RESIDENT_SERVICE_STATE,"1");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //前台服务停止，取消常驻通知显示
        cancelNotification();
        started = false;
        StatisticsUtil.record(this, AppConstants.KEY_RESIDENT_SERVICE_STATE,"0");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startCount++;

        if (intent != null) {
            Context context = getApplicationContext();
            int type = intent.getIntExtra("key_weather_notify_command", 0);
            if (KeepLiveConfig.isOneShotMode()) {
                //进行一次性天气通知显示
                showWeatherNotification(intent);
            } else {
                //进行常驻天气通知显示
                updateWeatherNotification(intent);
                if (type == 7) {
                    if (startCount == 1) {
                        //首次启动时立即发送广播请求更新天气
                        requestWeatherUpdate(context);
                    } else {
                        //开启定时更新天气的任务
                        scheduleWeatherUpdate();
                    }
                } else if (type == 8) {
                    //数据已更新并显示，继续开启定时更新天气的任务
                    scheduleWeatherUpdate();
                }
            }
        }
        return START_STICKY;
    }

    /**
     * 显示一次性天气通知
     */
    private void showWeatherNotification(Intent intent) {
        ensureNotificationManager();
        Context context = getApplicationContext();
        Notification notification = KeepLiveConfig.notificationProvider.createNotification(context,intent);
        try {
            notificationManager.notify(13691, notification);
            if (android.os.Build.BRAND.equals("HUAWEI")) {
                notificationManager.notify(13691, notification);
            }
        } catch (Exception e) {
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForeground(13691, notification);
        }
    }

    private void cancelNotification() {
        NotificationManager notificationManager = this.notificationManager;
        if (notificationManager != null) {
            notificationManager.cancel(13691);
        }
    }

    /**
     * 携带天气数据开启天气常驻通知Service服务
     */
    public static void startResidentWithData(Context context, WeatherData data) {
        Intent intent = new Intent(context, NotifyResidentService.class);
        intent.putExtra("key_weather_data", data);
        intent.putExtra("key_weather_notify_command", 8);
        startServiceCompat(context, intent);
    }

    /**
     * 请求天气更新
     */
    public static void requestWeatherUpdate(Context context) {
        // 发送刷新通知栏天气的广播
        Intent updateIntent = new Intent(context, UpdateWeatherReceiver.class).setPackage(context.getPackageName());
        context.sendBroadcast(updateIntent);
    }

    /**
     * 采用Alarm的方式在30分钟后发送更新天气的广播。
     */
    public void scheduleWeatherUpdate() {
        Context context = getApplicationContext();
        // 触发定时更新天气数据
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent alarmIntent = new Intent(context, UpdateWeatherReceiver.class);
        alarmIntent.setPackage(getPackageName());
        long nextTime = System.currentTimeMillis() + 30 * 60 * 1000L;
        PendingIntent pIntentUpdate = PendingIntent.getBroadcast(context, 10, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.set(AlarmManager.RTC_WAKEUP, nextTime, pIntentUpdate);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void showKeepAliveNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, KeepLiveConfig.CHANNEL_ID);
            builder.setGroup("simpleweather");

            builder.setContentTitle("请耐心等待")
                    .setContentText("正在同步数据")
                    .setContentIntent(getContentIntent(this, 2))
                    .setDefaults(8)
                    .setWhen(System.currentTimeMillis()).setOngoing(true)
                    .setVisibility(NotificationCompat.VISIBILITY_SECRET);
            NotificationHelper.applyProvider(builder, KeepLiveConfig.notificationProvider);
            Notification notification = builder.build();
            notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
            if (Build.VERSION.SDK_INT >= 16) {
                notification.priority = Notification.PRIORITY_MAX;
            }
            notificationManager.notify(13691, notification);
            startForeground(13691, notification);
        }
    }

    /**
     * 更新常驻天气通知栏的数据显示（天气，温度等）
     *
     * @param intent intent请求，内部包含相关数据模型
     */
    public void updateWeatherNotification(Intent intent) {
        ensureNotificationManager();
        Context context = getApplicationContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, KeepLiveConfig.CHANNEL_ID);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            builder.setGroup("simpleweather");
        }

        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.layout_simple_weather_notification);

        String weatherIcon = null;
        String temperature = null;
        String description = null;
        String location = null;

        WeatherData weatherData = intent.getParcelableExtra("key_weather_data");
        if (weatherData != null) {
            SharedPrefsUtil.putString(context, "sp_key_weather_data", weatherData.json);
        } else {
            // 没有传入数据时使用本地缓存的天气数据
            String weatherDataJson = SharedPrefsUtil.getString(context, "sp_key_weather_data", null);
            if (!TextUtils.isEmpty(weatherDataJson)) {
                try {
                    weatherData = new WeatherData(new JSONObject(weatherDataJson), null);
                } catch (Exception e) {
                }
            }
        }
        weatherIcon = weatherData == null ? null : weatherData.icon;
        temperature = weatherData == null ? null : weatherData.temperature;
        description = weatherData == null ? null : weatherData.description;
        location = weatherData == null ? null : weatherData.location;

        int iconDrawableResId = TextUtils.isEmpty(weatherIcon) ? R.drawable.xm_weather_unknown : WeatherIconUtil.getIconResId(weatherIcon);
        contentView.setImageViewResource(R.id.iv_weather_icon, iconDrawableResId);
        int contentTextColor;

        if (TextUtils.isEmpty(temperature)) {
            //天气状态描述
            contentView.setViewVisibility(R.id.tv_weather_desc, View.GONE);
            //温度颜色
            contentTextColor = Color.parseColor("#999999");
            contentView.setTextColor(R.id.tv_temperature, contentTextColor);
            //定位图标
            contentView.setViewVisibility(R.id.iv_weather_location_icon, View.GONE);
            //定位文字
            contentView.setViewVisibility(R.id.tv_weather_location, View.GONE);
            contentView.setTextViewText(R.id.tv_temperature, "N/A");
        } else {
            //天气状态描述
            contentView.setViewVisibility(R.id.tv_weather_desc, View.VISIBLE);
            //温度颜色
            contentTextColor = Color.parseColor("#222222");
            contentView.setTextColor(R.id.tv_temperature, contentTextColor);

            temperature = temperature + "°";
            contentView.setTextViewText(R.id.tv_temperature, temperature);
            contentView.setTextViewText(R.id.tv_weather_desc, description);

            boolean isEmptyLocation = TextUtils.isEmpty(location) || "null".equals(location);
            contentView.setViewVisibility(R.id.iv_weather_location_icon, isEmptyLocation ? View.GONE : View.VISIBLE);
            contentView.setViewVisibility(R.id.tv_weather_location, isEmptyLocation ? View.GONE : View.VISIBLE);
            contentView.setTextViewText(R.id.tv_weather_location, location);
        }

        builder.setContent(contentView)
                .setContentIntent(getContentIntent(this, 2))
                .setDefaults(8)
                .setWhen(System.currentTimeMillis()).setOngoing(true)
                .setVisibility(NotificationCompat.VISIBILITY_SECRET);

        NotificationHelper.applyProviderWithContext(context, builder,KeepLiveConfig.notificationProvider);

        NotificationHelper.applyProvider(builder, KeepLiveConfig.notificationProvider);

        Notification notification = builder.build();
        notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            notification.priority = Notification.PRIORITY_MAX;
        }
        notification.contentView = contentView;
        try {
            notificationManager.notify(13691, notification);
            if (android.os.Build.BRAND.equals("HUAWEI")) {
                notificationManager.notify(13691, notification);
            }
        } catch (Exception e) {
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForeground(13691, notification);
        }
    }


    /**
     * 返回一个没有具体跳转目标的PendingIntent，作为通知的contentIntent
     */
    public static PendingIntent getContentIntent(Context context, int flag) {
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, 1, intent, flag);
    }

}
