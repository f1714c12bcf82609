/*
 * Defines a flat table of named integer identifiers as public static final int fields of one final
 * class, with no methods and no per-instance state. Each value is either a plain literal or a
 * constant expression adding an offset to a base such as 26000, 28000, 28700, 29000 or 29113, and
 * javac folds every such sum at compile time, so 0 + 26000 + 96 is stored as 26096. Because the
 * fields are compile-time constants, classes that read them get the number copied into their own
 * class files, and the constants can serve as switch case labels; a changed value reaches those
 * callers only after they are recompiled. Nothing ties the fields together at run time, so the
 * only rule between them is the numeric one: a value should not be reused by another name.
 */
package BELNONOR;

import java.io.Serializable;

/**
 * Declared final, so no subclass can add fields beside these or shadow them. No constructor is
 * written, so the compiler supplies a public no-argument one and the class can be instantiated,
 * though an instance carries no data. Serializing such an instance writes only the class
 * description, and with no serialVersionUID declared the runtime derives one from the class shape,
 * so adding or removing fields changes it. Across the whole class the values run from 26096, the
 * smallest sum, up to the literal 264946, all well inside the int range.
 */
public final class EModelID implements Serializable
{
	/**
	 * Written as the literal 260208 rather than a base plus offset, which puts it in the six-digit
	 * band that the literals near the end of the class occupy (260184 to 264946). Any new
	 * six-digit entry has to be checked against those literals, not against the 26000 or 28000
	 * sums.
	 */
	public static final int EMID_Secure_New_Is_Show_Wifi_Icon = 260208;
	/**
	 * The literal 29257 is the same number as 29000 + 257, the form the 29000-based entries near
	 * the end use. A later entry written as 29000 + 257 would therefore produce the same value
	 * under a different name.
	 */
	public static final int EMID_Secure_New_Jump_QQ_Browser = 29257;

	/**
	 * The four literals 27443 through 27446 are consecutive and sit in the 27xxx band. The only
	 * sums that also land there are 26000 + 1355 = 27355 and 26000 + 1356 = 27356, further down,
	 * so that band stays clear of the 26000 + offset entries that use offsets below 1000.
	 */
	public static final int EMID_Secure_Hardware_Exit_Software = 27443;
	public static final int EMID_Secure_Hardware_Exit_Software_Confirm_Exit = 27444;
	public static final int EMID_Secure_Scan_Sync_Guide = 27445;	
	/**
	 * 27446 continues the run one past EMID_Secure_Scan_Sync_Guide at 27445; an entry added to
	 * this group would take 27447 unless that number is already taken elsewhere.
	 */
	public static final int EMID_Secure_Meri_Back_Boot_From_Tmslite_Count = 27446;

	/**
	 * 29854 is a bare literal, but it falls inside the range the 29000 + offset sums use, which
	 * reach 29000 + 881 = 29881. It equals 29000 + 854, so a sum with that offset would collide
	 * with it.
	 */
	public static final int EMID_Secure_New_Show_Wifi_Icon = 29854;

	// 数据备份
	public static final int EMID_Secure_INTERCEPT_CONTACT_LIST_BACKUP = 0 + 26000 + 96;
	/**
	 * 26097 is one more than the backup entry, and offsets 98 to 469 on the 26000 base are not
	 * used anywhere in this class, so the next group jumps to 26470.
	 */
	public static final int EMID_Secure_INTERCEPT_CONTACT_LIST_RESTORE = 0 + 26000 + 97;

	////////////////////// 隐私保护 //////////////////////////////////////////////
	public static final int EMID_Secure_AppMonitor_Tab_In = 0 + 26000 + 470;
	/**
	 * 26471, directly after the tab entry at 26470.
	 */
	public static final int EMID_Secure_AppMonitor_All_In = 0 + 26000 + 471;
	public static final int EMID_Secure_AppMonitor_Forbid_Popup_Window = 0 + 26000 + 472;
	/**
	 * 26473 and, after it, 26474 and 26475 finish this group at offset 475; the privacy group
	 * continues with 476 with no gap.
	 */
	public static final int EMID_Secure_AppMonitor_Forbid_Software_Count = 0 + 26000 + 473;
	public static final int EMID_Secure_AppMonitor_Allow_Software_Count = 0 + 26000 + 474;
	public static final int EMID_Secure_AppMonitor_User_Count = 0 + 26000 + 475;

	/**
	 * The privacy group spans 0 + 26000 + 476 = 26476 through 0 + 26000 + 494 = 26494, nineteen
	 * consecutive values in declaration order.
	 */
	public static final int EMID_Secure_Privacy_Tab_In = 0 + 26000 + 476;
	public static final int EMID_Secure_Privacy_All_In = 0 + 26000 + 477;
	public static final int EMID_Secure_Privacy_In_Sms = 0 + 26000 + 478;
	public static final int EMID_Secure_Privacy_In_Picture = 0 + 26000 + 479;
	public static final int EMID_Secure_Privacy_In_Video = 0 + 26000 + 480;
	public static final int EMID_Secure_Privacy_In_File = 0 + 26000 + 481;
	/**
	 * 26482; the four Use entries run 26482 to 26485, in the same order as the four In entries at
	 * 26478 to 26481 (Sms, Picture, Video, File).
	 */
	public static final int EMID_Secure_Privacy_Use_Sms = 0 + 26000 + 482;
	public static final int EMID_Secure_Privacy_Use_Picture = 0 + 26000 + 483;
	public static final int EMID_Secure_Privacy_Use_Video = 0 + 26000 + 484;
	public static final int EMID_Secure_Privacy_Use_File = 0 + 26000 + 485;
	/**
	 * 26486, placed after the Use run; the three entries that follow continue at 26487, 26488 and
	 * 26489.
	 */
	public static final int EMID_Secure_Privacy_All_Encrypt_User = 0 + 26000 + 486;
	public static final int EMID_Secure_Privacy_Use_Encrypt_Assistant = 0 + 26000 + 487;
	public static final int EMID_Secure_Privacy_Click_Encrypt_Thumbnail = 0 + 26000 + 488;
	public static final int EMID_Secure_Privacy_Click_Delete_Btn = 0 + 26000 + 489;
	public static final int EMID_Secure_Privacy_Click_Encrypt_Btn = 0 + 26000 + 490;
	public static final int EMID_Secure_Privacy_Click_Decrypt_Btn = 0 + 26000 + 491;
	/**
	 * The three Open_Encrypted entries take 26492, 26493 and 26494, again in Picture, Video, File
	 * order, ending the privacy group.
	 */
	public static final int EMID_Secure_Privacy_Open_Encrypted_Picture = 0 + 26000 + 492;
	public static final int EMID_Secure_Privacy_Open_Encrypted_Video = 0 + 26000 + 493;
	public static final int EMID_Secure_Privacy_Open_Encrypted_File = 0 + 26000 + 494;

	////////////////////// 病毒查杀 //////////////////////////////////////////////
	public static final int EMID_Secure_Virus_Tab_In = 0 + 26000 + 495;
	public static final int EMID_Secure_Virus_Click_Kill_Btn = 0 + 26000 + 496;
	public static final int EMID_Secure_Virus_Click_Stop_Kill_Btn = 0 + 26000 + 497;
	public static final int EMID_Secure_Virus_Click_Setting_Btn = 0 + 26000 + 498;	
	/**
	 * The three scan-mode entries are 26499, 26500 and 26501 (smart, quick, full), consecutive, so
	 * their order in the source matches their numeric order.
	 */
	public static final int EMID_Secure_Virus_Set_Smart_Mode = 0 + 26000 + 499;
	public static final int EMID_Secure_Virus_Set_Quick_Mode = 0 + 26000 + 500;
	public static final int EMID_Secure_Virus_Set_Full_Mode = 0 + 26000 + 501;
	/**
	 * The four Found entries take 26502 to 26505; the main-view and proof entries after them use
	 * 26506 and 26507.
	 */
	public static final int EMID_Secure_Virus_Found_Danger = 0 + 26000 + 502;
	public static final int EMID_Secure_Virus_Found_Fraud_Message = 0 + 26000 + 503;
	public static final int EMID_Secure_Virus_Found_Wipe_Data = 0 + 26000 + 504;
	public static final int EMID_Secure_Virus_Found_Trojan = 0 + 26000 + 505;

	////////////////////// 主界面 //////////////////////////////////////////////
	public static final int EMID_Secure_Main_All_In_View = 0 + 26000 + 506;

	////////////////////// 申诉助手 //////////////////////////////////////////////
	public static final int EMID_Secure_Proof_Tab_In = 0 + 26000 + 507;

	////////////////////// 拦截 //////////////////////////////////////////////
	public static final int EMID_Secure_Interceptor_Enter_From_SafeGuard_Tab = 0 + 26000 + 508;
	/**
	 * 26509, following 26508 for the tab entry; the total entry below is 26510.
	 */
	public static final int EMID_Secure_Interceptor_Enter_From_Notification = 0 + 26000 + 509;
	/**
	 * The extra spaces before the equals sign only align text; the folded value is 26510.
	 */
	public static final int EMID_Secure_Interceptor_Enter_Total            = 0 + 26000 + 510;
	
	/**
	 * Declared ahead of the clear-all entry but numbered after it: this one is 0 + 26000 + 512 =
	 * 26512 and the next is 26511, so source order and value order differ here. Code that refers
	 * to these only by name is unaffected by the swap.
	 */
	public static final int EMID_Secure_Interceptor_Msg_Tab_Tap_Single = 0 + 26000 + 512;
	/**
	 * 26511, the lower value of the two message-tab entries despite being declared second.
	 */
	public static final int EMID_Secure_Interceptor_Msg_Tab_Clear_All = 0 + 26000 + 511;
	
    
       
    /**
     * 26513 follows on from 26512, so the numbering resumes its one-per-declaration pattern after
     * the swapped pair.
     */
    public static final int EMID_Secure_Interceptor_Blacklisted_Call_Cancel_Report = 0 + 26000 + 513;
    public static final int EMID_Secure_Interceptor_CallLog_Tab_Clear = 0 + 26000 + 514;
    public static final int EMID_Secure_Interceptor_CallLog_Tab_Tap_Single = 0 + 26000 + 515;
    
    /**
     * 26516, set apart by blank lines but still consecutive with the call-log entries at 26514 and
     * 26515.
     */
    public static final int EMID_Secure_Interceptor_Blacklist_Total_Add = 0 + 26000 + 516;
    
    /**
     * The three Add_From_System entries are 26517, 26518 and 26519, for call logs, messages and
     * contacts in that order.
     */
    public static final int EMID_Secure_Interceptor_Blacklist_Add_From_SystemCallLogs = 0 + 26000 + 517;
    
    public static final int EMID_Secure_Interceptor_Blacklist_Add_From_SystemMsgs = 0 + 26000 + 518;
    
    public static final int EMID_Secure_Interceptor_Blacklist_Add_From_SystemContacts = 0 + 26000 + 519;
    
    /**
     * The next three Add_From entries are 26520, 26521 and 26522; the blacklist page and delete
     * entries finish the run at 26523 and 26524.
     */
    public static final int EMID_Secure_Interceptor_Blacklist_Add_From_Keyword = 0 + 26000 + 520;
    public static final int EMID_Secure_Interceptor_Blacklist_Add_From_Number  = 0 + 26000 + 521;
    public static final int EMID_Secure_Interceptor_Blacklist_Add_From_NumberRange = 0 + 26000 + 522;
    public static final int EMID_Secure_Interceptor_Blacklist_Page_Enter      = 0 + 26000 + 523;
    /**
     * 26524 ends the blacklist entries; the notification entries pick up at 26525.
     */
    public static final int EMID_Secure_Interceptor_Blacklist_Delete          = 0 + 26000 + 524;
    
	/**
	 * 26525 through 26529 cover the notification and filter-mode page entries, one value each.
	 */
	public static final int EMID_Secure_Interceptor_Notification_Add_Blacklist    = 0 + 26000 + 525;
	public static final int EMID_Secure_Interceptor_Notification_BlackAndReport_Popup = 0 + 26000 + 526;
	public static final int EMID_Secure_Interceptor_Notification_BlackAndReport_Select = 0 + 26000 + 527;
	public static final int EMID_Secure_Interceptor_FilterMode_Page_Enter = 0 + 26000 + 528;
	public static final int EMID_Secure_Interceptor_FilterMode_Page_Change = 0 + 26000 + 529;
	
	/**
	 * The four filter-mode entries take 26530 to 26533 in consecutive order, so a value minus
	 * 26530 gives 0 for standard up to 3 for custom.
	 */
	public static final int EMID_Secure_Interceptor_FilterMode_Standard     = 0 + 26000 + 530;
	public static final int EMID_Secure_Interceptor_FilterMode_Block_Black  = 0 + 26000 + 531;
	public static final int EMID_Secure_Interceptor_FilterMode_Accept_White = 0 + 26000 + 532;
	/**
	 * 26533, the last filter mode; the whitelist entries start at 26534.
	 */
	public static final int EMID_Secure_Interceptor_FilterMode_Custom       = 0 + 26000 + 533;
	
	/**
	 * The whitelist group is 26534 to 26537: page enter, add by number, add from contacts, delete.
	 */
	public static final int EMID_Secure_Interceptor_Whitelist_Page_Enter = 0 + 26000 + 534;
	public static final int EMID_Secure_Interceptor_Whitelist_Add_From_Number = 0 + 26000 + 535;
	public static final int EMID_Secure_Interceptor_Whitelist_Add_From_SystemContacts = 0 + 26000 + 536;
	public static final int EMID_Secure_Interceptor_Whitelist_Delete = 0 + 26000 + 537;	
	
	/**
	 * 26538; the two reply-SMS entries below are 26539 and 26540.
	 */
	public static final int EMID_Secure_Interceptor_ReplySound_Item_Change = 0 + 26000 + 538;
	public static final int EMID_Secure_Interceptor_ReplySms_On         = 0 + 26000 + 539;
	public static final int EMID_Secure_Interceptor_ReplySms_Edit = 0 + 26000 + 540;
	
	/**
	 * Backup and restore here are 26541 and 26542, distinct from the earlier contact-list backup
	 * and restore pair at 26096 and 26097.
	 */
	public static final int EMID_Secure_Interceptor_SpamList_Backup = 0 + 26000 + 541;
	public static final int EMID_Secure_Interceptor_SpamList_Restore = 0 + 26000 + 542;
    
