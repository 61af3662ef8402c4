/*
 * A data holder for one call-log entry inside the iq and query envelope. Number, type, time and
 * duration are all kept as Strings, so any numeric parsing happens in the code that reads them.
 */
package com.cydalin.mobilego.daemon.converter.bean;

public class CalllogJson {

    public IqBean iq;

    public static class IqBean {

        public String id;
        public QueryBean query;
        public String type;

        public static class QueryBean {

            public String ns;
            public String action;
            public String param;
            public CalllogBean calllog;

            public static class CalllogBean {

                public String id;
                public String number;
                public String type;
                public String time;
                public String name;
                public String duration;
                public String geocoded_location;
                public String normalized_number;
                public String country_iso;
            }
        }
    }
}
