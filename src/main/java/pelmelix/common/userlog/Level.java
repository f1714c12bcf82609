/*
 * The declaration order fixes the ordinals, so inserting or reordering constants shifts every
 * mapped level; LEVEL_WARN, priority 5, must stay at ordinal 3.
 */
package pelmelix.common.userlog;

/**
 * The level of a user log record. The ordinals are the Android log priorities minus 2 (VERBOSE 2 is 0,
 * ERROR 6 is 4), the form in which UserLogCloudCmd keeps the cloud's level.
 */
enum Level {
	LEVEL_VERBOSE,
	LEVEL_DEBUG,
	LEVEL_INFO,
	LEVEL_WARN,
	LEVEL_ERROR
}
