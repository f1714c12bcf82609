/*
 * Bit flags for send requests, packed into one int, with helpers that mask out the callback-thread
 * field and the priority field and that clear or test the force-push bit, plus two send timeout
 * values.
 */
package meri.service;

public class SharkCommonConst {
	
	public static final int DEFAULT = 0;
	@Deprecated
	public static final int HTTP = 1;
	@Deprecated
	public static final int TCP = 2;	

	@Deprecated
	public static final int KEEP_CONNECTION = 4;	

	// 回调线程位：8,16
	public static final int CALLBACK_RUN_ON_THREAD = 0; 
	/**
	 * Callback thread values occupy bits 8 and 16; the default run type of 0 sets neither bit.
	 */
	public static final int CALLBACK_RUN_ON_UI = 8;
	public static final int CALLBACK_RUN_ON_NET_THREAD = 16;
	
	// 优先级位：32,64
	public static final int SEND_JCE_PRIORITY_LOW_1 = 0;
	/**
	 * Priority values occupy bits 32 and 64, and the low priority is 0.
	 */
	public static final int SEND_JCE_PRIORITY_NORMAL = 32;
	public static final int SEND_JCE_PRIORITY_HIGH_1 = 64;
	
	public static final int FORCE_PROFILE_PUSH = 128;
	
	public static final int HEARTBEAT_PACKET= 256;	
	
	public static final int CHANNEL_DEFAULT = 0; 
	public static final int CHANNEL_ONLY_HTTP = 512;
	public static final int CHANNEL_ONLY_TCP = 1024;
	public static final int CHANNEL_LARGE_DATA = 2048;
	
	public static final int DONT_IPC = 4096;
	
	public static final int SHARK_SEND_TIMEOUT = 180000;
	/**
	 * Adds 5000 to SHARK_SEND_TIMEOUT, giving 185000.
	 */
	public static final int SHARK_SEND_TIMEOUT_PROCESS_PROXY = SHARK_SEND_TIMEOUT + 5000;
	
	
	// 取出回调线程位
	public static final int getCallbackRunType(int flag) {
		// 24 is 8|16, so the result is 0, 8, 16, or 24 when both bits are set. For example, a flag
		// of 8|32|128 = 168 gives 168&24 = 8, CALLBACK_RUN_ON_UI.
		return flag&24;	
	}
	
	// 取出优先级位
	public static final int getPriority(int flag) {
		// 96 is 32|64; for the flag 168 the result is 32, SEND_JCE_PRIORITY_NORMAL.
		return flag&96;	
	}
	
	public static final int resetForcePushBit(int flag) {
		// Clears only bit 128, so 168 becomes 40 and the thread and priority fields stay as they
		// were.
		return flag & ~FORCE_PROFILE_PUSH;
	}
	
	public static final boolean isForcePush(int flag) {
		return (flag & FORCE_PROFILE_PUSH) != 0;
	}	
}
