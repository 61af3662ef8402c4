/*
 * A data holder for a contact record inside the iq and query envelope. The contact part keeps its
 * ids, version, starred and dirty flags, ringtone and account fields all as Strings, so nothing
 * here is typed or validated.
 */
package com.cydalin.mobilego.daemon.converter.bean;

public class ContactJson {

    public IqBean iq;

    public static class IqBean {

        public String id;
        public QueryBean query;
        public String type;

        public static class QueryBean {

            public String ns;
            public String action;
            public String param;
            public ContactBean contact;

            public static class ContactBean {

                public String id;
                public String nameid;
                public String version;
                public String sourceid;
                public String dirty;
                public String starred;
                public String ringtone;
                public String contact_id;
                public String accountname;
                public String accounttype;
            }
        }
    }
}
