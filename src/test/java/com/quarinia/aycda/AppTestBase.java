package com.quarinia.aycda;

import android.os.Looper;

import com.quarinia.aycda.Model.LoginMainResponse;
import com.quarinia.aycda.activity.APIClient;
import com.quarinia.aycda.activity.APIClient2;
import com.quarinia.aycda.activity.APIInterface;
import com.quarinia.aycda.activity.SharePreferenceAllData;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backendstub.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in on a free port for each test and points the app's clients at it.
 */
public abstract class AppTestBase {
    protected static final String ADMIN_USER = "admin";
    protected static final String ADMIN_PASSWORD = "admin123";
    protected static final String ADMIN_MOBILE = "9999999999";

    protected BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.start(0, ADMIN_USER, ADMIN_PASSWORD, ADMIN_MOBILE);
        APIClient.BASE_URL = backend.apiUrl();
        APIClient2.BASE_URL2 = backend.fcmUrl();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    protected static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Signs in through the backend and stores the login, as MainActivity leaves it. */
    protected static LoginMainResponse storeLogin(String user, String password) throws Exception {
        Map<String, String> fields = new HashMap<>();
        fields.put("var_username", user);
        fields.put("var_password", password);
        LoginMainResponse response = APIClient.getClient().create(APIInterface.class).login(fields).execute().body();
        assertEquals("1", response.getStatus());
        new SharePreferenceAllData().saveLoginData(RuntimeEnvironment.getApplication(), response);
        return response;
    }
}
