/*
 * Parses a JSON pay order into an Intent with WXPayUtil and passes it to
 * OrderReporter.checkPayRequest. It then polls the orders.txt file that SharkServer writes in its
 * data folder until the expected line appears. Server setup and teardown follow the same pattern
 * as the network tests: a fresh folder, a port chosen by start(0), and the port property set and
 * then cleared.
 */
package com.tencent.qqpimsecure.wxapi.pay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.content.Intent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SharkServer;

/**
 * A pay order of a page (type_order_wxpay parameters) is checked by the server stand-in's order
 * command (1007) before the pay request would go to the chat app.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderReporterTest {
	@Rule
	public TemporaryFolder mData = new TemporaryFolder();
	private SharkServer mServer;

	@Before
	public void startServer() throws Exception {
		mServer = new SharkServer(mData.getRoot());
		System.setProperty("shark.server.port", String.valueOf(mServer.start(0)));
	}

	@After
	public void stopServer() {
		mServer.stop();
		System.clearProperty("shark.server.port");
	}

	@Test
	public void orderReachesServer() throws Exception {
		Intent order = WXPayUtil.parseOrderParams("{\"randomStr\":\"r1\",\"partnerSign\":\"s1\",\"productId\":7,"
				+ "\"totalFee\":\"1.5\",\"businessModule\":\"m\",\"totalCount\":2,\"partnerId\":\"partner1\","
				+ "\"prepayId\":\"prepay1\",\"packageValue\":\"Sign=WXPay\",\"nonceStr\":\"n1\",\"timeStamp\":1700000000,"
				+ "\"extData\":\"network\",\"sign\":\"sign1\"}");
		// A null result means parseOrderParams rejected the JSON, and then nothing is sent.
		assertNotNull(order);
		new OrderReporter().checkPayRequest(RuntimeEnvironment.getApplication(), order);

		File orders = new File(mData.getRoot(), "orders.txt");
		// The loop checks every 50 ms for up to 15 s and returns as soon as the line is found. The
		// fail below runs only after the deadline passes.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			if (orders.isFile()) {
				String text = new String(Files.readAllBytes(orders.toPath()), StandardCharsets.UTF_8);
				// The line holds prepayId, partnerId, productId, totalCount and totalFee,
				// separated by tabs and followed by ok.
				if (text.contains("\tprepay1\tpartner1\t7\t2\t1.5\tok")) {
					return;
				}
			}
			Thread.sleep(50);
		}
		fail("the server got no order");
	}
}
