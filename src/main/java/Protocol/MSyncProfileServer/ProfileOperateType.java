package Protocol.MSyncProfileServer;

/**
 * 档案变更操作类型
 * 
 */
public interface ProfileOperateType {
	/**
	 * 0 is the default of the opType fields and is then left out of the encoding.
	 */
	public final static int OP_NONE = 0;// 不需要操作
	public final static int OP_Add = 1;// 新增
	public final static int OP_Mdf = 2;// 修改
	public final static int OP_Del = 3; // 删除
	public final static int OP_Cover = 4; // 强制覆盖
}
