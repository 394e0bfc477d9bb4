/*
 * Posts a reminder notification once the service has gone more than three days without being
 * started. onCreate starts a thread that wakes every hour and compares the clock with time, which
 * onCreate and onStart reset. When the gap exceeds the limit, the thread sends an empty Message to
 * mHandler and resets time. The handler then calls hint to post the notification.
 */
package com.ralrorix.starwar.google;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.on.star.wars.cool.tower.defense.game.R;

public class MessageService extends Service {
    private static final int NOTICE_ID = 61000102; 
    
    public void onStart(Intent paramIntent, int paramInt){
        super.onStart(paramIntent, paramInt);
        System.out.println("MessageService.onStart()");
        time = System.currentTimeMillis();
    }
    public  boolean loop = true;
    public  long time = 0L;
    public Thread wait = new Thread(){
          public void run(){
                while (MessageService.this.loop)
                {
                      try
                      {
                            // 3600000 ms is one hour, so each check can lag the limit by up to an
                            // hour.
                            Thread.sleep(3600000L);
                      }catch (InterruptedException localInterruptedException){
                            localInterruptedException.printStackTrace();
                      }
      
                      // 259200000 ms is 72 hours. With hourly checks, a reminder fires between 72
                      // and 73 hours after the last reset.
                      if (System.currentTimeMillis() - MessageService.this.time > 259200000L){
                          Message sendmsg = new Message();
                          MessageService.this.mHandler.sendMessage(sendmsg);
                          MessageService.this.time = System.currentTimeMillis();
                      }
                }
          }
    };
    
    
    /**
     * The Handler is built while the service is constructed, so it binds to that thread's looper.
     * As a result, hint runs there and not on the waiting thread.
     */
    public Handler mHandler = new Handler(){
          public void handleMessage(Message paramMessage){
                System.out.println("handler send");
                MessageService.this.hint();
                super.handleMessage(paramMessage);
          }
    };
    
    public IBinder onBind(Intent paramIntent){
          return null;
    }
    
    public void onCreate(){
          // Starts the waiting thread only if it is not already running.
          if (!this.wait.isAlive()) {
                this.wait.start();
          }
          this.time = System.currentTimeMillis();
    }
    
    public void hint() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        
        String name = "Star wars";
        Notification notification = new Notification(R.drawable.icon, "Star wars", System.currentTimeMillis());
        
        Intent intent = new Intent(this, MyActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        notification.setLatestEventInfo(this, name, "Captain! Kill the monsters!Save us!", pendingIntent);
        notification.defaults |= Notification.DEFAULT_SOUND;
        
        // The fixed id makes each reminder replace the previous one instead of adding another.
        manager.notify(NOTICE_ID, notification);
    }
}
