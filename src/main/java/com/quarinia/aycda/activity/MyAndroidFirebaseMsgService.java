/*
 * Turns Firebase data messages into local notifications, but only for a signed-in, approved
 * member. onMessageReceived checks the saved login and prepares a large icon: the app's diary1
 * drawable, or a bitmap downloaded from the message's icon URL. It then parses the target screen
 * index and dispatches on the "notitype" value to one of four builders. Each builder posts under
 * the fixed id 1, so a new message replaces the notification still on screen. Tapping any of them
 * reopens MainActivity with the screen index and tag as extras. Unknown types and messages missing
 * required fields produce nothing.
 */
package com.quarinia.aycda.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quarinia.aycda.Model.LoginData;
import com.quarinia.aycda.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class MyAndroidFirebaseMsgService extends FirebaseMessagingService {

    private static final String TAG = "MyAndroidFCMService";

    /**
     * Reloaded from preferences on every message, so a logout or approval change takes effect with
     * the next message.
     */
    private LoginData loginData;

    private SharePreferenceAllData sharePreferenceAllData;
    private NotificationUtils notificationUtils;

    /**
     * Large icon for the message being handled; a field shared across calls, which is why
     * onMessageReceived resets it first.
     */
    private Bitmap bitmap = null;
    private String strTitle = null;
    private String strBody = null;
    /**
     * Icon URL of the most recent message that carried one.
     */
    private String strIcon = null;
    private String strsubtext = null;

    /**
     * Recomputed for every message from the saved login; it gates the whole data-payload branch.
     */
    private boolean bolSendNotification = false;

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e(TAG, "From: " + remoteMessage.getFrom());

        sharePreferenceAllData = new SharePreferenceAllData();
        loginData = sharePreferenceAllData.getLoginSaveData(MyAndroidFirebaseMsgService.this);

        if (loginData == null)
        {
            Log.e(TAG, "loginData == null");
            bolSendNotification = false;
        }
        else
        {
            Log.e(TAG, "loginData != null");
            // All five login fields must be present; a partial login, for example one saved
            // without a mobile number, blocks notifications the same as no login.
            if (loginData.getIntId() != null && loginData.getVarUsername() != null && loginData.getVarPassword() != null &&
                    loginData.getVarMobile1() != null && loginData.getChrApprove() !=null)
            {
                Log.e(TAG, "l_user_id =" + loginData.getIntId());

                // Only an approval code of "2", compared ignoring case, allows notifications; "1"
                // or any other code yields false.
                bolSendNotification = loginData.getChrApprove().equalsIgnoreCase("2");
            }
            else
            {
                Log.e(TAG, "l_user_id =" + loginData.getIntId());
                bolSendNotification = false;
            }
        }

        // bitmap is a field, so it is cleared first: an icon downloaded for one message must not
        // become the large icon of a later message that carries no icon.
        bitmap = null;
        if(bitmap==null) {

            try {
                // The drawable is the default large icon; if decoding throws, bitmap stays null
                // and the builders take their branch without a large icon.
                bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.diary1);
            }catch (Exception e){Log.e(TAG, "---Error BitmapFactory.decodeResource()--"+e.toString());}
        }

        // Check if message contains a data payload. Only a signed-in, approved member is notified.
        if (bolSendNotification && remoteMessage.getData() != null) {

            Map<String, String> data = remoteMessage.getData();

            String title = data.get("title");                                   // title,
            String body = data.get("body");                                     // body,
            String notiType = data.get("notitype");                             // notitype,
            String notiBy = data.get("by");                                     // by,
            String navItemIndexLocal = data.get("navItemIndexLocal");           // navItemIndexLocal,
            String CURRENT_TAG_Local = data.get("CURRENT_TAG_Local");           // CURRENT_TAG_Local

            Log.e(TAG, "DATA Notification Map"+data);

            // An absent or empty "icon" entry keeps the default drawable set above.
            if(remoteMessage.getData().get("icon")!=null && !remoteMessage.getData().get("icon").isEmpty()) {

                strIcon = remoteMessage.getData().get("icon");

                // Downloads on the calling thread and blocks until the image arrives or fails.
                bitmap = getBitmapfromUrl(strIcon);                                 // bitmap from given url
                // A failed download returns null, so the message still gets the app drawable
                // rather than no large icon.
                if (bitmap == null) {

                    try {
                        bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.diary1);  // fall back to the app icon
                    } catch (Exception e) {
                        Log.e(TAG, "---Error BitmapFactory.decodeResource()--" + e.toString());
                    }
                }
            }


            // navItemIndexLocal names the screen to open. When it is missing or not a decimal
            // integer, -1 is passed, which MainActivity2 reads as no screen (home stays).
            int navIndex;
            // Integer.parseInt also throws NumberFormatException for null, so a missing key lands
            // in the catch. "3" gives 3, while " 3" or "x" give -1.
            try {
                navIndex = Integer.parseInt(navItemIndexLocal);
            } catch (NumberFormatException e) {
                navIndex = -1;
            }
            // A message without "notitype" is dropped after the icon work.
            if(notiType!=null) {

                // Types "2" and "3" also need the "by" value, shown as summary text; types "1" and
                // "0" need only title and body.
                if(notiType.equalsIgnoreCase("2")) {

                    if((title!=null) && (body!=null) && (notiBy!=null)) {

                        createNotificationBigText2(title,body,bitmap,navIndex,CURRENT_TAG_Local,notiBy);
                    }
                }
                else if(notiType.equalsIgnoreCase("3")) {

                    if((title!=null) && (body!=null) && (notiBy!=null)) {

                        createNotificationBigPicture3(title,body,bitmap,navIndex,CURRENT_TAG_Local,notiBy);
                    }
                }
                else if(notiType.equalsIgnoreCase("1")) {

                    if((title!=null) && (body!=null)) {

                        createNotificationSimple1(title,body,bitmap,navIndex,CURRENT_TAG_Local);
                    }
                }
                else if(notiType.equalsIgnoreCase("0")) {

                    if((title!=null) && (body!=null)) {

                        createNotificationDefault0(title,body,bitmap,navIndex,CURRENT_TAG_Local);
                    }
                }

            }

        }

    }


    /**
     * Builds a tap action that starts MainActivity in a fresh task with the notification id as an
     * extra. Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the
     * same Intent identity and request code.
     */
    public PendingIntent getLaunchIntent(int notificationId, Context context) {

        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationIntent.putExtra("notificationId", notificationId);
        return PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Opens an HTTP connection to the URL and decodes the response body as a bitmap. Any
     * exception, such as a malformed URL, an I/O error or a non-success status, returns null. The
     * connection is always disconnected in finally.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        Bitmap bitmap;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream returns null rather than throwing when the bytes are not an image, so
            // callers must null-check the result either way.
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;

        } catch (Exception e) {

            Log.e(TAG, "---Error bitmap == null "+e.toString());
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Posts a notification whose expanded view shows the full body text. With a bitmap, the
     * expanded view also shows the title and the "by" sender as summary. Without one, it uses a
     * plain big-text style without the sender.
     */
    private void createNotificationBigText2(String messageTitle, String messageBody, Bitmap bitmapImg, int navItemIndexLocal, String CURRENT_TAG_Local, String notiBy)
    {
        try {

            Intent intent1 = new Intent(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP delivers the extras to a MainActivity already on top
            // through onNewIntent instead of stacking a second copy.
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent1.putExtra("navItemIndexLocal", navItemIndexLocal);
            intent1.putExtra("CURRENT_TAG_Local", CURRENT_TAG_Local);
            // Every builder uses request code 0 with FLAG_CANCEL_CURRENT, so each new message
            // cancels the previous tap action and only the latest extras stay live.
            PendingIntent resultIntent1 = PendingIntent.getActivity(this, 0, intent1, PendingIntent.FLAG_CANCEL_CURRENT);

            // The system default notification sound; setSound on the builder applies on platforms
            // without notification channels.
            Uri notificationSoundURI1 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder mBuilder1 = new NotificationCompat.Builder(this);

            if (bitmapImg != null) {
                // setWhen(0) stamps the notification with the epoch instead of the arrival time.
                // The vibration pattern of five 1000 ms values means wait 1 s, vibrate 1 s, pause
                // 1 s, vibrate 1 s, pause 1 s.
                Notification notification = mBuilder1.setContentIntent(resultIntent1)
                        .setSmallIcon(R.drawable.diary1)
                        .setLargeIcon(bitmapImg)
                        .setTicker(getResources().getString(R.string.app_name1))
                        .setWhen(0)
                        .setAutoCancel(true)
                        .setContentTitle(messageTitle)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody).setBigContentTitle(messageTitle).setSummaryText(notiBy))
                        .setContentText(messageBody)
                        .setSound(notificationSoundURI1)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setVibrate(new long[]{1000l, 1000l, 1000l, 1000l, 1000l})
                        .setCategory(Notification.CATEGORY_MESSAGE)
                        .build();

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Fixed id 1 means this notification replaces whichever notification of this
                // service is currently shown.
                notificationManager.notify(1, notification);
                Log.e(TAG, "bitmapImg != null");
            } else {
                Notification notification = mBuilder1.setContentIntent(resultIntent1)
                        .setSmallIcon(R.drawable.diary1)
                        .setTicker(getResources().getString(R.string.app_name1))
                        .setWhen(0)
                        .setAutoCancel(true)
                        .setContentTitle(messageTitle)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setContentText(messageBody)
                        .setSound(notificationSoundURI1)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setVibrate(new long[]{1000l, 1000l, 1000l, 1000l, 1000l})
                        .setCategory(Notification.CATEGORY_MESSAGE)
                        .build();

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(1, notification);
                Log.e(TAG, "bitmapImg == null");
            }

        } catch (Exception er) {
            // Any failure while building or posting is only logged, and the message produces no
            // notification.
            Log.e(TAG, "--Error CreateNOtification() ---");
        }
    }

    /**
     * Posts a notification whose expanded view shows the downloaded or default bitmap as a big
     * picture, with the "by" sender as summary. Without a bitmap it falls back to the big-text
     * layout used by the other builders.
     */
    private void createNotificationBigPicture3(String messageTitle, String messageBody, Bitmap bitmapImg, int navItemIndexLocal, String CURRENT_TAG_Local, String notiBy)
    {
        try {

            Intent intent1 = new Intent(this, MainActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent1.putExtra("navItemIndexLocal", navItemIndexLocal);
            intent1.putExtra("CURRENT_TAG_Local", CURRENT_TAG_Local);
            PendingIntent resultIntent1 = PendingIntent.getActivity(this, 0, intent1, PendingIntent.FLAG_CANCEL_CURRENT);

            Uri notificationSoundURI1 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder mBuilder1 = new NotificationCompat.Builder(this);

            if (bitmapImg != null) {
                // setBigContentTitle is called twice, so the second call wins and the expanded
                // title is messageTitle, not the body. The same bitmap serves as both large icon
                // and big picture.
                Notification notification = mBuilder1.setContentIntent(resultIntent1)
                        .setSmallIcon(R.drawable.diary1)
                        .setLargeIcon(bitmapImg)
                        .setTicker(getResources().getString(R.string.app_name1))
                        .setWhen(0)
                        .setAutoCancel(true)
                        .setContentTitle(messageTitle)
                        .setStyle(new NotificationCompat.BigPictureStyle().setBigContentTitle(messageBody).setBigContentTitle(messageTitle).setSummaryText(notiBy).bigPicture(bitmapImg))
                        .setContentText(messageBody)
                        .setSound(notificationSoundURI1)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setVibrate(new long[]{1000l, 1000l, 1000l, 1000l, 1000l})
                        .setCategory(Notification.CATEGORY_MESSAGE)
                        .build();

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(1, notification);
                Log.e(TAG, "bitmapImg != null");
            } else {
                // Without a bitmap no picture can be shown, so this branch shows the body as
                // expandable text and omits the sender.
                Notification notification = mBuilder1.setContentIntent(resultIntent1)
                        .setSmallIcon(R.drawable.diary1)
                        .setTicker(getResources().getString(R.string.app_name1))
                        .setWhen(0)
                        .setAutoCancel(true)
                        .setContentTitle(messageTitle)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setContentText(messageBody)
                        .setSound(notificationSoundURI1)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setVibrate(new long[]{1000l, 1000l, 1000l, 1000l, 1000l})
                        .setCategory(Notification.CATEGORY_MESSAGE)
                        .build();

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(1, notification);
                Log.e(TAG, "bitmapImg == null");
            }

        } catch (Exception er) {
            Log.e(TAG, "--Error CreateNOtification() ---");
        }
    }

    /**
     * Posts a plain notification for type "1": title and body only, no sender. Any tap returns to
     * MainActivity with the screen index and tag.
     */
    private void createNotificationSimple1(String messageTitle, String messageBody, Bitmap bitmapImg, int navItemIndexLocal, String CURRENT_TAG_Local)
    {
        try {

            Intent intent1 = new Intent(this, MainActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent1.putExtra("navItemIndexLocal", navItemIndexLocal);
            intent1.putExtra("CURRENT_TAG_Local", CURRENT_TAG_Local);
            PendingIntent resultIntent1 = PendingIntent.getActivity(this, 0, intent1, PendingIntent.FLAG_CANCEL_CURRENT);

            Uri notificationSoundURI1 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder mBuilder1 = new NotificationCompat.Builder(this);

            if (bitmapImg != null) {
                // No style is set when a large icon exists, so the body is limited to the
                // collapsed single line.
                Notification notification = mBuilder1.setContentIntent(resultIntent1)
                        .setSmallIcon(R.drawable.diary1)
                        .setLargeIcon(bitmapImg)
                        .setTicker(getResources().getString(R.string.app_name1))
                        .setWhen(0)
                        .setAutoCancel(true)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setSound(notificationSoundURI1)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setVibrate(new long[]{1000l, 1000l, 1000l, 1000l, 1000l})
                        .setCategory(Notification.CATEGORY_MESSAGE)
                        .build();

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(1, notification);
                Log.e(TAG, "bitmapImg != null");
            } else {
                // Without a large icon, the body becomes expandable through BigTextStyle, unlike
                // the icon branch above.
                Notification notification = mBuilder1.setContentIntent(resultIntent1)
                        .setSmallIcon(R.drawable.diary1)
                        .setTicker(getResources().getString(R.string.app_name1))
                        .setWhen(0)
                        .setAutoCancel(true)
                        .setContentTitle(messageTitle)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setContentText(messageBody)
                        .setSound(notificationSoundURI1)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setVibrate(new long[]{1000l, 1000l, 1000l, 1000l, 1000l})
                        .setCategory(Notification.CATEGORY_MESSAGE)
                        .build();

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(1, notification);
                Log.e(TAG, "bitmapImg == null");
            }

        } catch (Exception er) {
            Log.e(TAG, "--Error CreateNOtification() ---");
        }
    }

    /**
     * Used for type "0"; it builds the same notification as createNotificationSimple1, including
     * the style difference between its two branches. It posts under the same id 1, so it also
     * replaces any earlier notification.
     */
    private void createNotificationDefault0(String messageTitle, String messageBody, Bitmap bitmapImg, int navItemIndexLocal, String CURRENT_TAG_Local)
    {
        try {

            Intent intent1 = new Intent(this, MainActivity.class);
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent1.putExtra("navItemIndexLocal", navItemIndexLocal);
            intent1.putExtra("CURRENT_TAG_Local", CURRENT_TAG_Local);
            PendingIntent resultIntent1 = PendingIntent.getActivity(this, 0, intent1, PendingIntent.FLAG_CANCEL_CURRENT);

            Uri notificationSoundURI1 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder mBuilder1 = new NotificationCompat.Builder(this);

            if (bitmapImg != null) {
                Notification notification = mBuilder1.setContentIntent(resultIntent1)
                        .setSmallIcon(R.drawable.diary1)
                        .setLargeIcon(bitmapImg)
                        .setTicker(getResources().getString(R.string.app_name1))
                        .setWhen(0)
                        .setAutoCancel(true)
                        .setContentTitle(messageTitle)
                        .setContentText(messageBody)
                        .setSound(notificationSoundURI1)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setVibrate(new long[]{1000l, 1000l, 1000l, 1000l, 1000l})
                        .setCategory(Notification.CATEGORY_MESSAGE)
                        .build();

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(1, notification);
                Log.e(TAG, "bitmapImg != null");
            } else {
                // Same big-text fallback as the other builders; the only difference from the icon
                // branch is the missing large icon and the added style.
                Notification notification = mBuilder1.setContentIntent(resultIntent1)
                        .setSmallIcon(R.drawable.diary1)
                        .setTicker(getResources().getString(R.string.app_name1))
                        .setWhen(0)
                        .setAutoCancel(true)
                        .setContentTitle(messageTitle)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setContentText(messageBody)
                        .setSound(notificationSoundURI1)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setVibrate(new long[]{1000l, 1000l, 1000l, 1000l, 1000l})
                        .setCategory(Notification.CATEGORY_MESSAGE)
                        .build();

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(1, notification);
                Log.e(TAG, "bitmapImg == null");
            }

        } catch (Exception er) {
            Log.e(TAG, "--Error CreateNOtification() ---");
        }
    }



}
