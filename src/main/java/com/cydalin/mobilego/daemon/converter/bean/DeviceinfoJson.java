/*
 * A minimal iq envelope holding id, type and a query with only ns and action.
 */
package com.cydalin.mobilego.daemon.converter.bean;

public class DeviceinfoJson {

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
