/*
 * A data holder for a calendar record, using the same iq and query envelope as the other holders
 * here. Its calendar part keeps account, name, visibility and permission fields, all as plain
 * Strings.
 */
package com.cydalin.mobilego.daemon.converter.bean;

public class CalendarJson {

    public IqBean iq;

    public static class IqBean {

        public String id;
        public QueryBean query;
        public String type;

        public static class QueryBean {

            public String ns;
            public String action;
            public String param;
            public CalendarBean calendar;

            public static class CalendarBean {

                public String id;
                public String accountname;
                public String calendarname;
                public String sync__events;
                public String visible;
                public String ca__name;
                public String calendar__access__level;
                public String can__modify__timezone;
                public String can__organizer__respond;
                public String owner__account;
                public String accounttype;
            }
        }
    }
}