	////////////////////// 隐私空间 //////////////////////////////////////////////
	public static final int EMID_Secure_Privacy_Sms_Notification_In = 0 + 26000 + 543;
	/**
	 * The private-SMS group runs 26544 to 26572, and the notification entry just before it is
	 * 26543, so the whole section stays contiguous with what precedes it.
	 */
	public static final int EMID_Secure_Privacy_Sms_Has_Contact_User_Count = 0 + 26000 + 544;
	public static final int EMID_Secure_Privacy_Sms_Contact_Count = 0 + 26000 + 545;
	public static final int EMID_Secure_Privacy_Sms_Notification_In_Box = 0 + 26000 + 546;
	public static final int EMID_Secure_Privacy_Sms_Entrance_In_Box = 0 + 26000 + 547;	
	public static final int EMID_Secure_Privacy_Sms_Click_Add_Btn = 0 + 26000 + 548;
	public static final int EMID_Secure_Privacy_Sms_Continue_Import_Btn = 0 + 26000 + 549;
	/**
	 * 26550, between the continue-import entry at 26549 and the recommend-add entry at 26551.
	 */
	public static final int EMID_Secure_Privacy_Sms_Relieve_Relationship = 0 + 26000 + 550;
	public static final int EMID_Secure_Privacy_Sms_Click_Recommend_Add_Btn = 0 + 26000 + 551;
	public static final int EMID_Secure_Privacy_Sms_Click_Input_Num_Add_Btn = 0 + 26000 + 552;	
	public static final int EMID_Secure_Privacy_Sms_Click_Contact_Add_Btn = 0 + 26000 + 553;	
	public static final int EMID_Secure_Privacy_Sms_Click_Clear_Call_Log_Btn = 0 + 26000 + 554;
	public static final int EMID_Secure_Privacy_Sms_Click_Reserve_Call_Log_Btn = 0 + 26000 + 555;	
	/**
	 * 26556; the two miss-call tip entries after it are 26557 and 26558.
	 */
	public static final int EMID_Secure_Privacy_Sms_Click_Send_Btn = 0 + 26000 + 556;
	public static final int EMID_Secure_Privacy_Sms_Click_Miss_Call_Yellow_Tip = 0 + 26000 + 557;
	public static final int EMID_Secure_Privacy_Sms_Click_Miss_Call_Yellow_Tip_Close = 0 + 26000 + 558;	
	public static final int EMID_Secure_Privacy_Sms_Click_Edit_Contact = 0 + 26000 + 559;	
	public static final int EMID_Secure_Privacy_Sms_Click_Contact_And_Call = 0 + 26000 + 560;
	/**
	 * The switch-on and switch-off entries are a consecutive pair, 26561 and 26562; the same
	 * on-then-off pairing recurs at 26570 and 26571.
	 */
	public static final int EMID_Secure_Privacy_Sms_Reserve_Call_Log_Switch_On = 0 + 26000 + 561;
	public static final int EMID_Secure_Privacy_Sms_Reserve_Call_Log_Switch_Off = 0 + 26000 + 562;
	public static final int EMID_Secure_Privacy_Sms_Click_Clear_Sms_And_Coutinue = 0 + 26000 + 563;	
	public static final int EMID_Secure_Privacy_Sms_Click_Relieve_And_Confirm = 0 + 26000 + 564;	
	/**
	 * 26565 and, next, 26566 are the old-user variants, numbered apart from the earlier reserve
	 * and clear entries at 26555 and 26554.
	 */
	public static final int EMID_Secure_Privacy_Sms_Click_Reserve_Call_Log_Old_User = 0 + 26000 + 565;
	public static final int EMID_Secure_Privacy_Sms_Click_Clear_Call_Log_Old_User = 0 + 26000 + 566;	
	public static final int EMID_Secure_Privacy_Sms_Click_Set_Sms_Notify_Method = 0 + 26000 + 567;	
	public static final int EMID_Secure_Privacy_Sms_Click_Set_Notification_Style = 0 + 26000 + 568;	
	public static final int EMID_Secure_Privacy_Sms_Change_Notification_Icon_Text = 0 + 26000 + 569;		
	/**
	 * 26570 and 26571 are another on/off pair; the reply-edit count after them closes the
	 * 26000-based run at 26572.
	 */
	public static final int EMID_Secure_Privacy_Sms_Block_Call_And_Reply_Sms_On = 0 + 26000 + 570;		
	public static final int EMID_Secure_Privacy_Sms_Block_Call_And_Reply_Sms_Off = 0 + 26000 + 571;
	public static final int EMID_Secure_Privacy_Sms_Edit_Replay_Sms_Use_Count = 0 + 26000 + 572;
	/**
	 * Uses the 28000 base instead: 0 + 28000 + 85 = 28085, as the trailing note says, so its value
	 * belongs with the 28000 series further down, between the camera-box entry at 28000 + 84 and
	 * the entry at 28000 + 86.
	 */
	public static final int EMID_Secure_Privacy_Use_Privacy_Function_Total_Count = 0 + 28000 + 85;//28085

	////////////////////// 申诉助手 //////////////////////////////////////////////
	public static final int EMID_Secure_Proof_Open_With_QQ = 0 + 26000 + 573;
	/**
	 * The proof group runs 26573 to 26587 with no gaps; this entry is 26574.
	 */
	public static final int EMID_Secure_Proof_Open_Without_QQ = 0 + 26000 + 574;	
	public static final int EMID_Secure_Proof_Click_Open_Now = 0 + 26000 + 575;	
	public static final int EMID_Secure_Proof_Click_Join_QQ_Confirm_Btn = 0 + 26000 + 576;	
	/**
	 * Set and set-success for the emergency contact are 26577 and 26578; the on/off switch entries
	 * for the same contact come later at 26584 and 26585.
	 */
	public static final int EMID_Secure_Proof_Click_Set_Emergency_Contact = 0 + 26000 + 577;
	public static final int EMID_Secure_Proof_Click_Set_Emergency_Contact_Success = 0 + 26000 + 578;			
	public static final int EMID_Secure_Proof_Finish_Open_Then_Try = 0 + 26000 + 579;	
	public static final int EMID_Secure_Proof_Not_Finish_Open_Then_Try = 0 + 26000 + 580;	
	public static final int EMID_Secure_Proof_Click_Try_And_Goto_Wap = 0 + 26000 + 581;	
	/**
	 * 26582 and 26583 form an on/off pair, in the same order the emergency-contact pair uses just
	 * below.
	 */
	public static final int EMID_Secure_Proof_Auto_Change_Sim_Lock_On = 0 + 26000 + 582;
	public static final int EMID_Secure_Proof_Auto_Change_Sim_Lock_Off = 0 + 26000 + 583;
	public static final int EMID_Secure_Proof_Emergency_Contact_On = 0 + 26000 + 584;				
	public static final int EMID_Secure_Proof_Emergency_Contact_Off = 0 + 26000 + 585;		
	public static final int EMID_Secure_Proof_Click_Close_And_Success = 0 + 26000 + 586;
	/**
	 * 26587 ends the proof run; offsets 588 to 590 are not used, and the clean entry jumps to
	 * 26591.
	 */
	public static final int EMID_Secure_Proof_Click_Edit_QQ_And_Success = 0 + 26000 + 587;
	
	////////////////////// 清理提速 //////////////////////////////////////////////
	public static final int EMID_Secure_Clean_Finish_Scan_Btn  = 0 + 26000 + 591;	

	////////////////////// 内存加速 //////////////////////////////////////////////
	public static final int EMID_Secure_Memory_Tab_In = 0 + 26000 + 600;
	/**
	 * The memory group takes 26601 to 26607 after the tab entry at 26600, leaving 26592 to 26599
	 * unused between the clean and memory sections.
	 */
	public static final int EMID_Secure_Memory_One_Button_Clean = 0 + 26000 + 601;
	public static final int EMID_Secure_Memory_White_List_Soft_Select = 0 + 26000 + 602;
	public static final int EMID_Secure_Memory_Recommond_Kill_Two_Click_Cancel = 0 + 26000 + 603;
	public static final int EMID_Secure_Memory_Protected_List_Icon = 0 + 26000 + 604;
	public static final int EMID_Secure_Memory_Protected_List_Add_Button = 0 + 26000 + 605;
	public static final int EMID_Secure_Memory_Protected_List_Select_Confirm = 0 + 26000 + 606;
	/**
	 * 26607 is a separate value from the one-button-clean entry at 26601, so the two names stay
	 * distinguishable to any receiver.
	 */
	public static final int EMID_Secure_Memory_One_Button_Clean_Button = 0 + 26000 + 607;

	////////////////////// 流量管理 //////////////////////////////////////////////
	public static final int EMID_Secure_Network_All_In = 0 + 26000 + 608; 
	/**
	 * The network group runs 26609 to 26636 after the all-in entry at 26608; the trailing spaces
	 * on these lines do not affect the values.
	 */
	public static final int EMID_Secure_Network_Set_Package_Limit = 0 + 26000 + 609; 
	public static final int EMID_Secure_Network_Package_Limit = 0 + 26000 + 610; 
	public static final int EMID_Secure_Network_Auto_Adjust_On = 0 + 26000 + 611; 
	public static final int EMID_Secure_Network_Connection_Control = 0 + 26000 + 612; 
	public static final int EMID_Secure_Network_Click_Connection_Control_Switch = 0 + 26000 + 613;
	public static final int EMID_Secure_Network_Flow_Ranking = 0 + 26000 + 614; 
	/**
	 * The missing space before the equals sign is only formatting; the value folds to 26615.
	 */
	public static final int EMID_Secure_Network_Click_Flow_Package_Set= 0 + 26000 + 615;  

	/**
	 * 26616 continues straight on from 26615 above, even though a blank line separates the two
	 * parts of the network block.
	 */
	public static final int EMID_Secure_Network_Click_Location = 0 + 26000 + 616;
	public static final int EMID_Secure_Network_Ninety_Percent_Alarm_On = 0 + 26000 + 617;
	public static final int EMID_Secure_Network_Auto_Disconnect_On = 0 + 26000 + 618;
	public static final int EMID_Secure_Network_Click_Auto_Ajust_Switch = 0 + 26000 + 619;	
	public static final int EMID_Secure_Network_Screen_Off_Flow_Alarm_On = 0 + 26000 + 620;
	public static final int EMID_Secure_Network_Enter_Screen_Off_Flow_Alarm = 0 + 26000 + 621;
	public static final int EMID_Secure_Network_Wifi_Disconnect_Err_Alarm = 0 + 26000 + 622;
	public static final int EMID_Secure_Network_Everyday_Flow_Alarm = 0 + 26000 + 623;
	/**
	 * The two how-to-fix entries are 26624 and 26626, with the manual-edit entry at 26625 between
	 * them.
	 */
	public static final int EMID_Secure_Network_Click_How_Fix_Incorrect_Flow = 0 + 26000 + 624;
	public static final int EMID_Secure_Network_Manual_Edit_Flow = 0 + 26000 + 625;
	public static final int EMID_Secure_Network_Click_How_Fix_Incorrect_Flow_Sms = 0 + 26000 + 626;
	public static final int EMID_Secure_Network_Click_Setting_Edit_Confirm = 0 + 26000 + 627;	
	public static final int EMID_Secure_Network_Click_Inquiry_Flow_By_Call = 0 + 26000 + 628;	
	/**
	 * Recommended and not-recommended location are a consecutive pair, 26629 and 26630.
	 */
	public static final int EMID_Secure_Network_User_Click_Recommend_Location = 0 + 26000 + 629;	
	public static final int EMID_Secure_Network_User_Click_Not_Recommend_Location = 0 + 26000 + 630;
	public static final int EMID_Secure_Network_Fetch_Model_By_Triple_Try = 0 + 26000 + 631;
	public static final int EMID_Secure_Network_Inquiry_With_Wrong_Brank = 0 + 26000 + 632;	
	public static final int EMID_Secure_Network_Click_Optional_Package_On_Keyboard = 0 + 26000 + 633;	
	/**
	 * Day and month ranking take 26634 and 26635; clearing flow data follows at 26636.
	 */
	public static final int EMID_Secure_Network_Click_Flow_Day_Ranking = 0 + 26000 + 634;
	public static final int EMID_Secure_Network_Click_Flow_Month_Ranking = 0 + 26000 + 635;
	public static final int EMID_Secure_Network_Click_Clear_Flow_Data = 0 + 26000 + 636;	

 	////////////////////// 耗电优化 //////////////////////////////////////////////
	public static final int EMID_Secure_Power_All_In = 0 + 26000 + 637; 
	/**
	 * The power group spans 26637 to 26644; this entry is 26638.
	 */
	public static final int EMID_Secure_Power_Click_Download_Lite_Ver = 0 + 26000 + 638;	
	public static final int EMID_Secure_Power_Use_With_Single_Ver = 0 + 26000 + 639; 
	public static final int EMID_Secure_Power_Click_Detail_To_Popup = 0 + 26000 + 640; 	
	/**
	 * 26641, declared after three other power entries even though the all-in entry for the group
	 * is 26637.
	 */
	public static final int EMID_Secure_Power_Tab_In = 0 + 26000 + 641;
	public static final int EMID_Secure_Power_Click_Auto_Adjust = 0 + 26000 + 642;
	public static final int EMID_Secure_Power_Update_Popup = 0 + 26000 + 643;
	/**
	 * 26644; the optimize group continues at 26645 with no gap.
	 */
	public static final int EMID_Secure_Power_Update_Now = 0 + 26000 + 644;

	////////////////////// 优化 //////////////////////////////////////////////
	public static final int EMID_Secure_Optimize_Rocket_Launch_Success = 0 + 26000 + 645;
	/**
	 * 26646; the optimize group ends with the two totals at 26649 and 26650.
	 */
	public static final int EMID_Secure_Optimize_One_Button_Clean_Process = 0 + 26000 + 646;
	public static final int EMID_Secure_Optimize_Click_Scan_And_Optimize = 0 + 26000 + 647;
	public static final int EMID_Secure_Optimize_Process_Manager_Clean_Btn = 0 + 26000 + 648;
	public static final int EMID_Secure_All_In_View_Count = 0 + 26000 + 649;
	/**
	 * 26650, the last value before the software section starts at 26651.
	 */
	public static final int EMID_Secure_Connect_Network_Total_Count = 0 + 26000 + 650;

	////////////////////// 软件管理 //////////////////////////////////////////////	
	public static final int EMID_Secure_Software_Tab_In = 0 + 26000 + 651;	

