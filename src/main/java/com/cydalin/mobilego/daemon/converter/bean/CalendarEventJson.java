/*
 * A data holder for a calendar event message. An iq envelope with id and type wraps a query
 * carrying ns, action and param, which wraps an event. Every event field except attendees and
 * reminder is a String, so times, durations and flags arrive as text for callers to parse. The
 * class has no methods or validation.
 */
package com.cydalin.mobilego.daemon.converter.bean;

public class CalendarEventJson {

    public IqBean iq;

    public static class IqBean {

        public String id;
        public QueryBean query;
        public String type;

        public static class QueryBean {

            public String ns;
            public String action;
            public String param;
            public EventBean event;

            public static class EventBean {

                public String id;
                public String accountname;
                public String calendarname;
                public String calendarid;
                public String sync_events;
                public String calendar_access_level;
                public String visible;
                public String oldid;
                public String name;
                public String desc;
                public String place;
                public String status;
                public String starttime;
                public String endtime;
                public String duration;
                public String allday;
                public String hasalarm;
                public String rrule;
                public String timezone;
                public String accounttype;
                public String visibility;
                public String transparency;
                public String ca_name;
                public String can_modify_timezone;
                public String can_organizer_respond;
                public String owner_account;
                public String originalid;
                public String originalinstancetime;
                /**
                 * attendees and reminder are typed Object, so they accept any value assigned to
                 * them; readers must check the runtime type before casting.
                 */
                public Object attendees;
                public Object reminder;
            }
        }
    }
}
