package com.cydalin.mobilego.update;

/**
 * The latest build as the FIR distribution channel describes it: its version code, the address of
 * its package and its change log (items separated by ';').
 */
public class FirUpdateBean {

    private String version;
    private String install_url;
    private String changelog;

    public String getVersion() {
        return version;
    }

    public String getInstall_url() {
        return install_url;
    }

    public String getChangelog() {
        return changelog;
    }
}