	// 软件更新
	public static final int EMID_Secure_Software_Enter_Update_Software = 0 + 26000 + 652;	
	/**
	 * The Enter entries for uninstall, download and install take 26653 to 26655, right after the
	 * update entry at 26652.
	 */
	public static final int EMID_Secure_Software_Enter_Uninstall_Software = 0 + 26000 + 653; 
	public static final int EMID_Secure_Software_Enter_Download_Software = 0 + 26000 + 654; 
	public static final int EMID_Secure_Software_Enter_Install_Software = 0 + 26000 + 655;  
	/**
	 * Update-all and update-one are 26656 and 26657; the trailing spaces do not change the value.
	 */
	public static final int EMID_Secure_Software_Update_All_Software = 0 + 26000 + 656;      
	public static final int EMID_Secure_Software_Update_One_Software = 0 + 26000 + 657;       
	public static final int EMID_Secure_Software_Expand_List = 0 + 26000 + 658;	
	public static final int EMID_Secure_Software_Enter_Ignore_Update_List = 0 + 26000 + 659;	
	/**
	 * Click-add, patch-add and cancel for the ignore list take 26660, 26661 and 26662.
	 */
	public static final int EMID_Secure_Software_Click_Ignore_Update_Add_Btn = 0 + 26000 + 660;		
	public static final int EMID_Secure_Software_Patch_Add_Ignore_Update = 0 + 26000 + 661;		
	public static final int EMID_Secure_Software_Cancel_Ignore_Update = 0 + 26000 + 662;	
	public static final int EMID_Secure_Software_Storage_Full_Tip  = 0 + 26000 + 663;	
	public static final int EMID_Secure_Software_Click_Storage_Full_Tips = 0 + 26000 + 664;		
	/**
	 * 26665 ends the update part; the preinstall entries continue at 26666.
	 */
	public static final int EMID_Secure_Software_Uinstall_User_Software = 0 + 26000 + 665;	
	// 预装软件
	public static final int EMID_Secure_Software_Enter_Preinstall_Tab = 0 + 26000 + 666;	
	/**
	 * The two preinstall uninstall entries are 26667 and 26668, after the tab entry at 26666.
	 */
	public static final int EMID_Secure_Software_Uninstall_Preinstall_Software = 0 + 26000 + 667;
	public static final int EMID_Secure_Software_Uninstall_Recommend_Preinstall = 0 + 26000 + 668;
	// 必备工具
	public static final int EMID_Secure_Software_Enter_Necessary_Software = 0 + 26000 + 669;
	// 热门应用
	public static final int EMID_Secure_Software_Enter_Hot_Software = 0 + 26000 + 670;	
	// 游戏
	public static final int EMID_Secure_Software_Enter_Game_Tab = 0 + 26000 + 671;
	// 软件
	public static final int EMID_Secure_Software_Enter_Software_Tab = 0 + 26000 + 672;	
	// 搜索
	public static final int EMID_Secure_Software_Enter_Search = 0 + 26000 + 673;
	/**
	 * 26674, one past the search-enter entry at 26673.
	 */
	public static final int EMID_Secure_Software_Search_Software = 0 + 26000 + 674;
	// 已安装
	public static final int EMID_Secure_Software_Install_At_Manager_Tab = 0 + 26000 + 675;
	/**
	 * 26676, paired with the install entry at 26675.
	 */
	public static final int EMID_Secure_Software_Delete_At_Manager_Tab = 0 + 26000 + 676;
	//其他未安装APK
	public static final int EMID_Secure_Software_Enter_Ohter_Notinstall_Tab = 0 + 26000 + 677;	
	/**
	 * 26678 and 26679 follow the tab entry at 26677; the all-in entry for the section is 26680.
	 */
	public static final int EMID_Secure_Software_Install_All_Other_Noninstall_Tab = 0 + 26000 + 678;	
	public static final int EMID_Secure_Software_Delete_At_Other_Noninstall_Tab = 0 + 26000 + 679;	
	public static final int EMID_Secure_Software_All_In = 0 + 26000 + 680;

	/**
	 * 26681 ends the software section; the tool section begins at 26682.
	 */
	public static final int EMID_Secure_Software_Notification_In = 0 + 26000 + 681;

	////////////////////// 工具 //////////////////////////////////////////////	
	public static final int EMID_Secure_Tool_All_Software_Lock_User_Count = 0 + 26000 + 682;
	/**
	 * The software-lock entries are 26682 to 26685, with the tool tab entry at 26686.
	 */
	public static final int EMID_Secure_Tool_Open_Software_Lock_User_Count = 0 + 26000 + 683;
	public static final int EMID_Secure_Tool_Click_Software_Lock = 0 + 26000 + 684;
	public static final int EMID_Secure_Tool_Click_Software_Unlock = 0 + 26000 + 685;
	public static final int EMID_Secure_Tool_Tab_In = 0 + 26000 + 686;

	/**
	 * The Enter run covers 26687 to 26701, then jumps to 26703; the value 26702 is not assigned to
	 * any field in this class.
	 */
	public static final int EMID_Secure_Tool_Enter_Add_More = 0 + 26000 + 687;    	
	public static final int EMID_Secure_Tool_Enter_Connect_Pc = 0 + 26000 + 688;
	public static final int EMID_Secure_Tool_Enter_Ad_Block = 0 + 26000 + 689;
	public static final int EMID_Secure_Tool_Enter_Boot_Optimize = 0 + 26000 + 690;
	public static final int EMID_Secure_Tool_Enter_Software_Lock = 0 + 26000 + 691;
	public static final int EMID_Secure_Tool_Enter_Chargeback_Scan = 0 + 26000 + 692;
	public static final int EMID_Secure_Tool_Scan_Fees_All_In = 0 + 26000 + 693;
	public static final int EMID_Secure_Tool_Enter_Power_Manager = 0 + 26000 + 694;
	public static final int EMID_Secure_Tool_Enter_Contact_Sync = 0 + 26000 + 695;
	public static final int EMID_Secure_Tool_Contact_Sync_All_In = 0 + 26000 + 696;
	public static final int EMID_Secure_Tool_Enter_Phone_Evaluation = 0 + 26000 + 697;
	public static final int EMID_Secure_Tool_Enter_Net_Disk = 0 + 26000 + 698;
	public static final int EMID_Secure_Tool_Enter_Software_Search = 0 + 26000 + 699;
	public static final int EMID_Secure_Tool_Enter_Screen_Shot = 0 + 26000 + 700;
	public static final int EMID_Secure_Tool_Screen_Shot_All_In = 0 + 26000 + 701;
	/**
	 * 0 + 26000 + 703 = 26703, the first value after the skipped 26702.
	 */
	public static final int EMID_Secure_Tool_Enter_Ip_Call = 0 + 26000 + 703;
	public static final int EMID_Secure_Tool_Enter_Number_Query = 0 + 26000 + 704;    
	public static final int EMID_Secure_Tool_Enter_Location_Search = 0 + 26000 + 705;    
	public static final int EMID_Secure_Tool_Enter_Phone_Recharge = 0 + 26000 + 706;    
	/**
	 * The Added run takes 26707 to 26719, in an order close to but not the same as the Enter run
	 * above.
	 */
	public static final int EMID_Secure_Tool_Added_Power_Manager = 0 + 26000 + 707;    
	public static final int EMID_Secure_Tool_Added_Phone_Evaluation = 0 + 26000 + 708;   
	public static final int EMID_Secure_Tool_Added_Net_Disk = 0 + 26000 + 709;
	public static final int EMID_Secure_Tool_Added_Boot_Optimize = 0 + 26000 + 710;
	public static final int EMID_Secure_Tool_Added_Chargeback_Scan = 0 + 26000 + 711;
	public static final int EMID_Secure_Tool_Added_Account_Login = 0 + 26000 + 712;	
	public static final int EMID_Secure_Tool_Added_Software_Lock = 0 + 26000 + 713;
	public static final int EMID_Secure_Tool_Added_Ad_Block = 0 + 26000 + 714;
	public static final int EMID_Secure_Tool_Added_Contact_Sync = 0 + 26000 + 715;
	public static final int EMID_Secure_Tool_Added_Ip_Call = 0 + 26000 + 716;   
	public static final int EMID_Secure_Tool_Added_Number_Query = 0 + 26000 + 717;    
	public static final int EMID_Secure_Tool_Added_Location_Search = 0 + 26000 + 718;    
	public static final int EMID_Secure_Tool_Added_Phone_Recharge = 0 + 26000 + 719;    
	/**
	 * 26720 to 26730 cover the remaining tool entries, ending with the smart boot-optimize button.
	 */
	public static final int EMID_Secure_Tool_Root_Now = 0 + 26000 + 720;
	public static final int EMID_Secure_Tool_Click_Fees_Query = 0 + 26000 + 721;
	public static final int EMID_Secure_Tool_Fees_Sms_Monitor_On = 0 + 26000 + 722;
	public static final int EMID_Secure_Tool_Ip_Call_On = 0 + 26000 + 723;
	public static final int EMID_Secure_Tool_Screen_Shot_On = 0 + 26000 + 724;	
	public static final int EMID_Secure_Tool_Connect_Pc_In = 0 + 26000 + 725;
	public static final int EMID_Secure_Tool_Connect_Pc_Download = 0 + 26000 + 726;	
	/**
	 * 26727 is a separate boot-optimize entry from the earlier one at 26690; the suffix _2 is the
	 * only difference in the names.
	 */
	public static final int EMID_Secure_Tool_Enter_Boot_Optimize_2 = 0 + 26000 + 727;
	public static final int EMID_Secure_Tool_Boot_Optimize_Allow_Btn = 0 + 26000 + 728;
	public static final int EMID_Secure_Tool_Boot_Optimize_Forbid_Btn = 0 + 26000 + 729;
	public static final int EMID_Secure_Tool_Boot_Optimize_Smart_Btn = 0 + 26000 + 730;	 
	/**
	 * Jumps to 26896, 26897 and 26898 while still inside the tool block, values that sit next to
	 * the 26895 and 26899 entries declared much later in the class.
	 */
	public static final int EMID_Secure_Tool_Click_Contact_Sync_Before_Install = 0 + 26000 + 896;
	public static final int EMID_Secure_Tool_Click_Download_Btn_Before_Install = 0 + 26000 + 897;
	public static final int EMID_Secure_Tool_Click_Contact_Sync_After_Install = 0 + 26000 + 898;	
	/**
	 * 0 + 26000 + 841 = 26841, declared among tool entries but close to the 26842 and 26843
	 * traffic-window entries further down.
	 */
	public static final int EMID_Secure_Tool_Boot_Optimize_self_Start_Count  = 0 + 26000 + 841;
    
	////////////////////// 扫描 //////////////////////////////////////////////	    
	public static final int EMID_Secure_Scan_All_In = 0 + 26000 + 731;
	/**
	 * The scan group is 26731 to 26735; this entry is 26732.
	 */
	public static final int EMID_Secure_Scan_Tab_In = 0 + 26000 + 732;
	public static final int EMID_Secure_Scan_Exit_When_Scan = 0 + 26000 + 733;
	public static final int EMID_Secure_Scan_Optimize_After_Scan = 0 + 26000 + 734;
	public static final int EMID_Secure_Scan_Exit_When_Optimize = 0 + 26000 + 735;
	/**
	 * Switches to the 28000 base: 0 + 28000 + 130 = 28130, as the trailing note says. The three
	 * entries after it take 28131 to 28133, values the later permission entries skip over by
	 * starting at 28000 + 134.
	 */
	public static final int EMID_Secure_Scan_Scan_View_Mutilple_Account = 0 + 28000 + 130;//28130
	public static final int EMID_Secure_Scan_Confirm_Login_View_After_Scan = 0 + 28000 + 131;
	public static final int EMID_Secure_Scan_Sencond_Confirm_View_Of_Game = 0 + 28000 + 132;
	public static final int EMID_Secure_Scan_Account_Manage_Offline_Account = 0 + 28000 + 133;
    
	////////////////////// 常驻通知 //////////////////////////////////////////////
	public static final int EMID_Secure_Notification_Enter_Permisson_Manager = 0 + 26000 + 736;
	/**
	 * The notification group runs 26736 to 26751; names in it are prefixed Notification, Assistant
	 * or Wifi, but the numbers stay consecutive.
	 */
	public static final int EMID_Secure_Notification_Enter_Privacy_Space = 0 + 26000 + 737;
	public static final int EMID_Secure_Notification_Enter_Download_Manager = 0 + 26000 + 738;
	public static final int EMID_Secure_Assistant_Enter_Storage_Clean = 0 + 26000 + 739;
	public static final int EMID_Secure_Notification_Enter_Chargeback_Scan = 0 + 26000 + 740;
	public static final int EMID_Secure_Notification_Enter_Contact_Sync = 0 + 26000 + 741;
	public static final int EMID_Secure_Notification_Enter_Screen_Shot = 0 + 26000 + 742;	
	public static final int EMID_Secure_Assistant_Mini_Open_Big_Window = 0 + 26000 + 743;		   
	public static final int EMID_Secure_Assistant_Enter_Netwrok_Manager = 0 + 26000 + 744;	
	public static final int EMID_Secure_Notification_Enter_Netwrok_Alarm = 0 + 26000 + 745;	
    public static final int EMID_Secure_Wifi_Disconnect_Dialog_Continue = 0 + 26000 + 746;
    public static final int EMID_Secure_Wifi_Disconnect_Dialog_Disconnect = 0 + 26000 + 747;
    public static final int EMID_Secure_Wifi_Disconnect_Dialog_Reconnect = 0 + 26000 + 748;
    public static final int EMID_Secure_Wifi_Disconnect_Dialog_I_Know = 0 + 26000 + 749;
    public static final int EMID_Secure_Notification_Day_Flow_Alarm = 0 + 26000 + 750;
    /**
     * 26751; the next entry in this section is far away at 26866.
     */
    public static final int EMID_Secure_Notification_Flow_Manual_Adjust_Success = 0 + 26000 + 751;
    
    /**
     * 0 + 26000 + 866 = 26866, a value next to the assistant guide entries at 26867 to 26869
     * declared further down.
     */
    public static final int EMID_Secure_Notification_Enter_Boot_Optimize = 0 + 26000 + 866;	

	////////////////////// 小助手 //////////////////////////////////////////////	
	public static final int EMID_Secure_Scan_Auto_Scan_At_Background = 0 + 26000 + 752;
	/**
	 * 26753, after the background-scan entry at 26752; the assistant group continues to 26759.
	 */
	public static final int EMID_Secure_Scan_New_Install_Scan = 0 + 26000 + 753;
	public static final int EMID_Secure_Assistant_Click_Clean_Memory = 0 + 26000 + 754;
	public static final int EMID_Secure_Assistant_Process_Kill_Single = 0 + 26000 + 755;	
	public static final int EMID_Secure_Assistant_Process_Kill_All = 0 + 26000 + 756;			
	public static final int EMID_Secure_Assistant_Virus_Kill = 0 + 26000 + 757;	
	public static final int EMID_Secure_Assistant_Setting_Desk_Window_On = 0 + 26000 + 758;
	public static final int EMID_Secure_Assistant_Setting_Only_Show_On_Desktop = 0 + 26000 + 759;
    /**
     * These six settings switch to the 28000 base, 28067 through 28072, as on/off pairs, so they
     * interleave numerically with nothing around them in the source.
     */
    public static final int EMID_Secure_Assistant_Setting_Desk_Window_Set_On = 0 + 28000 + 67;
    public static final int EMID_Secure_Assistant_Setting_Desk_Window_Set_Off = 0 + 28000 + 68;
    public static final int EMID_Secure_Assistant_Setting_Show_On_All_View_Set_On = 0 + 28000 + 69;
    public static final int EMID_Secure_Assistant_Setting_Show_On_All_View_Set_Off = 0 + 28000 + 70;
    public static final int EMID_Secure_Assistant_Setting_Traffic_Window_Set_On = 0 + 28000 + 71;
    /**
     * 28072 closes the six; the common-settings pairs at 28073 to 28076 further down continue the
     * same 28000 run.
     */
    public static final int EMID_Secure_Assistant_Setting_Traffic_Window_Set_Off = 0 + 28000 + 72;
	/**
	 * Back on the 26000 base: 26760, resuming directly after 26759 from before the 28000
	 * interruption.
	 */
	public static final int EMID_Secure_Assistant_Setting_Rocket_Launch_Sound = 0 + 26000 + 760;	
	public static final int EMID_Secure_Assistant_Rocket_Launch_Success = 0 + 26000 + 761;	
	public static final int EMID_Secure_Scan_Auto_Scan_Found_Danger = 0 + 26000 + 762;
	/**
	 * 26763 ends the assistant group; the hardware group starts at 26764.
	 */
	public static final int EMID_Secure_Scan_New_Install_Scan_Found_Danger = 0 + 26000 + 763;	

