/*
 * An iq envelope for app information. Its query adds an issystem flag and a nested bean with
 * packagename, sourcedir and location, every value stored as a String with no checks.
 */
package com.cydalin.mobilego.daemon.converter.bean;

public class InstalledappinfoJson {

    public IqBean iq;

    public static class IqBean {

        public String id;
        public QueryBean query;
        public String type;

        public static class QueryBean {

            public String ns;
            public String action;
            public String param;
            public String issystem;
            public InstalledappinfoBean installedappinfo;

            public static class InstalledappinfoBean {

                public String packagename;
                public String sourcedir;
                public String location;
            }
        }
    }
}
