/*
 * Drives the app's messaging service and instance-id service directly, as the push host would, and
 * reads back what Robolectric's notification manager holds. The first test sends one message for
 * each notitype from 0 to 3 and checks the single notification under id 1 after each. It then
 * launches the last notification's tap intent and expects to land on the live section. The second
 * test sends messages that lack what their type needs, or that reach a waiting or signed-out user,
 * and expects no notification at all. The third refreshes the token, first signed out and then
 * signed in, and checks that it is stored locally and then saved on the server with the device id.
 */
package com.quarinia.aycda;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.quarinia.aycda.Model.UserAllData;
import com.quarinia.aycda.activity.MainActivity2;
import com.quarinia.aycda.activity.MyAndroidFirebaseInstanceIdService;
import com.quarinia.aycda.activity.MyAndroidFirebaseMsgService;
import com.quarinia.aycda.activity.SharePreferenceAllData;
import com.quarinia.aycda.fragment.LiveFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8, jobs 8 and 9: a push message as the host hands it over, and a refreshed token. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestBase {

    /**
     * This is the shadow of the application's notification manager, which records what is posted,
     * so each call sees everything posted so far in the test.
     */
    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Each type replaces the one shown (id 1); "2" adds the sender as summary, "3" the picture. */
    @Test
    public void eachNotitypePostsANotificationWhoseTapOpensTheNamedSection() throws Exception {
        storeLogin(ADMIN_USER, ADMIN_PASSWORD);
        MyAndroidFirebaseMsgService service = Robolectric.buildService(MyAndroidFirebaseMsgService.class).create().get();
        // Each notification is kept by type, because every new message replaces the one under id
        // 1, so earlier ones are reachable only through this array.
        Notification[] shown = new Notification[4];
        for (int type = 0; type < 4; type++) {
            service.onMessageReceived(new RemoteMessage("/topics/Ambli", map("title", "Live", "body", "Match " + type,
                    "notitype", "" + type, "by", "Admin", "navItemIndexLocal", "2", "CURRENT_TAG_Local", "live",
                    "icon", "http://127.0.0.1:1/unreachable.png")));
            // The count stays at one because id 1 is reused, so each message replaces the shown
            // notification instead of adding another.
            assertEquals(1, notifications().size());
            shown[type] = notifications().getNotification(1);
            assertEquals("Live", shown[type].extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Match " + type, shown[type].extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
        // Type 2 puts the sender from "by" in the summary and the body in the big text; type 3
        // carries a picture.
        assertEquals("Admin", shown[2].extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        assertEquals("Match 2", shown[2].extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertNotNull(shown[3].extras.getParcelable(Notification.EXTRA_PICTURE));
        // without a screen to open it still posts (and opens home)
        service.onMessageReceived(new RemoteMessage("x", map("title", "News", "body", "B", "notitype", "1")));
        assertEquals("News", notifications().getNotification(1).extras.getString(Notification.EXTRA_TITLE));

        // The type-3 tap intent was built from a message with navItemIndexLocal 2 and
        // CURRENT_TAG_Local "live", so launching it must open the live fragment under that tag.
        MainActivity2 home = launch(shadowOf(shown[3].contentIntent).getSavedIntent()).get();
        await(() -> shown(home) instanceof LiveFragment);
        assertEquals("live", shown(home).getTag());
    }

    /**
     * The app's own pushes carry no notitype; an unknown type or a "2" without sender shows nothing either;
     * nor does any message to a member waiting for approval or to no one signed in.
     */
    @Test
    public void messagesWithoutWhatTheirTypeNeedsPostNothing() throws Exception {
        storeLogin(ADMIN_USER, ADMIN_PASSWORD);
        MyAndroidFirebaseMsgService service = Robolectric.buildService(MyAndroidFirebaseMsgService.class).create().get();
        service.onMessageReceived(new RemoteMessage("x", map("title", "Ambli", "body", "Your Registration Completed Successfully.",
                "icon", "appicon", "sound", "default")));
        // An unknown type, 9, is sent next.
        service.onMessageReceived(new RemoteMessage("x", map("title", "T", "body", "B", "notitype", "9", "navItemIndexLocal", "0")));
        // Type 2 is sent without the "by" sender it needs.
        service.onMessageReceived(new RemoteMessage("x", map("title", "T", "body", "B", "notitype", "2", "navItemIndexLocal", "0")));
        RemoteMessage news = new RemoteMessage("x", map("title", "T", "body", "B", "notitype", "1", "navItemIndexLocal", "0"));
        // Ravi is added with status "1", still waiting for approval, and signed in, so the
        // otherwise valid news message must be dropped for him.
        addMember("ravi", "9000000001", "tok", "1");
        storeLogin("ravi", "pw");
        service.onMessageReceived(news);
        // After logout no one is signed in, and the same message must be dropped again.
        new SharePreferenceAllData().logOutClearData(RuntimeEnvironment.getApplication());
        service.onMessageReceived(news);
        // A single count at the end covers all five messages, since any notification posted by one
        // of them would still be held by the manager.
        assertEquals(0, notifications().size());
    }

    @Test
    public void refreshedTokenIsStoredAndSentWithUpdateTokenWhenSignedIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The shadowed secure settings give the service a known device id to send along with the
        // token.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        MyAndroidFirebaseInstanceIdService service = Robolectric.buildService(MyAndroidFirebaseInstanceIdService.class).create().get();
        // The instance-id stub keeps one token for the process, so this is the same token the
        // service reads.
        String token = FirebaseInstanceId.getInstance().getToken();
        service.onTokenRefresh();
        // While signed out, the refresh still keeps the token in preferences.
        assertEquals(token, new SharePreferenceAllData().getRefreshedToken(app));

        // storeLogin returns the login reply, whose user id lets the test read the member's row
        // back from the server.
        String id = storeLogin(ADMIN_USER, ADMIN_PASSWORD).getResponseData().getIntId();
        service.onTokenRefresh();
        // The "Token updated" toast shows that the update request was answered successfully before
        // the row is read.
        await(() -> "Token updated".equals(ShadowToast.getTextOfLatestToast()));
        UserAllData stored = member(id);
        assertEquals(token, stored.getVarTokenId());
        assertEquals("device-1", stored.getVarDeviceId());
    }
}