	////////////////////// 硬件 //////////////////////////////////////////////
	public static final int EMID_Secure_Hardware_Not_Root_User_Count  = 0 + 26000 + 764;
	/**
	 * The hardware group is 26764 to 26773 with no gaps; this is 26765.
	 */
	public static final int EMID_Secure_Hardware_Root_User_Count  = 0 + 26000 + 765;	
	public static final int EMID_Secure_Hardware_Hardware_Details  = 0 + 26000 + 766;
	/**
	 * Written without the leading 0 +, but 26000 + 767 folds to 26767, the same value the
	 * three-term form would give.
	 */
	public static final int EMID_Secure_Hardware_Download_Phone_Evaluation  = 26000 + 767;
	public static final int EMID_Secure_Hardware_Update_Now  = 0 + 26000 + 768;
	public static final int EMID_Secure_Hardware_Notification_Notify_Update  = 0 + 26000 + 769;
	public static final int EMID_Secure_Hardware_Not_Set_Passward_User_Count = 0 + 26000 + 770;
	public static final int EMID_Secure_Hardware_Tab_In = 0 + 26000 + 771;
	public static final int EMID_Secure_Hardware_Root_Got_But_Secure = 0 + 26000 + 772;
	/**
	 * Also without the 0 +; 26000 + 773 = 26773, the last hardware value.
	 */
	public static final int EMID_Secure_Hardware_Root_Got_And_Secure = 26000 + 773;

	////////////////////// 其他打点 //////////////////////////////////////////////	
	// 数量统计	
	public static final int EMID_Secure_Actively_Use_Product = 26000 + 774;
	/**
	 * 26775 and 26776 follow the 26774 entry just above in the same count group.
	 */
	public static final int EMID_Secure_Network_Click_Flow_Watcher = 26000 + 775;	
	public static final int EMID_Secure_Virus_View_All_In = 26000 + 776;
	// 扫码登录
	public static final int EMID_Secure_CodeScan_Click_Button = 26000 + 778;
	/**
	 * The code-scan entries use 26778 and then 26780 to 26795, leaving 26779, 26787, 26788 and
	 * 26792 unassigned within the run.
	 */
	public static final int EMID_Secure_CodeScan_Click_Entrance_Button = 26000 + 780;
	public static final int EMID_Secure_CodeScan_Click_Entrance_Icon = 26000 + 781;
	public static final int EMID_Secure_CodeScan_View_All_In = 26000 + 782;
	public static final int EMID_Secure_CodeScan_Scan_Handset_Code_Success = 26000 + 783;
	public static final int EMID_Secure_CodeScan_Scan_Web_Code_Success = 26000 + 784;
	public static final int EMID_Secure_CodeScan_Login_New_Account_Success = 26000 + 785;
	public static final int EMID_Secure_CodeScan_Select_Account_View_In = 26000 + 786;
	/**
	 * 26789 and the two below, 26790 and 26791, are the three choices on the confirm view.
	 */
	public static final int EMID_Secure_CodeScan_Confirm_View_Ok = 26000 + 789;
	public static final int EMID_Secure_CodeScan_Confirm_View_Cancle = 26000 + 790;
	public static final int EMID_Secure_CodeScan_Confirm_View_New_Account = 26000 + 791;
	/**
	 * 26793, after the 26792 slot that no field here uses.
	 */
	public static final int EMID_Secure_CodeScan_Web_Login_Success = 26000 + 793;
	public static final int EMID_Secure_CodeScan_Manager_Account_View_In = 26000 + 794;
	public static final int EMID_Secure_CodeScan_Manager_View_Delete = 26000 + 795;
 	// 软件下载
	public static final int EMID_Secure_Software_Download_Click_Software_Tab = 26000 + 927;
	/**
	 * The download group runs 26927 to 26947; this is 26928, one after the software-tab click at
	 * 26927.
	 */
	public static final int EMID_Secure_Software_Download_Click_Game_Tab = 26000 + 928;	
	/**
	 * The six ad-position entries are 26929 to 26934, position n mapping to 26928 + n.
	 */
	public static final int EMID_Secure_Software_Download_Click_Ad_Position_1 = 26000 + 929;
	public static final int EMID_Secure_Software_Download_Click_Ad_Position_2 = 26000 + 930;
	public static final int EMID_Secure_Software_Download_Click_Ad_Position_3 = 26000 + 931;
	public static final int EMID_Secure_Software_Download_Click_Ad_Position_4 = 26000 + 932;	
	public static final int EMID_Secure_Software_Download_Click_Ad_Position_5 = 26000 + 933;	
	public static final int EMID_Secure_Software_Download_Click_Ad_Position_6 = 26000 + 934;	
	public static final int EMID_Secure_Software_Download_Click_Essential_Game = 26000 + 935;
	public static final int EMID_Secure_Software_Download_Click_Software_Category = 26000 + 936;	
	public static final int EMID_Secure_Software_Download_Click_Game_Category = 26000 + 937;  
	/**
	 * The download-count entries are 26938 to 26945, in a different order from the click entries
	 * above.
	 */
	public static final int EMID_Secure_Software_Download_Smart_Promote_Download_Count = 26000 + 938;	
	public static final int EMID_Secure_Software_Download_Game_Ranking_Download_Count = 26000 + 939;
	public static final int EMID_Secure_Software_Download_Software_Ranking_Download_Count= 26000 + 940;
	public static final int EMID_Secure_Software_Download_Essential_Software_Download_Count = 26000 + 941; 
	public static final int EMID_Secure_Software_Download_Essential_Game_Download_Count = 26000 + 942;
	public static final int EMID_Secure_Software_Download_Software_Category_Download_Count = 26000 + 943;  
	public static final int EMID_Secure_Software_Download_Game_Category_Download_Count = 26000 + 944; 
	public static final int EMID_Secure_Software_Download_Search_Download_Count = 26000 + 945;	
	public static final int EMID_Secure_Software_Download_For_New_Machine_Enter_Count = 26000 + 946;
	/**
	 * 26947 ends the group; the incremental-update entry just below is 26948.
	 */
	public static final int EMID_Secure_Software_Download_For_New_Machine_Download_Count = 26000 + 947;
	// 软件更新
	public static final int EMID_Secure_Software_Update_Click_Icremental_Update  = 26000 + 948;
	/**
	 * 26000 + 899 = 26899, declared in the update section but next in value to the tool entries at
	 * 26896 to 26898 and before the permission results at 26900 and 26901.
	 */
	public static final int EMID_Secure_Interceptor_Get_Sms_Permission_Count = 26000 + 899;	
    
    // 秘密
	public static final int EMID_Secure_Secret_Close_Function = 0 + 26000 + 797;
	/**
	 * The secret group is 26797 to 26807; 26796 is not assigned by any field in this class.
	 */
	public static final int EMID_Secure_Secret_Open_Qqsecure = 0 + 26000 + 798;
	public static final int EMID_Secure_Secret_Real_User = 0 + 26000 + 799;
	public static final int EMID_Secure_Secret_Exposure = 0 + 26000 + 800;	
	public static final int EMID_Secure_Secret_Encrypt_Photo = 0 + 26000 + 801;		
	public static final int EMID_Secure_Secret_Close_Display_Switch= 0 + 26000 + 802;	
	public static final int EMID_Secure_Secret_Open_Display_Switch = 0 + 26000 + 803;
	/**
	 * The four Open_Password_From entries are 26804 to 26807, one per source screen.
	 */
	public static final int EMID_Secure_Secret_Open_Password_From_Secret = 0 + 26000 + 804;	
	public static final int EMID_Secure_Secret_Open_Password_From_Privacy_Space = 0 + 26000 + 805;
	public static final int EMID_Secure_Secret_Open_Password_From_Software_Lock = 0 + 26000 + 806;	
	public static final int EMID_Secure_Secret_Open_Password_From_Setting = 0 + 26000 + 807;		
    
    /**
     * 26808, between the secret group ending at 26807 and the mark group starting at 26809.
     */
    public static final int EMID_Optimize_All_Entrance_In_Remove_Dupilcated = 0 + 26000 + 808;  
    
    /**
     * The mark entries take 26809 to 26812, then the blend results continue at 26813.
     */
    public static final int EMID_Secure_Mark_Switch_Off = 0 + 26000 + 809;
    public static final int EMID_Secure_Mark_Show_Dialog = 0 + 26000 + 810; 	
    public static final int EMID_Secure_Mark_Select_Dont_Tag = 0 + 26000 + 811;
    public static final int EMID_Secure_Mark_Download_Md5_Not_Match = 0 + 26000 + 812;	
    
    public static final int EMID_Secure_Mark_Blend_Succ = 0 + 26000 + 813;
    /**
     * The blend failures run 26814 to 26824 after the success entry at 26813, one value per
     * failure name.
     */
    public static final int EMID_Secure_Mark_Blend_Failed_GeneralErr = 0 + 26000 + 814;
    public static final int EMID_Secure_Mark_Blend_Failed_FileErr = 0 + 26000 + 815;
    public static final int EMID_Secure_Mark_Blend_Failed_Md5Err = 0 + 26000 + 816;
    public static final int EMID_Secure_Mark_Blend_Failed_WriteFile_Err = 0 + 26000 + 817;
    public static final int EMID_Secure_Mark_Blend_Failed_Copy_File_Err = 0 + 26000 + 818;	
    public static final int EMID_Secure_Mark_Blend_Failed_Get_Temp_File_Header_Err = 0 + 26000 + 819;
    /**
     * The Err2 entry is 26820 and the Err1 entry after it is 26821; the same Err2-then-Err1 order
     * recurs at 26822 and 26823.
     */
    public static final int EMID_Secure_Mark_Blend_Failed_Replace_Filename_Err2 = 0 + 26000 + 820;
    public static final int EMID_Secure_Mark_Blend_Failed_Replace_Filename_Err1 = 0 + 26000 + 821;
    public static final int EMID_Secure_Mark_Blend_Failed_Get_Data_Md5_Str_Err2 = 0 + 26000 + 822;
    public static final int EMID_Secure_Mark_Blend_Failed_Get_Data_Md5_Str_Err1 = 0 + 26000 + 823;
    public static final int EMID_Secure_Mark_Blend_Failed_Get_Bin_Diff_Err = 0 + 26000 + 824;    	
    
    /**
     * The examination entries take 26825 to 26836, with two network entries at 26833 and 26834 in
     * between.
     */
    public static final int EMID_Secure_Virus_Scan_Success_At_Examination = 0 + 26000 + 825;
    /**
     * Written without 0 +; 26000 + 826 = 26826.
     */
    public static final int EMID_Secure_Virus_Enter_Virus_Scan_At_Examination = 26000 + 826;
    public static final int EMID_Secure_Proof_Trun_On_Pick_Proof_At_Examination = 26000 + 827;
    public static final int EMID_Secure_Proof_Enter_Pick_Proof_At_Examination = 26000 + 828;	
    public static final int EMID_Secure_Privacy_Turn_On_Privacy_At_Examination = 26000 + 829;	
    public static final int EMID_Secure_Privacy_Enter_Privacy_At_Examination = 26000 + 830;	
    public static final int EMID_Secure_Clean_Finish_Deep_Clean_Scan_At_Examination = 26000 + 831; 
    public static final int EMID_Secure_Clean_Enter_Deep_Clean_At_Examination = 26000 + 832;
    /**
     * 26833, a network entry placed among the examination entries; 26834 follows.
     */
    public static final int EMID_Secure_Network_Traffic_Flow_Window_On = 26000 + 833;  
    public static final int EMID_Secure_Network_Edit_Used_Traffic_At_Setting = 26000 + 834; 
	
    /**
     * 26835 and 26836 resume the examination pattern after the two network entries.
     */
    public static final int EMID_Secure_Network_Set_Traffic_Flow_Data_At_Examination = 26000 + 835;
    public static final int EMID_Secure_Network_Enter_Traffic_Flow_At_Examination = 26000 + 836;	
    
    /**
     * 26837, and the next entry is 26838; the run then skips ahead to 26867.
     */
    public static final int EMID_Secure_Ads_Ad_Blocking_All_In = 26000 + 837;
    public static final int EMID_Secure_Weixin_Enter_Weixin_Secure = 26000 + 838;
    
    /**
     * 26867 to 26869, the three assistant guide values next to 26866 declared in the notification
     * section.
     */
    public static final int EMID_Secure_Assistant_Guide_Enter_Root_View = 26000 + 867;	
    public static final int EMID_Secure_Assistant_Guide_Rocket_Update_View = 26000 + 868;
    public static final int EMID_Secure_Assistant_Rocket_Update_To_Root_View = 26000 + 869;	
    
    /**
     * 26842 and 26843, just after the 26841 boot-optimize count declared in the tool block.
     */
    public static final int EMID_Secure_Network_Hide_Traffic_Flow_Window = 26000 + 842;
    public static final int EMID_Secure_Network_Turn_Off_Traffic_Flow_Window = 26000 + 843;
    
    /**
     * 26844; the resident-notification pair follows at 26845 and 26846.
     */
    public static final int EMID_Secure_Ads_Enter_Ad_Blocking_From_Notification = 26000 + 844;	
    
    /**
     * Turn-on is 26845 and turn-off 26846, in on-then-off order.
     */
    public static final int EMID_Secure_Nt_Turn_On_Resident_Notification = 26000 + 845;
    public static final int EMID_Secure_Nt_Turn_Off_Resident_Notification = 26000 + 846;
    
    /**
     * The dual-SIM group is 26847 to 26852, six consecutive values.
     */
    public static final int EMID_Secure_DualSim_Device = 26000 + 847;
    public static final int EMID_Secure_DualSim_Second_Recieve_Private_Sms = 26000 + 848;
    public static final int EMID_Secure_DualSim_Second_Intercept_Sms = 26000 + 849;
    public static final int EMID_Secure_DualSim_Second_Intercept_Call = 26000 + 850;
    public static final int EMID_Secure_DualSim_Enter_Second_NetworkView = 26000 + 851;
    public static final int EMID_Secure_DualSim_Had_Set_SecondNetwork_Total = 26000 + 852;	
    
    /**
     * 26853 to 26859 are used by the seven entries in this group.
     */
    public static final int EMID_Secure_Current_Root_User_Count = 26000 + 853;
    public static final int EMID_Secure_Ad_Softeware_Setting_Forbid_User_Count = 26000 + 854;
    public static final int EMID_Secure_Ad_Notification_Setting_Forbid_User_Count = 26000 + 855;	
    public static final int EMID_Secure_Ad_Notification_Root_User_Count = 26000 + 856;	
    /**
     * 26857 and 26858 are the download and update counts, distinct from the earlier download
     * entries at 26938 and above.
     */
    public static final int EMID_Secure_Download_Software_Download = 26000 + 857;
    public static final int EMID_Secure_Update_Software_Update = 26000 + 858;   
    public static final int EMID_Secure_Network_Click_Forbid_Networking_Switch = 26000 + 859;	
    
    /**
     * Each infobar click is followed by its download count: 26860/26861, 26862/26863 and
     * 26864/26865.
     */
    public static final int EMID_Secure_Main_Click_Power_Manager_Guide_Infobar = 26000 + 860;
    public static final int EMID_Secure_Main_Download_Power_Manager_Count = 26000 + 861;
    
    public static final int EMID_Secure_Main_Click_BelnoNor_Guide_Infobar = 26000 + 862;
    public static final int EMID_Secure_Main_Download_BelnoNor_Count = 26000 + 863;
    
    public static final int EMID_Secure_Main_Click_Benchmark_Guide_Infobar = 26000 + 864;
    public static final int EMID_Secure_Main_Download_Benchmark_Count = 26000 + 865;
    
