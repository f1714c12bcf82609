package com.meri.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.meri.service.rqd.RQDImpl;
import com.sun.net.httpserver.HttpServer;
import com.tencent.map.lbsapi.api.SOSOMapLBSApiResult;
import com.tencent.qqpimsecure.pim.TelephonyTestProvider;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import meri.service.FileDownloadService;
import meri.service.InjectionService;
import meri.service.TmsLiteSmsService;
import meri.service.aresengine.DataInterceptor;
import meri.service.aresengine.DataInterceptorBuilder;
import meri.service.aresengine.model.SmsEntity;
import meri.service.bg.aresengine.AresEngineService;
import meri.service.bg.aresengine.SmsInterceptService;
import meri.service.lbs.LocatorService;
import meri.service.location.LocationService;
import meri.service.monitor.AlarmService;
import meri.service.netsetting.NetSettingService;
import meri.service.notification.NtService;
import meri.service.permission.RootService;
import meri.service.userfulnum.UsefulNumberService;
import meri.util.contact.TelephonyEntity;

import pelmelix.common.internal.utils.FileUtil;

/**
 * Each host service that the plug-ins ask for by id answers a real call.
 */
@RunWith(RobolectricTestRunner.class)
public class HostServicesTest {
	private final Application mApp = RuntimeEnvironment.getApplication();

