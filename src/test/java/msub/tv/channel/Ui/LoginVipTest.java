package msub.tv.channel.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

import msub.tv.channel.R;
import msub.tv.channel.TestSupport;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class LoginVipTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Robolectric does not start the manifest's content providers as a device does.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Only a test's own server may answer VIP: the API server stand-in never does.
        server.start(URI.create(System.getProperty("msub.api.url")).getPort());
        AccessToken.setCurrentAccessToken(new AccessToken("token", "42"));
        Profile.setCurrentProfile(new Profile("42", "Ada"));
    }

    @After
    public void tearDown() throws Exception {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
        LoginActivity.isVip = false;
        server.shutdown();
    }

    // A signed-in user found with vip "1" in the API's VIP list is a VIP member until the
    // list's end date; found with vip "0", a normal member.
    @Test
    public void vipListDecidesMembership() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"userid\":\"7\",\"vip\":\"1\",\"end_date\":\"2021-01-01\"},"
                + "{\"userid\":\"42\",\"vip\":\"1\",\"end_date\":\"2021-03-01\"}]"));
        LoginActivity activity = open();
        assertEquals("Vip Member", text(activity, R.id.txtVip));
        assertEquals("Exp. 2021-03-01", text(activity, R.id.txtExpire));
        assertTrue(LoginActivity.isVip);
        assertEquals("/vipusers", server.takeRequest().getPath());

        server.enqueue(new MockResponse().setBody("[{\"userid\":\"42\",\"vip\":\"0\",\"end_date\":\"2021-03-01\"}]"));
        activity = open();
        assertEquals("Normal Member", text(activity, R.id.txtVip));
        assertEquals(View.GONE, activity.findViewById(R.id.txtExpire).getVisibility());
        assertFalse(LoginActivity.isVip);
    }

    // At a cold start the token can come before its profile; the token's user id finds the member.
    @Test
    public void tokenBeforeProfileFindsMember() throws Exception {
        Profile.setCurrentProfile(null);
        server.enqueue(new MockResponse().setBody("[{\"userid\":\"42\",\"vip\":\"1\",\"end_date\":\"2021-03-01\"}]"));
        assertEquals("Vip Member", text(open(), R.id.txtVip));
    }

    private static LoginActivity open() throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.idleUntil(() -> text(activity, R.id.txtVip).endsWith("Member"));
        return activity;
    }

    private static String text(LoginActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