    /**
     * The privacy totals take 26870 to 26874, photo and video totals before the three encrypted
     * counts.
     */
    public static final int EMID_Secure_Privacy_Encrypt_Photo_Total_Count = 26000 + 870;
    public static final int EMID_Secure_Privacy_Encrypt_Video_Total_Count = 26000 + 871;
    public static final int EMID_Secure_Privacy_Encrypted_Photo_Count     = 26000 + 872;
    public static final int EMID_Secure_Privacy_Encrypted_Video_Count     = 26000 + 873;
    public static final int EMID_Secure_Privacy_Encrypted_File_Count      = 26000 + 874;
    
    /**
     * 26875 to 26877 for the three interceptor clicks.
     */
    public static final int EMID_Secure_Inteceptor_Click_Sms_Report_Btn = 26000 + 875;
    public static final int EMID_Secure_Inteceptor_Click_Contact_Report_Btn = 26000 + 876;
    public static final int EMID_Secure_Inteceptor_Click_Add_Contact_Btn = 26000 + 877;	
    
    /**
     * The clean group runs 26878 to 26884, one value per step from entrance to the one-click clean
     * including redundant APKs.
     */
    public static final int EMID_Secure_Clean_Click_Entrance_At_Health_View = 26000 + 878;
    public static final int EMID_Secure_Clean_Click_Start_Scan_Btn = 26000 + 879;
    public static final int EMID_Secure_Clean_Stop_Scan = 26000 + 880;
    public static final int EMID_Secure_Clean_Finish_Scan = 26000 + 881;
    public static final int EMID_Secure_Clean_One_Click_Clean = 26000 + 882;
    public static final int EMID_Secure_Clean_Enter_Redundant_Apk = 26000 + 883;
    public static final int EMID_Secure_Clean_One_Click_Clean_Include_Redundant_Apk = 26000 + 884;	
    
    /**
     * 26885, and the storage group then skips 26886 and 26887 before continuing at 26888.
     */
    public static final int EMID_Secure_Storage_Click_Entrance_At_Health_View = 26000 + 885;
    public static final int EMID_Secure_Storage_Enter_Less_Used_After_Scan = 26000 + 888;
    public static final int EMID_Secure_Storage_Uninstall_Software_In_Less_Used = 26000 + 889;
    public static final int EMID_Secure_Storage_Enter_Multimedia_After_Scan = 26000 + 890;
    public static final int EMID_Secure_Storage_Delete_In_Multimedia = 26000 + 891;	
    public static final int EMID_Secure_Storage_Enter_Software_Move_After_Scan = 26000 + 892;	
    public static final int EMID_Secure_Storage_Move_To_Sdcard_Success = 26000 + 893;
	/**
	 * 26894, the fail counterpart of the move-success entry at 26893; the doubled underscore is
	 * part of the name.
	 */
	public static final int EMID_Secure_Storage__Move_to_Sdcard_Fail = 26000 + 894;
    public static final int EMID_Secure_Storage_Enter_Form_Assistant_Count = 26000 + 895;
    /**
     * 26900 and 26901 are the success and failure counts, numbered right after the 26899 request
     * count declared earlier.
     */
    public static final int EMID_Secure_Interceptor_Get_Sms_Permission_Success_Count = 26000 + 900;
    public static final int EMID_Secure_Interceptor_Get_Sms_Permission_Failed_Count = 26000 + 901;    
    
    /**
     * 26902 and 26903, the hidden-number call tip and block switch.
     */
    public static final int EMID_Secure_Interceptor_Hide_Num_Call_Tips_Count = 26000 + 902;
    public static final int EMID_Secure_Interceptor_Hide_Num_Call_Block_Switch_On = 26000 + 903;
    
    public static final int EMID_Secure_Interceptor_Sms_List_Click_Restore_Btn = 26000 + 904;    
    
    /**
     * 26905 to 26907 for the firewall and more-click counts.
     */
    public static final int EMID_Secure_Ad_Firewall_Set_Close_User_Count = 26000 + 905;
    public static final int EMID_Secure_Ad_Close_Firewall_From_Notification_User_Count = 26000 + 906;
    public static final int EMID_Secure_Ad_Click_More_User_Count = 26000 + 907;  
    
    /**
     * 26908 to 26910; the root and non-root uninstall counts are 26908 and 26910, with the block
     * count between them.
     */
    public static final int EMID_Secure_Ad_Click_Uninstall_User_Count_Without_Root = 26000 + 908;
    public static final int EMID_Secure_Ad_Click_Block_Ad_User_Count_With_Root = 26000 + 909;
    public static final int EMID_Secure_Ad_Click_Uninstall_User_Count_With_Root = 26000 + 910;  
    
    /**
     * 26911 to 26914 for the four root notification entries.
     */
    public static final int EMID_Secure_AppMonitor_Show_Notification_Tips_With_Root = 26000 + 911;
    public static final int EMID_Secure_AppMonitor_Click_Notification_Tips_With_Root = 26000 + 912;
    public static final int EMID_Secure_AppMonitor_Forbid_Permission_From_Notification_With_Root = 26000 + 913;
    public static final int EMID_Secure_AppMonitor_Notification_Permission_Set_Forbid_With_Root = 26000 + 914;

    /**
     * 26916 and 26917; 26915 is not assigned by any field in this class.
     */
    public static final int EMID_Secure_Virus_Click_Scheduled_Notification_To_Scan = 26000 + 916;
    public static final int EMID_Secure_Virus_Click_Cloud_Notification_To_Scan = 26000 + 917;  
    
    /**
     * 26918 to 26920, the three app-monitor user counts.
     */
    public static final int EMID_Secure_AppMonitor_From_Notification_User_Count_With_Root = 26000 + 918;
    public static final int EMID_Secure_AppMonitor_Set_Software_Forbid_User_Count = 26000 + 919;
    public static final int EMID_Secure_AppMonitor_From_Notification_And_Set_Forbid_User_Count = 26000 + 920; 	
    
    /**
     * The four game-scene confirm choices are 26921 to 26924.
     */
    public static final int EMID_Secure_Scan_Game_Scene_Comfirm_Comfirm = 26000 + 921;
    public static final int EMID_Secure_Scan_Game_Scene_Comfirm_Offline = 26000 + 922;
    public static final int EMID_Secure_Scan_Game_Scene_Comfirm_Relogin = 26000 + 923;
    public static final int EMID_Secure_Scan_Game_Scene_Comfirm_Cancel  = 26000 + 924;	
    
    /**
     * 26925 and 26926 are failure counts; their matching total, below, uses the other base.
     */
    public static final int EMID_Secure_Software_Install_Software_Failed    = 26000 + 925;
    public static final int EMID_Secure_Software_Silently_Install_Software_Failed = 26000 + 926;
    /**
     * 28000 + 77 = 28077, so this total sits in the 28000 series between the common-setting
     * entries at 28076 and the camera-box entries at 28078.
     */
    public static final int EMID_Secure_Software_Silently_Install_Software_Total = 28000 + 77;

    /**
     * 26949 and up, continuing after the incremental-update entry at 26948.
     */
    public static final int EMID_Secure_Interceptor_Click_Sms_List_Add_White_List = 26000 + 949;
    public static final int EMID_Secure_Interceptor_Click_Contact_List_Add_White_List = 26000 + 950;
    public static final int EMID_Secure_Interceptor_Mark_Number_From_Call_Log = 26000 + 951;	
    public static final int EMID_Secure_All_Mtk_Api_Refer_User_Count = 26000 + 952;
    /**
     * Business-id success and failure are 26953 and 26954.
     */
    public static final int EMID_Secure_Require_Business_Id_Before_Login_Success= 26000 + 953;
    public static final int EMID_Secure_Require_Business_Id_Before_Login_Failed= 26000 + 954; 	
    
    /**
     * 26955 and 26956 for the two last-day percentages.
     */
    public static final int EMID_Secure_Permission_Last_Day_All_Software_Forbid_Percent = 26000 + 955;
    public static final int EMID_Secure_Permission_Last_Day_All_Software_Query_Percent= 26000 + 956; 
    
    /**
     * Fast scan takes 26957 to 26960 in start, stop, error, finish order; full scan repeats the
     * order at 26961 to 26964.
     */
    public static final int EMID_Secure_Virus_Fast_Scan_Start = 26000 + 957;
    public static final int EMID_Secure_Virus_Fast_Scan_Stop = 26000 + 958;
    public static final int EMID_Secure_Virus_Fast_Scan_Err = 26000 + 959;
    public static final int EMID_Secure_Virus_Fast_Scan_Finish = 26000 + 960;
    
    public static final int EMID_Secure_Virus_Full_Scan_Start = 26000 + 961;
    public static final int EMID_Secure_Virus_Full_Scan_Stop = 26000 + 962;
    public static final int EMID_Secure_Virus_Full_Scan_Err = 26000 + 963;
    public static final int EMID_Secure_Virus_Full_Scan_Finish = 26000 + 964;

    /**
     * Auto scan has three entries, 26965 to 26967, with no stop entry, so its error and finish
     * values are one lower than the start-plus-two and start-plus-three pattern of the other
     * scans.
     */
    public static final int EMID_Secure_Virus_Auto_Scan_Start = 26000 + 965;
    public static final int EMID_Secure_Virus_Auto_Scan_Err = 26000 + 966;
    public static final int EMID_Secure_Virus_Auto_Scan_Finish = 26000 + 967;
    
    /**
     * 26968 and 26969, the cloud-scan and database-update failures.
     */
    public static final int EMID_Secure_Virus_Cloud_Scan_Failed = 26000 + 968;
    public static final int EMID_Secure_Virus_Update_Db_Failed = 26000 + 969;   
    
    /**
     * The seven app-monitor failure reasons are 26970 to 26976, one value each.
     */
    public static final int EMID_Secure_AppMonitor_Fail_VersionNoMatch = 26000 + 970;
    public static final int EMID_Secure_AppMonitor_Fail_UserInvalid = 26000 + 971;
    public static final int EMID_Secure_AppMonitor_Fail_CPUNoMatch = 26000 + 972;
    public static final int EMID_Secure_AppMonitor_Fail_SDKNoMatch = 26000 + 973;
    public static final int EMID_Secure_AppMonitor_Fail_GetProxyNull = 26000 + 974;
    public static final int EMID_Secure_AppMonitor_Fail_UnSupport = 26000 + 975;
    public static final int EMID_Secure_AppMonitor_Fail_UnknownError = 26000 + 976;
    
    //快捷面板
    public static final int EMID_Secure_Quick_Open_Panel_User_Count = 26000 + 977;
    /**
     * The quick-panel group runs from 26977 up to 26995; this is 26978.
     */
    public static final int EMID_Secure_Quick_Set_Flow_Window_Bottom_User_Count = 26000 + 978;
    public static final int EMID_Secure_Quick_Set_Flow_Window_Left_User_Count = 26000 + 979;
    public static final int EMID_Secure_Quick_Set_Flow_Window_Right_User_Count = 26000 + 980;	
    public static final int EMID_Secure_Quick_Slip_Open_Flow_Window_Count = 26000 + 981;
    public static final int EMID_Secure_Quick_Slip_Close_Flow_Window_Count = 26000 + 982;
    public static final int EMID_Secure_Quick_Clilck_Outer_Close_Flow_Window_Count = 26000 + 983;
    /**
     * The switch click counts take 26984 to 26995 in declaration order.
     */
    public static final int EMID_Secure_Quick_Click_Wifi_Switch_Count = 26000 + 984;
    public static final int EMID_Secure_Quick_Click_2G3G_Switch_Count = 26000 + 985;
    public static final int EMID_Secure_Quick_Click_Sound_Switch_Count = 26000 + 986;	
    public static final int EMID_Secure_Quick_Click_Traffic_Window_Switch_Count = 26000 + 987;
    public static final int EMID_Secure_Quick_Click_GPS_Switch_Count = 26000 + 988;
    public static final int EMID_Secure_Quick_Click_Bluetooth_Switch_Count = 26000 + 989;
    public static final int EMID_Secure_Quick_Click_Orientation_Switch_Count = 26000 + 990;	
    public static final int EMID_Secure_Quick_Click_Fly_Mode_Switch_Count = 26000 + 991;
    public static final int EMID_Secure_Quick_Click_Flash_Switch_Count = 26000 + 992;
    public static final int EMID_Secure_Quick_Click_Calculator_Switch_Count = 26000 + 993;
    public static final int EMID_Secure_Quick_Click_Map_Switch_Count = 26000 + 994;	
    public static final int EMID_Secure_Quick_Click_Camera_Switch_Count = 26000 + 995;

    
    //申请权限
    public static final int EMID_Secure_Permission_Root_And_Switch_On_User_Count = 26000 + 996;
    /**
     * 26997, after the root-and-switch-on count at 26996.
     */
    public static final int EMID_Secure_Permission_Root_And_Switch_On_And_Open_Success_User_Count = 26000 + 997;	
    
    //病毒查杀
    public static final int EMID_Secure_Virus_Scan_And_Clean_Then_Click_Detail_Count = 26000 + 998;
    /**
     * 26999, the highest value reached with a three-digit offset on the 26000 base.
     */
    public static final int EMID_Secure_Virus_Click_Not_Promted_Again_Button_Count = 26000 + 999;

    //打标
    public static final int EMID_Secure_Mark_Report_Mark = 26000 + 1355; 
    /**
     * 26000 + 1356 = 27356; with the previous entry at 27355 these two carry the 26000 base past
     * 27000.
     */
    public static final int EMID_Secure_Mark_Report_Hit = 26000 + 1356;     

    //游戏扫码
    public static final int EMID_Secure_CodeScan_Login_Game_Success = 28000 + 5;

    //美拍
    public static final int EMID_Secure_Meipai_Click_Enter_Meipai = 28000 + 7;
    /**
     * The 28000 series starts here with small offsets: 28008 and 28009 follow the 28007 entry just
     * above.
     */
    public static final int EMID_Secure_Meipai_Click_Add_Meipai = 28000 + 8; 
    public static final int EMID_Secure_Meipai_Already_Added_Tips = 28000 + 9;
    
    //AI管家
    public static final int EMID_Secure_Ai_Click_Enter_Ai_Manager = 28000 + 10;
    /**
     * 28011 and 28012 follow 28010, in the same enter, add, already-added order as the previous
     * trio.
     */
    public static final int EMID_Secure_Ai_Click_Add_Ai_Manager = 28000 + 11; 
    public static final int EMID_Secure_Ai_Already_Added_Tips = 28000 + 12;
    
    //广告详情页
    public static final int EMID_Secure_Ad_Detail_Page_Click_Forbid_2G3G_Root_User_Count = 28000 + 13;
    /**
     * 28014, after the root-user count at 28013.
     */
    public static final int EMID_Secure_Ad_Detail_Page_Click_Forbid_Wifi_Root_User_Count = 28000 + 14; 
    
    //视频加速
    public static final int EMID_Secure_QqVideo_One_Click_Accelerate = 28000 + 15;
    /**
     * 28016, after the one-click accelerate entry at 28015.
     */
    public static final int EMID_Secure_QqVideo_Deep_Clean = 28000 + 16; 

    //自启优化
    public static final int EMID_Secure_Optimize_Click_Allow_Start = 28000 + 17;
    /**
     * 28018 to 28020 continue from 28017; the next entry in this group jumps ahead.
     */
    public static final int EMID_Secure_Optimize_Click_Forbid_Start = 28000 + 18; 
    public static final int EMID_Secure_Optimize_Add_Ignore_List = 28000 + 19; 
    public static final int EMID_Secure_Optimize_Add_Protect_List = 28000 + 20; 
    /**
     * 28000 + 241 = 28241, which falls between the dual-SIM switch entries at 28240 and the tools
     * dialog entries that start at 28242.
     */
    public static final int EMID_Secure_Optimize_Click_Boot_Optimize = 28000 + 241; 
    
