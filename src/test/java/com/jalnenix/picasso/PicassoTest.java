/*
 * Runs the image loader under Robolectric with native graphics, against an in-process HTTP server
 * bound to the loopback on a free port. Each test loads a request into a new ImageView or a file,
 * then polls with await, which also advances the main looper's clock so that posted results are
 * delivered. /pic.png counts its hits so that cache reuse can be checked, and /slow.png holds back
 * its answer behind a latch so that a cancel can happen before any bytes arrive.
 */
package com.jalnenix.picasso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qqpimsecure.R;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The image loader: icons of an installed app and of an APK file, pictures from a test HTTP server
 * on the loopback (with its disk cache and expiry), downloads to a file, and cancelling.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicassoTest {
	/** Debian's framework resources, which the build's aapt also uses. */
	private static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * A 7x5 PNG; its dimensions are what the HTTP tests assert.
	 */
	private final byte[] mPicture = png(7, 5);
	/**
	 * Counts requests to /pic.png, which lets the cache test tell network fetches from disk hits.
	 */
	private final AtomicInteger mHits = new AtomicInteger();
	/** /slow.png answers only once this is open. */
	private final CountDownLatch mSlowGate = new CountDownLatch(1);
	private HttpServer mServer;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which url reads back from the server address.
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mServer.createContext("/pic.png", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				mHits.incrementAndGet();
				send(exchange);
			}
		});
		mServer.createContext("/slow.png", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					// The wait is capped at 10 seconds, so a handler whose gate is never opened
					// still answers.
					mSlowGate.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				send(exchange);
			}
		});
		mServer.start();
	}

	@After
	public void stopServer() {
		// The gate is opened first so that no handler thread is left waiting on it after the
		// server stops.
		mSlowGate.countDown();
		mServer.stop(0);
	}

	private void send(HttpExchange exchange) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "image/png");
		// Declaring the exact length makes the server send a fixed-length body rather than a
		// chunked one.
		exchange.sendResponseHeaders(200, mPicture.length);
		OutputStream out = exchange.getResponseBody();
		out.write(mPicture);
		out.close();
	}

	private Uri url(String path) {
		return Uri.parse("http://127.0.0.1:" + mServer.getAddress().getPort() + path);
	}

	private static byte[] png(int width, int height) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// A new BufferedImage has all its pixels zero, so pictures differ only in size.
			ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
			return out.toByteArray();
		} catch (IOException e) {
			// Writing to memory is not expected to fail; if it does, the test errors during
			// construction.
			throw new AssertionError(e);
		}
	}

	/** Runs the main thread (and Robolectric's clock, which the dispatcher's batching uses) until condition holds. */
	private static void await(Callable<Boolean> condition) throws Exception {
		// Gives up after 15 seconds of wall time. Each round moves the looper ahead 250 ms and
		// sleeps 20 ms so that background threads can make progress.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			Thread.sleep(20);
		}
	}

	/** The bitmap the view shows, or null. */
	private static Bitmap bitmapOf(ImageView view) {
		Drawable drawable = view.getDrawable();
		if (drawable instanceof TransitionDrawable) {
			// During a fade the view holds a TransitionDrawable, whose second layer is the loaded
			// picture.
			drawable = ((TransitionDrawable) drawable).getDrawable(1);
		}
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
	}

	/** Loads the request into a new image view and waits for its bitmap, which has the size. */
	private void loadsInto(final RequestCreator request, int width, int height) throws Exception {
		final ImageView view = new ImageView(app);
		request.into(view);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return bitmapOf(view) != null;
			}
		});
		// Both dimensions are checked, so a placeholder or another picture of a different size
		// fails the test.
		assertEquals(width, bitmapOf(view).getWidth());
		assertEquals(height, bitmapOf(view).getHeight());
	}

	/** An APK with a 12x9 icon, packed by aapt. */
	private String buildIconApk() throws Exception {
		File dir = mFolder.newFolder("apk");
		File drawable = new File(dir, "res/drawable");
		assertTrue(drawable.mkdirs());
		FileOutputStream icon = new FileOutputStream(new File(drawable, "icon.png"));
		icon.write(png(12, 9));
		icon.close();
		FileOutputStream manifest = new FileOutputStream(new File(dir, "AndroidManifest.xml"));
		// The manifest only points the application icon at the drawable, so the packed icon is the
		// 12x9 PNG.
		manifest.write(("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.example.apkicon\">"
				+ "<application android:icon=\"@drawable/icon\" /></manifest>").getBytes("UTF-8"));
		manifest.close();
		File apk = new File(dir, "icon.apk");
		// -I links against the framework resources so that the android: attributes resolve, and -f
		// overwrites any existing output.
		Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", new File(dir, "AndroidManifest.xml").getPath(),
				"-S", new File(dir, "res").getPath(), "-I", FRAMEWORK_RES, "-F", apk.getPath()).inheritIO().start();
		// A nonzero exit code fails the test with the message aapt; inheritIO shows the tool's own
		// output.
		assertEquals("aapt", 0, aapt.waitFor());
		return apk.getPath();
	}

	@Test
	public void appIconAndApkIconLoadIntoImageView() throws Exception {
		// an installed app whose icon is a 64x64 picture (Robolectric installs no apk: the package
		// gets this app's resources)
		PackageInfo pkg = new PackageInfo();
		pkg.packageName = "com.example.iconapp";
		pkg.applicationInfo = new ApplicationInfo();
		pkg.applicationInfo.packageName = pkg.packageName;
		// The icon id comes from this app's resources, which the next line maps to the fake
		// package so that its icon can be resolved.
		pkg.applicationInfo.icon = R.drawable.img_common_load_done;
		shadowOf(app.getPackageManager()).installPackage(pkg);
		ShadowPackageManager.resources.put(pkg.packageName, app.getResources());

		Picasso picasso = Picasso.with(app);
		// Each scheme is followed by a package name or a file path; the expected sizes, 64x64 and
		// 12x9, show which icon was loaded.
		loadsInto(picasso.load(Uri.parse("app_icon:com.example.iconapp")).noFade(), 64, 64);
		loadsInto(picasso.load(Uri.parse("apk_icon:" + buildIconApk())), 12, 9);
	}

	@Test
	public void httpPictureIsKeptOnDiskUntilItExpires() throws Exception {
		Uri pic = url("/pic.png");
		// The first load has to come from the network, so the count is one hit.
		loadsInto(Picasso.with(app).load(pic).expiredInMills(60000), 7, 5);
		assertEquals(1, mHits.get());

		// a second loader has nothing in memory: the picture comes from the disk cache
		Picasso second = new Picasso.Builder(app).build();
		loadsInto(second.load(pic).expiredInMills(60000), 7, 5);
		assertEquals(1, mHits.get());

		// once the copy is older than the expiry, it is fetched again
		Thread.sleep(100);
		Picasso third = new Picasso.Builder(app).build();
		loadsInto(third.load(pic).expiredInMills(50), 7, 5);
		assertEquals(2, mHits.get());
		second.shutdown();
		third.shutdown();
	}

	@Test
	public void downloadWritesTheFileOrCallsOnError() throws Exception {
		final File saved = new File(mFolder.getRoot(), "saved.png");
		final File missing = new File(mFolder.getRoot(), "missing.png");
		// A synchronized buffer, since the test thread reads it while the callbacks append to it.
		final StringBuffer calls = new StringBuffer();
		// The success callback records whether the file already exists at the moment it runs.
		Picasso.with(app).load(url("/pic.png")).resize(-1, -1).download(saved.getPath(), new Callback() {
			public void onSuccess() {
				calls.append("success ").append(saved.exists()).append(';');
			}

			public void onError() {
				calls.append("error;");
			}
		});
		// /none.png has no handler, so the server answers 404; the test expects onError and no
		// written file.
		Picasso.with(app).load(url("/none.png")).download(missing.getPath(), new Callback() {
			public void onSuccess() {
				calls.append("success;");
			}

			public void onError() {
				calls.append("missing error;");
			}
		});
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Each callback appends one entry ending in a semicolon, so two parts after the
				// split mean both callbacks have run.
				return calls.toString().split(";").length == 2;
			}
		});
		assertTrue(calls.toString(), calls.toString().contains("success true;"));
		assertTrue(calls.toString(), calls.toString().contains("missing error;"));
		byte[] written = Files.readAllBytes(saved.toPath());
		Bitmap file = BitmapFactory.decodeByteArray(written, 0, written.length);
		assertEquals(7, file.getWidth());
		assertEquals(5, file.getHeight());
		// A failed download leaves no file behind.
		assertFalse(missing.exists());
	}

	@Test
	public void cancelledRequestNeverSetsTheView() throws Exception {
		Picasso picasso = Picasso.with(app);
		Uri slow = url("/slow.png");
		// A distinct drawable instance, so the final assertSame can check that the cancelled view
		// still holds exactly this object.
		Drawable placeholder = new ColorDrawable(0xFF00FF00);
		final ImageView cancelled = new ImageView(app);
		final ImageView kept = new ImageView(app);
		picasso.load(slow).placeholder(placeholder).into(cancelled);
		picasso.load(slow).into(kept);
		// The cancel happens while /slow.png is still held at the gate, so no response has yet
		// arrived for either request.
		picasso.cancelRequest(cancelled);
		mSlowGate.countDown();

		// the same picture reaches the request that was kept, and never the cancelled one
		await(new Callable<Boolean>() {
			public Boolean call() {
				return bitmapOf(kept) != null;
			}
		});
		// One more simulated second gives any late delivery to the cancelled view time to happen
		// before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertSame(placeholder, cancelled.getDrawable());
		assertNull(bitmapOf(cancelled));
	}
}
