/*
 * A data holder for a contact group inside the iq and query envelope. The group's id, name, note,
 * version, dirty flag and account fields are all Strings, with no methods or checks.
 */
package com.cydalin.mobilego.daemon.converter.bean;

public class ContactGroupJson {

    public IqBean iq;

    public static class IqBean {

        public String id;
        public QueryBean query;
        public String type;

        public static class QueryBean {

            public String ns;
            public String action;
            public String param;
            public ContactgroupBean contactgroup;

            public static class ContactgroupBean {

                public String id;
                public String name;
                public String sourceid;
                public String note;
                public String systemid;
                public String dirty;
                public String version;
                public String accountname;
                public String accounttype;
            }
        }
    }
}