    //设置页，导入导出数据
	public static final int EMID_Secure_Setting_Click_Photo = 28000 + 21; 
	/**
	 * The setting-page entries take 28021 to 28029.
	 */
	public static final int EMID_Secure_Setting_Click_Music = 28000 + 22; 
	public static final int EMID_Secure_Setting_Click_Software = 28000 + 23; 
	public static final int EMID_Secure_Setting_Click_Contact = 28000 + 24;
	public static final int EMID_Secure_Setting_Click_Calllog = 28000 + 25; 	
	public static final int EMID_Secure_Setting_Click_Sms = 28000 + 26;	
	public static final int EMID_Secure_Setting_Enter_Data_Transfer_Guid_View = 28000 + 27;	
	/**
	 * 28028 and 28029 are the download and enter entries for the same assistant.
	 */
	public static final int EMID_Secure_Setting_Download_Replace_Assistant = 28000 + 28;	
	public static final int EMID_Secure_Setting_Enter_Replace_Assistant = 28000 + 29;	
	
	//流量管理，合作伙伴引导
	public static final int EMID_Secure_Network_Show_Service_Provider_Cooperation_Guid_View = 28000 + 30;	
	/**
	 * 28031 and 28032 follow the guide-view entry at 28030.
	 */
	public static final int EMID_Secure_Network_Click_Operation_Guid_View_Cancel_Button = 28000 + 31;	
	public static final int EMID_Secure_Network_Click_Operation_Guid_View_Detail_Button = 28000 + 32;	
	
	//双卡适配点
	public static final int EMID_Secure_Dualsim_Adapted_Use_One_Card = 28000 + 33;	
	/**
	 * 28034, after the one-card entry at 28033.
	 */
	public static final int EMID_Secure_Dualsim_Adapted_Use_Two_Card = 28000 + 34;	
    
    //流量管理_桌面引导打开流量窗
    public static final int EMID_Secure_Network_Desktop_Guide_To_Open_Traffic_Window = 28000 + 35;
       
    //深度清理

    public static final int EMID_Secure_Deep_One_Button_Clean_Rubbish = 28000 + 36;
    /**
     * The deep-clean entries run 28036 to 28040.
     */
    public static final int EMID_Secure_Deep_One_Button_Clean_Software_Cache = 28000 + 37;
    public static final int EMID_Secure_Deep_One_Button_Clean_System_Cache = 28000 + 38;
    public static final int EMID_Secure_Deep_One_Button_Clean_Uninstall_Residue = 28000 + 39;
    public static final int EMID_Secure_Deep_One_Button_Clean_Odd_Apk = 28000 + 40;

    //熄屏流量需求
    public static final int EMID_Secure_Network_Screen_Off_Traffic_Count = 28000 + 41;
	/**
	 * 28042, after the count entry at 28041.
	 */
	public static final int EMID_Secure_Network_Screen_Off_Traffic_KB = 28000 + 42;
    /**
     * 28048; offsets 43 to 47 on the 28000 base are not used in this class.
     */
    public static final int EMID_Secure_Scan_Flow_Window_Game_Scan_Code_Success = 28000 + 48; // 游戏扫码登录成功
    /**
     * 28050; offset 49 is also unused.
     */
    public static final int EMID_Secure_Notification_Enter_Any_View_Count    = 28000 + 50; // 通知栏进入的计数
    
    /**
     * 28051, continuing the 28000 run.
     */
    public static final int EMID_Secure_Privacy_Report_Err_code = 28000 + 51;
    
    /**
     * 28052 and 28053; the related want-display entry further down is 28058.
     */
    public static final int EMID_Secure_Assistant_Rocket_Slip = 28000 + 52;
    public static final int EMID_Secure_Assistant_Rocket_Display = 28000 + 53;
    
    /**
     * 28054 and 28055, the blocked-software notification pair.
     */
    public static final int EMID_Secure_Ad_Blocked_Software_Pop_Notification = 28000 + 54;
    public static final int EMID_Secure_Ad_Blocked_Software_Notification_Was_Blocked = 28000 + 55;
    
    /**
     * Success is 28056 and fail 28057.
     */
    public static final int EMID_Secure_Ad_Write_Hosts_File_Success = 28000 + 56;
    public static final int EMID_Secure_Ad_Write_Hosts_File_Fail    = 28000 + 57;
    
    /**
     * 28058, which belongs to the rocket entries at 28052 and 28053 by name but follows the
     * hosts-file pair by value.
     */
    public static final int EMID_Secure_Assistant_Rocket_Want_Display = 28000 + 58;
    
    /**
     * The literal 261080 puts this entry among the six-digit literals near the end of the class
     * instead of next to the names declared around it.
     */
    public static final int EMID_Secure_New_Meri_Safe_State_Enable_Safe_Download = 261080;

    
    /**
     * Uses the 28700 base: 28700 + 26 = 28726, and the two below are 28727 and 28728. These sit
     * between 28701, declared further down, and the 28908 to 28910 range.
     */
    public static final int EMID_Secure_Meri_Fore_Kill              = 28700 + 26;
    public static final int EMID_Secure_Meri_Fore_Start             = 28700 + 27;
    public static final int EMID_Secure_Meri_Back_Start             = 28700 + 28;
    
    /**
     * The 29113 base gives 29113 + 20 = 29133, another way of writing 29000 + 133.
     */
    public static final int EMID_Secure_Meri_DBService_Err = 29113 + 20;		
    
    /**
     * The common-setting pairs take 28073 to 28076, continuing the 28067 to 28072 run declared in
     * the assistant section.
     */
    public static final int EMID_Secure_Common_Setting_Desk_Window_Set_On = 28000 + 73;
    public static final int EMID_Secure_Common_Setting_Desk_Window_Set_Off = 28000 + 74;
    public static final int EMID_Secure_Common_Setting_Notification_Set_On = 28000 + 75;
    public static final int EMID_Secure_Common_Setting_Notification_Set_Off = 28000 + 76;

    /**
     * The camera-box entries are 28078 to 28084, the first five each annotated in the file.
     */
    public static final int EMID_Secure_Camera_Box_Normal_Shooting_Success = 28000 + 78;  //普通拍照
    public static final int EMID_Secure_Camera_Box_Privacy_Shooting_Success = 28000 + 79; //隐私拍照
    public static final int EMID_Secure_Camera_Box_Open_User_Guide = 28000 + 80;          //用户引导
    public static final int EMID_Secure_Camera_Box_Enter_Normal_Big_Photo = 28000 + 81;   //普通大图
    public static final int EMID_Secure_Camera_Box_Enter_Privacy_Big_Photo = 28000 + 82;  //隐私大图
    /**
     * The missing space after the equals sign is only formatting; 28000 + 83 = 28083.
     */
    public static final int EMID_Secure_Camera_Box_Use_Camera_Box =28000 + 83;
    public static final int EMID_Secure_Camera_Box_Click_Camera_Box = 28000 + 84;
	
	/**
	 * 28086, sitting next to the 28085 entry declared in the privacy section.
	 */
	public static final int EMID_Secure_Tmslite_Privacy_Password_Authentication_Accepted = 28000 + 86;
	/**
	 * The long-click counts take 28087 to 28089, and the matching then-cancel entries 28090 to
	 * 28092.
	 */
	public static final int EMID_Secure_Quick_Long_Click_Calculator_Count = 28000 + 87;
	public static final int EMID_Secure_Quick_Long_Click_Map_Count= 28000 + 88;
	public static final int EMID_Secure_Quick_Long_Click_Camera_Count= 28000 + 89;
	
	public static final int EMID_Secure_Quick_Long_Click_Calculator_Then_Cancel = 28000 + 90;
	public static final int EMID_Secure_Quick_Long_Click_Map_Then_Cancel= 28000 + 91;
	public static final int EMID_Secure_Quick_Long_Click_Camera_Then_Cancel= 28000 + 92;
	/**
	 * 28093; offsets 94 to 103 on the 28000 base are not used, and the proof entries start at
	 * 28104.
	 */
	public static final int EMID_Secure_AppMonitor_Enter_With_Root_User_Count = 28000 + 93;

	/**
	 * The proof entries run 28104 to 28114: show, click open, user count, setting open and close,
	 * then six use entries.
	 */
	public static final int EMID_Secure_Proof_Show_Prevent_Uninstall_Guide_Window = 28000 + 104;
	public static final int EMID_Secure_Proof_Prevent_Uninstall_Guide_Window_Click_Open = 28000 + 105;
	public static final int EMID_Secure_Proof_Prevent_Uninstall_Guide_Window_Open_User_Count = 28000 + 106;
	public static final int EMID_Secure_Proof_Setting_Click_Open_Prevent_Uninstall = 28000 + 107;
	public static final int EMID_Secure_Proof_Setting_Click_Close_Prevent_Uninstall = 28000 + 108;
	public static final int EMID_Secure_Proof_Click_Use_Get_Phone_Location = 28000 + 109;
	public static final int EMID_Secure_Proof_Click_Use_Phone_Lock = 28000 + 110;
	public static final int EMID_Secure_Proof_Click_Use_Phone_Alarm = 28000 + 111;
	public static final int EMID_Secure_Proof_Click_Use_Clear_Data = 28000 + 112;
	public static final int EMID_Secure_Proof_Click_Use_Backup_Phone_Data = 28000 + 113;
	public static final int EMID_Secure_Proof_Click_Use_Find_Other_Phone = 28000 + 114;
	
	/**
	 * 28115 to 28118 for the four ad entries.
	 */
	public static final int EMID_Secure_Ad_Show_One_Key_Blocking_Guide_Window = 28000 + 115;
	public static final int EMID_Secure_Ad_One_Key_Blocking_Guide_Window_Click_Open = 28000 + 116;
	public static final int EMID_Secure_Ad_Toast_Doing_Blocking_Tips = 28000 + 117;
	public static final int EMID_Secure_Ad_Toast_Doing_Unblocking_Tips = 28000 + 118;
    
    /**
     * 28119 and 28120.
     */
    public static final int EMID_Secure_Virus_Setting_Stubborn_Virus_Kill = 28000 + 119;
    public static final int EMID_Secure_Virus_Stubborn_Virus_Kill_After_Scan_All = 28000 + 120;

    /**
     * 28121 and 28122; offsets 123 to 129 are unused, and 130 to 133 were declared back in the
     * scan section.
     */
    public static final int EMID_Secure_WeiXin_Weixin_Secure_Open_Fail = 28000 + 121;
    public static final int EMID_Secure_WeiXin_Weixin_Secure_State = 28000 + 122;
    
    /**
     * 28134, the first offset after the 28130 to 28133 scan entries; the permission group runs to
     * 28138.
     */
    public static final int EMID_Secure_Permission_Software_Detail_View_Trust_Switch_Close = 28000 + 134;
    public static final int EMID_Secure_Permission_Software_Detail_View_Trust_Switch_Open = 28000 + 135;
    public static final int EMID_Secure_Permission_Not_Root_Software_Detail_View_Click_Manage_Permission_Button = 28000 + 136;
    public static final int EMID_Secure_Permission_Not_Root_Software_Detail_View_Click_Uninstall_Button = 28000 + 137;
    public static final int EMID_Secure_Permission_Not_Root_Software_Detail_View_Root_Guide_View_Click_Acquire = 28000 + 138;
    
    /**
     * 28139 to 28142 for the guide-view setting clicks.
     */
    public static final int EMID_Secure_Fresher_Guide_Miui_Guide_View_Click_First_Setting_Button = 28000 + 139;
    public static final int EMID_Secure_Fresher_Guide_Miui_Guide_View_Click_Second_Setting_Button = 28000 + 140;
    public static final int EMID_Secure_Inteceptor_Miui_Guide_Window_Clilck_Setting_Button = 28000 + 141;
    public static final int EMID_Secure_Network_Miui_Guide_Window_Clilck_Setting_Button = 28000 + 142;
    
    /**
     * The night-mode entries take 28143 to 28146.
     */
    public static final int EMID_Secure_Inteceptor_Night_Mode_Show_Setting_Tips = 28000 + 143;
    public static final int EMID_Secure_Inteceptor_Night_Mode_Setting_Tips_Choose_Open = 28000 + 144;
    public static final int EMID_Secure_Inteceptor_Night_Mode_Switch_Open = 28000 + 145;
    public static final int EMID_Secure_Inteceptor_Night_Mode_Dulplicate_Call_Switch_Open = 28000 + 146;
    
    /**
     * 28147 to 28150 for the contact window and its three outcomes.
     */
    public static final int EMID_Secure_Inteceptor_Show_Contact_Window = 28000 + 147;
    public static final int EMID_Secure_Inteceptor_Contact_Window_Create_Contact = 28000 + 148;
    public static final int EMID_Secure_Inteceptor_Contact_Window_Add_To_Exist_Contact = 28000 + 149;
    public static final int EMID_Secure_Inteceptor_Contact_Window_Cancel = 28000 + 150;
    
    /**
     * 28151 and 28152.
     */
    public static final int EMID_Secure_Inteceptor_Number_Mark_Check_Recognized_Number = 28000 + 151;
    public static final int EMID_Secure_Inteceptor_Number_Mark_Report_Recent_Incall_Number = 28000 + 152;
    
    /**
     * 28153 and 28154, entry and report for unblocked SMS.
     */
    public static final int EMID_Secure_Inteceptor_Sms_Click_Report_Unblocked_Sms_Entry = 28000 + 153;
    public static final int EMID_Secure_Inteceptor_Sms_Report_Unblocked_Sms = 28000 + 154;
    
    /**
     * 28155 to 28157 in count, fail, success order.
     */
    public static final int EMID_Secure_Inteceptor_Grap_Sms_Permisson_Restart_With_Root_Count = 28000 + 155;
    public static final int EMID_Secure_Inteceptor_Grap_Sms_Permisson_Restart_With_Root_Fail = 28000 + 156;
    public static final int EMID_Secure_Inteceptor_Grap_Sms_Permisson_Restart_With_Root_Success = 28000 + 157;
    
    /**
     * 28158 to 28161; the third advertisement and default picture entries come later at 28184 and
     * 28185.
     */
    public static final int EMID_Secure_Software_Click_Main_Pabe_Advertisement_1 = 28000 + 158;
    public static final int EMID_Secure_Software_Click_Main_Pabe_Advertisement_2 = 28000 + 159;
    public static final int EMID_Secure_Software_Click_Main_Pabe_Default_Picture_1 = 28000 + 160;
    public static final int EMID_Secure_Software_Click_Main_Pabe_Default_Picture_2 = 28000 + 161;
    
    /**
     * The clean measurement entries take 28162 to 28169; the size and count pairs alternate size
     * first.
     */
    public static final int EMID_Secure_Clean_Scan_Used_Time = 28000 + 162;
    public static final int EMID_Secure_Clean_Found_Rubbish_Size = 28000 + 163;
    public static final int EMID_Secure_Clean_Found_Rubbish_Count = 28000 + 164;
    public static final int EMID_Secure_Clean_Wait_Clean_Rubbish_Szie = 28000 + 165;
    public static final int EMID_Secure_Clean_Wait_Clean_Rubbish_Count = 28000 + 166;
    public static final int EMID_Secure_Clean_Clean_Rubbish_Size = 28000 + 167;
    public static final int EMID_Secure_Clean_Clean_Rubbish_Count = 28000 + 168;
    public static final int EMID_Secure_Clean_Clean_Rubbish_Used_Time = 28000 + 169;
    
