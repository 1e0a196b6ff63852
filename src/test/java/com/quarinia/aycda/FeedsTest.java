package com.quarinia.aycda;

import android.content.ClipboardManager;
import android.content.Context;

import com.quarinia.aycda.activity.MainActivity2;
import com.quarinia.aycda.fragment.LiveFragmentDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest extends ScreenTestBase {

    private static Map<String, RequestBody> fields(String... keyValues) {
        Map<String, RequestBody> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], part(keyValues[i + 1]));
        }
        return map;
    }

    private static String clip(Context context) {
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
    }

    @Test
    public void liveListOpensDetailWhoseLongPressCopiesTheDescription() throws Exception {
        api().addLive(fields("txt_desc", "First post"), null).execute();
        api().addLive(fields("txt_desc", "Second post"), null).execute();
        MainActivity2 home = signIn(ADMIN_USER, ADMIN_PASSWORD);
        open(home, R.id.nav_live);
        await(() -> "Total : 2".equals(text(home, R.id.txt_live_total)));

        row(home, R.id.recycler_view_live, 0).performClick();
        await(() -> shown(home) instanceof LiveFragmentDetail && "Second post".equals(text(home, R.id.txt_history_img)));
        assertTrue(text(home, R.id.txt_history_img_date).startsWith("Date : "));
        shown(home).getView().findViewById(R.id.txt_history_img).performLongClick();
        assertEquals("Second post", clip(home));
        assertEquals("Description Copied to Clipboard", ShadowToast.getTextOfLatestToast());
    }
}
