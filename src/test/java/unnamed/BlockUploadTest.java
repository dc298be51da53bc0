/*
 * Makes the test class itself the upload listener. Its callbacks append to events from whatever
 * thread calls them, so they and last are synchronized. After each test the account is forgotten
 * and the server, if one was started, is stopped.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.quadetec.zensarex.AppRun;
import com.quadetec.zensarex.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.server.PublishEndpoints;
import stubs.server.StandInServer;

/**
 * A file goes up block by block: each block's bytes are counted as written, the server joins the
 * blocks, and only the last block's answer carries the url. Signed out, nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockUploadTest implements BlockUploader.BlockUploadListener {

    private StandInServer server;
    private final List<String> events = new ArrayList<>();

    @After
    public void stop() throws Exception {
        AppRun.forgetAccount();
        if (server != null) server.stop();
    }

    @Override
    public synchronized void onBlockProgress(BlockUploader upload, int writeBytes) {
        events.add("progress " + writeBytes);
    }

    @Override
    public synchronized void onBlockSuccess(BlockUploader upload, String url) {
        events.add("done " + url);
    }

    @Override
    public synchronized void onBlockError(BlockUploader upload, int errorCode) {
        events.add("error " + errorCode);
    }

    private synchronized String last() {
        return events.isEmpty() ? null : events.get(events.size() - 1);
    }

    @Test
    public void blocksAreJoinedAndTheLastBringsTheUrl() throws Exception {
        server = StandInServer.start();
        JSONObject user = server.store.addUser("ann", "100");
        UserSession session = new UserSession();
        session.setUid(user.getString("id"));
        session.setAccessToken(user.getString("token"));
        session.setIdToken("id-token");
        AccountManager.getInstance().updateAccount(session);
        File file = File.createTempFile("pic", ".jpg");
        // Ten bytes in blocks of 4 split as 4, 4 and 2, so the last block writes 2.
        byte[] bytes = "0123456789".getBytes("UTF-8");
        Files.write(file.toPath(), bytes);

        // Each block goes through its own uploader with its number out of 3, and the loop waits
        // for that block's answer before sending the next, so the blocks reach the server in
        // order.
        for (int block = 1; block <= 3; block++) {
            new BlockUploader(4, MyApplication.getContext()).upload(file.getPath(), "pic.jpg", block, 3, this);
            final int sent = block;
            // Counting the "done" events makes the wait end on this block's answer rather than an
            // earlier one; the wait's result is not checked, so a missing answer shows up in the
            // asserts below.
            AppRun.runUntil(() -> last() != null && last().startsWith("done") && events.stream().filter(e -> e.startsWith("done")).count() == sent, 5000);
        }

        assertTrue(events.contains("progress 4"));
        assertTrue(events.contains("progress 2"));
        // The event after the first block's progress is its answer with a null url, since only the
        // last block carries one.
        assertEquals("done null", events.get(events.indexOf("progress 4") + 1));
        // The final answer is the url of the joined file on the server.
        assertEquals("done " + server.url() + "files/pic.jpg", last());
        // The file the server joined holds exactly the ten bytes written.
        assertArrayEquals(bytes, PublishEndpoints.of(server).files.get("pic.jpg").toByteArray());
    }

    @Test
    public void signedOutSendsNothing() throws Exception {
        AppRun.forgetAccount();
        File file = File.createTempFile("pic", ".jpg");
        new BlockUploader(4, MyApplication.getContext()).upload(file.getPath(), "pic.jpg", 1, 1, this);
        // With no account, the error is already there with no wait, as -1003, so the upload was
        // refused before anything was sent.
        assertEquals("error -1003", last());
    }
}