    /**
     * 28170 and 28171.
     */
    public static final int EMID_Secure_Assistant_Click_X_To_Close_Window = 28000 + 170;
    public static final int EMID_Secure_Assistant_Click_Setting_Button = 28000 + 171;
    
    /**
     * 28172 and 28173; offset 174 is unused and the next group starts at 28175.
     */
    public static final int EMID_Secure_Quick_Pull_Out_Panel_Count = 28000 + 172;
    public static final int EMID_Secure_Quick_Perform_Click_In_Hot_Area = 28000 + 173;
  
    /**
     * The three Found entries are 28175 to 28177, and the three matching Display entries 28180 to
     * 28182 use the same bug names in the same order.
     */
    public static final int EMID_Secure_Virus_Scan_Result_Found_Account_Fraud_Bug = 28000 + 175;
    
    public static final int EMID_Secure_Virus_Scan_Result_Found_S4_Cloud_Sync_Bug = 28000 + 176;
    
    public static final int EMID_Secure_Virus_Scan_Result_Found_Android_Signature_Bug = 28000 + 177;
    
    /**
     * 28178 and 28179, two display entries without a Found counterpart in this class.
     */
    public static final int EMID_Secure_Virus_Scan_Result_Display_Sms_Fraud_System_Bug = 28000 + 178;
    
    public static final int EMID_Secure_Virus_Scan_Result_Display_Data_Delete_System_Bug = 28000 + 179;
    
    public static final int EMID_Secure_Virus_Scan_Result_Display_Account_Fraud_Bug = 28000 + 180;
    public static final int EMID_Secure_Virus_Scan_Result_Display_S4_Cloud_Sync_Bug  = 28000 + 181;
    public static final int EMID_Secure_Virus_Scan_Result_Display_Android_Signature_Bug = 28000 + 182;
    
    /**
     * 28183, after the Display run.
     */
    public static final int EMID_Secure_Virus_Engine_Load_Failed = 28000 + 183;
    
    /**
     * 28184 and 28185 extend the advertisement and default-picture series begun at 28158 to 28161.
     */
    public static final int EMID_Secure_Software_Click_Main_Pabe_Advertisement_3 = 28000 + 184;
    public static final int EMID_Secure_Software_Click_Main_Pabe_Default_Picture_3 = 28000 + 185;
    
    /**
     * 28186.
     */
    public static final int EMID_Secure_Tools_Click_Update_List = 28000 + 186;
    
    
    /**
     * The boot counts take 28187 to 28191: total, then four causes.
     */
    public static final int EMID_Secure_Meri_44_Back_Boot_Total_Count = 28000 + 187;
    public static final int EMID_Secure_Meri_44_Back_Crash_Boot_Count = 28000 + 188;
    public static final int EMID_Secure_Meri_44_Back_Kill_Boot_Count = 28000 + 189;
    public static final int EMID_Secure_Meri_44_Back_Shutdown_Boot_Count = 28000 + 190;
    public static final int EMID_Secure_Meri_44_Back_Normal_Boot_Count = 28000 + 191;
    
    /**
     * 28192 to 28197; the V2 versions of the last five are at 28544 to 28548.
     */
    public static final int EMID_Secure_Tmslite_Cooperater_Call = 28000 + 192;
    public static final int EMID_Secure_Tmslite_Call_Inteceptor = 28000 + 193;
    public static final int EMID_Secure_Tmslite_Call_Deep_Clean = 28000 + 194;
    public static final int EMID_Secure_Tmslite_Call_Privacy_Photo_Album = 28000 + 195;
    public static final int EMID_Secure_Tmslite_Call_Virus_Killer = 28000 + 196;
    public static final int EMID_Secure_Tmslite_Call_Optimization = 28000 + 197;
    
    /**
     * 28238; offsets 198 to 237 are unused.
     */
    public static final int EMID_Secure_Assistant_Mini_Window_Display_Error = 28000 + 238;
    
    /**
     * 28239 and 28240, open then close.
     */
    public static final int EMID_Secure_Hardware_Dual_Sim_Switch_Open = 28000 + 239;
    public static final int EMID_Secure_Hardware_Dual_Sim_Switch_Close = 28000 + 240;
    
    /**
     * 28242 to 28244, skipping 28241, which the boot-optimize click entry already uses.
     */
    public static final int EMID_Secure_Tools_Show_Update_Error_Dialog = 28000 + 242;
    public static final int EMID_Secure_Tools_Click_Use_Immediately = 28000 + 243;
    public static final int EMID_Secure_Tools_Click_Use_Later = 28000 + 244;
    
    /**
     * The number-mark activity entries are 28245 to 28249: show, three shares, close.
     */
    public static final int EMID_Secure_Interceptor_Number_Mark_Show_Activity_Page = 28000 + 245;
    public static final int EMID_Secure_Interceptor_Number_Mark_Share_Activity_To_Weixin = 28000 + 246;
    public static final int EMID_Secure_Interceptor_Number_Mark_Share_Activity_To_Tencent_Weibo = 28000 + 247;
    public static final int EMID_Secure_Interceptor_Number_Mark_Share_Activity_To_Sina_Weibo = 28000 + 248;
    public static final int EMID_Secure_Interceptor_Number_Mark_Close_Activity_Page = 28000 + 249;
    
    /**
     * The message-mark entries repeat that pattern at 28250 to 28254 and add a sixth, 28255.
     */
    public static final int EMID_Secure_Interceptor_Message_Mark_Show_Activity_Page = 28000 + 250;
    public static final int EMID_Secure_Interceptor_Message_Mark_Share_Activity_To_Weixin = 28000 + 251;
    public static final int EMID_Secure_Interceptor_Message_Mark_Share_Activity_To_Tencent_Weibo = 28000 + 252;
    public static final int EMID_Secure_Interceptor_Message_Mark_Share_Activity_To_Sina_Weibo = 28000 + 253;
    public static final int EMID_Secure_Interceptor_Message_Mark_Close_Activity_Page = 28000 + 254;
    public static final int EMID_Secure_Interceptor_Message_Mark_Report_More_Message = 28000 + 255;
    
    /**
     * 28256 and 28257, back then fore.
     */
    public static final int EMID_Secure_Meri_44_Back_ANR_Boot_Count = 28000 + 256;
    public static final int EMID_Secure_Meri_44_Fore_ANR_Boot_Count = 28000 + 257;
    
    /**
     * 28258 to 28260, dialog, use now, use later.
     */
    public static final int EMID_Secure_Proof_Display_Phone_Pick_Proof_Update_Dialog = 28000 + 258;
    public static final int EMID_Secure_Proof_Click_Use_Now = 28000 + 259;
    public static final int EMID_Secure_Proof_Click_Use_Later = 28000 + 260;
    
    /**
     * 28261 to 28264, start and success for new users, then for updating users.
     */
    public static final int EMID_Secure_Proof_New_User_Start_Bind = 28000 + 261;
    public static final int EMID_Secure_Proof_New_User_Bind_Success = 28000 + 262;
    public static final int EMID_Secure_Proof_Update_User_Start_Bind = 28000 + 263;
    public static final int EMID_Secure_Proof_Update_User_Bind_Success = 28000 + 264;
    
    /**
     * 28265.
     */
    public static final int EMID_Secure_Proof_Open_And_Uplaod_Phone_Num_User_Count = 28000 + 265;
    
    /**
     * 28266 and 28267.
     */
    public static final int EMID_Secure_Interceptor_Sms_Mark_Display_Fraud_Sms_View = 28000 + 266;
    public static final int EMID_Secure_Interceptor_Sms_Mark_Fraud_Sms_Click_Report = 28000 + 267;
    
    /**
     * 28268 and 28269, then 28270 for the next entry.
     */
    public static final int EMID_Secure_Interceptor_Sms_Mark_Activity_Share_To_Qzone = 28000 + 268;
    public static final int EMID_Secure_Interceptor_Phone_Mark_Activity_Share_To_Qzone = 28000 + 269;
    public static final int EMID_Secure_Interceptor_Big_Flow_Window_Enter_Main_Page = 28000 + 270;      
    
    /**
     * The V2 entries use 28544 to 28548, in the same order as their unsuffixed counterparts at
     * 28193 to 28197.
     */
    public static final int EMID_Secure_Tmslite_Call_Inteceptor_V2 = 28000 + 544;
    public static final int EMID_Secure_Tmslite_Call_Deep_Clean_V2 = 28000 + 545;
    public static final int EMID_Secure_Tmslite_Call_Privacy_Photo_Album_V2 = 28000 + 546;
    public static final int EMID_Secure_Tmslite_Call_Virus_Killer_V2 = 28000 + 547;
    public static final int EMID_Secure_Tmslite_Call_Optimization_V2 = 28000 + 548;
    
    /**
     * 28570.
     */
    public static final int EMID_Secure_New_In_C_Process_Back_Boot = 28000 + 570;
	
    /**
     * The success/fail pairs take 28655 to 28664, two values per target, success first each time.
     */
    public static final int EMID_Secure_Tmslite_Call_Virnus_Killer_Success = 28000 + 655;
	public static final int EMID_Secure_Tmslite_Call_Virnus_Killer_Fail = 28000 + 656;
	public static final int EMID_Secure_Tmslite_Call_Deep_Clean_Success = 28000 + 657;
	public static final int EMID_Secure_Tmslite_Call_Deep_Clean_Fail = 28000 + 658;
	public static final int EMID_Secure_Tmslite_Call_Inteceptor_Success = 28000 + 659;
	public static final int EMID_Secure_Tmslite_Call_Inteceptor_Fail = 28000 + 660;
	public static final int EMID_Secure_Tmslite_Call_Privacy_Photo_Album_Sucess = 28000 + 661;
	public static final int EMID_Secure_Tmslite_Call_Privacy_Photo_Album_Fail = 28000 + 662;
	public static final int EMID_Secure_Tmslite_Call_Optimization_Success = 28000 + 663;
	public static final int EMID_Secure_Tmslite_Call_Optimization_Fail = 28000 + 664;
	
	/**
	 * The installed-state entries are 28502 to 28508, while the uninstalled ones below are 28681
	 * to 28687, in the same order: Network, Space, Privacy, AppMonitor, PickProof, UrlBlocking,
	 * QuickPanel.
	 */
	public static final int EMID_Secure_New_PiMain_Core_Function_State_Installed_Network = 28000 + 502;
	public static final int EMID_Secure_New_PiMain_Core_Function_State_Installed_Space = 28000 + 503;
	public static final int EMID_Secure_New_PiMain_Core_Function_State_Installed_Privacy = 28000 + 504;
	public static final int EMID_Secure_New_PiMain_Core_Function_State_Installed_AppMonitor = 28000 + 505;
	public static final int EMID_Secure_New_PiMain_Core_Function_State_Installed_PickProof = 28000 + 506;
	public static final int EMID_Secure_New_PiMain_Core_Function_State_Installed_UrlBlocking = 28000 + 507;
	public static final int EMID_Secure_New_PiMain_Core_Function_State_Installed_QuickPanel = 28000 + 508;
	
	/**
	 * 28681 to 28687, matching the installed list entry for entry with a fixed difference of 179.
	 */
	public static final int EMID_Secure_New_PiMain_Core_Function_State_Uninstalled_Network = 28000 + 681;
	public static final int EMID_Secure_New_PiMain_Core_Function_State_Uninstalled_Space = 28000 + 682;
	public static final int EMID_Secure_New_PiMain_Core_Function_State_Uninstalled_Privacy = 28000 + 683;
	public static final int EMID_Secure_New_PiMain_Core_Function_State_Uninstalled_AppMonitor = 28000 + 684;
	public static final int EMID_Secure_New_PiMain_Core_Function_State_Uninstalled_PickProof = 28000 + 685;
	public static final int EMID_Secure_New_PiMain_Core_Function_State_Uninstalled_UrlBlocking = 28000 + 686;
	public static final int EMID_Secure_New_PiMain_Core_Function_State_Uninstalled_QuickPanel = 28000 + 687;

    /**
     * 28679, declared after the uninstalled run but two below it in value.
     */
    public static final int EMID_Secure_New_Meri_Core_Enable_Function_Status_Data_Invoked_OnDataReport = 28000 + 679;
    
    /**
     * 28701, below the 28726 to 28728 entries built from the 28700 base.
     */
    public static final int EMID_Secure_New_Meri_Outer_Partner_Jump_Plugin_View = 28000 + 701;
    /**
     * 28908 to 28910 for install, uninstall and load.
     */
    public static final int EMID_Secure_New_Meri_Install_Non_Core_Pi = 28000 + 908;
    public static final int EMID_Secure_New_Meri_Uninstall_Non_Core_Pi = 28000 + 909;
	public static final int EMID_Secure_New_Meri_Load_Jar_Pi = 28000 + 910;
	/**
	 * 28000 + 1385 = 29385; with an offset above 1000 these five reach 29385 to 29389, the same
	 * numbers 29000 + 385 to 29000 + 389 would give.
	 */
	public static final int EMID_Secure_New_Meri_Fore_Load_Jar_Pi = 28000 + 1385;
    public static final int EMID_Secure_New_Meri_Back_Load_Jar_Pi = 28000 + 1386;
	public static final int EMID_Secure_New_Meri_Install_Common_Pi = 28000 + 1387;
	public static final int EMID_Secure_New_Meri_Update_Common_Pi = 28000 + 1388;
	public static final int EMID_Secure_New_Meri_Uninstall_Common_Pi = 28000 + 1389;

    /**
     * 28000 + 1004 = 29004, then 29007 and 29009; these equal 29000 + 4, + 7 and + 9.
     */
    public static final int EMID_Secure_TempRoot_ExecProc_Excute = 28000 + 1004;
    public static final int EMID_Secure_TempRoot_ExecProc_Res_SUS = 28000 + 1007;
    public static final int EMID_Secure_TempRoot_ExecProc_Res_SusButAthenaNoRootUid = 28000 + 1009;

    /**
     * 29224 and 29225, the first 29000-based sums in this part of the class.
     */
    public static final int EMID_Secure_New_Too_Much_Nt = 29000 + 224;
    public static final int EMID_Secure_New_Show_Nt = 29000 + 225;			/* 显示NT */
    
    /**
     * 29512.
     */
    public static final int EMID_Secure_Accessibility_Opening_Count = 29000 + 512;
    
	/**
	 * Three values, 29552 to 29554, in V2, fail, success order, which is the reverse of the
	 * success-first order used for the WithPkg pairs below.
	 */
	public static final int EMID_Secure_Tmslite_Call_PaySecure_V2			=  			  29000 + 552;
	public static final int EMID_Secure_Tmslite_Call_PaySecure_Fail		    =             29000 + 553;
	public static final int EMID_Secure_Tmslite_Call_PaySecure_Success		=     		  29000 + 554;
	
	/**
	 * The WithPkg pairs take 29569 to 29576, success first in each pair; the irregular spacing
	 * around the plus signs does not affect the values.
	 */
	public static final int EMID_Secure_Tmslite_Call_Inteceptor_Success_WithPkg           =   29000  +569;
	public static final int EMID_Secure_Tmslite_Call_Inteceptor_Fail_WithPkg              =  29000+570;
	  
