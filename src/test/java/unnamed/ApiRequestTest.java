package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    private StandInServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    /** What a LoadListener heard: the result, or the error code. */
    private static class Outcome implements LoadListener {
        JSONObject result;
        /**
         * Null until the listener is called; onSuccess sets it to 0, so this one field tells both
         * that an answer came and which kind.
         */
        Integer errorCode;

        @Override
        public void onSuccess(ApiRequest request, JSONObject result) {
            this.result = result;
            this.errorCode = 0;
        }

        @Override
        public void onFailure(ApiRequest request, int errorCode) {
            this.errorCode = errorCode;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Outcome send(ApiRequest request) throws Exception {
        Outcome outcome = new Outcome();
        request.send(outcome);
        return await(outcome);
    }

    /** Runs the main looper until the listener hears back. */
    private Outcome await(Outcome outcome) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Sleeps 10 ms between idles so a reply coming from another thread can post to the main
        // looper before it is run.
        while (outcome.errorCode == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if ten seconds pass with no call.
        assertNotNull("no answer", outcome.errorCode);
        return outcome;
    }

    private UserSession signIn(JSONObject user) {
        UserSession session = new UserSession();
        session.setUid(user.getString("id"));
        session.setAccessToken(user.getString("token"));
        // Only the user id and token are set, which is what the requests below go out with.
        AccountManager.getInstance().updateAccount(session);
        return session;
    }

    @Test
    public void followGoesWithTheTokenAndTheFollowingListReadsItBack() throws Exception {
        JSONObject me = server.store.addUser("me", "5550100");
        JSONObject other = server.store.addUser("other", "5550101");
        signIn(me);

        Outcome followed = send(new FollowUserRequest(other.getString("id"), context));
        assertEquals(0, (int) followed.errorCode);
        // The followed count is 1 after following the one other user.
        assertEquals(1, followed.result.getIntValue("followedUsersCount"));

        FollowUsersListRequest list = new FollowUsersListRequest(context);
        Outcome following = new Outcome();
        list.fetchFollowing(me.getString("id"), following);
        await(following);
        assertEquals("other", following.result.getJSONArray("list").getJSONObject(0).getString("nickName"));
        // The request keeps the uid it was given to fetchFollowing as its "uid" parameter.
        assertEquals(me.getString("id"), list.getParam("uid"));
    }

    @Test
    public void serverRefusalAndBrokenReplyReachOnFailure() throws Exception {
        // The server refuses an unknown user with code 1004, and that code reaches onFailure
        // unchanged.
        assertEquals(1004, (int) send(new UserDetailRequest("nobody", context)).errorCode);
        // An error page without a code: the request's bad-response code.
        ApiRequest broken = new ApiRequest(1, context);
        broken.setPath("user/broken", true);
        // The handler throws, so the server answers with an error page that carries no code.
        server.register("GET", "user/broken", call -> {
            throw new IllegalStateException("broken");
        });
        assertEquals(ErrorCodes.BAD_RESPONSE, (int) send(broken).errorCode);
    }

    @Test
    public void unreachableServerReachesOnFailure() throws Exception {
        DeactivateReasonRequest request = new DeactivateReasonRequest(context);
        // The server is stopped before the send, so the connection fails.
        server.stop();
        assertEquals(ErrorCodes.NETWORK, (int) send(request).errorCode);
    }
}
