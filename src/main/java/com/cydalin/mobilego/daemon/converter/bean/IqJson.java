/*
 * A bare iq envelope: id, type, and a query holding only ns, action and param, all as Strings.
 */
package com.cydalin.mobilego.daemon.converter.bean;

public class IqJson {

    public IqBean iq;

    public static class IqBean {

        public String id;
        public QueryBean query;
        public String type;

        public static class QueryBean {

            public String ns;
            public String action;
            public String param;
        }
    }
}
