/*
 * Stands in for the device's media and capture hardware in Robolectric tests. install registers
 * this provider under MediaStore's authority, so the app's media queries read one in-memory SQLite
 * table. addPicture and addVideo write real files to the cache directory and insert their rows
 * through the content resolver, which reaches insert here. installCamera adds a back camera and a
 * microphone source that delivers bytes at real-time speed. Picker follows the picker activity an
 * app screen started for result: it shows it, ticks cells, and hands its result back to the
 * opening activity.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.quadetec.multimedia.R;
import com.quadetec.zensarex.AppRun;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * The device's media store in the tests: a provider under MediaStore's authority over one table of
 * files, which a test fills with the pictures and videos it writes; and the picker's steps as a user
 * takes them.
 */
public class DeviceMedia extends ContentProvider {
    /**
     * Created in onCreate, so no query or insert can come before the provider is set up through
     * install.
     */
    private SQLiteDatabase db;

    public static void install() {
        // Must run before the app queries media; otherwise the resolver has no provider for
        // MediaStore URIs.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
    }

    /** A back camera, and a microphone that gives its 88,200 bytes a second (44.1 kHz, 16-bit mono) in real time. */
    public static void installCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // The sleep makes reads take as long as recording would: a 8820-byte read
                    // sleeps 8820 × 1000 / 88200 = 100 ms.
                    Thread.sleep(size * 1000L / 88200);
                } catch (InterruptedException e) {
                    // An interrupted read reports 0 bytes instead of the requested size.
                    return 0;
                }
                return size;
            }
        });
    }

    /** A PNG of the given side, recorded with size bytes (its own length when 0). */
    public static File addPicture(String name, int side, long size) throws Exception {
        // The picture is a black side×side RGB image; for example addPicture("a", 100, 0) writes
        // a.png at 100×100 and records the file's own length.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        ImageIO.write(new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB), "png", file);
        add(file, "image/png", size > 0 ? size : file.length(), 0, side, side);
        return file;
    }

    public static File addVideo(String name, long durationMs) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".mp4");
        // The .mp4 holds only a line of text, so the recorded duration and 320×240 size are what
        // describe it as a video.
        Files.write(file.toPath(), ("video " + name).getBytes("UTF-8"));
        add(file, "video/mp4", file.length(), durationMs, 320, 240);
        return file;
    }

    private static void add(File file, String mime, long size, long duration, int width, int height) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("mime_type", mime);
        values.put("_size", size);
        values.put("duration", duration);
        values.put("width", width);
        values.put("height", height);
        // nanoTime increases within a run, so a file added later always has a larger date_modified
        // and sorts as newer.
        values.put("date_modified", System.nanoTime());
        // Goes through the resolver, so the row lands in this provider's table by way of insert
        // below.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each provider instance starts with an empty
        // table.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT,"
                + " _size INTEGER, duration INTEGER, width INTEGER, height INTEGER, date_modified INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The URI is ignored, so every media URI queries the same files table, with the caller's
        // selection and order passed through.
        return db.query("files", projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the caller's URI, as content URIs for single rows are
        // formed.
        return ContentUris.withAppendedId(uri, db.insert("files", null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    /** The picker that an activity opened, once it shows the media; the newest comes first. */
    public static class Picker {
        private final Activity from;
        private final Intent request;
        public final Activity screen;
        public final RecyclerView grid;

        public Picker(Activity from) throws Exception {
            this.from = from;
            // The constructor must run after the opening activity has started the picker for
            // result, because it takes that pending request.
            request = shadowOf(from).getNextStartedActivityForResult().intent;
            screen = AppRun.start(request);
            grid = screen.findViewById(R.id.photo_selector_grid);
            // Waits up to 5000 ms for the grid to fill with the provider's rows; the outcome is
            // not checked.
            AppRun.runUntil(() -> grid.getChildCount() > 0, 5000);
        }

        /**
         * Cells are indices among the grid's laid-out children, so only cells already on screen
         * can be marked.
         */
        public Picker mark(int... cells) {
            for (int cell : cells) {
                grid.getChildAt(cell).findViewById(R.id.image_pick_check_layout).performClick();
            }
            return this;
        }

        /** Confirms, and hands the picker's answer to the activity that opened it. */
        public void done() {
            screen.findViewById(R.id.photo_selector_confirm).performClick();
            // The confirm tap sets the picker's result code and intent, and receiveResult delivers
            // them to the opening activity as its reply to request.
            shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
    }
}
