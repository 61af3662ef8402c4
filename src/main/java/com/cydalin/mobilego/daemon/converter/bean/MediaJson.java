/*
 * An iq envelope whose query holds only ns and param, with no action field.
 */
package com.cydalin.mobilego.daemon.converter.bean;

public class MediaJson {

    public IqBean iq;

    public static class IqBean {

        public String id;
        public QueryBean query;
        public String type;

        public static class QueryBean {

            public String ns;
            public String param;
        }
    }
}