	/**
	 * 29571 and 29572.
	 */
	public static final int EMID_Secure_Tmslite_Call_Deep_Clean_Success_WithPkg           =  29000+571;
	public static final int EMID_Secure_Tmslite_Call_Deep_Clean_Fail_WithPkg              =  29000+572;
	  
	/**
	 * 29573 and 29574.
	 */
	public static final int EMID_Secure_Tmslite_Call_Virnus_Killer_Success_WithPkg        =  29000+573;
	public static final int EMID_Secure_Tmslite_Call_Virnus_Killer_Fail_WithPkg           =  29000+574;
	   
	/**
	 * 29575 and 29576.
	 */
	public static final int EMID_Secure_Tmslite_Call_Privacy_Photo_Album_Sucess_WithPkg   =  29000+575;
	public static final int EMID_Secure_Tmslite_Call_Privacy_Photo_Album_Fail_WithPkg     =  29000+576;

    /**
     * 29805 and 29806, try then success.
     */
    public static final int EMID_Secure_New_Meri_Floating_Window_Switch_Try_Set        = 29000+805;
    public static final int EMID_Secure_New_Meri_Floating_Window_Switch_Set_Success    = 29000+806;

	/**
	 * The three V2 groups take 29830 to 29838, each as V2, success, fail in consecutive values.
	 */
	public static final int EMID_Secure_Tmslite_Call_AccountSecure_V2			=  29000+830;
	public static final int EMID_Secure_Tmslite_Call_AccountSecure_Sucess_WithPkg     =  29000+831;
	public static final int EMID_Secure_Tmslite_Call_AccountSecure_Fail_WithPkg       =  29000+832;

	/**
	 * 29833 to 29835.
	 */
	public static final int EMID_Secure_Tmslite_Call_NetworkMgr_V2			=  29000+833;
	public static final int EMID_Secure_Tmslite_Call_NetworkMgr_Sucess_WithPkg	    =  29000+834;
	public static final int EMID_Secure_Tmslite_Call_NetworkMgr_Fail_WithPkg			=  29000+835;

	/**
	 * 29836 to 29838.
	 */
	public static final int EMID_Secure_Tmslite_Call_SoftMove_V2			=  29000+836;
	public static final int EMID_Secure_Tmslite_Call_SoftMove_Sucess_WithPkg     =  29000+837;
	public static final int EMID_Secure_Tmslite_Call_SoftMove_Fail_WithPkg       =  29000+838;

	/**
	 * Literals 261199 to 261201, V2, success and fail in consecutive order.
	 */
	public static final int EMID_Secure_Tmslite_Call_Wifi_Manager_V2             = 261199;
	public static final int EMID_Secure_Tmslite_Call_Wifi_Manager_Success_WithPkg           =   261200;
	public static final int EMID_Secure_Tmslite_Call_Wifi_Manager_Fail_WithPkg              =   261201;

	/**
	 * 261709 and 262022 are unrelated literals, not consecutive.
	 */
	public static final int EMID_Secure_Tmslite_Active_By_Sdk_With_Pkg = 261709;
	public static final int EMID_Secure_Tmslite_Call_By_Sdk_With_Pkg = 262022;

	/**
	 * The V2 entry is 263265 while its success and fail are 263250 and 263251, so unlike the other
	 * V2 groups the three are not consecutive.
	 */
	public static final int EMID_Secure_Tmslite_Call_PerShare_V2		 =  263265;
	public static final int EMID_Secure_Tmslite_Call_PerShare_Sucess_WithPkg =  263250;
	public static final int EMID_Secure_Tmslite_Call_PerShare_Fail_WithPkg    =  263251;

    /**
     * 29000 + 881 = 29881, the highest value produced by the 29000 base in this class.
     */
    public static final int EMID_Secure_Openlink_Count = 29000 + 881;

    /*********************** Default Common Pi *********************************/
    public static final int EMID_Secure_New_Default_Common_Pi_Update_Try = 260184;
    /**
     * 260185 to 260188 follow the try entry at 260184, one value per outcome.
     */
    public static final int EMID_Secure_New_Default_Common_Pi_Update_Success = 260185;
    public static final int EMID_Secure_New_Default_Common_Pi_Update_Fail_Load_Old_Success = 260186;
    public static final int EMID_Secure_New_Default_Common_Pi_Update_Fail_Load_Old_Not_Found = 260187;
    public static final int EMID_Secure_New_Default_Common_Pi_Update_Fail_Load_Old_Fail = 260188;
    /*********************** New Meri *********************************/
    public static final int EMID_Secure_New_Meri_Enter_Act_Enable_Floatwin_Root = 260370;
    /**
     * The floating-window and accessibility entries take 260370 to 260383 without gaps.
     */
    public static final int EMID_Secure_New_Meri_Enter_Act_Enable_Floatwin_NoRoot_AccessibilityOn = 260371;
    public static final int EMID_Secure_New_Meri_Enter_Act_Enable_Floatwin_NoRoot_AccessibilityOff = 260372;
    public static final int EMID_Secure_New_Meri_Click_Enable_Floatwin_Root = 260373;
    public static final int EMID_Secure_New_Meri_Enable_Floatwin_Success_Root = 260374;
    public static final int EMID_Secure_New_Meri_Click_Enable_Floatwin_Accessibility = 260375;
    public static final int EMID_Secure_New_Meri_Enable_Floatwin_Success_Accessibility = 260376;
    public static final int EMID_Secure_New_Meri_Click_Enable_Accessibility = 260377;
    public static final int EMID_Secure_New_Meri_Enable_Accessibility_Success_Return = 260378;
    public static final int EMID_Secure_New_Meri_Enable_Accessibility_Failure_Return = 260379;
    public static final int EMID_Secure_New_Meri_Click_Enable_Floatwin_In_System_Setting = 260380;
    public static final int EMID_Secure_New_Meri_Guide_Enable_Floatwin_In_System_Setting = 260381;
    public static final int EMID_Secure_New_Meri_Enable_Floatwin_In_System_Setting_Failure_Return = 260382;
    public static final int EMID_Secure_New_Meri_Enable_Floatwin_In_System_Setting_Success_Return = 260383;
    /**
     * 260480 and 260481, then the scroll entry jumps to 261761 while the two highlight and feature
     * entries after it are 260741 to 260743.
     */
    public static final int EMID_Secure_New_Meri_Guide_After_Override_Install = 260480;
    public static final int EMID_Secure_New_Meri_Click_Main_In_Guide_After_Override_Install = 260481;
    public static final int EMID_Secure_New_Meri_Scroll_Enter_In_Guide_After_Override_Install = 261761;
    public static final int EMID_Secure_New_Meri_Click_Highlight_Guide_Btn = 260741;
    public static final int EMID_Secure_New_Meri_Feature_Send_By_Shark_Total_Count = 260742;
    public static final int EMID_Secure_New_Meri_Feature_Send_By_Shark_Summary_Info = 260743;
    /*********************** New Meri Splash *********************************/
    public static final int EMID_Secure_New_Meri_Splash_Show = 262263;
    /**
     * 262264 to 262268 follow the show entry at 262263; the last three entries of this group are
     * 262481 to 262483.
     */
    public static final int EMID_Secure_New_Meri_Splash_Show_Click = 262264;
    public static final int EMID_Secure_New_Meri_Splash_Image_Not_Found = 262265;
    public static final int EMID_Secure_New_Meri_Splash_Show_Exception = 262266;
    public static final int EMID_Secure_New_Meri_Splash_Image_Download = 262267;
    public static final int EMID_Secure_New_Meri_Splash_Conch_Received = 262268;
    /**
     * 262481, sitting just before the StartV4 literals that begin at 262484.
     */
    public static final int EMID_Secure_New_Meri_Splash_File_MD5_Error = 262481;
    public static final int EMID_Secure_New_Meri_Splash_Guide_Full_Defaule = 262482;
    public static final int EMID_Secure_New_Meri_Splash_Guide_Full_New = 262483;
    /*********************** New Meri MainPage *********************************/
    public static final int EMID_Secure_New_Meri_To_All_Page = 264090;
    /**
     * 264083 and then 264082 are declared in descending order after 264090; the entries after them
     * return to ascending values from 264084.
     */
    public static final int EMID_Secure_New_Meri_Icon_To_MainPage = 264083;
    public static final int EMID_Secure_New_Meri_To_MainPage = 264082;
    public static final int EMID_Secure_New_Meri_Splash_Showed = 264084;
    public static final int EMID_Secure_New_Meri_Splash_Show_Clicked = 264085;
    public static final int EMID_Secure_New_Meri_Splash_Image_Download_Error= 264086;
    public static final int EMID_Secure_New_Meri_Splash_Image_Download_Success = 264087;
    /**
     * 264100 and 264101, then 264325, 264353 and 264584 for the last three.
     */
    public static final int EMID_Secure_New_Meri_All_Splash_Show = 264100;
    public static final int EMID_Secure_New_Meri_Has_Local_Data= 264101;
    public static final int EMID_Secure_New_Meri_Enter_MainPage = 264325;
    public static final int EMID_Secure_New_Meri_Skip_Splash = 264353;
    public static final int EMID_Secure_New_Meri_Ipc_Failed = 264584;
    /*********************** New Meri ENTER_MAINPAGE_COST_TIME run cost time *********************************/
    public static final int EMID_SECURE_NEW_MERI_ENTER_MAINPAGE_COST_TIME = 264946;
    /*********************** StartV4events *********************************/
    public static final int EMID_Secure_New_Meri_StartV4_Reqeust = 262484;
    /**
     * 262485 to 262488 follow the request entry at 262484.
     */
    public static final int EMID_Secure_New_Meri_Begin_StartV4 = 262485;
    public static final int EMID_Secure_New_Meri_StartV4_Result = 262486;
    public static final int EMID_Secure_New_Meri_StartV4_Reboot = 262487;
    public static final int EMID_Secure_New_Meri_V4_Init_Success = 262488;
    /*********************** Inject events *********************************/
    public static final int EMID_Secure_New_Meri_Inject_Request = 262489;
    /**
     * 262490 to 262493 follow the inject request at 262489, then the two timing entries take
     * 262546 and 262547.
     */
    public static final int EMID_Secure_New_Meri_Begin_Inject = 262490;
    public static final int EMID_Secure_New_Meri_Inject_Result = 262491;
    public static final int EMID_Secure_New_Meri_Inject_Reboot = 262492;
    public static final int EMID_Secure_New_Meri_Inject_Success = 262493;
    public static final int EMID_Secure_New_Meri_Inject_StartTime_Reboot = 262546;
    public static final int EMID_Secure_New_Meri_Inject__Reboot_Time_Interval = 262547;
    /******************* Taskservice **************************/
    public static final int EMID_Secure_New_Meri_Taskservice_Start = 260656;
    /**
     * 260657 and 260658 follow the start entry at 260656.
     */
    public static final int EMID_Secure_New_Meri_Taskservice_Killed = 260657;
    public static final int EMID_Secure_New_Meri_Taskservice_End = 260658;
    /******************* Code44 ANR **************************/
    public static final int EMID_Secure_Meri_Code44_Visible_ANR = 261242;
    /**
     * 261243, one past the visible ANR entry at 261242.
     */
    public static final int EMID_Secure_Meri_Code44_Invisible_ANR = 261243;
    /****************** Activation 指标 ****************************/
    // 激活入口
    public static final int EMID_Secure_Activation_Main_Boot = 261399;
    // 网络结果
    public static final int EMID_Secure_Activation_Main_Network_Result = 261402;
    // 检查daemon
    public static final int EMID_Secure_Activation_Main_Check_Daemon = 261404;
    // 激活daemon
    public static final int EMID_Secure_Activation_Main_Activate_Daemon = 261405;
    // daemon网络结果
    public static final int EMID_Secure_Activation_Daemon_Network_Result = 261406;
    
    /**
     * 261842 to 261844 are consecutive; the write-result entry below is 262056.
     */
    public static final int EMID_Secure_Activation_FastBoot_PlaceFile_Success = 261842;
    public static final int EMID_Secure_Activation_FastBoot_ScanInit_Rc_Success = 261843;
    public static final int EMID_Secure_Activation_FastBoot_Write_Recovery_Success = 261844;
    public static final int EMID_Secure_Activation_FastBoot_Write_Result = 262056;
    // 快速激活中, 重启是否消息到达
    public static final int EMID_Secure_Activation_FastBoot_Reboot_Meri_Receive = 261848;
    // 激活时最近一次开机方式信息
    public static final int EMID_Secure_Activation_Meri_Report_Boot_Info = 261923;
    // SuperDaemon状态
    public static final int EMID_Secure_Activation_Meri_Report_SuperDaemon_State = 264410;
    // 自启动状态
    public static final int EMID_Secure_Activation_Meri_Report_AutoBoot = 264582;
    /*********************** Optimus 插件回收&加载 **************************/
    // 回收插件
    public static final int EMID_Secure_Optimus_Recycle_Plugin = 261637;

    // 静默启用插件
    public static final int EMID_Secure_Optimus_Enable_Plugin_Silently = 261638;

    // 在首页弹出启用插件的引导
    public static final int EMID_Secure_Optimus_Show_Enabling_Plugin_Tips_Dialog_On_Home_Page = 261639;

    // 用户在首页引导中点击开启
    public static final int EMID_Secure_Optimus_Show_Enabling_Plugin_Tips_Dialog_On_Home_Page_User_Click_Enable = 261640;

    // 在主页面弹出启用插件的引导
    public static final int EMID_Secure_Optimus_Show_Enabling_Plugin_Tips_Dialog_On_Main_Page = 261641;

    // 用户在主页面引导中点击开启
    public static final int EMID_Secure_Optimus_Show_Enabling_Plugin_Tips_Dialog_On_Main_Page_User_Click_Enable = 261642;

    // 在通知栏提示启用插件
    public static final int EMID_Secure_Optimus_Show_Enabling_Plugin_Tips_On_Notification_Bar = 261643;

    // 用户在通知栏点击开启
    public static final int EMID_Secure_Optimus_Show_Enabling_Plugin_Tips_On_Notification_Bar_User_Click_Enable = 261644;

    // 立即弹出启用插件的引导
    public static final int EMID_Secure_Optimus_Show_Enabling_Plugin_Tips_Dialog_At_Once = 261645;

    // 用户在立即弹出的引导中点击开启
    public static final int EMID_Secure_Optimus_Show_Enabling_Plugin_Tips_Dialog_At_Once_User_Click_Enable = 261646;
	/**  AdActiveAnalyse ****/
	public static final int EMID_Secure_Active_Analyse_Activity_Shown = 263202;
	/**
	 * 263203 to 263205 follow the activity-shown entry at 263202.
	 */
	public static final int EMID_Secure_Active_Analyse_Dialog_Shown = 263203;
	public static final int EMID_Secure_Active_Analyse_Window_Shown = 263204;
	public static final int EMID_Secure_Active_Analyse_Touched = 263205;

    /**
     * 264011.
     */
    public static final int EMID_Secure_New_Meri_Cloud_NT_To_All_App_View = 264011;

    /**
     * 264792, below the cost-time literal at 264946, which is the largest value in the class.
     */
    public static final int EMID_Secure_New_Jump_QQ_Browser_Statistics = 264792;
}
