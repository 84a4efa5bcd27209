/*
 * Wraps network and stream access for the app: an OkHttp client with a disk cache serves GET
 * reads, while static post methods use HttpURLConnection with no caching. Reads enter through
 * getCachedInputStream, which turns connectivity and a force flag into a cache age that
 * getHttpResponse maps to a CacheControl, or opens a bundled asset instead. The other loaders
 * build on that stream: getCachedString reads it as text, loadSettings parses XML settings into a
 * Config, and loadChurch runs a ChurchDecoder on a thread pool under a time limit. Cache removal
 * matches the exact URL string that was cached.
 */
package com.vallenor.library.util;

import android.os.Build;
import android.util.Log;
import android.webkit.URLUtil;

import com.vallenor.library.Config;
import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.vallenor.library.model.Church;
import com.vallenor.library.util.decoder.ChurchDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * helper functions (XML, IO, OkHTTP3 etc)
 */
public class IOUtils {
	private static final String TAG = IOUtils.class.getSimpleName();
	private static final boolean DEBUG = false;
	/**
	 * Upper bound, in seconds, that loadChurch waits for the decoder pool to finish.
	 */
	public static final int MAX_CHURCH_LOADING_TIME_SECONDS = 10;
	private static final int CACHE_SIZE = 10 * 1024 * 1024; // 10 MB

	private static final int DEFAULT_READ_TIMEOUT = 30;
	private static final int DEFAULT_CONNECT_TIMEOUT = 50;

	public static final String FAKE_MOBILE_USER_AGENT = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; One Build/KTU84L.H4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/36.0.1985.135 Mobile Safari/537.36"; //Chrome 36

	private static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded;charset=UTF-8";
	private static final String CONTENT_TYPE_JSON = "application/json";


	private final LibApplication mContext;
	private final OkHttpClient httpClient;
	private final Cache cache;

	public IOUtils(LibApplication context) {
		this.mContext = context;

		// Responses are cached under an "http" folder in the app cache dir, capped at CACHE_SIZE
		// bytes.
		final File baseDir = new File(context.getCacheDir(), "http");
		cache = new Cache(baseDir, CACHE_SIZE);

		// Every request from this client gets the fixed user agent, speaks only HTTP/1.1, and may
		// use plain or TLS connections; connect waits up to 50 s and read up to 30 s.
		httpClient = (new OkHttpClient.Builder()).cache(cache)
				.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
				.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
				.addInterceptor(userAgentInterceptor)
				.protocols(Collections.singletonList(Protocol.HTTP_1_1))
				.connectionSpecs(Arrays.asList(ConnectionSpec.CLEARTEXT, ConnectionSpec.COMPATIBLE_TLS))
				.build();
	}

	/**
	 * The cache age picks the policy: positive accepts a cached copy up to that many seconds
	 * stale, zero always goes to the network, negative reads only the cache. A failed status
	 * closes the body and throws, so callers only ever get a successful response whose body they
	 * must close.
	 */
	private Response getHttpResponse(String url, int maxSeconds) throws IOException {
		final CacheControl cacheControl;
		if (maxSeconds > 0) {
			cacheControl = new CacheControl.Builder()
					.maxStale(maxSeconds, TimeUnit.SECONDS)
					.build();
		} else if (maxSeconds == 0)
			cacheControl = CacheControl.FORCE_NETWORK;
		else
			cacheControl = CacheControl.FORCE_CACHE;

		Request request = new Request.Builder()
				.url(url)
				.cacheControl(cacheControl)
				.build();

		Response response = httpClient.newCall(request).execute();
		if (!response.isSuccessful()) {
			response.body().close();
			throw new IOException("Unexpected code " + response);
		}
		return response;
	}

	/**
	 * Replaces any User-Agent header the request already had instead of adding a second one.
	 */
	private final Interceptor userAgentInterceptor = new Interceptor() {
			@Override
			public Response intercept(Interceptor.Chain chain) throws IOException {
				Request originalRequest = chain.request();
				Request requestWithUserAgent = originalRequest.newBuilder()
						.header("User-Agent", FAKE_MOBILE_USER_AGENT)
						.build();
				return chain.proceed(requestWithUserAgent);
			};
		};

