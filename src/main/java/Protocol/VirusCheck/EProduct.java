/*
 * Product codes 1 and 2, with 0 meaning no product.
 */
package Protocol.VirusCheck;

public interface EProduct {
    public static final int EVP_NONE = 0;

    public static final int EVP_QQ = 1;

    public static final int EVP_WEIXIN = 2;
}
