/*
 * Assigns the host (1) and each plugin a distinct int id. The constant classes in this package
 * derive their id blocks from these numbers; for example, PickproofConst's base 9109504 is
 * PiPickproof 139 × 65536. Because a block is id × 65536 held in an int, only ids up to 32767 fit:
 * 9999 × 65536 = 655294464 stays below Integer.MAX_VALUE, while 32768 × 65536 would overflow.
 */
package meri.pluginconst;

public interface PluginIdConst {
	/**
	 * Every value in this interface is distinct, so a new id must avoid all of them.
	 */
	int HOST_SUPER_ID = 1;
	int PiMainExample = 8888;
	int PiSM = 8889;
	int PiTest = 8988;
	int PiHelloWorld = 9999;

	int PiPasswordSystem = 123;
	int PiDeskAssistant = 121;
	int PiCloud = 115;
	int PiMain = 119;
	int PiAppMonitor = 137;
	int PiNetworkManager = 141;
	int PiPrivacySpace = 135;
	int PiInterceptor = 131;
	int PiPickproof = 139;
	int PiVirusKiller = 133;
	int PiDeepClean = 145;
	int PiProcessManager = 147;
	int PiSoftwareMarket = 151;
	int PiSoftwareUninstall = 153;
	int PiSoftwareUpdate = 155;
	int PiSoftwareInstall = 157;
	int PiSoftUsageUD = 159;
	int PiCommonTools = 161;
	int PiDownload = 163;

	int PiPaySecure = 181;
	int PiPaySms = 243;
	int PiSpaceManager = 171;
	int PiMms = 185;
	int PiSessionManager = 183;
	int PiQbsdkShell = 287;
	int PiSoftwareLock = 205;
	int PiWeixinSecure = 207;
	int PiQrcode = 235;
	int PiQuickPanel = 231;
	int PiAdBlocking = 227; //广告拦截
	int PiUrlBlocking = 225; //URL拦截
	int PiScreenShot = 223; //截屏插件插件
	int PiAccountSecure = 237; //账号安全插件
	int PiIPCall = 217;
	int PiLocationSearch = 215; //查找手机
	int PiNumberQuery = 219; //号码查询
	int PiPhoneRecharge = 221; //手机充值
	int PiScreenDisplay = 241;
	int PiWiFiHelper = 245;
	int PiDianping = 271;
	int PiAlice = 293; //Alice手机管家
	int PiPerformance = 297; //性能优化插件
	int PiSpiderSilk = 295; //网丝蜘蛛
	int PiFastboot = 333; //一键加速
	int PiNotificationMonitor = 331; //通知栏监控
	int PiWeshare = 335; //微流量

	int PiCrushing = 247; //音量键粉碎
	int PiGameBox = 251; // 游戏盒子
	int PiMedalWall = 253; //勋章墙
	int PiHongbaoReminder = 255; // 红包提醒
	int PiCallShow = 257;
	int PiDiscovery = 261;
	int PiWiFiStatistics = 263;
	int PiChargeBackScan = 203;
	int PiAccount = 267; //账户合一
	int PiNetworkManagerMini = 269; //网络助理，专门配合网络助理主界面的特定版本
	int PiDeepCleanCompetition = 273; //深度清理改进版
	int PiActivityInvoker = 285;
	int PiSpaceMgrUI = 343;
	int PiSceneSms = 345;
	int PiGameZone = 347;
	int PiLocker = 341;
	int PiWeshareGuide = 339;
	int PiOptimus = 325;

	// 联通插件id
	int PiCtNetwarn = 502; // 联通流量预警
	/**
	 * The carrier plugin ids use 501 to 508, leaving 503 and 505 unassigned.
	 */
	int PiCtSecurity = 501; // 安全保险箱
	int PiCtBizHall = 504; // 联通业务办理
	int PiCtNumberQuery = 506; // 号码查询
	int PiCtFamilyProtect = 507; // 联通家庭卫士
	int PiCtDpad = 508; //联通D-PAD
}