	@Test
	public void alarmNotificationAndPlaces() {
		AlarmService alarms = (AlarmService) ServiceCenter.getHostUseService(3);
		alarms.addAlarmManager(new Bundle(), 9, PendingIntent.FLAG_UPDATE_CURRENT, 0, System.currentTimeMillis() + 5000);
		AlarmManager am = (AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE);
		assertEquals(1, shadowOf(am).getScheduledAlarms().size());
		alarms.cancelAlarmManager(9, 0);
		assertEquals(0, shadowOf(am).getScheduledAlarms().size());

		NtService.NtData data = new NtService.NtData();
		data.mNtid = 42;
		data.mTitle = "Scan finished";
		assertEquals(0, ((NtService) ServiceCenter.getHostUseService(14)).normalNt(data));
		Notification shown = shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(42);
		assertEquals("Scan finished", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

		assertEquals("", ((LocationService) ServiceCenter.getHostUseService(25)).getLocation("10086"));
		assertTrue(((UsefulNumberService) ServiceCenter.getHostUseService(27)).getAllYellowNumbers().isEmpty());
		assertTrue(ServiceCenter.getHostUseService(6) instanceof RQDImpl);
	}

	@Test
	public void scriptThatOutrunsItsTimeoutIsStopped() {
		RootService root = (RootService) ServiceCenter.getHostUseService(11);
		assertEquals("done\n", root.runScript(-1, "echo done"));
		long start = System.currentTimeMillis();
		assertNull(root.runScript(300, "sleep 30"));
		assertTrue(System.currentTimeMillis() - start < 10000);
	}

	@Test
	public void locatorGivesTheFix() {
		shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager lm = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		final SOSOMapLBSApiResult[] fix = new SOSOMapLBSApiResult[1];
		LocatorService locator = (LocatorService) ServiceCenter.getHostUseService(28);
		locator.addObserver(new LocatorService.LocatorObserver() {
			public void onLocationUpdate(SOSOMapLBSApiResult result, boolean normalLocate) {
				fix[0] = result;
			}

			public void stopLocate() {
			}

			public void accurateLocateTimeout() {
			}

			public void getLocationFailed() {
			}
		});
		locator.startNormalLocate();
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(22.5);
		location.setLongitude(114.1);
		shadowOf(lm).simulateLocation(location);
		ShadowLooper.idleMainLooper();
		assertEquals(22.5, fix[0].Latitude, 0.001);
		assertEquals(114.1, fix[0].Longitude, 0.001);
	}

	@Test
	public void smsInterceptionJudgesBySmsRules() throws Exception {
		AresEngineService engine = (AresEngineService) ServiceCenter.getHostUseService(29);
		engine.addInterceptor(new DataInterceptorBuilder<SmsEntity>() {
			public DataInterceptor<SmsEntity> create() {
				return new DataInterceptor<SmsEntity>() {
					public String uid() {
						return "blacklist";
					}

					public int filter(TelephonyEntity data) {
						return "10690000".equals(data.phonenum) ? SmsInterceptService.RESULT_BLOCK : SmsInterceptService.RESULT_NONE;
					}
				};
			}
		});
		assertEquals("blacklist", engine.findInterceptor("blacklist").uid());
		SmsInterceptService filter = (SmsInterceptService) ServiceCenter.getHostUseService(30);
		SmsEntity sms = new SmsEntity();
		sms.setAddress("10690000");
		sms.body = "win a prize";
		sms.date = 1000;
		assertEquals(SmsInterceptService.RESULT_BLOCK, filter.filterData(sms, null));
		assertEquals(SmsInterceptService.RESULT_DUPLICATE, filter.filterData(sms, null));
		sms.date = 2000;
		filter.addRecoverSms(sms.body, sms.date);
		assertEquals(SmsInterceptService.RESULT_RECOVER_IGNORE, filter.filterData(sms, null));

		NetSettingService net = (NetSettingService) ServiceCenter.getHostUseService(34);
		net.setWifiEnabled(true);
		assertTrue(net.isWifiEnabled());
		assertEquals(1, net.getAPNType("cmwap"));
		assertEquals(InjectionService.InitState.FAIL, ((InjectionService) ServiceCenter.getHostUseService(36)).getInitState().mInitState);
	}

	@Test
	public void smsWriteIsRefusedWhileTheCloudSwitchIsOff() throws Exception {
		// an SMS provider that would take the write
		shadowOf(mApp).grantPermissions(Manifest.permission.READ_SMS);
		ProviderInfo sms = new ProviderInfo();
		sms.authority = "sms;mms;mms-sms";
		Robolectric.buildContentProvider(TelephonyTestProvider.class).create(sms);
		final AtomicReference<Boolean> done = new AtomicReference<Boolean>();
		final CountDownLatch answered = new CountDownLatch(1);
		((TmsLiteSmsService) ServiceCenter.getHostUseService(38)).insertSms("10086", "hello", 1, -1, 0, 1, 1000, null, null, null, null,
				new TmsLiteSmsService.SmsOptCallback() {
					public void onResult(boolean ok, long insertId) {
						done.set(ok);
						answered.countDown();
					}
				});
		assertTrue(answered.await(5, TimeUnit.SECONDS));
		assertFalse(done.get());
	}

	@Test
	public void downloadsAFile() throws Exception {
		final byte[] body = "update data".getBytes(StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/f", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		try {
			File dir = mApp.getCacheDir();
			Files.write(new File(dir, "f.bin").toPath(), body);
			String md5 = FileUtil.getFileMD5(new File(dir, "f.bin"));
			final AtomicInteger ret = new AtomicInteger(1);
			final CountDownLatch done = new CountDownLatch(1);
			((FileDownloadService) ServiceCenter.getHostUseService(40)).queueGetFile("http://127.0.0.1:" + server.getAddress().getPort()
					+ "/f", new File(dir, "dl").getPath(), "got.bin", md5, true, new FileDownloadService.FileDownloadCallback() {
						public void onFinish(int retCode) {
							ret.set(retCode);
							done.countDown();
						}
					});
			assertTrue(done.await(10, TimeUnit.SECONDS));
			assertEquals(0, ret.get());
			assertEquals("update data", new String(Files.readAllBytes(new File(dir, "dl/got.bin").toPath()), StandardCharsets.UTF_8));
			assertFalse(new File(dir, "dl/got.bin.tmp").exists());
		} finally {
			server.stop(0);
		}
	}
}
