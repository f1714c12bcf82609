package meri.util;

/**
 * 文件常量类
 */
public class FileSafeCommonConst {
    /**
     * 加密文件类型 -- 错误类型
     */
    public static final int ENCRY_FILE_TYPE_INVALID = -1;

    /**
     * 加密文件类型 -- 图片
     */
    public static final int ENCRY_FILE_TYPE_PIC = 0;
    /**
     * 加密文件类型 -- 视频
     */
    public static final int ENCRY_FILE_TYPE_VIDEO = 1;
    /**
     * 加密文件类型 -- 音频
     */
    public static final int ENCRY_FILE_TYPE_AUDIO = 2;
    /**
     * 加密文件类型 -- 文档
     */
    public static final int ENCRY_FILE_TYPE_DOCUMENT = 3;
    /**
     * 加密文件类型 -- ePub文档
     */
    public static final int ENCRY_FILE_TYPE_EPUB = 4;
    /**
     * 加密文件类型 -- 压缩包
     */
    public static final int ENCRY_FILE_TYPE_ARCHIVE = 5;

    /**
     * 加密文件类型 -- 未知类型
     */
    public static final int ENCRY_FILE_TYPE_UNKOWN = 98;
    /**
     * 加密文件类型 -- 文件夹
     */
    public static final int ENCRY_FILE_TYPE_FOLDER = 99;
    /**
     * 加密文件类型 -- 其他类型
     */
    public static final int ENCRY_FILE_TYPE_OTHER = 100;
}