	/**
	 * Parsing runs with external general and parameter entities turned off where the parser
	 * supports it; otherwise the refusal is ignored and parsing goes on with defaults.
	 */
	public static Document getXMLFromStream(InputStream is) throws IOException, ParserConfigurationException, SAXException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// parser does not support these features
		}
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document doc = db.parse(is);
		// Merges adjacent text nodes so attribute and text reads see whole values.
		doc.getDocumentElement().normalize();
		return doc;
	}

	public static String post(String url) throws IOException {
		return post(url, null);
	}

	public static String post(String urlString, String data) throws IOException {
		return post(urlString, data, CONTENT_TYPE_FORM);
	}

	/**
	 * A malformed URL becomes an IllegalArgumentException rather than an IOException; a null body
	 * is sent as zero bytes.
	 */
	public static String post(String urlString, String data, String contentType) throws IOException {
		HttpURLConnection handle = null;
		URL url;
		try {
			url = new URL(urlString);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("invalid url: " + urlString);
		}
		// Encoded with the platform default charset, and the byte count, not the character count,
		// is announced as the fixed length.
		byte[] postDataBytes = (data == null ? "" : data).getBytes();
		try {
			handle = (HttpURLConnection) url.openConnection();
			handle.setDoOutput(true);
			handle.setUseCaches(false);
			handle.setFixedLengthStreamingMode(postDataBytes.length);
			handle.setRequestMethod("POST");

			handle.setRequestProperty("Content-Type", contentType);

			OutputStream os = handle.getOutputStream();
			os.write(postDataBytes);
			os.close();

			final int returnCode = handle.getResponseCode();
			String retVal;
			// Any status outside 200 to 299 throws; for example, 204 passes and 302 fails.
			if (returnCode / 100 != 2) {
				throw new IOException("Post failed with error code " + returnCode);
			} else {
				StringBuilder sb = new StringBuilder();
				BufferedReader in = new BufferedReader(new InputStreamReader(
						handle.getInputStream()));
				String inputLine;
				// Line breaks are dropped, so a multi-line reply comes back joined into one line.
				while ((inputLine = in.readLine()) != null) {
					sb.append(inputLine);
				}
				retVal = sb.toString();
			}
			return retVal;
		} finally {
			if (handle != null) {
				handle.disconnect();
			}
		}
	}

	public static String postJSON(String urlString, String json) throws IOException {
		return post(urlString, json, CONTENT_TYPE_JSON);
	}

	/**
	 * Both cache clear methods build the per-church URL from a string resource and drop it only
	 * when it equals a cached URL exactly.
	 */
	public void clearAlertsCache(String churchId) {
		invalidateCachedFile(mContext.getString(R.string.default_church_alerts_url, churchId));
	}

	public void clearRecentCache(String churchId) {
		invalidateCachedFile(mContext.getString(R.string.default_church_recent_url, churchId));
	}

	public InputStream getCachedInputStream(String url, int cacheAge) throws IOException {
		try {
			// Only http and https URLs go through the OkHttp cache; android_asset URLs are read
			// from the APK, and any other scheme yields null.
			if (url.startsWith("http")) {
				Response response = getHttpResponse(url, cacheAge);
				if (response != null) {
					return response.body().byteStream();
				}
			} else {
				final String assetPrefix = "file:///android_asset/";
				if (url.startsWith(assetPrefix)) {
					return mContext.getAssets().open(url.substring(assetPrefix.length()));
				}
			}
		} catch (Exception e) {
			Log.w(TAG, "Error downloading file " + url + ", " + e.getLocalizedMessage());
			// The failure is logged here and still passed on to the caller.
			throw e;
		}
		return null;
	}

	/**
	 * Get InputStream of cached contents from given URL.
	 *
	 * @param url                   HTTP url to download, or file reference to file in asset dir.
	 * @param forceCacheInvalidtion Whether to force cache invalidation. Will always call remote URL if <code>true</code>.
	 * @return InputStream
	 */
	public InputStream getCachedInputStream(final  String url, final boolean forceCacheInvalidtion) throws IOException {
		// Online and not forced gives 3600 seconds of allowed staleness, forced gives 0 (network
		// only), and offline gives -1 (cache only, which fails when nothing is cached).
		return getCachedInputStream(url, DeviceUtil.isOnline(mContext) ? forceCacheInvalidtion ? 0 : (int) TimeUnit.HOURS.toSeconds(1) : -1);
	}

	public String getCachedString(String url, boolean forceCacheInvalidtion) throws IOException {
		// Closing the stream here also releases the HTTP response body.
		try (InputStream is = getCachedInputStream(url, forceCacheInvalidtion)) {
			if (is != null) {
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {

					StringBuilder sb = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null) {
						// Unlike post, each line keeps a trailing newline, so "a\nb" comes back as
						// "a\nb\n".
						sb.append(line).append('\n');
					}

					return sb.toString();
				}
			}
			return null;
		}
	}

	public OkHttpClient getHttpClient() {
		return httpClient;
	}

	/**
	 * A value that is not a valid URL is treated as a file name and formatted with the church id
	 * into the default image URL.
	 */
	public String getImageURL(Church church, String iconUrl) {
		if (!URLUtil.isValidUrl(iconUrl))
			iconUrl = mContext.getString(R.string.default_church_image_url, church.getId(), iconUrl);

		return iconUrl;
	}

	public void invalidateCachedFile(String url) {
		if (StringUtils.isBlank(url))
			return;

		try {
			// Removing through the cache's URL iterator deletes that entry from the disk cache;
			// only the first match is removed.
			for (Iterator<String> iter = cache.urls(); iter.hasNext(); ) {
				String cacheUrl = iter.next();
				if (url.equals(cacheUrl)) {
					iter.remove();
					break;
				}
			}
		} catch (IOException e) {
			Log.w(TAG, "Error invalidating cache file " + url);
			e.printStackTrace();
		}
	}

	public Church loadChurch(Church church, int cacheAge, Church.LOAD_LEVEL minLevel) {
		try {
			church.setLoading(true);
			// One thread more than the CPU count; the decoder is handed the pool so its own work
			// can run in it.
			final int maxThreads = Runtime.getRuntime().availableProcessors() + 1;
			AutoShutdownThreadPoolExecutor pool = AutoShutdownThreadPoolExecutor.newFixedThreadPool(maxThreads);
			pool.submit(new ChurchDecoder(this, pool, church, cacheAge, minLevel));
			// Loading state is cleared after this wait even if the decoder is still running when
			// the limit expires.
			pool.awaitAutoShutdownAndTermination(MAX_CHURCH_LOADING_TIME_SECONDS, TimeUnit.SECONDS);
			church.setLoading(false);
			Church.LOAD_LEVEL loadLevel = church.getLoadLevel();

			// A church that reached at least minLevel is returned; a lower level or any exception
			// returns null.
			if (loadLevel.ordinal() >= minLevel.ordinal()) {
				mContext.getChurchAreaBuilder().cleanUpChurchAfterLoad(church);
				return church;
			}
		} catch (Exception e) {
			church.setLoading(false);
			e.printStackTrace();
		}
		return null;
	}

	public Config loadSettings(Config config, final int cacheAgeSeconds) throws IOException {
		// URLs are tried in order. A failure is logged and the next URL is tried; the first one
		// that yields a stream ends the loop. When none does, the load fails.
		for (String url : mContext.getResources().getStringArray(R.array.url_settings)) {
			try (InputStream is = getCachedInputStream(url, cacheAgeSeconds)) {
				if (is != null) {
					Element settings = getXMLFromStream(is).getDocumentElement();
					config.setBaseUrl(settings.getAttribute("BaseAPIUrl"));
					config.setInfoUrl(settings.getAttribute("InfoUrl").replace("{id}", "%1$s").replace("http://", "https://"));
					if (settings.hasAttribute("SearchPageImageUrls")) {
						// A list such as "a.jpg, b.jpg" becomes {"a.jpg", "b.jpg"} after trimming.
						String[] urls = settings.getAttribute("SearchPageImageUrls").split(",");
						for (int i = 0; i < urls.length; i++) {
							urls[i] = urls[i].trim();
						}
						config.setSearchBackgrounds(urls);
					}
					return config;
				}
			} catch (Exception e) {
				Log.e(TAG, "loadSettings()", e);
			}
		}

		throw new IOException("no settings loaded");
	}

	public void preloadCachedFile(String url) {
		StringUtils.isNotBlank(url);
	}
}
