package com.xyz.sdk.e.keeplive.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.xinmeng.mediation.R;

public final class SilenceMusicService extends Service {

  private MediaPlayer mediaPlayer;

  private ScreenReceiver screenReceiver = null;
  private boolean screenOn = true;

  private Handler handler;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    Context context = getApplicationContext();
    PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    screenOn = powerManager.isScreenOn();
    if (handler == null) {
      handler = new Handler();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    try {
      unregisterReceiver(screenReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    if (mediaPlayer == null) {
      try {
        mediaPlayer = MediaPlayer.create(this, R.raw.novioce);
        if (mediaPlayer != null) {
          mediaPlayer.setVolume(0, 0);//设置无声音
          mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
              //灭屏时延迟5秒后重新播放
              if (!screenOn && handler != null) {
                handler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    startPlayback();
                  }
                }, 5000);
              }
            }
          });
          mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
              return false;
            }
          });
          startPlayback();
        }
      } catch (Exception ignored) {
      }
    }


    //注册接收屏幕锁屏广播
    if (screenReceiver == null) {
      screenReceiver = new ScreenReceiver();
    }
    IntentFilter filter = new IntentFilter();
    filter.addAction("_ACTION_SCREEN_OFF");
    filter.addAction("_ACTION_SCREEN_ON");
    registerReceiver(screenReceiver, filter);

    return Service.START_STICKY;
  }

  private class ScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if ("_ACTION_SCREEN_OFF".equals(intent.getAction())) {
        // 灭屏时开始播放无声音频
        screenOn = false;
        startPlayback();
      } else if ("_ACTION_SCREEN_ON".equals(intent.getAction())) {
        // 亮屏时暂停播放无声音频
        screenOn = true;
        pausePlayback();
      }
    }
  }

  private void startPlayback() {
    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
      mediaPlayer.start();
    }
  }

  private void pausePlayback() {
    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
    }
  }
}
