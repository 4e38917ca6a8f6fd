/*
 * Application subclass that, at process start, installs MultiDex, starts crash reporting,
 * Facebook, OneSignal push and app-wide font replacement, and keeps a static application context
 * for code that has none. Download requests arrive as EventBus events and are handled on a
 * background thread. Each one fetches a URL through MyApi synchronously and streams the body into
 * a file under the app's external Pictures directory. The other members are helpers for device and
 * version strings, hashing, the Play services check and recursive deletion.
 */
package gartetor.com.br.nufitness;

import gartetor.com.br.nufitness.config.Config;
import gartetor.com.br.nufitness.events.EventDownloadIntroVideo;
import gartetor.com.br.nufitness.events.EventDownloadVideo;
import gartetor.com.br.nufitness.networking.MyApi;
import gartetor.com.br.nufitness.utils.GartetorSharedPreferences;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.animation.OvershootInterpolator;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.onesignal.OneSignal;
import com.sylversky.fontreplacer.FontReplacer;
import com.sylversky.fontreplacer.Replacer;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class GartetorApp
		extends Application
{
	/**
	 * Loaded from GartetorSharedPreferences in onCreate.
	 */
	public        Config                 mAppConfig;
	/**
	 * Shared interpolator with tension 4, so animations overshoot further than with the default
	 * tension of 2.
	 */
	public static final  OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4.f);
	/**
	 * Set in onCreate and returned by getAppContext; it is null until then.
	 */
	private static       Context               mAppContext;
	private static final String                PROPERTY_ID               = "UA-XXXXXXXX-X";

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install has to run here, before onCreate, so that classes in secondary dex
		// files can load for anything onCreate touches.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Crash reporting starts first so that failures in the setup below are reported.
		Fabric.with(this, new Crashlytics());
		mAppContext = getApplicationContext();

		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);

		OneSignal.startInit(this)
				.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
				.unsubscribeWhenNotificationsAreDisabled(true)
				.init();

		mAppConfig = GartetorSharedPreferences.getInstance().getAppConfig();

		printHashKey();

		// All four font slots must be set before applyFont, which applies them.
		Replacer f = FontReplacer.Build(getApplicationContext());
		f.setDefaultFont("Raleway-Regular.ttf");
		f.setLightFont("realeway-light.ttf");
		f.setThinFont("Raleway-ExtraLight.ttf");
		f.setBoldFont("Raleway-Black.ttf");
		f.applyFont();

		// The guard prevents a second registration, which EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		Log.d("package_name", getPackageName());
	}

	/**
	 * BACKGROUND mode delivers this event off the main thread, so the blocking execute() call is
	 * allowed. Responses that are not successful are dropped without a log.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEvent(EventDownloadVideo event) {
		Log.d("DownloadVideo", "iniciando " + event.exercise.video);
		try {
			Response<ResponseBody> response = MyApi.getInstance()
					.downloadFile(event.exercise.video)
					.execute();
			if (response.isSuccessful()) {
				Log.d("DownloadVideo", "Baixado " + event.exercise.video);
				// The file name is the exercise id plus the URL's extension, found from the last
				// dot. For example, video "clips/abc.mp4" with id 12 gives ".mp4" and then
				// "12.mp4".
				int idx = event.exercise.video.lastIndexOf(".");
				String extension = event.exercise.video.substring(idx);
				Log.d("DownloadVideo", "Extension " + extension);
				writeResponseBodyToDisk(response.body(),
						event.exercise.id + extension, event.path);

			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This follows the exercise download, but the name is always "intro" plus the extension, for
	 * example "intro.mp4". A later intro saved to the same path therefore overwrites the earlier
	 * one.
	 */
	@Subscribe(threadMode = ThreadMode.BACKGROUND)
	public void onEvent(EventDownloadIntroVideo event) {
		Log.d("DownloadVideo", "iniciando INTRO " + event.intro);
		try {
			Response<ResponseBody> response = MyApi.getInstance()
					.downloadFile(event.intro)
					.execute();
			if (response.isSuccessful()) {
				Log.d("DownloadVideo", "Baixado " + event.intro);
				int idx = event.intro.lastIndexOf(".");
				String extension = event.intro.substring(idx);
				Log.d("DownloadVideo", "Extension " + extension);
				writeResponseBodyToDisk(response.body(),
						"intro" + extension, event.path);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The target is the Pictures directory string followed directly by path and fileName, with no
	 * separator added, so path must start and end with "/", as in "/videos/". Returns true once
	 * every byte is written and flushed. On a read or write error it deletes the partial file and
	 * returns false.
	 */
	private boolean writeResponseBodyToDisk(ResponseBody body, String fileName,
	                                        String path) {
		try {
			File futureStudioIconFile = new File(
					getExternalFilesDir(Environment.DIRECTORY_PICTURES) + path + fileName);

			InputStream inputStream = null;
			OutputStream outputStream = null;

			try {
				byte[] fileReader = new byte[4096];

				// contentLength is -1 when no length is known; it is used only in the progress
				// log.
				long fileSize = body.contentLength();
				long fileSizeDownloaded = 0;

				inputStream = body.byteStream();
				outputStream = new FileOutputStream(futureStudioIconFile);

				// Each pass reads up to 4096 bytes, and only the count actually read is written,
				// until read returns -1 at the end of the stream.
				while (true) {
					int read = inputStream.read(fileReader);

					if (read == -1) {
						break;
					}

					outputStream.write(fileReader, 0, read);

					fileSizeDownloaded += read;

					Log.d("Download", "file download: " + fileSizeDownloaded + " of " + fileSize);
				}

				outputStream.flush();
				Log.d("DownloadVideo", "Salvo " + futureStudioIconFile.getPath());

				return true;
			}
			catch (IOException e) {
				futureStudioIconFile.delete();
				return false;
			}
			finally {
				if (inputStream != null) {
					inputStream.close();
				}

				if (outputStream != null) {
					outputStream.close();
				}
			}
		}
		catch (IOException e) {
			return false;
		}
	}

	/**
	 * Only ConnectionResult.SUCCESS counts; a missing, disabled or outdated Play services install
	 * gives false.
	 */
	public boolean isGooglePlayServicesAvailable(Context context) {
		GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
		int status = googleApiAvailability.isGooglePlayServicesAvailable(context);
		return status == ConnectionResult.SUCCESS;
	}

	/**
	 * Returns the MD5 digest of the string's default-charset bytes as 32 lowercase hex characters,
	 * or "" if MD5 is unavailable.
	 */
	public static final String md5(final String toEncrypt) {
		try {
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(toEncrypt.getBytes());
			final byte[] bytes = digest.digest();
			final StringBuilder sb = new StringBuilder();
			for (int i = 0; i < bytes.length; i++) {
				// Masking with 0xFF turns byte -1 into "ff" instead of "ffffffff", and the loop
				// pads single digits, so byte 10 becomes "0a".
				String s = Integer.toHexString(bytes[i] & 0xFF);
				while (s.length() < 2)
					s = "0" + s;
				sb.append(s);
			}
			return sb.toString();
		}
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";

	}

	/**
	 * Returns the manifest versionName, or "" if the package lookup fails.
	 */
	public String getAppVersion() {
		String version = "";
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			version = packageInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * The case-sensitive prefix test avoids repeating the manufacturer. Manufacturer "acme" with
	 * model "X1" gives "Acme X1", and model "acme X1" gives "Acme X1" from the model alone.
	 */
	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		}
		else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	public String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Upper-cases only the first character; null or empty input gives "".
	 */
	private String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		}
		else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	public static Context getAppContext() {
		return mAppContext;
	}

	/**
	 * Logs a Base64 SHA-1 digest of each signing certificate. Base64.DEFAULT adds a trailing
	 * newline.
	 */
	public void printHashKey() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(),
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				// A fresh digest for each signature keeps each logged hash limited to that one
				// certificate.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("hash", "printHashKey() Hash Key: " + new String(Base64.encode(md.digest(),
						Base64.DEFAULT)));
			}
		}
		catch (NoSuchAlgorithmException e) {
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Runtime.getRuntime().gc();
	}

	/**
	 * Works depth-first, deleting children before their directory, since a non-empty directory
	 * cannot be deleted. Only the top-level delete result is returned, and a failed child leaves
	 * the directory non-empty, so that result is false.
	 */
	public boolean deleteTempFiles(File file) {
		if (file.isDirectory()) {
			File[] listFile = file.listFiles();
			if (listFile != null) {
				for (File child : listFile) {
					if (child.isDirectory()) {
						deleteTempFiles(child);
					}
					else {
						child.delete();
					}
				}
			}
		}
		return file.delete();
	}
}
