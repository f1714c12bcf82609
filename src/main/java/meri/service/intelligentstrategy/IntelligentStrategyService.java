/*
 * Declares strategy lookups by id, a main-switch query and userChangeSwitch for reporting a switch
 * change, with constants for switch states, a command source and a key string.
 */
package meri.service.intelligentstrategy;

public interface IntelligentStrategyService {
	
	public static final int Intelligent_Strategy_Switch_On = 0;
	public static final int Intelligent_Strategy_Switch_Off = 1;
	public static final int Intelligent_Strategy_Conch_Cmd = 2;
	public static final String Intelligent_Strategy_Switch_State = "isss";
	
	public boolean needUseStrategy(int from);
	public boolean getBoolValueStrategy(int strategyID);
	public int getIntValueStrategy(int strategyID);
	public boolean getMainSwitchStrategy(boolean isClickSwitch);
	public String getRevision();
	
	public void userChangeSwitch(int from, int state);
	
}
