/*
 * Checks that structs written with JceOutputStream read back through JceInputStream to equal
 * values, covering nested structs and lists and maps keyed by Integer. It also checks that unset
 * optional fields keep their defaults and that a missing required field raises JceDecodeException.
 */
package com.qq.taf.jce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

import Protocol.VirusCheck.ADPluginInfo;
import Protocol.VirusCheck.FeatureParam;
import Protocol.VirusCheck.RspApkInfo;
import Protocol.VirusCheck.SCVirusCheck;
import Protocol.VirusCheck.VirusInfo;

public class JceRoundTripTest {

	/**
	 * Writes in to a fresh stream and decodes the bytes into out, which the caller supplies so the
	 * result keeps its concrete type.
	 */
	private static <T extends JceStruct> T roundTrip(JceStruct in, T out) {
		JceOutputStream os = new JceOutputStream();
		in.writeTo(os);
		out.readFrom(new JceInputStream(os.toByteArray()));
		return out;
	}

	@Test
	public void nestedStructsListsAndMapsReadBackEqual() {
		SCVirusCheck sent = new SCVirusCheck();
		RspApkInfo apk = new RspApkInfo();
		apk.nRefSeqNo = 7;
		apk.bWithTransportRisk = true;
		apk.strRiskName = "risk";
		apk.vecPluginId = new ArrayList<Integer>(Arrays.asList(3, 5));
		sent.vecApkInfo = new ArrayList<RspApkInfo>(Arrays.asList(apk));
		VirusInfo virus = new VirusInfo();
		virus.strName = "v";
		sent.mapVirusInfo = new HashMap<Integer, VirusInfo>();
		sent.mapVirusInfo.put(20, virus);
		ADPluginInfo plugin = new ADPluginInfo();
		plugin.vecBanUrls = new ArrayList<String>(Arrays.asList("a.b", "c.d"));
		sent.mapPluginInfo = new HashMap<Integer, ADPluginInfo>();
		sent.mapPluginInfo.put(30, plugin);
		FeatureParam param = new FeatureParam();
		param.mapParam = new HashMap<Integer, Integer>();
		// A negative value checks that signed integers survive the trip inside a map.
		param.mapParam.put(1, -2);
		sent.mapFeatureParam = new HashMap<Integer, FeatureParam>();
		sent.mapFeatureParam.put(40, param);
		sent.elapsed_time = 123456;

		SCVirusCheck got = roundTrip(sent, new SCVirusCheck());

		assertEquals(123456, got.elapsed_time);
		RspApkInfo gotApk = got.vecApkInfo.get(0);
		assertEquals(1, got.vecApkInfo.size());
		assertEquals(7, gotApk.nRefSeqNo);
		assertEquals(true, gotApk.bWithTransportRisk);
		assertEquals("risk", gotApk.strRiskName);
		assertEquals(Arrays.asList(3, 5), gotApk.vecPluginId);
		assertEquals("v", got.mapVirusInfo.get(20).strName);
		assertEquals(Arrays.asList("a.b", "c.d"), got.mapPluginInfo.get(30).vecBanUrls);
		assertEquals(Integer.valueOf(-2), got.mapFeatureParam.get(40).mapParam.get(1));
	}

	@Test
	public void absentOptionalFieldsKeepTheirDefaults() {
		// An empty struct read back leaves collections null and numbers 0, so readers must handle
		// null lists and maps.
		SCVirusCheck got = roundTrip(new SCVirusCheck(), new SCVirusCheck());
		assertNull(got.vecApkInfo);
		assertNull(got.mapVirusInfo);
		assertEquals(0, got.elapsed_time);
	}

	@Test(expected = JceDecodeException.class)
	public void absentRequiredFieldFails() {
		// An empty buffer has no tag 0; reading it with the required flag true throws, whereas
		// absent optional fields keep defaults as above.
		new JceInputStream(new byte[0]).readString(0, true);
	}
}
