/*
 * Request flag bits 1, 2 and 4 that can be OR-ed, for example 2|4 = 6 for installed and installed
 * on SD.
 */
package Protocol.VirusCheck;

public interface EReqFlag {
    public static final int ERF_NONE = 0;

    /**
	 * 文件在手机ROM中
	 */
    public static final int ERF_IN_ROM = 1;

    /**
	 * 文件已安装
	 */
    public static final int EVP_INSTALLED = 2;

    /**
	 * 文件安装到了SD卡
	 */
    public static final int EVP_INSTALL_ON_SD = 4;
}
