package com.tencent.server;

import com.meri.service.ServiceCenter;
import com.tencent.server.base.BasePiApplication;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import meri.service.ServiceName;

/**
 * Starts the app under Robolectric (the Application from the manifest) and prints what it started.
 * Run alone: mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StringBuilder out = new StringBuilder();
		out.append("application: ").append(RuntimeEnvironment.getApplication().getClass().getName()).append('\n');
		out.append("run type: ").append(BasePiApplication.getCurrentProcessRuntype()).append('\n');
		out.append("services:");
		for (Field field : ServiceName.class.getFields()) {
			int id = field.getInt(null);
			Object service = ServiceCenter.getHostUseService(id);
			if (service != null) {
				out.append("\n  ").append(id).append(' ').append(field.getName()).append(": ").append(service.getClass().getName());
			}
		}
		System.out.println(out);
	}
}
