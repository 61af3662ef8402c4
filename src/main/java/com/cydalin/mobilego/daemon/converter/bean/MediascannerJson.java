/*
 * An iq envelope whose query has no action or param but nests a bean holding a path and a
 * mimetype, both as Strings.
 */
package com.cydalin.mobilego.daemon.converter.bean;

public class MediascannerJson {

    public IqBean iq;

    public static class IqBean {

        public String id;
        public QueryBean query;
        public String type;

        public static class QueryBean {

            public String ns;
            public MediascannerBean mediascanner;

            public static class MediascannerBean {

                public String path;
                public String mimetype;
            }
        }
    }
}
