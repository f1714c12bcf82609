package com.tencent.qqpimsecure.sharknet;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Told how a profile upload ended: the action, what was sent, the result (0 success) and how many
 * items the server now holds.
 */
public interface ProfileUploadCallback {

	void onFinish(int profileActionID, ArrayList<JceStruct> jces, int ret, int quantity);
}
