package meri.service.monitor;

import android.os.Bundle;

public interface AlarmService {
	public int addAlarmManager(Bundle bundle, int todo, int flag, int reqCode, long trigger, long sustain);
	public int addAlarmManager(Bundle bundle, int todo, int flag, int reqCode, long trigger);
	public int addAlarmManager(Bundle bundle, int todo, int flag, int reqCode, long trigger, boolean isExcuteCancle);
	public int cancelAlarmManager(int todo, int requestCode);
}
