// The host's part: stands in for the device launching the app. It starts the stand-in church
// server, launches the manifest's MAIN/LAUNCHER activity, follows every activity the app starts
// until the church screen shows its home area, and saves a picture of each screen it reaches
// under target/screens/. Its media session and media player play the app's podcasts as the
// device's do. Run: mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
package com.vallenor.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.DummyTrackOutput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.vallenor.library.ChurchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = MediaSessionBridge.Controllers.class)
public class StartProgram {

    private static final long TIMEOUT_MS = 60_000;
    private int screens;

    @BeforeClass
    public static void startServer() {
        ChurchServer.start();
    }

    @Test
    public void start() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        MediaSessionBridge.install(app);
        // The second MediaInfo value is the preparation delay, so prepare completes at once here
        // rather than after the time a device takes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationMs(app, source), 0));
        bindMediaBrowserServices(app);
        final Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        final ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ActivityController<? extends Activity> controller = launch(launcher);
        final long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < deadline) {
            idle();
            final Intent next = shadowOf(app).getNextStartedActivity();
            // No permission dialog is drawn or saved here; the request is answered at once with
            // every permission granted.
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                grantPermissions(app, controller.get());
            } else if (next != null && (next.getComponent() == null || !app.getPackageName().equals(next.getComponent().getPackageName()))) {
                // Activities of other apps are only logged: the loop keeps waiting in this app,
                // where a device would switch to the other one.
                System.out.println("handed to another app: " + next);
            } else if (next != null) {
                // A replaced activity is only destroyed if it finished itself; otherwise it stays
                // stopped and is never shown again, whereas a device could return to it on back.
                controller.pause().stop();
                if (controller.get().isFinishing()) controller.destroy();
                controller = launch(next);
            } else if (showsHome(controller.get())) {
                for (int i = 0; i < 20; i++) idle(); // lets the home list load and lay out
                save(controller.get(), "home");
                return;
            }
        }
        save(controller.get(), "timeout");
        throw new AssertionError("the church's home area was not shown within " + TIMEOUT_MS + " ms");
    }

    /**
     * As the device does: a declared media browser service binds to the service itself; with none
     * the bind fails.
     */
    @SuppressWarnings("unchecked")
    private static void bindMediaBrowserServices(Application app) throws Exception {
        final String action = "android.media.browse.MediaBrowserService";
        final List<ResolveInfo> services = app.getPackageManager().queryIntentServices(new Intent(action).setPackage(app.getPackageName()), 0);
        for (ResolveInfo info : services) {
            final ComponentName name = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            final Intent intent = new Intent(action).setComponent(name);
            final Service service = Robolectric.buildService((Class<? extends Service>) Class.forName(name.getClassName()), intent).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));
        }
        if (services.isEmpty()) shadowOf(app).declareActionUnbindable(action);
    }

    /**
     * As the device's media player does, reads the length of the sound the app plays (an MP3, by
     * URL or file) from the sound itself.
     */
    static int durationMs(Context context, org.robolectric.shadows.util.DataSource source) {
        // Only MP3 is parsed here, while the device's player reads many formats.
        final DataSource data = new DefaultDataSourceFactory(context, "host").createDataSource();
        try {
            final long length = data.open(new DataSpec(Uri.parse(ReflectionHelpers.getField(source, "dataSource"))));
            final DefaultExtractorInput input = new DefaultExtractorInput(data, 0, length);
            final SeekMap[] seekMap = new SeekMap[1];
            final Mp3Extractor extractor = new Mp3Extractor();
            extractor.init(new ExtractorOutput() {
                public TrackOutput track(int id, int type) { return new DummyTrackOutput(); }
                public void endTracks() { }
                public void seekMap(SeekMap map) { seekMap[0] = map; }
            });
            while (seekMap[0] == null) extractor.read(input, new PositionHolder());
            return (int) (seekMap[0].getDurationUs() / 1000);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            try {
                data.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * The user allows what the app asks for.
     */
    private static void grantPermissions(Application app, Activity activity) {
        final ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        final int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> launch(Intent intent) throws Exception {
        final Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        final ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        save(controller.get(), null);
        return controller;
    }

    private static boolean showsHome(Activity activity) {
        if (!(activity instanceof ChurchActivity)) return false;
        final ChurchActivity church = (ChurchActivity) activity;
        return church.getChurch() != null && church.getCurrentArea() != null
                && church.getCurrentArea() == church.getChurch().getHomeArea()
                && church.getSupportFragmentManager().findFragmentById(com.vallenor.library.R.id.content_frame) != null;
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    private void save(Activity activity, String suffix) throws Exception {
        final View decor = activity.getWindow().getDecorView();
        final int width = activity.getResources().getDisplayMetrics().widthPixels;
        final int height = activity.getResources().getDisplayMetrics().heightPixels;
        if (decor.getWidth() != width || decor.getHeight() != height) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        final File file = new File("target/screens", String.format("%02d-%s%s.png", ++screens,
                activity.getClass().getSimpleName(), suffix != null ? "-" + suffix : ""));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
