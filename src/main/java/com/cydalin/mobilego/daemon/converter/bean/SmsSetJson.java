/*
 * An iq envelope with id, type and a query holding only ns and action, all as Strings.
 */
package com.cydalin.mobilego.daemon.converter.bean;

public class SmsSetJson {

    public IqBean iq;

    public static class IqBean {

        public String id;
        public QueryBean query;
        public String type;

        public static class QueryBean {

            public String ns;
            public String action;
        }
    }
}
