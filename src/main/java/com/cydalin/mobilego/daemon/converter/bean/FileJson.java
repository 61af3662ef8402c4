/*
 * An iq envelope whose query carries a path and an isdir flag, the flag kept as a String like
 * every other field.
 */
package com.cydalin.mobilego.daemon.converter.bean;

public class FileJson {

    public IqBean iq;

    public static class IqBean {

        public String id;
        public QueryBean query;
        public String type;

        public static class QueryBean {

            public String ns;
            public String action;
            public String isdir;
            public String path;
        }
    }
}
