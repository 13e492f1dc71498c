/*
 * Holds the download address and checksum of a new version; UpdateManager reads the address
 * through getUrl.
 */
package com.example.antschool.module;

/**
 * 新版本信息：安装包地址与 md5
 */
public class NewVersionVO {

    private String url;
    private String signMd5;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSignMd5() {
        return signMd5;
    }

    public void setSignMd5(String signMd5) {
        this.signMd5 = signMd5;
    }
}
