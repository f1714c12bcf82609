/*
 * Parses two kinds of XML descriptor with the platform pull parser. readMeriApp opens the bundled
 * asset, moves to the first start tag and reads four attributes from it; any failure becomes a
 * logged null. readPiInfos walks a whole stream, builds one IPiInfo for each pi element, ignores
 * all other elements and lets parse errors reach the caller. Missing integer attributes read as 0
 * and missing booleans as false. The dependence attribute is split into DependentPi entries.
 */
package com.tencent.server.base;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import BELNONOR.MeriApp;

import meri.pluginsdk.IPiInfo;

import pelmelix.common.utils.Log;

/**
 * Reads descriptors: the host's own (the asset meri_app.xml, one element whose attributes are
 * appid, host_id, ver and ver_name), and a plug-in's (one element per part, attributes named as the
 * fields of IPiInfo; dependences as "id,minVer,maxVer" entries separated by ';').
 */
public final class PiDescriptorParser {
	private static final String TAG = "PiDescriptorParser";
	private static final String MERI_APP_ASSET = "meri_app.xml";

	/** A plug-in that another needs, with the versions it must have. */
	public static class DependentPi {
		public int id;
		public int minVer;
		public int maxVer;
	}

	/** The host's descriptor, or null where it cannot be read. */
	public static MeriApp readMeriApp() {
		InputStream in = null;
		try {
			in = BasePiApplication.getAppContext().getAssets().open(MERI_APP_ASSET);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			// Skips the document start and anything before the root element, whose attributes are
			// then read.
			while (parser.next() != XmlPullParser.START_TAG) {
			}
			MeriApp app = new MeriApp();
			// parseInt throws on a missing or non-numeric attribute, so the whole descriptor then
			// reads as null; only ver_name may be missing.
			app.appid = Integer.parseInt(parser.getAttributeValue(null, "appid"));
			app.host_id = Integer.parseInt(parser.getAttributeValue(null, "host_id"));
			app.ver = Integer.parseInt(parser.getAttributeValue(null, "ver"));
			app.ver_name = parser.getAttributeValue(null, "ver_name");
			return app;
		} catch (Exception e) {
			Log.w(TAG, "readMeriApp", e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/** The parts that a plug-in's descriptor declares. */
	public static ArrayList<IPiInfo> readPiInfos(InputStream in) throws Exception {
		ArrayList<IPiInfo> parts = new ArrayList<IPiInfo>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG || !"pi".equals(parser.getName())) {
				continue;
			}
			IPiInfo info = new IPiInfo();
			info.id = intOf(parser, "id");
			info.version = intOf(parser, "version");
			info.installType = intOf(parser, "installType");
			info.runType = intOf(parser, "runType");
			info.loadPriotity = intOf(parser, "loadPriotity");
			// parseBoolean gives true only for "true" in any letter case, so a missing or other
			// value is false.
			info.noResources = Boolean.parseBoolean(parser.getAttributeValue(null, "noResources"));
			info.preLoad = Boolean.parseBoolean(parser.getAttributeValue(null, "preLoad"));
			info.reunion = Boolean.parseBoolean(parser.getAttributeValue(null, "reunion"));
			info.corePiType = intOf(parser, "corePiType");
			info.name = parser.getAttributeValue(null, "name");
			info.versionName = parser.getAttributeValue(null, "versionName");
			info.foreClass = parser.getAttributeValue(null, "foreClass");
			info.backClass = parser.getAttributeValue(null, "backClass");
			info.dependentPis = dependences(parser.getAttributeValue(null, "dependence"));
			parts.add(info);
		}
		return parts;
	}

	private static int intOf(XmlPullParser parser, String name) {
		String value = parser.getAttributeValue(null, name);
		// A present but non-numeric value still throws, which ends readPiInfos.
		return value == null ? 0 : Integer.parseInt(value);
	}

	private static ArrayList<DependentPi> dependences(String value) {
		if (value == null || value.length() == 0) {
			// An empty or missing attribute gives null, not an empty list.
			return null;
		}
		ArrayList<DependentPi> list = new ArrayList<DependentPi>();
		for (String entry : value.split(";")) {
			String[] parts = entry.split(",");
			DependentPi pi = new DependentPi();
			// Each entry needs three comma-separated numbers. " 5, 1 ,3" gives id 5, min 1, max 3,
			// while an entry with fewer fields throws.
			pi.id = Integer.parseInt(parts[0].trim());
			pi.minVer = Integer.parseInt(parts[1].trim());
			pi.maxVer = Integer.parseInt(parts[2].trim());
			list.add(pi);
		}
		return list;
	}
}
